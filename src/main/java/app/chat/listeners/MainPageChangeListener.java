/*
 * Keeps the main screen's header and selection state in step with the visible page. When a page is
 * picked, its title is set, the refresh icon is shown, the delete icon is hidden and the shared
 * selectedTab is updated. The shared selected count is then zeroed. Any long-press flag still set
 * in shared preferences is cleared and its adapter refreshed, and NoteAdapter's selected contacts
 * are emptied. Scroll callbacks do nothing.
 */
package app.chat.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import app.chat.ChatListFragment2;
import app.chat.MediaFragment;
import app.chat.VideosFragment;
import app.chat.AudioFragment;
import app.chat.ImageFilesFragment;
import app.chat.adapter.NoteAdapter;
import app.notification.util.SharedPrefsHelper;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Used only for resources and as the shared preferences context.
     */
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 4 map to the status, chat, media, saved files and videos titles. Any other
        // position leaves the title, bars and selectedTab unchanged.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                        } else {
                            MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_videos));
                            // The normal bar returns and the selection bar goes.
                            MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                            MainActivity.deleteIcon.setVisibility(View.GONE);
                            // Selecting page 4 sets selectedTab to 4. Every branch keeps
                            // selectedTab equal to the page index.
                            MainActivity.selectedTab = 4;
                        }
                    } else {
                        MainActivity.titleText.setText(activity.getResources().getString(R.string.saved_files));
                        MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                        MainActivity.deleteIcon.setVisibility(View.GONE);
                        MainActivity.selectedTab = 3;
                    }
                } else {
                    MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_media));
                    MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                    MainActivity.deleteIcon.setVisibility(View.GONE);
                    MainActivity.selectedTab = 2;
                }
            } else {
                MainActivity.titleText.setText(activity.getResources().getString(R.string.chat));
                MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                MainActivity.deleteIcon.setVisibility(View.GONE);
                MainActivity.selectedTab = 1;
            }
        } else {
            MainActivity.titleText.setText(activity.getResources().getString(R.string.whatsapp_status));
            MainActivity.refreshIcon.setVisibility(View.VISIBLE);
            MainActivity.deleteIcon.setVisibility(View.GONE);
            MainActivity.selectedTab = 0;
        }
        // Runs for every position, including ones outside 0 to 4, so the selected count is zeroed
        // on each page change.
        MainActivity.selectedCount = 0;
        // All flag checks share one try. An exception in one, for example from an adapter that is
        // null, skips the checks after it.
        try {
            // Each flag is cleared before its adapter refreshes, so a second page change finds it
            // false and does nothing.
            if (SharedPrefsHelper.INSTANCE.getBoolean(activity.getResources().getString(R.string.long_pressd_pref),false,activity)) {
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_pref),false,activity);

                // The general flag refreshes ChatListFragment2's adapter, not NoteAdapter.
                ChatListFragment2.listAdapter.notifyDataSetChanged();
            }
            // Status
            if (SharedPrefsHelper.INSTANCE.getBoolean(activity.getResources().getString(R.string.long_pressd_status_pref),false,activity)) {
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_status_pref),false,activity);
                MediaFragment.statusAdapter.notifyDataSetChanged();
            }
            if (SharedPrefsHelper.INSTANCE.getBoolean(activity.getResources().getString(R.string.long_pressd_images_pref),false,activity)) {
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_images_pref),false,activity);

                ImageFilesFragment.imageAdapter.notifyDataSetChanged();
            }
            if (SharedPrefsHelper.INSTANCE.getBoolean(activity.getResources().getString(R.string.long_pressd_audio_pref),false,activity)) {
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_audio_pref),false,activity);
                AudioFragment.audioAdapter.notifyDataSetChanged();
            }
            if (SharedPrefsHelper.INSTANCE.getBoolean(activity.getResources().getString(R.string.long_pressd_video_pref),false,activity)) {
                SharedPrefsHelper.INSTANCE.putBoolean(activity.getResources().getString(R.string.long_pressd_video_pref),false,activity);

                VideosFragment.videoAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        // Kept in a separate try so the selection is still cleared when a flag check above throws.
        try {
            NoteAdapter.selectedContacts.clear();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
