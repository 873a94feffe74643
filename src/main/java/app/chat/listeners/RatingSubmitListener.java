/*
 * Reads the RatingBar when submit is pressed and branches on its float value. The dialog is
 * dismissed only after a branch has launched the store or the feedback mail.
 */
package app.chat.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

/**
 * Submit button of the rate-us dialog: four or five stars open the store listing, fewer open the
 * feedback mail. With no star chosen it only asks for one and the dialog stays open.
 */
public class RatingSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RatingBar ratingBar;
    public final Dialog dialog;

    public RatingSubmitListener(MainActivity activity, RatingBar ratingBar, Dialog dialog) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        float rating = ratingBar.getRating();
        // getRating returns a float, and zero means no star was chosen. The early return skips
        // dismiss, so the user can still pick a rating.
        if (rating == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.rating_choose_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // A value such as 3.5, where the bar's step allows it, goes to the feedback branch. Only
        // 4.0 and above reach the store.
        if (rating >= 4) {
            // As the drawer's more_apps item: the store app first, the web page if nothing
            // handles market: links.
            String packageName = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // The https fallback runs only when the market intent finds no handler. An
                // exception from this second launch is not caught.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            activity.sendFeedbackEmail();
        }
        dialog.dismiss();
    }
}
