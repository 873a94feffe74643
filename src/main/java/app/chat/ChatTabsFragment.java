/*
 * Hosts a two-page swipe screen whose pages are ChatListFragment2 and ChatListFragment, with a tab
 * strip bound to the pager. On each page change it resets the shared header in MainActivity and
 * ends any long-press selection mode left on by the media adapters. Those modes are tracked
 * through shared-preference flags and the adapters' static references. The adapter is kept in a
 * static field so other code can reach it.
 */
package app.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;

import app.chat.adapter.NoteAdapter;
import app.notification.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatTabsFragment extends Fragment {

    public static TabPagerAdapter tabAdapter;
    public View rootView;
    public ViewPager viewPager;
    public Context appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        appContext = requireActivity().getApplicationContext();
        // The view is inflated only once and kept, so later calls return the same view with its
        // pager and listeners, and none of them are added twice.
        if (rootView == null) {
            rootView = LayoutInflater.from(appContext).inflate(R.layout.fragment_chat, container, false);
            viewPager = rootView.findViewById(R.id.view_pager);

            // Pages are shown in the order they are added, so the first call fixes page 0 and the
            // second page 1.
            tabAdapter = new TabPagerAdapter(getChildFragmentManager());
            tabAdapter.addFragment(new ChatListFragment2(), getResources().getString(R.string.whatsApp));  //TAB1
            tabAdapter.addFragment(new ChatListFragment(), getResources().getString(R.string.messenger));

            viewPager.setAdapter(tabAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {}
                @Override
                public void onPageSelected(int position)
                {
                    // Every branch sets the same values: the chat title, a visible refresh icon, a
                    // hidden delete icon and selectedTab 1, whichever page is chosen.
                    try {
                        switch (position) {
                            case 0:
                                MainActivity.titleText.setText(getResources().getString(R.string.chat));
                                MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                                MainActivity.deleteIcon.setVisibility(View.GONE);
                                MainActivity.selectedTab = 1;
                                break;
                            case 1:
                                MainActivity.titleText.setText(getResources().getString(R.string.chat));
                                MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                                MainActivity.deleteIcon.setVisibility(View.GONE);
                                MainActivity.selectedTab = 1;
                                break;
                            case 2:

                                MainActivity.titleText.setText(getResources().getString(R.string.chat));
                                MainActivity.refreshIcon.setVisibility(View.VISIBLE);
                                MainActivity.deleteIcon.setVisibility(View.GONE);
                                MainActivity.selectedTab = 1;
                                break;

                        }

                        // Each flag below is read with a default of false; if set, it is cleared
                        // and the matching static adapter is told to redraw, so selection state
                        // shown on another page does not carry over.
                        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_pref), false, appContext)) {
                            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_pref), false, appContext);
                            ChatListFragment2.listAdapter.notifyDataSetChanged();
                        }

                        //Stop adapter operation status fragment
                        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_status_pref), false, appContext)) {
                            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_status_pref), false, appContext);
                            // If any of these static adapters is null, the exception stops the
                            // remaining flag checks and the count reset below.
                            MediaFragment.statusAdapter.notifyDataSetChanged();
                        }

                        //Stop adapter operation image fragment
                        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_images_pref), false, appContext)) {
                            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_images_pref), false, appContext);
                            ImageFilesFragment.imageAdapter.notifyDataSetChanged();
                        }

                        //Stop adapter operation audio fragment
                        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_audio_pref), false, appContext)) {
                            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_audio_pref), false, appContext);
                            AudioFragment.audioAdapter.notifyDataSetChanged();
                        }

                        //Stop adapter operation video fragment
                        if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_video_pref), false, appContext)) {
                            SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_video_pref), false, appContext);
                            VideosFragment.videoAdapter.notifyDataSetChanged();
                        }
                        // Reset after the adapters so the selection count agrees with the redrawn,
                        // unselected lists.
                        MainActivity.selectedCount = 0;

                    } catch (Exception e) {
                    }

                    // In its own try so the contact selection is cleared even when the block above
                    // threw.
                    try {
                        NoteAdapter.selectedContacts.clear();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Bound after the pager has its adapter, so the strip can take its tab labels from
            // getPageTitle.
            SmartTabLayout viewPagerTab = rootView.findViewById(R.id.viewpagertab);
            viewPagerTab.setViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        return rootView;
    }

    /**
     * Keeps fragments and titles in two lists that stay index-aligned, because addFragment is the
     * only place that appends to them.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list; with the two pages added above it is 2.
            return fragments.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so position 1 gives the second title added.
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. The pager calls this only when its fragment manager has
            // no fragment for the position yet.
            return fragments.get(position);
        }
    }
}
