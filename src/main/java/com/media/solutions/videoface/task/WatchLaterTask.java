/*
 * Sets one video's status to "Later" and saves it to VideoDatabase on a background thread, then
 * calls onSavedForLater on the VideoPlayerActivity the task was built with.
 */
package com.media.solutions.videoface.task;

import android.content.Context;
import android.os.AsyncTask;

import com.media.solutions.videoface.activities.VideoPlayerActivity;
import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.VedioItem;

public class WatchLaterTask extends AsyncTask<Boolean, Void, Boolean> {

    private Context context;
    private VedioItem item;
    private int type;

    public WatchLaterTask(VideoPlayerActivity context, VedioItem item, int type) {
        this.context = context;
        this.item = item;
        this.type = type;
    }

    /**
     * Always returns null; onPostExecute does not read the result.
     */
    private Boolean markWatchLater() {
        VideoDatabase db = new VideoDatabase(context);
        db.open();
        // This is the same status field that DownloadTask sets to "True", so saving for later
        // overwrites that value on this item.
        item.setStatus("Later");
        db.updateVideo(item);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        return markWatchLater();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        ((VideoPlayerActivity) context).onSavedForLater();
    }

}
