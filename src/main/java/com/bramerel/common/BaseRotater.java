package com.bramerel.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap by the degree that the subclass sets.
 */
public abstract class BaseRotater {

	protected int mDegree;

	/**
	 * Subclasses must set mDegree here. Unset, it stays 0 and rotate does not turn.
	 */
	abstract void setmDegree();

	public Bitmap rotate(Bitmap b) {
		Matrix matrix = new Matrix();
		matrix.postRotate(mDegree);
		// A quarter turn swaps width and height. Filtering smooths other angles.
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	}

}
