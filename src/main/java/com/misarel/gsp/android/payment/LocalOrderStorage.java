/*
 * Keeps a bounded record of started payment orders in a SharedPreferences file, keyed by order id.
 * The constructor loads the map and a running index once. Each later change edits the in-memory
 * map under the object's lock, then rewrites the whole map as one JSON string. Entries expire
 * after seven days, and adding to a full store removes the expired entries or, if there are none,
 * the oldest entry by insertion index.
 */
package com.misarel.gsp.android.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.utils.ListUtils;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class LocalOrderStorage {
	
	private static final String TAG = "LocalOrderStorage";
	public static final long MAX_INIT_ORDER_STORAGES_LAST_PERIOD = 604800000L; // 7*24*60*60*1000 == 7天
	private static final int MAX_INIT_ORDER_STORAGES_COUNT = 50; // 本地最多存储50条记录

	private static final String FILE_PREFIX = "init_orders_";
	private String fileName;
	private Context context;
	/**
	 * This is the highest index handed out so far. It is saved with the orders so indexes keep
	 * rising across restarts and the smallest index always marks the oldest insert.
	 */
	private int lastIndex;
	private Map<String, OrderInitInfo> localOrderInfoMap;

	public LocalOrderStorage(Context context, int suffix) {
		this.context = context;
		// Each suffix gets its own file; for example, suffix 2 reads and writes "init_orders_2".
		fileName = FILE_PREFIX + suffix;
		Storage storage = load(context, fileName);
		localOrderInfoMap = storage.localOrderInfoMap;
		lastIndex = storage.lastIndex;
	}

	private static class Storage {
		int lastIndex = 0;
		Map<String, OrderInitInfo> localOrderInfoMap = new HashMap<String, OrderInitInfo>();
	}

	private static Storage load(Context context, String fileName) {
		SharedPreferences isp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Storage storage = new Storage();
		storage.lastIndex = isp.getInt("lastIndex", 0);
		String oredrs = isp.getString("orders", null);
		if (!TextUtils.isEmpty(oredrs)) {
			try {
				JSONObject json = (JSONObject) new JSONParser().parse(oredrs);
				for (Entry<Object, Object> entry : (Set<Entry<Object, Object>>) json.entrySet()) {
					storage.localOrderInfoMap.put((String) entry.getKey(), OrderInitInfo.fromJSON((JSONObject) entry.getValue()));
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to parse local storage initOrderIds", e);
			}
		}
		return storage;
	}

	private void save() {
		JSONObject json = new JSONObject();
		for (Entry<String, OrderInitInfo> entry : localOrderInfoMap.entrySet()) {
			json.put(entry.getKey(), entry.getValue().toJSONObject());
		}
		SharedPreferences isp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = isp.edit();
		editor.putInt("lastIndex", lastIndex);
		editor.putString("orders", json.toJSONString());
		// commit writes synchronously, and every caller of save holds the object's lock while it
		// runs.
		editor.commit();
	}

	public void add(String orderId, String processId, String productId, String extend, Map<String, String> parameters) {
		synchronized (this) {
			if (TextUtils.isEmpty(orderId)){
				return;
			}
			// A repeated order id is ignored, so the original time, index and state are kept.
			if (localOrderInfoMap.containsKey(orderId)) {
				return;
			}
			long time = System.currentTimeMillis();
			if (localOrderInfoMap.size() >= MAX_INIT_ORDER_STORAGES_COUNT) {
				int minIndex = 0;
				String minkey = null;
				List<String> timeoutKeys = new ArrayList<String>(MAX_INIT_ORDER_STORAGES_COUNT);
				for (Entry<String, OrderInitInfo> entry : localOrderInfoMap.entrySet()) {
					long lastTime = entry.getValue().getTime();
					int index = entry.getValue().getIndex();
					// Indexes start at 1, so 0 serves as "none found yet".
					if (minIndex == 0 || minIndex > index) {
						minkey = entry.getKey();
						minIndex = index;
					}
					// 采用时间淘汰超过七天的订单
					if (time > lastTime + MAX_INIT_ORDER_STORAGES_LAST_PERIOD) {
						timeoutKeys.add(entry.getKey());
					}
				}
				// With no expired entries, exactly one entry, the one with the smallest index, is
				// removed. For example, 50 entries with indexes 1 to 50 lose index 1 and the new
				// order gets 51. Otherwise all expired entries are removed and the oldest
				// unexpired one stays.
				if (timeoutKeys.size() == 0) {
					localOrderInfoMap.remove(minkey);
				} else {
					for (String key : timeoutKeys) {
						localOrderInfoMap.remove(key);
					}
				}
			}
			// lastIndex is incremented before use, so the first order ever stored gets index 1.
			localOrderInfoMap.put(orderId, new OrderInitInfo(++lastIndex, time, processId, productId, extend, ListUtils.copy(parameters)));
			save();
		}
	}

	public void clearTimeoutMessages() {
		synchronized (this) {
			long currentTime = System.currentTimeMillis();
			List<String> timeoutKeys = new ArrayList<String>(MAX_INIT_ORDER_STORAGES_COUNT);
			for (Entry<String, OrderInitInfo> entry : localOrderInfoMap.entrySet()) {
				long lastTime = entry.getValue().getTime();
				// 采用时间淘汰超过七天的订单
				if (currentTime > lastTime + MAX_INIT_ORDER_STORAGES_LAST_PERIOD) {
					timeoutKeys.add(entry.getKey());
				}
			}
			if (timeoutKeys.size() > 0) {
				for (String key : timeoutKeys) {
					localOrderInfoMap.remove(key);
				}
				save();
			}
		}
	}

	public Map<String, OrderInitInfo> getAll() {
		synchronized (this) {
			Map<String, OrderInitInfo> orders = new HashMap<String, OrderInitInfo>();
			for (Entry<String, OrderInitInfo> entry : localOrderInfoMap.entrySet()) {
				// Clones are returned, so a caller that changes state on a returned entry neither
				// alters nor saves the stored one.
				orders.put(entry.getKey(), entry.getValue().clone());
			}
			return orders;
		}
	}

	public synchronized void remove(String orderId) {
		if (TextUtils.isEmpty(orderId))
			return;

		if (localOrderInfoMap.containsKey(orderId)) {
			localOrderInfoMap.remove(orderId);
			save();
		}
	}

	public synchronized void updateState(String orderId, int state) {

		OrderInitInfo orderInfo = localOrderInfoMap.get(orderId);
		// Unknown ids and unchanged states skip the write.
		if (null != orderInfo && orderInfo.getState() != state) {
			orderInfo.setState(state);
			save();
		}
	}

	public void remove(List<String> orderIds) {
		synchronized (this) {
			boolean removed = false;
			// save runs once, after the loop, and only if at least one id was present.
			for (String orderId : orderIds) {
				if (localOrderInfoMap.containsKey(orderId)) {
					localOrderInfoMap.remove(orderId);
					removed = true;
				}
			}
			if (removed) {
				save();
			}
		}
	}
}
