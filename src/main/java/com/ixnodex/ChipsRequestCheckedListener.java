/*
 * Select-all toggle for the chips request list. A check change copies the new state into every
 * slot of the shared selectedStates array and stores it in allChecked. It then lets the screen
 * update its select-all check and refreshes the list adapter.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import java.util.Arrays;

import utils.Logger;

class ChipsRequestCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Chipsrequest chipsRequest;

    ChipsRequestCheckedListener(Chipsrequest chipsrequest) {
        chipsRequest = chipsrequest;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("<<<<<< print array 111:" + Arrays.toString(chipsRequest.selectedStates));
        // A null or empty array skips all of this, so allChecked and the adapter stay as they
        // were.
        if (chipsRequest.selectedStates != null && chipsRequest.selectedStates.length > 0) {
            for (int i = 0; i < chipsRequest.selectedStates.length; i++) {
                chipsRequest.selectedStates[i] = isChecked;
            }
            Logger.log("<<<<<< print array:" + Arrays.toString(chipsRequest.selectedStates));
            chipsRequest.allChecked = isChecked;
            chipsRequest.updateSelectAllCheck();
            // An exception from the adapter refresh is printed and swallowed, so the toggle still
            // completes.
            try {
                chipsRequest.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
