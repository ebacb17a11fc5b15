/*
 * Decodes the image at the intent's data Uri into one held bitmap. Rotate and crop each replace
 * that bitmap and can be pressed any number of times in any order. Done writes whichever bitmap is
 * current as a PNG to the cache temp file named by MenuActivityHelper, then finishes. When
 * decoding yields nothing, the screen shows an error alert and leaves all buttons without
 * listeners.
 */
package com.belbelor.studio.ptiflexmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belbelor.studio.ptiflexmaker.ScalingUtilities.ScalingLogic;
import com.belbelor.studio.ptiflexmaker.constant.Constant;
import com.bramerel.common.CWRotater;
import com.bramerel.common.MenuActivityHelper;
import com.bramerel.common.PhotoConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image, turns it clockwise or crops it to its centred square, and writes it to
 * the camera temp file for WorkActivity.
 */
public class CropRotateActivity extends Activity implements View.OnClickListener {
    private ImageView cropImage;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_rotate);
        cropImage = (ImageView) findViewById(R.id.cropImage);
        // Any failure here, such as a missing file or a null data Uri, is turned into a null
        // bitmap, so one check below covers every case.
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            // Returns null for data that is not an image, as with a text file.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            PhotoConstant.errorAlert(this);
            // Returning early leaves the three buttons unwired, so onClick never runs with a null
            // bitmap.
            return;
        }
        cropImage.setImageBitmap(bitmap);
        findViewById(R.id.rotateBtn).setOnClickListener(this);
        findViewById(R.id.cropBtn).setOnClickListener(this);
        findViewById(R.id.doneBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateBtn:
                // Each press turns by the rotater's degree; a 40 x 20 picture becomes 20 x 40.
                bitmap = new CWRotater().rotate(bitmap);
                cropImage.setImageBitmap(bitmap);
                break;
            case R.id.cropBtn:
                // Uses the shorter side for both dimensions. For 20 x 40, side is 20, and CROP
                // keeps the centred 20 x 20 taken from rows 10 to 29.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Constant.createScaledBitmap(bitmap, ScalingLogic.CROP, side, side);
                cropImage.setImageBitmap(bitmap);
                break;
            case R.id.doneBtn:
                try {
                    // getCameraTempFile also records the file in a static field, which lets
                    // clearCameraTempFile delete it later.
                    FileOutputStream out = new FileOutputStream(
                            new File(MenuActivityHelper.getCameraTempFile(this).getPath()));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // Set only after the write succeeds; on an IOException the activity still
                    // finishes, keeping the default result of RESULT_CANCELED.
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            default:
                break;
        }
    }
}
