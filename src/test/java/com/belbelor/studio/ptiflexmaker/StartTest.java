/*
 * Starts the app through its own launch intent and checks that the first screen is WorkActivity.
 * That screen should show a 2100x2100 background made from one of the sadGallery tiles, have its
 * add panel visible, and ask for write-storage permission while starting. Native graphics mode
 * gives real bitmap pixels, which the colour checks need.
 */
package com.belbelor.studio.ptiflexmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belbelor.studio.ptiflexmaker.constant.Constant;
import com.belbelor.studio.ptiflexmaker.dragListener.DraggableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launchIntentOpensEditorOnGalleryBackground() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertEquals(WorkActivity.class, activity.getClass());
        DraggableImageView editPhoto = activity.findViewById(R.id.editPhoto);
        Bitmap background = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
        assertEquals(2100, background.getWidth());
        assertEquals(2100, background.getHeight());
        java.util.List<Integer> tiles = new java.util.ArrayList<>();
        // Each gallery tile's top-left colour is collected, so that the background's centre pixel
        // (1050 is half of 2100) can be matched against whichever tile was chosen.
        for (int tile : Constant.sadGallery) {
            tiles.add(BitmapFactory.decodeResource(activity.getResources(), tile).getPixel(0, 0));
        }
        assertTrue(tiles.contains(background.getPixel(1050, 1050)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AddRelativeLayout).getVisibility());
        // Only the most recent permission request is checked, so this holds if writing storage is
        // the last permission asked for during setup.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(WorkActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, asked.requestCode);
    }
}
