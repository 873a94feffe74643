// Stand-in for the unserved Google Mobile Ads SDK interface com.google.android.gms.ads.initialization.InitializationStatus (shrunk twin: c.d.b.a.a.q.b_2).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
