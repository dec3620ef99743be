// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (the SDK is not served).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Fields here are read only inside this package, while the SDK class exposes getters such as
 * getQuote and getContentUrl.
 */
public final class ShareLinkContent extends ShareContent {

    final Uri contentUrl;
    final Uri imageUrl;
    final String contentTitle;
    final String contentDescription;
    final String quote;

    ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
        quote = builder.quote;
    }

    public static final class Builder {

        Uri contentUrl;
        Uri imageUrl;
        String contentTitle;
        String contentDescription;
        String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
