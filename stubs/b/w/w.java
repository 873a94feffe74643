// Stand-in for b.w.w, the shrunk static helpers of the unserved Google Mobile Ads SDK (MobileAds.initialize, Preconditions.checkNotNull, ad logging).
package b.w;

import android.content.Context;
import android.util.Log;

import c.d.b.a.a.q.b_2;
import c.d.b.a.a.q.c_2;

public final class w {
    private static final String TAG = "Ads";

    private w() {
    }

    /** MobileAds.initialize: calls the listener back at once. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    /** Preconditions.checkNotNull. */
    public static void a(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    /** Logs an error. */
    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs a warning. */
    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
