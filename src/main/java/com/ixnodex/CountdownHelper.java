/*
 * A countdown that does nothing on each tick and, when it finishes, shows the owner's inbox loader
 * with 0 and requests the inbox again.
 */
package com.ixnodex;

import android.os.CountDownTimer;

class CountdownHelper extends CountDownTimer {
    final InboxMessageHandler owner;

    CountdownHelper(InboxMessageHandler _Owner, long startingTime, long decrement) {
        super(startingTime, decrement);
        owner = _Owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.inbox.showLoader(0);
        owner.inbox.requestInbox();
    }
}
