// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.q.b_2 (shrunk InitializationStatus).
package c.d.b.a.a.q;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class b_2 implements InitializationStatus {
}
