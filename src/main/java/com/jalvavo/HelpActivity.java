package com.jalvavo;

import android.os.Bundle;

public class HelpActivity extends android.support.v7.a.r {

	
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
