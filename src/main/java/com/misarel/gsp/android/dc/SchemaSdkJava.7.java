package com.misarel.gsp.android.dc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds the column layout of each event table in schemaMap. Each private table method registers
 * one table name with its columns. The class also has parsers for delimiter-separated strings and
 * a whole-file text reader.
 */
public class SchemaSdkJava {
	/**
	 * Every plain column of every table points at this one descriptor object. The field is final
	 * but the map's contents are not, so changing an entry in it changes that column flag
	 * everywhere at once. A column that needs different flags must get its own map, as extractmap
	 * does.
	 */
	private static final Map COLCHECK_STRINGFALSE_CMFALSE;
	/**
	 * Maps a table name to that table's map from column name to descriptor. The per-table methods
	 * below fill it, and all of them assume it is already non-null.
	 */
	private static Map schemaMap;

	private static void pay_success_5min() {
		// The capacity matches the column count, 42 here. It only presizes the table and does not
		// cap it: 42 rounds up to 64 buckets with a resize threshold of 48, so adding a column
		// needs no other change.
		Map pay_success_5min = new HashMap(42);
		pay_success_5min.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("client_appid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("flag", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("payment_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("language", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("qpon", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("locale", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("pay_amount_usd", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("duration", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("clientdetail", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("pay_unit", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("pay_type", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("payment_date", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("create_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("coins", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("qpamt", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("pay_amount", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("supplier_currency", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("goods_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("goods_detail", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("extend", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("user_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("dbid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("ori_channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("opposite_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("order_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_5min.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		// If schemaMap is still null this put throws NullPointerException. Calling the method
		// again replaces the stored entry with a fresh column map.
		schemaMap.put("pay_success_5min", pay_success_5min);
	}

	private static void pay_success_revise_10d() {
		Map pay_success_revise_10d = new HashMap(30);
		pay_success_revise_10d.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("client_appid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("flag", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("payment_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("pay_amount_usd", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("pay_unit", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("pay_type", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("payment_date", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("coins", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("pay_amount", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("goods_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("user_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("ori_channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("opposite_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("order_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_10d.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("pay_success_revise_10d", pay_success_revise_10d);
	}

	private static void pay_success_revise_1d() {
		Map pay_success_revise_1d = new HashMap(41);
		pay_success_revise_1d.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("client_appid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("flag", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("payment_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("language", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("qpon", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("pay_amount_usd", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("locale", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("duration", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("pay_unit", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("clientdetail", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("pay_type", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("payment_date", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("create_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("coins", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("qpamt", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("pay_amount", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("supplier_currency", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("goods_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("goods_detail", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("extend", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("user_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("dbid", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("opposite_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("order_id", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		pay_success_revise_1d.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("pay_success_revise_1d", pay_success_revise_1d);
	}

	/**
	 * Returns the file's text with lines joined by "\n". Any "\r\n" ending becomes "\n", and a
	 * final line break is dropped. Bytes are decoded with the platform default charset. A missing
	 * or unreadable file prints a stack trace and returns whatever was read so far, or "" if
	 * nothing was read, so a failed read and an empty file look the same. A null path throws
	 * NullPointerException from the File constructor, which is not caught.
	 */
	private static String readStringFile(String filePath) {
		String rfile = null;
		StringBuffer fileSb = new StringBuffer("");
		InputStreamReader ins = null;
		File fTmpPath = new File(filePath);

		try {
			ins = new InputStreamReader(new FileInputStream(fTmpPath));
			BufferedReader reader = new BufferedReader(ins);
			int lineCount = 0;
			while ((rfile = reader.readLine()) != null) {
				// lines are joined with "\n", without a trailing newline
				if (lineCount != 0) {
					fileSb.append("\n" + rfile);
				} else {
					fileSb.append(rfile);
				}
				lineCount++;
			}
			reader.close();
			ins.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This closes the stream when the try block failed before reaching its own close.
			// After a normal read the stream is already closed, and closing it again has no
			// effect.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileSb.toString();
	}

	private static void role_new() {
		Map role_new = new HashMap(29);
		role_new.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("sns_id", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("first_role", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("role_type", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("equipment", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);
		// This is a separate map for each table, unlike the shared descriptor, so its flags can be
		// edited here without touching any other table or column. It uses the keys type, mandatory
		// and clientmandatory, all with string values.
		Map extractmap = new HashMap(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		role_new.put("extractmap", extractmap);
		role_new.put("carrier", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		role_new.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("role_new", role_new);
	}

	// Parses "name'value^name'value..." into a map; a missing value maps to null.
	public static Map singleMapString2Map(String inputStr) {
		String singTwoS = "\'";
		String singMarkS = "^";
		Map resultMap = new HashMap();
		// Empty segments from "^^" or from a leading or trailing '^' are skipped. An empty input
		// gives an empty map, and a null input throws NullPointerException. Example: "a'1^b^c'3"
		// gives {a=1, b=null, c=3}.
		StringTokenizer st = new StringTokenizer(inputStr, singMarkS);

		while (st.hasMoreTokens()) {
			String tmpStr = st.nextToken();
			StringTokenizer subStr = new StringTokenizer(tmpStr, singTwoS);
			// StringTokenizer never returns empty tokens, so a segment made only of apostrophes
			// leaves nothing here and nextToken throws NoSuchElementException. One example is the
			// middle segment of "a'1^'^b".
			String attrName = subStr.nextToken();
			String attrType = null;
			if (subStr.hasMoreTokens()) {
				// Text after a second apostrophe is dropped, so "a'1'2" maps a to "1". A repeated
				// name keeps the value from its last segment.
				attrType = subStr.nextToken();
			}

			resultMap.put(attrName, attrType);
		}

		return resultMap;
	}

	// Parses "name:nested&name:nested..." where each nested part is itself parsed as a map.
	private static Map threeMapString2Map(String inputStr) {
		String singTwoS = "&";
		String singMarkS = ":";
		Map resultMap = new HashMap();
		StringTokenizer st = new StringTokenizer(inputStr, singTwoS);

		while (st.hasMoreTokens()) {
			String tmpStr = st.nextToken();
			StringTokenizer subStr = new StringTokenizer(tmpStr, singMarkS);
			// A segment made only of colons leaves no token, and nextToken throws
			// NoSuchElementException.
			String attrName = subStr.nextToken();
			String attrType = null;
			if (subStr.hasMoreTokens()) {
				attrType = subStr.nextToken();
			}

			// Only the first two ':'-separated pieces of a segment count, so "x:a:b" passes just
			// "a" on. Since '&' and ':' are split out first, a nested part can never contain
			// either character. A name with no ':' part maps to null without calling
			// mapString2Map.
			resultMap.put(attrName, attrType == null ? null : mapString2Map(attrType));
		}

		return resultMap;
	}

	private static void user_active() {
		Map user_active = new HashMap(37);
		user_active.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("sns_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("gofront", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("simulator", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("src", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("src_channel", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		Map extractmap = new HashMap(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		user_active.put("extractmap", extractmap);
		user_active.put("carrier", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("google_aid", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("install_key", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("wifi_mac", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		user_active.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_active", user_active);
	}

	private static void user_guid() {
		Map user_guid = new HashMap(24);
		user_guid.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
		Map extractmap = new HashMap(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		user_guid.put("extractmap", extractmap);
		user_guid.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("step", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
		user_guid.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("user_guid", user_guid);
	}
}
