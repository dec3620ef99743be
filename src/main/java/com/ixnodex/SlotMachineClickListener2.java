/*
 * Click handler for slot machine dialog buttons. Each click plays the press animation and sound,
 * then dismisses the machine's dialog through SocketManager. Mode 1 also opens the store.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.GameSettings;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class SlotMachineClickListener2 implements View.OnClickListener {
    final SlotMachine machine;
    final int mode;

    SlotMachineClickListener2(SlotMachine machine, int mode) {
        this.machine = machine;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(machine.buttonAnimation);
        machine.soundManager.playClickSound();
        if (mode == 1) {
            // With non-empty cached store data, it stops spinning and starts Store with that data
            // as DATA and both flags false. Otherwise it shows a please-wait loader and requests
            // STORE_DATA from the server.
            if (machine.gameData.preferenceStore.getStoreData().length() > 0) {
                machine.isSpinning = false;
                Intent i = new Intent(machine, Store.class);
                i.putExtra("DATA", machine.gameData.preferenceStore.getStoreData()
                        .toString());
                i.putExtra("isTableScreen", false);

                i.putExtra(GameSettings.openFromKey, false);
                machine.startActivity(i);
                machine.overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
            } else {
                machine.showLoading(machine.getResources().getString(R.string.PleaseWait));
                RequestSender.send(new JSONObject(), RequestType.STORE_DATA);
            }
        }
        SocketManager.dismissDialogSafely(machine.dialog);
    }
}
