// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial on a device with no ad fill: it never loads, so it is never shown. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** With nothing ever loaded or shown, there is nothing to report. */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false; the SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
