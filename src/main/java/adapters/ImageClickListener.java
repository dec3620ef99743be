/*
 * Handles a tap on a buddy card's avatar. It runs only when the adapter's clicksEnabled is set,
 * the view is visible and at least 1000 ms have passed since the adapter's last accepted click. It
 * then plays the click sound and posts a message with what 3484 and a JSON object {"uid": id} to
 * Leaderboard.handler.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Leaderboard;

import org.json.JSONException;
import org.json.JSONObject;

class ImageClickListener implements View.OnClickListener {
    final BuddiesGridAdapter adapter;
    final int position;

    ImageClickListener(BuddiesGridAdapter adapter, int adapterKey) {
        this.adapter = adapter;
        this.position = adapterKey;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.clicksEnabled) return;

        // Starts before the visibility and debounce checks, so even taps that are then ignored
        // still animate.
        v.startAnimation(adapter.joinAnimation);

        if (v.getVisibility() != View.VISIBLE) return;

        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000) return;
        // Updating the shared timestamp also blocks the card's other listeners for the next 1000
        // ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.gameRoomManager.playClickSound();
        JSONObject params = new JSONObject();
        try {
            params.put("uid", adapter.userIds[position]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message m = new Message();
        m.what = 3484;
        m.obj = params;
        Leaderboard.handler.sendMessage(m);

    }
}
