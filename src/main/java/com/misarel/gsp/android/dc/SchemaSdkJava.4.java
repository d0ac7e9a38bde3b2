package com.misarel.gsp.android.dc;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配表结构化校验工具.
 */
public class SchemaSdkJava
{
    private static String SCHEMA_CLENT_VERSION_VALUE = "24.1";

    public static class PackageResponse {
        public boolean success;
        public String errorReason;
    }

    private static Map<String ,String> ATTR_OLD_NEW_MAP = new HashMap<String,String>(11);
    private static int ATTR_OLD_NEW_MAP_SIZE;

    private static Map<String ,String> ACTYPE_OLD_NEW_MAP;
    private static int ACTYPE_OLD_NEW_MAP_SIZE;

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

    private static Map schemaMap;

    private static final SimpleDateFormat format;
    private static final Map COLCHECK_STRINGTRUE_CMTRUE;
    private static final Map COLCHECK_STRINGTRUE_CMFALSE;
    private static final Map COLCHECK_STRINGFALSE_CMTRUE;
    private static final Map COLCHECK_STRINGFALSE_CMFALSE;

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

        if (initCore(packageResponse, contentArray)) return packageResponse;
        if (contentArray.length != 4) {
            packageResponse.errorReason = "schema meta info contentArray parse error,content length is not equal 4";
            return packageResponse;
        }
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
        if (initCore(packageResponse, metaInfoArr)) return packageResponse;
        if (metaInfoArr.length != 4) {
            packageResponse.errorReason = "schema meta info contentString parse error,content split \n length is not equal 4";
            return packageResponse;
        }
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
}
