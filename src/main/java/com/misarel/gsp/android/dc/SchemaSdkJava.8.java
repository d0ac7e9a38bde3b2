package com.misarel.gsp.android.dc;
import java.util.HashMap;
import java.util.Map;

/**
 * Schema tables for logged events. schemaMap maps an event name to that event's column map, and
 * each column maps to a descriptor map with "type", "mandatory" and "clientmandatory" keys. Every
 * flag value is the string "false", not a Boolean.
 */
public class SchemaSdkJava {
	/**
	 * One descriptor instance is shared by nearly every column of every event. Mutating it would
	 * change all of those columns at once, so give a column its own map if it needs different
	 * flags.
	 */
	private static final Map COLCHECK_STRINGFALSE_CMFALSE;
	/**
	 * Each builder below calls put on this map, so it must already hold a map before any of them
	 * runs. Registering the same event name twice replaces the earlier table.
	 */
	private static Map schemaMap;
	
	/**
	 * Builds the column table for "user_guid_comp". The 24 passed to HashMap is this table's
	 * column count.
	 */
	private static void user_guid_comp() {
		// The capacity is only a sizing hint and matches the number of puts below. Keep it in step
		// when adding a column. A stale value loses no entries but may cost a resize.
		Map map = new HashMap(24);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		// extractmap is the only column here with its own descriptor, of type "map". A fresh map
		// is built per event, so editing one event's extractmap leaves the others untouched.
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		// The event name used as the key must match the name callers log under, or the table is
		// never found.
		schemaMap.put("user_guid_comp", map);
	}

	/**
	 * Builds the column table for "user_load" (28 columns).
	 */
	private static void user_load() {
		// With the default load factor of 0.75, HashMap(28) gets a 32-slot table that resizes
		// after 24 entries. Filling all 28 columns therefore triggers one resize to 64 slots.
		Map map = new HashMap(28);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_interval", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("is_new", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("step", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("viral_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_load", map);
	}

	/**
	 * Builds the column table for "user_logout" (26 columns). Unlike most events, it lists user_id
	 * and event_id but not sub_platform, install_key or imei.
	 */
	private static void user_logout() {
		Map map = new HashMap(26);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("use_item", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("results", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("event_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("user_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_logout", map);
	}

	/**
	 * Builds the column table for "user_logout_force" (23 columns), including the te, ti and ts
	 * columns.
	 */
	private static void user_logout_force() {
		Map map = new HashMap(23);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("te", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ti", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ts", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_logout_force", map);
	}

	/**
	 * Builds the column table for "user_new", the widest event at 40 columns. HashMap(40) gets a
	 * 64-slot table with a threshold of 48, so all columns fit without a resize.
	 */
	private static void user_new() {
		Map map = new HashMap(40);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sns_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("dcsdkver", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientsize", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("reference", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("is_new", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("equipment", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("boot_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("carrier", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("google_aid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("wifi_mac", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_new", map);
	}

	/**
	 * Builds the column table for "user_old" (24 columns).
	 */
	private static void user_old() {
		Map map = new HashMap(24);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_old", map);
	}

	/**
	 * Builds the column table for "user_zombie" (21 columns). It is the only event here with
	 * last_login_date, version, pay_type, category and sub_category.
	 */
	private static void user_zombie() {
		Map map = new HashMap(21);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("last_login_date", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("version", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("pay_type", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("category", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_zombie", map);
	}
	/**
	 * Builds the column table for "visitor_del", the narrowest event at 20 columns.
	 */
	private static void visitor_del() {
		Map map = new HashMap(20);
		map.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		Map map2 = new HashMap(3);
		map2.put("type", "map");
		map2.put("mandatory", "false");
		map2.put("clientmandatory", "false");
		map.put("extractmap", map2);
		map.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		map.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("visitor_del", map);
	}


	private static String checkLogValue(final String str) {
		return null;
	}

	private static String checkLogValueExtractMap(final String value) {
		return null;
	}

	// Throws any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// T is erased, so this cast is unchecked and never throws ClassCastException. The original
		// throwable propagates unchanged. The RuntimeException return type lets callers write
		// "throw rethrow$(e)" so the compiler sees the path end.
		throw (T) thrown;
	}

	enum DataType {
		DateTime, Integer, Double, Bool, String
	}
	public static class PackageResponse {
		public boolean success;
		public String errorReason;
	}
}
