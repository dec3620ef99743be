/*
 * Opens the chip store from the private-table user selection screen, or asks the server for store
 * data when none is cached yet. The buy-chips dialog is closed in both cases.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.GameSettings;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class BuyChipsClickListener implements View.OnClickListener {
    final PrivateTableUserSelection selection;

    BuyChipsClickListener(PrivateTableUserSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.selection.pressAnimation);
        this.selection.soundPlayer.playGenericWinSound();
        // Cached store data is handed to the store as a string extra, so the store needs no extra
        // request; isTableScreen and the openFromKey extra are both passed as false.
        if (this.selection.gameData.preferenceStore.getStoreData().length() > 0) {
            Intent intent = new Intent(this.selection, Store.class);
            intent.putExtra("DATA", this.selection.gameData.preferenceStore.getStoreData().toString());
            intent.putExtra("isTableScreen", false);
            intent.putExtra(GameSettings.openFromKey, false);
            this.selection.startActivity(intent);
            this.selection.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } else {
            // Store data not loaded yet: ask the server for it
            this.selection.showWaitMessage(this.selection.getResources().getString(R.string.PleaseWait));
            RequestSender.send(new JSONObject(), RequestType.GET_STORE_DATA);
        }
        // This runs on both branches, so the dialog also closes while store data is still being
        // fetched.
        SocketManager.dismissDialogSafely(this.selection.buyChipsDialog);
    }
}
