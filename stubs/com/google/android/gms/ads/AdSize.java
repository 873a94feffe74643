// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (shrunk twin: c.d.b.a.a.e_2).
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.a.a.e_2;

public class AdSize extends e_2 {
    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize. */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize();
    }
}
