// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd (shrunk twin: c.d.b.a.a.h).
package com.google.android.gms.ads;

import android.content.Context;

import c.d.b.a.a.b_2;
import c.d.b.a.a.h;

public class InterstitialAd extends h {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(b_2 listener) {
        a(listener);
    }
}
