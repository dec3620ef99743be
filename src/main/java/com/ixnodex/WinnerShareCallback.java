/*
 * Facebook share callback that only logs whether the share succeeded, was cancelled or failed;
 * none of the three outcomes reads or changes the stored winner activity.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class WinnerShareCallback implements FacebookCallback<Sharer.Result> {
    final Activity_Winner activity;

    WinnerShareCallback(Activity_Winner winner) {
        activity = winner;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        utils.Logger.log("WWWWWW onSuccess");
        result.getPostId();
    }

    @Override
    public void onCancel() {
        utils.Logger.log("WWWWWW onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        utils.Logger.log("WWWWWW onError");
    }
}
