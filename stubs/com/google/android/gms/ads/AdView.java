// Stand-in for the unserved Google Mobile Ads SDK class com.google.android.gms.ads.AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;
import c.d.b.a.a.e_2;

/** A banner on a device with no ad fill: an empty view whose loads fail. */
public class AdView extends FrameLayout {
    /** AdRequest.ERROR_CODE_NO_FILL. */
    private static final int NO_FILL = 3;

    private b_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    /** loadAd: reports the failed load on the main thread to the listener set by then. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(NO_FILL);
            }
        });
    }
}
