// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (shrunk twin: c.d.b.a.a.d_2).
package com.google.android.gms.ads;

import c.d.b.a.a.d_2;

public class AdRequest extends d_2 {
    private AdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends d_2.a_2 {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
