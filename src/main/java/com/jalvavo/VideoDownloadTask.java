/*
 * Downloads one video address to a new .mp4 file in the FB_DIRECT folder under the movies
 * directory and reports it in a notification. onPreExecute builds the notification manager and
 * builder on the main thread, and showProgress and showDownloadComplete depend on it having run
 * first. doInBackground runs downloadVideo, whose publishProgress calls reach showProgress and
 * whose result reaches showDownloadComplete. videoRecord is filled in the background and read
 * afterwards to media-scan the file and insert its database row.
 */
package com.jalvavo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavo.database.VideoDatabase;
import com.jalvavo.database.VideoItem;
import com.jalvavo.util.MediaUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class VideoDownloadTask extends AsyncTask<String,Integer,String> {

	/**
	 * Fixed at 1, so every task updates and replaces the same notification.
	 */
	private int notificationId; 
	private NotificationManager notificationManager;
	private Notification.Builder notificationBuilder;
	private Context context;
	private VideoItem videoRecord;
	
	public VideoDownloadTask(Context context) {
		this.context = context;
		this.notificationId = 1;
		this.videoRecord = new VideoItem();
	}
		
	/**
	 * Returns the saved file's absolute path, or null when an IOException occurs or the
	 * timestamped name already exists. Only aurl[0] is read.
	 */
	protected String downloadVideo(String... aurl) {
        int count;
        int chunks = 0;
        
        Analytics.track("DirectActivity", "Video Download", "Downloading");

        try {
            URL url = new URL(aurl[0]);
            File cacheDirectory = new File(MediaUtils.getMoviesDirectory() + "/FB_DIRECT");
            // mkdir creates just this last folder. If the parent is missing, opening the output
            // file fails and the method returns null.
            if (!cacheDirectory.exists()) 
                cacheDirectory.mkdir();
            
            File tmpFile = new File(cacheDirectory, System.currentTimeMillis() + ".mp4");
            if (!tmpFile.exists()) {
                

                long startTime = System.currentTimeMillis();
                Log.d("ImageManager", "download begining");
                Log.d("ImageManager", "download url:" + url);
                Log.d("ImageManager", "tostring:" + tmpFile.toString());

                URLConnection cn = url.openConnection();
                
                InputStream is = cn.getInputStream();
                BufferedInputStream buf = new BufferedInputStream(is);
                FileOutputStream fos = new FileOutputStream(tmpFile);
                
                byte[] data = new byte[1024];
               
                // Counted in KB plus 2. For 5,000,000 bytes that is 4882 + 2 = 4884, and a missing
                // length of -1 gives 0 + 2 = 2.
                int fileSize = cn.getContentLength() / 1024 + 2;
                int total = 0;
				
				// read returns -1 only at the end of the stream, so the loop stops there; each
				// pass stores up to 1024 bytes.
				while ((count = buf.read(data)) >= 0) {
					fos.write(data, 0, count);
					total += count;
					chunks++;
					// report progress every tenth chunk
					if (chunks % 10 == 0)
						publishProgress(total / 1024, fileSize);
				}// end while
				
				videoRecord.setFolderName(cacheDirectory.getAbsolutePath());
				videoRecord.setFileName(tmpFile.getName());
				videoRecord.setDate(new Date());
				videoRecord.setDuration(MediaUtils.getVideoDuration(context, tmpFile.getAbsolutePath()));
				// Counted from the bytes read, so a server that sends no length still gives the size.
				videoRecord.setSize(total / 1024 + 2);
				videoRecord.setFavorite(0);
				
				fos.close();
                buf.close();
                is.close();

                Log.d("ImageManager", "download ready in"
                        + ((System.currentTimeMillis() - startTime) / 1000)
                        + " sec");
                System.gc();

                return tmpFile.getAbsolutePath();
            }
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        } 
        
        return null;

    }
 
	protected void showDownloadComplete(String result) {
		super.onPostExecute(result);

		// A failed download stores no record and says so in its notification.
		if (result == null) {
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setContentText("Download failed").setProgress(0, 0, false);
			notificationBuilder.setContentTitle("Download failed");
			notificationManager.notify(notificationId, notificationBuilder.build());
			return;
		}
        // Reached only when the read loop ran to its end, so the scan, the database row and the
        // count below all describe a completed file.
        MediaScannerConnection.scanFile(context, new String[]{videoRecord.getPath()}, null, new MediaScanListener(this));
		long rowInserted = VideoDatabase.getInstance(context).insertVideo(videoRecord);
		if(rowInserted < 0)
			Log.e("FB_DIRECT", "video row not inserted");
			
		notificationBuilder.setAutoCancel(true);
		// A progress of 0 with a max of 0 and no indeterminate mode removes the bar from the
		// notification.
		notificationBuilder.setContentText("Download complete").setProgress(0, 0, false);
		notificationBuilder.setContentTitle("Download complete");

    	
		notificationManager.notify(notificationId, notificationBuilder.build());
		
		// The count is raised only after a successful download; the titles built in onPreExecute
		// and showProgress read it.
		MediaUtils.incrementVideoCount(context.getSharedPreferences("FB_DIRECT", Context.MODE_PRIVATE));
		
		Analytics.track("DirectActivity", "Video Download", "After Download");

	}

	protected void showProgress(Integer... values) {
		super.onProgressUpdate(values);
    	   	
		// values[0] is the KB read and values[1] the estimated total, giving text such as
		// "Downloading 1200 of 4884 KB". The title's count is read again from preferences on each
		// update.
		notificationBuilder.setProgress(values[1], values[0], false);
		notificationBuilder.setContentText(String.format("Downloading %d of %d KB", values[0], values[1]));
		
		SharedPreferences pref = context.getSharedPreferences("FB_DIRECT", Context.MODE_PRIVATE);
		notificationBuilder.setContentTitle(String.format("Downloading %d video", MediaUtils.getVideoCount(pref))); 
		
		notificationManager.notify(notificationId, notificationBuilder.build());
	    		
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadVideo(params);
	}

	
	@Override
	protected void onPostExecute(String result) {
	
		showDownloadComplete(result);
	}
	
	
	
	@Override
    protected void onPreExecute() {  
		
		
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationBuilder = new Notification.Builder(context);

        notificationBuilder.setSmallIcon(DrawableIds.icon);
        
        SharedPreferences pref = context.getSharedPreferences("FB_DIRECT", Context.MODE_PRIVATE);
    	
        notificationBuilder.setContentTitle(String.format("Downloading %d video", MediaUtils.getVideoCount(pref)));
 
        
        // Tapping the notification opens VideoGridActivity in a fresh task. FLAG_ACTIVITY_NEW_TASK
        // is needed because the context may be an application context, as it is when MainActivity
        // starts the task.
        Intent self = new Intent(context, VideoGridActivity.class);
        self.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent selfIntent = PendingIntent.getActivity(context, notificationId, self, 0);
        notificationBuilder.setContentIntent(selfIntent);
        
        Analytics.track("DirectActivity", "Video Download", "Before Download");
        super.onPreExecute();
    }



	@Override
    protected void onProgressUpdate(Integer values[]) {  
		
		showProgress(values);	
    }  

	
}
