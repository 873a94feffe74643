/*
 * Takes each native ad loaded for the messenger chat screen, records it in the activity's nativeAd
 * field and shows it in the fl_adplaceholder frame. The ad_unified layout is inflated, filled by
 * the activity's populateNativeAdView, and then swapped in for the frame's old children.
 */
package app.chat.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger;

public class MessengerAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Contact_Chat_Act_Messenger activity;

    public MessengerAdListener(Contact_Chat_Act_Messenger activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Destroys the previous ad before replacing it, so the activity holds one ad at a
        // time.
        UnifiedNativeAd oldAd = activity.nativeAd;
        if (oldAd != null) {
            oldAd.destroy();
        }
        activity.nativeAd = ad;

        // The activity's current layout must contain fl_adplaceholder for the view calls below to
        // work.
        FrameLayout frameLayout =
                activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        // Binding happens before attaching, so the view is never shown empty.
        activity.populateNativeAdView(ad, adView);
        // Removing old children first keeps exactly one ad view in the frame after each load.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
