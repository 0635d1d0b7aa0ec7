/*
 * AlertDialog builder for the save-as dialog that also keeps the player activity that created it.
 */
package com.media.solutions.videoface.activities;

import android.app.AlertDialog;
import android.content.Context;

class SaveDialogBuilder extends AlertDialog.Builder
{
	final VideoPlayerActivity activity;

	SaveDialogBuilder(final VideoPlayerActivity videoPlayerActivity, final Context context) {
		super(context);
		activity = videoPlayerActivity;
	}
}
