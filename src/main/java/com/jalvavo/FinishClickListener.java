/*
 * Closes MainActivity when the view it is attached to, the status text, is tapped.
 */
package com.jalvavo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	FinishClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		
	}
}
