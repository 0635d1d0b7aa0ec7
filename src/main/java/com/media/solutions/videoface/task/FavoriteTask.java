/*
 * Flips one video's favorite flag in VideoDatabase on a background thread, but only when the video
 * already has a row there. Built from a VideoListAdapter position, the task refreshes the list
 * afterwards and shows a toast when there is no row. Built from a VideoPlayerActivity, it reports
 * the new flag and the result to that activity. isFavorite keeps the flag as it was before the
 * flip, for onPostExecute.
 */
package com.media.solutions.videoface.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.activities.VideoPlayerActivity;
import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.VedioItem;

import java.util.ArrayList;

public class FavoriteTask extends AsyncTask<Boolean,Integer,Boolean>{

	private Context context = null;
	private VideoListAdapter adapter = null;
	private int position;
	private VedioItem item = null;
	private Boolean isFavorite;
	
	public FavoriteTask(Context context,VideoListAdapter adapter, int position){
		this.context = context;
		this.item = adapter.getVedioItem(position);
		this.adapter = adapter;
		this.position = position;
	}
	
	public FavoriteTask(VideoPlayerActivity context,VedioItem item){
		this.context = context;
		this.item = item;
	}
	
	private boolean toggleFavorite(){
		// Returns false, and leaves both the database and the item as they were, when the video
		// has no row.
		boolean toReturn = true;
		VideoDatabase db = new VideoDatabase(context);
		db.open();
		isFavorite = item.isFavorite();
		if(db.contains(item)){
			ArrayList<VedioItem> items = new ArrayList<>(1);
			items.add(item);
			db.setFavorite(items, !isFavorite);
			item.setFavorite(!isFavorite);
		}else{
			toReturn = false;
		}
		
		return toReturn;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		return toggleFavorite();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// adapter is null only with the player constructor, whose context is a
		// VideoPlayerActivity; the cast in the else branch relies on that.
		if(adapter != null){
			if(!result){
				Toast toast = Toast.makeText(context,context.getString(R.string.downloadFrist), Toast.LENGTH_LONG);
				toast.show();			
			}
			
			if(adapter != null){
				// The adapter item is flipped only when the toggle was stored; it is the same
				// object as item, which toggleFavorite has already flipped then.
				if (result) {
					adapter.getVedioItem(position).setFavorite(!isFavorite);
				}
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetInvalidated();
			}
		}else{
			((VideoPlayerActivity)context).updateFavorite(item.isFavorite(),result);
		}
	}

}
