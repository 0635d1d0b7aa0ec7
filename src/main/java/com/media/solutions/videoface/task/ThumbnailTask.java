/*
 * Loads and caches video thumbnails under THUMBNAIL_DIR. Built with a bitmap and a name, the task
 * only saves that bitmap as a PNG file. Built with a VideoListAdapter, it walks every adapter item
 * and loads its thumbnail from disk. If that fails, it downloads the thumbnail from an http URL
 * when the network is available and saves it. It then attaches the bitmap to the item and
 * publishes progress so the adapter refreshes on the UI thread.
 */
package com.media.solutions.videoface.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.media.solutions.videoface.activities.MainActivity;
import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    ArrayAdapter adapter;
    Bitmap bitmap;
    private boolean saveMode = false;
    private String path = "";

    public ThumbnailTask(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
        this.saveMode = true;

    }

    public ThumbnailTask(VideoListAdapter adapter, ArrayList results) {
        saveMode = false;
        this.adapter = adapter;
    }

    /**
     * Returns the decoded image, or null when the request fails or the data is not an image.
     */
    private Bitmap downloadBitmap(String url) {

        HttpURLConnection urlConnection = null;


        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();

            InputStream inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or IllegalStateException
            e.printStackTrace();

        } finally {
            // Disconnecting also closes the input stream.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    public Bitmap loadBitmap(String id) {
        String root = Constants.THUMBNAIL_DIR;

        Bitmap bitmap = null;
        try {
            // This is plain concatenation, unlike saveBitmap's File(root, name), so the two reach
            // the same file only when THUMBNAIL_DIR ends with a separator. decodeFile returns null
            // for a missing file.
            bitmap = BitmapFactory.decodeFile(root + id.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        if (saveMode) {
            saveBitmap(this.bitmap, path);
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                VedioItem video = (VedioItem) adapter.getItem(i);
                if (video.getThumbnail() != null) {
                    // An empty or http thumbnail means the cached file is keyed by the video name
                    // without .mp4: name "clip.mp4" loads THUMBNAIL_DIR + "clip". Any other
                    // thumbnail value is itself the cached file name.
                    if (video.getThumbnail().length() == 0 || video.getThumbnail().startsWith("http")) {
                        if (video.getName().endsWith(".mp4")) {
                            bitmap = loadBitmap(video.getName().replace(".mp4", "").trim());
                        } else {
                            bitmap = loadBitmap(video.getName().trim());
                        }

                    } else {
                        bitmap = loadBitmap(video.getThumbnail());
                    }
                } else {
                    bitmap = null;
                }
                // Only a cache miss on an http thumbnail leads to a download; a missing local file
                // leaves bitmap null.
                if (bitmap == null) {
                    if (video.getThumbnail() != null) {
                        if (video.getThumbnail().startsWith("http")) {
                            if (MainActivity.isNetworkAvailable()) {
                                bitmap = downloadBitmap(video.getThumbnail());
                                // The download is saved under the name it is loaded by above; a
                                // failed download saves nothing.
                                if (bitmap != null) {
                                    saveBitmap(bitmap, (video.getName().endsWith(".mp4")
                                            ? video.getName().replace(".mp4", "") : video.getName()).trim());
                                }
                            }
                        }

                    }
                }


                if (bitmap != null) {

                    video.setBitmap(bitmap);

                    // Each item that got a bitmap triggers onProgressUpdate, so rows repaint as
                    // thumbnails arrive rather than all at the end.
                    publishProgress();
                }

            }
        }
        // Holds only the last item's bitmap, or null; onPostExecute does nothing with it.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        // adapter is null in save mode.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetInvalidated();

        }
    }

    public boolean saveBitmap(Bitmap bitmap, String name) {
        String root = Constants.THUMBNAIL_DIR;
        try {

            File file = new File(root);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(root, name);
            // An existing file is kept and the method still returns true; false comes only from an
            // exception.
            if (!file2.exists()) {
                file2.createNewFile();
                FileOutputStream fos = new FileOutputStream(file2);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
