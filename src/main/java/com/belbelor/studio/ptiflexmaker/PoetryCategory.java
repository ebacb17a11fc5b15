/*
 * Shows the Constant.sadpoetry images in a grid and returns the tapped cell's position to the
 * calling activity. The tile size comes from a third of the display width. Each tile's bitmap is
 * loaded lazily by cacheImage when the adapter builds that cell. cacheImage downsamples the
 * resource and stores the result per index in a HashMap that all grid cells share. The click
 * listener finishes the activity with RESULT_OK and the position as a string extra named "result".
 */
package com.belbelor.studio.ptiflexmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbelor.studio.ptiflexmaker.constant.Constant;

import java.util.HashMap;

public class PoetryCategory extends Activity implements View.OnClickListener {

	/**
	 * Holds each decoded bitmap by grid position, so scrolling back to a cell skips decoding; it
	 * only grows until an OutOfMemoryError empties it.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	private GridView gridView;
	private ImageAdapter galleryAdapter;

	private int LIBRARY_PIC_REQUEST = 2;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.peotry_category);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Tile edge length is one third of the display width, for example 1080 px gives 360 px;
		// the adapter uses it as the tile height.
		screenWidth = (dm.widthPixels / 3);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.getInt("Index");
		}
		gridView = (GridView) findViewById(R.id.gridView);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// return the chosen item's position to the caller
				Intent returnIntent = new Intent();
				// The position is sent as text, so tapping the third cell returns "2" and the
				// caller must parse it.
				returnIntent.putExtra("result", position+"");
				setResult(RESULT_OK, returnIntent);
				finish();
			}		
		});
		
		galleryAdapter = new ImageAdapter(PoetryCategory.this, screenWidth);
		gridView.setAdapter(galleryAdapter);
	}

	/**
	 * Returns the cached bitmap for index, or decodes Constant.sadpoetry[index] and stores it. An
	 * OutOfMemoryError empties the whole cache and is not rethrown. The return value is then null
	 * if decoding failed, or the unscaled decode if only the scaling failed; that bitmap is not
	 * cached.
	 */
	private Bitmap cacheImage(Integer index) {
		Bitmap pecturebackground = null;
		try {
			if (cache.containsKey(index))
				pecturebackground = cache.get(index);
			else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// Sampling by 3 and then halving on the next steps shrinks each side by about six,
				// for example 1200x1800 becomes 400x600 and then 200x300.
				options.inSampleSize = 3;
				options.inPurgeable = true;
				pecturebackground = BitmapFactory.decodeResource(getResources(),Constant.sadpoetry[index],options);
				pecturebackground = Bitmap.createScaledBitmap(pecturebackground, pecturebackground.getWidth() / 2, pecturebackground.getHeight() / 2,true);
				cache.put(index, pecturebackground);
			}
		} catch (OutOfMemoryError err) {
			cache.clear();
		}
		return pecturebackground;
	}

	@Override
	public void onClick(View v) {
		// Opens the system picker for any image type with request code LIBRARY_PIC_REQUEST, which
		// is 2.
		Intent picIntent = new Intent(Intent.ACTION_PICK);
		picIntent.setType("image/*");
		startActivityForResult(picIntent, LIBRARY_PIC_REQUEST);
	}

	public class ImageAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;
		private int width;

		/**
		 * With this constructor width stays 0, so getView would give each tile a height of 0.
		 */
		public ImageAdapter(Context context) {
			this.context = context;
		}

		public ImageAdapter(Context context, int width) {
			this.context = context;
			this.width = width;
		}

		@Override
		public int getCount() {
			return Constant.sadpoetry.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new layout is inflated on every call and convertView is ignored; only the bitmap
			// is reused, through the cache.
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout lay = (RelativeLayout) v
					.findViewById(R.id.galleryLayout);
			ImageView gallery = new ImageView(context);
			// The ImageView spans the row width and is width pixels tall; the outer layout below
			// gets the same height, so each cell is one third of the screen high.
			lay.addView(gallery, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, width));
			
			gallery.setScaleType(ImageView.ScaleType.FIT_XY);
			lay.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, width));
			gallery.setImageBitmap(cacheImage(position));

			return v;
		}

	}
}
