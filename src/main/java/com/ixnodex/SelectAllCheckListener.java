/*
 * Select-all checkbox handler for the invite screen. It sets every entry of the selection array to
 * the new checked state, stores that state as multiSelect, calls setSelectAll and has the adapter
 * redraw the list.
 */
package com.ixnodex;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final New_invite_freind_ds inviteScreen;

    SelectAllCheckListener(New_invite_freind_ds inviteScreen) {
        this.inviteScreen = inviteScreen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        boolean[] selectedStates = inviteScreen.selectedfrnd;
        // A null or empty selection array returns at once, leaving multiSelect and the adapter
        // untouched.
        if (selectedStates == null || selectedStates.length <= 0) {
            return;
        }
        for (int i = 0; i < inviteScreen.selectedfrnd.length; i++) {
            inviteScreen.selectedfrnd[i] = checked;
        }
        inviteScreen.multiSelect = checked;
        inviteScreen.setSelectAll();

        try {
            if (inviteScreen.adapter != null) {
                inviteScreen.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
