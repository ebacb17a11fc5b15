/*
 * Drives WorkActivity under Robolectric with native graphics, then checks the editor by drawing
 * editPhoto into a bitmap and counting pixels of given colours. The text typed through the
 * keyboard keys is expected to render in red, which serves as a marker. Each test gets a fresh
 * activity from setUp. Helpers click views by id, fake the picker screens' answers through
 * receiveResult with a "result" position extra, and send raw touch events to select or drag
 * overlays.
 */
package com.belbelor.studio.ptiflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belbelor.studio.ptiflexmaker.constant.Constant;
import com.belbelor.studio.ptiflexmaker.dragListener.DraggableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes Canvas drawing produce real pixels for scan to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private WorkActivity activity;
    private DraggableImageView editPhoto;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        editPhoto = activity.findViewById(R.id.editPhoto);
    }

    private void click(int id) {
        // performClick runs the listener at once, without any touch events.
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the text popup, presses two keyboard keys and confirms, so a non-empty text overlay is
     * added in the view's centre.
     */
    private void addText() {
        click(R.id.txtBtn);
        click(R.id.xA);
        click(R.id.xB);
        click(R.id.okButton);
    }

    /** The count of pixels of that colour on editPhoto, and the first one's x and y. */
    private int[] scan(int color) {
        // Draws the whole view, both the background image and every overlay that has not been
        // undone.
        Bitmap shot = Bitmap.createBitmap(editPhoto.getWidth(), editPhoto.getHeight(), Bitmap.Config.ARGB_8888);
        editPhoto.draw(new Canvas(shot));
        int[] found = {0, -1, -1};
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                // The first match is recorded, because only then is the post-increment's old value
                // 0. With x as the outer loop, that match is the leftmost column, topmost within
                // it; of hits at (3, 7) and (3, 2), it keeps (3, 2).
                if (shot.getPixel(x, y) == color && found[0]++ == 0) {
                    found[1] = x;
                    found[2] = y;
                }
            }
        }
        return found;
    }

    private int count(int color) {
        return scan(color)[0];
    }

    private void pickColor(int color) {
        // The dialog's content frame holds the GridLayout of swatches as its only child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            // Because ColorPickerDialog drops the duplicate of the initial colour, at most one
            // swatch matches and is clicked.
            if (((ColorDrawable) swatch.getBackground()).getColor() == color) swatch.performClick();
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent reaches DraggableImageView.onTouchEvent, which records the last x and
        // y on every event.
        editPhoto.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void selectCentre() {
        // A down with no move selects the topmost overlay under the centre without shifting it;
        // new overlays are placed centred, so the text lies there.
        touch(MotionEvent.ACTION_DOWN, editPhoto.getWidth() / 2f, editPhoto.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, editPhoto.getWidth() / 2f, editPhoto.getHeight() / 2f);
    }

    private void pickResult(int button, String position) {
        click(button);
        // The started intent is taken off the queue and answered straight into onActivityResult
        // with the position as a string.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("result", position));
    }

    @Test
    public void textFromTheKeyboardBecomesAnOverlay() {
        // Before any text exists, no red is drawn.
        assertEquals(0, count(Color.RED));
        addText();
        assertTrue(count(Color.RED) > 0);
        // Confirming closes the popup as well as adding the overlay.
        assertEquals(View.GONE, activity.findViewById(R.id.popup).getVisibility());
    }

    @Test
    public void emptyTextOnlyToasts() {
        click(R.id.txtBtn);
        // OK with nothing typed shows a toast and adds no overlay.
        click(R.id.okButton);
        assertEquals("No Text Entered yet...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(Color.RED));
    }

    @Test
    public void fontTapRendersTheSelectedTextInThatFont() {
        addText();
        int before = count(Color.RED);
        selectCentre();
        click(R.id.fontBtn);
        ViewGroup fonts = activity.findViewById(R.id.listParentLayout);
        // Expects exactly two font rows; the click below uses the second child of the second row.
        assertEquals(2, fonts.getChildCount());
        ((ViewGroup) fonts.getChildAt(1)).getChildAt(1).performClick();
        assertTrue(count(Color.RED) > 0);
        // A changed red count shows the text was drawn again with other glyphs, not just left as
        // it was.
        assertTrue(count(Color.RED) != before);
    }

    @Test
    public void colourFromTheDialogRerendersTheText() {
        click(R.id.fontColorBtn);
        // Colour with no text yet only shows a toast.
        assertEquals("No Text Entered Yet...", ShadowToast.getTextOfLatestToast());
        addText();
        selectCentre();
        click(R.id.fontColorBtn);
        pickColor(Color.BLUE);
        // No red left means the recoloured bitmap replaced the text in its slot instead of being
        // drawn beside it.
        assertEquals(0, count(Color.RED));
        assertTrue(count(Color.BLUE) > 0);
    }

    @Test
    public void backgroundPickChangesTheBackground() {
        // Position "3" selects the fourth entry of sadGallery.
        pickResult(R.id.frameBtn, "3");
        Bitmap background = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
        assertEquals(2100, background.getWidth());
        // Compares a pixel near the corner of the 2100-wide background with the resource's own
        // corner pixel.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(),
                Constant.sadGallery[3]).getPixel(0, 0), background.getPixel(5, 5));
    }

    @Test
    public void poetryPickAddsTheOverlayAndItsColourTintsIt() {
        click(R.id.fontColorBtn1);
        // Tinting before any poetry is picked only shows a toast.
        assertEquals("Poetry is not selected...", ShadowToast.getTextOfLatestToast());
        pickResult(R.id.petoryBtn, "0");
        int poetryColor = BitmapFactory.decodeResource(activity.getResources(),
                Constant.sadpoetry[0]).getPixel(120, 80);
        assertTrue(count(poetryColor) > 0);
        click(R.id.fontColorBtn1);
        pickColor(Color.GREEN);
        // After tinting, the marker colour is gone and green appears, so the overlay was replaced.
        assertEquals(0, count(poetryColor));
        assertTrue(count(Color.GREEN) > 0);
    }

    @Test
    public void touchSelectsAnOverlayAndDragMovesIt() {
        addText();
        // No touch has happened yet, so the view still holds its starting index of -1.
        assertEquals(-1, editPhoto.getActiveBitmapIndex());
        int[] before = scan(Color.RED);
        float x = editPhoto.getWidth() / 2f, y = editPhoto.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The move is measured from the point recorded on the down, so the overlay shifts by
        // exactly (-30, -40).
        touch(MotionEvent.ACTION_MOVE, x - 30, y - 40);
        touch(MotionEvent.ACTION_UP, x - 30, y - 40);
        assertEquals(0, editPhoto.getActiveBitmapIndex());
        int[] after = scan(Color.RED);
        // An equal count and a first pixel shifted by the same offset show a pure translation with
        // nothing clipped.
        assertEquals(before[0], after[0]);
        assertEquals(before[1] - 30, after[1]);
        assertEquals(before[2] - 40, after[2]);
    }

    @Test
    public void undoAndRedoStepOverOverlayChanges() {
        // With an empty history, undo only shows a toast; the exact text differs in case from the
        // redo toast below.
        click(R.id.undoBtn);
        assertEquals("No Step For Undo", ShadowToast.getTextOfLatestToast());
        pickResult(R.id.petoryBtn, "0");
        addText();
        click(R.id.fontColorBtn1);
        pickColor(Color.GREEN);
        selectCentre();
        click(R.id.fontColorBtn);
        pickColor(Color.BLUE);
        // One undo reverses only the last change, the blue recolour, leaving the green poetry as
        // it was.
        click(R.id.undoBtn);
        assertTrue(count(Color.RED) > 0);
        assertEquals(0, count(Color.BLUE));
        assertTrue(count(Color.GREEN) > 0);
        click(R.id.redoBtn);
        assertEquals(0, count(Color.RED));
        assertTrue(count(Color.BLUE) > 0);
        click(R.id.redoBtn);
        // After one redo the history is at its end, so a second redo has no step.
        assertEquals("No Step for Redo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontAndColourLeaveASelectedPoetryAlone() {
        pickResult(R.id.petoryBtn, "0");
        int poetryColor = BitmapFactory.decodeResource(activity.getResources(),
                Constant.sadpoetry[0]).getPixel(120, 80);
        int[] poetry = scan(poetryColor);
        addText();
        // The poetry's first marker pixel is not covered by the centred text, so index 0, the
        // poetry, is selected.
        touch(MotionEvent.ACTION_DOWN, poetry[1], poetry[2]);
        touch(MotionEvent.ACTION_UP, poetry[1], poetry[2]);
        assertEquals(0, editPhoto.getActiveBitmapIndex());
        int shown = count(poetryColor);
        click(R.id.fontBtn);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.listParentLayout)).getChildAt(1))
                .getChildAt(1).performClick();
        // Font and colour act only on text overlays; with poetry selected they show a toast and
        // leave its pixels untouched.
        assertEquals("No Text Entered yet...", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, count(poetryColor));
        click(R.id.fontColorBtn);
        pickColor(Color.BLUE);
        assertEquals("No Text Entered yet...", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, count(poetryColor));
        assertEquals(0, count(Color.BLUE));
    }

    @Test
    public void resetAsksOnceAnOverlayIsAdded() {
        click(R.id.resetBtn);
        // Reset with no overlays gives the noitem toast instead of a dialog.
        assertEquals(activity.getString(R.string.noitem), ShadowToast.getTextOfLatestToast());
        pickResult(R.id.petoryBtn, "0");
        click(R.id.resetBtn);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void resetClearsAfterItsDialog() {
        addText();
        selectCentre();
        click(R.id.fontColorBtn);
        pickColor(Color.BLUE);
        click(R.id.resetBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is cleared while the dialog waits for an answer.
        assertTrue(count(Color.BLUE) > 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the dialog's button posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(Color.BLUE));
        click(R.id.undoBtn);
        // Reset also empties the undo history.
        assertEquals("No Step For Undo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesThePosterAfterAnEdit() {
        // The same folder that SaveToStorageUtil.saveReal writes to.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        click(R.id.saveBtn);
        assertEquals("No Edition Occured...", ShadowToast.getTextOfLatestToast());
        // Saving before an edit only shows a toast and creates no folder.
        assertTrue(!folder.exists());
        addText();
        click(R.id.saveBtn);
        assertEquals(activity.getString(R.string.saveImg), ShadowToast.getTextOfLatestToast());
        // One save writes exactly one poster file.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void backFirstHidesTheKeyboardThenCloses() {
        click(R.id.txtBtn);
        View editTxt = activity.findViewById(R.id.editTxt);
        long now = SystemClock.uptimeMillis();
        // Touching the text field is expected to show the keyboard view vf.
        editTxt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vf).getVisibility());
        pressBack();
        // The first Back only hides the keyboard and leaves the activity running.
        assertEquals(View.GONE, activity.findViewById(R.id.vf).getVisibility());
        assertTrue(!activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    private void pressBack() {
        // Both halves are sent because the platform's Activity acts on Back when the up follows a
        // tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
