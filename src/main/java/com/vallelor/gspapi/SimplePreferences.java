/*
 * Reads and writes string values in one private shared-preferences file. getValue returns "" for a
 * missing key, and setValue uses commit, which writes synchronously, so the value is stored before
 * the method returns.
 */
package com.vallelor.gspapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SimplePreferences {

	public static String getValue(String value, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"dlclashoflegion", Activity.MODE_PRIVATE);
		return preferences.getString(value, "");
	}

	public static void setValue(String key, String value, Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"dlclashoflegion", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
