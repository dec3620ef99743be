// Stand-in for the Facebook SDK's com.facebook.internal.FacebookDialogBase (the SDK is not
// served): the base of the stand-in ShareDialog and GameRequestDialog. show() reports success to
// the registered callback on the main thread, with the result the dialog builds for the content.
package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.concurrent.atomic.AtomicLong;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    protected final Activity activity;
    private FacebookCallback<RESULT> callback;
    /** The content of the dialog shown last, as its user would have read it (for tests). */
    public static volatile Object lastShown;

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callbackManager is ignored here, whereas the SDK delivers the dialog result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    public void show(final CONTENT content) {
        final FacebookCallback<RESULT> target = callback;
        lastShown = content;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onSuccess(resultFor(content, String.valueOf(ids.incrementAndGet())));
                }
            }
        });
    }

    /** The result of showing content; id is a new post or request id. */
    protected abstract RESULT resultFor(CONTENT content, String id);
}
