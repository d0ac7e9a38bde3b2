package com.misarel.gsp.android.dc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

// Column schemas for the tracked event types, plus old-to-new attribute and action-type names.
// Schema definitions for the data-collection events: each method builds the column map
// of one event and stores it in schemaMap under the event name.
/**
 * 配表结构化校验工具.
 * <p>
 * Schema tables for logged events. schemaMap maps an event name to that event's column map, and
 * each column maps to a descriptor map with "type", "mandatory" and "clientmandatory" keys. Every
 * flag value is a string ("true" or "false"), not a Boolean.
 * <p>
 * Per-event column schemas, keyed by event name, then column name, then column spec. The class
 * also turns such a map into a flat key'value^key'value string and back.
 * <p>
 * Holds the column layout of each event table in schemaMap. Each private table method registers
 * one table name with its columns. The class also has parsers for delimiter-separated strings and
 * a whole-file text reader.
 */
public class SchemaSdkJava
{

    /**
     * The doubled backslashes mean this string holds escapes as text (a backslash followed by n,
     * 001 and so on), not the control characters themselves. ILLEGAL_CHARACTER_ARR below holds the
     * actual characters.
     */
    public static final String ILLEGAL_CHARACTER = "\",\'\\n\\001\\f\\002\\003:&?%#[]{}\\|";

    /**
     * This extract-map subset leaves out the double quote, comma, colon and braces, which the full
     * list rejects.
     */
    public static final String ILLEGAL_CHARACTER_EXTRACT_MAP = "\'\\n\\001\\f\\002\\003&?%#[]\\|";

    /**
     * These entries are the real characters: "\n" is a newline, "\001" is the character with code
     * 1, and "\\" is a single backslash. This array also lists "\r", which the string form above
     * does not.
     */
    public static final String[] ILLEGAL_CHARACTER_ARR =
            new String[]{"\"",",","\'","\\","\n","\001","\r","\f","\002","\003",":","[","]","{","}","&","?","%","#","|"};

    /**
     * Like ILLEGAL_CHARACTER_EXTRACT_MAP, this omits the double quote, comma, colon and braces.
     */
    public static final String[] ILLEGAL_CHARACTER_EXTRACT_MAP_ARR =
            new String[]{"\'","\\","\n","\001","\r","\f","\002","\003","[","]","&","?","%","#","|"};


    private static final String CHECK_TYPE = "type";
    private static final String CHECK_RANGE = "range";
    private static final String CHECK_CLIENT_MANDATORY = "clientmandatory";
    private static final String CHECK_MANDATORY = "mandatory";
    public static final String EXTRACT_MAP = "extractmap";

    private static final String POINT_TYPE = "_ac_type";
    private static final String POINT_GID = "_user_id";
    private static final String POINT_APPID = "_uniq_key";


    private static final String SCHEMA_VERSION_KEY = "schemaVersion";
    private static final String SCHEMA_POINT_OLD2NEW = "pointOld2New";
    private static final String SCHEMA_ATTR_OLD2NEW = "attrOld2New";
    private static final String SCHEMA_MAP_KEY = "scheamMap";

    private static final String SCHEMA_CLENT_VERSION_KEY = "_schema_cver";
    private static String SCHEMA_CLENT_VERSION_VALUE = "24.1";
    /**
     * "\001" is also in both illegal-character arrays, so a value that passes those checks cannot
     * contain this separator.
     */
    private static final String SEPARATOR = "\001";

    /**
     * 对应老数据新数据字段名 (old attribute name to new attribute name).
     * Capacity 11 rounds up to 16 buckets with a resize threshold of 12, so the 11 entries put in
     * the static block below fit without rehashing.
     */
	private static Map<String, String> ATTR_OLD_NEW_MAP = new HashMap<String, String>(11);

    /**
     * Equals the number of entries put into ATTR_OLD_NEW_MAP in the static block below. Keep the
     * two in step when adding a mapping.
     * <p>
     * Gate for getNewAttr. While it is 0, ATTR_OLD_NEW_MAP is not read and names pass through
     * unchanged.
     */
    private static int ATTR_OLD_NEW_MAP_SIZE = 11;

    // old numeric action type codes to event names
    private static Map<String,String> ACTYPE_OLD_NEW_MAP = new HashMap<String,String>(45);

    /**
     * Equals the 45 entries put into ACTYPE_OLD_NEW_MAP in the static block below.
     * <p>
     * Gate for getNewAcType and getNewAcTypeSplit. ACTYPE_OLD_NEW_MAP is read only when this is
     * nonzero, so the two must be set together.
     */
    private static int ACTYPE_OLD_NEW_MAP_SIZE = 45;


    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Each of these four maps is shared by every column that uses it across all schemas, so
     * changing one changes the check for all of those columns. STRINGTRUE/STRINGFALSE set
     * "mandatory" and CMTRUE/CMFALSE set "clientmandatory"; all four use type "string".
     */
    private static final Map COLCHECK_STRINGTRUE_CMTRUE = new HashMap(3);
    private static final Map COLCHECK_STRINGTRUE_CMFALSE = new HashMap(3);
    private static final Map COLCHECK_STRINGFALSE_CMTRUE = new HashMap(3);
    private static final Map COLCHECK_STRINGFALSE_CMFALSE = new HashMap(3);

