/*
 * Robolectric tests that drive the real MainActivity's top page 2 and its nested pager of image,
 * video and audio sub-tabs. setUp writes five 2 KB files into each folder under external storage,
 * grants the permission and listener setting the activity checks, then starts the activity, turns
 * to page 2 and drains the main looper. The helpers tab(), row(), chosen() and dialog() pick a
 * sub-tab, lay out the window so rows get bound, and inspect the started chooser intents or the
 * confirmation dialog. Static selection state in MainActivity and the fragments outlives each
 * activity, so setUp resets it before every test.
 */
package app.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Image_Viewer_Act;
import com.jalverix.unseen.nolastseen.hiddenchat.Activities.MainActivity;
import com.jalverix.unseen.nolastseen.hiddenchat.Service.NotificationService;
import com.madahdanar.unseen.nolastseen.hiddenchat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.IntStream;

import app.notification.util.SharedPrefsHelper;

/** Issue 7: the Media page (Images, Videos, Audio sub-tabs) of the real MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MediaPageTest {
    /**
     * Indexed by the sub-tab number t that every test loops over, so file(t, n) lands in that
     * tab's folder.
     */
    static final String[] DIRS = {"WhatsApp Images", "WhatsApp Video", "WhatsApp Audio"};
    // Listed names descending; with ads on, rows are 0,1,2,[ad],4,5,[ad], so row 4 is item 3.
    static final String[][] FILES = {
            {"i5.jpg", "i4.jpg", "i3.png", "i2.mp4", "i1.jpg"},
            {"v5.mp4", "v4.mp4", "v3.3gp", "v2.mp4", "v1.mp4"},
            {"a5.aac", "a4.mp3", "a3.m4a", "a2.opus", "a1.mp3"}};
    /**
     * The view per sub-tab that takes taps and long-presses for selection: the thumbnail for
     * images, the whole row for videos and audio.
     */
    static final int[] TARGET = {R.id.imageView, R.id.main_layout, R.id.main_layout};
    /**
     * Keys the tests read with getBoolean(key, true, app), so a false result proves the app wrote
     * false when the selection ended.
     */
    static final String[] PREFS = {"long_pressd_images_pref", "long_pressd_video_pref", "long_pressd_audio_pref"};

    Application app;
    ActivityController<MainActivity> main;
    MainActivity act;
    /**
     * The pager nested inside MediaFragment2, which holds the three sub-tabs.
     */
    ViewPager sub;

    /**
     * Registered under MediaStore.AUTHORITY by selectAndDeleteFromHeader, so the app's MediaStore
     * lookups and deletes reach this provider and can be checked.
     */
    public static class FakeMediaStore extends ContentProvider {
        final List<String> paths = new ArrayList<>();
        final List<Uri> deleted = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one _id row equal to the 1-based index of args[0] in paths, or an empty cursor.
         * With paths filled in FILES[0] order, i5.jpg gives 1 and i2.mp4 gives 4. A call with null
         * or empty selection args would throw here.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            if (paths.contains(args[0])) c.addRow(new Object[]{paths.indexOf(args[0]) + 1L});
            return c;
        }
        /**
         * Records each URI and reports one row deleted, so the test can check which IDs were
         * removed and in what order.
         */
        @Override public int delete(Uri u, String s, String[] a) { deleted.add(u); return 1; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the shared prefs handle so each test reads its own fresh Robolectric prefs.
        SharedPrefsHelper.INSTANCE.prefs = null;
        MainActivity.selectedCount = 0;
        ImageFilesFragment.selectedImages.clear();
        VideosFragment.selectedVideos.clear();
        AudioFragment.selectedItems.clear();
        // AsyncTasks now run inline on the thread that executes them, so each load finishes within
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches the roots of the first test's storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        app = RuntimeEnvironment.getApplication();
        // Marks the app's NotificationService as an enabled notification listener in the secure
        // setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five 2048-byte files per folder. The images folder also holds i2.mp4, which the tests
        // expect to be shown as a video.
        for (int t = 0; t < 3; t++) {
            for (String n : FILES[t]) {
                file(t, n).getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(file(t, n))) { o.write(new byte[2048]); }
            }
        }
        // setup() runs create, start and resume in turn.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        act = main.get();
        idle();
        act.viewPager.setCurrentItem(2);
        // Page 2 of the top pager is the media page. Its adapter hands back the MediaFragment2
        // whose nested pager the tests drive.
        sub = ((MediaFragment2) MainActivity.fragmentAdapter.getItem(2)).mViewPager;
        idle();
        // Drops any activity starts queued during startup, so chosen() and the null checks see
        // only starts caused by a test.
        shadowOf(app).clearNextStartedActivities();
    }

    static File file(int tab, String name) {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + DIRS[tab] + "/" + name);
    }

    static void idle() {
        // Three 500 ms steps move the clock 1.5 s in all. Work posted by an earlier step, such as
        // a loader's result, still runs in a later step.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    RecyclerView tab(int i) {
        sub.setCurrentItem(i);
        idle();
        // getView() is non-null only once the pager has created this sub-page, which
        // setCurrentItem plus idle ensures.
        return MediaFragment2.pagerAdapter.getItem(i).getView().findViewById(R.id.recyclerView);
    }

    View row(RecyclerView rv, int position) {
        View d = act.getWindow().getDecorView();
        // Measuring and laying out the whole window at 1080x6000 makes the RecyclerView bind its
        // rows. A position that is not laid out has no holder, and the call below would throw.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started activity is a chooser over `action` of `type` on a content URI of that file. */
    void chosen(String action, String type, String fileName) {
        // Consumes one started activity, so each chooser is checked once and in order.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        assertEquals(type, inner.getType());
        // A view intent carries the file as its data, while a send intent carries it as
        // EXTRA_STREAM.
        Uri uri = action.equals(Intent.ACTION_VIEW) ? inner.getData() : inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(fileName, uri.getLastPathSegment());
    }

    AlertDialog dialog() {
        // Idling first lets a dialog posted by the click be shown before it is fetched.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Lists: each sub-tab shows its folder's files, mapped past the ad row; an empty folder shows its message. */
    @Test
    public void listsShowFilesPastAdRowsAndEmptyMessage() {
        // Adapter positions of items 0 to 4: position 3 is the ad row, so item 3 sits at position
        // 4.
        int[] rows = {0, 1, 2, 4, 5};
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(t);
            // Five files plus two ad rows give 7 positions, and view type 1 at position 3 marks
            // the ad.
            assertEquals(7, rv.getAdapter().getItemCount());
            assertEquals(1, rv.getAdapter().getItemViewType(3));
            for (int i = 0; i < 5; i++) {
                View r = row(rv, rows[i]);
                // On the images tab only i2.mp4 (item 3, position 4) shows the video overlay. The
                // other tabs list file names in the descending order of FILES.
                if (t == 0) assertEquals(i == 3 ? View.VISIBLE : View.GONE, r.findViewById(R.id.video_imageview).getVisibility());
                else assertEquals(FILES[t][i], text(r, R.id.music_name));
            }
        }
        String[] empty = {"No image found", "No video found", "No audio file found"};
        for (int t = 0; t < 3; t++) {
            // Empties the folder, then uses the page's own refresh button to rescan it. Each tab
            // then shows its own message.
            for (String n : FILES[t]) file(t, n).delete();
            tab(t);
            View page = MediaFragment2.pagerAdapter.getItem(t).getView();
            page.findViewById(R.id.refresh).performClick();
            idle();
            assertEquals(View.VISIBLE, page.findViewById(R.id.noChat).getVisibility());
            assertEquals(empty[t], text(page, R.id.no_file_found));
        }
    }

    /** Open/play: an image tap opens the viewer on that file; video and audio taps play the tapped file via a chooser. */
    @Test
    public void tapOpensOrPlaysTheTappedFile() {
        // Position 4 is item 3, i2.mp4. The viewer gets its path, its index as the string "3", and
        // is_video true from the .mp4 extension.
        row(tab(0), 4).findViewById(R.id.imageView).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Image_Viewer_Act.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file(0, "i2.mp4").getAbsolutePath(), viewer.getStringExtra("path"));
        assertEquals("3", viewer.getStringExtra("pos"));
        assertTrue(viewer.getBooleanExtra("is_video", false));
        // A viewer built from the same intent pages over the five files with no ad pages, and it
        // opens at index 3.
        ViewPager slider = Robolectric.buildActivity(Image_Viewer_Act.class, viewer).setup().get().findViewById(R.id.viewer_pager);
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals(3, slider.getCurrentItem());

        row(tab(1), 4).findViewById(R.id.main_layout).performClick();
        chosen(Intent.ACTION_VIEW, "video/mp4", "v2.mp4");
        row(tab(2), 4).findViewById(R.id.main_layout).performClick();
        chosen(Intent.ACTION_VIEW, "audio/*", "a2.opus");
    }

    /** Share: each list shares the file of the tapped row with its MIME type. */
    @Test
    public void shareSendsTheRowsFileWithItsType() {
        RecyclerView images = tab(0);
        row(images, 0).findViewById(R.id.share_image).performClick();
        // Row 0 is i5.jpg. The shared type follows the extension, so i2.mp4 from the images folder
        // goes out as video/mp4.
        chosen(Intent.ACTION_SEND, "image/*", "i5.jpg");
        row(images, 4).findViewById(R.id.share_image).performClick();
        chosen(Intent.ACTION_SEND, "video/mp4", "i2.mp4");
        row(tab(1), 4).findViewById(R.id.share_image).performClick();
        chosen(Intent.ACTION_SEND, "video/mp4", "v2.mp4");
        row(tab(2), 4).findViewById(R.id.share_image).performClick();
        chosen(Intent.ACTION_SEND, "audio/*", "a2.opus");
    }

    /** Delete one: after the confirmation only the row's file is gone and the list closes up. */
    @Test
    public void deleteOneRemovesTheRowsFileAfterConfirmation() {
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(t);
            row(rv, 4).findViewById(R.id.delete_image).performClick();
            AlertDialog dialog = dialog();
            // The file still exists while the dialog is open, so deletion waits for the positive
            // button.
            assertTrue(file(t, FILES[t][3]).exists());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(file(t, FILES[t][3]).exists());
            // file(t, "") is the folder itself, so four files remain.
            assertEquals(4, file(t, "").list().length);
            // Four files need only the one ad row after item 2: 4 + 1 = 5.
            assertEquals(5, rv.getAdapter().getItemCount());
            // The last file moves up into position 4 once the list closes up.
            if (t > 0) assertEquals(FILES[t][4], text(row(rv, 4), R.id.music_name));
        }
    }

    /** Select and delete: long-press and taps select rows; the header's delete removes them (and the images' MediaStore rows). */
    @Test
    public void selectAndDeleteFromHeader() {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Filled in FILES[0] order, so each image's MediaStore ID is its index plus 1.
        for (String n : FILES[0]) store.paths.add(file(0, n).getAbsolutePath());
        String[] titles = {"WhatsApp Images", "WhatsApp Videos", "WhatsApp Audios"};
        String[] messages = {"Delete the selected images?", "Delete the selected videos?", "Delete the selected audio files?"};
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(t);
            // A long-press on item 3 starts selection. A tap on row 0 adds item 0, and two taps on
            // row 1 select it and then clear it again.
            row(rv, 4).findViewById(TARGET[t]).performLongClick();
            row(rv, 0).findViewById(TARGET[t]).performClick();
            row(rv, 1).findViewById(TARGET[t]).performClick();
            row(rv, 1).findViewById(TARGET[t]).performClick();
            // selectedlayout shows on every row in selection mode, while selectedImage marks only
            // the selected rows.
            assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.selectedlayout).getVisibility());
            assertEquals(View.GONE, row(rv, 1).findViewById(R.id.selectedImage).getVisibility());
            assertEquals(View.VISIBLE, row(rv, 4).findViewById(R.id.selectedImage).getVisibility());
            assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());
            // In selection mode a tap toggles the row and starts no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
            MainActivity.deleteIcon.performClick();
            AlertDialog dialog = dialog();
            assertEquals(messages[t], text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Only items 0 and 3 are gone, and the other three files remain.
            for (int i = 0; i < 5; i++) assertEquals(i != 0 && i != 3, file(t, FILES[t][i]).exists());
            assertEquals(titles[t], MainActivity.titleText.getText().toString());
            assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
            // Ending selection writes false to this tab's long-press pref.
            assertFalse(SharedPrefsHelper.INSTANCE.getBoolean(PREFS[t], true, app));
            assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.share_n_delete_layout).getVisibility());
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Exactly two image URIs are expected, in this order: i2.mp4 with ID 4, then i5.jpg with
        // ID 1.
        assertEquals(Arrays.asList(ContentUris.withAppendedId(images, 4), ContentUris.withAppendedId(images, 1)), store.deleted);
    }

    /** Sub-tab change: the header returns to WhatsApp Media and the left tab's selection mode ends. */
    @Test
    public void subTabChangeResetsHeaderAndEndsSelection() {
        // Each tab is left for a different one: 0 goes to 1, 1 to 2, and 2 back to 1.
        int[] next = {1, 2, 1};
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(t);
            row(rv, 4).findViewById(TARGET[t]).performLongClick();
            assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());
            tab(next[t]);
            assertEquals("WhatsApp Media", MainActivity.titleText.getText().toString());
            assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
            assertEquals(View.VISIBLE, MainActivity.refreshIcon.getVisibility());
            assertEquals(0, MainActivity.selectedCount);
            // The top pager is still on page 2, and only the sub-tab changed.
            assertEquals(2, MainActivity.selectedTab);
            assertFalse(SharedPrefsHelper.INSTANCE.getBoolean(PREFS[t], true, app));
            // The left tab's rows lose the selection overlay.
            assertEquals(View.GONE, row(rv, 4).findViewById(R.id.selectedlayout).getVisibility());
        }
    }

    /** Issue 11: a selection ended by a sub-tab change leaves nothing queued; Delete removes only the new one. */
    @Test
    public void endedSelectionIsNotDeleted() {
        RecyclerView rv = tab(0);
        // Selects items 3 and 0. The change to tab 1 then ends that selection.
        row(rv, 4).findViewById(R.id.imageView).performLongClick();
        row(rv, 0).findViewById(R.id.imageView).performClick();
        assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());
        tab(1);
        rv = tab(0);
        row(rv, 1).findViewById(R.id.imageView).performLongClick();
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());
        MainActivity.deleteIcon.performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only item 1, selected after returning, is deleted. Items 3 and 0 from the ended
        // selection survive.
        for (int i = 0; i < 5; i++) assertEquals(i != 1, file(0, FILES[0][i]).exists());
    }

    /** Long lists: past the ad rows every file still gets a row (20 files need 9 ad rows). */
    @Test
    public void longListsGiveEveryFileARow() throws Exception {
        for (int t = 0; t < 3; t++) {
            // Adds x10 to x24, each with the tab's extension taken from FILES[t][0] (".jpg",
            // ".mp4", ".aac"). That is 15 new files plus the 5 from setUp, 20 in all.
            for (int i = 10; i < 25; i++) assertTrue(file(t, "x" + i + FILES[t][0].substring(2)).createNewFile());
            RecyclerView rv = tab(t);
            MediaFragment2.pagerAdapter.getItem(t).getView().findViewById(R.id.refresh).performClick();
            idle();
            RecyclerView.Adapter<?> a = rv.getAdapter();
            // File rows have view type 0. Counting them ignores however many ad rows there are.
            assertEquals(20, IntStream.range(0, a.getItemCount()).filter(p -> a.getItemViewType(p) == 0).count());
        }
    }

    /** Reload: the scan runs off the main thread and the grid's list changes only back on it. */
    @Test
    public void reloadRefillsTheShownListOnTheMainThread() throws Exception {
        // Both tabs are created first, so both fragments are listening when the broadcast comes.
        RecyclerView images = tab(0), videos = tab(1);
        assertTrue(file(0, "x.jpg").createNewFile());
        assertTrue(file(1, "x.mp4").createNewFile());
        List<Runnable> background = new ArrayList<>();
        // Background work now goes into a list instead of running, so the test controls when the
        // scan runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refresh"));
        idle();
        // Running the scans here, off the looper, must leave both adapters at 7.
        background.forEach(Runnable::run);
        assertEquals(Arrays.asList(7, 7), Arrays.asList(images.getAdapter().getItemCount(), videos.getAdapter().getItemCount()));
        idle();
        // Results delivered on the main thread add x.jpg and x.mp4: 6 files plus 2 ad rows gives
        // 8.
        assertEquals(Arrays.asList(8, 8), Arrays.asList(images.getAdapter().getItemCount(), videos.getAdapter().getItemCount()));
        // Restores inline execution so later work in this test runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A destroyed MainActivity's pages stop listening: later broadcasts start no reload in them. */
    @Test
    public void destroyedPagesNoLongerReload() {
        // Showing sub-tab 2 makes sure all three media sub-pages exist.
        tab(2);
        // Gathers the lists of the media sub-pages, the status page and both chat tabs: every page
        // that listens for these broadcasts.
        List<RecyclerView> lists = Arrays.asList(((ImageFilesFragment) MediaFragment2.pagerAdapter.getItem(0)).recyclerView,
                ((VideosFragment) MediaFragment2.pagerAdapter.getItem(1)).recyclerView,
                ((AudioFragment) MediaFragment2.pagerAdapter.getItem(2)).recyclerView,
                ((MediaFragment) MainActivity.fragmentAdapter.getItem(0)).recyclerView,
                ((ChatListFragment2) ChatTabsFragment.tabAdapter.getItem(0)).recyclerView,
                ((ChatListFragment) ChatTabsFragment.tabAdapter.getItem(1)).recyclerView);
        // Adapter identity is the signal for a reload. The test expects each list to keep the very
        // same adapter object.
        Object[] before = lists.stream().map(RecyclerView::getAdapter).toArray();
        main.pause().stop().destroy();
        // Sends the three actions the pages listen for, each once.
        for (String action : new String[]{"refresh", "Msg", app.getString(R.string.intent_name_messenger)}) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action));
        }
        idle();
        assertArrayEquals(before, lists.stream().map(RecyclerView::getAdapter).toArray());
    }
}
