package com.belbelor.studio.ptiflexmaker.data;

import android.graphics.Bitmap;

/**
 * One undo step: the overlay slot and the bitmap drawn in it.
 */
public class DataClass {
	/**
	 * The fields hold references. The bitmap is shared with the view, not copied.
	 */
	public int hashIndex;
	public Bitmap hashBitmap;

	public DataClass(int hashIndex, Bitmap hashBitmap) {
		this.hashIndex = hashIndex;
		this.hashBitmap = hashBitmap;
	}
}
