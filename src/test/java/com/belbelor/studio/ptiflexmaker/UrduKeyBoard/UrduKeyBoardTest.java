/*
 * Opens WorkActivity, shows its text popup and presses on-screen keyboard keys by id, reading what
 * lands in editTxt. The tests cover typing letters, space and delete, switching the letter set
 * with xChange and back, and xNum handing input to the system soft keyboard.
 */
package com.belbelor.studio.ptiflexmaker.UrduKeyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.belbelor.studio.ptiflexmaker.R;
import com.belbelor.studio.ptiflexmaker.WorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrduKeyBoardTest {
    private WorkActivity activity;
    private EditText editTxt;

    @Before
    public void openTextPopup() {
        activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The text popup must be opened before any key is found or pressed.
        activity.findViewById(R.id.txtBtn).performClick();
        editTxt = activity.findViewById(R.id.editTxt);
    }

    /**
     * Keys are clicked in the given order, each acting on editTxt's current text.
     */
    private void tap(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void keysTypeSpaceAndDelete() {
        tap(R.id.xA, R.id.xC, R.id.xSpace);
        assertEquals("\u0627\u0686 ", editTxt.getText().toString());

        // Back removes only the last character, here the space.
        tap(R.id.xBack);
        assertEquals("\u0627\u0686", editTxt.getText().toString());
    }

    @Test
    public void changeSwapsLetterSet() {
        // After xChange, xA and xC give different letters from those in the first test. A second
        // xChange restores the first set, so the final xA matches the first test's first letter.
        tap(R.id.xChange, R.id.xA, R.id.xC, R.id.xChange, R.id.xA);
        assertEquals("\u0622\u062b\u0627", editTxt.getText().toString());
    }

    @Test
    public void numHandsOverToSystemKeyboard() {
        ViewFlipper flipper = activity.findViewById(R.id.vf);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is confirmed hidden first, so the later visible state can only come
        // from xNum.
        assertFalse(shadowOf(imm).isSoftInputVisible());

        tap(R.id.xNum);

        // xNum removes every view from the flipper and hides it, instead of flipping to another
        // page.
        assertEquals(0, flipper.getChildCount());
        assertEquals(View.GONE, flipper.getVisibility());
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
