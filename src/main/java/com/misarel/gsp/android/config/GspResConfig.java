/*
 * Static accessors that read deployment settings from the app's string resources. Some use a fixed
 * resource id; others build a resource name from a login platform name or a payment channel id and
 * resolve it through ContextUtils. Most values come back as the stored text without parsing or
 * checks, so callers interpret hours, URLs and class names themselves.
 */
package com.misarel.gsp.android.config;

import android.content.Context;

import com.misarel.gsp.android.R;
import com.misarel.gsp.android.dc.model.DcServerNode;
import com.misarel.gsp.android.utils.ContextUtils;

public class GspResConfig {

    /**
     * Resources.getString throws Resources.NotFoundException when the id has no string, so the
     * fixed-id accessors fail rather than return null.
     */
    public static String getBridgeClassName(Context context) {
        return context.getResources().getString(R.string.gsp_bridgeClassName);
    }

    public static String getCustomerSupportApiKey(Context context) {
        return context.getResources().getString(R.string.gsp_cs_apikey);
    }

    public static String getCustomerSupportProject(Context context) {
        return context.getResources().getString(R.string.gsp_cs_project);
    }

    public static String getCustomerSupportServerUrl(Context context) {
        return context.getResources().getString(R.string.gsp_cs_server_url);
    }

    public static String getDcFile(Context context) {
        return context.getResources().getString(R.string.gsp_dc_file);
    }

    public static String getDcPlatform(Context context) {
        return context.getResources().getString(R.string.gsp_dc_platform);
    }

    /**
     * The resource text goes to DcServerNode.valueOf unchanged, so it must match what that method
     * accepts.
     */
    public static DcServerNode getDcServerNode(Context context) {
        return DcServerNode.valueOf(context.getResources().getString(R.string.gsp_dc_serverNode));
    }

    public static String getDcSubPlatform(Context context) {
        return context.getResources().getString(R.string.gsp_dc_subplatform);
    }

    public static String getDcUniqueKey(Context context) {
        return context.getResources().getString(R.string.gsp_dc_uniqueKey);
    }

    public static String getDefaultServerId(Context context) {
        return context.getResources().getString(R.string.gsp_default_server_id);
    }

    public static String getDefaultServerName(Context context) {
        return context.getResources().getString(R.string.gsp_default_server_name);
    }

    public static String getDefaultZoneId(Context context) {
        return context.getResources().getString(R.string.gsp_default_zone_id);
    }

    public static String getDynamicConfigUrl(Context context) {
        return context.getResources().getString(R.string.gsp_dynamic_config_url);
    }

    /**
     * Read by the dynamic config manager's plain HTTP fallback after a fetch from
     * getDynamicConfigUrl fails with IOException.
     */
    public static String getDynamicConfigUrl_http(Context context) {
        return context.getResources().getString(R.string.gsp_dynamic_config_url_http);
    }

    public static String getGspAppId(Context context) {
        return context.getResources().getString(R.string.gsp_app_id);
    }

    /**
     * The name is spliced into a resource name, so "x" looks up
     * "gsp_he_login_platform_x_class_name"; the display-name and icon accessors follow the same
     * pattern with other suffixes.
     */
    public static String getHeLoginPlatformClassName(Context context, String name) {
        int id = ContextUtils.getResIdByString(context, "string", "gsp_he_login_platform_" + name + "_class_name");
        return context.getResources().getString(id);
    }

    public static String getHeLoginPlatformDisplayName(Context context, String name) {
        int id = ContextUtils.getResIdByString(context, "string", "gsp_he_login_platform_" + name + "_display_name");
        return context.getResources().getString(id);
    }

    /**
     * Returns the resolved drawable id itself, without loading the drawable.
     */
    public static int getHeLoginPlatformIconId(Context context, String name) {
        return ContextUtils.getResIdByString(context, "drawable", "gsp_he_login_platform_" + name + "_icon");
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b"; each piece must match the
     * names used by the per-platform accessors.
     */
    public static String[] getHeLoginPlatforms(Context context) {
        return context.getResources().getString(R.string.gsp_he_login_platforms).split(",");
    }

    public static String getLogCenterHost(Context context) {
        return context.getResources().getString(R.string.gsp_logcenter_host);
    }

    /**
     * Returned as text; the caller parses the hour.
     */
    public static String getNotificationEndHour(Context context) {
        return context.getResources().getString(R.string.gsp_notification_end_hour);
    }

    public static String getNotificationKey(Context context) {
        return context.getResources().getString(R.string.gsp_notification_key);
    }

    public static String getNotificationPushUrl(Context context) {
        return context.getResources().getString(R.string.gsp_notification_push_url);
    }

    public static String getNotificationStartHour(Context context) {
        return context.getResources().getString(R.string.gsp_notification_start_hour);
    }

    /**
     * The channel id is appended in decimal, so 3 looks up "gsp_payment_channel_class_name_3".
     */
    public static String getPaymentChannelClassName(Context context, int channelId) {
        int id = ContextUtils.getResIdByString(context, "string", "gsp_payment_channel_class_name_" + channelId);
        return context.getResources().getString(id);
    }

    public static String getPaymentHost(Context context) {
        return context.getResources().getString(R.string.gsp_payment_host);
    }

    /**
     * Plain HTTP payment host, used for the payment config manager's fallback URL.
     */
    public static String getPaymentHost_http(Context context) {
        return context.getResources().getString(R.string.gsp_payment_host_http);
    }
}
