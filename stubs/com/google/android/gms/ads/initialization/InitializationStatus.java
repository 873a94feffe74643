// Stand-in for the unserved Google Mobile Ads SDK interface com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
