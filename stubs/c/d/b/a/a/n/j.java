// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.n.j (shrunk UnifiedNativeAd); UnifiedNativeAd extends it.
package c.d.b.a.a.n;

import c.d.b.a.a.k;

/** A native ad. None is ever delivered (no ad fill), so nothing implements it. */
public abstract class j {
    /** destroy. */
    public abstract void a();

    /** getAdvertiser. */
    public abstract String b();

    /** getBody. */
    public abstract String c();

    /** getCallToAction. */
    public abstract String d();

    /** getHeadline. */
    public abstract String e();

    /** getMediaContent. */
    public abstract Object f();

    /** getPrice. */
    public abstract String g();

    /** getStarRating. */
    public abstract Double h();

    /** getStore. */
    public abstract String i();

    /** getVideoController. */
    public abstract k j();

    /** OnUnifiedNativeAdLoadedListener. */
    public interface b {
        /** onUnifiedNativeAdLoaded. */
        void a(j ad);
    }

    /** The same listener under its other shrunk name. */
    public interface b_2 extends b {
    }
}
