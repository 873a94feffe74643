// Stand-in for the unserved Google Mobile Ads SDK interface com.google.android.gms.ads.initialization.OnInitializationCompleteListener (shrunk twin: c.d.b.a.a.q.c_2).
package com.google.android.gms.ads.initialization;

import c.d.b.a.a.q.b_2;
import c.d.b.a.a.q.c_2;

public interface OnInitializationCompleteListener extends c_2 {
    void onInitializationComplete(InitializationStatus status);

    @Override
    default void a(b_2 status) {
        onInitializationComplete(status);
    }
}
