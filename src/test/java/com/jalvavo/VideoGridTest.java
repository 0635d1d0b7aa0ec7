/*
 * Tests VideoGridActivity: the saved-video grid, the trial and subscription gate, the options
 * menu, each cell's play, share and delete actions, and the about and help screens. Each test
 * first resets the static billing Stub and the VideoDatabase singleton, because both would
 * otherwise carry state across tests. open() backdates the trial start to a chosen age and polls
 * until one of three outcomes of the billing check appears: the screen finishes, the grid gets an
 * adapter, or a purchase flow is launched. freshDatabase and saveVideo are static so that
 * DownloadTest and VideoDatabaseTest can reuse them.
 */
package com.jalvavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService.Stub;
import com.jalvavo.database.VideoDatabase;
import com.jalvavo.database.VideoItem;
import com.jalvavo.service.clipboard.ClipboardAlarmReceiver;
import com.jalvavo.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoGridTest {

    /**
     * One day in milliseconds (86,400,000), used to place the trial start just inside or just past
     * three days.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The trial keys first_launch_time, trail_one_finish and TOGGLE_KEY are read from these
     * preferences.
     */
    private final SharedPreferences prefs = MediaUtils.getAppPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void setUp() throws Exception {
        // Stub holds owned items and behaviour flags statically, so they would leak into the next
        // test without this reset.
        Stub.reset();
        freshDatabase();
    }

    /** Drops VideoDatabase's singleton, which would otherwise outlive the test's application. */
    static void freshDatabase() throws Exception {
        // Reflection on the private static field "instance"; if that field is renamed, this throws
        // NoSuchFieldException and every test that calls it fails in setup.
        java.lang.reflect.Field instance = VideoDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Dates each row now and returns the same item insertVideo was given, which VideoDatabaseTest
     * relies on to read the id assigned to it.
     */
    static VideoItem saveVideo(File file, String duration) {
        VideoItem video = new VideoItem();
        video.setFolderName(file.getParent());
        video.setFileName(file.getName());
        video.setDate(new Date());
        video.setDuration(duration);
        VideoDatabase.getInstance(RuntimeEnvironment.getApplication()).insertVideo(video);
        return video;
    }

    /** Opens the grid, the trial started trialAge ago, and waits until billing has decided. */
    private VideoGridActivity open(long trialAge) throws InterruptedException {
        // commit rather than apply, so the value is on disk before the activity reads it during
        // setup.
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis() - trialAge).commit();
        VideoGridActivity activity = Robolectric.buildActivity(VideoGridActivity.class).setup().get();
        // Billing answers asynchronously, so the loop waits for finishing, an adapter or a started
        // purchase, whichever comes first, with at most 1000 rounds of 10 ms.
        for (int i = 0; i < 1000 && !activity.isFinishing() && grid(activity).getAdapter() == null
                && shadowOf(activity).getLastIntentSenderRequest() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(ViewIds.vid_grid);
    }

    @Test
    public void gridShowsSavedVideosNewestFirstAndArmsTheClipboardWatch() throws Exception {
        saveVideo(new File("/m/a.mp4"), "00:10");
        // b is saved last yet must appear at position 0 with its 01:05, which shows the grid lists
        // newest first.
        saveVideo(new File("/m/b.mp4"), "01:05");
        GridView grid = grid(open(0));
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("01:05", ((TextView) cell.findViewById(ViewIds.vid_duration)).getText().toString());
        assertNotNull(cell.findViewById(ViewIds.thumb));
        // Opening the grid must arm a repeating 5000 ms alarm aimed at ClipboardAlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(5000, alarm.getIntervalMs());
        assertEquals(ClipboardAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterThreeDaysOnlyASubscriberSeesTheGrid() throws Exception {
        // One minute short of three days the grid still shows, and the trial is not yet marked
        // finished.
        assertNotNull(grid(open(3 * DAY - 60_000)).getAdapter());
        assertFalse(prefs.getBoolean("trail_one_finish", false));
        // Unpaid: the subscription's buy is refused and the screen closes.
        VideoGridActivity late = open(3 * DAY + 60_000);
        assertTrue(late.isFinishing());
        assertNull(grid(late).getAdapter());
        assertTrue(prefs.getBoolean("trail_one_finish", false));
        // The finished trial stays finished, whatever first_launch_time says.
        assertTrue(open(0).isFinishing());
        // Owning the subscription overrides the finished trial.
        Stub.markOwned("direct_monthly", "subs");
        VideoGridActivity subscriber = open(0);
        assertFalse(subscriber.isFinishing());
        assertNotNull(grid(subscriber).getAdapter());
    }

    @Test
    public void aSubscriptionBoughtThroughThePurchaseFlowShowsTheGrid() throws Exception {
        // Marks the trial finished directly, so the only way through is a purchase.
        prefs.edit().putBoolean("trail_one_finish", true).commit();
        // The buy now starts a purchase flow, so open() returns as soon as the intent sender
        // request is recorded, before any grid exists.
        Stub.letBuysThrough(true);
        VideoGridActivity activity = open(0);
        assertNull(grid(activity).getAdapter());
        // Feeding back RESULT_OK with the Stub's last buy result completes the purchase and shows
        // the grid.
        activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, Stub.lastBuyResult());
        assertFalse(activity.isFinishing());
        assertNotNull(grid(activity).getAdapter());
    }

    @Test
    public void failedBillingSetupOrInventoryQueryClosesTheScreenEvenForASubscriber() throws Exception {
        prefs.edit().putBoolean("trail_one_finish", true).commit();
        Stub.markOwned("direct_monthly", "subs");
        // Even an owned subscription closes the screen once billing queries fail.
        Stub.failQueries(true);
        assertTrue(open(0).isFinishing());
        Stub.failQueries(false);
        // Binding the billing service now fails, so billing setup fails and the screen closes
        // again.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        assertTrue(open(0).isFinishing());
    }

    @Test
    public void menuTogglesTheClipboardWatchAndOpensHelpAndAbout() throws Exception {
        VideoGridActivity activity = open(0);
        // The PopupMenu is only a source of an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, grid(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem toggle = menu.getItem(0);
        // The watch starts active, so the first item offers to deactivate it.
        assertEquals("Deactivate", toggle.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(toggle));
        assertEquals("Activate", toggle.getTitle().toString());
        assertEquals(DrawableIds.toggle_off, shadowOf(toggle.getIcon()).getCreatedFromResId());
        // Turning the watch off cancels the alarm, saves false under TOGGLE_KEY and swaps the
        // icon; turning it on again schedules exactly one alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("TOGGLE_KEY", true));
        assertEquals("Direct app deactivated.", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(toggle);
        assertEquals("Deactivate", toggle.getTitle().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(prefs.getBoolean("TOGGLE_KEY", false));

        activity.onOptionsItemSelected(menu.findItem(ViewIds.help));
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(ViewIds.about));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Settings only shows a toast and starts nothing.
        activity.onOptionsItemSelected(menu.findItem(ViewIds.settings));
        assertEquals("Settings will be added soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCellPlaysItsVideoAndItsMenuSharesAndDeletesIt() throws Exception {
        File file = new File(MediaUtils.getMoviesDirectory(), "a.mp4");
        // An empty real file, so the later delete acts on something that exists.
        new FileOutputStream(file).close();
        // Registered under the "media" authority, the one MediaStore uses, so the grid's resolver
        // calls land in this provider.
        MediaStoreDouble store = Robolectric.setupContentProvider(MediaStoreDouble.class, "media");
        // The provider then returns row id 1 for this path (its list index plus 1).
        store.paths.add(file.getPath()); // the download had it scanned
        saveVideo(file, "00:10");
        VideoGridActivity activity = open(0);
        GridView grid = grid(activity);
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The player is given the plain file path as its data, not a content address.
        assertEquals(file.getPath(), play.getData().toString());

        grid.getAdapter().getView(0, null, grid).findViewById(ViewIds.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(ViewIds.share)));
        // What starts is a chooser; the share intent itself is wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(StringIds.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Share", share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream address ends in the row id the provider's query returned for the file's path.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(ViewIds.rename)));
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(ViewIds.show_name)));

        // A path that can't be deleted (here a folder with a file in it) keeps the video listed.
        File inside = new File(file, "x");
        // Replacing the file with a non-empty folder of the same name makes the delete fail.
        assertTrue(file.delete() && file.mkdir() && inside.createNewFile());
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(ViewIds.delete)));
        // A failed delete removes nothing anywhere: the cell, the database row and the provider
        // entry all stay.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, VideoDatabase.getInstance(app).getAllVideos().size());
        assertEquals(1, store.paths.size());
        assertTrue(inside.delete());
        // Once the folder is empty, the delete removes the file, the cell, the row and the
        // provider entry.
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(ViewIds.delete)));
        assertFalse(file.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(VideoDatabase.getInstance(app).getAllVideos().isEmpty());
        assertTrue(store.paths.isEmpty());
    }

    @Test
    public void aboutAndHelpShowTheirTextsAndAboutRunsTheFullscreenAd() {
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        // Idling runs the ad work that the about screen posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(StringIds.about_text), text(about));
        // The second log entry under the ad tag is expected to report the full-screen ad.
        assertEquals("Fullscreen displayed.", ShadowLog.getLogsForTag("RevMob").get(1).msg);
        assertEquals(app.getString(StringIds.help_text), text(Robolectric.setupActivity(HelpActivity.class)));
    }

    /** The media store as the grid uses it: rows found and deleted by their file's path. */
    public static class MediaStoreDouble extends ContentProvider {
        /**
         * A path's position in this list, plus 1, serves as its row id.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Only the first selection argument is used, taken as the file path; an unknown path
         * yields an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {BaseColumns._ID});
            if (paths.contains(args[0])) cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            return cursor;
        }
        /**
         * Removes the first matching path and reports 1, or reports 0 when the path is absent.
         */
        @Override public int delete(Uri uri, String where, String[] args) { return paths.remove(args[0]) ? 1 : 0; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    /**
     * Expects the first child of the content view to be a TextView; any other layout throws
     * ClassCastException.
     */
    private static String text(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
