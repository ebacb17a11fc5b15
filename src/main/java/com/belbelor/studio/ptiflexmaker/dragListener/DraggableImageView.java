package com.belbelor.studio.ptiflexmaker.dragListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Draws its image as the background and its overlay bitmaps over it, in order; a touch selects
 * the topmost overlay under the finger and a drag moves it.
 */
public class DraggableImageView extends ImageView {
	private ArrayList<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
	private int activeBitmapIndex = -1;
	private boolean dragging = false;
	private float lastX, lastY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the overlay in the centre of the view, scaled down when it is larger than the view, and
	 * returns its index.
	 */
	public int addOverlayBitmap(DraggableBitmap draggableBitmap) {
		int width = draggableBitmap.bitmap.getWidth();
		int height = draggableBitmap.bitmap.getHeight();
		// The scale is capped at 1, so overlays only shrink: 800x400 in a 400x700 view gets 0.5.
		// Before layout the view is 0 wide, so the scale is 0 and the overlay is invisible.
		float scale = Math.min(1f, Math.min((float) getWidth() / width, (float) getHeight() / height));
		draggableBitmap.matrix.setScale(scale, scale);
		// This centres the overlay. A 400x200 result in a 400x700 view is moved by (0, 250).
		draggableBitmap.matrix.postTranslate((getWidth() - width * scale) / 2,
				(getHeight() - height * scale) / 2);
		overlays.add(draggableBitmap);
		invalidate();
		// The index is the list position. It stays valid because only removeAll takes overlays
		// out.
		return overlays.size() - 1;
	}

	/**
	 * Puts the new bitmap at the index, where the old one stood.
	 */
	public void replaceOverlayBitmap(DraggableBitmap draggableBitmap, int index) {
		// The old matrix is copied, so place and scale carry over. The new overlay starts with
		// undone false, so it shows.
		draggableBitmap.matrix.set(overlays.get(index).matrix);
		overlays.set(index, draggableBitmap);
		invalidate();
	}

	/**
	 * Takes the overlay off the canvas but keeps its index, so later indexes don't move.
	 */
	public void undoBitmap(int index) {
		overlays.get(index).undone = true;
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		// Clearing the selection too stops the index from pointing past the empty list.
		activeBitmapIndex = -1;
		invalidate();
	}

	public int getActiveBitmapIndex() {
		return activeBitmapIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableBitmap overlay : overlays) {
			if (!overlay.undone) {
				canvas.drawBitmap(overlay.bitmap, overlay.matrix, null);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				// The search runs from the last overlay down, because later overlays draw on top.
				// A miss stops dragging but keeps the old activeBitmapIndex.
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (!overlays.get(i).undone
							&& overlays.get(i).getBounds().contains(event.getX(), event.getY())) {
						activeBitmapIndex = i;
						dragging = true;
						break;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// The overlay moves by the finger's step since the last event. lastX and lastY
					// are updated on every event, DOWN included.
					overlays.get(activeBitmapIndex).matrix.postTranslate(event.getX() - lastX,
							event.getY() - lastY);
					invalidate();
				}
				break;
			default:
				break;
		}
		lastX = event.getX();
		lastY = event.getY();
		// Returning true always keeps the rest of the gesture coming, even when no overlay was
		// hit.
		return true;
	}
}
