package com.belbelor.studio.ptiflexmaker.dragListener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * An overlay bitmap with its own place and scale on a DraggableImageView.
 */
public class DraggableBitmap {
	Bitmap bitmap;
	final Matrix matrix = new Matrix();
	/**
	 * Undone overlays stay in the list so later indexes keep their place. They are neither drawn
	 * nor hit by touches.
	 */
	boolean undone = false;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Bounds are taken after the matrix. For example, 100x50 scaled by 0.5 and moved by (10,20)
	 * gives (10,20)-(60,45).
	 */
	RectF getBounds() {
		RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(bounds);
		return bounds;
	}
}
