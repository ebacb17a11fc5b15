/*
 * Static helpers that store two integers in the app's default SharedPreferences, under
 * Constant.POSITION and Constant.IMAGEPOSITION. Each setter commits at once. Each getter returns 0
 * when its key was never written.
 */
package com.belbelor.studio.ptiflexmaker.TabView;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belbelor.studio.ptiflexmaker.constant.Constant;

public class PreferenceData {
	public static SharedPreferences getsharedpreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void setPAGERposition(Context ctx, int value) {
		SharedPreferences.Editor pref = getsharedpreferences(ctx).edit();
		pref.putInt(Constant.POSITION, value);
		// commit writes to storage synchronously and returns only after the write finishes, so a
		// getter called right afterwards sees the new value.
		pref.commit();
	}

	public static int getPAGERposition(Context ctx) {
		return getsharedpreferences(ctx).getInt(Constant.POSITION, 0);
	}
	
	public static void setIMAGEPOS(Context ctx, int value) {
		SharedPreferences.Editor pref = getsharedpreferences(ctx).edit();
		pref.putInt(Constant.IMAGEPOSITION, value);
		pref.commit();
	}

	public static int getIMAGEPOS(Context ctx) {
		return getsharedpreferences(ctx).getInt(Constant.IMAGEPOSITION, 0);
	}
}
