// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.i9 (shrunk mediation adapter creator).
package c.d.b.a.h.a;

public final class i9 {
}
