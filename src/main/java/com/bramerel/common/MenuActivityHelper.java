package com.bramerel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The gallery request and the temp image that the crop screen writes.
 */
public class MenuActivityHelper {

	private static File cameraTempFile;

	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The gallery's answer comes back to the activity as request 201.
		activity.startActivityForResult(intent, 201);
	}

	/**
	 * A file:// Uri, as the image loader loads only URIs that have a scheme.
	 */
	public static Uri getCameraTempFile(Context context) {
		// The path is always the same file in the cache dir, so each crop overwrites the last. The
		// file is remembered for clearCameraTempFile.
		cameraTempFile = new File(context.getCacheDir(), "camera_temp.png");
		return Uri.fromFile(cameraTempFile);
	}

	/**
	 * Deletes the temp image left from the last time.
	 */
	public static void clearCameraTempFile() {
		// cameraTempFile stays null until getCameraTempFile has run in this process, and then
		// nothing is deleted.
		if (cameraTempFile != null) {
			cameraTempFile.delete();
		}
	}

}
