// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.a.c_2 (shrunk AdLoader).
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native ad loader on a device with no ad fill: every load fails and no ad is delivered. */
public class c_2 {
    /** AdRequest.ERROR_CODE_NO_FILL. */
    private static final int NO_FILL = 3;

    private final b_2 listener;

    /** @param listener the AdListener the builder was given (a22.B0()), or null. */
    public c_2(Context context, b_2 listener) {
        this.listener = listener;
    }

    /** loadAd: reports the failed load to the AdListener on the main thread, as the SDK does. */
    public void a(d_2 request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(NO_FILL));
        }
    }
}
