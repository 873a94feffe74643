/*
 * Closes the dialog on any button click. Which button was pressed is ignored, and the activity
 * argument is not stored.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(MainActivity mainActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
