// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (the SDK is not served):
// every share succeeds with a new post id.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {

    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        super(activity);
    }

    /**
     * Always true here; the SDK checks whether that content type can be shown.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareContent content, Mode mode) {
        show(content);
    }

    @Override
    protected Sharer.Result resultFor(ShareContent content, String id) {
        return new Sharer.Result(id);
    }
}
