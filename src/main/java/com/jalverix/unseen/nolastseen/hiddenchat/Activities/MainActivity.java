/*
 * Hosts the main screen: a navigation drawer, a toolbar whose title and delete/refresh icons
 * follow the selection state, banner and interstitial ads, and a three-page ViewPager. onCreate
 * wires views, data stores, ads and listeners. onResume applies chat deletions flagged in shared
 * preferences, checks notification-listener access and then storage write permission, and builds
 * the pager only once both pass. The title, icons, selection count and tab, context and adapter
 * are static fields shared with fragments and listener classes, so they are usable only after
 * onCreate has run. Back presses close the drawer first, then leave any long-press selection mode,
 * and only then exit through an interstitial ad.
 */
package com.jalverix.unseen.nolastseen.hiddenchat.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import app.chat.adapter.ContactListAdapter;
import app.chat.adapter.NoteAdapter;
import app.chat.AudioFragment;
import app.chat.ChatListFragment;
import app.chat.ChatListFragment2;
import app.chat.ChatTabsFragment;
import app.chat.ImageFilesFragment;
import app.chat.MediaFragment;
import app.chat.MediaFragment2;
import app.chat.VideosFragment;
import app.chat.data.ChatRepository;
import app.chat.data.ChatStore;
import app.chat.repository.ContactsRepository;
import app.chat.listeners.DeleteChatsClickListener;
import app.chat.listeners.DismissDialogListener;
import app.chat.listeners.DrawerOpenListener;
import app.chat.listeners.FinishMainDialogClickListener;
import app.chat.listeners.MainActivityActionClickListener;
import app.chat.listeners.MainActivityFinishClickListener;
import app.chat.listeners.MainBackButtonListener;
import app.chat.listeners.MainPageChangeListener;
import app.chat.listeners.MainTabSelectedListener;
import app.chat.listeners.NoOpAdListener;
import app.chat.listeners.OpenNotificationSettingsClickListener;
import app.chat.listeners.RatingSubmitListener;
import app.chat.listeners.RefreshClickListener;
import app.notification.util.SharedPrefsHelper;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The activity is its own drawer listener, so every drawer tap arrives in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public ImageView backButton, menuButton;
    /**
     * Guards setupViewPager so the pager and its fragments are created at most once per activity
     * instance, although both onResume and checkStoragePermission can reach the setup call.
     */
    public Boolean pagerSet = false;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static toolbar views are assigned in onCreate so updateTitle and other classes can change
     * the toolbar without an activity reference; they always point at the views of the most
     * recently created activity.
     */
    public static TextView titleText;
    public static ImageView deleteIcon;
    public static ImageView refreshIcon;

    /**
     * selectedTab picks the idle title in updateTitle. selectedCount is the number of selected
     * items; onCreate resets it to 0, and so does each back press that ends a selection mode.
     */
    public static int selectedTab, selectedCount;
    /**
     * Replaced with a new instance every time setupViewPager runs.
     */
    public static FragmentTitleAdapter fragmentAdapter;
    public Animation rotateAnimation;
    public ChatStore contactDao;
    public ChatRepository messengerContactDao;
    /**
     * Both use ContactsRepository: noteTableDao through the single-argument constructor,
     * noteRecordDao opened on MESSENGER_DB.
     */
    public ContactsRepository noteTableDao, noteRecordDao;
    public InterstitialAd interstitialAd;
    /**
     * Set to this activity in onCreate; updateTitle uses it for preference writes, and the drawer
     * refresh uses it for the local broadcast.
     */
    public static Context context;
    /**
     * True from onResume until a back press reaches the exit path or onDestroy runs.
     */
    public static Boolean isActive = false;
    /**
     * Set by the drawer refresh and cleared 3 seconds after the rotate animation ends, so repeated
     * refresh taps in that window are ignored.
     */
    public Boolean refreshing = false;
    public ProgressDialog progressDialog;
    public FrameLayout adContainer;
    public AdView adView;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public SwitchCompat notificationSwitch;

    /**
     * Sets the toolbar for the current selection state. With items selected it shows the count and
     * the delete icon; otherwise it shows a per-tab title and the refresh icon. It dereferences
     * the static views and context, so it must not run before onCreate.
     */
    public static void updateTitle() {
        if (selectedCount > 0) {
            // For example, selectedCount 3 gives "Selected Items ( 3 )".
            titleText.setText("Selected Items " + "( " + selectedCount + " )");
            deleteIcon.setVisibility(View.VISIBLE);
            refreshIcon.setVisibility(View.GONE);
        } else {
            // A selectedTab outside 0 to 4 leaves the previous title text in place, although the
            // icons and flags below are still reset.
            switch (selectedTab) {
                case 0:
                    titleText.setText("WhatsApp Status");
                    break;
                case 1:
                    titleText.setText("Chat");
                    break;
                case 2:
                    titleText.setText("WhatsApp Media");
                    break;
                case 3:
                    titleText.setText("WhatsApp Audios");
                    break;
                case 4:
                    titleText.setText("WhatsApp Videos");
                    break;
            }
            deleteIcon.setVisibility(View.GONE);
            refreshIcon.setVisibility(View.VISIBLE);
            // Returning to the idle title also clears every long-press flag these keys name, so no
            // list is left in selection mode.
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_images_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_audio_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_video_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_status_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_whats_app_pref", false, context);
            SharedPrefsHelper.INSTANCE.putBoolean("long_pressd_messenger_pref", false, context);
        }
    }

    /**
     * Handles drawer taps. Every branch returns false, so the navigation view does not mark the
     * tapped item as checked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.more_apps:
                // Tries the store app's market: scheme first. If no activity handles it,
                // ActivityNotFoundException falls through to the same developer search as a web
                // page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                }
                break;
            case R.id.share:
                // The shared text uses this app's package name as the store listing id.
                String link = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Please download this Aswome app " + getResources().getString(R.string.app_name_share) + " \n: https://play.google.com/store/apps/details?id=" + link);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Link via"));
                break;
            case R.id.rate_us:
                final Dialog dialog = new Dialog(this);
                // A failure while setting the transparent window background is ignored, and the
                // dialog still shows with its default frame.
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception ignore) {
                }
                // Requesting the no-title feature must come before setContentView, because window
                // features cannot be changed once content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rating_dialoug);
                Button ratingSubmitBtn = dialog.findViewById(R.id.submit);
                final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
                ratingBar.setMax(5);
                ratingBar.setNumStars(5);
                // The submit listener receives both the bar and the dialog, so it handles reading
                // the rating and closing the dialog.
                ratingSubmitBtn.setOnClickListener(new RatingSubmitListener(this, ratingBar, dialog));
                dialog.show();
                break;
            case R.id.privacy_policy:
                androidx.appcompat.app.AlertDialog privacyDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                privacyDialog.setCancelable(true);
                View privacyView = this.getLayoutInflater().inflate(R.layout.privacy_policy, null);
                privacyDialog.setView(privacyView);
                // The Close button's listener is built with this activity rather than the dialog.
                privacyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new DismissDialogListener(this));
                privacyDialog.show();
                break;
            case R.id.feedback:
                sendFeedbackEmail();
                break;
            case R.id.refresh:
                drawerLayout.closeDrawer(Gravity.START);
                // While refreshing is true, a second tap only closes the drawer. No second
                // progress dialog or broadcast is started.
                if (!refreshing) {
                    refreshing = true;
                    try {
                        // The dialog is not cancelable, so it stays up until the delayed callback
                        // set in onCreate dismisses it. Exceptions while building or showing it
                        // are ignored, and the refresh continues.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle("Updating Data...");
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Please wait while updating data");
                        progressDialog.show();
                    } catch (Exception ignore) {

                    }
                    refreshIcon.startAnimation(rotateAnimation);
                    // Receivers registered in this process for the "refresh" action get this
                    // broadcast; LocalBroadcastManager never delivers it outside the app's
                    // process.
                    Intent intent = new Intent("refresh");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                break;
            case R.id.exit:
                // Leaving through the drawer skips the interstitial that the back button path may
                // show.
                startActivity(new Intent(MainActivity.this, Exit_Act.class));
                finish();
                break;
            case R.id.nav_notification:
                // Tapping the row flips the switch. The switch's change listener set in onCreate
                // then stores the new value, so both the row and the switch update the same
                // preference.
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                break;
            case R.id.nav_home:
                drawerLayout.closeDrawer(Gravity.START);
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Ending a selection mode clears its flag, redraws its list so the selection marks
            // disappear, restores that tab's title and the refresh icon, and resets selectedCount.
            if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_pref), false, this)) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_pref), false, this);
                ChatListFragment2.listAdapter.notifyDataSetChanged();
                titleText.setText(getResources().getString(R.string.home));
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                selectedCount = 0;
            } else if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_images_pref), false, this)) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_images_pref), false, this);
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.whatsapp_images));
                ImageFilesFragment.imageAdapter.notifyDataSetChanged();
                selectedCount = 0;
            } else if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_audio_pref), false, this)) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_audio_pref), false, this);
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.whatsapp_audio));
                AudioFragment.audioAdapter.notifyDataSetChanged();
                selectedCount = 0;
            } else if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_video_pref), false, this)) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_video_pref), false, this);
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.whatsapp_videos));
                VideosFragment.videoAdapter.notifyDataSetChanged();
                selectedCount = 0;
            } else if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_saved_files_pref), false, this)) {
                // The saved-files mode has no adapter to redraw here; only the flag, title, icons
                // and count are reset.
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_saved_files_pref), false, this);
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.saved_files));
                selectedCount = 0;
            } else if (SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.long_pressd_messenger_pref), false, this)) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_messenger_pref), false, this);
                deleteIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.chat));
                ChatListFragment.chatAdapter.notifyDataSetChanged();
                selectedCount = 0;
            } else {
                // Drops the static ad references held by the chat fragments before leaving.
                ChatListFragment2.nativeAd = null;
                ChatListFragment.adForChats = null;
                // A loaded interstitial is shown, and Exit_Act starts only when the ad is closed,
                // through the listener attached below. If no ad has loaded, Exit_Act starts at
                // once and the activity finishes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, Exit_Act.class));
                    finish();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivity.this, Exit_Act.class));
                        finish();
                    }
                });
            }
            // Runs after every non-drawer back press, including those that only end a selection
            // mode. Any exception, such as a null selection set, is swallowed so the back press
            // still completes.
            try {
                NoteAdapter.selectedContacts.clear();
            } catch (Exception ignore) {
            }
            isActive = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // The stores take this activity as their context, and later resumes and listeners use
        // these instances.
        contactDao = new ChatStore(this);
        messengerContactDao = new ChatRepository(this);
        noteTableDao = new ContactsRepository(this);
        noteRecordDao = new ContactsRepository(this, ContactsRepository.MESSENGER_DB);
        // Clearing chat_clear_pref at creation stops a flag left over from an earlier run from
        // deleting a chat in the first onResume.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.chat_clear_pref), false, getApplicationContext());
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // Initializes the ads SDK before the banner and interstitial requests below are built.
        MobileAds.initialize(this, new NoOpAdListener(this));
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The banner is created in code and added to the container, so its size can be computed
        // from the screen width before loading.
        adView.setAdUnitId(getString(R.string.bannerAd));
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner width is given in dp: width in pixels divided by density. For
        // example, 1080 px at density 2.625 gives 411.43, and the int cast truncates it to 411 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels/ density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits 3000 ms after the rotation ends before allowing another refresh and
                // dismissing the progress dialog, so the dialog stays up that long past the
                // animation.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshing = false;
                        progressDialog.dismiss();
                    }
                }, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The interstitial is requested once per activity creation; onBackPressed checks isLoaded
        // before showing it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intrestialAd));
        AdRequest.Builder interstitialRequestBuilder = new AdRequest.Builder();
        interstitialRequestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        interstitialRequestBuilder.addTestDevice(getResources().getString(R.string.zegar_device));
        AdRequest interstitialRequest = interstitialRequestBuilder.build();
        interstitialAd.loadAd(interstitialRequest);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new MainBackButtonListener(this));
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.view_pager);
        menuButton = findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new DrawerOpenListener(this));
        titleText = findViewById(R.id.title);
        deleteIcon = findViewById(R.id.delete);
        refreshIcon = findViewById(R.id.refresh);
        // Refresh and delete taps are handled by listener classes that receive this activity,
        // which is why the related fields are public.
        refreshIcon.setOnClickListener(new RefreshClickListener(this));
        deleteIcon.setOnClickListener(new DeleteChatsClickListener(this));
        // The static context is set only after the static views are assigned, so updateTitle has
        // everything it needs from this point on.
        context = this;

        selectedCount = 0;

        // Tab and page changes go to listener classes given this activity; selectedTab is not set
        // in this file.
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // The shared selection set can be null before its adapter exists; only a
        // NullPointerException is ignored here.
        try {
            NoteAdapter.selectedContacts.clear();
        } catch (NullPointerException ignore) {
        }
        // The switch lives inside the action view of the nav_notification menu item, not in the
        // main layout.
        View actionView = navigationView.getMenu().findItem(R.id.nav_notification)
                .getActionView();
        notificationSwitch = actionView.findViewById(R.id.drawer_switch);
        // The switch starts checked when show_notification_pref has never been stored.
        notificationSwitch.setChecked(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.show_notification_pref), true, this));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.show_notification_pref), isChecked, MainActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        ChatListFragment2.nativeAd = null;
        ChatListFragment.adForChats = null;
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.long_pressd_pref), false, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // When chat_clear_pref is set, the entry at the index stored under chat_position_pref (0
        // if absent) is deleted from contactDao, and a refresh broadcast follows.
        if(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.chat_clear_pref), false, this)) {
            // Stays false if NoteAdapter.notes is null or the index is outside it; that case is
            // only logged, and the delete is skipped.
            boolean chatExists = false;
            try {
                // Reading the entry checks that the stored position is still valid
                String title = NoteAdapter.notes.get(SharedPrefsHelper.INSTANCE.getInt(getResources().getString(R.string.chat_position_pref), 0, this)).name;
                chatExists = true;
            } catch (IndexOutOfBoundsException e) {
                System.out.println("chat_position_main_Act_ WhatsApp INdex out Exception==> " + e);
            } catch (Exception e) {
                System.out.println("chat_position_main_Act_ WhatsApp Exception==> " + e);
            }
            if (chatExists) {
                // If the delete throws, the exception is ignored, and the refresh broadcast in the
                // same block is skipped too.
                try {
                    contactDao.delete(NoteAdapter.notes.get(SharedPrefsHelper.INSTANCE
                            .getInt(getResources().getString(R.string.chat_position_pref), 0, this)));
                    System.out.println("chat_position_main_Act==> " + SharedPrefsHelper.INSTANCE.getInt(context.getResources().getString(R.string.chat_position_pref), 0, this));
                    Intent intent = new Intent(getResources().getString(R.string.intent_name_refresh));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } catch (Exception ignore) {
                }
            }
        }

        // The messenger flag deletes the entry from ContactListAdapter.contacts at the same stored
        // position. Unlike the chat path, the refresh broadcast is sent even when that delete
        // throws.
        if(SharedPrefsHelper.INSTANCE.getBoolean(getResources().getString(R.string.chat_clear_messenger_pref), false, this)) {
            try {
                messengerContactDao.delete(ContactListAdapter.contacts.get(SharedPrefsHelper.INSTANCE
                        .getInt(getResources().getString(R.string.chat_position_pref), 0, this)));
            } catch (Exception ignore) {
            }
            Intent intent = new Intent(getResources().getString(R.string.intent_name_refresh_messenger));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Both flags are cleared on every resume, so a flagged deletion runs at most once.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.chat_clear_pref), false, getApplicationContext());
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.chat_clear_messenger_pref), false, getApplicationContext());
        // Without notification-listener access, a non-cancelable dialog is shown. Its OK and
        // cancel taps go to listener classes given this activity and the dialog, and the pager is
        // not built on this resume.
        if (!isNotificationAccessEnabled()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.notification_access_dialog, findViewById(R.id.your_dialog_root_element));
            convertView.setMinimumWidth(100);
            alertDialog.setView(convertView);
            alertDialog.setCancelable(false);
            alertDialog.show();
            try {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ignore) {
            }
            Button buttonOk = convertView.findViewById(R.id.ok_btn);
            ImageView buttonCancel = convertView.findViewById(R.id.cancel_btn);
            buttonOk.setOnClickListener(new OpenNotificationSettingsClickListener(this, alertDialog));
            buttonCancel.setOnClickListener(new FinishMainDialogClickListener(this, alertDialog)
            );
            alertDialog.show();
        } else if (Build.VERSION.SDK_INT > 21) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View convertView = inflater.inflate(R.layout.storage_access_dialog, findViewById(R.id.your_dialog_root_element));
                convertView.setMinimumWidth(100);
                alertDialog.setView(convertView);
                alertDialog.setCancelable(false);
                alertDialog.show();
                try {
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception ignore) {
                }
                Button buttonOk = convertView.findViewById(R.id.ok_btn);
                ImageView buttonCancel = convertView.findViewById(R.id.cancel_btn);
                buttonOk.setOnClickListener(new MainActivityActionClickListener(this, alertDialog));
                buttonCancel.setOnClickListener(new MainActivityFinishClickListener(this, alertDialog));
                alertDialog.show();
            } else {
                // The pager is built once; later resumes skip it because pagerSet stays true.
                if (!pagerSet) {
                    setupViewPager(viewPager);
                    pagerSet = true;
                }
            }
        } else {
            if (!pagerSet) {
                setupViewPager(viewPager);
                pagerSet = true;
            }
        }
        // from_saved_files_pref is cleared on every resume, whichever branch ran above.
        SharedPrefsHelper.INSTANCE.putBoolean(getResources().getString(R.string.from_saved_files_pref), false, this);
    }

    /**
     * Builds the pager once storage write permission is granted. Otherwise it requests the
     * permission with request code 200, unless the ALLOWED flag in the camera_pref preferences is
     * true, and returns without building the pager.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    !getSharedPreferences("camera_pref", Context.MODE_PRIVATE)
                            .getBoolean("ALLOWED", false)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
            return;
        }
        if (!pagerSet) {
            setupViewPager(viewPager);
            pagerSet = true;
        }
    }

    /**
     * Fills a new static adapter with three pages in a fixed order: Status, Chat, Media. Each
     * fragment is added together with its title, so the index of each title matches the index of
     * its fragment.
     */
    public final void setupViewPager(ViewPager viewPager) {
        fragmentAdapter = new FragmentTitleAdapter(getSupportFragmentManager());
        fragmentAdapter.fragments.add(new MediaFragment());
        fragmentAdapter.titles.add("Status");
        fragmentAdapter.fragments.add(new ChatTabsFragment());
        fragmentAdapter.titles.add("Chat");
        fragmentAdapter.fragments.add(new MediaFragment2());
        fragmentAdapter.titles.add("Media");
        viewPager.setAdapter(fragmentAdapter);
        // The tab strip reads the pages from the adapter, so it is bound only once the pager has one.
        SmartTabLayout smartTabLayout = findViewById(R.id.tab);
        smartTabLayout.setViewPager(viewPager);
        // Opens on position 1, the Chat page, rather than the first tab.
        viewPager.setCurrentItem(1);
    }

    public final void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        startActivity(createEmailChooser(emailIntent, "Send via email"));
    }

    // Returns a chooser limited to the apps that handle mailto: links
    public Intent createEmailChooser(Intent emailIntent, CharSequence title) {
        // Mail apps are found by resolving an ACTION_SENDTO intent with a mailto: URI, which
        // matches mail handlers rather than every app that accepts ACTION_SEND.
        Stack<Intent> intentList = new Stack<>();
        Intent mailtoIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));

        List<ResolveInfo> activities = this.getPackageManager()
                .queryIntentActivities(mailtoIntent, 0);

        // Each app that handles mailto: gets its own copy of emailIntent, pinned to that app's
        // package.
        for (ResolveInfo ri : activities) {
            Intent target = new Intent(emailIntent);
            target.setPackage(ri.activityInfo.packageName);
            intentList.add(target);
        }

        if (!intentList.isEmpty()) {
            // remove(0) takes the first pinned intent as the chooser's main target, and the rest
            // become initial intents. For example, with mail apps A, B and C, A is the target and
            // B and C are added as extra entries.
            Intent chooserIntent = Intent.createChooser(intentList.remove(0), title);
            chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
            return chooserIntent;
        } else {
            // With no mailto: handler, the chooser falls back to every app that accepts
            // emailIntent.
            return Intent.createChooser(emailIntent, title);
        }
    }

    /**
     * Pager adapter backed by two parallel lists that setupViewPager fills directly. Fragments and
     * titles must be added in pairs, because getPageTitle looks up titles by fragment position and
     * would throw if titles were shorter.
     */
    public static class FragmentTitleAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentTitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments alone.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Reports whether this package appears in the secure setting that lists enabled notification
     * listeners. A null or empty setting gives false.
     */
    public boolean isNotificationAccessEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // The match is a plain substring test on the package name. For example, a setting
            // containing "com.x/com.x.Svc" matches package "com.x".
            return flat.contains(pkgName);
        }
        return false;
    }
}
