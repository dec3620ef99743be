/*
 * Click handler tied to one position in Chipsrequest's friends grid.
 */
package com.ixnodex;

import android.view.View;

/**
 * Tapping a friend's check mark in the ask-for-chips grid toggles that friend's selection.
 */
class ChipsCheckClickListener implements View.OnClickListener {
    final Chipsrequest.FriendsAdapter adapter;
    final int position;

    ChipsCheckClickListener(Chipsrequest.FriendsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity is cast to Chipsrequest, so this listener only works inside that
        // screen.
        Chipsrequest screen = (Chipsrequest) adapter.activity;
        screen.selectedStates[position] = !screen.selectedStates[position];
        // After the flag flips, the screen refreshes its select-all check before the grid redraws.
        screen.updateSelectAllCheck();
        adapter.notifyDataSetChanged();
    }
}
