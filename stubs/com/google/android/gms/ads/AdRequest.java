// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (not served).
package com.google.android.gms.ads;

public final class AdRequest {

    /** The code the stand-in's failed loads report: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
