/*
 * Static entry points that Unity calls to reach the GSP SDK. initDc starts the payment bridge on
 * Unity's current activity, and both callPay overloads forward to the bridge. dc turns two JSON
 * arrays of alternating keys and values into maps for the data collection agent. setPayCallback
 * stores the Unity receiver and passes it on to ActivityUtil, whose fields decide where pay
 * results go.
 */
package com.vallelor.gspapi;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.GspMetaHive;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class GSPAPI {
	private static String payGameObject;
	private static String payMethodName;

	public static void initDc() {
		ActivityUtil.initPay(UnityPlayer.currentActivity);
	}

	public static void changeUserId(String json, String info) {
		// The info argument is not passed on; the SDK always receives "1" as the second value.
		GspEnvironment.getInstance().changeGameUserId(json, "1");
	}
	

	
	
		
	public static void callPay(String params,String param) {
		GspEnvironment.getInstance().getBridge()
				.callPay(params,param);
	}
	

	
	
	public static void callPay(int i , String params,String param) {
		GspEnvironment.getInstance().getBridge()
				.callPay(i,params,param);
	}
	
		

	
	public static void setGameLevel(String level) {
		
		// Any exception from the SDK is caught and dropped, so the caller gets no sign that
		// setting the level failed.
		try {
			GspMetaHive.getInstance().setGameLevel(level);
		} catch (Exception e) {
			
		}		
		
	}

	

	public static String getMacAddr() {
		return NetUtil.getMacAddress(UnityPlayer.currentActivity);
	}

	// 参数为JSON数组，按 key, value 成对排列
	public static void dc(String eventkey, String eventdata) {

		Map<String, String> eventkeyMap = null;
		Map<String, String> eventdataMap = null;

		if (eventkey != null) {
			// If the text is not valid JSON, the exception is ignored and eventkeyJson stays null,
			// so the map stays null too.
			JSONArray eventkeyJson = null;
			try {
				eventkeyJson = new JSONArray(eventkey);
			} catch (JSONException e) {
			}

			if (eventkeyJson != null) {
				int len = eventkeyJson.length();
				// The array must have an even length to form pairs; otherwise the map stays null.
				// Example: ["level","3","vip","1"] gives {level=3, vip=1}, and a repeated key
				// keeps its last value.
				if (len % 2 == 0) {
					eventkeyMap = new HashMap<String, String>();
					for (int i = 0; i < len; i += 2) {
						try {
							eventkeyMap.put(eventkeyJson.getString(i),
									eventkeyJson.getString(i + 1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		if (eventdata != null) {
			JSONArray eventdataJson = null;
			try {
				eventdataJson = new JSONArray(eventdata);
			} catch (JSONException e) {
			}

			if (eventdataJson != null) {
				int len = eventdataJson.length();
				if (len % 2 == 0) {
					eventdataMap = new HashMap<String, String>();
					for (int i = 0; i < len; i += 2) {
						try {
							eventdataMap.put(eventdataJson.getString(i),
									eventdataJson.getString(i + 1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Either map may be null here when its input was null, not a JSON array, or of odd length.
		GspEnvironment.getInstance().getDcAgent()
				.dc(eventkeyMap, eventdataMap);
	}

	public static void setPayCallback(String gameObject,String methodName){
		GSPAPI.payGameObject = gameObject;
		GSPAPI.payMethodName = methodName;
		// Forwarding is what routes pay results, since ActivityUtil's callback reads its own
		// fields.
		ActivityUtil.setPayCallback(gameObject, methodName);
		
	}
}
