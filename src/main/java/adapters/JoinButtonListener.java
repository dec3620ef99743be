/*
 * Handles a tap on a buddy card's join button. It checks neither clicksEnabled nor visibility;
 * only the button's enabled state, set in getView, and the shared 1000 ms debounce govern it. An
 * accepted tap animates the button, plays the click sound and, if Leaderboard.handler exists,
 * posts a message with what 501 and {"uid": id}.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Leaderboard;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class JoinButtonListener implements View.OnClickListener {
    final BuddiesGridAdapter adapter;
    final int position;

    JoinButtonListener(BuddiesGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Logger.log("<<<< leader handler is not null 111");
        // The debounce runs before the animation, so ignored taps here do not animate, unlike the
        // avatar and middle-image listeners.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000) return;

        adapter.lastClickTime = SystemClock.elapsedRealtime();
        view.startAnimation(adapter.joinAnimation);
        adapter.gameRoomManager.playClickSound();
        JSONObject payload = new JSONObject();
        Logger.log("<<<< leader handler is not null 222");

        try {
            payload.put("uid", adapter.userIds[position]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When no handler is set, the payload is dropped and only a log line records it.
        if (Leaderboard.handler != null) {
            Message msg = new Message();
            msg.what = 501;
            msg.obj = payload;
            Leaderboard.handler.sendMessage(msg);
            Logger.log("<<<< leader handler is not null");
        } else {
            Logger.log("<<<< leader handler is null");
        }
    }
}
