/*
 * Opens the Store activity on click when store data is already cached in the preference store. The
 * data is passed as the "DATA" extra, with both boolean extras false. Without cached data it shows
 * a please-wait message and sends an empty storeItems request instead. In both cases the private
 * table's dialog is then dismissed.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.GameSettings;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class PlayButtonListener implements View.OnClickListener {
    final PrivateTable privateTable;

    PlayButtonListener(PrivateTable privateTable) {
        this.privateTable = privateTable;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.privateTable.buttonAnimation);
        this.privateTable.soundManager.playClickSound();
        // Open the store with cached data, or request it first
        if (this.privateTable.appState.preferenceStore.getStoreData().length() > 0) {
            Intent intent = new Intent(this.privateTable, Store.class);
            intent.putExtra("DATA", this.privateTable.appState.preferenceStore.getStoreData().toString());
            intent.putExtra("isTableScreen", false);
            intent.putExtra(GameSettings.openFromKey, false);
            this.privateTable.startActivity(intent);
            this.privateTable.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } else {
            this.privateTable.showMessage(this.privateTable.getResources().getString(R.string.PleaseWait));
            // This branch does not open the store itself.
            RequestSender.send(new JSONObject(), RequestType.storeItems);
        }
        SocketManager.dismissDialogSafely(this.privateTable.dialog);
    }
}
