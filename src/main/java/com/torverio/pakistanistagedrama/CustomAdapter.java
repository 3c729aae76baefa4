/*
 * Feeds a list of ListModel rows to a ListView. Each row shows a title and a picture, placed in
 * views whose layout and ids the constructor fixes. getView reuses a recycled row when it gets
 * one, sets the title, clears the picture and tags the ImageView with the row's image URL. It then
 * starts a background download whose bitmap is applied only if the tag still matches. A tap on a
 * row calls onItemClick with its position; subclasses override that to reach their own screen, and
 * the default casts the activity to VediosListActivity.
 */
package com.torverio.pakistanistagedrama;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    protected Activity activity;
    private ArrayList<ListModel> data;
    private int layout, text_id, image_id;

    /**
     * The activity must be a VediosListActivity, because the default onItemClick casts to it.
     */
    public CustomAdapter(VediosListActivity a, ArrayList<ListModel> d, Resources resLocal) {
        this(a, d, resLocal, R.layout.tabitem, R.id.textview, R.id.flag);
    }

    /**
     * Subclasses pass their own row layout and the ids of the TextView and ImageView in it;
     * getView looks up those ids in every row.
     */
    protected CustomAdapter(Activity a, ArrayList<ListModel> d, Resources resLocal, int layout, int text_id, int image_id) {
        activity = a;
        data = d;
        this.layout = layout;
        this.text_id = text_id;
        this.image_id = image_id;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different row once the data list
        // changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = LayoutInflater.from(activity).inflate(layout, parent, false);
        ListModel tempValues = data.get(position);
        ((TextView) vi.findViewById(text_id)).setText(tempValues.getTitle());
        ImageView image = (ImageView) vi.findViewById(image_id);
        // Clearing first keeps a recycled row from showing the previous item's picture while the
        // new one downloads.
        image.setImageDrawable(null);
        // The tag records which URL this view wants now. If row 0 starts loading A and its view is
        // then reused for row 7 with B, A arrives with the tag set to B and is dropped.
        image.setTag(tempValues.getImage());
        // With no URL the tag is null, the picture stays empty and no thread starts.
        if (tempValues.getImage() != null)
            loadImage(tempValues.getImage(), image);
        // A new listener is made on each bind, so it captures this call's position, and a recycled
        // view reports its current row.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        return vi;
    }

    protected void onItemClick(int position) {
        ((VediosListActivity) activity).onItemClick(position);
    }

    // downloads the picture off the main thread, and shows it if the row still wants it
    private void loadImage(final String url, final ImageView image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may only be changed on the UI thread, so the bitmap is handed back
                    // there before the tag check.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(image.getTag()))
                                image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in opening or reading the URL leaves the picture empty.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
