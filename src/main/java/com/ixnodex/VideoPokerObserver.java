/*
 * Single observer for a boolean result. A false value shows toast resource 1 unless
 * settings.reconnectPending is set; subscription and errors are ignored.
 */
package com.ixnodex;

class VideoPokerObserver implements io.reactivex.SingleObserver<Boolean>{
    final VideoPoker poker;

    VideoPokerObserver(VideoPoker videoPoker) {
        this.poker = videoPoker;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onSuccess(Boolean value) {
        if (!value && !this.poker.settings.reconnectPending) {
            poker.showToastResource(1);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
