/*
 * Handles a tap on a buddy card's middle image with the same gates as the avatar listener:
 * clicksEnabled, visibility and the 1000 ms debounce shared through the adapter. It then plays the
 * click sound and posts a message with what 3484 and {"uid": id} to Leaderboard.handler.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Leaderboard;

import org.json.JSONException;
import org.json.JSONObject;

class SecondaryClickListener implements View.OnClickListener {
    final BuddiesGridAdapter adapter;
    final int position;

    SecondaryClickListener(BuddiesGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.clicksEnabled) return;

        // Runs before the visibility and debounce checks, so every tap animates once clicks are
        // enabled.
        view.startAnimation(adapter.joinAnimation);

        if (view.getVisibility() != View.VISIBLE) return;

        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000) return;

        // Uses the same timestamp as the join and avatar listeners, so a tap on any of them blocks
        // the others for 1000 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.gameRoomManager.playClickSound();
        JSONObject payload = new JSONObject();

        try {
            payload.put("uid", adapter.userIds[position]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 3484;
        msg.obj = payload;
        Leaderboard.handler.sendMessage(msg);
    }
}
