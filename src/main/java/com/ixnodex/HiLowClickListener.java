/*
 * On click, animates the button and plays the click sound. If coin data is cached, it opens the
 * coin purchase screen with that data and closes the hi/lo activity. With no cached data, it
 * requests the coin store from the server and sets activity.flag. The coin dialog is dismissed in
 * both cases.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.GameSettings;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class HiLowClickListener implements View.OnClickListener {
    final Activity_hilow activity;

    HiLowClickListener(Activity_hilow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(activity.buttonPressAnim);
        activity.clickSound.playClickSound();

        // use pending data if present, otherwise request it from the server
        if (activity.gameState.preferenceStore.getCoinJson().length()>0) {
            Intent mainIntent = new Intent(activity, Coin_per.class);
            mainIntent.putExtra("OBJ", activity.gameState.preferenceStore.getCoinJson().toString());
            mainIntent.putExtra(GameSettings.openFromKey, false);
            activity.startActivity(mainIntent);
            activity.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            activity.finish();
        }
        else {
            RequestSender.send(new JSONObject(), RequestType.COIN_STORE);
            // HiLowMessageHandler reads this flag when the reply arrives and then closes the hi/lo
            // activity behind the coin screen it opens.
            activity.flag = true;
        }
        SocketManager.dismissDialogSafely(activity.coinDialog);
    }
}
