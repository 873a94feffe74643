// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.b_2 (shrunk AdListener); b and AdListener extend it.
package c.d.b.a.a;

/** Ad events; every callback is a no-op until a subclass overrides it. */
public abstract class b_2 {
    /** onAdClosed. */
    public void a() {
    }

    /** onAdFailedToLoad. */
    public void a(int errorCode) {
    }

    /** onAdLoaded. */
    public void d() {
    }
}
