package com.media.solutions.videoface.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video: its name (also the saved file's name), title, address, thumbnail and state. The
 * player gets it as a Parcelable; the thumbnail bitmap stays with the list and is not parcelled.
 */
public class VedioItem implements Parcelable {

	private String name;
	/** Shown as the description; nothing else sets one. */
	private String title;
	private String url;
	/** A web address or a file name under THUMBNAIL_DIR. */
	private String thumbnail;
	private String thumbnailName;
	private boolean favorite;
	/** "false" until the video is stored, then "Later" or "True". */
	private String status = "false";
	private Bitmap bitmap;

	public VedioItem() {
	}

	protected VedioItem(Parcel in) {
		name = in.readString();
		title = in.readString();
		url = in.readString();
		thumbnail = in.readString();
		thumbnailName = in.readString();
		favorite = in.readInt() == 1;
		status = in.readString();
	}

	public static final Creator<VedioItem> CREATOR = new Creator<VedioItem>() {
		@Override
		public VedioItem createFromParcel(Parcel in) {
			return new VedioItem(in);
		}

		@Override
		public VedioItem[] newArray(int size) {
			return new VedioItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(thumbnail);
		dest.writeString(thumbnailName);
		dest.writeInt(favorite ? 1 : 0);
		dest.writeString(status);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The file the video is saved to, the same one that VideoPlayerActivity.openVideo builds. */
	public String getPath() {
		return Constants.SAVE_PATH + name + ".mp4";
	}

	/** Without a thumbnail of its own, the saved thumbnail file's name. */
	public String getThumbnail() {
		return thumbnail != null ? thumbnail : thumbnailName;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnailName() {
		return thumbnailName;
	}

	public void setThumbnailName(String thumbnailName) {
		this.thumbnailName = thumbnailName;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDownloadState() {
		return status;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
