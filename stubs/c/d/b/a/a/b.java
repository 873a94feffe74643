// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.b (AdListener under another shrunk name).
package c.d.b.a.a;

public abstract class b extends b_2 {
}
