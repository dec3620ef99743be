/*
 * Handles a tap on a RequestAdapter row's decline button. It ignores taps within one second of the
 * adapter's last accepted tap. Otherwise it animates the view, plays the click sound and posts
 * message 510, with the row position in arg1, to the adapter's handler.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

class DeclineClickListener implements View.OnClickListener {
    final RequestAdapter owner;

    final int position;

    DeclineClickListener(RequestAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The window is measured against owner.lastUpdateTime, so a tap on any listener sharing
        // this adapter resets it for all of them.
        if (SystemClock.elapsedRealtime()
                - owner.lastUpdateTime < 1000)
            return;
        owner.lastUpdateTime = SystemClock.elapsedRealtime();
        v.startAnimation(owner.pressAnimation);
        owner.session.playClickSound();
        Message msg = new Message();
        msg.what = 510;
        msg.arg1 = position;
        owner.handler.sendMessage(msg);
    }
}
