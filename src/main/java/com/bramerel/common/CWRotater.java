/*
 * Sets the inherited mDegree to 90 on every rotate call, then passes the bitmap to the superclass
 * rotate.
 */
package com.bramerel.common;

import android.graphics.Bitmap;

/**
 * 顺时针旋转90度.
 */
public class CWRotater extends BaseRotater {

	@Override
	void setmDegree() {
		mDegree = 90;
	}

	@Override
	public Bitmap rotate(Bitmap b) {
		setmDegree();
		return super.rotate(b);
	}

}
