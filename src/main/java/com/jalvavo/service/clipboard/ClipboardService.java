/*
 * Checks the clipboard's first item each time it is started. Text containing "facebook.com" that
 * differs from the saved value gets a trailing space, is written back and saved, bumps the video
 * count and opens MainActivity.
 */
package com.jalvavo.service.clipboard;

import android.app.IntentService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvavo.MainActivity;
import com.jalvavo.util.MediaUtils;

public class ClipboardService extends IntentService {

	private final String prefKeyLastClipboard = "LAST_CLIPBOARD";
	private final String prefsName = "FB_DIRECT";
	public static String lastClipboard;
	private String clipboardText;
	private ClipData clipData;
	private ClipData.Item clipItem;

	public ClipboardService() {
		super("NotifService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ClipboardManager clipboardManager = (ClipboardManager) this
				.getSystemService(CLIPBOARD_SERVICE);

		SharedPreferences settings = getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		// The saved value outlives the process in the "FB_DIRECT" preferences; a missing key reads
		// as an empty string.
		lastClipboard = settings.getString(prefKeyLastClipboard, "");

		clipboardText = "";
		clipData = clipboardManager.getPrimaryClip();
		if (clipData != null) {
			clipItem = clipData.getItemAt(0);
			if (clipItem != null && clipItem.getText() != null) {
				// Gets the clipboard as text.
				clipboardText = clipItem.getText().toString();
				if (clipboardText == null)
					return;
				else if (!clipboardText.contains("facebook.com")) {
					return;
				} else {
					if (clipboardText.equals(lastClipboard)) {
						return;
					}
					// The changed text goes both to the clipboard and to the saved value, so the
					// next poll finds them equal and stops. Copying "facebook.com/x" sets the
					// clipboard to "facebook.com/x " and saves that; copying "facebook.com/x"
					// again later differs from it and triggers once more.
					clipboardText = clipboardText + " ";
					clipboardManager.setPrimaryClip(ClipData.newPlainText(
							"url", clipboardText));
					lastClipboard = clipboardText;
					
					settings.edit().putString(prefKeyLastClipboard, lastClipboard).commit();
					MediaUtils.incrementVideoCount(settings);
					Intent mainIntent = new Intent(this, MainActivity.class);
					// Needed to start an activity from a service context.
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mainIntent);
				}
			}
		}
	}

}
