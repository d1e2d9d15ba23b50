/*
 * Builds a ListViewAdapter over the given items with null as its third argument; all row building
 * is inherited.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;

import com.quick.patrikanews.model.ListViewItem;

import java.util.ArrayList;

/**
 * The plain news rows of the review-mode sample list: ListViewAdapter with no row listener.
 */
public class TempAdapter extends ListViewAdapter {
    public TempAdapter(Context c, ArrayList<ListViewItem> list) {
        super(c, list, null);
    }
}
