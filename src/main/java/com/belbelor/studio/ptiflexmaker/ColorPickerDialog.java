/*
 * Builds a grid of four columns of 48 dp square swatches inside a plain Dialog. The initial colour
 * comes first, then the fixed palette with that colour skipped, so it shows only once: 13 swatches
 * when it is in the palette and 14 when it is not. Each swatch carries its own colour in its click
 * handler, so no selection state is kept.
 */
package com.belbelor.studio.ptiflexmaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches, the initial colour first; a tap hands the colour to the listener
 * and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * The palette, in grid order after the initial colour; the raw ints are ARGB values with full
     * alpha.
     */
    private static final int[] COLORS = { Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF4CAF50,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548,
            Color.GRAY, Color.BLACK, Color.LTGRAY };

    public ColorPickerDialog(Context context, int initialColor,
                             final OnColorSelectedListener listener) {
        super(context);
        setTitle("Pick a colour");
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // Converts 48 dp to pixels; at xhdpi, with density 2.0, this gives 96.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        grid.addView(swatch(context, initialColor, listener), size, size);
        for (int color : COLORS) {
            // Compares exact ARGB ints, so only an identical palette entry is dropped.
            if (color != initialColor) {
                grid.addView(swatch(context, color, listener), size, size);
            }
        }
        setContentView(grid);
    }

    private View swatch(Context context, final int color, final OnColorSelectedListener listener) {
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the colour before the dialog closes, so it may open another
                // dialog without a race against this one.
                listener.onColorSelected(color);
                dismiss();
            }
        });
        return swatch;
    }
}
