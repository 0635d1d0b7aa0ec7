/*
 * Tests the clipboard watch. A boot broadcast schedules a repeating 5000 ms alarm. tick() fires
 * that alarm, checks that it starts ClipboardService, and runs the service's onHandleIntent
 * directly on the test thread, so the check finishes before tick returns the activity it opened,
 * or null. The FB_DIRECT preferences hold the last link taken under LAST_CLIPBOARD, together with
 * the video count.
 */
package com.jalvavo.service.clipboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.jalvavo.MainActivity;
import com.jalvavo.util.MediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    /**
     * Unlike DownloadTest's LINK, this one has no trailing space; the space is what a taken link
     * gains.
     */
    private static final String LINK = "https://www.facebook.com/someone/videos/1/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
    private final SharedPreferences prefs = app.getSharedPreferences("FB_DIRECT", 0);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** Fires the clipboard alarm, runs the check it starts, and returns the activity opened. */
    private Intent tick() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardService.class.getName(), check.getComponent().getClassName());
        // Calling onHandleIntent here skips the service's worker thread, which keeps the check
        // synchronous.
        Robolectric.buildService(ClipboardService.class, check).create().get().onHandleIntent(check);
        return shadowOf(app).getNextStartedActivity();
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Test
    public void afterABootTheAlarmChecksTheClipboardEveryFiveSecondsAndOpensTheDownload() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, alarms.peekNextScheduledAlarm().getIntervalMs());
        copy(LINK);
        assertEquals(MainActivity.class.getName(), tick().getComponent().getClassName());
    }

    @Test
    public void onlyAFacebookLinkThatDiffersFromTheLastOneIsTaken() {
        ClipboardAlarmReceiver.scheduleAlarm(app);
        copy("https://example.com/videos/1/");
        // A link on another host opens nothing.
        assertNull(tick());
        copy(LINK);
        assertNotNull(tick());
        // Taking a link appends a space to the clip and stores that spaced text as LAST_CLIPBOARD,
        // so the unchanged clip is skipped on the next tick.
        assertEquals(LINK + " ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(LINK + " ", prefs.getString("LAST_CLIPBOARD", null));
        assertEquals(1, MediaUtils.getVideoCount(prefs));
        assertNull(tick());
        // Copying the unspaced link again differs from the stored text, so it is taken again and
        // the count reaches 2.
        copy(LINK);
        assertNotNull(tick());
        assertEquals(2, MediaUtils.getVideoCount(prefs));
    }
}
