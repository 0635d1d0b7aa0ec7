/*
 * Sets up the home screen: it wires the page, survey, got-it and video-grid buttons, and hides the
 * message panel and survey button when the saved preferences say so. It also loads interstitial
 * ads from three networks. The BraroTra ad is shown as soon as it loads, and if it fails the AdMob
 * listener is attached as a fallback. The AdColony ad requested in onCreate is kept until the
 * first Back press, which shows it instead of leaving the screen.
 */
package com.media.solutions.videoface.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.facebook.AppEventsLogger;
import com.brarotra.sdk.common.ads.FailResponse;
import com.brarotra.sdk.common.ads.interstitial.BraroTraInterstitial;
import com.brarotra.sdk.common.ads.interstitial.IBraroTraInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.media.solutions.videoface.R;

public class HomeActivity extends Activity {

    InterstitialAd interstitial;
	BraroTraInterstitial mBraroTraInterstitial;
	/**
	 * Set by the AdColony listener once an ad is filled and cleared when onKeyDown shows it;
	 * together with GiaMostrato it decides whether Back shows an ad.
	 */
	private boolean GiaCaricato = false;
	private boolean GiaMostrato = false;
	private AdColonyInterstitial AdColonyView;
	
	/**
	 * Only the fill callback is overridden; it keeps the filled ad in AdColonyView for onKeyDown.
	 */
	AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
		@Override
		public void onRequestFilled(AdColonyInterstitial ad) {
			// Handle ad object here
			System.out.println("Now is AdColony onRequestFilled");
			GiaCaricato = true;
			AdColonyView = ad;
		}
	};	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// AdColony is configured before the request below, which uses the same zone.
		AdColony.configure(this, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
		System.out.println("Now is AdColony is GiaCaricato: " + GiaCaricato);
		System.out.println("Now is AdColony is GiaMostrato: " + GiaMostrato);
		if (!GiaMostrato)
		{
			GiaMostrato = true;
			AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);		// richiedo un source AdColony
			System.out.println("Now is AdColony try to RequestFilled");
		}
		GiaMostrato = false;		
		// initInterstitial creates mBraroTraInterstitial, so it must run before load(); otherwise
		// the field is still null.
		initInterstitial();
	        mBraroTraInterstitial.load();
		// This AdMob load gets no listener here; nothing shows it unless callAdMob later attaches
		// one.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	    	interstitial.loadAd(adRequest);


		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		
		// The same preferences object goes to the survey and got-it listeners; both flags read
		// below default to true, so the message and survey show until a false value is stored.
		SharedPreferences prefs = getSharedPreferences("fbVideoDownloader", MODE_PRIVATE);
		
		Button fb_page_button = findViewById(R.id.fb_page_button);		

		fb_page_button.setOnClickListener(new OpenMainListener(this) );
		
		Button btn_survey_button = findViewById(R.id.survey_button);
		btn_survey_button.setOnClickListener(new SurveyClickListener(this, prefs));
		
		Button btn_got_it = findViewById(R.id.btn_got_it);
		btn_got_it.setOnClickListener(new HideMessageListener(this, prefs));
		
		findViewById(R.id.video_grid_button).setOnClickListener(new OpenVideoGridListener(this));
		
		boolean showMsg = prefs.getBoolean("SHOW_MSG", true);
		boolean showSurvey = prefs.getBoolean("SHOW_SURVEY", true);
		
		if (!showMsg){
			findViewById(R.id.home_msg_layout).setVisibility(View.GONE);
		}
		
		if (!showSurvey){
			btn_survey_button.setVisibility(View.GONE);
		}
		
		findViewById(R.id.plus_one_button);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while a filled ad is waiting and none has been shown; after one
		// show the flags flip, so the next Back press falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && GiaCaricato && !GiaMostrato) {
			AdColonyView.show(); 	// mando in play automatico il source AdColony
			System.out.println("Now is AdColony shown");
			GiaMostrato = true;
			GiaCaricato = false;
			return true;
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Does nothing when no AdMob ad has finished loading.
	 */
	public void displayInterstitial() {
	  // If Ads are loaded, show Interstitial else show nothing.
	  if (interstitial.isLoaded()) {
	    interstitial.show();
		System.out.println("Now is AdMob shown");
	  }
	}
	
	/**
	 * Only attaches the listener; the ad is shown from onAdLoaded, not from this call.
	 */
	public void callAdMob(){
		System.out.println("Now is callAdMob()");
		
		interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	        displayInterstitial();
			System.out.println("Now is AdMob loaded");
	      }
	    });		
	}
	
	/**
	 * Of the six callbacks, only loaded and failed act: loaded shows the ad at once, and failed
	 * hands over to AdMob; the others just log.
	 */
	private void initInterstitial() {
		mBraroTraInterstitial = new BraroTraInterstitial(this, 813536);
		
		mBraroTraInterstitial.addListener(new IBraroTraInterstitialListener() {

			@Override
			public void loaded(BraroTraInterstitial ad) {
				System.out.println("Now is BraroTra loaded");
				if (mBraroTraInterstitial.isLoaded()) {
					mBraroTraInterstitial.show();
				}
			}
			
			@Override
			public void failed(BraroTraInterstitial ad, FailResponse msg) {
				System.out.println("Now is BraroTra failed " + msg.getResponseString());
				// Falls back to the AdMob interstitial that onCreate is already loading.
				callAdMob();
			}

			@Override
			public void shown(BraroTraInterstitial ad) {
				System.out.println("Now is BraroTra shown");
			}

			@Override
			public void clicked(BraroTraInterstitial ad) {
				System.out.println("Now is BraroTra clicked");
			}

			@Override
			public void closed(BraroTraInterstitial ad) {
				System.out.println("Now is BraroTra closed");
			}

			@Override
			public void expired(BraroTraInterstitial ad) {
				System.out.println("Now is BraroTra expired");
			}
			
		});
	}
	
	/**
	 * Releases the BraroTra ad and clears the field so later null checks skip it.
	 */
	protected void onDestroy() {
		if (mBraroTraInterstitial != null)
	    {
			mBraroTraInterstitial.onDestroy();
			mBraroTraInterstitial = null;
	    }
		// The ad is released and the field nulled before the activity's own teardown runs.
		super.onDestroy();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
}
