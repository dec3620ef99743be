/*
 * Back button for the chat screen: plays the press animation and the sound, then finishes
 * Chat_screen with the scale-down exit animation instead of the default transition.
 */
package com.ixnodex;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final Chat_screen chat;

    ChatBackClickListener(Chat_screen chat_screen) {
        this.chat = chat_screen;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.chat.pressAnimation);
        this.chat.soundPlayer.playGenericWinSound();
        this.chat.finish();
        this.chat.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
