package com.media.solutions.videoface.util;

/**
 * The address of the users' survey that the home screen offers once.
 */
public class SurveyLink {

	/** Put your survey's address here. */
	private static final String URL = "https://www.example.com/survey";

	public static String getUrl() {
		return URL;
	}
}
