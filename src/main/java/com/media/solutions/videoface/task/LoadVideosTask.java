/*
 * Reads videos from VideoDatabase by a filter and a search query on a background thread and passes
 * the list to a Deletable listener's onVideosLoaded on the UI thread. Progress values the task
 * receives are forwarded to the listener's setProgress.
 */
package com.media.solutions.videoface.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.Deletable;

import java.util.ArrayList;

public class LoadVideosTask extends AsyncTask<String,Integer,String>{
	
	private Activity activity = null;
    private Deletable listener = null;
    private ArrayList results;
    private Boolean filter = null;
    private String query = "";
    
    /**
     * With this constructor, query stays the empty string it starts with.
     */
    public LoadVideosTask(Activity activity,Deletable listener,Boolean filter){
    	this.activity = activity;
    	this.listener = listener;
    	this.filter = filter;
    }
    
    public LoadVideosTask(Activity activity,Deletable listener,Boolean filter, String query){
    	this.activity = activity;
    	this.listener = listener;
    	this.filter = filter;
    	this.query = query;
    }
    
    private void loadVideos(){
    	VideoDatabase db = new VideoDatabase(activity);
		db.open();
		// results is written in the background and read only in onPostExecute, which AsyncTask
		// runs after doInBackground returns.
		results = db.getVideos(filter,query);
    }
    
    
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		loadVideos();
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		int value = progress[0];
		if(value == 0){
			listener.setProgress(0);
		}else{
			listener.setProgress(value);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.onVideosLoaded(results);
	}
}
