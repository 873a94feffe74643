/*
 * Click handler that opens the main screen's navigation drawer from the start edge: left in
 * left-to-right layouts, right in right-to-left ones.
 */
package app.chat.listeners;

import android.view.Gravity;
import android.view.View;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class DrawerOpenListener implements View.OnClickListener {

    public final MainActivity activity;

    public DrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
