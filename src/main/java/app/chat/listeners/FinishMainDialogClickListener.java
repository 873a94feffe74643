/*
 * Click handler for a dialog shown over MainActivity that finishes the activity and then dismisses
 * the dialog it was built with.
 */
package app.chat.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class FinishMainDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public FinishMainDialogClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
