// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Test devices matter only where ads are served; none is here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
