/*
 * Closes the inbox screen on click. It plays the inbox's press animation on the clicked view and a
 * click sound, then finishes the activity with the dialogue exit transition.
 */
package com.ixnodex;

import android.view.View;

class InboxCloseListener implements View.OnClickListener {
    final Activity_Inbox inbox;

    InboxCloseListener(Activity_Inbox activity_Inbox) {
        this.inbox = activity_Inbox;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.inbox.buttonAnimation);
        this.inbox.manager.playClickSound();
        this.inbox.finish();
        this.inbox.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
