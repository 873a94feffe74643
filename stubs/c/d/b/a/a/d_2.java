// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.d_2 (shrunk AdRequest); AdRequest extends it.
package c.d.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /** The request's parameters, which InterstitialAd's loader takes (h.a.a(request.a)). */
    public final Params a = new Params();

    protected d_2(a_2 builder) {
        a.d.addAll(builder.a.d);
    }

    /** Request parameters: the test devices. */
    public static final class Params {
        public final Set<String> d = new HashSet<>();

        /** addTestDevice. */
        public void a(String deviceId) {
            d.add(deviceId);
        }
    }

    /** AdRequest.Builder. */
    public static class a_2 {
        public final Params a = new Params();

        /** build. */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
