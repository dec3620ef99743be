package com.ixnodex;

class VideoPokerObserver implements e.a.c_2<Boolean>{
    final VideoPoker poker;

    VideoPokerObserver(VideoPoker videoPoker) {
        this.poker = videoPoker;
    }

    @Override
    public void a(e.a.b.b_2 d) {
    }

    @Override
    public void onSuccess(Boolean value) {
        // The loader is requested only on a false result while the layout helper is not busy.
        if (!value && !this.poker.layoutHelper.isBusy) {
            poker.sendLoaderMessage(1);
        }
    }

    @Override
    public void a(Throwable e) {
    }
}
