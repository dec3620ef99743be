// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto (the SDK is not served).
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * No image URL or getters here; the SDK class also has setImageUrl and getBitmap.
 */
public final class SharePhoto {

    final Bitmap bitmap;
    final String caption;
    final boolean userGenerated;

    SharePhoto(Builder builder) {
        bitmap = builder.bitmap;
        caption = builder.caption;
        userGenerated = builder.userGenerated;
    }

    public static final class Builder {

        Bitmap bitmap;
        String caption;
        boolean userGenerated;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
