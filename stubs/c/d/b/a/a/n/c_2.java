// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.n.c_2 (shrunk NativeAdOptions).
package c.d.b.a.a.n;

import c.d.b.a.a.l;

public class c_2 {
    private c_2() {
    }

    /** NativeAdOptions.Builder. */
    public static final class a_2 {
        /** videoOptions. */
        public l e;

        /** build. */
        public c_2 a() {
            return new c_2();
        }
    }
}
