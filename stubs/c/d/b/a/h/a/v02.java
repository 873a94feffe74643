// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.v02 (shrunk wrapper of an AdListener).
package c.d.b.a.h.a;

import c.d.b.a.a.b_2;

public final class v02 {
    final b_2 listener;

    public v02(b_2 listener) {
        this.listener = listener;
    }
}
