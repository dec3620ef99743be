/*
 * Handles a tap on a buddy's join button. Unless a tap was accepted within the last second, it
 * stamps the adapter's shared last-click time and plays the click sound and animation. It then
 * posts the buddy's title as uid and author as un to Activity_Buddies.handler with what 501.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Activity_Buddies;

import org.json.JSONException;
import org.json.JSONObject;

class BuddyJoinClickListener implements View.OnClickListener {
  final int position;
      final BuddiesAdapter adapter;

      BuddyJoinClickListener(BuddiesAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
      }

      @Override
      public void onClick(View v) {
 
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 1000){
          // Returning here skips the animation too, whereas the image listener animates before its
          // check.
          return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.helper.playClickSound();
        v.startAnimation(adapter.pressAnimation);
        if (Activity_Buddies.handler != null) {
          JSONObject messageObj = new JSONObject();
          try {
            messageObj.put("uid", adapter.visibleBuddies.get(position).getTitle());
            messageObj.put("un", adapter.visibleBuddies.get(position).getAuthor());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          Message chatMsg = new Message();
          chatMsg.what = 501;
          chatMsg.obj = messageObj;
          Activity_Buddies.handler.sendMessage(chatMsg);
        }
      }
    }
