// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.m3 (shrunk wrapper of the unified native ad listener).
package c.d.b.a.h.a;

import c.d.b.a.a.n.j;

public final class m3 {
    /** No ad is ever delivered, so the listener is not kept. */
    public m3(j.b listener) {
    }
}
