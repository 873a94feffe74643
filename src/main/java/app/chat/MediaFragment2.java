/*
 * Hosts a swipeable pager of three media tabs (images, videos, audio) under a tab strip and keeps
 * the main screen's header and selection state in step with the page shown. The first onCreateView
 * inflates the layout, fills a static MediaPagerAdapter with the three child fragments and their
 * titles, and wires a page listener. Later calls return the cached root view. On each page change
 * the listener sets the header text, the icon visibility and MainActivity.selectedTab, switches
 * off every long-press selection flag that is on, redraws the matching lists and zeroes
 * MainActivity.selectedCount.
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

import java.util.ArrayList;
import java.util.List;

import app.notification.util.SharedPrefsHelper;

public class MediaFragment2 extends Fragment
{
    /**
     * Static, so other classes can reach the adapter; a new adapter is assigned only when this
     * fragment first inflates its view.
     */
    public static MediaFragment2.MediaPagerAdapter pagerAdapter;
    public View mRoot;
    public ViewPager mViewPager;
    /**
     * Application context, used both for inflating the layout and for every preference read and
     * write below.
     */
    public Context appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.appContext = requireActivity().getApplicationContext();

        // mRoot outlives a view recreation, so the pager, the adapter and the listener are built
        // once per fragment instance; any later call returns the same root.
        if (mRoot == null) {

            mRoot = LayoutInflater.from(this.appContext).inflate( R.layout.fragment_media_frag, viewGroup, false );
            mViewPager = mRoot.findViewById(R.id.view_pager);
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than to the activity's.
            pagerAdapter = new MediaPagerAdapter( getChildFragmentManager() );

            // Fragments and titles are added in pairs, so index i in one list matches index i in
            // the other; the order here (images 0, videos 1, audio 2) is the page order.
            pagerAdapter.fragments.add(new ImageFilesFragment());
            pagerAdapter.pageTitles.add("Images");
            pagerAdapter.fragments.add(new VideosFragment());
            pagerAdapter.pageTitles.add("Videos");
            pagerAdapter.fragments.add(new AudioFragment());
            pagerAdapter.pageTitles.add("Audio");

            // The adapter is attached after both lists are filled, so the pager reads a count of 3
            // when it first lays out.
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions 1 and 2 share one branch. Both branches set the same header,
                    // visibilities and selectedTab 2 (the Media title). Any other position leaves
                    // the header untouched.
                    if (position != 0) {
                        if (position == 1 || position == 2) {
                            MainActivity.titleText.setText(MediaFragment2.this.getResources().getString(R.string.whatsapp_media));
                            MainActivity.refreshIcon.setVisibility( View.VISIBLE );
                            MainActivity.deleteIcon.setVisibility( View.GONE );
                            MainActivity.selectedTab = 2;
                        }
                    } else {
                        MainActivity.titleText.setText(MediaFragment2.this.getResources().getString(R.string.whatsapp_media));
                        MainActivity.refreshIcon.setVisibility( View.VISIBLE );
                        MainActivity.deleteIcon.setVisibility(View.GONE);
                        MainActivity.selectedTab = 2;
                    }

                    // leave any active selection mode when the tab changes
                    if (SharedPrefsHelper.INSTANCE.getBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_pref ), false, appContext )) {
                        // Each flag is cleared before its list's notifyDataSetChanged() runs, so
                        // that list sees selection mode already off.
                        SharedPrefsHelper.INSTANCE.putBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_pref ), false, appContext );
                        // Each list is reached through a static adapter field on its fragment, and
                        // each flag is checked first, so only lists that were in selection mode
                        // are redrawn.
                        ChatListFragment2.listAdapter.notifyDataSetChanged();
                    }
                    if (SharedPrefsHelper.INSTANCE.getBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_status_pref ), false, appContext )) {
                        SharedPrefsHelper.INSTANCE.putBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_status_pref ), false, appContext );
                        MediaFragment.statusAdapter.notifyDataSetChanged();
                    }
                    if (SharedPrefsHelper.INSTANCE.getBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_images_pref ), false, appContext )) {
                        SharedPrefsHelper.INSTANCE.putBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_images_pref ), false, appContext );
                        ImageFilesFragment.imageAdapter.notifyDataSetChanged();
                    }
                    if (SharedPrefsHelper.INSTANCE.getBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_audio_pref ), false, appContext )) {
                        SharedPrefsHelper.INSTANCE.putBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_audio_pref ), false, appContext );
                        AudioFragment.audioAdapter.notifyDataSetChanged();
                    }
                    if (SharedPrefsHelper.INSTANCE.getBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_video_pref ), false, appContext )) {
                        SharedPrefsHelper.INSTANCE.putBoolean( MediaFragment2.this.getResources().getString( R.string.long_pressd_video_pref ), false, appContext );
                        VideosFragment.videoAdapter.notifyDataSetChanged();
                    }
                    // Reset after every flag is handled, whether or not any was set, so the next
                    // long press counts up from 0.
                    MainActivity.selectedCount = 0;
                }
            });
            SmartTabLayout smartTabLayout = mRoot.findViewById( R.id.viewpagertab );
            // setViewPager builds one tab per page from getPageTitle, so the labels are the three
            // strings added above.
            smartTabLayout.setViewPager(mViewPager);
            return this.mRoot;
        }
        // Returns the cached view, so the pager keeps its adapter and listener from the first
        // call.
        return this.mRoot;

    }

    /**
     * The page count comes from fragments alone, so a title list shorter than fragments throws in
     * getPageTitle(i) for the missing index.
     */
    public static class MediaPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page fragments in page order; getCount() and getItem() read only this list.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        /**
         * Tab labels, matched to fragments by index.
         */
        public final List<String> pageTitles = new ArrayList<>();

        public MediaPagerAdapter(FragmentManager fragmentManager) {
            super( fragmentManager );
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.pageTitles.get( position );
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreateView; FragmentPagerAdapter calls getItem only
            // when its manager holds no fragment for that position yet.
            return this.fragments.get( position );
        }
    }
}
