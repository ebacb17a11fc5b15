package com.belbelor.studio.ptiflexmaker.TabView;

/**
 * Holds only the scaling mode used when bitmaps are resized.
 */
public class ScalingUtilities {

	/**
	 * The logic for scaling. This will determine how the source rect is scaled
	 * to the destination rect
	 */
	public enum ScalingLogic {
		/**
		 * Scale to fill the entire destination rect. Cropping the image if
		 * necessary.
		 */
		CROP,
		/**
		 * Scale to fit the entire bitmap into the destination rect. Leaving
		 * black bars around the image.
		 */
		FIT

	}

}
