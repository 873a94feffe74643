/*
 * Click handler for a dialog over MainActivity that runs the activity's checkStoragePermission and
 * then dismisses the dialog in every case.
 */
package app.chat.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MainActivityActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainActivityActionClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any exception from the permission check becomes a generic error toast instead of
        // propagating, so the dismiss call below still runs.
        try {
            activity.checkStoragePermission();
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.opps_somthing_went_wrong), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
