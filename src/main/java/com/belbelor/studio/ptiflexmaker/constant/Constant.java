package com.belbelor.studio.ptiflexmaker.constant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.belbelor.studio.ptiflexmaker.R;
import com.belbelor.studio.ptiflexmaker.ScalingUtilities.ScalingLogic;
import com.belbelor.studio.ptiflexmaker.UrduKeyBoard.TextSearcher;

/**
 * Preference keys, the shared Back flag, the picture lists and the bitmap scaling helper.
 */
public class Constant {
	public static final String POSITION = "position";
	public static final String IMAGEPOSITION = "imageposition";

	/**
	 * Set when the Urdu keyboard is opened, so that the next Back press only hides it.
	 */
	public static boolean BACK_ACTION = false;

	/**
	 * The picker's position indexes this list from 0, so position 3 is bg4.
	 */
	public static int[] sadGallery = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
			R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13,
			R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18,
			R.drawable.bg19, R.drawable.bg20 };

	/**
	 * Poetry positions index this list the same way, from 0 to 4.
	 */
	public static int[] sadpoetry = { R.drawable.poetry1, R.drawable.poetry2,
			R.drawable.poetry3, R.drawable.poetry4, R.drawable.poetry5 };

	/**
	 * FIT scales the whole bitmap into the size, keeping its aspect; CROP fills the size with the
	 * centred part of the bitmap.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, ScalingLogic scalingLogic,
			int dstWidth, int dstHeight) {
		// Both rects are worked out from the sizes and scalingLogic alone. The bitmap's pixels
		// play no part.
		Rect srcRect = TextSearcher.calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic);
		Rect dstRect = TextSearcher.calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic);
		// A new ARGB_8888 bitmap of dstRect's size is made, whatever the source's config. The
		// source itself is only read.
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		// FILTER_BITMAP_FLAG smooths scaled pixels. Without it, scaling picks nearest pixels and
		// edges turn jagged.
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}
}
