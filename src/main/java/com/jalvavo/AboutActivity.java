/*
 * Shows the about screen and displays a RevMob fullscreen ad as soon as one arrives. onCreate
 * starts a RevMob session. When the session reports that it has started, loadFullscreen requests
 * an ad. The ad's received callback sets fullscreenIsLoaded and calls showFullscreen, which shows
 * the ad. Each resume records a screen view under the name "AboutActivity".
 */
package com.jalvavo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class AboutActivity extends Activity {

	private RevMob revmob;
    private RevMobFullscreen fullscreen;
    /**
     * Set only by the received callback, so it stays false until an ad has arrived and fullscreen
     * has been assigned.
     */
    private boolean fullscreenIsLoaded;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_about);

		fullscreenIsLoaded = false;
        // The ad is requested from the session-started callback rather than here, so no request is
        // made before the session is running.
        revmob = RevMob.startWithListener(this, new RevMobAdsListener(){
            @Override
            public void onRevMobSessionStarted() {
                loadFullscreen();
            }

        },"YOUR_REVMOB_APP_ID");
	}
	
    public void loadFullscreen() {
        fullscreen = revmob.createFullscreen(this, new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                Log.i("RevMob", "Fullscreen loaded.");
                fullscreenIsLoaded = true;
                showFullscreen();
            }

            @Override
            public void onRevMobAdNotReceived(String message) {
                Log.i("RevMob", "Fullscreen not received.");
            }

            @Override
            public void onRevMobAdDismissed() {
                Log.i("RevMob", "Fullscreen dismissed.");
            }

            @Override
            public void onRevMobAdClicked() {
                Log.i("RevMob", "Fullscreen clicked.");
            }

            @Override
            public void onRevMobAdDisplayed() {
                Log.i("RevMob", "Fullscreen displayed.");
            }
        });
    }

    /**
     * Before an ad has arrived this only logs and leaves fullscreen untouched.
     */
    public void showFullscreen() {
        if (fullscreenIsLoaded) {
            fullscreen.show();
        } else {
            Log.i("RevMob", "Ad not loaded yet.");
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        Analytics.track("AboutActivity");
    }
}
