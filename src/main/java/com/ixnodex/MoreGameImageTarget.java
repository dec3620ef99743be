package com.ixnodex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives a bitmap and puts it into one ImageView on the more-games screen; the other callbacks
 * do nothing.
 */
class MoreGameImageTarget implements com.bumptech.glide.f.a.h_2<Bitmap> {
    final new_more_game moreGame;
    final ImageView view;

    MoreGameImageTarget(new_more_game moreGame, ImageView view) {
        this.moreGame = moreGame;
        this.view = view;
    }

    @Override
    public void a(com.bumptech.glide.f.a.g_2 cb) {
    }

    @Override
    public void a(com.bumptech.glide.f.c_2 request) {
    }

    @Override
    public com.bumptech.glide.f.c_2 a() {
        // No request is stored, so this always returns null.
        return null;
    }

    @Override
    public void a(Bitmap bitmap2, com.bumptech.glide.f.b.b_2<? super Bitmap> dt) {
        try {
            // A failure while setting the bitmap only prints a stack trace.
            this.view.setImageBitmap(bitmap2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void a(Drawable arg0) {

    }

    @Override
    public void b(com.bumptech.glide.f.a.g_2 cb) {
    }

    @Override
    public void b(Drawable arg0) {

    }

    @Override
    public void c(Drawable arg0) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
