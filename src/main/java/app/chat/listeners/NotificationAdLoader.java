package app.chat.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Notification_Act;

public class NotificationAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Notification_Act activity;

    public NotificationAdLoader(Notification_Act activity) {
        this.activity = activity;
    }

    /**
     * Replaces the held ad: the old one is destroyed before the new one is stored. This is skipped
     * when none is held yet.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        UnifiedNativeAd previousNativeAd = activity.nativeAd;
        if (previousNativeAd != null) {
            previousNativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        activity.populateNativeAdView(nativeAd, activity.nativeAdView);
        // Clearing first leaves a single child in the frame. Android throws if a view that is
        // still attached gets added again.
        frameLayout.removeAllViews();
        frameLayout.addView(activity.nativeAdView);
    }
}
