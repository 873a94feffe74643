// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.k (shrunk VideoController).
package c.d.b.a.a;

public class k {
    /** hasVideoContent. */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks. */
    public void a(a_2 callbacks) {
    }

    /** VideoController.VideoLifecycleCallbacks. */
    public abstract static class a_2 {
        /** onVideoEnd. */
        public void a() {
        }
    }
}
