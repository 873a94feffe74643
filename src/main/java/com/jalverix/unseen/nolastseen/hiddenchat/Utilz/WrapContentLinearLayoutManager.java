/*
 * Wraps LinearLayoutManager's layout pass so that an IndexOutOfBoundsException thrown while laying
 * out children is logged instead of reaching the caller.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Utilz;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list being refilled under it: the loaders refill the
 * adapter's list off the main thread, so a layout pass can see a stale count.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and any other failure still propagates. The
        // pass that threw is left part-done and is not retried here.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("Unseen", "IndexOutOfBoundsException in RecyclerView", e);
        }
    }
}
