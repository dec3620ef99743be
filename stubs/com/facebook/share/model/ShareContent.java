// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent (the SDK is not served):
// the common type of the content a ShareDialog shows.
package com.facebook.share.model;

/**
 * Empty here; the SDK class carries the content URL and hashtag.
 */
public abstract class ShareContent {
}
