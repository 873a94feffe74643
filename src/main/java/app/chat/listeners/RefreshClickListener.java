/*
 * Starts a data refresh from the main screen. The activity's refreshing flag blocks repeat taps, a
 * non-cancelable progress dialog is shown, the static refresh icon starts rotating, and a local
 * broadcast with action refresh is sent through the static MainActivity.context. Nothing here sets
 * refreshing back to false, so later taps do nothing until other code resets it.
 */
package app.chat.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class RefreshClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.refreshing) {
            // Set before the dialog, so a failure while showing it still counts as a running
            // refresh.
            activity.refreshing = true;
            try {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setTitle("Updating Data...");
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setMessage("Please wait while data is updated");
                activity.progressDialog.show();
            } catch (Exception e) {
                // the progress dialog is optional
            }

            MainActivity.refreshIcon.startAnimation(activity.rotateAnimation);
            Intent intent = new Intent("refresh");
            LocalBroadcastManager.getInstance(MainActivity.context).sendBroadcast(intent);
        }
    }
}
