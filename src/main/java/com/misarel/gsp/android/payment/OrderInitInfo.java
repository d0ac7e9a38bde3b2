/*
 * Holds one started order: its insertion index, creation time, process id, product id, extra text,
 * parameters and a state code. It round-trips through json-simple for LocalOrderStorage. Its two
 * predicates decide whether an order may be sent through the payment flow again or may only be
 * resupplied.
 */
package com.misarel.gsp.android.payment;

import com.misarel.gsp.android.utils.ListUtils;

import org.json.simple.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OrderInitInfo {

	public static final int STATE_INIT = 0; // 进行中
	public static final int STATE_SUPPLIER_ISSUE = 1; // id对应第三方
	public static final int STATE_GSP_PAYMENT_SREVER_ISSUE = 2; // id对应gsp服务器
	public static final int STATE_PENDING = 3;

	private int index;
	private String processId;
	private long time;
	private String productId;
	private String extend;
	private int state; // 0:进行中,1:id对应第三方,2:id对应服务器,3:未能明确对应方
	private Map<String, String> params;

	public OrderInitInfo(int index, long time, String processId, String productId, String extend, Map<String, String> params) {
		this.index = index;
		this.time = time;
		this.processId = processId;
		this.productId = productId;
		this.extend = extend;
		this.params = params;
		state = STATE_INIT;
	}

	public static OrderInitInfo fromJSON(JSONObject json) {
		// json-simple reads whole numbers back as Long, hence the casts through long to int;
		// params missing from the JSON comes back as null.
		OrderInitInfo info = new OrderInitInfo((int) (long) (Long) json.get("index"), (Long) json.get("time"), (String) json.get("processId"), (String) json.get("productId"),
				(String) json.get("extend"), (Map<String, String>) json.get("params"));
		// The constructor always sets STATE_INIT, so the stored state is restored afterwards.
		info.state = (int) (long) (Long) json.get("state");
		return info;
	}

	public boolean canResendPaymentProcess(String newProcessId) {
		// The order of the checks matters: supplier-issue and pending orders are never resent
		// through this path, whatever their process or age.
		if (canResendSuppliment()) {
			return false;
		}

		// 订单已不在初始状态时可以重新发起
		if (state != STATE_INIT) {
			return true;
		}

		// 如果处不在一个进程要可以
		if (!newProcessId.equals(processId)) {
			return true;
		}
		// 上次init订单已经超过15分钟，也可以重发
		if (System.currentTimeMillis() - time > 15 * 60 * 1000) {
			return true;
		}

		return false;
	}

	public boolean canResendSuppliment() {
		return state == STATE_SUPPLIER_ISSUE || state == STATE_PENDING;
	}

	public String getExtend() {
		return extend;
	}

	public int getIndex() {
		return index;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getProcessId() {
		return processId;
	}

	public String getProductId() {
		return productId;
	}

	public int getState() {
		return state;
	}

	public long getTime() {
		return time;
	}

	public void setState(int state) {
		this.state = state;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		json.put("index", index);
		json.put("time", time);
		json.put("processId", processId);
		json.put("productId", productId);
		json.put("extend", extend);
		json.put("state", state);
		// params is left out when null, and fromJSON reads it back as null.
		if (params != null) {
			HashMap<Object, Object> subJson = new JSONObject();
			for (Map.Entry<String, String> p : params.entrySet()) {
				subJson.put(p.getKey(), p.getValue());
			}
			json.put("params", subJson);
		}
		return json;
	}

	@Override
	public OrderInitInfo clone() {
		Map<String, String> clonedParams = ListUtils.copy(params);
		OrderInitInfo clonedObj = new OrderInitInfo(index, time, processId, productId, extend, clonedParams);
		// State is set directly because the constructor resets it to STATE_INIT.
		clonedObj.state = state;
		return clonedObj;
	}
}
