/*
 * Toggles the selection of one friend row in the invite list and keeps the select-all checkbox in
 * step, then refreshes the list.
 */
package com.ixnodex;

import android.view.View;

class InviteFriendClickListener implements View.OnClickListener {
    final New_invite_freind_ds.FriendsAdapter adapter;
    final int position;

    InviteFriendClickListener(New_invite_freind_ds.FriendsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.outer.helper.playClickSound();
        if (this.adapter.outer.selectedfrnd[this.position]) {
            this.adapter.outer.selectedfrnd[this.position] = false;
            // Select-all is unchecked with its listener detached, so that handler does not run.
            // The listener is restored right after.
            this.adapter.outer.c_btn.setOnCheckedChangeListener(null);
            this.adapter.outer.c_btn.setChecked(false);
            this.adapter.outer.c_btn.setOnCheckedChangeListener(this.adapter.outer.selectAllListener);
        } else {
            this.adapter.outer.selectedfrnd[this.position] = true;
        }
        this.adapter.notifyDataSetChanged();
        // This runs after the array update, so setSelectAll sees the new selection state.
        this.adapter.outer.setSelectAll();
    }
}
