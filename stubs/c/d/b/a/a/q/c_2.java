// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.q.c_2 (shrunk OnInitializationCompleteListener).
package c.d.b.a.a.q;

public interface c_2 {
    /** onInitializationComplete. */
    void a(b_2 status);
}
