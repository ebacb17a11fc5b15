/*
 * Shows a modal alert titled Error whose OK button only closes it; the crop screen uses it when
 * decoding fails.
 */
package com.bramerel.common;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Messages shared by the photo screens.
 */
public class PhotoConstant {

	public static void errorAlert(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Error")
				.setMessage("The image could not be loaded.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

}
