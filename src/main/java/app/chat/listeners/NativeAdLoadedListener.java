/*
 * Shows each newly loaded native ad in the activity's placeholder and keeps one ad referenced on
 * the activity. The previous ad is destroyed, and the new one is stored on the activity. A fresh
 * ad view is then inflated and filled by the activity, and it replaces whatever the placeholder
 * held.
 */
package app.chat.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Contact_Chat_Act_Messenger_for_notification;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Contact_Chat_Act_Messenger_for_notification activity;

    public NativeAdLoadedListener(Contact_Chat_Act_Messenger_for_notification chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        UnifiedNativeAd previousNativeAd = activity.nativeAd;
        if (previousNativeAd != null) {
            // Destroyed before the field is overwritten, since afterwards no reference to it
            // remains here.
            previousNativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so the view is attached only when added to the placeholder
        // below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(unifiedNativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
