// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.formats.UnifiedNativeAd (its getters keep the shrunk names of c.d.b.a.a.n.j).
package com.google.android.gms.ads.formats;

import c.d.b.a.a.n.j;

public abstract class UnifiedNativeAd extends j {
    public void destroy() {
        a();
    }

    /** The listener under its real name; it also serves as a j.b, so it can go to the ad loader. */
    public interface OnUnifiedNativeAdLoadedListener extends j.b {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);

        @Override
        default void a(j ad) {
            onUnifiedNativeAdLoaded((UnifiedNativeAd) ad);
        }
    }
}
