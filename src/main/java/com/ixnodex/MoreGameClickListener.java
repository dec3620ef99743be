/*
 * Click handler for one tile on the more-games screen that opens the store listing for the package
 * at a fixed index.
 */
package com.ixnodex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreGameClickListener implements View.OnClickListener {

    final new_more_game moreGame;

    final String[] MP;
    /**
     * Selects the entry of MP this listener opens; it must lie within MP's bounds, or onClick
     * throws.
     */
    final int index;

    MoreGameClickListener(new_more_game moreGame, String[] packages, int idx) {
        this.moreGame = moreGame;
        MP = packages;
        index = idx;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(moreGame.clickAnimation);
        moreGame.soundManager.playGenericWinSound();
        // The URL ends with the chosen package name; for example, an entry "a.b" gives
        // ...details?id=a.b. The system picks the app that handles the VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + MP[index]));

        moreGame.startActivity(intent);

        moreGame.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }
}
