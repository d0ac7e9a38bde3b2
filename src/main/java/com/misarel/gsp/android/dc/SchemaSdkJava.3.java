package com.misarel.gsp.android.dc;

import java.util.HashMap;
import java.util.Map;

public class SchemaSdkJava{
	
	/**
	 * One descriptor instance is shared by every ordinary column of every schema below, so
	 * changing its contents changes all of them at once.
	 */
	private static final Map<String, Object> COLCHECK_STRINGFALSE_CMFALSE;

	/**
	 * Event name to column map. Each builder below writes into it, so it must be assigned before
	 * any builder runs or put throws NullPointerException. Building an event again replaces its
	 * earlier schema.
	 */
	private static Map<String, Object> schemaMap;
	
	/** 对应老数据新数据字段名 **/
	private static Map<String, String> ATTR_OLD_NEW_MAP = new HashMap<String, String>(11);
	/**
	 * Gate for getNewAttr. While it is 0, ATTR_OLD_NEW_MAP is not read and names pass through
	 * unchanged.
	 */
	private static int	ATTR_OLD_NEW_MAP_SIZE;
	private static Map<String, String> ACTYPE_OLD_NEW_MAP;
	/**
	 * Gate for getNewAcType and getNewAcTypeSplit. ACTYPE_OLD_NEW_MAP is read only when this is
	 * nonzero, so the two must be set together.
	 */
	private static int	ACTYPE_OLD_NEW_MAP_SIZE;
	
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

}
