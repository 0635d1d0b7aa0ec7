/*
 * Runnable that finishes the MainActivity held by the given FbWebViewClient.
 */
package com.jalvavo;

class FinishRunnable implements Runnable {
	
	final FbWebViewClient client;

	FinishRunnable( FbWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		
		client.mainActivity.finish();
		
	}
}
