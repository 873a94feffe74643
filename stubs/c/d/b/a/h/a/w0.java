// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.w0 (shrunk wrapper of NativeAdOptions).
package c.d.b.a.h.a;

import c.d.b.a.a.n.c_2;

public final class w0 {
    public w0(c_2 nativeAdOptions) {
    }
}
