// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.t12 (shrunk ad client factory).
package c.d.b.a.h.a;

import android.content.Context;

/** Callers reach it as t12.j.b. */
public final class t12 {
    private t12() {
    }

    public static final class j {
        public static final t12 b = new t12();
    }

    /** new AdLoader.Builder(context, adUnitId). */
    public a22 a(Context context, String adUnitId, i9 adapterCreator) {
        return new a22();
    }
}
