// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdListener (its callbacks keep the shrunk names of c.d.b.a.a.b_2).
package com.google.android.gms.ads;

import c.d.b.a.a.b_2;

public abstract class AdListener extends b_2 {
}
