package com.misarel.gsp.android.dc;

import java.util.HashMap;
import java.util.Map;

public class SchemaSdkJava {
	
	/**
	 * A single map instance is shared by every plain column in every table. A change to it changes
	 * the checks for all of them.
	 */
	private static final Map COLCHECK_STRINGFALSE_CMFALSE;

	/**
	 * In the case labels below, these constants are used unqualified. Elsewhere in this class,
	 * Integer, Double and String still name the java.lang classes.
	 */
	enum DataType {
		DateTime, Integer, Double, Bool, String,
	}

	/**
	 * success tells the caller whether the request passed. errorReason holds the message when it
	 * did not.
	 */
	public static class PackageResponse {
		public boolean success;
		public String errorReason;
	}

	private static Map schemaMap;
	
	/**
	 * The result starts from getRequestStr(logMap), and the two extractMap checks below can only
	 * turn a success into a failure. logMap must not be null.
	 */
	public static PackageResponse checkRequest(Map<String, String> logMap,
			Map<String, String> extractMap) {
		PackageResponse response = getRequestStr(logMap);
		
		// This check runs even when the earlier result already failed, and it replaces that
		// result's error reason. A log that declares an extractmap key must always come with a
		// non-null extractMap.
		if(logMap.containsKey("extractmap") && extractMap == null) {
			response.success = false;
			response.errorReason = String.format("if log map contain %s, param extractMap must is not null", "extractmap");
			return response;
		}
		
		// The size check runs only while the result is still successful, so an earlier error
		// reason is never overwritten here. The limit is exclusive: 199 entries pass and 200 fail.
		if (response.success && (extractMap != null) && extractMap.size() >= 200) {
			response.success = false;
			response.errorReason = "kv size in extractMap need less than 200";
		}
		return response;
	}

