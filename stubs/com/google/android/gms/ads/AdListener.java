// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

/** Ad events; every callback is a no-op until a subclass overrides it. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
