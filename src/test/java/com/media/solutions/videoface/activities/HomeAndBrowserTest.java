/*
 * Drives the home screen and the main browser screen under Robolectric and checks what the user
 * sees and which screens open: the home buttons and dismissals that last beyond one activity,
 * which interstitial is held, the drawer's switching of panels and titles, the web view's progress
 * display, how visited addresses become intents, and the remove-ads purchase. Each intent a click
 * starts is read with next right after that click, so the order of clicks and reads matters.
 */
package com.media.solutions.videoface.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.brarotra.sdk.common.ads.interstitial.BraroTraInterstitial;
import com.jalvavo.VideoGridActivity;
import com.media.solutions.videoface.R;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.util.SurveyLink;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomeAndBrowserTest extends AppTest {

    /**
     * The platform calls onBackPressed on the key-up only when it saw the matching key-down, so
     * both events are dispatched to make one press.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeScreen() {
        HomeActivity home = start(HomeActivity.class, null);
        // Without a forced load failure, the held interstitial is already loaded once the activity
        // has started; failedBraroTraFallsBackToAdMob checks the opposite case.
        assertTrue("BraroTra loaded, so AdMob is not shown", home.interstitial.isLoaded());

        home.findViewById(R.id.btn_got_it).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.home_msg_layout).getVisibility());
        home.findViewById(R.id.survey_button).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.survey_button).getVisibility());
        // The survey click must start a view intent for the survey address, and reading it here
        // keeps it apart from the intents of the next two clicks.
        Intent survey = next(home);
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals(SurveyLink.getUrl(), survey.getDataString());
        home.findViewById(R.id.fb_page_button).performClick();
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.video_grid_button).performClick();
        assertEquals(VideoGridActivity.class.getName(), next(home).getComponent().getClassName());

        // Leaving takes two presses: the first shows the other interstitial and keeps the activity
        // open, and only the second finishes it.
        back(home);
        assertFalse("the first back shows the AdColony ad", home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());

        // A second start checks that the dismissed message and the used survey button stay hidden,
        // so both choices outlive the first activity.
        HomeActivity again = start(HomeActivity.class, null);
        assertEquals(View.GONE, again.findViewById(R.id.home_msg_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.survey_button).getVisibility());
    }

    @Test
    public void failedBraroTraFallsBackToAdMob() {
        // Forces the next BraroTra load to fail, so the home screen takes its other path; the
        // assertion reads isLoaded being false as that ad having been shown.
        BraroTraInterstitial.failNextLoad("no fill");
        HomeActivity home = start(HomeActivity.class, null);
        assertFalse("AdMob's loaded ad was shown", home.interstitial.isLoaded());
    }

    @Test
    public void drawerSwitchesScreensAndTitles() {
        MainActivity m = main();
        View drawer = m.findViewById(R.id.left_drawer);
        // Selecting the home item opens the drawer, and while it is open the action bar shows the
        // app's name.
        m.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(m.getString(R.string.app_name), m.getActionBar().getTitle().toString());

        // Position 2 is Favourites: after idle the drawer is closed, the video list replaces the
        // browser frame and the title changes.
        shadowOf((ListView) drawer).performItemClick(2);
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.video_list).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.content_frame).getVisibility());
        assertEquals("Favourites", m.getActionBar().getTitle().toString());

        // Position 0 brings back the browser frame and its title.
        choose(m, 0);
        assertEquals(View.VISIBLE, m.findViewById(R.id.content_frame).getVisibility());
        assertEquals("Browser", m.getActionBar().getTitle().toString());
    }

    @Test
    public void browserLoadsFacebookAndShowsProgress() {
        MainActivity m = main();
        WebView web = web(m);
        // The first page loads with JavaScript on and the banner visible.
        assertEquals("https://www.facebook.com", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, m.findViewById(R.id.adview).getVisibility());

        ProgressBar bar = m.findViewById(R.id.pB1);
        // A value of 81 hides the bar and its label, while 40 shows both again with the bar set to
        // that value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 81);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.tV1).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, m.findViewById(R.id.tV1).getVisibility());
    }

    @Test
    public void youTubeLinkOpensTheYouTubeScreenWithItsId() {
        MainActivity m = main();
        // The watch address is taken over: the noyoutube toast appears and the intent carries only
        // the v parameter, abc123, without the later t=5.
        assertTrue(visit(m, "https://m.youtube.com/watch?v=abc123&t=5"));
        assertEquals(m.getString(R.string.noyoutube), ShadowToast.getTextOfLatestToast());
        Intent intent = next(m);
        assertEquals("abc123", intent.getStringExtra("videoId"));
        // Started with that intent, the YouTube screen shows the id in its view once idle has run.
        YouTubeBaseActivity yt = start(YouTubeBaseActivity.class, intent);
        idle();
        assertEquals("abc123", ((TextView) yt.findViewById(R.id.videoView1)).getText().toString());
    }

    @Test
    public void videoAddressOpensThePlayerTheSecondTime() throws Exception {
        MainActivity m = main();
        String file = "https://cdn.example/v/clip.mp4?x=1";
        // A redirect page whose src holds the encoded file address is not taken over and starts
        // nothing; visiting the file address itself then opens the player with that address and
        // the web origin type.
        assertFalse(visit(m, "https://m.facebook.com/video_redirect/?src=" + URLEncoder.encode(file, "UTF-8")));
        assertNull(next(m));
        assertTrue(visit(m, file));
        Intent intent = next(m);
        assertEquals(file, intent.getStringExtra("url"));
        assertEquals(Constants.TYPE_WEB, intent.getIntExtra("fromWhere", -1));

        VideoPlayerActivity p = start(VideoPlayerActivity.class, intent);
        // The item is named from the last path segment without extension or query, so clip.mp4?x=1
        // gives clip; online playback offers download and favourite but not share.
        assertEquals("clip", p.item.getName());
        assertEquals(View.VISIBLE, p.findViewById(R.id.downloadBtn).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.addToFavorite).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.shareBtn).getVisibility());

        // An encoded address with a slash in its query opens too, and plays as it came.
        String encoded = "https://cdn.example/v/my%2Bclip.mp4?x=a/b";
        // The first visit of this address is not taken over and the second is; the name keeps %2B
        // as it is, and the player's URI equals the address unchanged.
        assertFalse(visit(m, encoded));
        assertTrue(visit(m, encoded));
        intent = next(m);
        assertEquals(encoded, intent.getStringExtra("url"));
        p = start(VideoPlayerActivity.class, intent);
        assertEquals("my%2Bclip", p.item.getName());
        assertEquals(encoded, p.videoUri.toString());
    }

    @Test
    public void removeAdsPurchaseIsStoredAndHidesTheBanner() {
        MainActivity m = main();
        idle();
        // Menu position 3 is remove ads; while buys are not let through, the buy request is
        // answered as cancelled and nothing is stored.
        choose(m, 3);
        assertFalse("unpaid: nothing bought", m.getSharedPreferences("fbVideoDownloader", 0).getBoolean("itemPurchased", false));

        // Once buys go through, the buy screen's result comes back as RESULT_OK with the purchase
        // data, itemPurchased is stored, and a fresh main screen hides the banner.
        IInAppBillingService.Stub.letBuysThrough(true);
        choose(m, 3);
        ShadowActivity.IntentForResult buy = shadowOf(m).getNextStartedActivityForResult();
        shadowOf(m).receiveResult(buy.intent, Activity.RESULT_OK, IInAppBillingService.Stub.lastBuyResult());
        assertTrue(m.getSharedPreferences("fbVideoDownloader", 0).getBoolean("itemPurchased", false));
        assertEquals(View.GONE, main().findViewById(R.id.adview).getVisibility());
    }
}
