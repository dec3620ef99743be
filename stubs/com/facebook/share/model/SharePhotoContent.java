// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent (the SDK is not served).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only addPhoto here; the SDK builder also has addPhotos, setPhotos.
 */
public final class SharePhotoContent extends ShareContent {

    final List<SharePhoto> photos;

    SharePhotoContent(Builder builder) {
        photos = new ArrayList<>(builder.photos);
    }

    public static final class Builder {

        final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
