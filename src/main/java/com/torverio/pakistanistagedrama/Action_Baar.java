/*
 * Builds a custom action bar for an activity and wires its button to a popup menu with five
 * actions: mail, this app's store page, the developer's store listing, sharing a download link,
 * and quit. It works as a plain helper: a caller creates it with new, passing its own activity as
 * the context, then calls Customize with that activity's ActionBar. The first four actions each
 * check connectivity through NetorkConnection when tapped and show a centered long toast if
 * offline. Quit sets MainActivity.isQuit and finishes the context activity, which must therefore
 * be an Activity.
 */
package com.torverio.pakistanistagedrama;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

public class Action_Baar  extends Activity {
    /**
     * Used to inflate the layout, build toasts and start activities. Item five casts it to
     * Activity, so a non-activity context fails there.
     */
    private Context _context;
	/**
	 * Static, so every Customize call replaces it with the newest bar's title view, and other
	 * classes can set the title through it.
	 */
	static TextView action_bar_title;

    public Action_Baar(Context context) {
        _context = context;
    }

    public void Customize(ActionBar actionBar) {
        // Created once per Customize call and captured by the listeners, so each menu tap
        // re-checks the connection state at that moment.
        final NetorkConnection ntwrk_con = new NetorkConnection(_context);

        // Home icon and default title are hidden so that only the inflated custom view fills the
        // bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(_context);

        //here custom_actionbar is .xml file of custom view
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);

        // Custom display has to be enabled, otherwise the view passed to setCustomView is not
        // drawn.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(mCustomView);

        // Final so that the anonymous listener below can use it as the popup's anchor.
        final Button whiteButton = (Button) mCustomView.findViewById(R.id.whitebuton);

        action_bar_title = (TextView) mCustomView.findViewById(R.id.title_text);


        whiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on every tap, anchored to the button, and the menu resource
                // is re-inflated each time.
                PopupMenu popup = new PopupMenu(_context, whiteButton);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Handled ids return true. Unknown ids return false so the menu system may
                        // handle them.
                        switch (item.getItemId()) {
                            case R.id.one:
                                if (ntwrk_con.isConnectingToInternet()) {
                                    // ACTION_SENDTO with a mailto Uri limits the chooser to mail
                                    // apps. The subject is preset and the body left empty.
                                    Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
                                    email_intent.putExtra(Intent.EXTRA_SUBJECT, "Pakistani Stage Drama");
                                    email_intent.putExtra(Intent.EXTRA_TEXT, "");
                                    _context.startActivity(Intent.createChooser(email_intent, "Choose and Send"));
                                } else {
                                    Toast toast = Toast.makeText(_context, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.two:
                                if (ntwrk_con.isConnectingToInternet()) {
                                    // The market scheme asks a store app for this package's page.
                                    // If no app handles it, ActivityNotFoundException is caught
                                    // and reported in a toast.
                                    Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
                                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        _context.startActivity(myAppLinkToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(_context, " unable to find market app", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(_context, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.three:
                                if (ntwrk_con.isConnectingToInternet()) {
                                    // A plain https URL that any app able to view web links can
                                    // open.
                                    String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    _context.startActivity(i);
                                } else {
                                    Toast toast = Toast.makeText(_context, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.four:
                                if (ntwrk_con.isConnectingToInternet()) {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    // The share body is a line of text followed by the store URL
                                    // built from this app's package name.
                                    String shareBody = "Download Pakistani Stage Drama App: \n" + "https://play.google.com/store/apps/details?id=" + _context.getPackageName();
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    _context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                } else {
                                    Toast toast = Toast.makeText(_context, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.five:
                                // The flag is set before finishing, so activities underneath can
                                // see it in onRestart and close as well.
                                MainActivity.isQuit = true;
                                ((Activity) _context).finish();
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }

                });
                popup.show();//showing popup menu
            }
        });//closing the setOnClickListener method

    }
}
