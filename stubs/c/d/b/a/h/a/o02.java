// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.o02 (shrunk null check).
package c.d.b.a.h.a;

public final class o02 {
    private o02() {
    }

    public static void a(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
