/*
 * Holds one saved video's fields in memory for VideoDatabase. The date is stored as a Date but
 * crosses the database as text, with formatDate writing it and parseDate reading it back in the
 * same pattern.
 */
package com.jalvavo.database;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoItem {
	private int id;
	private String fileName;
	private String folderName;
    private Date date;
    private String duration;
    private int size;
    private int favorite;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getFileName() {
		return fileName;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	public String getFolderName() {
		return folderName;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDuration() {
		return duration;
	}
	/**
	 * If the text does not match the pattern, the stack trace is printed and the old date stays.
	 */
	public void parseDate(String inDate) {
		try {
			date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(inDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public int getSize() {
		return size;
	}
	public int getFavorite() {
		return favorite;
	}
	
	public String formatDate(){
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
	}
	/**
	 * Joins the folder and file names with a slash, for example "clips" and "a.mp4" give
	 * "clips/a.mp4".
	 */
	public String getPath() {
		return folderName + "/" + fileName;
	}
}
