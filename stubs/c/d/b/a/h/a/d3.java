// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.d3 (shrunk UnifiedNativeAd implementation).
package c.d.b.a.h.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** The delivered ad type; none is ever delivered (no ad fill). */
public abstract class d3 extends UnifiedNativeAd {
    /** The icon (getIcon()). */
    public Image c_4;

    /** NativeAd.Image. */
    public static final class Image {
        /** getDrawable. */
        public Drawable b_4;
    }
}
