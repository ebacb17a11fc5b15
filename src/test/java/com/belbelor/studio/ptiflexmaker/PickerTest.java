/*
 * Checks that each of three picker screens, when a grid cell is tapped, finishes with RESULT_OK
 * and returns the tapped position as the string extra "result". One loop runs the same steps for
 * every picker class, so all three must share the gridView id and this result contract.
 */
package com.belbelor.studio.ptiflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.belbelor.studio.ptiflexmaker.TabView.BackgroundImagesActivity;
import com.belbelor.studio.ptiflexmaker.TabView.PoetryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void tapOnCellReturnsItsPosition() {
        for (Class<? extends Activity> picker : java.util.List.of(
                BackgroundImagesActivity.class, PoetryActivity.class, PoetryCategory.class)) {
            // setup() takes the activity through create, start and resume, so the grid exists and
            // is attached before the click.
            Activity activity = Robolectric.buildActivity(picker).setup().get();
            GridView grid = activity.findViewById(R.id.gridView);

            // Position 2 is the third cell, so the test expects "2" back rather than a cell's
            // content.
            grid.performItemClick(grid.getChildAt(2), 2, 0);

            // The class name is the failure message, because all three pickers share one loop.
            assertEquals(picker.getName(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("result"));
            assertTrue(activity.isFinishing());
        }
    }
}
