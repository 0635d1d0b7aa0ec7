/*
 * Lists downloaded videos and controls the clipboard alarm. onCreate reads app preferences. Within
 * three days of the first recorded launch, it builds the video grid and schedules or cancels
 * ClipboardAlarmReceiver's alarm according to the stored toggle. After that, it marks the trial
 * finished and only starts in-app billing, leaving the grid unset. The options menu flips the
 * toggle, persists it under TOGGLE_KEY, and opens help or about. Billing goes through one
 * IabHelper whose setup, inventory and purchase listeners are each given this activity; results
 * come back through onActivityResult, and the helper is disposed in onDestroy.
 */
package com.jalvavo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.jalvavo.billing.util.IabHelper;
import com.jalvavo.database.VideoDatabase;
import com.jalvavo.database.VideoItem;
import com.jalvavo.service.clipboard.ClipboardAlarmReceiver;
import com.jalvavo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoGridActivity extends Activity {


	/**
	 * Starts true and is replaced in onCreate by the stored toggle, whose default is also true.
	 */
	private boolean directEnabled = true;
	private final String toggleKey = "TOGGLE_KEY";
	private final String logTag = "FB_DIRECT"; 
	


	
   private void trackStatus(String status) {
	}
    // The helper object  
    private IabHelper billingHelper;  
  
    private String billingPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    void showError(String message) {  
        Log.e(logTag, "**** TrivialDrive Error: " + message);  
        showAlert("Error: " + message);  
        
       
    }  
    
    /**
     * A neutral button with no listener simply dismisses the dialog.
     */
    void showAlert(String message) {  
        AlertDialog.Builder bld = new AlertDialog.Builder(this);  
        bld.setMessage(message);  
        bld.setNeutralButton("OK", null);  
        Log.d(logTag, "Showing alert dialog: " + message);  
        bld.create().show();  
    }  

	 
   
	
	/**
	 * Runs only in the trial branch of onCreate. The click listener receives the same list as the
	 * adapter, so a clicked position maps to the item shown there.
	 */
	public void setupVideoGrid(){
	
			if(directEnabled)
				ClipboardAlarmReceiver.scheduleAlarm(this);
			else
				ClipboardAlarmReceiver.cancelAlarm(this);
			
			GridView vidGrid = findViewById(ViewIds.vid_grid);
			List<VideoItem> videoList = VideoDatabase.getInstance(this).getAllVideos();
	    
			VideoGridAdapter vidAdpt = new VideoGridAdapter(this, videoList);
	    	
	    	vidGrid.setAdapter(vidAdpt);
	  
	    	vidGrid.setOnItemClickListener(new VideoItemClickListener(this, videoList));
		
	}


	 //sublscription billing
	            
	    private void setupBilling() {
	    	 // Setup completes asynchronously, and its outcome goes to BillingSetupListener.
	    	 billingHelper = new IabHelper(this, billingPublicKey);  
	    	billingHelper.startSetup(new BillingSetupListener(this));  
	        
	    }  
  
    final void queryInventory() {  
        
        // Provide the list of IDs (i.e.:SKUs) or products you want to query  
        List<String> skuList = new ArrayList<String>();  
        skuList.add("direct_monthly");  
        
        
        
        try {  
        	
            // The true argument asks for product details as well as owned purchases. If another
            // helper operation is still running, the exception is logged and this query is
            // dropped.
            billingHelper.queryInventoryAsync(true, skuList, new InventoryListener(this)); 
        } 
        catch (IabHelper.IabAsyncInProgressException e) { 
        	
            Log.d(logTag, e.getMessage());  
			e.printStackTrace();  
        }  
    }  
  
    
    // Starts the real product purchase flow  
    final void launchPurchase() { 
    	
    	
    	
        // Create a listener that gets the notification that the purchase process is complete  
        PurchaseListener purchaseFinishedListener = new PurchaseListener(this);  
        
        try {
        	
        	// Without subscription support, the error dialog is shown and the screen is finished.
        	// Otherwise the purchase flow for "direct_monthly" starts.
        	if(!billingHelper.subscriptionsSupported()){
        		showError("Subscriptions not supported on your device yet. Sorry!");
        		Analytics.track("IAB", "subscriptions Not Supported", "");
        		closeActivity();
        	}
        		
        		else{
        		Analytics.track("IAB", "purchase", "Launched");
	            // Request code 10001 comes back in onActivityResult, where handleActivityResult
	            // matches it to this purchase flow.
	            billingHelper.launchSubscriptionPurchaseFlow(this, "direct_monthly", 10001, purchaseFinishedListener,"YOUR_DEVELOPER_PAYLOAD");  
        		}
        }catch (IabHelper.IabAsyncInProgressException e) {  
            Log.d(logTag, e.getMessage());  
            e.printStackTrace();  
            closeActivity();
        }  
    }  
  
  
    final void closeActivity(){
    	finish();
    }
    
 
  
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);  
        // The helper gets the first chance at each result, and only results it does not handle are
        // passed to super.
        if (billingHelper != null){	
        
	        // Pass on the activity result to the helper for handling  
	        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {  
	            // not handled, so handle it ourselves (here's where you'd  
	            // perform any handling of activity results not related to in-app  
	            // billing...  
	            super.onActivityResult(requestCode, resultCode, data);  
	        }  
	        else {  
	            Log.d(logTag, "onActivityResult handled by IABUtil.");  
	        }  
        }
    }  
  
    
	
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(LayoutIds.activity_vidgrid);  
        SharedPreferences pref = MediaUtils.getAppPreferences(this);
		directEnabled = pref.getBoolean(toggleKey, true);
		boolean isTrailOneFinished = pref.getBoolean("trail_one_finish", false);
		
		if(isTrailOneFinished){
			Analytics.track("VideoGridActivity", "Trail One Finish", "setupIab()");
			trackStatus("Trail One Finish");
			setupBilling();
		}
		else{
			trackStatus("Trail One Running");
			Analytics.track("VideoGridActivity", "Trail One Running", "startDirect()");
	    	// 0 is the default for a missing key and means no launch time has been stored yet, so
	    	// the first launch stores the current time.
	    	long fltime = pref.getLong("first_launch_time", 0);
	    	if (fltime == 0){
	    		Analytics.track("VideoGridActivity", "First Launch Time", "set");
	    		trackStatus("First Launch Time");
	    		fltime = System.currentTimeMillis();
	    		pref.edit().putLong("first_launch_time", fltime).commit();
	    	}
	    	
	    	
	    	// INTERVAL_DAY is 86,400,000 ms, so the limit is 259,200,000 ms. Two days after first
	    	// launch the grid is built. Just past three days, trail_one_finish is committed and
	    	// every later start goes straight to setupBilling without checking the time.
	    	if (System.currentTimeMillis() - fltime > AlarmManager.INTERVAL_DAY * 3 ){
	    		Analytics.track("VideoGridActivity", "First Launch Time +3days", "setupIab()");
	    		trackStatus("+3days from first time");
	    		pref.edit().putBoolean("trail_one_finish", true).commit();
	    		setupBilling();
	    	}
	    	else{
	    		trackStatus("<3days from first time");
	    		Analytics.track("VideoGridActivity", "First Launch Time <3days", "startDirect()");
	    		setupVideoGrid();
	    	}
		}
		
    }  
  
 
    @Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
		
		getMenuInflater().inflate(MenuIds.main_menu, menu);
		// The first menu entry is the toggle. When directEnabled is true it shows toggle_on with
		// the deactivate text, naming what a tap will do.
		MenuItem item = menu.getItem(0);
		
		if(directEnabled){
			item.setIcon(DrawableIds.toggle_on);
			item.setTitle(getResources().getString(StringIds.deactivate));
		}
		else{
			item.setIcon(DrawableIds.toggle_off);
			item.setTitle(getResources().getString(StringIds.activate));
		}
		return true;  
    }  
  
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
        // dispose can throw while an async operation is running. The field is nulled either way,
        // so onActivityResult skips the helper afterwards.
        if (billingHelper != null) try {  
        	
            billingHelper.dispose();  
            
        }  
        catch (IabHelper.IabAsyncInProgressException e) {  
			Log.d(logTag, e.getMessage());  
            e.printStackTrace();  
        }  
        
        billingHelper = null;  
    }  

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
				
		boolean returnValue=true;
		int id=item.getItemId();
		
		SharedPreferences pref;
		if (id == ViewIds.activate) {
			pref = MediaUtils.getAppPreferences(this);
			// The toggle is read again from preferences, flipped, and the new value committed
			// below, so the menu, the alarm and the stored setting stay in step.
			directEnabled = pref.getBoolean(toggleKey, true);
			if(directEnabled){
				ClipboardAlarmReceiver.cancelAlarm(this);
				item.setIcon(DrawableIds.toggle_off);
				item.setTitle(getResources().getString(StringIds.activate));
				directEnabled = false;
				Toast.makeText(this, "Direct app deactivated.", Toast.LENGTH_SHORT).show();
			}
			else{
				ClipboardAlarmReceiver.scheduleAlarm(this);
				item.setIcon(DrawableIds.toggle_on);
				item.setTitle(getResources().getString(StringIds.deactivate));
				directEnabled = true;
				Toast.makeText(this, "Direct app activated. You can download videos from your facebook app.", Toast.LENGTH_LONG).show();
			}
			
			pref.edit().putBoolean(toggleKey, directEnabled).commit();
			
			
			
			
		}
		else if (id == ViewIds.help) {
			Intent help = new Intent(this, HelpActivity.class);
			startActivity(help);
			
		}

		else if (id == ViewIds.settings) {
			Toast.makeText(this, "Settings will be added soon", Toast.LENGTH_SHORT).show();
			
		}
		else if (id == ViewIds.about) {
			Intent help = new Intent(this, AboutActivity.class);
			startActivity(help);
			
		}

		else
			returnValue = super.onOptionsItemSelected(item);
		
	   
		// Handled items return true, and other ids get the superclass's answer.
		return returnValue;
		
	}

	@Override
    protected void onResume() {
        super.onResume();
        Analytics.track("VideoGridActivity");
    }
   
}
