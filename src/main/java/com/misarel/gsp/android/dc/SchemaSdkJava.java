package com.misarel.gsp.android.dc;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

// Column schemas for the tracked event types, plus old-to-new attribute and action-type names.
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
     * Capacity 11 rounds up to 16 buckets with a resize threshold of 12, so the 11 entries below
     * fit without rehashing.
     */
    private static Map<String,String> ATTR_OLD_NEW_MAP = new HashMap(11);
    static{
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
    }

    /**
     * Equals the number of entries put into ATTR_OLD_NEW_MAP above. Keep the two in step when
     * adding a mapping.
     */
    private static int ATTR_OLD_NEW_MAP_SIZE = 11;

    // old numeric action type codes to event names
    private static Map<String,String> ACTYPE_OLD_NEW_MAP = new HashMap<String,String>(45);
    static{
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
    }

    /**
     * Equals the 45 entries put into ACTYPE_OLD_NEW_MAP above.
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
    static
    {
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
    }

    /**
     * This must stay declared above the static block that fills it. Static initializers run in
     * textual order, so the schema methods would otherwise find it still null.
     */
    private static Map schemaMap = new HashMap(45);


    /**
     * This block must stay after the block that fills the COLCHECK maps. If it ran first, the
     * columns would be stored with empty check maps.
     */
    static
    {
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


}
