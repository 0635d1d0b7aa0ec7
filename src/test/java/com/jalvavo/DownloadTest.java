/*
 * Exercises the download screen and its JavaScript bridge under Robolectric, against a loopback
 * HTTP server that is rebuilt before each test. setUp resets the database singleton and starts a
 * server on a free port. The server records each request's query string, answers /missing with 404
 * and any other path with a 30 KB zero-filled body. setUp also puts LINK on the clipboard, so
 * every MainActivity built afterwards reads it at creation. Tests call the WebViewClient callbacks
 * by hand or call the bridge's showHTML with a server address. They then poll the main looper
 * until the notification or database row appears, because the download completes off the test
 * thread.
 */
package com.jalvavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvavo.database.VideoDatabase;
import com.jalvavo.database.VideoItem;
import com.jalvavo.util.MediaUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The trailing space is part of the expected value: the first test asserts that the WebView
     * loads this exact string, space included.
     */
    private static final String LINK = "https://www.facebook.com/someone/videos/1/ ";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the download writes must be exactly this many bytes (30 × 1024 = 30720), which the
     * bridge test checks against the stored file.
     */
    private final byte[] video = new byte[30 * 1024];
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test after polling, so it holds the
     * query of the most recent request only.
     */
    private String query;

    @Before
    public void setUp() throws Exception {
        // Without this, the singleton kept from an earlier test would hand back that test's rows
        // and context.
        VideoGridTest.freshDatabase();
        // Port 0 lets the system choose a free port, and the port is read back later from
        // getAddress; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Recorded before the 404 branch, so a failed request also overwrites it.
            query = exchange.getRequestURI().getQuery();
            if (exchange.getRequestURI().getPath().equals("/missing")) {
                // A length of -1 tells HttpExchange there is no response body at all.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Declaring the exact length sends a fixed Content-Length rather than a chunked body.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        // This must run before any MainActivity is built, because the screen reads the clip while
        // it starts.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("url", LINK));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadScreenLoadsTheCopiedLinkInjectsTheScriptsAndCloses() {
        // setupActivity runs create through resume, so the load of the copied link has already
        // been requested here.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView web = activity.findViewById(ViewIds.fb_view);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        assertEquals("Download will start in a moment...", activity.statusText.getText().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Reporting the page as finished should make the screen inject its scripts, switch the
        // view to about:blank and update the status line.
        client.onPageFinished(web, LINK);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals("Starting download...", activity.statusText.getText().toString());

        String address = "https://video.example/v/t42/clip.mp4?efg=1";
        // The first sighting of an address returns false, so the WebView loads it; the identical
        // second call is intercepted and toasts the file name, which is the last path segment
        // without its query (clip.mp4 from .../t42/clip.mp4?efg=1).
        assertFalse(client.shouldOverrideUrlLoading(web, address));
        assertTrue(client.shouldOverrideUrlLoading(web, address));
        assertEquals("clip.mp4", ShadowToast.getTextOfLatestToast());
        // The slash inside the query must not end up in the name (splitting the whole address
        // would give "b"), and %20 stays encoded in the toast.
        String encoded = "https://video.example/v/my%20clip.mp4?efg=a/b";
        assertFalse(client.shouldOverrideUrlLoading(web, encoded));
        assertTrue(client.shouldOverrideUrlLoading(web, encoded));
        assertEquals("my%20clip.mp4", ShadowToast.getTextOfLatestToast());
        // -2 is passed as the error code; only the description reaches the toast, after its fixed
        // prefix.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", LINK);
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // Idling 2900 ms and then 100 ms more pins the automatic close at 3000 ms of looper time,
        // neither earlier nor later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());

        // A second screen checks that tapping the status line closes it at once, without the
        // delay.
        MainActivity tapped = Robolectric.setupActivity(MainActivity.class);
        tapped.statusText.performClick();
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void onlyACopiedFacebookAddressIsLoaded() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The host text appears only in the query of an example.com address, so this link must be
        // rejected: nothing loads and the screen closes.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "https://example.com/?facebook.com"));
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf((WebView) other.findViewById(ViewIds.fb_view)).getLastLoadedUrl());
        assertTrue(other.isFinishing());
        // An empty clipboard must also close the screen straight away.
        clipboard.clearPrimaryClip();
        assertTrue(Robolectric.setupActivity(MainActivity.class).isFinishing());
    }

    /**
     * Builds a new MainActivity on each call and returns the object it registered under
     * "HtmlViewer"; the cast fails if the screen registers any other type under that name.
     */
    private MainActivity.MyJavaScriptInterface bridge() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        return (MainActivity.MyJavaScriptInterface)
                shadowOf((WebView) activity.findViewById(ViewIds.fb_view)).getJavascriptInterface("HtmlViewer");
    }

    /** Waits until the download's notification says text, and returns what it says. */
    private String awaitNotification(String text) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String shown = null;
        // Up to 1000 rounds of 10 ms, each idling the main looper first so work the download posts
        // there can run.
        for (int i = 0; i < 1000 && !text.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Notification n = shadowOf(manager).getNotification(1);
            // Notification id 1 is the one the download uses; a missing notification reads as null
            // and keeps the loop going.
            shown = n == null ? null : n.extras.getString(Notification.EXTRA_TEXT);
        }
        // Returns the last text seen even on timeout, so the caller's assertEquals reports the
        // actual text.
        return shown;
    }

    @Test
    public void aFailedDownloadStoresNothingAndAnUnreadableVideoStillGetsItsRow() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        bridge().showHTML(base + "/missing");
        // A 404 must end in the failure text and leave both the database and the media scanner
        // untouched.
        assertEquals("Download failed", awaitNotification("Download failed"));
        assertTrue(VideoDatabase.getInstance(app).getAllVideos().isEmpty());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // No media info provider is set in this test, and the expected "00:00" shows that a video
        // whose length cannot be read is still stored.
        bridge().showHTML(base + "/v.mp4");
        assertEquals("Download complete", awaitNotification("Download complete"));
        assertEquals("00:00", ((VideoItem) VideoDatabase.getInstance(app).getAllVideos().get(0)).getDuration());
    }

    @Test
    public void theBridgeDownloadsTheVideoStoresItsRowAndNotifies() throws Exception {
        // Every source reports 65000 ms, which should format as 01:05 (65 s is 1 min 5 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivity.MyJavaScriptInterface bridge = (MainActivity.MyJavaScriptInterface)
                shadowOf((WebView) activity.findViewById(ViewIds.fb_view)).getJavascriptInterface("HtmlViewer");
        // The address arrives HTML-escaped, as page text would; the query assert below proves
        // "&amp;" is unescaped to "&" before the request is made.
        bridge.showHTML("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4?a=1&amp;b=2");
        List<VideoItem> rows = VideoDatabase.getInstance(app).getAllVideos();
        // Re-reads the rows on every pass and stops at the first non-empty result or after 1000
        // tries.
        for (int i = 0; i < 1000 && rows.isEmpty(); i++, rows = VideoDatabase.getInstance(app).getAllVideos()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("a=1&b=2", query);
        assertEquals(1, rows.size());
        VideoItem row = rows.get(0);
        // Downloads go into the FB_DIRECT folder under the movies directory, with a purely numeric
        // file name.
        assertEquals(new File(MediaUtils.getMoviesDirectory(), "FB_DIRECT").getAbsolutePath(), row.getFolderName());
        assertTrue(row.getFileName().matches("\\d+\\.mp4"));
        assertEquals(video.length, new File(row.getPath()).length());
        assertEquals("01:05", row.getDuration());
        assertEquals(32, row.getSize());
        assertEquals(0, row.getFavorite());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(row.getPath()));
        // The counter kept in the FB_DIRECT preferences is raised once per completed download.
        assertEquals(1, MediaUtils.getVideoCount(app.getSharedPreferences("FB_DIRECT", 0)));

        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Download complete", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Download complete", done.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the finished notification must open the video grid.
        assertEquals(VideoGridActivity.class.getName(),
                shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
