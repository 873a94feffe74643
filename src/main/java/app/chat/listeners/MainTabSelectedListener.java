/*
 * Moves the main pager to whichever tab is picked, with a smooth scroll. Reselecting or leaving a
 * tab does nothing.
 */
package app.chat.listeners;

import com.google.android.material.tabs.TabLayout;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // The tab position is passed straight through as the pager index. Any exception from
            // the pager is ignored.
            activity.viewPager.setCurrentItem(tab.getPosition(), true);
        } catch (Exception ignored) {
        }
    }
}
