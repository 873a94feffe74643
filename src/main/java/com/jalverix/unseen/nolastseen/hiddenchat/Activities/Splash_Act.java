/*
 * Runs a full-screen splash screen that clears two long-press flags, starts loading an
 * interstitial, and animates a percentage counter. Then it either shows the ad or opens
 * MainActivity. onResume posts mRunnable after splashDelay and starts a background thread that
 * raises progress to 100 in 60 ms steps, posting each UI update to the main-thread handler. onStop
 * removes the pending runnable, so leaving the screen cancels the move to MainActivity until the
 * next resume posts it again.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

public class Splash_Act extends AppCompatActivity {
    public Handler handler;
    public Runnable mRunnable;
    /**
     * splashDelay is in milliseconds; progress goes from 0 to 100 and is shared between the
     * counting thread and the posted UI updates.
     */
    public int splashDelay = 5000, progress = 0;
    public Boolean isLoaded;
    public TextView progressText;
    /* Inrestitial Ad*/
    public InterstitialAd interstitialAd;
    public String testDeviceWhite, testDeviceS8, testDeviceJ5;
    public ProgressBar progressBar;
    private final Runnable updateProgressbarTask = new Runnable() {

        @Override
        public void run() {
            progress++;
            progressBar.setProgress(progress);
            isLoaded = false;
        }
    };

    /**
     * Empty body, so the back key is ignored while the splash runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before content is added, so this call and the
        // fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Both long-press flags are reset to false on every launch.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_pref), false, this);
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_images_pref), false, this);
        progressText = findViewById(R.id.textView);

        testDeviceWhite = getResources().getString(R.string.test_device_white);
        testDeviceS8 = getResources().getString(R.string.vicky_s8);
        testDeviceJ5 = getResources().getString(R.string.test_device_j5);
        progressBar = findViewById(R.id.progrezzbars);
        /* Inrestitial Ad initialization*/
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialAd));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice(testDeviceJ5);
        requestBuilder.addTestDevice(testDeviceWhite);
        requestBuilder.addTestDevice(testDeviceS8);
        requestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        AdRequest adRequest = requestBuilder.build();
        // Loading starts here so the ad has the whole delay to become ready before mRunnable
        // checks isLoaded.
        interstitialAd.loadAd(adRequest);


        // Created on the main thread, so posted runnables run there and can touch views.
        handler = new Handler();
        // Starts MainActivity directly when interstitialAd.isLoaded() is false, otherwise shows it.
        // The callback registered afterward also starts MainActivity and finishes.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(Splash_Act.this, MainActivity.class));
                    finish();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(Splash_Act.this, MainActivity.class));
                        finish();
                    }
                });
            }
        };

    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules a fresh delay and restarts the counter from 0 on a new thread.
        handler.postDelayed(mRunnable, splashDelay);
        progress = 0;
        new Thread(new Runnable() {

            public void run() {
                // Each pass adds 1 and then sleeps 60 ms, so reaching 100 takes about 100 × 60 =
                // 6000 ms; the 5000 ms runnable therefore usually fires when the counter is around
                // 83.
                while (true) {
                    int current = progress;
                    if (current < 100) {
                        progress = current + 1;
                        // Views may only change on the main thread, so each step posts its update
                        // to the handler instead of setting views here.
                        handler.post(new Runnable() {

                            public void run() {
                                // progress is read when the posted runnable runs, so the label can
                                // show a value the thread has already moved past.
                                progressBar.setProgress(progress);
                                progressText.setText(progress + " %");
                                // Above 50 % the label uses colorAccent; at 50 or below it is
                                // white.
                                if (progress > 50) {
                                    progressText.setTextColor(getResources().getColor(R.color.colorAccent));
                                } else {
                                    progressText.setTextColor(Color.WHITE);
                                }
                            }
                        });
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            }
        }).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removing the pending runnable stops a stopped splash from opening MainActivity; the
            // try blocks let onStop finish even if removal throws.
            handler.removeCallbacks(mRunnable);
        } catch (Exception ignore) {
        }
        try {
            handler.removeCallbacks(updateProgressbarTask);
        } catch (Exception ignore) {
        }
    }
}
