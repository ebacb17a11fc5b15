/*
 * Runs one editing screen where a background picture is covered by movable overlays: text typed
 * through UrduKeyBoard, a poetry image and a user photo, all held by the DraggableImageView
 * editPhoto. Button taps go through onClick, and picks from other screens come back through
 * onActivityResult. Both paths end in setOverlayImage, which maps each overlay name to a 1-based
 * slot key, adds or replaces that overlay, and pushes the step onto undoArrayList. Undo and redo
 * move DataClass steps between undoArrayList and redoArrayList. Reset and the back key clear the
 * shared maps and lists together, so that they stay in step with editPhoto's overlays.
 */
package com.belbelor.studio.ptiflexmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bramerel.common.MenuActivityHelper;
import com.bramerel.common.PhotoConstant;
import com.belbelor.studio.ptiflexmaker.TabView.BackgroundImagesActivity;
import com.belbelor.studio.ptiflexmaker.TabView.PoetryActivity;
import com.belbelor.studio.ptiflexmaker.TabView.PreferenceData;
import com.belbelor.studio.ptiflexmaker.UrduKeyBoard.UrduKeyBoard;
import com.belbelor.studio.ptiflexmaker.constant.Constant;
import com.belbelor.studio.ptiflexmaker.constant.SaveToStorageUtil;
import com.belbelor.studio.ptiflexmaker.data.DataClass;
import com.belbelor.studio.ptiflexmaker.dragListener.DraggableBitmap;
import com.belbelor.studio.ptiflexmaker.dragListener.DraggableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The activity is itself the click listener for its twelve toolbar buttons, and it receives
 * runtime permission answers through the callback interface.
 */
