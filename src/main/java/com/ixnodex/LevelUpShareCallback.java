/*
 * Receives the result of a share started from the level-up screen. A success hides the loader,
 * shows a toast, and closes the screen with the exit animation. A cancel or an error is only
 * logged, so the screen stays open and the user can try again.
 */
package com.ixnodex;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import utils.Logger;

class LevelUpShareCallback implements FacebookCallback<Sharer.Result> {
    final Activity_LevelUp levelUp;

    LevelUpShareCallback(Activity_LevelUp activity_LevelUp) {
        this.levelUp = activity_LevelUp;
    }

    public void onSuccess(Sharer.Result result) {
        Logger.log("WWWWWW onSuccess");
        // The loader is hidden before finish() is called, so it does not outlive the activity.
        this.levelUp.showLoader(0);
        Toast.makeText(this.levelUp, R.string.PublishedSuccessfully, Toast.LENGTH_SHORT).show();
        this.levelUp.finish();
        this.levelUp.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    public void onCancel() {
        Logger.log("WWWWWW onCancel");
    }

    public void onError(FacebookException error) {
        Logger.log("WWWWWW onError");
    }
}
