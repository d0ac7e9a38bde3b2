/*
 * Static helpers that read and write string values in a private SharedPreferences file, by default
 * the one named by GSPCLIENTCONFIG, using each KEY constant's name as the entry key. Overloads
 * choose another file or a default for absent keys; those without a default fall back to "".
 */
package com.misarel.gsp.android;

import android.content.Context;
import android.content.SharedPreferences;

public class GspLocalStorage{

	private static final String GSPCLIENTCONFIG = "misarel_gsp_local_setting";
	public static enum KEY {
		init_orders,
		pay_failed_orders,
		installKey,
		metahive_game_userid,
		metahive_game_partion,
		metahive_game_serverid,
		metahive_game_roleid,
		metahive_game_level,
        dc_game_install,
        dc_game_start,
        gsp_config_info,
        payment_config_info,
        gcm_notification_token
	}
	
	public static String getStringValueByKey(Context context, KEY keyName){
		return getStringValueByKey(context, keyName, "");
	}
	
	public static void setStringValueByKey(Context context, KEY keyName, String value){
		setStringValueByKey(context, GSPCLIENTCONFIG, keyName, value);
	}
	
	public static String getStringValueByKey(Context context, KEY keyName, String defaultValue){
		return getStringValueByKey(context, GSPCLIENTCONFIG, keyName, defaultValue);
	}

	public static void setStringValueByKey(Context context, String gspClientConfig, KEY keyName, String value){
		SharedPreferences sp = context.getSharedPreferences(gspClientConfig, Context.MODE_PRIVATE);
		SharedPreferences.Editor localeEditor = sp.edit();
		// The stored key is the enum constant's name, so renaming a KEY constant hides values
		// already saved under the old name.
		localeEditor.putString(keyName.toString(), value);
		// commit writes to disk synchronously on the calling thread before returning.
		localeEditor.commit();
	}
	
	public static String getStringValueByKey(Context context, String gspClientConfig, KEY keyName,  String defaultValue){
		SharedPreferences sp = context.getSharedPreferences(gspClientConfig, Context.MODE_PRIVATE);
		return sp.getString(keyName.toString(), defaultValue);
	}

	public static String getStringValueByKey(Context context, String gspClientConfig, KEY keyName){
		return getStringValueByKey(context, gspClientConfig, keyName, "");
	}
}