@SuppressLint("ClickableViewAccessibility")
public class WorkActivity extends Activity implements
        OnClickListener, OnRequestPermissionsResultCallback {
    /**
     * Request codes used by MarshMallowPermission, which onRequestPermissionsResult switches on.
     * Codes 4 and 5 are also used as activity request codes in onActivityResult, but those answers
     * arrive through a different callback, so the two uses do not meet.
     */
    public static final int GET_TASKS_PERMISSION_REQUEST_CODE = 5;
    public static final int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE = 4;
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;


    /**
     * Toolbar buttons looked up in onCreate. Every one of them is routed to onClick, which tells
     * them apart by view id.
     */
    private ImageView txtBtn, fontBtn, fontColorBtn,fontColorBtn1, petoryBtn, userPhotoBtn, frameBtn,
            customgallery, undoBtn, redoBtn, resetBtn, saveBtn;
    private HorizontalScrollView scrollView;
    private LinearLayout listParentLayout;
    /**
     * Thumbnails of the list that addView builds. Each ImageView's id is its index in the files
     * array it was built from.
     */
    private ImageView[] arrayImage;
    private DraggableImageView editPhoto;
    public ViewFlipper viewFlipper;
    private Typeface externalFont;
    public EditText et;
    private InputMethodManager imm;
    private String assetFolderName;
    /**
     * Flips on each tap of fontBtn, so that taps alternate between opening and closing the font
     * list.
     */
    private boolean fontOpen = false;
    /**
     * The last picked font thumbnail name, split on ".png". font[0] is the base name used to load
     * fonts/<name>.ttf, and null means the default typeface is used.
     */
    private String[] font = null;
    /**
     * Set by every overlay change. The reset button opens its dialog only while this is true.
     */
    private boolean isAnySelected = false;
    private Bitmap bitmap;
    /**
     * Maps a 1-based slot key to the overlay position that addOverlayBitmap returned. Whether a
     * key is present decides between adding a new overlay and replacing an existing one.
     */
    private HashMap<Integer, Integer> replaceMap;
    /**
     * Zero means that no color has been chosen yet, and text drawing then falls back to red. The
     * poetry color picker also writes this field, so it affects later text too.
     */
    private int colorCode = 0;
    /**
     * fontstyle and font_textcolor are set by OK in the text popup and cleared by undo, redo and
     * the picker buttons; they unlock the font and text color buttons. backimg decides whether the
     * next cropped gallery photo becomes an overlay (true) or the background (false).
     */
    private boolean fontstyle, font_textcolor,backimg;
    /**
     * The poetry image exactly as decoded. It is kept uncolored so that every recolor starts from
     * the original.
     */
    public Bitmap frameBitmap1;
    /**
     * Set once a poetry image has been placed; it unlocks the poetry color button.
     */
    private boolean poetrybool = false;
    private int hashmapCounter = 0;
    /**
     * Maps an overlay name to its 1-based slot key. For text the name is the text itself, so
     * placing "abc" twice replaces the first overlay instead of adding a second one.
     */
    private HashMap<String, Integer> hashMapCounter=new HashMap<String, Integer>();
    /**
     * This field has several roles: textAsBitmap overwrites it with the text it draws,
     * setOverlayImage compares its key against it, and the font and color handlers load it from
     * the active overlay.
     */
    private String lastEditTextTxt = null;
    /**
     * Unlocks the save button. It is set by placing text, picking a frame, picking poetry or
     * setting a gallery background.
     */
    private boolean save_bool = false;
    /**
     * Undo steps, newest last, each holding a slot key and the bitmap placed at that step.
     * redoArrayList receives the steps that undo removes.
     */
    private ArrayList<DataClass> undoArrayList = new ArrayList<DataClass>();
    private ArrayList<DataClass> redoArrayList = new ArrayList<DataClass>();
    /**
     * Maps the 0-based order in which a slot was first added to its name. It is read using
     * editPhoto.getActiveBitmapIndex(), so it assumes the overlay positions follow the order of
     * first adds.
     */
    private HashMap<Integer, String> hashMapStrings = new HashMap<Integer, String>();
    /**
     * Slot key chosen by the most recent setOverlayImage call.
     */
    int index = 0;
    /**
     * Number of distinct slots created since start or the last reset. The next new slot gets the
     * key indexHashmap + 1.
     */
    private int indexHashmap = 0;
    public Bitmap final_bitmap;
    private AdView adview;
    private InterstitialAd interstitialAd;
    public static InterstitialAd mInterstitialAd;
    RelativeLayout poplayout;
    /**
     * Random frame index from 0 to 19, picked in onCreate. Reset redraws this frame, not one
     * picked later through frameBtn.
     */
    private int FrameIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature cannot be requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tatto_activity);
        poplayout = (RelativeLayout) findViewById(R.id.popup);
        imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        externalFont = Typeface.createFromAsset(getAssets(), "me_quran_volt_newmet.ttf");
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        et = (EditText) findViewById(R.id.editTxt);
        RelativeLayout aadLayout = (RelativeLayout) findViewById(R.id.AddRelativeLayout);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // A banner is requested every time. Only the visibility of its container depends on
        // whether the network was up at start.
        adview = new AdView(this);
        adview.setAdSize(AdSize.BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout.addView(adview);
        AdRequest adrequest = new AdRequest.Builder().build();
        adview.loadAd(adrequest);
        if (isOnline()) {
            aadLayout.setVisibility(View.VISIBLE);
        } else {
            aadLayout.setVisibility(View.GONE);
        }
        // Storage permission is asked for at start. The answer arrives in
        // onRequestPermissionsResult under EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(WorkActivity.this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        }
        // The ImageLoader singleton has to be set up before onActivityResult loads the cropped
        // photo under request 202.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(config);
        editPhoto = (DraggableImageView) findViewById(R.id.editPhoto);
        frameBtn = (ImageView) findViewById(R.id.frameBtn);
        userPhotoBtn = (ImageView) findViewById(R.id.userPhotoBtn);
        txtBtn = (ImageView) findViewById(R.id.txtBtn);
        fontBtn = (ImageView) findViewById(R.id.fontBtn);
        fontColorBtn = (ImageView) findViewById(R.id.fontColorBtn);
        fontColorBtn1 = (ImageView) findViewById(R.id.fontColorBtn1);
        petoryBtn = (ImageView) findViewById(R.id.petoryBtn);
        customgallery = (ImageView) findViewById(R.id.customgallery);
        undoBtn = (ImageView) findViewById(R.id.undoBtn);
        redoBtn = (ImageView) findViewById(R.id.redoBtn);
        resetBtn = (ImageView) findViewById(R.id.resetBtn);
        saveBtn = (ImageView) findViewById(R.id.saveBtn);

        // nextInt(20) yields 0 to 19, so Constant.sadGallery needs at least 20 entries.
        FrameIndex = new Random().nextInt(20);

        replaceMap = new HashMap<Integer, Integer>();
        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                Constant.sadGallery[FrameIndex]);
        // Every background is scaled to 2100 by 2100, here and also in reset, in the frame pick
        // and for a gallery background.
        frameBitmap = Bitmap.createScaledBitmap(frameBitmap, 2100, 2100, true);
        editPhoto.setImageBitmap(frameBitmap);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        listParentLayout = (LinearLayout) findViewById(R.id.listParentLayout);
        frameBtn.setOnClickListener(this);
        userPhotoBtn.setOnClickListener(this);
        txtBtn.setOnClickListener(this);
        fontBtn.setOnClickListener(this);
        fontColorBtn.setOnClickListener(this);
        fontColorBtn1.setOnClickListener(this);
        petoryBtn.setOnClickListener(this);
        customgallery.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }


    /**
     * Builds the horizontal thumbnail list from the asset files in FolderName. A tap does work
     * only when the folder is "font", and any tap closes the list.
     */
    @SuppressLint("ResourceType")
    private void addView(final String[] files, final String FolderName) {
        arrayImage = new ImageView[files.length];
        // Old thumbnails are removed first, so reopening the list does not stack up copies.
        listParentLayout.removeAllViews();
        for (int i = 0; i < files.length; i++) {
            arrayImage[i] = new ImageView(this);
            arrayImage[i].setAdjustViewBounds(true);
            // getBitmapFromAsset returns null when the asset cannot be opened, which leaves that
            // thumbnail empty but still tappable.
            arrayImage[i].setImageBitmap(getBitmapFromAsset(files[i], FolderName));
            // The shared listener gets back the file index from v.getId(), so the id must equal i.
            arrayImage[i].setId(i);
            RelativeLayout parentLayout = new RelativeLayout(
                    getApplicationContext());
            RelativeLayout relativeLayout = new RelativeLayout(
                    getApplicationContext());
            // Id 121 is the anchor for the align rules below. Every item has its own parentLayout,
            // so the repeated id resolves inside each parent.
            relativeLayout.setId(121);
            relativeLayout.setBackgroundResource(R.drawable.itembg);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            parentLayout.addView(relativeLayout, relativeLayoutParams);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The four align rules stretch the thumbnail over its background box, and the 5 px
            // margins keep the box border visible.
            imageLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, relativeLayout.getId());
            imageLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, relativeLayout.getId());
            imageLayoutParams.addRule(RelativeLayout.ALIGN_TOP, relativeLayout.getId());
            imageLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, relativeLayout.getId());
            imageLayoutParams.setMargins(5, 5, 5, 5);
            parentLayout.addView(arrayImage[i], imageLayoutParams);
            arrayImage[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int getPostion = v.getId();
                    if (FolderName.equalsIgnoreCase("font")) {
                        boolean textFond=false;
                        // An active overlay's 0-based position gives its name. For example, with
                        // text placed first (0) and poetry second (1), active position 1 yields
                        // "Poetry", which the test below rejects. With nothing active the old
                        // value stays, which after OK is "" and matches no slot.
                        if (editPhoto.getActiveBitmapIndex() >= 0) {
                            lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
                        }
                        // The loop body never uses y, so this only tests once whether
                        // lastEditTextTxt has a text's slot (the poetry and photo slots are not
                        // texts). When undoArrayList is empty the test does not run and textFond
                        // stays false.
                        for (int y=undoArrayList.size()-1;y>=0 && textFond==false;y--){
                            if(hashMapCounter.get(lastEditTextTxt)!=null && !lastEditTextTxt.equals("Poetry") && !lastEditTextTxt.equals("UserPhoto")){
                                textFond=true;
                                break;
                            }
                        }
                        if (textFond) {
                            isAnySelected = true;
                            // split takes a regex in which the dot matches any character. For
                            // "name.png" the result is ["name"], so font[0] is "name".
                            font = files[getPostion].split(".png");
                            if (colorCode == 0) {
                                colorCode = Color.RED;
                            }
                            // The redraw uses the stored colorCode and a text size of 80. Passing
                            // lastEditTextTxt as the key makes setOverlayImage replace the existing
                            // text overlay.
                            Bitmap bitmap = textAsBitmap(lastEditTextTxt, 80f, colorCode, font[0]);
                            if (bitmap != null) {
                                setOverlayImage(bitmap, lastEditTextTxt);
                            }
                        } else {
                            Toast no_entered = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
                            no_entered.setGravity(Gravity.CENTER, 0, 0);
                            no_entered.show();
                        }
                    }
                    // Every tap closes the list and resets the toggle, so the next fontBtn tap
                    // opens it again.
                    fontOpen = false;
                    scrollView.setVisibility(View.GONE);
                }
            });
            listParentLayout.addView(parentLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBtn:
                // Clearing both values starts a fresh text, so OK creates a new slot unless the
                // same text is already placed.
                et.setText("");
                lastEditTextTxt = "";
                poplayout.setVisibility(View.VISIBLE);
                // The system keyboard is hidden because input comes from the UrduKeyBoard built
                // inside viewFlipper. removeAllViews runs first, so only one keyboard is ever
                // inside it.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                Animation in1 = AnimationUtils.loadAnimation(this, R.anim.botton_in);
                viewFlipper.setAnimation(in1);
                viewFlipper.startAnimation(in1);
                viewFlipper.removeAllViews();
                new UrduKeyBoard(this, et, viewFlipper, null);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.bringToFront();

                // The touch, OK and cancel listeners are attached again on every txtBtn tap. Each
                // setter replaces the previous listener, so they do not pile up.
                et.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        viewFlipper.removeAllViews();
                        new UrduKeyBoard(WorkActivity.this, et, viewFlipper, null);
                        viewFlipper.setVisibility(View.VISIBLE);
                        viewFlipper.bringToFront();
                        // BACK_ACTION tells onKeyDown that the keyboard is showing, so that back
                        // hides it instead of closing the screen. Returning false lets the
                        // EditText still handle the touch.
                        Constant.BACK_ACTION = true;
                        return false;
                    }
                });

                ImageView okButton = (ImageView) findViewById(R.id.okButton);
                ImageView cancelButton = (ImageView) findViewById(R.id.cancelButton);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (et.getText() != null) {
                            if (et.getText().toString().equalsIgnoreCase("")) {
                                Toast no_entered = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
                                no_entered.setGravity(Gravity.CENTER, 0, 0);
                                no_entered.show();
                            } else {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                // These three flags unlock the font button, the text color button
                                // and the save button.
                                fontstyle = true;
                                font_textcolor = true;
                                save_bool = true;
                                if (colorCode == 0) {
                                    colorCode = Color.RED;
                                }
                                lastEditTextTxt = et.getText().toString();
                                // Text uses the default typeface until a font is picked. After
                                // that every new text uses the last picked font.
                                final Bitmap bitmap = font == null ?
                                        textAsBitmap(et.getText().toString(), 80f, colorCode, null) :
                                        textAsBitmap(et.getText().toString(), 80f, colorCode, font[0]);
                                if (bitmap != null) {
                                    setOverlayImage(bitmap, lastEditTextTxt);
                                    poplayout.setVisibility(View.GONE);
                                    // Cleared after placing, so a later font or color tap finds
                                    // this text only when its overlay is the active one.
                                    lastEditTextTxt = "";
                                } else {
                                    Toast no_entered = Toast.makeText(getApplicationContext(), "Error...", Toast.LENGTH_SHORT);
                                    no_entered.setGravity(Gravity.CENTER, 0, 0);
                                    no_entered.show();
                                }
                            }
                        } else {
                            Toast.makeText(WorkActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG).show();
                        }
                        // The popup closes on every path, including the empty-text toast.
                        poplayout.setVisibility(View.GONE);
                    }
                });
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poplayout.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.saveBtn:
                // Saving needs an earlier edit that set save_bool. A user photo overlay on its own
                // does not set it.
                if (save_bool) {
                    saveImage();
                    // A new interstitial is created on each save and shown once it has loaded. A
                    // failed load is ignored.
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.adMobInter));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        public void onAdOpened() {
                        }
                    });
                } else {
                    Toast no_entered = Toast.makeText(getApplicationContext(), "No Edition Occured...", Toast.LENGTH_SHORT);
                    no_entered.setGravity(Gravity.CENTER, 0, 0);
                    no_entered.show();
                }
                break;

            case R.id.undoBtn:
                // Undo and redo clear both flags, so the font and text color buttons stay locked
                // until text is confirmed again.
                fontstyle = false;
                font_textcolor = false;
                if (undoArrayList.size() > 0) {
                    // hashIndex is the 1-based slot key from setOverlayImage. The index - 1 passed
                    // to undoBitmap turns it back into a 0-based overlay position.
                    final int index = undoArrayList.get(undoArrayList.size() - 1).hashIndex;
                    editPhoto.undoBitmap(index - 1);
                    // The step is moved to redo before the search below, so the search only sees
                    // older steps. With steps [slot 1:a, slot 2:p, slot 1:b], undo takes 1:b,
                    // finds 1:a at y = 0 and re-applies a. A slot with no older step stays undone.
                    redoArrayList.add(undoArrayList.get(undoArrayList.size() - 1));
                    undoArrayList.remove(undoArrayList.size() - 1);
                    // The loop looks for an earlier step for the same slot. When one is found, that
                    // step (at y) is re-applied, and the break makes sure only one step is restored.
                    for (int y = undoArrayList.size() - 1; y >= 0; y--) {
                        if (undoArrayList.get(y).hashIndex == index) {
                            DraggableBitmap stamp = new DraggableBitmap(undoArrayList.get(y).hashBitmap);
                            if (!replaceMap.containsKey(undoArrayList.get(y).hashIndex)) {
                                replaceMap.put(undoArrayList.get(y).hashIndex, editPhoto.addOverlayBitmap(stamp));
                            } else {
                                // The replace call uses the slot key minus one as the overlay
                                // position. setOverlayImage instead uses the index stored in
                                // replaceMap.
                                editPhoto.replaceOverlayBitmap(stamp, undoArrayList.get(y).hashIndex - 1);
                            }
                            break;
                        }
                    }

                } else {
                    Toast step = Toast.makeText(getApplicationContext(), "No Step For Undo", Toast.LENGTH_SHORT);
                    step.setGravity(Gravity.CENTER, 0, 0);
                    step.show();
                }
                break;

            case R.id.redoBtn:
                fontstyle = false;
                font_textcolor = false;
                if (redoArrayList.size() > 0) {
                    // Redo re-applies the newest undone bitmap in its slot. It adds a new overlay
                    // if replaceMap has no position for that key, and otherwise replaces the
                    // existing one.
                    DraggableBitmap stamp = new DraggableBitmap(redoArrayList.get(redoArrayList.size() - 1).hashBitmap);
                    if (!replaceMap.containsKey(redoArrayList.get(redoArrayList.size() - 1).hashIndex)) {
                        replaceMap.put(redoArrayList.get(redoArrayList.size() - 1).hashIndex, editPhoto.addOverlayBitmap(stamp));
                    } else {
                        editPhoto.replaceOverlayBitmap(stamp, redoArrayList.get(redoArrayList.size() - 1).hashIndex - 1);
                    }
                    // The step goes back onto the undo list, so undo and redo can alternate. New
                    // edits from setOverlayImage leave the redo list as it is.
                    undoArrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                    redoArrayList.remove(redoArrayList.size() - 1);
                } else {
                    Toast redo = Toast.makeText(getApplicationContext(), "No Step for Redo", Toast.LENGTH_SHORT);
                    redo.setGravity(Gravity.CENTER, 0, 0);
                    redo.show();
                }
                break;

            case R.id.resetBtn:
                // The confirm dialog opens only if something has been placed since start or the
                // last reset.
                if (isAnySelected) {
                    removeOverlayImages();
                } else {
                    Toast no_item = Toast.makeText(getApplicationContext(), getResources().getString(R.string.noitem), Toast.LENGTH_SHORT);
                    no_item.setGravity(Gravity.CENTER, 0, 0);
                    no_item.show();
                }
                break;

            case R.id.fontBtn:
                // The font list opens only after text has been confirmed since the last undo, redo
                // or picker tap.
                if (fontstyle) {
                    if (fontOpen) {
                        fontOpen = false;
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        fontOpen = true;

                        if (scrollView.getVisibility() == View.GONE) {
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        AssetManager assetManager = getAssets();
                        assetFolderName = "font";
                        try {
                            // If listing the assets fails, the exception is swallowed and the list
                            // is left empty.
                            String[] files = assetManager.list(assetFolderName);
                            addView(files, assetFolderName);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast no_entered_yet = Toast.makeText(getApplicationContext(), "No Text Entered Yet...", Toast.LENGTH_SHORT);
                    no_entered_yet.setGravity(Gravity.CENTER, 0, 0);
                    no_entered_yet.show();
                }
                break;

            case R.id.fontColorBtn:
                // The text color picker is offered only while confirmed text exists; it edits
                // text, not poetry.
                if (font_textcolor) {
                    showColorPickerDialogDemo();
                } else {
                    Toast no_entered_yet = Toast.makeText(getApplicationContext(), "No Text Entered Yet...", Toast.LENGTH_SHORT);
                    no_entered_yet.setGravity(Gravity.CENTER, 0, 0);
                    no_entered_yet.show();
                }
                break;
            case R.id.fontColorBtn1:
                // The poetry color picker is offered only after a poetry image has been placed.
                if (poetrybool) {

                    showColorPicker();

                } else {
                    Toast no_entered_yet = Toast.makeText(getApplicationContext(), "Poetry is not selected...", Toast.LENGTH_SHORT);
                    no_entered_yet.setGravity(Gravity.CENTER, 0, 0);
                    no_entered_yet.show();
                }
                break;
    
            case R.id.frameBtn:
                // The frame result comes back under request code 4 in onActivityResult.
                Intent imagesIntent = new Intent(WorkActivity.this, BackgroundImagesActivity.class);
                startActivityForResult(imagesIntent, 4);
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.petoryBtn:
                Intent poetryIntent = new Intent(WorkActivity.this, PoetryActivity.class);
                // The poetry result comes back under request code 5 in onActivityResult.
                startActivityForResult(poetryIntent, 5);
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.userPhotoBtn:
                // An interstitial is loaded here too and shown as soon as it is ready.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.adMobInter));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if(interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    public void onAdOpened() {
                    }
                });
                // backimg decides what the cropped photo turns into once request 202 returns.
                backimg=true;
                // The same temp file is the one the 202 branch later loads the cropped photo from.
                MenuActivityHelper.clearCameraTempFile();
                MenuActivityHelper.callGalleryApp(this);
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.customgallery:
                // false makes the cropped photo replace the background instead of becoming an
                // overlay.
                backimg=false;
                MenuActivityHelper.clearCameraTempFile();
                MenuActivityHelper.callGalleryApp(this);
                fontstyle = false;
                font_textcolor = false;
                break;

            default:
                break;
        }
    }


    /**
     * Captures what editPhoto currently draws, at its on-screen size, and passes it to
     * SaveToStorageUtil.saveReal. Any exception shows the error toast instead of the saved toast.
     * The captured bitmap stays in final_bitmap.
     */
    public void saveImage() {
        try {
            editPhoto.setDrawingCacheEnabled(true);
            // The copy is made while the cache is turned on, because turning it off lets the view
            // discard its cache bitmap.
            final_bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
            editPhoto.setDrawingCacheEnabled(false);
            SaveToStorageUtil.saveReal(final_bitmap, this);
            Toast safe_image = Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImg), Toast.LENGTH_SHORT);
            safe_image.setGravity(Gravity.CENTER, 0, 0);
            safe_image.show();
        } catch (Exception e1) {
            Toast error_image = Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorImg), Toast.LENGTH_SHORT);
            error_image.setGravity(Gravity.CENTER, 0, 0);
            error_image.show();
        }
    }


    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only also returns false.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * On Yes, all overlays are cleared, the start frame FrameIndex is redrawn and every
     * bookkeeping structure is reset, so slot keys start again at 1. Cancel changes nothing.
     */
    private void removeOverlayImages() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getResources().getString(R.string.removeTitle));
        b.setMessage(getResources().getString(R.string.removetxt));
        b.setPositiveButton(getResources().getString(R.string.yestxt), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editPhoto.removeAll();
                        Bitmap frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                Constant.sadGallery[FrameIndex]), 2100, 2100, true);
                        editPhoto.setImageBitmap(frameBitmap);
                        // All maps, counters and lists must be reset together with
                        // editPhoto.removeAll(), or slot keys would point at overlay positions
                        // that no longer exist.
                        replaceMap = new HashMap<Integer, Integer>();
                        hashmapCounter = 0;
                        indexHashmap = 0;
                        hashMapStrings = new HashMap<Integer, String>();
                        hashMapCounter=new HashMap<>();
                        font = null;
                        undoArrayList.clear();
                        redoArrayList.clear();
                        lastEditTextTxt = "";
                        isAnySelected = false;
                        colorCode = 0;
                    }
                });

        b.setNegativeButton(getResources().getString(R.string.canceltxt), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = b.create();
        alert.show();
    }


    // Adds or replaces the overlay kept under the given key and records the step for undo; from
    // then on reset has something to clear.
    private void setOverlayImage(Bitmap bmp, String key) {
        DraggableBitmap stamp = new DraggableBitmap(bmp);
        isAnySelected = true;
        // The four branches are tried in order and compared case-insensitively, so a text "poetry"
        // falls into the Poetry slot. A key that matches no branch only sets isAnySelected and
        // triggers the redraw.
        if (key.equalsIgnoreCase("Frame")) {
            if (!hashMapCounter.containsKey("Frame")) {
                // Worked example from an empty state: hashMapStrings becomes {0:"Frame"},
                // indexHashmap and index become 1, and hashMapCounter becomes {"Frame":1}. The
                // next new name gets key 2 and order 1.
                hashMapStrings.put(indexHashmap, "Frame");
                ++indexHashmap;
                index = indexHashmap;
                hashMapCounter.put("Frame", indexHashmap);
            }else{
                index = hashMapCounter.get("Frame");
            }
            // The first time, the position returned by addOverlayBitmap is stored. Later calls
            // replace at that stored position, so the overlay keeps its place.
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(stamp));
            } else {
                editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(index));
            }
            // Every call pushes a step, replacements included, so undo can walk back through each
            // recolor or font change.
            undoArrayList.add(new DataClass(index, bmp));
        } else if (key.equalsIgnoreCase("Poetry")) {
            if (!hashMapCounter.containsKey("Poetry")) {
                hashMapStrings.put(indexHashmap, "Poetry");
                ++indexHashmap;
                index = indexHashmap;
                hashMapCounter.put("Poetry", indexHashmap);
            }else{
                index = hashMapCounter.get("Poetry");
            }
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(stamp));
            } else {
                editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        } else if (key.equalsIgnoreCase(lastEditTextTxt)) {
            if (!hashMapCounter.containsKey(lastEditTextTxt)) {
                hashMapStrings.put(indexHashmap, lastEditTextTxt);
                ++indexHashmap;
                index= indexHashmap;
                hashMapCounter.put(lastEditTextTxt, indexHashmap);
            }else{
                index= hashMapCounter.get(lastEditTextTxt);
            }
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(stamp));
            } else {
                editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        } else if (key.equalsIgnoreCase("UserPhoto")) {
            if (!hashMapCounter.containsKey("UserPhoto")) {
                hashMapStrings.put(indexHashmap, "UserPhoto");
                ++indexHashmap;
                index = indexHashmap;
                hashMapCounter.put("UserPhoto", indexHashmap);
            } else {
                index = hashMapCounter.get("UserPhoto");
            }
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(stamp));
            } else {
                editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        }
        // Forces editPhoto to redraw with the new or replaced overlay.
        editPhoto.invalidate();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("MakeMachine", "resultCode: " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    if (data != null && data.getData() != null) {
                        // The picked Uri is forwarded to CropRotateActivity by reusing the same
                        // intent with a new target class. The cropped result returns under 202.
                        data.setClass(this, CropRotateActivity.class);
                        startActivityForResult(data, 202);
                    }
                    break;
                case 202:
                    // The cropped image is read asynchronously from the camera temp file path.
                    // Only the completion callback changes the picture.
                    ImageLoader.getInstance().loadImage(MenuActivityHelper.getCameraTempFile(this).toString(), new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            PhotoConstant.errorAlert(WorkActivity.this);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                            bitmap = loadedBitmap;

                            // true places the photo as the single UserPhoto overlay; false scales
                            // it to 2100 by 2100 as the background and unlocks saving.
                            if(backimg){
                                    setOverlayImage(bitmap, "UserPhoto");
                                }
                            else if(backimg==false){
                                    Bitmap bmapp = Bitmap.createScaledBitmap(bitmap, 2100, 2100, true);
                                    editPhoto.setImageBitmap(bmapp);
                                    save_bool = true;
                                }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                    break;
                case 4:
                    if (data != null) {
                        save_bool = true;
                        // The "result" extra must be a digit string. Integer.valueOf throws
                        // NumberFormatException for null or other text. The value indexes
                        // Constant.sadGallery, and the pick is applied only when
                        // PreferenceData.getIMAGEPOS returns 0.
                        int index = Integer.valueOf(data.getStringExtra("result"));
                        if (PreferenceData.getIMAGEPOS(this) == 0) {
                            Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), Constant.sadGallery[index]);
                            frameBitmap = Bitmap.createScaledBitmap(frameBitmap, 2100, 2100, true);
                            editPhoto.setImageBitmap(frameBitmap);

                        }
                    }
                    break;
                case 5:
                    if (data != null) {
                        save_bool = true;
                        // poetrybool unlocks the poetry color button, even if the image below is
                        // not applied.
                        poetrybool = true;
                        int index = Integer.valueOf(data.getStringExtra("result"));
                        if (PreferenceData.getPAGERposition(this) == 0) {
                            // The uncolored image is kept in frameBitmap1 so that showColorPicker
                            // can recolor it later.
                            frameBitmap1 = BitmapFactory.decodeResource(getResources(), Constant.sadpoetry[index]);
                            setOverlayImage(frameBitmap1, "Poetry");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens folderName/strName from the app assets. The result is null when opening fails, and
     * also when BitmapFactory cannot decode the data.
     */
    private Bitmap getBitmapFromAsset(String strName, String folderName) {
        AssetManager assetManager = getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(folderName + "/" + strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are treated alike. While the Urdu keyboard is flagged as showing, the key
        // only hides it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            if (Constant.BACK_ACTION) {
                viewFlipper.setVisibility(View.GONE);
                Constant.BACK_ACTION = false;
                // Consumed here, so the key's release does not go on to close the screen.
                return true;
            } else if (!Constant.BACK_ACTION) {
                // Every overlay and every piece of undo state is dropped before finish(). The key
                // then also goes on to super.onKeyDown.
                editPhoto.removeAll();
                replaceMap = new HashMap<Integer, Integer>();
                undoArrayList.clear();
                redoArrayList.clear();
                hashmapCounter=0;
                hashMapCounter=new HashMap<>();
                font = null;
                lastEditTextTxt = "";
                isAnySelected = false;
                colorCode=0;
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws one line of text on a bitmap fitted exactly to it. It also sets lastEditTextTxt to
     * text, which setOverlayImage relies on. A non-null font is loaded from fonts/<font>.ttf on
     * every call.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, String font) {
        lastEditTextTxt = text;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        if (font != null) {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf");
            paint.setTypeface(face);
        }
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        // Worked example: with ascent −74.2, descent 19.5 and measureText 301.3, the baseline is
        // 74.2, the width (int)301.8 = 301 and the height (int)94.2 = 94. Empty text gives width
        // 0, which createBitmap rejects; the OK handler blocks empty text before this point.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * The dialog always starts at red. A pick looks for the active text the same way the font
     * handler does, then redraws it with the chosen color and the current font. colorCode is not
     * updated here, so a later font change redraws in colorCode.
     */
    private void showColorPickerDialogDemo() {
        int initialCOLOR = Color.RED;
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialCOLOR,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        if (editPhoto.getActiveBitmapIndex() >= 0) {
                            lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
                        }
                        boolean textFond=false;
                        for(int y=undoArrayList.size()-1;y>=0 && textFond==false;y--){
                            if(hashMapCounter.get(lastEditTextTxt)!=null && !lastEditTextTxt.equals("Poetry") && !lastEditTextTxt.equals("UserPhoto")){
                                textFond=true;
                                break;
                            }
                        }
                        if (textFond) {
                            isAnySelected = true;
                            final Bitmap bitmap = font == null ? textAsBitmap(lastEditTextTxt, 80f, color, null) : textAsBitmap(lastEditTextTxt, 80f, color, font[0]);
                            if (bitmap != null)
                                setOverlayImage(bitmap, lastEditTextTxt);
                        } else {
                            Toast.makeText(WorkActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        colorPickerDialog.show();
    }

    /**
     * The picked color is stored in colorCode, which text drawing also reads. The Poetry slot is
     * then replaced with a recolored copy of frameBitmap1, so repeated picks start from the
     * original instead of compounding.
     */
    private void showColorPicker() {

        int initialCOLOR = Color.RED;
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, initialCOLOR, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                colorCode = color;
                if (poetrybool) {
                    setOverlayImage(changeBitmapColor(frameBitmap1,color),"Poetry" );

                } else {
                    Toast.makeText(WorkActivity.this, "No Poetry is Selected...", Toast.LENGTH_LONG).show();
                }

            }
        });
        colorPickerDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RECORD_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            WorkActivity.this,
                            "Permission Granted",
                            Toast.LENGTH_LONG
                    ).show();
                } else {
                    Toast.makeText(WorkActivity.this,
                            "Permission Denied By User, you are not Allowed to use this feature",
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            WorkActivity.this,
                            "Permission Granted",
                            Toast.LENGTH_LONG
                    ).show();
                } else {
                    Toast.makeText(WorkActivity.this,
                            "Permission Denied By User, you are not Allowed to use this feature",
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }

            case CAMERA_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            WorkActivity.this,
                            "Permission Granted",
                            Toast.LENGTH_LONG
                    ).show();
                } else {
                    Toast.makeText(WorkActivity.this,
                            "Permission Denied By User, you are not Allowed to use this feature",
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }

            case SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            WorkActivity.this,
                            "Permission Granted",
                            Toast.LENGTH_LONG
                    ).show();
                } else {
                    Toast.makeText(WorkActivity.this,
                            "Permission Denied By User, you are not Allowed to use this feature",
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }

            case GET_TASKS_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            WorkActivity.this,
                            "Permission Granted",
                            Toast.LENGTH_LONG
                    ).show();
                } else {
                    Toast.makeText(WorkActivity.this,
                            "Permission Denied By User, you are not Allowed to use this feature",
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the source minus its last column and row, so 400 by 300 gives 399 by 299. The copy is
     * then drawn onto itself through a PorterDuff SRC_IN filter in the chosen color.
     */
    private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        p.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
        return resultBitmap;
    }

    /**
     * True when an active network exists and is connected or connecting. It is checked only once,
     * in onCreate, so later network changes do not toggle the ad area.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Inner helper bound to one activity. Each check method compares
     * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Each request method shows a toast
     * when a rationale should be shown, and in that case no system dialog appears and no callback
     * follows. Otherwise it requests the permission, and the answer reaches the activity's
     * onRequestPermissionsResult.
     */
    public class MarshMallowPermission {

        Activity activity;

        public MarshMallowPermission(Activity activity) {
            this.activity = activity;

        }

        public boolean checkPermissionToGetTasks() {

            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_TASKS);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForSysAlertWindow() {

            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForRecord() {

            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForExternalStorage() {
            // onCreate calls this at start-up to decide whether the storage request below is
            // needed.
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForCamera() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public void requestPermissionForSysAlertWindow() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Toast.makeText(activity, "SYSTEM ALERT WINDOW permission needed to draw lock over other apps. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionToGetTasks() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_TASKS)) {
                Toast.makeText(activity, "GET TASKS permission needed to know about Tasks. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_TASKS}, RECORD_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForRecord() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
            }
        }

        /**
         * A system dialog appears only when shouldShowRequestPermissionRationale is false. Its
         * answer is delivered under EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
         */
        public void requestPermissionForExternalStorage() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForCamera() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }
    }


}
