/*
 * Click handler that sends a tap to the main screen's onBackPressed, so the button acts like the
 * system back key.
 */
package app.chat.listeners;

import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MainBackButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainBackButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
