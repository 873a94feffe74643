package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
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
import b.w.w;

import c.d.b.a.a.d_2;
import c.d.b.a.a.e_2;
import c.d.b.a.a.h;
import c.d.b.a.a.k;
import c.d.b.a.a.n.c_2;
import c.d.b.a.a.n.j;
import c.d.b.a.h.a.a22;
import c.d.b.a.h.a.d3;
import c.d.b.a.h.a.i9;
import c.d.b.a.h.a.m3;
import c.d.b.a.h.a.t12;
import c.d.b.a.h.a.v02;
import app.chat.listeners.NotificationAdLoader;
import app.chat.listeners.NotificationBannerCallback;
import app.chat.listeners.NotificationEmptyListener;
import app.notification.util.SharedPrefsHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Settings screen for three notification preferences. Banner, native and interstitial ads are set
 * up in onCreate.
 */
public class Notification_Act extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ImageView backButton;
    public LinearLayout showNotificationLayout, soundNotificationLayout, vibrateNotificationLayout;
    public SwitchCompat showNotificationSwitch, soundNotificationSwitch, vibrateNotificationSwitch;
    /* Notification Banner ad */
    public FrameLayout adViewContainer;
    public AdView adView;
    public FrameLayout adPlaceholder;
    /*Native Ad*/
    public j nativeAd;
    public UnifiedNativeAdView nativeAdView;
    /* Inrestitial Ad*/
    public h interstitialAd;

    /**
     * Binds the ad_unified_new asset views to the ad's fields. Each optional field is hidden when
     * its value is null, so empty slots show no blank text.
     */
    public final void populateNativeAdView(j nativeAd,
                                           UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // Precondition: nativeAd must be a d3, or this cast throws ClassCastException.
        d3 d = (d3) nativeAd;
        if (d.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                .setImageDrawable(
                    d.c_4.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            // INVISIBLE, unlike the GONE used elsewhere, keeps the price slot's space so the views
            // around it do not shift.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.g());
        }

        if (nativeAd.i() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.i());
        }

        // The star view is only ever hidden here; a non-null value leaves it as the layout defines
        // it.
        if (nativeAd.h() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.b() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
        }
        // Hidden unconditionally, so the text set just above never shows.
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Runs after every asset view is assigned and filled, so the ad is registered against the
        // final bindings.
        adView.setNativeAd(nativeAd);

        k vc = nativeAd.j();

        if (vc.a()) {
            vc.a(new k.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }

    /**
     * Back closes the screen directly when interstitialAd.a() is false, otherwise a.c() is called
     * first. The callback registered below also calls finish().
     */
    @Override
    public void onBackPressed() {

        /* Inrestitial Ad on Back Pressed*/
        if (interstitialAd.a()) {
            interstitialAd.a.c();
        } else {
            finish();
        }
        interstitialAd.a(new c.d.b.a.a.b_2() {
            @Override
            public void a() {
                finish();
    }
             });

    }
    @Override
    public void onClick(View v) {
        // Tapping a row flips its switch, and that change reaches onCheckedChanged, which saves
        // it. Row and switch therefore share one save path.
        SwitchCompat switchCompat;
        switch (v.getId()) {
            case R.id.back:
                // The back icon reuses onBackPressed so it takes the same path as the system back
                // key.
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
                // Unknown ids return before switchCompat is read, which keeps it always assigned
                // at the toggle.
                return;
        }
        switchCompat.setChecked(!switchCompat.isChecked());
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SharedPrefsHelper sharedPrefsHelper;
        String string;
        // Only the three notification switches are handled; any other button is ignored.
        int id = compoundButton.getId();
        if (id != R.id.show_notifcation_switch) {
            if (id != R.id.sound_notifcation_switch) {
                if (id != R.id.vibrate_notifcation_switch) {
                    return;
                }
                sharedPrefsHelper = SharedPrefsHelper.INSTANCE;
                string = getResources().getString(R.string.make_vibration_notification_pref);
            } else {
                sharedPrefsHelper = SharedPrefsHelper.INSTANCE;
                string = getResources().getString(R.string.make_sound_notification_pref);
            }
            sharedPrefsHelper.putBoolean(string, Boolean.valueOf(z), this);
            return;
        }
        // The master switch saves its own value and enables or disables the sound and vibrate
        // controls. Their stored values stay untouched while they are disabled.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.show_notification_pref), Boolean.valueOf(z), this);
        SwitchCompat switchCompat = soundNotificationSwitch;
        switchCompat.setEnabled(z);
        vibrateNotificationSwitch.setEnabled(z);
        soundNotificationLayout.setEnabled(z);
        vibrateNotificationLayout.setEnabled(z);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_);

        /* Inrestitial Ad initialization*/
        interstitialAd = new h(this);
        interstitialAd.a(getResources().getString(R.string.intrestialAd));
        d_2.a_2 requestBuilder = new d_2.a_2();
        requestBuilder.a.a(getResources().getString(R.string.zegar_device));
        String string = getResources().getString(R.string.zegar_device);
        requestBuilder.a.a(string);
        d_2 interstitialRequest = requestBuilder.a();
        interstitialAd.a.a(interstitialRequest.a);

        w.a(Notification_Act.this, new NotificationEmptyListener(Notification_Act.this));
        //Ad Banner
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAd));
        adViewContainer.addView(adView);

        d_2.a_2 bannerRequestBuilder = new d_2.a_2();
        bannerRequestBuilder.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
        d_2 adRequest = bannerRequestBuilder.a();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Banner width in dp, for example 1080 px at density 2.625 gives 411. The cast drops the
        // fraction.
        e_2 adSize = e_2.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        adView.setAdSize(adSize);
        adView.a(adRequest);

        /* NativeAd */
        String string1 = getResources().getString(R.string.nativeID);
        w.a((Object) this, (Object) "context cannot be null");
        a22 adLoaderBuilder = t12.j.b.a(this, string1, new i9());
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so it is not attached here and the root's XML layout params are
        // dropped.
        nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_new, null);
        NotificationAdLoader notificationAdLoader = new NotificationAdLoader(this);
        // Each builder step sits in its own try so that one failing step does not stop the later
        // ones.
        try {
            // the shrunk library methods declare no checked exceptions
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new m3(notificationAdLoader));
        } catch (RemoteException e) {
            w.d("Failed to add google native ad listener", e);
        }
        c.d.b.a.a.l.a_2 videoOptionsBuilder = new c.d.b.a.a.l.a_2();
        videoOptionsBuilder.a = true;
        c.d.b.a.a.l videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeOptionsBuilder = new c_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        c_2 build = nativeOptionsBuilder.a();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new c.d.b.a.h.a.w0(build));
        } catch (RemoteException e2) {
            w.d("Failed to specify native ad options", e2);
        }


        NotificationBannerCallback notificationBannerCallback=new NotificationBannerCallback(this);
        try {
            // The unreachable throw keeps the RemoteException catch legal, since Java rejects
            // catching a checked exception the try block cannot throw.
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new v02(notificationBannerCallback));
        } catch (RemoteException e3) {
            w.d("Failed to set AdListener.", e3);
        }
        c.d.b.a.a.c_2 adLoader = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new c.d.b.a.a.c_2(this, adLoaderBuilder.B0());
        } catch (RemoteException e4) {
            w.c("Failed to build AdLoader.", e4);
        }
            d_2.a_2 nativeRequestBuilder = new d_2.a_2();
        nativeRequestBuilder.a.a("B0687CF922A4AE9513C727FBD2893DC5");
        nativeRequestBuilder.a.a("A86A0D556F68465C49063589837FCF98");
        adLoader.a(nativeRequestBuilder.a());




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
        // Listeners are attached before the stored values are applied. So each setChecked below
        // that changes a switch also writes the value back and applies the master-switch enabling.
        showNotificationSwitch.setOnCheckedChangeListener(this);
        soundNotificationSwitch.setOnCheckedChangeListener(this);
        vibrateNotificationSwitch.setOnCheckedChangeListener(this);

        SwitchCompat switchCompat = showNotificationSwitch;
        SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.INSTANCE;
        Resources resources = getResources();
        // A missing preference reads as true, so all three options start on.
        Boolean valueOf = Boolean.valueOf(sharedPrefsHelper.getBoolean(resources.getString(R.string.show_notification_pref), true, this));
        switchCompat.setChecked(valueOf);
        SwitchCompat switchCompat2 = soundNotificationSwitch;
        SharedPrefsHelper sharedPrefsHelper2 = SharedPrefsHelper.INSTANCE;
        Resources resources2 = getResources();
        Boolean valueOf2 = Boolean.valueOf(sharedPrefsHelper2.getBoolean(resources2.getString(R.string.make_sound_notification_pref), true, this));
        switchCompat2.setChecked(valueOf2);
        SwitchCompat switchCompat3 = vibrateNotificationSwitch;
        SharedPrefsHelper sharedPrefsHelper3 = SharedPrefsHelper.INSTANCE;
        Resources resources3 = getResources();
        Boolean valueOf3 = Boolean.valueOf(sharedPrefsHelper3.getBoolean(resources3.getString(R.string.make_vibration_notification_pref), true, this));
        switchCompat3.setChecked(valueOf3);
        // setChecked calls the listener only when the state changes. If the master switch already
        // matched a stored false, nothing disabled the dependent controls, so this block covers
        // that case.
        if (!showNotificationSwitch.isChecked()) {
            soundNotificationSwitch.setEnabled(false);
            vibrateNotificationSwitch.setEnabled(false);
            soundNotificationLayout.setEnabled(false);
            vibrateNotificationLayout.setEnabled(false);
        }

    }


}
