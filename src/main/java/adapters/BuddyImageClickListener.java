/*
 * Handles a tap on a buddy row's image. It plays the press animation, and then acts only if the
 * view is visible and no tap was accepted in the last second. In that case it plays the click
 * sound and posts the buddy's title as uid to Activity_Buddies.handler with what 3484. The
 * one-second guard uses the adapter's shared last-click time.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Activity_Buddies;

import org.json.JSONException;
import org.json.JSONObject;

class BuddyImageClickListener implements View.OnClickListener {
  final int position;
      final BuddiesAdapter adapter;

      BuddyImageClickListener(BuddiesAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
      }

      @Override
      public void onClick(View v) {
        // The animation plays even for taps that the guard then drops.
        v.startAnimation(adapter.pressAnimation);
        if (v.getVisibility() == View.VISIBLE) {
          // Ignore repeated taps within one second
          if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000){
            return;
          }
          adapter.lastClickTime = SystemClock.elapsedRealtime();
          adapter.helper.playClickSound();
          if (Activity_Buddies.handler != null) {
            JSONObject messageObj = new JSONObject();
            try {
              messageObj.put("uid", adapter.visibleBuddies.get(position).getTitle());
            } catch (JSONException e) {
              e.printStackTrace();
            }
            Message chatMsg = new Message();
            chatMsg.what = 3484;
            chatMsg.obj = messageObj;
            Activity_Buddies.handler.sendMessage(chatMsg);
          }
        }
      }
    }
