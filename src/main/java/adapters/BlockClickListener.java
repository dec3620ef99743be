/*
 * Handles a tap on a buddy row's button. After a two-second debounce shared through the adapter's
 * lastClickTime, it plays the click sound, animates the view and posts message 504 to
 * Activity_Buddies.handler, with the row's id under "BuId".
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Activity_Buddies;

import org.json.JSONException;
import org.json.JSONObject;

class BlockClickListener implements View.OnClickListener {
    final BuddiesAdapter2 adapter;
    final int position;

    BlockClickListener(BuddiesAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // ignore repeated taps within two seconds
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 2000) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.buddyHelper.playClickSound();
        v.startAnimation(adapter.pressAnimation);
        // The id comes from filteredUsers at the position captured when the row was bound, so it
        // follows the current filter, not allUsers.
        String id = adapter.filteredUsers.get(position)
                .getLastName();
        try {
            JSONObject data = new JSONObject();
            data.put("BuId", id);
            Message message = new Message();
            message.what = 504;
            message.obj = data;
            Activity_Buddies.handler
                    .sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
