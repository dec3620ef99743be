/*
 * Handles a tap on a RequestAdapter row's reply button. It posts message 1056, with the row
 * position in arg1, to the adapter's handler.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final int position;
    final RequestAdapter owner;
    ReplyClickListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The one-second window uses owner.lastUpdateTime, which is shared with every other
        // listener on the same adapter. A tap 900 ms after any accepted tap is dropped.
        if (SystemClock.elapsedRealtime() - owner.lastUpdateTime < 1000)
            return;
        owner.lastUpdateTime = SystemClock.elapsedRealtime();
        v.startAnimation(owner.pressAnimation);
        owner.session.playClickSound();
        Message msg = new Message();
        msg.what = 1056;
        msg.arg1 = position;
        owner.handler.sendMessage(msg);
    }
}
