package com.belbelor.studio.ptiflexmaker.constant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.belbelor.studio.ptiflexmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes finished posters to the pictures folder.
 */
public class SaveToStorageUtil {

	/**
	 * Saves the bitmap as a new PNG in Pictures/<app name> and lets the media scanner know; a
	 * folder or file that cannot be written throws.
	 */
	public static void saveReal(Bitmap bitmap, Activity activity) throws IOException {
		File folder = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
		// isDirectory is checked first because mkdirs returns false for a folder that already
		// exists. Without that check, the second save would throw.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		// Names differ by the millisecond. Two saves in the same millisecond write the same file.
		File file = new File(folder, "Poster_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed even when compress throws.
			out.close();
		}
		// The scan lets gallery apps list the new file without waiting for a later media scan.
		MediaScannerConnection.scanFile(activity, new String[] { file.getAbsolutePath() },
				null, null);
	}
}
