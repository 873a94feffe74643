/*
 * Click handler for a dialog over MainActivity that opens the system notification listener
 * settings screen and then dismisses the dialog.
 */
package app.chat.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class OpenNotificationSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public OpenNotificationSettingsClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task. A failure to
            // start it, such as no activity handling the action, becomes an error toast, and the
            // dialog is dismissed either way.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
