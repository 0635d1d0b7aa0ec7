/*
 * Downloads one video's URL on a background thread into VIDEO_DIR, named after the video plus
 * .mp4, and reports progress to a VideoPlayerActivity. After the file is on disk, or if it was
 * already there, the video's status is set to "True" in VideoDatabase and a download notification
 * is shown. The background loop, setRunning and onCancelled share the running flag. Clearing it
 * deletes the .mp4, and onPostExecute reads it to tell the activity whether the download finished
 * or must be reset.
 */
package com.media.solutions.videoface.task;

import android.os.AsyncTask;
import android.util.Log;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.activities.VideoPlayerActivity;
import com.media.solutions.videoface.db.VideoDatabase;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, int[], String> {
    private VedioItem item = null;
    private VideoPlayerActivity activity = null;
    private boolean running = true;
    private int position = -1;

    public DownloadTask(VideoPlayerActivity activity, VedioItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;

    }

    /**
     * Creates VIDEO_DIR if it is absent, then removes the item's .mp4, so no partial file remains
     * once running turns false.
     */
    private void deleteFile() {
        File appDir = new File(Constants.VIDEO_DIR);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File finalFile = new File(appDir, item.getName() + ".mp4");
        if (finalFile.exists()) {
            finalFile.delete();
        }
    }

    private void markDownloaded() {
        VideoDatabase db = new VideoDatabase(activity);
        db.open();
        // Status "True" marks the video as downloaded; WatchLaterTask writes "Later" to the same
        // field through updateVideo.
        item.setStatus("True");
        db.updateVideo(item);
    }

    @Override
    protected String doInBackground(String... args) {
        downloadVideo(item.getUrl(), "");

        return null;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the activity shows its progress view
        // before any byte arrives.
        activity.showProgress();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(int[]... values) {
        super.onProgressUpdate(values);
        // publishProgress is always called with one array, so values[0] holds the pair {estimated
        // chunk count, 1}.
        int[] progress = values[0];
        activity.updateProgress(progress[0], progress[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // AsyncTask calls onPostExecute only for a task that was not cancelled, so running is
        // false here after an IOException or an outside setRunning(false).
        if (running) {
            activity.onDownloadFinished();
        } else {
            // The download failed: the player is reset as after a stop, and shows it.
            activity.cancelDownload();
        }
    }

    public void downloadVideo(String urlStr, String targetFolder) {
        try {
            // If setRunning(false) came before the task ran, nothing is fetched, marked or
            // announced.
            if (running) {
                URL url = new URL(urlStr);
                File appDir = new File(Constants.VIDEO_DIR);
                if (!appDir.exists()) {
                    appDir.mkdir();

                }
                File finalFile = new File(appDir, item.getName() + ".mp4");
                // An existing file is taken as a finished download: nothing is fetched, yet the
                // video is still marked downloaded and announced.
                if (!finalFile.exists()) {
                    long startTime = System.currentTimeMillis();
                    Log.d("ImageManager", "download begining");
                    Log.d("ImageManager", "download url:" + url);
                    Log.d("ImageManager", "tostring:" + finalFile.toString());
                    /* Open a connection to that URL. */
                    URLConnection ucon = url.openConnection();

                    /*
                     * Define InputStreams to read from the URLConnection.
					 */
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    FileOutputStream fos = new FileOutputStream(finalFile);

                    /*
                     * Read bytes to the Buffer until there is nothing more to
					 * read(-1).
					 */
                    byte[] data = new byte[1024];
                    int current = 0;
                    // This is the estimated count of 1024-byte reads plus 2. A 10,000-byte body
                    // gives 10000 / 1024 + 2 = 11, and an unknown length of -1 gives 0 + 2 = 2.
                    int length = ucon.getContentLength() / data.length + 2;
                    // read returns -1 only at end of stream, and a read may fill less than the
                    // buffer, so the count above is only an estimate.
                    while ((current = bis.read(data)) >= 0) {

                        fos.write(data, 0, current);

                        publishProgress(new int[][]{{length, 1}});
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    long endTime = System.currentTimeMillis();

                    Log.d("ImageManager", "download ready in" + ((endTime - startTime) / 1000) + " sec");
                    System.gc();

                }
            }
            if (running) {
                markDownloaded();
            }
            if (running) {
                VideoPlayerActivity.showDownloadNotification(activity,
                        activity.getString(R.string.downloadFinished) + Constants.VIDEO_DIR);
            }
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
            // Stops the task and removes the partly written file, which would otherwise pass for
            // a finished download next time.
            setRunning(false);
        }


    }

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            deleteFile();
        }

    }

    @Override
    protected void onCancelled() {
        running = false;
        deleteFile();
        super.onCancelled();
    }

}
