/*
 * Shows the help layout and records a screen view named "HelpActivity" each time the screen comes
 * back to the front.
 */
package com.jalvavo;

import android.app.Activity;
import android.os.Bundle;

public class HelpActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_help);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        Analytics.track("HelpActivity");
    }
	
}
