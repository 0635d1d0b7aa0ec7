/*
 * Ok handler of the save-as dialog: it applies the typed name to the player's item, then either
 * starts a download or queues the item for later, depending on the flag set when the dialog was
 * built.
 */
package com.media.solutions.videoface.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.task.DownloadTask;
import com.media.solutions.videoface.task.ThumbnailTask;
import com.media.solutions.videoface.task.WatchLaterTask;

class SaveNameClickListener implements DialogInterface.OnClickListener
{
	final VideoPlayerActivity activity;
	final EditText text;
	final boolean download;

	SaveNameClickListener(final VideoPlayerActivity playerActivity, final EditText input, final boolean doDownload) {
		activity = playerActivity;
		text = input;
		download = doDownload;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		// Quotes are removed, then the name must be 1 to 50 characters. An invalid name keeps the
		// old one and the action still goes ahead.
		String title = text.getText().toString().replaceAll("\'", "");
		// Example: "Bob's clip" becomes "Bobs clip" and is applied, while a 51-character name only
		// shows the toast.
		if (title != null && !title.equals("") && title.length() <= 50) {
			activity.item.setName(title);
			activity.item.setTitle(title);
		} else {
			Toast.makeText(activity,R.string.saveAsMessageInvalid,Toast.LENGTH_LONG).show();
		}
		
		// The thumbnail file name follows whichever name the item has now, the new one or the old
		// one.
		activity.item.setThumbnailName(activity.item.getName());
		if(download){
			// Stored on the activity so the Back dialog and the stop button can cancel it.
			activity.downloadTask = new DownloadTask(activity, activity.item, activity.fromWhere) ;
			activity.downloadTask.execute();
		}else {
			new WatchLaterTask(activity,
					activity.item, activity.fromWhere).execute();
			// when adding online video for later, add thumnail here
			if (activity.fromWhere == Constants.FROM_ONLINE
					&& activity.thumbnail != null && activity.item.getThumbnailName() != null) {
				new ThumbnailTask(activity.thumbnail, activity.item.getThumbnailName())
				.execute();
			}
		}
	}
	
}
