/*
 * Passes a click on a list row to MainActivity.selectItem with the row position; the view and the
 * row id are not used.
 */
package com.media.solutions.videoface.activities;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final MainActivity activity;
	
	ItemClickListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.selectItem(position);
	}
	
}
