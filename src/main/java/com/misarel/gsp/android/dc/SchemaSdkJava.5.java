package com.misarel.gsp.android.dc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Per-event column schemas, keyed by event name, then column name, then column spec. The class
 * also turns such a map into a flat key'value^key'value string and back.
 */
public class SchemaSdkJava {
	/**
	 * Every column below holds this same instance, so changing its contents changes every column
	 * of every event at once.
	 */
	private static final Map COLCHECK_STRINGFALSE_CMFALSE;

	private static Map schemaMap;

	/**
	 * Columns of msg_activate. Only extractmap has its own spec; all others share the common spec.
	 */
	private static void msg_activate() {
		// Capacity 26 equals the number of columns put below, extractmap included.
		Map schemaEvent = new HashMap(26);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("type", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("friend_count", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		// A separate spec instance per event, so editing one event's extractmap leaves the others
		// unchanged. Serialized through map2String, it becomes e.g. "type=map, mandatory=false,
		// clientmandatory=false", in HashMap order.
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("ct", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("viral_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		// Puts the event under its name; calling it again replaces the earlier schema rather than
		// merging with it.
		schemaMap.put("msg_activate", schemaEvent);
	}

	/**
	 * Same 26 columns as msg_activate, put in a slightly different order; order has no effect in a
	 * HashMap.
	 */
	private static void msg_arrival() {
		Map schemaEvent = new HashMap(26);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("type", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("friend_count", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("ct", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("viral_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("msg_arrival", schemaEvent);
	}

	/**
	 * Like msg_activate, but with sub_platform and utc_diff instead of keyword_location and
	 * networktype.
	 */
	private static void msg_send() {
		Map schemaEvent = new HashMap(26);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("type", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("friend_count", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("ct", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("viral_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("category", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("msg_send", schemaEvent);
	}

	/**
	 * pay_order has no extractmap column, so every one of its columns uses the shared spec.
	 */
	private static void pay_order() {
		// Capacity 44 equals the number of columns put below.
		Map schemaEvent = new HashMap(44);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_appid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("flag", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("payment_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("language", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("qpon", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("locale", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("pay_amount_usd", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("duration", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientdetail", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("pay_unit", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("pay_type", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("state", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("payment_date", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("create_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("coins", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("qpamt", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("pay_amount", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("supplier_currency", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("goods_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("goods_detail", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("extend", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("user_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("state_info", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("dbid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ori_channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("opposite_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("order_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("pay_order", schemaEvent);
	}

	/**
	 * Capacity 28 equals the column count, extractmap included.
	 */
	private static void lvl_first() {
		Map schemaEvent = new HashMap(28);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("result", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("use_item", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_first", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("lvl_first", schemaEvent);
	}

	/**
	 * Same columns as lvl_first, stored under a different event name.
	 */
	private static void lvl_firstwin_before() {
		Map schemaEvent = new HashMap(28);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("result", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("use_item", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_first", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("lvl_firstwin_before", schemaEvent);
	}

	/**
	 * Capacity 31 equals the column count, extractmap included.
	 */
	private static void lvl_up() {
		Map schemaEvent = new HashMap(31);
		schemaEvent.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("source", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("date_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("lv1_exp", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("lv1", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("module", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("lv2", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("lv2_exp", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map tmpextractMap = new HashMap<>(3);
		tmpextractMap.put("type", "map");
		tmpextractMap.put("mandatory", "false");
		tmpextractMap.put("clientmandatory", "false");
		schemaEvent.put("extractmap", tmpextractMap);
		schemaEvent.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaEvent.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("lvl_up", schemaEvent);
	}

	//按 key'value^key'value 的形式拼接，value 去掉首尾的括号
	public static String map2String(Map map) {
		// Keys and values must not contain ^ or ', because those characters separate entries and
		// key from value.
		StringBuffer sb = new StringBuffer();
		Set<Entry> set
		= map.entrySet();
		Iterator<Entry> it = set.iterator();
		Map.Entry entry;
		while (it.hasNext()) {
			entry = it.next();
			sb.append(entry.getKey().toString());
			sb.append("'");
			// Drops the first and last character of the value's text, e.g. "{a=b}" becomes "a=b".
			// Any value whose text is shorter than 2 characters throws
			// StringIndexOutOfBoundsException. A null value is written as an empty string.
			sb.append(entry.getValue() == null? "": entry.getValue().toString().substring(1, entry.getValue().toString().length()-1));
			// The separator goes only between entries, so output never ends in ^. An empty map
			// gives "".
			sb.append(it.hasNext() ? "^" : "");
		}
		return sb.toString();
	}

	/**
	 * Reverses map2String. An empty string gives an empty map.
	 */
	private static Map mapString2Map(String oldstr){
		Map result = new HashMap();
		// StringTokenizer skips empty tokens, so "^^" between entries adds no entry.
		StringTokenizer st = new StringTokenizer(oldstr, "^");
		while (st.hasMoreTokens()){
			StringTokenizer sst = new StringTokenizer(st.nextToken(), "'");
			String key = sst.nextToken();
			// A value written as empty ("key'") comes back as null, matching how map2String writes
			// null. Any text after a second ' is ignored.
			Object value = sst.hasMoreTokens()? mapStringToMap(sst.nextToken()):null;
			result.put(key, value);
		}
		return result;
	}

	/**
	 * Parses one flat level of "k=v, k=v" into String pairs. Nested maps are not rebuilt.
	 */
	private static Map mapStringToMap(String str) {
		Map<String, String> map = new HashMap<String, String>();
		//按花括号、等号、逗号和空格截取字符串数组
		StringBuilder regularStr = new StringBuilder();
		regularStr.append("[\\{\\}");
		regularStr.append("\\=");
		regularStr.append("\\, ");
		// One or more of { } = , or space in a row count as a single separator. The possessive ++
		// matches the run without backtracking.
		regularStr.append("]++");
		Pattern p = Pattern.compile(regularStr.toString());
		// "a=b, c=d" splits to [a, b, c, d]. Trailing empty strings are dropped by split, but a
		// leading brace leaves an empty first element. That is why map2String strips the braces
		// before this runs.
		String[] str1 = p.split(str);
		//再将数组元素两两作为键和值存入map中
		for (int i = 0; i + 2 <= str1.length; ) {
			// Java evaluates arguments left to right, so the first i++ yields the key and the
			// second the value.
			map.put(str1[i++], str1[i++]);
		}
		return map;
	}
}
