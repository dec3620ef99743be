/*
 * Facebook share callback for the Unlock screen: success reads the post id without using it,
 * cancel does nothing, and an error is only logged.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import utils.Logger;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    final Unlock unlockScreen;

    ShareCallback(Unlock unlock) {
        unlockScreen = unlock;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        result.getPostId();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Logger.log("WWWWWW onError");
    }
}
