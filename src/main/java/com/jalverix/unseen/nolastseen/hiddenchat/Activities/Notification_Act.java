/*
 * Shows a settings screen with three notification switches and surrounds it with an interstitial,
 * an adaptive banner and a native ad. onCreate starts all three ad loads, then finds the rows and
 * switches, registers this activity as their listener and restores each switch from
 * SharedPrefsHelper. A row click flips its switch, and onCheckedChanged saves the new value. The
 * show switch also enables or disables the sound and vibrate controls. The back button and the
 * system back key both go through onBackPressed, so both get the interstitial handling.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.chat.listeners.NotificationAdLoader;
import app.chat.listeners.NotificationBannerCallback;
import app.chat.listeners.NotificationEmptyListener;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * The activity is the single click listener for the back button and the three rows, and the single
 * checked-change listener for the three switches; each callback picks its action by view id.
 */
public class Notification_Act extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ImageView backButton;
    /**
     * Rows whose click only flips the matching switch, so tapping anywhere on a row behaves like
     * tapping its switch.
     */
    public LinearLayout showNotificationLayout, soundNotificationLayout, vibrateNotificationLayout;
    /**
     * Switch states mirror stored booleans; sound and vibrate stay disabled while show is
     * unchecked.
     */
    public SwitchCompat showNotificationSwitch, soundNotificationSwitch, vibrateNotificationSwitch;
    /* Notification Banner ad */
    public FrameLayout adViewContainer;
    /**
     * The banner is built in code rather than the layout so its adaptive size can be computed from
     * the screen width before loading.
     */
    public AdView adView;
    /**
     * Found in onCreate; nothing in this class adds the inflated nativeAdView to it.
     */
    public FrameLayout adPlaceholder;
    /*Native Ad*/
    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAdView nativeAdView;
    /* Inrestitial Ad*/
    public InterstitialAd interstitialAd;

    /**
     * Binds each asset view by id inside the inflated native layout, then fills or hides it from
     * the ad's data; the view lookups must run first because every later getter reads these
     * bindings.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd,
                                           UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Optional assets follow one rule: a null value hides the view with GONE, a present value
        // makes it VISIBLE and sets its content.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                .setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price uses INVISIBLE instead of GONE, so a missing price keeps its space and the
        // neighbouring views do not shift.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Star rating is only hidden when absent; this method never fills it or makes it visible.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Registering the ad comes after all asset views are bound and filled, so the view it
        // registers already holds the final content.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // The lifecycle callback is attached only for ads with video; its end handler does
        // nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Back closes the screen directly when interstitialAd.isLoaded() is false, otherwise show() is
     * called first. The callback registered below also calls finish().
     */
    @Override
    public void onBackPressed() {

        /* Inrestitial Ad on Back Pressed*/
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
    }
             });

    }
    @Override
    public void onClick(View v) {
        SwitchCompat switchCompat;
        // Back is routed through onBackPressed so it gets the same interstitial handling as the
        // system key; the row cases only choose a switch, and unknown ids return.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.show_notifcation_layout:
                switchCompat = showNotificationSwitch;
                break;
            case R.id.sound_notifcation_layout:
                switchCompat = soundNotificationSwitch;
                break;
            case R.id.vibrate_notifcation_layout:
                switchCompat = vibrateNotificationSwitch;
                break;
            default:
                return;
        }
        // Flipping the switch fires onCheckedChanged, which is where the value is saved, so this
        // method never writes preferences itself.
        switchCompat.setChecked(!switchCompat.isChecked());
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String prefKey;
        int id = compoundButton.getId();
        // The sound and vibrate switches only store their own key; any id other than the three
        // switches returns without writing.
        if (id != R.id.show_notifcation_switch) {
            if (id != R.id.sound_notifcation_switch) {
                if (id != R.id.vibrate_notifcation_switch) {
                    return;
                }
                prefKey = getResources().getString(R.string.make_vibration_notification_pref);
            } else {
                prefKey = getResources().getString(R.string.make_sound_notification_pref);
            }
            SharedPrefsHelper.INSTANCE.putBoolean(prefKey, isChecked, this);
            return;
        }
        // The show switch stores its value and then enables or disables the dependent switches and
        // rows; their stored values are left as they were.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.show_notification_pref), isChecked, this);
        soundNotificationSwitch.setEnabled(isChecked);
        vibrateNotificationSwitch.setEnabled(isChecked);
        soundNotificationLayout.setEnabled(isChecked);
        vibrateNotificationLayout.setEnabled(isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_notification_);

        /* Inrestitial Ad initialization*/
        interstitialAd = new InterstitialAd(this);
        // The interstitial starts loading at creation so it has the whole visit to become ready
        // before back is pressed.
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialAd));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        requestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        AdRequest interstitialRequest = requestBuilder.build();
        interstitialAd.loadAd(interstitialRequest);

        MobileAds.initialize(Notification_Act.this, new NotificationEmptyListener(Notification_Act.this));
        //Ad Banner
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAd));
        adViewContainer.addView(adView);

        AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
        bannerRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = bannerRequestBuilder.build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Adaptive banners take a width in dp, found as pixels divided by density; for example
        // 1080 px at density 2.625 gives 411 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        /* NativeAd */
        String nativeAdUnitId = getResources().getString(R.string.nativeID);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, nativeAdUnitId);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so the view is detached until something adds it to a container.
        nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_new, null);
        NotificationAdLoader notificationAdLoader = new NotificationAdLoader(this);
        adLoaderBuilder.forUnifiedNativeAd(notificationAdLoader);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in the native ad starts muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);


        NotificationBannerCallback notificationBannerCallback=new NotificationBannerCallback(this);
        adLoaderBuilder.withAdListener(notificationBannerCallback);
        // The loader is built only after the unit id, ad handler, options and listener are set,
        // since the builder's settings apply only to loaders built afterward.
        AdLoader adLoader = adLoaderBuilder.build();
        AdRequest.Builder nativeRequestBuilder = new AdRequest.Builder();
        nativeRequestBuilder.addTestDevice("B0FFA739A9974EE4E972203F851AFB62");
        nativeRequestBuilder.addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB");
        adLoader.loadAd(nativeRequestBuilder.build());




        backButton = findViewById(R.id.back);
        showNotificationLayout = findViewById(R.id.show_notifcation_layout);
        soundNotificationLayout = findViewById(R.id.sound_notifcation_layout);
        vibrateNotificationLayout = findViewById(R.id.vibrate_notifcation_layout);
        showNotificationSwitch = findViewById(R.id.show_notifcation_switch);
        soundNotificationSwitch = findViewById(R.id.sound_notifcation_switch);
        vibrateNotificationSwitch = findViewById(R.id.vibrate_notifcation_switch);
        backButton.setOnClickListener(this);
        showNotificationLayout.setOnClickListener(this);
        soundNotificationLayout.setOnClickListener(this);
        vibrateNotificationLayout.setOnClickListener(this);
        // Listeners are attached before the stored values are restored. A restore that changes a
        // switch's state therefore runs onCheckedChanged, which writes back the same value and
        // applies the enable rule.
        showNotificationSwitch.setOnCheckedChangeListener(this);
        soundNotificationSwitch.setOnCheckedChangeListener(this);
        vibrateNotificationSwitch.setOnCheckedChangeListener(this);

        // A missing key reads as true, so all three switches start on until the user changes them.
        showNotificationSwitch.setChecked(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.show_notification_pref), true, this));
        soundNotificationSwitch.setChecked(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.make_sound_notification_pref), true, this));
        vibrateNotificationSwitch.setChecked(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.make_vibration_notification_pref), true, this));
        // setChecked fires the listener only when the state actually changes. When restoring
        // leaves the show switch unchecked without a change, no callback runs, so the dependent
        // controls are disabled here explicitly.
        if (!showNotificationSwitch.isChecked()) {
            soundNotificationSwitch.setEnabled(false);
            vibrateNotificationSwitch.setEnabled(false);
            soundNotificationLayout.setEnabled(false);
            vibrateNotificationLayout.setEnabled(false);
        }

    }


}
