package com.misarel.gsp.android.dc;
import java.util.HashMap;
import java.util.Map;

// Schema definitions for the data-collection events: each method builds the column map
// of one event and stores it in schemaMap under the event name.
public class SchemaSdkJava {
    /**
     * 预定义 基本数据的 Schema 描述
     */
    private final static Map COLCHECK_STRINGFALSE_CMFALSE;

    /**
     * 基本 Schema Map 对象
     */
    private static Map schemaMap;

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

}
