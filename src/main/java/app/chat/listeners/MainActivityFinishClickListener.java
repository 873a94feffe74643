/*
 * Click handler that closes MainActivity and the dialog it was given: finish is called on the
 * activity first, then the dialog is dismissed.
 */
package app.chat.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MainActivityFinishClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainActivityFinishClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
