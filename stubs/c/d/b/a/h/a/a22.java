// Stand-in for the unserved Google Mobile Ads SDK class c.d.b.a.h.a.a22 (shrunk internals of AdLoader.Builder).
package c.d.b.a.h.a;

import android.os.RemoteException;

import c.d.b.a.a.b_2;

/** AdLoader.Builder. Its methods declare RemoteException, which every caller catches. */
public final class a22 {
    private b_2 listener;

    a22() {
    }

    /** forUnifiedNativeAd: no ad is ever delivered, so the listener is not kept. */
    public void a(m3 adLoadedListener) throws RemoteException {
    }

    /** withNativeAdOptions. */
    public void a(w0 nativeAdOptions) throws RemoteException {
    }

    /** withAdListener. */
    public void a(v02 adListener) throws RemoteException {
        listener = adListener.listener;
    }

    /** build: the loader needs only the AdListener, to report its failed loads (c.d.b.a.a.c_2). */
    public b_2 B0() throws RemoteException {
        return listener;
    }
}
