/*
 * Robolectric tests of top page 0 of MainActivity, the status grid run by MediaFragment, and of
 * Image_Viewer_Act opened from it. setUp resets static selection state and seeds a statuses folder
 * with five media files plus .nomedia and x.txt; each file holds its own name as bytes so copies
 * can be compared. Each test then calls openStatusPage, so the first scan sees the seeded files.
 * layout() re-measures the window whenever rows must be bound again. row() casts view holders so
 * the tests can reach the buttons and markers of StatusImageAdapter.ViewHolder.
 */
package app.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.notification.util.SharedPrefsHelper;

/** Issue 6: the Status page (page 0 of MainActivity) and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class StatusPageTest {
    private Application app;
    private File dir;
    private MainActivity activity;
    private MediaFragment page;

    @Before
    public void setUp() throws Exception {
        SharedPrefsHelper.INSTANCE.prefs = null;
        MainActivity.selectedCount = 0;
        MediaFragment.selectedStatuses.clear();
        // AsyncTasks run inline, so each scan finishes within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots statically, but each test gets a new external storage dir.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Only the five image and video files are expected in the list. The .nomedia and .txt
        // files are skipped.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.png", "d.jpg", "e.jpg", ".nomedia", "x.txt"}) {
            write(name);
        }
    }

    private void write(String name) throws Exception {
        dir.mkdirs();
        // Writing the name as the content lets the save test prove a byte-for-byte copy.
        Files.write(new File(dir, name).toPath(), name.getBytes());
    }

    private void idle() {
        // One 1 s step. selectThenDeleteRemovesSelectedFilesOnly relies on it to hold a press past
        // the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Starts MainActivity, turns to the Status page and lays out its grid. */
    private RecyclerView openStatusPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.viewPager.setCurrentItem(0);
        idle();
        page = (MediaFragment) MainActivity.fragmentAdapter.getItem(0);
        return layout();
    }

    private RecyclerView layout() {
        View root = activity.getWindow().getDecorView();
        // Binds the grid's rows at 1080x4000. Holders are fetched only after this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return page.recyclerView;
    }

    /** The row at an adapter position (3 is an ad row while online; 4 holds the fourth file). */
    private MediaFragment.StatusImageAdapter.ViewHolder row(RecyclerView rv, int position) {
        // Returns null when the position is not bound, and the caller then throws.
        return (MediaFragment.StatusImageAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** List: one row per status file (names in reverse order, other files skipped); empty folder shows the empty view; refresh rescans. */
    @Test
    public void listsStatusFilesAndRescansOnRefresh() throws Exception {
        RecyclerView rv = openStatusPage();
        assertEquals("WhatsApp Status", MainActivity.titleText.getText().toString());
        assertEquals(5, MediaFragment.items.size());
        // Names are listed in reverse order, so e.jpg comes first.
        assertEquals(new File(dir, "e.jpg").getAbsolutePath(), MediaFragment.items.get(0).path);
        assertEquals(View.GONE, row(rv, 0).videoOverlay.getVisibility());
        // Position 4 is b.mp4 (rows e, d, c, [ad], b, a), so only it shows the video overlay.
        assertEquals(View.VISIBLE, row(rv, 4).videoOverlay.getVisibility());
        assertEquals(View.GONE, page.noChatLayout.getVisibility());

        for (File f : dir.listFiles()) f.delete();
        // The header's refresh icon rescans the page, as the page's own refresh button does below.
        MainActivity.refreshIcon.performClick();
        idle();
        assertEquals(0, MediaFragment.items.size());
        assertEquals(View.VISIBLE, page.noChatLayout.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("No status found", ((TextView) page.rootView.findViewById(R.id.no_file_found)).getText().toString());

        write("z.jpg");
        page.rootView.findViewById(R.id.refresh).performClick();
        // The progress dialog is showing right after the click, before the looper runs the scan,
        // and it is gone once the scan is done.
        assertTrue(page.progressDialog.isShowing());
        idle();
        assertEquals(1, MediaFragment.items.size());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, page.noChatLayout.getVisibility());
        assertFalse(page.progressDialog.isShowing());

        // Past the ad rows, 20 files still each get a row.
        for (int i = 10; i < 29; i++) write(i + ".jpg");
        // The new files, 10.jpg to 28.jpg, plus z.jpg make 20 files, and only view type 0 rows
        // count.
        page.rootView.findViewById(R.id.refresh).performClick();
        idle();
        RecyclerView.Adapter<?> a = rv.getAdapter();
        assertEquals(20, java.util.stream.IntStream.range(0, a.getItemCount()).filter(p -> a.getItemViewType(p) == 0).count());
    }

    /** Save: copies the status into <ext>/UnSeen, has it scanned and says so. */
    @Test
    public void saveCopiesIntoUnSeen() throws Exception {
        RecyclerView rv = openStatusPage();
        // Position 4 is b.mp4, so the copy should be UnSeen/b.mp4 holding "b.mp4".
        row(rv, 4).saveButton.performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "UnSeen/b.mp4");
        assertEquals("b.mp4", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("Status saved in gallery", ShadowToast.getTextOfLatestToast());
        // The last broadcast sent must be the media scan of the copy's file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());
    }

    /** Share: a chooser with video/mp4 or image/* and a FileProvider uri of the file. */
    @Test
    public void shareOpensChooserWithProviderUri() {
        RecyclerView rv = openStatusPage();
        // The FileProvider authority is the package name plus ".provider".
        String authority = "content://" + app.getPackageName() + ".provider/";
        row(rv, 4).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(video.toString(), video.toString().startsWith(authority) && video.toString().endsWith("/b.mp4"));

        row(rv, 0).shareButton.performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/e.jpg"));
    }

    /** View: a tap opens Image_Viewer_Act at that status; a video page plays through a chooser. */
    @Test
    public void tapOpensViewerAtStatusAndPlaysVideo() {
        RecyclerView rv = openStatusPage();
        // Tapping b.mp4 opens the viewer. The viewer pages over the five files without ad rows, so
        // b.mp4 is index 3.
        row(rv, 4).thumbnail.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Image_Viewer_Act.class.getName(), started.getComponent().getClassName());

        Image_Viewer_Act viewer = Robolectric.buildActivity(Image_Viewer_Act.class, started).setup().get();
        idle();
        ViewPager pager = viewer.findViewById(R.id.viewer_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        View videoPage = null;
        // Only pages the pager has created are children. The assertNull fails if more than one of
        // them shows a play button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.play_btn).getVisibility() == View.VISIBLE) {
                assertNull(videoPage);
                videoPage = pager.getChildAt(i);
            }
        }
        // On a video page, tapping the image plays the file through a chooser started by the
        // viewer.
        videoPage.findViewById(R.id.image).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertTrue(play.getData().toString().endsWith("/b.mp4"));
    }

    /** Select and delete: press-and-hold selects, taps toggle, the header's delete removes the selected files only. */
    @Test
    public void selectThenDeleteRemovesSelectedFilesOnly() {
        RecyclerView rv = openStatusPage();
        View thumbnail = row(rv, 0).thumbnail;
        long down = SystemClock.uptimeMillis();
        // The 1 s idle between DOWN and UP outlasts the long-press timeout, so this is a
        // press-and-hold, not a tap.
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals("Selected Items ( 1 )", MainActivity.titleText.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.deleteIcon.getVisibility());
        // Lays out again so the rows are bound with the new selection markers.
        layout();
        assertEquals(View.VISIBLE, row(rv, 0).selectedImage.getVisibility());
        assertEquals(View.GONE, row(rv, 4).selectedImage.getVisibility());

        row(layout(), 4).thumbnail.performClick();
        // Row 4 (b.mp4) is added, and row 1 is selected and then cleared, leaving e.jpg and b.mp4.
        row(layout(), 1).thumbnail.performClick();
        row(layout(), 1).thumbnail.performClick();
        assertEquals("Selected Items ( 2 )", MainActivity.titleText.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        MainActivity.deleteIcon.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Status", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // e.jpg and b.mp4 are gone. The non-media files are left alone.
        assertEquals(Arrays.asList(".nomedia", "a.jpg", "c.png", "d.jpg", "x.txt"), sorted(dir.list()));
        assertEquals(3, MediaFragment.items.size());
        assertEquals("WhatsApp Status", MainActivity.titleText.getText().toString());
        assertEquals(View.GONE, MainActivity.deleteIcon.getVisibility());
        // With three files the adapter has no ad row, so the count equals the file count.
        assertEquals(3, layout().getAdapter().getItemCount());
    }

    private static java.util.List<String> sorted(String[] names) {
        // Sorts in place, since File.list gives no fixed order.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
