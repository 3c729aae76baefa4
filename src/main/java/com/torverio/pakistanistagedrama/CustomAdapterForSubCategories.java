/*
 * Reuses CustomAdapter with its default row layout and ids. Row taps go to the SubCategoriesList
 * screen instead of the video list.
 */
package com.torverio.pakistanistagedrama;

import android.content.res.Resources;

import java.util.ArrayList;

public class CustomAdapterForSubCategories extends CustomAdapter {

    public CustomAdapterForSubCategories(SubCategoriesList a, ArrayList<ListModel> d, Resources resLocal) {
        super(a, d, resLocal, R.layout.tabitem, R.id.textview, R.id.flag);
    }

    @Override
    protected void onItemClick(int position) {
        ((SubCategoriesList) activity).onItemClick(position);
    }
}
