package com.belbelor.studio.ptiflexmaker.constant;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belbelor.studio.ptiflexmaker.ScalingUtilities.ScalingLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConstantTest {

    @Test
    public void createScaledBitmapFitsOrCrops() {
        // A 400x200 picture: its left half red, its right half blue.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.BLUE);
        }
        // FIT keeps the whole picture: 400x200 into a 100x100 box scales by 0.25, giving 100x50.
        Bitmap fit = Constant.createScaledBitmap(source, ScalingLogic.FIT, 100, 100);
        assertEquals(100, fit.getWidth());
        assertEquals(50, fit.getHeight());
        // CROP fills the box: the centre 200x200 square, x 100 to 300, shrinks to 100x100.
        Bitmap crop = Constant.createScaledBitmap(source, ScalingLogic.CROP, 100, 100);
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        // The crop keeps the centred square: red on its left edge, blue on its right.
        assertEquals(Color.RED, crop.getPixel(2, 50));
        assertEquals(Color.BLUE, crop.getPixel(97, 50));
    }
}
