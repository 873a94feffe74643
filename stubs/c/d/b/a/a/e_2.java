// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.e_2 (shrunk AdSize); AdSize extends it.
package c.d.b.a.a;

import android.content.Context;

public class e_2 {
    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize. */
    public static e_2 a(Context context, int widthDp) {
        return new e_2();
    }
}
