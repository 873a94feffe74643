// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.l (shrunk VideoOptions).
package c.d.b.a.a;

public class l {
    private l() {
    }

    /** VideoOptions.Builder. */
    public static final class a_2 {
        /** startMuted. */
        public boolean a;

        /** build. */
        public l a() {
            return new l();
        }
    }
}
