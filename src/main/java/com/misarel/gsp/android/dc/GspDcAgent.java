/*
 * Collects analytics events as string maps, enriches them with device, session and game-role
 * fields, validates them with SchemaSdkJava, and queues the accepted ones for batched upload. The
 * constructor fixes platform, channel and endpoint, starts a daemon sender thread that sleeps on
 * msgEvent, and registers a lifecycle adapter. dc fills common and per-type fields and runs the
 * schema check. sdkDc then pushes the JSON string into DataQueue, wakes the sender and calls the
 * registered callbacks. The sender drains the queue in batches, while timers on dcTimer send
 * heartbeats every five minutes and flush the queue to file every five seconds in the foreground.
 */
package com.misarel.gsp.android.dc;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.AppTaskManager;
import com.misarel.gsp.android.ApplicationLifeCycle;
import com.misarel.gsp.android.BasicEnvironment;
import com.misarel.gsp.android.GspLocalStorage;
import com.misarel.gsp.android.GspMetaHive;
import com.misarel.gsp.android.GspMetaInfo;
import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.dc.model.DcServerNode;
import com.misarel.gsp.android.utils.ListUtils;
import com.misarel.gsp.android.utils.NetworkUtils;
import com.misarel.gsp.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GspDcAgent {

    public enum UserActiveCategory {
        FIRST_OPEN, MARKET
    }

    public enum GameUpdateCategory {
        START, END
    }

    /**
     * Monitor shared by pushData and the sender thread: pushData notifies it after queueing, and
     * the sender waits on it once the queue is drained; it also guards the pushed flag.
     */
    private final Object msgEvent = new Object();
    /** Set by a push and cleared by the sender thread, both under msgEvent, so no push is missed. */
    private boolean pushed;

    private static final String TAG = "GspDcAgent";
    private GspMetaInfo metaInfo;
    private GspMetaHive metaHive;
    private String uniqueKey;

    private String platform;
    private String channelId;
    private String sub_platform;
    private String dcUrl;
    /**
     * Holds serialized JSON events and is touched by three threads: callers of dc push into it,
     * the sender thread reads and deletes batches, and the flush timer writes it to file.
     */
    private DataQueue queue;
    /**
     * Marker returned by dc and the schema update methods on success; any other return value is
     * the schema error reason, so callers compare against this string.
     */
    private static final String CHECK_RESULT = "success";

    private Application app;

    /**
     * Daemon timer shared by the heartbeat and flush task managers, so its thread does not keep
     * the process alive.
     */
    private Timer dcTimer = new Timer("DcTimer", true);

    /**
     * Concurrent queue, so a callback may be added while sdkDc is iterating on another thread.
     */
    private Queue<DcCallback> dcCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * The schema is loaded before anything else so that later dc calls have a schema to check
     * against; lifecycle listeners are registered last, after the sender thread is already
     * running.
     */
    public GspDcAgent(final BasicEnvironment env, DcServerNode node,
                      String appKey, String platform, String sub_platform) {
        this.metaInfo = env.getMetaInfo();
        this.metaHive = env.getMetaHive();
        this.app = env.getApplication();
        this.queue = new DataQueue(app);

        SchemaSdkJava.PackageResponse response = SchemaSdkJava.init(GspResConfig.getDcFile(app));
        // A failed schema load is only logged and construction continues; each later dc call
        // relies on whatever checkRequest then reports.
        if(response.success)
            Log.d(TAG, ">>>>>>>>>>>>>>> schema sdk init success >>>>>>>>>>>>>>>");
        else
            Log.d(TAG, ">>>>>>>>>>>>>>> schema sdk init failed, the reason " + response.errorReason + " >>>>>>>>>>>>>>>");
        this.uniqueKey = appKey;

        // Values from the APK comment win only when non-empty; for example an empty APK-comment
        // platform with argument "p1" gives platform "p1". channelId has no fallback and comes
        // straight from the APK comment.
        String defaultPlatform = !TextUtils.isEmpty(this.metaInfo
                .getApkCommentPlatform()) ? this.metaInfo.getApkCommentPlatform() : platform;
        String defaultSubPlatform = !TextUtils.isEmpty(this.metaInfo
                .getApkCommentSubPlatform()) ? this.metaInfo.getApkCommentSubPlatform() : sub_platform;
        this.platform = defaultPlatform;
        this.channelId = this.metaInfo.getApkCommentChannelId();
        this.sub_platform = defaultSubPlatform;

        // Each listed node yields its own URL; any other value, including null, leaves dcUrl null.
        String dcUrl = null;
        if (node == DcServerNode.CN) {
            dcUrl = DcServerNode.CN.getDcUrl();
        } else if (node == DcServerNode.TW) {
            dcUrl = DcServerNode.TW.getDcUrl();
        } else if (node == DcServerNode.QA1) {
            dcUrl = DcServerNode.QA1.getDcUrl();
        } else if (node == DcServerNode.QA2) {
            dcUrl = DcServerNode.QA2.getDcUrl();
        } else if (node == DcServerNode.NA) {
            dcUrl = DcServerNode.NA.getDcUrl();
        }
        this.dcUrl = dcUrl;

        // While offline the loop only polls every second and leaves the queue untouched. Once
        // online it drains the queue, then blocks until pushData signals a new event. Any
        // exception thrown in the loop, including an interrupt during sleep or wait, just restarts
        // the loop.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if (!NetworkUtils.isConnect(app)) {
                            Thread.sleep(1000);
                            continue;
                        }
                        sendDataToServer();
                        synchronized (msgEvent) {
                            // If an event was pushed after sendDataToServer returned, pushed is
                            // already true and the wait is skipped, so that event is sent on the
                            // next pass instead of waiting for a later push.
                            if (!pushed) {
                                msgEvent.wait();
                            }
                            // Cleared after waking so the next pass blocks again unless another
                            // push arrives in between.
                            pushed = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();

        // The adapter is registered only on API 14 and above; below that there are no game_start,
        // user_active or heartbeat events and no periodic flush.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ApplicationLifeCycle lc = env.getApplicationLifeCycle();
            AppActivityAdapter adapter = new AppActivityAdapter();
            lc.addApplicationEventListener(adapter);
            lc.addActivityEventListener(adapter);
        }
    }

    /**
     * Returns the agent held by the BasicEnvironment singleton; the heartbeat task and
     * onStateChanged reach the agent through this rather than through the enclosing instance.
     */
    public static GspDcAgent getInstance() {
        return BasicEnvironment.getInstance().getDcAgent();
    }

    /**
     * Callbacks run synchronously on the thread that called dc, only for events that passed the
     * schema check and were queued with a non-empty unique key.
     */
    public void addDcCallback(DcCallback cb) {
        this.dcCallbacks.add(cb);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSubPlatform() {
        return sub_platform;
    }

    /**
     * Replaces the loaded schema with the given contents; returns CHECK_RESULT on success,
     * otherwise the error reason, and later dc checks use whichever schema loaded last.
     */
    public String updateSchemaContentArray(String[] contentArray) {
        SchemaSdkJava.PackageResponse response = SchemaSdkJava.initContentArray(contentArray);
        if(response.success) {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init by array success <<<<<<<<<<<<<<<>");
        } else {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init by array failed, the reason " + response.errorReason + " <<<<<<<<<<<<<<<");
        }
        return response.success ? CHECK_RESULT : response.errorReason;
    }

    public String updateSchemaContentString(String content) {
        SchemaSdkJava.PackageResponse response = SchemaSdkJava.initContentString(content);
        if(response.success) {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init by string success <<<<<<<<<<<<<<<>");
        } else {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init by string failed, the reason " + response.errorReason + " <<<<<<<<<<<<<<<");
        }
        return response.success ? CHECK_RESULT : response.errorReason;
    }

    /**
     * Reloads the schema from the same resource file the constructor read.
     */
    public String updateSchemaSdk() {
        SchemaSdkJava.PackageResponse response = SchemaSdkJava.init(GspResConfig.getDcFile(app));
        if(response.success) {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init update success <<<<<<<<<<<<<<<>");
        } else {
            Log.d(TAG, "<<<<<<<<<<<<<<< schema sdk init update failed, the reason " + response.errorReason + " <<<<<<<<<<<<<<<");
        }
        return response.success ? CHECK_RESULT : response.errorReason;
    }

    /**
     * Mutates commomApkMap in place, so the caller's map ends up holding every added field plus
     * extractmap. Returns CHECK_RESULT when the event was accepted, otherwise the schema error
     * reason, and in that case nothing is queued.
     */
    public String dc(Map<String, String> commomApkMap,
            Map<String, String> extraParamMap) {
        // When ListUtils reports the extra map empty, a fresh HashMap replaces it before dcsdkver
        // is added.
        if (ListUtils.isEmpty(extraParamMap)) {
            extraParamMap = new HashMap<>();
        }
        // commomApkMap must hold "_ac_type"; a string switch on null throws NullPointerException.
        String acType = commomApkMap.get("_ac_type");
        Log.d(TAG, ">>>>>>>>>>>>>>> dc " + acType + " begin >>>>>>>>>>>>>>>");
        // Common fields overwrite any same-named values the caller supplied; game ids that are
        // null or empty are sent as "0".
        commomApkMap.put("_uniq_key", uniqueKey);
        commomApkMap.put("_user_id",
                getDefalutValue(metaHive.getGameUserId(), "0"));
        commomApkMap.put("client_time", metaInfo.getBeijingTimeStr());
        commomApkMap.put("clientpixel", metaInfo.getResolution());
        commomApkMap.put("clienttype", metaInfo.getDeviceModel());
        commomApkMap.put("clientversion", metaInfo.getOsVersion());
        commomApkMap.put("gameversion",
                String.valueOf(metaInfo.getApkVersion()));
        commomApkMap.put("dcsession_id", metaInfo.getSessionUuid());
        commomApkMap.put("seq_id", String.valueOf(metaInfo.getSeq_id()));
        commomApkMap.put("udid", metaInfo.getUdid());
        commomApkMap.put("keyword_partition",
                getDefalutValue(metaHive.getGameZoneId(), "0"));
        commomApkMap.put("keyword_server",
                getDefalutValue(metaHive.getGameServerId(), "0"));
        commomApkMap.put("role_id",
                getDefalutValue(metaHive.getGameRoleId(), "0"));
        commomApkMap.put("keyword_level",
                getDefalutValue(metaHive.getGameLevelInStorage(), "0"));
        commomApkMap.put("ip", NetworkUtils.getIpAddress(app));
        commomApkMap.put("platform", platform);
        // Goes into the extra map, which is serialized into extractmap only after the schema check
        // passes.
        extraParamMap.put("dcsdkver", "3.0.0");
        // Adds per-type fields; an _ac_type matching no case gets only the common fields but is
        // still checked and sent.
        switch (acType) {
            case "user_new":
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("clientsize",
                        metaInfo.getClientsize());
                commomApkMap.put("equipment",
                        metaInfo.getEquipment());
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                commomApkMap.put("carrier", GspMetaInfo
                        .getCarrier(app));
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("boot_time",
                        String.valueOf(metaInfo.getBootTimeMillis()));
                commomApkMap.put("browser",
                        metaInfo.getBrowserUserAgent());
                commomApkMap.put("wifi_mac", metaInfo.getWifiMac());
                commomApkMap.put("imei", metaInfo.getImei());
                commomApkMap.put("simulator",
                        metaInfo.isAndroidEmulator() ? "1": "0");
                commomApkMap.put("channel_id", channelId);
                commomApkMap.put("time_zone",
                        String.valueOf(metaInfo.getTimeZone()));
                break;

            case "user_old":
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("browser",
                        metaInfo.getBrowserUserAgent());
                commomApkMap.put("imei", metaInfo.getImei());
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                commomApkMap.put("sub_platform", sub_platform);
                commomApkMap.put("carrier", GspMetaInfo
                        .getCarrier(app));
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("time_zone",
                        String.valueOf(metaInfo.getTimeZone()));
                break;

            case "user_load":
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                break;

            case "user_active":
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                commomApkMap.put("carrier", GspMetaInfo
                        .getCarrier(app));
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("browser",
                        metaInfo.getBrowserUserAgent());
                commomApkMap.put("wifi_mac", metaInfo.getWifiMac());
                commomApkMap.put("imei", metaInfo.getImei());
                commomApkMap.put("simulator",
                        metaInfo.isAndroidEmulator() ? "1": "0");
                commomApkMap.put("channel_id", channelId);
                commomApkMap.put("time_zone",
                        String.valueOf(metaInfo.getTimeZone()));
                break;

            case "role_new":
                commomApkMap.put("lang",
                        metaInfo.getLanguage() + "_"
                                + metaInfo.getCountry());
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                break;

            case "heartbeat_front":
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("equipment",
                        metaInfo.getEquipment());
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                break;

            // The stored flag splits first from later starts. On a fresh install storage is empty,
            // so category becomes "11" and the flag is set to "true"; every later game_start sees
            // the flag and sends "2".
            case "game_start":
                String category = null;
                if (!TextUtils.isEmpty(GspLocalStorage
                        .getStringValueByKey(app, GspLocalStorage.KEY.dc_game_start))) {
                    category = "2";
                } else {
                    GspLocalStorage.setStringValueByKey(app,
                            GspLocalStorage.KEY.dc_game_start, "true");
                    category = "11";
                }
                commomApkMap.put("category", category);
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("equipment",
                        metaInfo.getEquipment());
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("simulator",
                        metaInfo.isAndroidEmulator() ? "1": "0");
                commomApkMap.put("channel_id", channelId);
                commomApkMap.put("time_zone",
                        String.valueOf(metaInfo.getTimeZone()));
                break;

            // Once the flag is stored, no device fields are added here, but the event still
            // continues to the schema check with only the common fields. The flag is stored before
            // that check, so a failed check still marks the install as recorded.
            case "game_install":
                if (!TextUtils.isEmpty(GspLocalStorage.getStringValueByKey(
                        app, GspLocalStorage.KEY.dc_game_install))) {
                    Log.d(TAG,"dc game_install has saved,function exit.");
                } else {
                    commomApkMap.put("install_key",
                            metaInfo.getInstallKey());
                    commomApkMap.put("mac",
                            metaInfo.getMacAddress());
                    commomApkMap.put("equipment",
                            metaInfo.getEquipment());
                    commomApkMap.put("serial_number",
                            metaInfo.getSerialNumber());
                    commomApkMap.put("android_id", metaInfo.getUdid());
                    commomApkMap.put("simulator",
                            metaInfo.isAndroidEmulator() ? "1": "0");
                    GspLocalStorage
                            .setStringValueByKey(
                                    app,
                                    GspLocalStorage.KEY.dc_game_install,
                                    "true");
                }
                break;

            case "user_zombie":
                commomApkMap.put("browser",
                        metaInfo.getBrowserUserAgent());
                commomApkMap.put("ip", NetworkUtils.getIpAddress(app));
                break;
            case "ad_user_new":
                commomApkMap.put("install_key", metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("boot_time",
                        String.valueOf(metaInfo.getBootTimeMillis()));
                commomApkMap.put("wifi_mac", metaInfo.getWifiMac());
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("channel_id", channelId);
                break;
            case "ad_user_active":
                commomApkMap.put("install_key",
                        metaInfo.getInstallKey());
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("equipment",
                        metaInfo.getEquipment());
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("channel_id", channelId);
                break;
            case "ad_click":
                commomApkMap.put("mac",
                        metaInfo.getMacAddress());
                commomApkMap.put("serial_number",
                        metaInfo.getSerialNumber());
                commomApkMap.put("android_id", metaInfo.getUdid());
                commomApkMap.put("channel_id", channelId);
                break;
            // Resource and item events add only lang, formed as language, underscore, country.
            case "currency_consume":
            case "currency_obtain":
            case "items_consume":
            case "items_obtain":
                commomApkMap.put("lang",
                        metaInfo.getLanguage() + "_"
                                + metaInfo.getCountry());
                break;
            case "msg_activate":
            case "msg_arrival":
                commomApkMap.put("networktype",
                        NetworkUtils.getNetworkType(app));
                commomApkMap.put("browser",
                        metaInfo.getBrowserUserAgent());
                commomApkMap.put("time_zone",
                        String.valueOf(metaInfo.getTimeZone()));
                break;
        }
        // extractmap is written only after a passing check, so the schema sees the extra map as a
        // separate map, never as the serialized string.
        String result = checkSchemaDc(acType, commomApkMap, extraParamMap);
        if (CHECK_RESULT.equals(result)) {
            commomApkMap.put("extractmap",
                    new JSONObject(extraParamMap).toString());
            sdkDc(acType, commomApkMap);
            Log.d(TAG, "<<<<<<<<<<<<<<<< dc " + acType + " end <<<<<<<<<<<<<<<<");
            return CHECK_RESULT;
        }
        return result;
    }

    /**
     * Builds a notification event with fixed category fields; a non-empty extra travels as
     * "extras" in the extra map, otherwise dc gets null.
     */
    public void dcNotification(String _ac_type, String viral_id, String src, String extra) {
        Map<String, String> commonApp = new HashMap<>();
        commonApp.put("_ac_type", _ac_type);
        commonApp.put("category", "noti");
        commonApp.put("src", src);
        commonApp.put("sub_category", "noti_enter");
        commonApp.put("type", "notification");
        commonApp.put("viral_id", viral_id);
        if (StringUtils.isNullOrEmpty(extra)) {
            dc(commonApp, null);
        } else {
            Map<String, String> extraParam = new HashMap<>();
            extraParam.put("extras", extra);
            dc(commonApp, extraParam);
        }
    }

    /**
     * Sends a user_zombie event with fixed category and pay_type fields and no extra map.
     */
    public void dcPollServicePulse() {
        Map<String, String> map = new HashMap<>();
        map.put("_ac_type", "user_zombie");
        map.put("category", "noti");
        map.put("pay_type", "false");
        map.put("sub_category", "noti_enter");
        dc(map, null);
    }

    /**
     * Called from onResume only when a game user id is known.
     */
    private void dcUserActive() {

        Map<String, String> map = new HashMap<>();
        map.put("_ac_type", "user_active");
        map.put("gofront", "1");
        dc(map, null);
    }

    private void dcGameStart() {

        Map<String, String> map = new HashMap<>();
        map.put("_ac_type", "game_start");
        dc(map, null);
    }

    /**
     * cumTime is the number of whole seconds since the heartbeat task was created or last ran,
     * computed by the task.
     */
    private void dcHeartbeatFront(long cumTime) {

        Map<String, String> map = new HashMap<>();
        map.put("_ac_type", "heartbeat_front");
        map.put("cum_time", String.valueOf(cumTime));
        dc(map, null);
    }

    /**
     * Turns the SchemaSdkJava response into CHECK_RESULT or the error reason and logs both
     * outcomes.
     */
    private String checkSchemaDc(String acType, Map<String, String> commomApp, Map<String, String> extraParamMap) {
        SchemaSdkJava.PackageResponse response = SchemaSdkJava.checkRequest(commomApp, extraParamMap);
        Log.d(TAG, ">>>>>>>>>>>>>>> ac_type " + acType + " schema sdk check result " + response.success + " >>>>>>>>>>>>>>>");
        if(response.success)
            return CHECK_RESULT;
        String result = response.errorReason;
        Log.d(TAG, ">>>>>>>>>>>>>>> ac_type " + acType + " schema sdk check fail msg : " + result + " >>>>>>>>>>>>>>>");
        return result;
    }

    /**
     * Null or empty src yields the default; any other string, including "0", is returned
     * unchanged.
     */
    private String getDefalutValue(String src, String defaultVlue) {

        if (TextUtils.isEmpty(src)) {
            return defaultVlue;
        }
        return src;
    }

    /**
     * Each event map becomes one JSON object string in the queue; a null map is only logged and
     * wakes nothing.
     */
    private void pushData(Map<String, String> params) {
        if (params != null) {
            final JSONObject json = new JSONObject();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    Log.e(TAG, "Unable to put set json object, so wierd", e);
                }
            }
            // The entry is queued before pushed is set and the monitor is notified, so a woken
            // sender always finds it.
            queue.push(json.toString());
            synchronized (msgEvent) {
                pushed = true;
                msgEvent.notify();
            }

        } else {
            Log.d(TAG, ">>>>>>>>>> GspDcmanager send params is null");
        }
    }

    /**
     * With an empty unique key the event is dropped and no callback runs, yet dc still returns
     * CHECK_RESULT.
     */
    private void sdkDc(String act, Map<String, String> params) {
        if (TextUtils.isEmpty(uniqueKey)) {
            Log.e(TAG, "unique_key is null, dc exit...");
            return;
        }
        pushData(params);
        for (DcCallback cb : dcCallbacks) {
            cb.dc(act, params);
        }
    }

    /**
     * Drains the queue batch by batch on the sender thread. Each batch becomes one POST whose
     * _batch_value is the entries joined with commas inside brackets, URL-encoded. For example,
     * entries e7, e8 and e9 become "[e7,e8,e9]", and delSendData then receives index 9. Any
     * exception ends the drain and leaves the batch queued for the next wake-up.
     */
    private void sendDataToServer() {

        while (queue.hasData()) {
            // Send data to server

            List<DataQueue.Entry> queueEntries = queue.getSendData();

            try {
                Map<String, String> params = new HashMap<>();
                params.put("_uniq_key", uniqueKey);

                StringBuilder dcDataBuffer = new StringBuilder();
                for (DataQueue.Entry entry : queueEntries) {
                    if (dcDataBuffer.length() > 0)
                        dcDataBuffer.append(',');
                    dcDataBuffer.append(entry.data);
                }
                params.put("_batch_value",
                        StringUtils.urlEnocdeUtf8("[" + dcDataBuffer.toString() + "]"));
                // Deletion happens only after the post returns without throwing, so a failed post
                // keeps the batch for retry.
                DataHelper.respFromPostDeflate(dcUrl, params);
                queue.delSendData(queueEntries
                        .get(queueEntries.size() - 1).index);

            } catch (Exception e) {
                Log.e(TAG, "sendDataToServer() Unable to post data to dc", e);
                return;
            }
        }
    }

    /**
     * Parses a JSON object into a string map, turning each value to a string with getString;
     * returns null when the text does not parse.
     */
    private Map<String, String> jsonToMap(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<?> keyIter = jsonObject.keys();
            Map<String, String> result = new HashMap<>();
            while (keyIter.hasNext()) {
                String key = keyIter.next().toString();
                result.put(key, jsonObject.getString(key));
            }
            return result;
        } catch (JSONException e) {
            Log.e(TAG, "jsonToMap() error,json:" + json, e);
        }
        return null;
    }

    /**
     * Bridges lifecycle events to the two timer task managers and sends the user_active and
     * game_start events.
     */
    private class AppActivityAdapter implements
            ApplicationLifeCycle.ActivityEventListener, ApplicationLifeCycle.ApplicationEventListener {

        /**
         * Runs with a 300000 ms delay and period (5 * 60 * 1000). heartbeatStartTime is set when
         * the task object is created, so the first run reports about 300 seconds, and each run
         * resets it to measure the next interval.
         */
        private AppTaskManager heartbeatTaskManager = new AppTaskManager(
                dcTimer, new AppTaskManager.TaskFactory() {
            @Override
            public TimerTask createTask() {
                return new TimerTask() {
                    private long heartbeatStartTime = SystemClock.elapsedRealtime();
                    @Override
                    public void run() {
                        GspDcAgent.getInstance().dcHeartbeatFront((SystemClock.elapsedRealtime() - heartbeatStartTime) / 1000);
                        heartbeatStartTime = SystemClock.elapsedRealtime();
                    }
                };
            }
        }, 5 * 60 * 1000, 5 * 60 * 1000, true);

        /**
         * Writes queued events to file every 5000 ms, first after 5000 ms.
         */
        private AppTaskManager queueFlushTaskManager = new AppTaskManager(
                dcTimer, new AppTaskManager.TaskFactory() {
            @Override
            public TimerTask createTask() {
                return new TimerTask() {
                    @Override
                    public void run() {
                        queue.flushToFile();
                    }
                };
            }
        }, 5 * 1000, 5 * 1000, true);

        /**
         * Flushing starts as soon as the adapter is built; the heartbeat waits for the launch
         * activity's creation or a resume.
         */
        public AppActivityAdapter() {
            queueFlushTaskManager.schdule();
        }

        /**
         * Stops heartbeats and file flushes while in the background; the sender thread keeps
         * running and still uploads.
         */
        @Override
        public void onBackground() {
            heartbeatTaskManager.cancel();
            queueFlushTaskManager.cancel();
        }

        @Override
        public void onResume() {
            // user_active is sent only for a known user, meaning an id that is neither empty nor
            // "0".
            String userId = metaHive.getGameUserId();
            if (   !TextUtils.isEmpty(userId)
                    && !"0".equalsIgnoreCase(userId)
                    ) {
                dcUserActive();
            }
            heartbeatTaskManager.schdule();
            queueFlushTaskManager.schdule();
        }

        @Override
        public void onStateChanged(Activity activity, ApplicationLifeCycle.ActivityState state,
                Bundle bundle) {
            // Only creation of the launch activity sends game_start and starts the heartbeat;
            // other activities and states are ignored.
            if (state == ApplicationLifeCycle.ActivityState.Create
                    && ApplicationLifeCycle.isLaunchActivity(activity)) {
                GspDcAgent.getInstance().dcGameStart();
                heartbeatTaskManager.schdule();

                Log.d(TAG, "dcTimer add heartbeatTask ");
            }
        }
    }

    /**
     * Receives the event type and the same map that was queued, including extractmap, on the
     * thread that called dc.
     */
    public interface DcCallback {
        void dc(String acType, Map<String, String> params);
    }
}