    /**
     * Event name to column map; each column maps to its descriptor map. This must stay declared
     * above the static block that fills it. Static initializers run in textual order, so the
     * schema methods would otherwise find it still null. Registering the same event name twice
     * replaces the earlier table.
     */
    private static Map schemaMap = new HashMap(45);


    /**
     * Fills the old-to-new maps and the COLCHECK maps, then builds the 45 event schemas.
     */
    static
    {
        ATTR_OLD_NEW_MAP.put("server","keyword_server");
        ATTR_OLD_NEW_MAP.put("partition","keyword_partition");
        ATTR_OLD_NEW_MAP.put("level","keyword_level");
        ATTR_OLD_NEW_MAP.put("use","keyword_use");
        ATTR_OLD_NEW_MAP.put("appid","client_appid");
        ATTR_OLD_NEW_MAP.put("location","keyword_location");
        ATTR_OLD_NEW_MAP.put("interval","keyword_interval");
        ATTR_OLD_NEW_MAP.put("IMEI","imei");
        ATTR_OLD_NEW_MAP.put("time","client_time");
        ATTR_OLD_NEW_MAP.put("clientVersion","clientversion");
        ATTR_OLD_NEW_MAP.put("clientDetail","clientdetail");

        ACTYPE_OLD_NEW_MAP.put("88","msg_arrival");
        ACTYPE_OLD_NEW_MAP.put("4051","pay_success_revise_1d");
        ACTYPE_OLD_NEW_MAP.put("89","msg_activate");
        ACTYPE_OLD_NEW_MAP.put("4054","pay_order_revise_10d");
        ACTYPE_OLD_NEW_MAP.put("4055","pay_success_revise_10d");
        ACTYPE_OLD_NEW_MAP.put("4050","pay_order_revise_1d");
        ACTYPE_OLD_NEW_MAP.put("71","currency_consume");
        ACTYPE_OLD_NEW_MAP.put("72","currency_obtain");
        ACTYPE_OLD_NEW_MAP.put("50","pay_order");
        ACTYPE_OLD_NEW_MAP.put("51","pay_success");
        ACTYPE_OLD_NEW_MAP.put("52","pay_return");
        ACTYPE_OLD_NEW_MAP.put("10","ad_overseas");
        ACTYPE_OLD_NEW_MAP.put("98","lvl_first");
        ACTYPE_OLD_NEW_MAP.put("55","pay_success_1mon");
        ACTYPE_OLD_NEW_MAP.put("99","lvl_firstwin_before");
        ACTYPE_OLD_NEW_MAP.put("11","game_install");
        ACTYPE_OLD_NEW_MAP.put("12","game_update");
        ACTYPE_OLD_NEW_MAP.put("56","pay_return_1mon");
        ACTYPE_OLD_NEW_MAP.put("13","ad_click");
        ACTYPE_OLD_NEW_MAP.put("14","ad_impressions_usual");
        ACTYPE_OLD_NEW_MAP.put("58","pay_order_5min");
        ACTYPE_OLD_NEW_MAP.put("15","user_guid");
        ACTYPE_OLD_NEW_MAP.put("59","pay_success_5min");
        ACTYPE_OLD_NEW_MAP.put("16","game_start");
        ACTYPE_OLD_NEW_MAP.put("1051","front_pay_success");
        ACTYPE_OLD_NEW_MAP.put("1050","front_pay_order");
        ACTYPE_OLD_NEW_MAP.put("1","user_new");
        ACTYPE_OLD_NEW_MAP.put("100","user_logout");
        ACTYPE_OLD_NEW_MAP.put("2","user_active");
        ACTYPE_OLD_NEW_MAP.put("3","user_guid_comp");
        ACTYPE_OLD_NEW_MAP.put("102","items_obtain");
        ACTYPE_OLD_NEW_MAP.put("4","lvl_up");
        ACTYPE_OLD_NEW_MAP.put("103","items_consume");
        ACTYPE_OLD_NEW_MAP.put("104","heartbeat_front");
        ACTYPE_OLD_NEW_MAP.put("401","user_old");
        ACTYPE_OLD_NEW_MAP.put("5","user_load");
        ACTYPE_OLD_NEW_MAP.put("105","heartbeat_back");
        ACTYPE_OLD_NEW_MAP.put("1002","ad_impressions_inpush");
        ACTYPE_OLD_NEW_MAP.put("6","ad_user_new");
        ACTYPE_OLD_NEW_MAP.put("7","ad_user_active");
        ACTYPE_OLD_NEW_MAP.put("8","role_new");
        ACTYPE_OLD_NEW_MAP.put("81","user_logout_force");
        ACTYPE_OLD_NEW_MAP.put("406","visitor_del");
        ACTYPE_OLD_NEW_MAP.put("86","user_zombie");
        ACTYPE_OLD_NEW_MAP.put("87","msg_send");

        // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them over into the next year or day.
        format.setLenient(false);

        COLCHECK_STRINGTRUE_CMTRUE.put(CHECK_TYPE, "string");
        COLCHECK_STRINGTRUE_CMTRUE.put(CHECK_MANDATORY, "true");
        COLCHECK_STRINGTRUE_CMTRUE.put(CHECK_CLIENT_MANDATORY, "true");

        COLCHECK_STRINGTRUE_CMFALSE.put(CHECK_TYPE, "string");
        COLCHECK_STRINGTRUE_CMFALSE.put(CHECK_MANDATORY, "true");
        COLCHECK_STRINGTRUE_CMFALSE.put(CHECK_CLIENT_MANDATORY, "false");

        COLCHECK_STRINGFALSE_CMTRUE.put(CHECK_TYPE, "string");
        COLCHECK_STRINGFALSE_CMTRUE.put(CHECK_MANDATORY, "false");
        COLCHECK_STRINGFALSE_CMTRUE.put(CHECK_CLIENT_MANDATORY, "true");

        COLCHECK_STRINGFALSE_CMFALSE.put(CHECK_TYPE, "string");
        COLCHECK_STRINGFALSE_CMFALSE.put(CHECK_MANDATORY, "false");
        COLCHECK_STRINGFALSE_CMFALSE.put(CHECK_CLIENT_MANDATORY, "false");

        // The schema builders below put into schemaMap and store references to the COLCHECK
        // maps, so they must run after those maps are created above.
        game_start();
        pay_success_1mon();
        msg_send();
        ad_adlog();
        user_guid_comp();
        msg_arrival();
        user_guid();
        front_pay_success();
        user_new();
        heartbeat_back();
        heartbeat_front();
        user_old();
        user_active();
        ad_user_active();
        pay_success();
        pay_order_revise_1d();
        front_pay_order();
        pay_success_revise_10d();
        currency_obtain();
        pay_return();
        pay_success_5min();
        ad_overseas();
        user_load();
        currency_consume();
        lvl_firstwin_before();
        ad_impressions_inpush();
        lvl_up();
        pay_order_revise_10d();
        lvl_first();
        ad_user_new();
        visitor_del();
        game_install();
        msg_activate();
        user_zombie();
        user_logout();
        ad_click();
        user_logout_force();
        items_obtain();
        ad_impressions_usual();
        pay_order();
        role_new();
        game_update();
        pay_order_5min();
        pay_success_revise_1d();
        items_consume();
    }

