/*
 * Reuses CustomAdapter with the category row layout and its text and image ids, and sends row taps
 * to the Categories screen's onItemClick.
 */
package com.torverio.pakistanistagedrama;

import android.content.res.Resources;

import java.util.ArrayList;

public class CustomAdapterForCategories extends CustomAdapter {

    public CustomAdapterForCategories(Categories a, ArrayList<ListModel> d, Resources resLocal) {
        super(a, d, resLocal, R.layout.tabitem_for_cat, R.id.textview_cat, R.id.flag_cat);
    }

    @Override
    protected void onItemClick(int position) {
        ((Categories) activity).onItemClick(position);
    }
}
