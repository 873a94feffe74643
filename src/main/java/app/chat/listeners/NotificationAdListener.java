package app.chat.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_fro_Notification;

public class NotificationAdListener implements c.d.b.a.a.n.j.b_2 {

    public final Contact_Chat_Act_fro_Notification activity;

    public NotificationAdListener(Contact_Chat_Act_fro_Notification activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.a.a.n.j ad) {
        // Calls a() on the previous ad before replacing it, so the activity holds one ad at a
        // time.
        c.d.b.a.a.n.j oldAd = activity.nativeAd;
        if (oldAd != null) {
            oldAd.a();
        }
        activity.nativeAd = ad;

        FrameLayout frameLayout =
                activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(ad, adView);
        // Clears the placeholder first so repeated loads never stack more than one ad view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
