/*
 * Plays one video item and drives its download, save-for-later, favorite and share actions. launch
 * puts the path, the item and the source into the intent and stores the calling list adapter and
 * row in static fields; onCreate reads these back, chooses which buttons to show and starts
 * playback. Click handlers in small listener classes call back into package-visible members such
 * as item, downloadTask, thumbnail and cancelDownload. showProgress, updateProgress and
 * onDownloadFinished drive the progress views and buttons, and the static adapter and row let
 * these methods update the list row the video was opened from.
 */
package com.media.solutions.videoface.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.adapter.VideoListAdapter;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;
import com.media.solutions.videoface.task.DownloadTask;
import com.media.solutions.videoface.task.ThumbnailTask;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.util.Hashtable;

public class VideoPlayerActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

	VideoView videoView;
	private ImageView shareButton;
	private ProgressBar progressBar;
	/**
	 * Non-null from the moment SaveNameClickListener starts a download until cancelDownload or
	 * onDownloadFinished clears it; onBackPressed and StopClickListener test it.
	 */
	DownloadTask downloadTask;
	/**
	 * Set by ThumbnailLayoutListener and null until then or when extraction fails; saved as a file
	 * after a download or for an online later item.
	 */
	protected Bitmap thumbnail;
	private TextView progressText;
	private ImageView stopButton;
	VedioItem item;
	private ImageView downloadButton;
	private ImageView favoriteButton;
	private MoPubInterstitial interstitial;
	/**
	 * Milliseconds since the epoch of the last interstitial load, or of onCreate.
	 */
	private long lastAdTime;
	private long now;
	int fromWhere;
	Uri videoUri;
	/**
	 * Static, so one value is shared by every player instance and the latest launch wins; a null
	 * adapter or a position of -1 means there is no list row to update.
	 */
	public static VideoListAdapter adapter = null;
	public static int selectedPosition = -1;
	/**
	 * Read once in onCreate; true hides the banner and stops interstitials.
	 */
	private boolean purchased;
	private MoPubView adView;

	@Override
	public void onBackPressed() {

		// Back asks first only when a task is held and not cancelled, and both dialog choices end
		// by leaving the player.
		if (downloadTask != null && !downloadTask.isCancelled()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.stopDownload);
			builder.setMessage(R.string.downloadINProgress);
			builder.setPositiveButton(R.string.stopDownload,
					new StopDownloadListener(this));
			builder.setNegativeButton(R.string.continuDownload, new ContinueDownloadListener(this));
			builder.show();

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Lets the dialog listeners reach the framework Back handling and skip the override above.
	 */
	void superOnBackPressed() {
		super.onBackPressed();			
	}
	
	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (videoView != null) {
			// The position is in milliseconds, and onCreate seeks back to it after the activity is
			// recreated.
			outState.putInt("VideoPos", videoView.getCurrentPosition());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_video_player);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mytitle);

		videoView = findViewById(R.id.videoView1);
		progressBar = findViewById(R.id.downloadProgress);

		Intent i = getIntent();
		Bundle b = i.getBundleExtra("bundle");
		// The bundle and item are put there by launch(); an intent without them makes the item
		// calls below throw.
		item = b.getParcelable("item");

		downloadButton = findViewById(R.id.downloadBtn);
		favoriteButton = findViewById(R.id.addToFavorite);
		if (item.isFavorite()) {
			favoriteButton.setImageResource(R.drawable.fav_on_btn);
		}
		stopButton = findViewById(R.id.stopBtn);
		shareButton = findViewById(R.id.shareBtn);
		progressText = findViewById(R.id.textProgress);
		
		shareButton.setOnClickListener(new ShareClickListener(this));
	
		
		fromWhere = getIntent().getIntExtra("fromWhere", -1);
		// Online items clear the static list link, so later callbacks touch no list row; they
		// offer download and favorite and hide share.
		if (fromWhere == Constants.FROM_ONLINE) {
			adapter = null;
			selectedPosition = -1;
			downloadButton.setVisibility(View.VISIBLE);
			favoriteButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
		} else {
			// Local items in the "later" or "false" state, in any letter case, offer download and
			// hide share; any other state, such as "true", hides download and shows share.
			if(item.getDownloadState().equalsIgnoreCase("later")){
				downloadButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
			}else if(item.getDownloadState().equalsIgnoreCase("false")){
				downloadButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
			}else{
				downloadButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.VISIBLE);	
			}
		}

		try {
			// set the media controller in the VideoView
			MediaController mediaController = new MediaController(this);
			// The url extra is the path or address as launch() got it; a null extra lands in the
			// catch and the video never starts.
			videoUri = Uri.parse(getIntent().getStringExtra("url"));
			videoView.setVideoURI(videoUri);
			videoView.setMediaController(mediaController);
			videoView.start();
			// Plays from 0 on a fresh start, or from the saved VideoPos after recreation.
			int videoPos = 0;
			if (savedInstanceState != null) {
				videoPos = savedInstanceState.getInt("VideoPos");
			}
			seekAndPlay(videoPos);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

		// Starting the timer here means no interstitial loads during the first three minutes.
		lastAdTime = System.currentTimeMillis();

		SharedPreferences pref = getSharedPreferences("fbVideoDownloader",
				Context.MODE_PRIVATE);
		purchased = pref.getBoolean("itemPurchased", false);
		
		
		adView = findViewById(R.id.adview);
		if(purchased){
			adView.setVisibility(View.GONE);
		}else{
		      adView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
		      
		      adView.loadAd();
		}
		
		// The later control's visibility copies the download button's, set just above.
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		// The later control is offered together with download.
		findViewById(R.id.laterBtn).setVisibility(downloadButton.getVisibility());
		findViewById(R.id.laterBtn).setOnClickListener(new LaterClickListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));
		
		videoView.setDrawingCacheEnabled(true);
		videoView.buildDrawingCache(true);

		videoView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ThumbnailLayoutListener(this));
	}

	private void seekAndPlay(int position) {
		videoView.seekTo(position);
		videoView.start();
	}

	/**
	 * Picks the path and opens the player, checking the network only for web addresses. Example: a
	 * downloaded item in the "later" state plays from its url, while one in the "true" state plays
	 * the given path or, when that path is null, SAVE_PATH + name + ".mp4".
	 */
	public static void openVideo(Context context, VedioItem item, String videoPath,
			VideoListAdapter adapter, int fromWhere, int position) {
		
		if (videoPath == null) {
			videoPath = Constants.SAVE_PATH + item.getName() + ".mp4";
		}

		if (fromWhere == Constants.FROM_DOWNLOADED && !item.getDownloadState().equalsIgnoreCase("true")) {
			videoPath = item.getUrl();
		}
			
		// Any path starting with http, https included, needs the network; without it, only a
		// no-connection alert with an Ok button appears.
		if (videoPath.startsWith("http")) {
			if (MainActivity.isNetworkAvailable()) {
			launch(context, item, adapter, fromWhere, position, videoPath); 
			}	else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.noconnection);
				builder.setIcon(R.drawable.no_wifi_btn);
				builder.setPositiveButton(R.string.ok,null);
					builder.show();
			}
		}	else {
			launch(context, item, adapter, fromWhere, position, videoPath);
		}
	}

	/**
	 * The static adapter and position are set before starting, so the new instance and its
	 * listeners can reach the list row; the item travels as a Parcelable inside a nested bundle,
	 * which onCreate unpacks.
	 */
	private static void launch(Context context, VedioItem item, VideoListAdapter adapter,
			int fromWhere, int position, String path) {
		
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("url", path);
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", item);
		intent.putExtra("bundle", bundle);
		intent.putExtra("fromWhere", fromWhere);
		
		VideoPlayerActivity.adapter = adapter;
		VideoPlayerActivity.selectedPosition = position;

		context.startActivity(intent);
	}

	/**
	 * Cancels a held task with cancel(true), marks it not running and shows a toast; with or
	 * without a task, it hides the progress views and stop button. Clearing downloadTask keeps
	 * Back from asking again.
	 */
	public final void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.cancel(true);
			downloadTask.setRunning(false);
			Toast.makeText(this, R.string.downloadCancled, Toast.LENGTH_LONG)
					.show();
		}
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		downloadTask = null;
	}

	/**
	 * A web address is replaced by the local path it would be saved under, SAVE_PATH + name +
	 * ".mp4", and getMediaUri turns that path into a media store uri; when the file is neither
	 * indexed nor present, the stream extra is null.
	 */
	final void shareVideo() {
		ContentValues content = new ContentValues(4);
		content.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis()
				/ 1000);
		content.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
		content.put(MediaStore.Video.Media.DATA, videoUri.toString());
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		sharingIntent.setType("video/*");
		String videoPath = videoUri.toString();
		if (videoPath.startsWith("http")) {
			videoPath = Constants.SAVE_PATH + item.getName() + ".mp4";
		}
		sharingIntent.putExtra(Intent.EXTRA_STREAM,
				getMediaUri(VideoPlayerActivity.this, videoPath));
		startActivity(Intent.createChooser(sharingIntent, "Share Via:"));
	}

	/**
	 * Returns a frame at or near the given time in microseconds, or null when the source cannot be
	 * opened or decoded. The retriever is released in every case and errors on release are
	 * ignored; the empty map sends no request headers.
	 */
	public Bitmap extractFrame(String videoPath, long frameTimeMicros) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath, new Hashtable<String, String>());
			return retriever.getFrameAtTime(frameTimeMicros);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}

		return null;
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
	}

	/**
	 * progress is added to the bar's value, not set, and the bar keeps it within max. Example:
	 * with max 200, two calls of 50 give 100/200 = 0.5, so every % in the loadingProgress text
	 * becomes "50 % ". A max of 0 gives 0/0 = NaN, which the int cast turns into 0.
	 */
	public void updateProgress(int maxProgress, int progress) {
		progressBar.setMax(maxProgress);
		progressBar.incrementProgressBy(progress);
		float currentProgress = (float) progressBar.getProgress();
		currentProgress = currentProgress / maxProgress;

		progressText.setText(getString(R.string.loadingProgress).replace("%",
				(int) (currentProgress * 100.0F) + " % "));
	}

	/**
	 * A false playerOnline shows the download-first toast, and the icon follows addToFavorites. A
	 * linked list row gets the new flag and the item's thumbnail, and in downloaded mode the item
	 * is removed from the adapter.
	 */
	public void updateFavorite(Boolean addToFavorites, Boolean playerOnline) {

		if(!playerOnline) {
			Toast.makeText(this,getString(R.string.downloadFrist), Toast.LENGTH_LONG).show();
			}
		if (addToFavorites) {
			favoriteButton.setImageDrawable(getResources(). getDrawable(R.drawable.fav_on_btn));
			} else {
			favoriteButton.setImageDrawable(getResources(). getDrawable(R.drawable.fav_off_btn));
			}
		if (adapter != null && selectedPosition != -1) {
			adapter.getVedioItem(selectedPosition).setFavorite(addToFavorites);
			adapter.getVedioItem(selectedPosition).setThumbnail(item.getThumbnail());
			if (adapter.getMode() == Constants.FROM_DOWNLOADED) {
				adapter.remove(item);
			}
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Only an Ok button is set, so closing the dialog any other way saves nothing; the field
	 * starts with the item's current name.
	 */
	protected void showSaveDialog(boolean download) {
		
		AlertDialog.Builder alert = new SaveDialogBuilder(this, this);
		alert.setTitle(getResources().getString(R.string.saveAs));
		alert.setMessage(getResources().getString(R.string.saveAsMessage));

		EditText input = new EditText(this);
		input.setText(item.getName());
		

		alert.setView(input);

		alert.setPositiveButton("Ok", 
				new SaveNameClickListener(this, input, download)
				);

		alert.show();
	}

	/**
	 * Hides the progress views, stop, download and later, and shows share and favorite. Clearing
	 * downloadTask lets Back leave without the dialog, and the adapter drops the progress position
	 * that ContinueDownloadListener may have added.
	 */
	public void onDownloadFinished() {
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		findViewById(R.id.laterBtn).setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		favoriteButton.setVisibility(View.VISIBLE);
		downloadTask = null;

		// store the extracted thumbnail
		if (thumbnail != null && item.getThumbnailName() != null) {
			new ThumbnailTask(thumbnail, item.getThumbnailName()).execute();
		}
		
		if(adapter != null){
			adapter.removeProgressPosition(selectedPosition);
		}
	}

	public void onSavedForLater() {
		Toast.makeText(this, getString(R.string.savedForLaterDownload), Toast.LENGTH_LONG).show();
		favoriteButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts a notification with sound that clears itself when tapped and opens SAVE_PATH as a
	 * folder. The fixed id 0 makes each new notification replace the previous one, and
	 * FLAG_CANCEL_CURRENT replaces the earlier pending intent.
	 */
	public static void showDownloadNotification(Context context, String downloadedPath) {

		String title = context.getString(R.string.app_name);
		long when = System.currentTimeMillis();
		String message = context.getString(R.string.downloadFinishedTitle);
		Notification.Builder notificationBuilder = new Notification.Builder(context)
		        .setSmallIcon(R.drawable.icon)
		        .setContentTitle(title)
		        .setContentText(message)
		        .setWhen(when);

		Uri selectedUri = Uri.parse(Constants.SAVE_PATH);
		Intent fileIntent = new Intent(Intent.ACTION_VIEW);
		fileIntent.setDataAndType(selectedUri, "resource/folder");
		PendingIntent notificationResultIntent = PendingIntent.getActivity(context, 0, fileIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notificationBuilder.setContentIntent(notificationResultIntent);

		Notification notification = notificationBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
     notification.defaults |= Notification.DEFAULT_SOUND;
     NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, notification);
	}

	/**
	 * Looks up the media store row whose _data equals path and builds its uri from the _ID; if
	 * there is no such row but the file exists, it inserts one and returns the new uri, and
	 * otherwise returns null. Example: an indexed file with id 42 gives EXTERNAL_CONTENT_URI
	 * followed by "/42".
	 */
	public static Uri getMediaUri(Context c, String path) {
		Uri mediaUri = null;
		Cursor cursor = c.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID }, "_data=? ",
				new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Video.Media._ID));
			mediaUri = Uri.withAppendedPath(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else if (new File(path).exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DATA, path);
			mediaUri = c.getContentResolver().insert(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mediaUri;
	}
	
	/**
	 * Loads an interstitial at most once every 180000 ms (three minutes), and never when
	 * purchased. Example: counting from lastAdTime set in onCreate, a click after two minutes does
	 * nothing, while one after four minutes loads an ad and restarts the timer at that click.
	 */
	final void showInterstitialAd() {
		
		now = System.currentTimeMillis();
        if(now >= (lastAdTime + (60 * 3/*3 minutes*/ * 1000)) && !purchased) {
        	
            interstitial = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
            
            lastAdTime = System.currentTimeMillis();
        }	
	}
	
	// Reclaim resources used by the ad views.
	@Override
	protected void onDestroy() {

		if(adView!=null) {
			adView.destroy();
			}

		if (interstitial != null) {
			interstitial.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
       
        super.onResume();
    }

	
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if(interstitial.isReady() && !purchased) {
            // the loaded interstitial is not shown here
            }
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
	        MoPubErrorCode errorCode) {
		finish();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {		
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    finish();
	}
}
