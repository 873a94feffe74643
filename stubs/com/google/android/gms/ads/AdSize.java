// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // widthDp is ignored and the size carries no dimensions; the SDK computes the banner
        // height from that width.
        return new AdSize();
    }
}
