/*
 * Shows the exit layout, starts ad SDK initialization with a listener bound to this screen, and
 * wires two buttons. ok_btn closes every activity in the task through finishAffinity, while
 * cancel_btn starts MainActivity again and closes this screen.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import app.chat.listeners.ExitAdLoadListener;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

/**
 * Exit screen that MainActivity hands over to after finishing itself. One button leaves the app,
 * the other goes back to a new MainActivity.
 */
public class Exit_Act extends AppCompatActivity {

    public Button exitButton, stayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // initialize runs asynchronously and calls ExitAdLoadListener when it completes.
        MobileAds.initialize(this, new ExitAdLoadListener(this));
        exitButton = findViewById(R.id.ok_btn);
        stayButton = findViewById(R.id.cancel_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity and the ones below it in the same task, not just this
                // screen.
                finishAffinity();
            }
        });
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity finished before starting this screen, so it is started again.
                startActivity(new Intent(Exit_Act.this, MainActivity.class));
                // Finishing keeps this screen out of the back stack behind the new MainActivity.
                finish();
            }
        });
    }
}
