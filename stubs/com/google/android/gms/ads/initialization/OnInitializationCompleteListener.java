// Stand-in for the unserved Google Mobile Ads SDK interface com.google.android.gms.ads.initialization.OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
