/*
 * Feeds generated PNGs through the gallery pick, the crop screen and back into WorkActivity. Each
 * test builds a 40 x 20 picture whose four quarters have the distinct colours in Q. pick answers
 * the gallery and builds the crop screen from the intent WorkActivity starts, and done passes that
 * screen's result back. The tests then check which quarter colours end up where, in editPhoto or
 * in the cropped file.
 */
package com.belbelor.studio.ptiflexmaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.common.MenuActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** A gallery pick goes through CropRotateActivity and back to WorkActivity's editPhoto. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    /** The picture's quarters: top-left, top-right, bottom-left, bottom-right. */
    static final Integer[] Q = {0xFF1020F0, 0xFF20F010, 0xFFF01020, 0xFFF0E010};
    WorkActivity work;
    /**
     * Saved by pick so that done answers under the same crop request.
     */
    Intent cropIntent;

    @Before
    public void start() {
        work = Robolectric.buildActivity(WorkActivity.class).setup().get();
    }

    @Test
    public void userPhotoBecomesOverlay() throws Exception {
        ImageView edit = work.findViewById(R.id.editPhoto);
        done(pick(R.id.userPhotoBtn, png(40, 20)));
        // Loading is asynchronous, so the test polls until the top-left colour appears before
        // checking the rest.
        await(() -> drawn(edit).contains(Q[0]));
        // All four quarter colours appear somewhere in the drawn view.
        assertTrue(drawn(edit).containsAll(List.of(Q)));
        // Over the background, which stays as it was.
        assertNotEquals((int) Q[0], bitmap(edit).getPixel(0, 0));
    }

    @Test
    public void customGalleryPhotoBecomesBackground() throws Exception {
        ImageView edit = work.findViewById(R.id.editPhoto);
        done(pick(R.id.customgallery, png(40, 20)));
        // The custom gallery pick replaces the background image itself.
        await(() -> bitmap(edit).getPixel(0, 0) == Q[0]);
        assertEquals(2100, bitmap(edit).getWidth());
        assertEquals(2100, bitmap(edit).getHeight());
        // The centre of 2100 is 1050, so d = 525 samples at 525 and 1574 on each axis, one point
        // inside each quarter.
        assertQuarters(bitmap(edit), 525, Q);
    }

    @Test
    public void rotateTurnsClockwiseAndCropKeepsCentredSquare() throws Exception {
        CropRotateActivity crop = pick(R.id.userPhotoBtn, png(40, 20));
        crop.findViewById(R.id.rotateBtn).performClick();
        Bitmap turned = bitmap(crop.findViewById(R.id.cropImage));
        // A 40 x 20 picture turned a quarter turn is 20 wide and 40 high.
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Clockwise: the old bottom-left is now top-left, the old top-left top-right, ...
        Integer[] cw = {Q[2], Q[0], Q[3], Q[1]};
        // With centre (10, 20) and d = 1, this samples (9, 19), (10, 19), (9, 20) and (10, 20).
        assertQuarters(turned, 1, cw);
        crop.findViewById(R.id.cropBtn).performClick();
        crop.findViewById(R.id.doneBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap written;
        // getCameraTempFile returns the same cache path on each call, so this reads the file that
        // done wrote.
        try (InputStream in = crop.getContentResolver().openInputStream(MenuActivityHelper.getCameraTempFile(crop))) {
            written = BitmapFactory.decodeStream(in);
        }
        // Cropping keeps the centred 20 x 20, rows 10 to 29, so the quarters still meet at the new
        // centre (10, 10).
        assertEquals(20, written.getWidth());
        assertEquals(20, written.getHeight());
        assertQuarters(written, 1, cw);
    }

    @Test
    public void unreadableImageShowsErrorAlert() throws Exception {
        File text = new File(work.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        // No alert exists beforehand, so an alert seen afterwards came from the crop screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pick(R.id.userPhotoBtn, Uri.fromFile(text));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Clicks the button, answers the gallery with uri and starts the crop screen WorkActivity asks for. */
    CropRotateActivity pick(int button, Uri uri) {
        work.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(work);
        // The first started intent is the gallery pick; answering it with the Uri makes
        // WorkActivity start the crop screen next.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropRotateActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Building from that intent gives the crop screen the picked Uri as its data.
        return Robolectric.buildActivity(CropRotateActivity.class, cropIntent).setup().get();
    }

    /** Clicks done and hands the crop screen's result back to WorkActivity. */
    void done(CropRotateActivity crop) {
        crop.findViewById(R.id.doneBtn).performClick();
        // Hands back exactly the result code and intent that the crop screen set.
        shadowOf(work).receiveResult(cropIntent, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
    }

    /** A w x h PNG with the quarters Q, as a file:// Uri. */
    Uri png(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // The index adds 1 for the right half and 2 for the bottom half; in 40 x 20, pixel
                // (25, 3) gives 1, which is top-right.
                b.setPixel(x, y, Q[(x < w / 2 ? 0 : 1) + (y < h / 2 ? 0 : 2)]);
            }
        }
        // Each call overwrites the same file name in the cache.
        File file = new File(work.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The image loader answers on the main looper. */
    static void await(BooleanSupplier shown) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, about 10 seconds, and returns without failing;
        // the caller's assertion then decides.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Runs the tasks the loader posted to the main looper.
            shadowOf(getMainLooper()).idle();
        }
    }

    static Bitmap bitmap(ImageView view) {
        // Throws ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Set<Integer> drawn(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies all pixels at once; the set keeps each distinct ARGB value once.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int p : pixels) {
            colours.add(p);
        }
        return colours;
    }

    /** The pixels d in from b's centre lines, one in each quarter, are q (top-left, top-right, ...). */
    static void assertQuarters(Bitmap b, int d, Integer... q) {
        // The -1 is needed because, for an even width, w / 2 is the first pixel of the right half,
        // so x + d - 1 is the d-th pixel to the right.
        int x = b.getWidth() / 2, y = b.getHeight() / 2;
        assertArrayEquals(q, new Integer[] {b.getPixel(x - d, y - d), b.getPixel(x + d - 1, y - d),
                b.getPixel(x - d, y + d - 1), b.getPixel(x + d - 1, y + d - 1)});
    }
}
