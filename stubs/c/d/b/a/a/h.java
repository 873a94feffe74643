// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.h (shrunk InterstitialAd); InterstitialAd extends it.
package c.d.b.a.a;

import android.content.Context;

/** An interstitial on a device with no ad fill: it never loads, so it is never shown. */
public class h {
    /** The loader behind the ad: a(request) loads, c() shows. */
    public final Loader a = new Loader();

    public h(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** isLoaded: never. */
    public boolean a() {
        return false;
    }

    /** setAdListener: with nothing ever loaded or shown, there is nothing to report. */
    public void a(b_2 listener) {
    }

    public static final class Loader {
        /** loadAd: no fill, nothing loads. */
        public void a(d_2.Params request) {
        }

        /** show: nothing is loaded, so nothing shows. */
        public void c() {
        }
    }
}
