/*
 * Removes the videos checked in a VideoListAdapter on a background thread. In the favorites list
 * it only clears their favorite flag in VideoDatabase. Elsewhere it deletes each video's .mp4 from
 * VIDEO_DIR and its thumbnail, then deletes the rows of the videos whose file is gone. When the
 * task finishes, the adapter's checked list is emptied on the UI thread.
 */
package com.media.solutions.videoface.task;

import android.content.Context;
import android.os.AsyncTask;

import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;

import java.io.File;
import java.util.ArrayList;

public class DeleteVideosTask extends AsyncTask<Boolean, Void, String> {

    private Context context;
    private VideoListAdapter adapter;
    private ArrayList items;
    private int type;

    public DeleteVideosTask(Context context, VideoListAdapter adapter, int type) {
        this.context = context;
        this.adapter = adapter;
        items = adapter.getChecked();
        this.type = type;
    }

    protected String deleteFiles(Boolean... removeAll) {
        VideoDatabase db = new VideoDatabase(context);
        db.open();
        if (this.type == Constants.TYPE_FAVORITES) {
            db.setFavorite(items, false);
        } else {
            for (int i = 0; i < items.size(); i++) {
                File appDir = new File(Constants.VIDEO_DIR);
                // The file name is the item name plus .mp4. A delete that fails because no such
                // file exists still counts, so that row is removed too.
                File toDeleteFile = new File(appDir, ((VedioItem) items.get(i)).getName() + ".mp4");
                // A video whose file stays on disk keeps its row and its thumbnail.
                if (!toDeleteFile.delete() && toDeleteFile.exists()) {
                    // Decrementing i makes the loop revisit the slot the next item shifts into:
                    // removing at i = 2 sets i to 1, and i++ brings it back to 2.
                    items.remove(i--);
                    continue;
                }

                File thumpDir = new File(Constants.THUMBNAIL_DIR);
                toDeleteFile = new File(thumpDir, ((VedioItem) items.get(i)).getName());
                toDeleteFile.delete();
            }
            db.deleteVideos(items);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Boolean... params) {
        return deleteFiles(params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        adapter.getChecked().clear();
    }

}
