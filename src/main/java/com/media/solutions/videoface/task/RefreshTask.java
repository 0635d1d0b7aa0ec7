/*
 * Reloads every video from VideoDatabase on a background thread into VideoListStore through its
 * static setter. No callback follows, so readers of the store see the new list only once the task
 * has run.
 */
package com.media.solutions.videoface.task;

import android.content.Context;
import android.os.AsyncTask;

import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.VideoListStore;

public class RefreshTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public RefreshTask(Context context) {
        this.context = context;
    }

    private void refreshVideos() {
        VideoDatabase db = new VideoDatabase(context);
        db.open();
        VideoListStore.setVideos(db.getAllVideos());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        refreshVideos();
        return null;
    }

}
