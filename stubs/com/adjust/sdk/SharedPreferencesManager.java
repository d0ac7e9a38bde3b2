package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Adjust SDK's preferences: the saved raw referrers, each [referrer, click time,
 * sent flag].
 */
public class SharedPreferencesManager {
    private static final String RAW_REFERRERS = "raw_referrers";
    private final SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    public JSONArray getRawReferrerArray() throws JSONException {
        return new JSONArray(preferences.getString(RAW_REFERRERS, "[]"));
    }

    public void saveRawReferrerArray(JSONArray rawReferrerArray) {
        preferences.edit().putString(RAW_REFERRERS, rawReferrerArray.toString()).commit();
    }
}
