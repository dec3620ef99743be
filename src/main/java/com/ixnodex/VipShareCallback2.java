/*
 * Facebook share callback for the VIP level-up screen. On success it logs and closes the screen
 * with the scale-exit animation. Cancel and error only log, so the screen stays open.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import utils.Logger;

class VipShareCallback2 implements FacebookCallback<Sharer.Result> {
    final Vip_level_up vipLevelUp;
    VipShareCallback2(Vip_level_up vipLevelUp) {
        this.vipLevelUp = vipLevelUp;
    }
    @Override
    public void onSuccess(Sharer.Result result) {
        Logger.log("WWWWWW onSuccess");
        vipLevelUp.finish();
        vipLevelUp.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

    }
    @Override
    public void onCancel() {
        Logger.log("WWWWWW onCancel");
    }
    @Override
    public void onError(FacebookException error) {
        Logger.log("WWWWWW onError");
    }

}
