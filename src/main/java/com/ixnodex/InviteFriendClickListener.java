package com.ixnodex;

import android.view.View;

/**
 * Toggles one friend's selection in the invite list.
 */
class InviteFriendClickListener implements View.OnClickListener {
    final New_invite_freind_ds.FriendsAdapter adapter;
    final int position;

    InviteFriendClickListener(New_invite_freind_ds.FriendsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.outer.activityHelper.playClickSound();
        if (this.adapter.outer.selectedStates[this.position]) {
            this.adapter.outer.selectedStates[this.position] = false;
            // The listener is detached while unchecking "select all" so deselecting one friend
            // does not fire it and clear every selection.
            this.adapter.outer.selectAllCheck.setOnCheckedChangeListener(null);
            this.adapter.outer.selectAllCheck.setChecked(false);
            this.adapter.outer.selectAllCheck.setOnCheckedChangeListener(this.adapter.outer.checkAllListener);
        } else {
            this.adapter.outer.selectedStates[this.position] = true;
        }
        this.adapter.notifyDataSetChanged();
        // Runs after the list refresh so "select all" reflects the new states.
        this.adapter.outer.updateSelectAllState();
    }
}