	// range has the form "min-max"
	private static boolean checkColRange(String range, String colvalue, String coltype) {
		Boolean flag = false;
		int range1_int = 0, range2_int = 0;
		double range1_double = 0, range2_double = 0;
		// Only the exact string "int" selects integer comparison. Every other column type is
		// compared as a double.
		boolean isInt = coltype.equals("int");
		String[] str = range.split("-");
		if (isInt) {
			range1_int = Integer.parseInt(str[0]);
			range2_int = Integer.parseInt(str[1]);
		} else {
			range1_double = Double.parseDouble(str[0]);
			range2_double = Double.parseDouble(str[1]);
		}
		if (isInt) {// int
			// Parse failures of colvalue are not caught here, so callers must pass a value already
			// accepted for this type.
			int colvalue_int = Integer.parseInt(colvalue);
			// Both bounds are inclusive. With range "1-5", the values 1 and 5 pass and 6 fails.
			if (colvalue_int >= range1_int && colvalue_int <= range2_int) {
				flag = true;
			}
		} else {
			double colvalue_double = Double.parseDouble(colvalue);
			if (colvalue_double >= range1_double
					&& colvalue_double <= range2_double) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "Int" or "INT" returns null. An unknown type name
	 * returns null rather than throwing.
	 */
	private static DataType extractType(String coltype) {
		if (coltype.equals("string")) {
			return DataType.String;
		} else if (coltype.equals("int")) {
			return DataType.Integer;
		} else if (coltype.equals("bool")) {
			return DataType.Bool;
		} else if (coltype.equals("double")) {
			return DataType.Double;
		} else if (coltype.equals("datetime")) {
			return DataType.DateTime;
		}
		return null;
	}

	/**
	 * Returns false for an unknown type name or a value that does not parse as that type. String
	 * columns accept any value.
	 */
	private static boolean checkColType(String coltype, String value) {
		DataType dataType = extractType(coltype);
		if (dataType == null) {
			return false;
		}
		switch (dataType) {
		case DateTime:
			if (!isValidDate(value)) {
				return false;
			}
			break;
		case Integer:
			try {
				Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				return false;
			}
			break;
		case Double:
			try {
				Double.parseDouble(value);
			} catch (NumberFormatException ex) {
				return false;
			}
			break;
		case Bool:
			// Only the lowercase literals "true" and "false" pass. "True" and "1" are rejected.
			if (!(value.equals("true") || value.equals("false"))) {
				return false;
			}
		// The Bool case has no break of its own and falls into this one. That only exits the
		// switch, so the result is still true.
		case String:
			break;
		};
		return true;
	}

	/**
	 * Builds the column table for "currency_consume" and stores it in schemaMap, replacing any
	 * earlier table under that name. schemaMap must be non-null before this runs.
	 */
	private static void currency_consume() {
		// The capacity equals the 44 entries put below, 34 plus extractmap plus 9. It is only a
		// sizing hint, so adding a column needs no change here.
		Map tableMap = new HashMap(44);
		// This condition is always true. The block only groups column entries.
		if (1 == 1) {

			tableMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("item_type", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("num", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("main_account", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("activity_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("currency", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("cost", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("item_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("coin2", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("coin1", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("item_name", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("seed_value", COLCHECK_STRINGFALSE_CMFALSE);

		}
		// extractmap gets its own check map of type "map", unlike the shared map used for plain
		// columns. Both mandatory flags are "false".
		Map extract_map_check = new HashMap(3);
		extract_map_check.put("type", "map");
		extract_map_check.put("mandatory", "false");
		extract_map_check.put("clientmandatory", "false");
		tableMap.put("extractmap", extract_map_check);

		if (1 == 1) {
			tableMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("category", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("vip_level", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("revenue_cost", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("second_account", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);
		}

		// Storing under an existing key replaces the earlier table, so each event name keeps one
		// table.
		schemaMap.put("currency_consume", tableMap);
	}

	/**
	 * Builds the "currency_obtain" table: 32 columns, then extractmap, then 5 more, for 38
	 * entries.
	 */
	private static void currency_obtain() {
		Map tableMap = new HashMap(38);
		if (1 == 1) {
			tableMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("num", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("activity_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("currency", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("lang", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("cost", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("item_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("coin2", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("coin1", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("module", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("item_name", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("store", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);

		}
		Map extract_map_check = new HashMap(3);
		extract_map_check.put("type", "map");
		extract_map_check.put("mandatory", "false");
		extract_map_check.put("clientmandatory", "false");
		tableMap.put("extractmap", extract_map_check);
		if (1 == 1) {
			tableMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("category", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);

		}

		schemaMap.put("currency_obtain", tableMap);
	}

	/**
	 * Builds the "ad_overseas" table with 21 entries. Here extractmap is put inside the first
	 * group instead of between the groups.
	 */
	private static void ad_overseas() {
		Map tableMap = new HashMap(21);
		if (1 == 1) {
			tableMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("dcsdkver", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
			{
				Map extract_map_check = new HashMap(3);
				extract_map_check.put("type", "map");
				extract_map_check.put("mandatory", "false");
				extract_map_check.put("clientmandatory", "false");
				tableMap.put("extractmap", extract_map_check);
			}
			tableMap.put("google_aid", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		}

		schemaMap.put("ad_overseas", tableMap);
	}

	/**
	 * Builds the "ad_user_active" table: 21 columns, then extractmap, then 7 more, for 29 entries.
	 */
	private static void ad_user_active() {
		Map tableMap = new HashMap(29);
		if (1 == 1) {
			tableMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("ios_udid", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("equipment", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);

		}
		Map extract_map_check = new HashMap(3);
		extract_map_check.put("type", "map");
		extract_map_check.put("mandatory", "false");
		extract_map_check.put("clientmandatory", "false");
		tableMap.put("extractmap", extract_map_check);

		if (1 == 1) {
			tableMap.put("google_aid", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);

			tableMap.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		}

		schemaMap.put("ad_user_active", tableMap);
	}

	/**
	 * Builds the "ad_user_new" table: 24 columns, then extractmap, then 10 more, for 35 entries.
	 */
	private static void ad_user_new() {
		Map tableMap = new HashMap(35);
		if (1 == 1) {
			tableMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("ios_udid", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("click_time", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("tag", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("simulator", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		}
		Map extract_map_check = new HashMap(3);
		extract_map_check.put("type", "map");
		extract_map_check.put("mandatory", "false");
		extract_map_check.put("clientmandatory", "false");
		tableMap.put("extractmap", extract_map_check);

		if (1 == 1) {
			tableMap.put("boot_time", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("google_aid", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("wifi_mac", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
			tableMap.put("status", COLCHECK_STRINGFALSE_CMFALSE);
		}

		schemaMap.put("ad_user_new", tableMap);
	}

}