    /**
     * Builds the column checks for "ad_adlog" and registers them in schemaMap under that name.
     * Unlike the other event names here, "ad_adlog" has no numeric code in ACTYPE_OLD_NEW_MAP.
     */
    private static void ad_adlog()
    {
        // The capacity equals the column count: 25 string columns plus extractmap. Column names
        // use the new attribute names (keyword_server, client_time, clientversion), so old names
        // must go through ATTR_OLD_NEW_MAP before they match.
        Map schema = new HashMap(26);
        schema.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("bi_android_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("user_agent", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        // This is the only column of type "map". It gets its own check map rather than a shared
        // COLCHECK one, because none of those has that type.
        Map extractMapSchema = new HashMap(3);
        extractMapSchema.put(CHECK_TYPE,"map");
        extractMapSchema.put(CHECK_MANDATORY, "false");
        extractMapSchema.put(CHECK_CLIENT_MANDATORY,"false");
        schema.put(EXTRACT_MAP, extractMapSchema); // for extract map
        schema.put("bi_idfa", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("bi_mac", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("http_status", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("ad_adlog", schema);
    }



    /**
     * Registers the "ad_click" schema (old code "13"). All columns are optional both client-side
     * and otherwise.
     */
    private static void ad_click()
    {
        // 31 string columns plus extractmap gives the capacity of 32.
        Map schema = new HashMap(32);
        schema.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ios_udid", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ua", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("game_name", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("device_key_name", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("device_key", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("serial_number", COLCHECK_STRINGFALSE_CMFALSE);
        Map extractMapSchema = new HashMap(3);
        extractMapSchema.put(CHECK_TYPE,"map");
        extractMapSchema.put(CHECK_MANDATORY, "false");
        extractMapSchema.put(CHECK_CLIENT_MANDATORY,"false");
        schema.put(EXTRACT_MAP, extractMapSchema); // for extract map
        schema.put("site_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("ad_click", schema);
    }

    /**
     * Registers the "ad_impressions_inpush" schema (old code "1002"). Every column, extractmap
     * included, is non-mandatory.
     */
    private static void ad_impressions_inpush()
    {
        // 24 string columns plus extractmap gives 25.
        Map schema = new HashMap(25);
        schema.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
        Map extractMapSchema = new HashMap(3);
        extractMapSchema.put(CHECK_TYPE,"map");
        extractMapSchema.put(CHECK_MANDATORY, "false");
        extractMapSchema.put(CHECK_CLIENT_MANDATORY,"false");
        schema.put(EXTRACT_MAP, extractMapSchema); // for extract map
        schema.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("status", COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("ad_impressions_inpush", schema);
    }

    /**
     * Registers the "ad_impressions_usual" schema (old code "14"). It uses the same all-optional
     * checks as the other ad schemas.
     */
    private static void ad_impressions_usual()
    {
        // 20 string columns plus extractmap gives 21.
        Map schema = new HashMap(21);
        schema.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        Map extractMapSchema = new HashMap(3);
        extractMapSchema.put(CHECK_TYPE,"map");
        extractMapSchema.put(CHECK_MANDATORY, "false");
        extractMapSchema.put(CHECK_CLIENT_MANDATORY,"false");
        schema.put(EXTRACT_MAP, extractMapSchema); // for extract map
        schema.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("category", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("channel_id", COLCHECK_STRINGFALSE_CMFALSE);
        schema.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("ad_impressions_usual", schema);
    }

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

	/**
	 * Maps an old event type to its new name. A null type, an empty table or an unmapped type all
	 * return the input unchanged.
	 */
	public static String getNewAcType(String actype) {
		if(actype == null)
			return actype;
		// The map is read only when the size is nonzero, so ACTYPE_OLD_NEW_MAP may stay unassigned
		// while the size is 0. The size is kept apart from the map, so entries added without
		// raising it are never consulted.
		if(ACTYPE_OLD_NEW_MAP_SIZE == 0)
			return actype;
		if(ACTYPE_OLD_NEW_MAP.containsKey(actype))
			return ACTYPE_OLD_NEW_MAP.get(actype);
		return actype;
	}
	
	/**
	 * Looks up the key "actype_subtype" first and falls back to the wildcard key "actype_*". For
	 * actype "pay" and subtype "ok" it tries "pay_ok", then "pay_*". Unlike getNewAcType, a miss
	 * on both keys returns null rather than the input.
	 */
	public static String getNewAcTypeSplit(String actype,String subtype) {
		if(actype == null){
			return null;
		}
		// With the table empty, the subtype is passed through unchanged, null included. In that
		// case actype is only checked for null.
		if(ACTYPE_OLD_NEW_MAP_SIZE == 0){
			return subtype;
		}
		if(subtype == null){
			// A null subtype can only match the wildcard entry.
			return ACTYPE_OLD_NEW_MAP.get(actype+"_*");
		}else{
			String actypeOld = actype+"_"+subtype;
			if(ACTYPE_OLD_NEW_MAP.containsKey(actypeOld)){
				return ACTYPE_OLD_NEW_MAP.get(actypeOld);
			}else{
				return ACTYPE_OLD_NEW_MAP.get(actype+"_*");
			}
		}
	}
	
	/**
	 * Maps an old attribute name to its new one, with the same pass-through rules as getNewAcType.
	 */
	public static String getNewAttr(String oldAttrName) {
		if(oldAttrName == null)
			return oldAttrName;
		if(ATTR_OLD_NEW_MAP_SIZE == 0)
			return oldAttrName;
		if(ATTR_OLD_NEW_MAP.containsKey(oldAttrName))
			return ATTR_OLD_NEW_MAP.get(oldAttrName);
		return oldAttrName;
	}

	private static void front_pay_order(){
		// The capacity 44 equals the column count. HashMap rounds it to 64 with a resize threshold
		// of 48, so all columns fit without rehashing. Keep the number in step when columns are
		// added; it affects sizing only, not lookups.
		Map<String, Object> front_pay_order = new HashMap<String, Object>(44);
		
		// A repeated column name would silently overwrite the earlier entry, since HashMap keys
		// are unique.
		front_pay_order.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("language",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("state",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
		// extractmap gets its own descriptor, typed "map" with both mandatory flags "false",
		// instead of the shared descriptor.
		Map<String,String> extractmap=new HashMap<String,String>(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		front_pay_order.put("extractmap",extractmap);
		front_pay_order.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("state_info",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_order.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("front_pay_order", front_pay_order);
	}

	private static void front_pay_success(){
		// Capacity 46 matches the 46 columns. This schema has the columns of front_pay_order plus
		// clientpixel and client_time.
		Map<String, Object> front_pay_success = new HashMap<String, Object>(46);
		
		front_pay_success.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("language",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("state",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
		// Capacity 3 rounds to 4 with a threshold of 3, so the three flags fit without a resize.
		Map<String,String> extractmap=new HashMap<String,String>(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		front_pay_success.put("extractmap",extractmap);
		front_pay_success.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("state_info",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
		front_pay_success.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("front_pay_success", front_pay_success);
	}

	private static void game_install(){
		// Capacity 34 matches the 34 columns.
		Map<String, Object> game_install = new HashMap<String, Object>(34);
		
		game_install.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("ios_udid",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("mac",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("utc_diff",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("lang",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("simulator",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("src",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("idfa",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("equipment",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("serial_number",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("store",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("time_zone",COLCHECK_STRINGFALSE_CMFALSE);
		Map<String,String> extractmap=new HashMap<String,String>(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		game_install.put("extractmap",extractmap);
		game_install.put("google_aid",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("install_key",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("imei",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("android_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("category",COLCHECK_STRINGFALSE_CMFALSE);
		game_install.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("game_install", game_install);
	}

	private static void game_start(){
		// Capacity 28 matches the 28 columns.
		Map<String, Object> game_start = new HashMap<String, Object>(28);
		
		game_start.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("mac",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("simulator",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("idfa",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("equipment",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("serial_number",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("time_zone",COLCHECK_STRINGFALSE_CMFALSE);
		Map<String,String> extractmap=new HashMap<String,String>(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		game_start.put("extractmap",extractmap);
		game_start.put("install_key",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("imei",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("android_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("category",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_start.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("game_start", game_start);
	}

	private static void game_update(){
		// Capacity 24 matches the 24 columns. Insertion order carries no meaning in a HashMap, so
		// gameversion, gameversion1 and gameversion2 may sit anywhere in the list.
		Map<String, Object> game_update = new HashMap<String, Object>(24);
		
		game_update.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("updatesize",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("keyword_interval",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("time_zone",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
		Map<String,String> extractmap=new HashMap<String,String>(3);
		extractmap.put("type", "map");
		extractmap.put("mandatory", "false");
		extractmap.put("clientmandatory", "false");
		game_update.put("extractmap",extractmap);
		game_update.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("gameversion2",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("imei",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("category",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
		game_update.put("gameversion1",COLCHECK_STRINGFALSE_CMFALSE);
		schemaMap.put("game_update", game_update);
	}

    /**
     * 日志检查.
     *
     * @param gspLogMap 日志map
     * @return 校验结果
     */
    public static PackageResponse getRequestStr(Map<String, String> gspLogMap) {
        PackageResponse packageResponse = new PackageResponse();
        packageResponse.success = false;

        if (gspLogMap == null || gspLogMap.size() == 0) {
            packageResponse.errorReason = String.format("log map is null or empty");
            return packageResponse;
        }

        if (!gspLogMap.containsKey("_ac_type")) {
            packageResponse.errorReason = String.format("point must has col %s", "_ac_type");
            return packageResponse;
        }

        String acType = gspLogMap.get("_ac_type");
        if (!schemaMap.containsKey(acType)) {
            packageResponse.errorReason = String.format("point %s not in schema", acType);
            return packageResponse;
        }


        if (!gspLogMap.containsKey("_uniq_key")) {
            packageResponse.errorReason = String.format("point must has col %s", "_uniq_key");
            return packageResponse;
        }

        if (!(gspLogMap.containsKey("_user_id") || acType.equals("user_load") || acType.equals("game_install"))) {
            packageResponse.errorReason = String.format("point must has col %s", "_user_id");
            return packageResponse;
        }

        Map<String, Map<String, String>> colMap = (Map<String, Map<String, String>>) schemaMap.get(acType);

        if (colMap.size() + 3 < gspLogMap.size()) {
            packageResponse.errorReason = "log map size more than schema column size";
            return packageResponse;
        }

        // 检查必填字段
        for (Map.Entry<String, Map<String, String>> colEntry : colMap.entrySet()) {
            String colName = colEntry.getKey();
            Map<String, String> colDescMap = colEntry.getValue();

            // 检查字段配置中mandatory属性是否都传
            if ("true".equals(colDescMap.get("mandatory"))) {
                if (!gspLogMap.containsKey(colName)) {
                    packageResponse.errorReason = String.format("point must has col %s", colName);
                    return packageResponse;
                }
            }

            // 检查字段配置中clientmandatory的属性是否都传
            if ("true".equals(colDescMap.get("clientmandatory"))) {
                if (!gspLogMap.containsKey(colName)) {
                    packageResponse.errorReason = String.format("point must has col %s", colName);
                    return packageResponse;
                }
            }
        } //end for

        String illegalCharStr;
        for (Map.Entry<String, String> gspLogEntry : gspLogMap.entrySet()) {
            String col = gspLogEntry.getKey();
            String value = gspLogEntry.getValue();
            if (col.equals("_ac_type") || col.equals("_uniq_key") || col.equals("_user_id")) {
                if ((illegalCharStr = checkLogValue(value)) != null) {
                    packageResponse.errorReason = String.format("col %s  value is %s include illegal character %s, illegal character set is %s", col, value, illegalCharStr, "\",'\\n\\001\\f\\002\\003:&?%#[]{}\\|");
                    return packageResponse;
                } else {
                    continue;
                }
            } // end if

            if (!colMap.containsKey(col)) {
                packageResponse.errorReason = String.format("col %s not in point", col);
                return packageResponse;
            }

            if (col.equals("extractmap")) {
                if ((illegalCharStr = checkLogValueExtractMap(value)) != null) {
                    packageResponse.errorReason = String.format("col %s  value is %s include illegal character %s, illegal character set is %s", col, value, illegalCharStr, "'\\n\\001\\f\\002\\003&?%#[]\\|");
                    return packageResponse;
                } else {
                    continue;
                }
            }

            // 是否包含非法字符
            if ((illegalCharStr = checkLogValue(value)) != null) {
                packageResponse.errorReason = String.format("col %s  value is %s include illegal character %s, illegal character set is %s", col, value, illegalCharStr, "\",'\\n\\001\\f\\002\\003:&?%#[]{}\\|");
                return packageResponse;
            }

            Map<String, String> colDescMap = colMap.get(col);
            if (colDescMap.containsKey("type")) {
                String colTypeDesc = colDescMap.get("type");
                if (!checkColType(colTypeDesc, value)) {
                    packageResponse.errorReason = String.format("point %s's col %s type must is %s", acType, col, colTypeDesc);
                    return packageResponse;
                }
            }

            if (colDescMap.containsKey("range")) {
                String colRangeDesc = colDescMap.get("range");
                if (!checkColRange(colRangeDesc, value, colDescMap.get("type"))) {
                    packageResponse.errorReason = String.format("point %s's col %s range is %s,but log's value is %s", acType, col, colRangeDesc, value);
                    return packageResponse;
                }
            }
        }//end for

        gspLogMap.put("_schema_cver", SCHEMA_CLENT_VERSION_VALUE);
        packageResponse.success = true;
        return packageResponse;
    }

    static boolean isValidDate(String dateToValidate) {
        boolean result = false;
        try{
            format.parse(dateToValidate);
            result = true;
        } catch (ParseException e) {}
        return result;
    }

    private static void heartbeat_back(){
        Map<String, Map<String, String>> colMap = new HashMap<String, Map<String, String>>(18);

        colMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);

        Map<String, String> colFiledMap = new HashMap<String, String>(3);
        colFiledMap.put("type", "map");
        colFiledMap.put("mandatory", "false");
        colFiledMap.put("clientmandatory", "false");
        colMap.put("extractmap", colFiledMap);

        colMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("total_num", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);

        schemaMap.put("heartbeat_back", colMap);
    }

    private static void heartbeat_front(){
        Map<String, Map<String, String>> colMap = new HashMap<String, Map<String, String>>(25);

        colMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("equipment", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("cum_time", COLCHECK_STRINGFALSE_CMFALSE);

        Map<String, String> extractMapDesc = new HashMap<String, String>(3);
        extractMapDesc.put("type", "map");
        extractMapDesc.put("mandatory", "false");
        extractMapDesc.put("clientmandatory", "false");
        colMap.put("extractmap", extractMapDesc);

        colMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);

        schemaMap.put("heartbeat_front", colMap);
    }

    private static void items_consume(){
        Map<String, Map<String, String>> colMap = new HashMap<String, Map<String, String>>(38);

        colMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("num", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("activity_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("item_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_timestamp", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("module", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("item_name", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_use", COLCHECK_STRINGFALSE_CMFALSE);

        Map<String, String> extractMapDesc = new HashMap<String, String>(3);
        extractMapDesc.put("type", "map");
        extractMapDesc.put("mandatory", "false");
        extractMapDesc.put("clientmandatory", "false");
        colMap.put("extractmap", extractMapDesc);

        colMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("category", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("android_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);

        schemaMap.put("items_consume", colMap);
    }

    private static void items_obtain(){
        Map<String, Map<String, String>> colMap = new HashMap<String, Map<String, String>>(35);
        colMap.put("dcsession_id", COLCHECK_STRINGFALSE_CMFALSE);

        colMap.put("sub_platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clienttype", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_partition", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_location", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("sub_category", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("num", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientpixel", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("networktype", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("source", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("platform", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("high_stage", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("mac", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("role_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("utc_diff", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("browser", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("activity_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_level", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("current_stage", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("udid", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("lang", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("gameversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("client_time", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("clientversion", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("item_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("ip", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("idfa", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("item_name", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("time_zone", COLCHECK_STRINGFALSE_CMFALSE);

        Map<String, String> extractMapDesc = new HashMap<String, String>(3);
        extractMapDesc.put("type", "map");
        extractMapDesc.put("mandatory", "false");
        extractMapDesc.put("clientmandatory", "false");
        colMap.put("extractmap", extractMapDesc);

        colMap.put("imei", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("seq_id", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("category", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("keyword_server", COLCHECK_STRINGFALSE_CMFALSE);
        colMap.put("stage_mode", COLCHECK_STRINGFALSE_CMFALSE);

        schemaMap.put("items_obtain", colMap);
    }

    /**
     * 初始化：
     *
     * @param schemaMetaInfoName 配表元信息的名字
     * @return PackageResponse
     */
    public static PackageResponse init(String schemaMetaInfoName) {
        PackageResponse packageResponse = new PackageResponse();
        packageResponse.success = false;

        // 读文件
        File metaInfoFile = new File(schemaMetaInfoName);
        if (!metaInfoFile.exists()) {
            packageResponse.errorReason = schemaMetaInfoName + " is not exists";
            return packageResponse;
        }

        String initContent = readStringFile(schemaMetaInfoName);
        String[] metaInfoArr = initContent.split("\n");
        if (metaInfoArr.length != 4) {
            packageResponse.errorReason = "schema meta info file " + schemaMetaInfoName + " parse error,metaInfoArr legth is not equal 4";
            return packageResponse;
        }

        if (initCore(packageResponse, metaInfoArr)) return packageResponse;
        packageResponse.success = true;
        return packageResponse;
    }
    /**
     * 初始化：
     *
     * @param contentArray 配表元信息信息
     * @return PackageResponse
     */
    public static PackageResponse initContentArray(String []contentArray) {
        PackageResponse packageResponse = new PackageResponse();
        packageResponse.success = false;

        if (contentArray.length != 4) {
            packageResponse.errorReason = "schema meta info contentArray parse error,content length is not equal 4";
            return packageResponse;
        }
        if (initCore(packageResponse, contentArray)) return packageResponse;
        packageResponse.success = true;
        return packageResponse;
    }
    /**
     * 初始化：
     *
     * @param contentString 配表元信息信息
     * @return PackageResponse
     */
    public static PackageResponse initContentString(String contentString) {
        PackageResponse packageResponse = new PackageResponse();
        packageResponse.success = false;

        String[] metaInfoArr = contentString.split("\n");
        if (metaInfoArr.length != 4) {
            packageResponse.errorReason = "schema meta info contentString parse error,content split \n length is not equal 4";
            return packageResponse;
        }
        if (initCore(packageResponse, metaInfoArr)) return packageResponse;
        packageResponse.success = true;
        return packageResponse;
    }

    private static boolean initCore(PackageResponse packageResponse, String[] metaInfoArr) {
        // 验证是否完整
        if (!metaInfoArr[0].contains("schemaVersion")) {
            packageResponse.errorReason = "schema meta info file  parse error,schemaVersion not in file";
            return true;
        } else {
            SCHEMA_CLENT_VERSION_VALUE = metaInfoArr[0].split("\u0001")[1];
        }

        if (!metaInfoArr[1].contains("pointOld2New")) {
            packageResponse.errorReason = "schema meta info file  parse error,pointOld2New not in file";
            return true;
        } else {
            ACTYPE_OLD_NEW_MAP = singleMapString2Map(metaInfoArr[1].split("\u0001")[1]);
            ACTYPE_OLD_NEW_MAP_SIZE = ACTYPE_OLD_NEW_MAP.size();
        }

        if (!metaInfoArr[2].contains("attrOld2New")) {
            packageResponse.errorReason = "schema meta info file  parse error,attrOld2New not in file";
            return true;
        } else {
            ATTR_OLD_NEW_MAP = singleMapString2Map(metaInfoArr[2].split("\u0001")[1]);
            ATTR_OLD_NEW_MAP_SIZE = ATTR_OLD_NEW_MAP.size();
        }

        if (!metaInfoArr[3].contains("scheamMap")) {
            packageResponse.errorReason = "schema meta info file  parse error,scheamMap not in file";
            return true;
        } else {
            Map<String, Map<String, Map<String, String>>> tmpSchemaMap = threeMapString2Map(metaInfoArr[3].split("\u0001")[1]);
            schemaMap = new HashMap<String, Map<String, Map<String, String>>>(tmpSchemaMap.size());
            for (Map.Entry<String, Map<String, Map<String, String>>> tmpSchemaEntry : tmpSchemaMap.entrySet()) {
                String pointName = tmpSchemaEntry.getKey();
                Map<String, Map<String, String>> tmpColMap = tmpSchemaEntry.getValue();
                Map<String, Map<String, String>> colMap = new HashMap<String, Map<String, String>>(tmpColMap.size());
                for (Map.Entry<String, Map<String, String>> tmpColEntry : tmpColMap.entrySet()) {
                    String colName = tmpColEntry.getKey();
                    Map<String, String> tmpColDescMap = tmpColEntry.getValue(); //ORIGIN DESC
                    boolean type_string_tag = false;
                    boolean mandatory_true_tag = false;
                    boolean client_mandatory_true_tag = false;
                    for (Map.Entry<String, String> tmpColDescEntry : tmpColDescMap.entrySet()) {
                        String colDescKey = tmpColDescEntry.getKey();
                        String colDescValue = tmpColDescEntry.getValue();
                        if (colDescKey.equals("type") && colDescValue.equals("string")) {
                            type_string_tag = true;
                        } else if (colDescKey.equals("mandatory") && colDescValue.equals("true")) {
                            mandatory_true_tag = true;
                        } else if (colDescKey.equals("clientmandatory") && colDescValue.equals("true")) {
                            client_mandatory_true_tag = true;
                        }
                    }
                    // 非string类型的字段保留完整描述的副本
                    if (!type_string_tag) {
                        Map<String, String> colDescMap = new HashMap<String, String>(tmpColDescMap.size());
                        for (Map.Entry<String, String> tmpColDescEntry : tmpColDescMap.entrySet()) {
                            colDescMap.put(tmpColDescEntry.getKey(), tmpColDescEntry.getValue());
                        }
                        colMap.put(colName, colDescMap);
                        continue;
                    }
                    if (type_string_tag && !mandatory_true_tag) {
                        if (client_mandatory_true_tag) {
                            colMap.put(colName, COLCHECK_STRINGFALSE_CMTRUE);
                        } else {
                            colMap.put(colName, COLCHECK_STRINGFALSE_CMFALSE);
                        }
                    }
                    if (type_string_tag && mandatory_true_tag) {
                        if (client_mandatory_true_tag) {
                            colMap.put(colName, COLCHECK_STRINGTRUE_CMTRUE);
                        } else {
                            colMap.put(colName, COLCHECK_STRINGTRUE_CMFALSE);
                        }
                    }
                }
                schemaMap.put(pointName, colMap);
            }
        }
        return false;
    }

    /**
     * 给出日志所在的事件及其属性是否在配表之内.
     *
     * @param point 日志事件
     * @param attr  日志属性
     * @return 判断结果
     */
    public static boolean isExistInSchema(String point, String attr) {
        if (point == null || attr == null || !schemaMap.containsKey(point)) {
            return false;
        } else {
            if (attr.equals("_ac_type") || attr.equals("_uniq_key") || attr.equals("_user_id")) {
                return true;
            }

            return ((HashMap) schemaMap.get(point)).containsKey(attr);
        }
    }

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

    /**
     * 定义 pay_order_5min 的 Schema
     */
    private static void pay_order_5min() {
        // The initial capacity is the column count, 44. With HashMap's default load factor of
        // 0.75, this rounds up to 64 buckets with a resize threshold of 48, so all 44 puts fit
        // without rehashing. Put order has no effect, since HashMap keeps no insertion order.
        Map<String, Map> map = new HashMap<String, Map>(44);
        // Every column of every event built here shares this one map instance, so changing its
        // contents changes the check for all of them at once. A column that needs different rules
        // needs its own map. Each key may appear only once: a repeated put silently replaces the
        // first, and the schema ends up one column short of the count given to the constructor.
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("language",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("state",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("state_info",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        // schemaMap must already hold a map when this runs, or this put throws a
        // NullPointerException. A second registration under the same event name replaces the
        // earlier schema.
        schemaMap.put("pay_order_5min", map);
    }

    /**
     * 定义 pay_order_revise_10d 的 Schema
     */
    private static void pay_order_revise_10d() {
        // This is a 31-column subset of pay_order_5min. It drops 13 columns (44 - 13 = 31):
        // keyword_location, language, qpon, locale, duration, clientdetail, create_time, qpamt,
        // supplier_currency, goods_detail, extend, state_info and dbid.
        Map<String, Map> map = new HashMap<String, Map>(31);
        map.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("state",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("pay_order_revise_10d", map);
    }

    /**
     * 定义 pay_order_revise_1d 的 Schema
     */
    private static void pay_order_revise_1d() {
        // This has the same columns as pay_order_5min minus ori_channel_id, so 43 instead of 44.
        // The capacity of 43 also rounds up to 64 buckets with a threshold of 48.
        Map<String, Map> map = new HashMap<String, Map>(43);
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("language",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("state",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("state_info",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        // The schema is stored under pay_order_revise_1d, which is the method name. A lookup by
        // any other spelling finds no schema for this event.
        schemaMap.put("pay_order_revise_1d", map);
    }

    /**
     * 定义 pay_return 的 Schema
     */
    private static void pay_return() {
        // This has 34 columns. It is the only event here with pay_date, gender, browser, lang and
        // happy_coins. It is also the only one without channel_id or goods_id, so it shares fewer
        // columns with the other payment events than they share with each other.
        Map<String, Map> map = new HashMap<String, Map>(34);
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gender",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("language",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("browser",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("lang",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("happy_coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("pay_return", map);
    }

    /**
     * 定义 pay_success 的 Schema
     */
    private static void pay_success() {
        // This has 42 columns: pay_order_5min without state and state_info. pay_success_1mon
        // registers the identical column set under its own name.
        Map<String, Map> map = new HashMap<String, Map>(42);
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("language",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("pay_success", map);
    }

    /**
     * 定义 pay_success_1mon 的 Schema
     */
    private static void pay_success_1mon() {
        // This has the same 42 columns as pay_success, built as a separate map instance. Adding or
        // removing a column in one of the two leaves the other unchanged, so a change meant for
        // both must be made in both.
        Map<String, Map> map = new HashMap<String, Map>(42);
        map.put("dcsession_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("sub_platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clienttype",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_partition",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_appid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("flag",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_location",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("language",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpon",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientpixel",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("locale",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount_usd",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("platform",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("duration",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("role_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientdetail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_unit",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_type",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_level",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("udid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("payment_date",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("gameversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("clientversion",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("create_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("client_time",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("coins",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("qpamt",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ip",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("pay_amount",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("supplier_currency",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("goods_detail",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("extend",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("user_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("dbid",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("ori_channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("opposite_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("seq_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("channel_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("order_id",COLCHECK_STRINGFALSE_CMFALSE);
        map.put("keyword_server",COLCHECK_STRINGFALSE_CMFALSE);
        schemaMap.put("pay_success_1mon", map);
    }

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


	/**
	 * Returns the first entry of ILLEGAL_CHARACTER_ARR that str contains, or null if it contains
	 * none of them (or str is null).
	 */
	private static String checkLogValue(final String str) {
		if (str == null) {
			return null;
		}
		for (String illegal : ILLEGAL_CHARACTER_ARR) {
			if (str.contains(illegal)) {
				return illegal;
			}
		}
		return null;
	}

	/**
	 * Returns the first entry of ILLEGAL_CHARACTER_EXTRACT_MAP_ARR that value contains, or null if
	 * it contains none of them (or value is null).
	 */
	private static String checkLogValueExtractMap(final String value) {
		if (value == null) {
			return null;
		}
		for (String illegal : ILLEGAL_CHARACTER_EXTRACT_MAP_ARR) {
			if (value.contains(illegal)) {
				return illegal;
			}
		}
		return null;
	}

	// Throws any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// T is erased, so this cast is unchecked and never throws ClassCastException. The original
		// throwable propagates unchanged. The RuntimeException return type lets callers write
		// "throw rethrow$(e)" so the compiler sees the path end.
		throw (T) thrown;
	}
}
