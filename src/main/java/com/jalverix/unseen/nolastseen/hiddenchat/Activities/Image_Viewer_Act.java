/*
 * Copies the file paths from one of two static media lists, hands them to MediaSliderAdapter, and
 * moves the ViewPager to the requested index.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.ImageFilesFragment;
import app.chat.MediaFragment;
import app.chat.adapter.MediaSliderAdapter;
import app.chat.model.MediaItem;
import app.notification.util.SharedPrefsHelper;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import java.util.ArrayList;

/**
 * Pages through the Status list (from_status_pref true) or the Images list, starting at the tapped
 * item, whose index comes as the String extra "pos".
 */
public class Image_Viewer_Act extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ArrayList<String> paths = new ArrayList<>();
        // The pref chooses the source, and its default of false selects the images list. The
        // static list is copied once here, so the pager shows the list as it was at creation.
        for (MediaItem item : SharedPrefsHelper.INSTANCE.getBoolean(getString(R.string.from_status_pref), false, this)
                ? MediaFragment.items : ImageFilesFragment.imageFiles) {
            paths.add(item.path);
        }
        ViewPager viewPager = findViewById(R.id.viewer_pager);
        viewPager.setAdapter(new MediaSliderAdapter(this, paths));
        // The index arrives as a String and is parsed, so "3" opens the pager on its fourth page.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("pos")));
    }
}
