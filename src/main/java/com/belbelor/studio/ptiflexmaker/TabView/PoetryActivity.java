/*
 * Lists the Constant.sadpoetry images in a grid under a banner ad and sends back the position the
 * user taps. The ad loads every time, and its container is shown only when isOnline reported a
 * connection during onCreate. cacheImage decodes each picture at full size and fits it into half
 * the display's width and height. It keeps the result per position in a HashMap and notifies the
 * adapter once per new entry. Selecting a cell ends the activity with RESULT_OK and the position
 * as the string extra "result".
 */
package com.belbelor.studio.ptiflexmaker.TabView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belbelor.studio.ptiflexmaker.R;
import com.belbelor.studio.ptiflexmaker.ScalingUtilities;
import com.belbelor.studio.ptiflexmaker.constant.Constant;

import java.util.HashMap;

public class PoetryActivity extends FragmentActivity {
	GridView gridView;
	public ImageAdapter galleryAdapter;
	String res = "";
	/**
	 * Scaled bitmaps keyed by grid position; an OutOfMemoryError discards every entry at once.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	private int LIBRARY_PIC_REQUEST = 2;
	private int screenWidth,screenHeight;
	private AdView adview;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poetry);
		// Visibility is toggled on aadLayout, the outer container, while the AdView itself is
		// added to adLayout.
		RelativeLayout aadLayout=(RelativeLayout)findViewById(R.id.AddRelativeLayout);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));
		adLayout.addView(adview);
		adview.loadAd(new AdRequest.Builder().build());

		// Evaluated only during creation; a later change in connectivity does not show or hide the
		// ad area.
		if(isOnline())
		{
			aadLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			aadLayout.setVisibility(View.GONE);
		}
		
		gridView = (GridView) findViewById(R.id.gridView);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The fit box is half the screen in each direction, for example 720x1280 gives 360x640.
		screenWidth = (dm.widthPixels / 2);
		screenHeight = (dm.heightPixels / 2);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.getInt("Index");
		}
		

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// return the chosen item's position to the caller
				Intent returnIntent = new Intent();
				// The caller receives the position as text, for example "4" for the fifth picture.
				returnIntent.putExtra("result", position+"");
				setResult(RESULT_OK, returnIntent);
				finish();
			}		
		});
		// Unlike the background gallery, this adapter receives the activity itself as its context.
		galleryAdapter = new ImageAdapter(this,screenWidth,screenHeight);
		gridView.setAdapter(galleryAdapter);
	}

	/**
	 * Looks up index in the cache, or decodes Constant.sadpoetry[index], scales it with FIT into
	 * screenWidth by screenHeight and stores it. Afterwards it notifies the adapter so the grid
	 * redraws from the cache. An OutOfMemoryError clears the cache, and the partial result is
	 * returned, which may be null.
	 */
	private Bitmap cacheImage(Integer index) {
		Bitmap pecturebackground = null;
		try {
			if (cache.containsKey(index))
				pecturebackground = cache.get(index);
			else {
					pecturebackground = BitmapFactory.decodeResource(getResources(),Constant.sadpoetry[index],null);
					pecturebackground = Constant.createScaledBitmap(pecturebackground, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
					
					cache.put(index, pecturebackground);
				// The refresh calls getView again, which now finds the cached entry, so the decode
				// and the notification happen once per index.
				galleryAdapter.notifyDataSetChanged();
			}
		} catch (OutOfMemoryError err) {
			cache.clear();
		}
		return pecturebackground;
	}
	
	/**
	 * Reports true only when getActiveNetworkInfo returns a network that is connected or
	 * connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public class ImageAdapter extends BaseAdapter {

		/**
		 * Set from the outer activity's application context and then overwritten by whichever
		 * constructor runs.
		 */
		public Context context =PoetryActivity.this.getApplicationContext();
		private LayoutInflater layoutInflater;
		private int width,height;

		/**
		 * Leaves width and height at 0.
		 */
		public ImageAdapter(Context context) {
			this.context = context;
		}

		public ImageAdapter(Context context, int width,int height) {
			this.context = context;
			this.width = width;
			this.height=height;
		}

		@Override
		public int getCount() {
			// One cell for each entry in Constant.sadpoetry.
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
			// A new view is inflated for every request, with convertView ignored; only the bitmap
			// comes from the cache.
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.poetry_gridview_adapter,null);
			ImageView img = (ImageView)v.findViewById(R.id.image);
			img.setImageBitmap(cacheImage(position));
			return v;
		}

	}
}
