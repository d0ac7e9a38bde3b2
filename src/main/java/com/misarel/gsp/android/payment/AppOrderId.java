/*
 * Parses the server's reply to a payment init request into an order id, and keeps the whole parsed
 * object for callers.
 */
package com.misarel.gsp.android.payment;

import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.exception.GspException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AppOrderId {
	private String order_id = null;

	public String getOrderId() {
		return order_id;
	}

	private JSONObject json = null;

	public JSONObject getJson() {
		return json;
	}

	public static AppOrderId fromJson(String json) throws GspException {
		// Null or empty text fails here, before any parsing.
		if (TextUtils.isEmpty(json)) {
			throw new GspException("Unable to parse payment init order, order is empty");
		}
		try {
			JSONObject j = (JSONObject) new JSONParser().parse(json);
			String result = (String) j.get("result");
			// Any result other than "success", including a missing one, is raised as a
			// GspException that carries the reply's message field.
			if (!"success".equals(result)) {
				throw new GspException((String)j.get("message"));
			}
			AppOrderId obj = new AppOrderId();
			obj.json = j;
			// order_id may be null when the reply lacks it; no check is made.
			obj.order_id = (String) j.get("order_id");
			return obj;
		} catch (ParseException e) {
			Log.e("AppOrderId", "Unable to parse payment init order", e);
			throw new GspException("Unable to parse payment init order");
		}
	}
}
