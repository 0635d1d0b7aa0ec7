/*
 * Base for the app's tests. Before each test it makes AsyncTasks run inline, resets the billing
 * stub, deletes the video directory and starts a server on a free loopback port. Addresses ending
 * in .png get the icon's bytes and every other address gets 3000 zero bytes. The first 1024 bytes
 * are always flushed before /drop/ or /slow/ handling takes over. The helpers chain: main() goes
 * from HomeActivity's button to the MainActivity it starts; web and visit drive that screen's
 * WebFragment client; and store writes rows through db() with addresses on this server.
 */
package com.media.solutions.videoface.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.media.solutions.videoface.R;
import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;
import com.media.solutions.videoface.web.WebFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a user would, with a video server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    static final int VIDEO_SIZE = 3000;
    final Context ctx = RuntimeEnvironment.getApplication();
    HttpServer server;
    String base;
    /**
     * While set, /slow/ answers stop after the first 1024 bytes until it is counted down; /drop/
     * answers break off there.
     */
    CountDownLatch slow;

    @Before
    public void startServer() throws Exception {
        // Paused AsyncTasks now run on the calling thread as soon as they execute, so their
        // results are ready without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IInAppBillingService.Stub.reset();
        // Removes videos left by earlier tests.
        delete(new File(Constants.VIDEO_DIR));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().endsWith(".png")
                    ? Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png")) : new byte[VIDEO_SIZE];
            boolean drop = ex.getRequestURI().getPath().startsWith("/drop/");
            // For /drop/, a length of 0 selects a chunked body, so the throw after the first chunk
            // leaves the client with a broken, incomplete stream.
            ex.sendResponseHeaders(200, drop ? 0 : body.length);
            OutputStream out = ex.getResponseBody();
            // Bodies shorter than 1024 bytes are sent whole in this first write.
            int first = Math.min(1024, body.length);
            out.write(body, 0, first);
            out.flush();
            if (drop) throw new java.io.IOException("dropped");
            if (ex.getRequestURI().getPath().startsWith("/slow/")) {
                try {
                    // slow must be set before any /slow/ request, or this line throws; after 5 s
                    // without a countdown, the rest is sent anyway.
                    slow.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            out.write(body, first, body.length - first);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder; listFiles
     * returns null for a plain file or a missing path.
     */
    static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) for (File c : files) delete(c);
        f.delete();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static MainActivity main() {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.fb_page_button).performClick();
        // Builds MainActivity from the intent the button click started.
        return start(MainActivity.class, next(home));
    }

    static WebView web(MainActivity m) {
        // Reads the WebView from the fragment in content_frame, so main() must already have
        // attached it.
        return ((WebFragment) m.getFragmentManager().findFragmentById(R.id.content_frame)).webView;
    }

    static boolean visit(MainActivity m, String url) {
        return shadowOf(web(m)).getWebViewClient().shouldOverrideUrlLoading(web(m), url);
    }

    /** The browser sees the address twice and opens the player on it. */
    static VideoPlayerActivity playOnline(String url) {
        MainActivity m = main();
        visit(m, url);
        visit(m, url);
        // Opens the player from the intent MainActivity started on the second visit.
        return start(VideoPlayerActivity.class, next(m));
    }

    /** Opens a drawer item through the home button. */
    static ListView choose(MainActivity m, int item) {
        // A home item opens the drawer; idling lets it open before a row is tapped.
        m.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        shadowOf((ListView) m.findViewById(R.id.left_drawer)).performItemClick(item);
        idle();
        return m.findViewById(R.id.video_list);
    }

    /** Taps a player button that asks for a name, types it and confirms. */
    static void saveAs(VideoPlayerActivity p, int button, String name) {
        p.findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    VideoDatabase db() {
        // Returns a new, already opened VideoDatabase on each call; it is never closed here.
        VideoDatabase db = new VideoDatabase(ctx);
        db.open();
        return db;
    }

    VedioItem store(String name, String state, boolean favorite) {
        VedioItem v = new VedioItem();
        v.setName(name);
        v.setTitle(name);
        // The address points at this test's server, so playback or download of the row fetches the
        // 3000-byte body.
        v.setUrl(base + "/v/" + name + ".mp4");
        v.setStatus(state);
        v.setFavorite(favorite);
        db().updateVideo(v);
        return v;
    }
}
