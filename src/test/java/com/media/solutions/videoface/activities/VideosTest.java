/*
 * Checks saving, listing, favouriting, deleting and playing of videos, together with the database
 * and the adapter behind the saved list. Tests either open the player on an address under base and
 * act on its buttons, pick a panel of the main screen, or write rows directly with store and db.
 * They then check files under the save and thumbnail folders, database rows, toasts, notifications
 * and which buttons are visible. The test that needs a download still running moves the task
 * executor to a background thread and releases the slow latch only after the stop has been
 * confirmed.
 */
package com.media.solutions.videoface.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;
import com.media.solutions.videoface.model.VideoListStore;
import com.media.solutions.videoface.task.RefreshTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class VideosTest extends AppTest {

    /**
     * Reads the visibility of one of the player's views by id.
     */
    static int visibility(VideoPlayerActivity p, int id) {
        return p.findViewById(id).getVisibility();
    }

    /**
     * Maps rows returned as a raw list to their names, in order, so they can be compared with
     * List.of.
     */
    static List<String> names(List videos) {
        List<String> names = new ArrayList<>();
        for (Object v : videos) names.add(((VedioItem) v).getName());
        return names;
    }

    @Test
    public void downloadSavesTheVideoItsThumbnailAndOffersShare() {
        String url = base + "/v/clip.mp4";
        // Registers a frame for this address so that the player's thumbnail grab has a bitmap to
        // save.
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<>(), 100L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        VideoPlayerActivity p = playOnline(url);
        saveAs(p, R.id.downloadBtn, "My clip");

        // The whole body lands under the typed name plus .mp4 and the thumbnail under the bare
        // name; the row is marked True, keeps its source address, and one notification is posted.
        assertEquals(VIDEO_SIZE, new File(Constants.SAVE_PATH + "My clip.mp4").length());
        assertTrue("the grabbed frame is the thumbnail", new File(Constants.THUMBNAIL_DIR + "My clip").exists());
        VedioItem stored = (VedioItem) db().getAllVideos().get(0);
        assertEquals("True", stored.getDownloadState());
        assertEquals(url, stored.getUrl());
        assertEquals(1, shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // After the download, download and later are hidden and share takes their place.
        assertEquals(View.GONE, visibility(p, R.id.downloadBtn));
        assertEquals(View.GONE, visibility(p, R.id.laterBtn));
        assertEquals(View.VISIBLE, visibility(p, R.id.shareBtn));

        // A device's media store indexes a file written to shared storage; the fake one is told.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "x.mp4");
        Uri uri = ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // The row is inserted first and its file path is then set by update, which gives the Uri
        // that sharing must find by that path.
        row.put(MediaStore.Video.Media.DATA, Constants.SAVE_PATH + "My clip.mp4");
        ctx.getContentResolver().update(uri, row, null, null);
        p.findViewById(R.id.shareBtn).performClick();
        // The share click starts a chooser whose wrapped intent carries the media store Uri of the
        // saved file as its stream.
        Intent share = next(p).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveNameRuleAndSaveForLater() {
        VideoPlayerActivity p = playOnline(base + "/v/clip.mp4");
        // The apostrophe is dropped from the name, so it's is stored as its, and saving for later
        // marks the row Later.
        saveAs(p, R.id.laterBtn, "it's");
        assertEquals(p.getString(R.string.savedForLaterDownload), ShadowToast.getTextOfLatestToast());
        VedioItem stored = (VedioItem) db().getAllVideos().get(0);
        assertEquals("its", stored.getName());
        assertEquals("Later", stored.getDownloadState());

        // An empty name and one of 51 characters are both refused with the invalid-name toast and
        // add no row.
        saveAs(p, R.id.laterBtn, "");
        saveAs(p, R.id.laterBtn, "x".repeat(51));
        assertTrue(ShadowToast.showedToast(p.getString(R.string.saveAsMessageInvalid)));
        assertEquals(List.of("its"), names(db().getAllVideos()));
    }

    @Test
    public void savedVideoButtonsFollowItsStateAndRowsOpenThePlayer() {
        // One Later row and one downloaded row; panel 1 lists them in the order they were stored.
        VedioItem later = store("later", "Later", false);
        store("done", "True", false);
        MainActivity m = main();
        ListView list = choose(m, 1);

        // A Later row plays from its source address and offers download, not share.
        shadowOf(list).performItemClick(0);
        Intent intent = next(m);
        assertEquals(later.getUrl(), intent.getStringExtra("url"));
        VideoPlayerActivity p = start(VideoPlayerActivity.class, intent);
        assertEquals(View.VISIBLE, visibility(p, R.id.downloadBtn));
        assertEquals(View.GONE, visibility(p, R.id.shareBtn));

        // A downloaded row plays its local file under the save folder and offers share instead.
        shadowOf(list).performItemClick(1);
        intent = next(m);
        assertEquals(Constants.SAVE_PATH + "done.mp4", intent.getStringExtra("url"));
        p = start(VideoPlayerActivity.class, intent);
        assertEquals(View.GONE, visibility(p, R.id.downloadBtn));
        assertEquals(View.VISIBLE, visibility(p, R.id.shareBtn));

        // With no active network, the Later row opens nothing and a no-connection dialog appears.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(list).performItemClick(0);
        assertNull(next(m));
        assertEquals(m.getString(R.string.noconnection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void favouriteNeedsAStoredVideo() {
        VideoPlayerActivity p = playOnline(base + "/v/clip.mp4");
        // Marking a favourite before the video is stored only shows the download-first toast and
        // writes no row.
        p.findViewById(R.id.addToFavorite).performClick();
        idle();
        assertEquals(p.getString(R.string.downloadFrist), ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllVideos().isEmpty());

        // Once the video is saved for later, the same click marks the stored row and switches the
        // icon to the on drawable.
        saveAs(p, R.id.laterBtn, "clip");
        p.findViewById(R.id.addToFavorite).performClick();
        idle();
        assertEquals(List.of("clip"), names(db().getVideos(true, "")));
        assertEquals(R.drawable.fav_on_btn, shadowOf(((ImageView) p.findViewById(R.id.addToFavorite)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedListLoadsThumbnailsAndTogglesFavourites() throws Exception {
        // web.mp4 gets a thumbnail address on the server, and saved gets a thumbnail file copied
        // from the app icon under its own name.
        VedioItem web = store("web.mp4", "True", false);
        web.setThumbnail(base + "/t.png");
        db().updateVideo(web);
        VedioItem saved = store("saved", "True", false);
        saved.setThumbnailName("saved");
        db().updateVideo(saved);
        new File(Constants.THUMBNAIL_DIR).mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/icon.png"), Paths.get(Constants.THUMBNAIL_DIR + "saved"));
        ListView list = choose(main(), 1);
        VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        // Both rows end up with bitmaps; the fetched one is written under web, the name without
        // its extension, and not under web.mp4.
        assertEquals(2, adapter.getCount());
        assertNotNull(adapter.getVedioItem(0).getBitmap());
        assertTrue(new File(Constants.THUMBNAIL_DIR + "web").exists());
        assertFalse("saved only under the name it is loaded by", new File(Constants.THUMBNAIL_DIR + "web.mp4").exists());
        assertNotNull(adapter.getVedioItem(1).getBitmap());

        // Tapping the first row's star marks that row as a favourite in the database.
        list.getChildAt(0).findViewById(R.id.favoriteIcon).performClick();
        idle();
        assertEquals(List.of("web.mp4"), names(db().getVideos(true, "")));

        // A row whose video is no longer stored is not marked.
        db().deleteVideos(List.of(adapter.getVedioItem(1)));
        // With the row already gone from the database, the tap shows the download-first toast and
        // leaves the item in the adapter unmarked.
        list.getChildAt(1).findViewById(R.id.favoriteIcon).performClick();
        idle();
        assertEquals(ctx.getString(R.string.downloadFrist), ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.getVedioItem(1).isFavorite());
    }

    @Test
    public void listAdapterCountsAddedItemsAndKeepsChecksOnRecycledRows() {
        // The observer records the count at each change notice: addItem notifies once at 1, and
        // addItems notifies once for both items at 3, not once per item.
        VideoListAdapter adapter = new VideoListAdapter(ctx, Constants.FROM_DOWNLOADED);
        List<Integer> counts = new ArrayList<>();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getCount());
            }
        });
        adapter.addItem(store("a", "True", false));
        adapter.addItems(store("b", "True", false), store("c", "True", false));
        assertEquals(List.of(1, 3), counts);

        // In selection mode each row shows its delete box, and clicking the first row's box checks
        // a.
        adapter.setSelectionMode(true);
        ListView parent = new ListView(ctx);
        View first = adapter.getView(0, null, parent);
        ((CheckBox) first.findViewById(R.id.deleteCheckBox)).performClick();
        View row = adapter.getView(1, null, parent);
        // The row of b is recycled for a, which is checked; unchecking it there clears the check.
        adapter.getView(0, row, parent);
        ((CheckBox) row.findViewById(R.id.deleteCheckBox)).performClick();
        // The checks follow the item, not the view: the recycled row showed a's check, and
        // clicking it cleared a, leaving nothing checked.
        assertTrue(adapter.getChecked().isEmpty());
    }

    @Test
    public void aDroppedDownloadIsShownAndLeavesNoFile() {
        // A dropped download leaves no file, shows the cancel toast, offers download again with
        // its progress hidden, and saves no row.
        VideoPlayerActivity p = playOnline(base + "/drop/clip.mp4");
        saveAs(p, R.id.downloadBtn, "clip");
        assertFalse(new File(Constants.SAVE_PATH + "clip.mp4").exists());
        assertEquals(p.getString(R.string.downloadCancled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(p, R.id.downloadBtn));
        assertEquals(View.GONE, visibility(p, R.id.downloadProgress));
        assertTrue(db().getAllVideos().isEmpty());
    }

    /** Selects the first row of a list and deletes it. */
    static void deleteFirst(MainActivity m, int item) {
        // The first Menu.FIRST call shows the delete boxes and the second deletes the checked
        // rows; idle runs after each call.
        ListView list = choose(m, item);
        m.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        idle();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.deleteCheckBox)).performClick();
        m.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        idle();
    }

    @Test
    public void deleteClearsTheFlagInFavouritesAndTheFilesElsewhere() throws Exception {
        // Both rows are favourites, and a has a video file and a thumbnail file.
        store("a", "True", true);
        store("b", "True", true);
        new File(Constants.THUMBNAIL_DIR).mkdirs();
        File video = new File(Constants.SAVE_PATH + "a.mp4"), thumb = new File(Constants.THUMBNAIL_DIR + "a");
        video.createNewFile();
        thumb.createNewFile();
        MainActivity m = main();

        // Deleting from Favourites (position 2) only clears the flag: both rows stay and a's file
        // stays too.
        deleteFirst(m, 2);
        assertEquals(List.of("b"), names(db().getVideos(true, "")));
        assertEquals(List.of("a", "b"), names(db().getAllVideos()));
        assertTrue(video.exists());

        // Deleting from the saved list (position 1) removes a's row, its video and its thumbnail.
        deleteFirst(m, 1);
        assertEquals(List.of("b"), names(db().getAllVideos()));
        assertFalse(video.exists());
        assertFalse(thumb.exists());

        // A file that can't be deleted (here a folder with a file in it) keeps its row.
        File other = new File(Constants.SAVE_PATH + "b.mp4");
        // b.mp4 is a folder holding a file, so deleting it fails and b's row stays.
        assertTrue(other.mkdir() && new File(other, "x").createNewFile());
        deleteFirst(m, 1);
        assertEquals(List.of("b"), names(db().getAllVideos()));
    }

    @Test
    public void databaseFilterAndQuery() {
        // cat clip is stored twice; queries list it once, with Later, the state stored last.
        store("cat video", "Later", true);
        store("dog clip", "True", false);
        store("cat clip", "True", false);
        store("cat clip", "Later", false);
        // true returns only favourites; false with cat returns non-favourites whose name contains
        // it, so cat video is left out; null ignores the flag.
        assertEquals(List.of("cat video"), names(db().getVideos(true, "")));
        assertEquals(List.of("cat clip"), names(db().getVideos(false, "cat")));
        assertEquals(List.of("dog clip", "cat clip"), names(db().getVideos(null, "clip")));
        assertEquals("Later", ((VedioItem) db().getVideos(null, "cat clip").get(0)).getDownloadState());
    }

    @Test
    public void refreshLoadsEveryStoredVideo() {
        store("a", "True", true);
        store("b", "Later", false);
        // Both rows reach VideoListStore in stored order, whatever their favourite flag or state.
        new RefreshTask(ctx).execute();
        assertEquals(List.of("a", "b"), names(VideoListStore.getVideos()));
    }

    static Object adAfterThreeMinutes(VideoPlayerActivity p) {
        // Moves lastAdTime back 180,000 ms, three minutes, so the next download click is past the
        // interval, then reads the interstitial field back by reflection.
        ReflectionHelpers.setField(p, "lastAdTime", System.currentTimeMillis() - 180_000);
        p.findViewById(R.id.downloadBtn).performClick();
        return ReflectionHelpers.getField(p, "interstitial");
    }

    @Test
    public void interstitialAtMostEveryThreeMinutesNeverForPurchaser() {
        VideoPlayerActivity p = playOnline(base + "/v/clip.mp4");
        // A click right after start creates no interstitial; once time has been moved back one is
        // made, and another click within the new interval keeps the same object.
        p.findViewById(R.id.downloadBtn).performClick();
        assertNull("not within 3 minutes of the start", ReflectionHelpers.getField(p, "interstitial"));
        Object ad = adAfterThreeMinutes(p);
        assertNotNull(ad);
        p.findViewById(R.id.downloadBtn).performClick();
        assertSame(ad, ReflectionHelpers.getField(p, "interstitial"));

        // With itemPurchased stored, a new player hides the banner and makes no interstitial even
        // after three minutes.
        p.getSharedPreferences("fbVideoDownloader", 0).edit().putBoolean("itemPurchased", true).commit();
        p = playOnline(base + "/v/clip.mp4");
        assertEquals(View.GONE, visibility(p, R.id.adview));
        assertNull(adAfterThreeMinutes(p));
    }

    @Test
    public void backDuringADownloadAsksAndStopDeletesThePartialFile() throws Exception {
        // The download runs on one background thread so the test can act while it is in progress;
        // the slow latch is set before playing.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        slow = new CountDownLatch(1);
        VideoPlayerActivity p = playOnline(base + "/slow/clip.mp4");
        saveAs(p, R.id.downloadBtn, "clip");
        File file = new File(Constants.SAVE_PATH + "clip.mp4");
        // Waits up to 100 rounds of 50 ms, five seconds in all, for the first bytes to reach the
        // file.
        for (int i = 0; i < 100 && file.length() == 0; i++) Thread.sleep(50);
        assertTrue(file.exists());

        // Back during a download asks whether to stop, and the positive button confirms.
        p.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.getString(R.string.stopDownload), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The latch is released only after the stop is confirmed; then the executor drains and
        // idle delivers the task's results before the checks.
        slow.countDown();
        background.shutdown();
        background.awaitTermination(5, TimeUnit.SECONDS);
        idle();
        assertTrue(p.isFinishing());
        assertFalse(file.exists());
        assertEquals(p.getString(R.string.downloadCancled), ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllVideos().isEmpty());
    }
}
