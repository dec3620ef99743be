/*
 * Opens the store from the leaderboard. When cached store data exists, it passes that JSON to the
 * Store screen with both flags false. Otherwise it shows a wait message and requests the store
 * data, so this tap does not open the store.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class LeaderboardStoreClickListener implements View.OnClickListener {
    final Leaderboard leaderboard;

    LeaderboardStoreClickListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.leaderboard.buttonAnimation);
        this.leaderboard.tabController.playClickSound();
        // A length of zero is treated as store data not loaded yet.
        if (this.leaderboard.layoutScaler.preferenceStore.getStoreData().length() > 0) {
            Intent intent = new Intent(this.leaderboard, Store.class);
            intent.putExtra("DATA", this.leaderboard.layoutScaler.preferenceStore.getStoreData().toString());
            intent.putExtra("isTableScreen", false);
            intent.putExtra(utils.GameSettings.openFromKey, false);
            this.leaderboard.startActivity(intent);
            this.leaderboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            // Returning here keeps the store data request below from being sent once the store has
            // opened.
            return;
        }
        // Store data not loaded yet: request it
        this.leaderboard.showMessage(this.leaderboard.getResources().getString(R.string.PleaseWait));
        utils.RequestSender.send(new JSONObject(), utils.RequestType.STORE_DATA_REQUEST);
    }
}
