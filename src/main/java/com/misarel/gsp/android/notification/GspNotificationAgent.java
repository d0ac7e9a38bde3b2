/*
 * Turns incoming push message data into a system notification and registers the device with a push
 * back end. The constructor gets a message provider from the environment's bridge and, only when
 * the dynamic config switch "notification.is_open" reads "true", registers it and, for the GCM
 * provider, saves the Firebase token locally. handleNotification records an arrival event for
 * messages that carry both an id and a body, then builds a notification whose id is parsed from
 * the "nid" field. registerGsp posts the app id, user id and token with a short MD5 signature to
 * the given URL.
 */
package com.misarel.gsp.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.GspLocalStorage;
import com.misarel.gsp.android.GspMetaInfo;
import com.misarel.gsp.android.R;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.config.GspDynamicConfigManager;
import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.notification.gcm.GcmMessageProvider;
import com.misarel.gsp.android.utils.HttpUtils;
import com.misarel.gsp.android.utils.SecretUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GspNotificationAgent {

	/**
	 * Set in the constructor before the config check, so getMessageProvider and destroy work even
	 * when notifications are switched off.
	 */
	private GSPMessageProvider messageProvider;

	public GspNotificationAgent(GspEnvironment env) throws GspException {
        Log.d("GspNotification", ">>>>>GspNotificationAgent(GspEnvironment environment) start >>>>>");
        GspBridge bridge = env.getBridge();
        //创建消息处理者
        this.messageProvider = bridge.createMessageProvider();
        //判断通知开关是否打开，关闭则直接返回，不执行下面的动作
        String isOpen = GspDynamicConfigManager.getInstance().getAttribute("notification.is_open");
        // The comparison ignores case, and any other value, including null, leaves the provider
        // unregistered.
        if (!"true".equalsIgnoreCase(isOpen)) {
            return;
        }
        //注册一个信息，并拿到token
        this.messageProvider.register(env.getApplication());
        //如果是android的gcm项目，则获取token后，记住到本地。
        if (messageProvider instanceof GcmMessageProvider) {
            // A null token is not stored, so any token saved earlier stays in place.
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i("GcmNotification", "GspNotificationAgent(), GCM Token is " + token);
            if (token != null) {
                GspLocalStorage.setStringValueByKey(env.getApplication(), GspLocalStorage.KEY.gcm_notification_token, token);
            }
        }
        Log.d("GspNotification", ">>>>>GspNotificationAgent(GspEnvironment environment) end >>>>>");
	}

	public static GspNotificationAgent getInstance() {
		// Returns the agent held by the environment singleton, so the environment must already
		// have created it.
		return GspEnvironment.getInstance().getNotificationAgent();
	}
	public void destroy(Context context) {
		this.messageProvider.onDestroy(context);
	}

	public GSPMessageProvider getMessageProvider() {
		return this.messageProvider;
	}

	public void handleNotification(Context context, Map<String,String> data) {
		// Any of the four fields may be absent; missing ones travel on as null.
		String msg = data.get("body");
		String notificationid = data.get("id");
		//本次推送的唯一id
		String notificationnid = data.get("nid");
		String src = data.get("src");

		// 添加点 --
		if(notificationid != null && msg != null && notificationid.length() > 0 && msg.length() > 0) {
			Log.d("GspNotification", String.format("start dc 88 point"));
			// The event key joins id and nid with "_", for example id "7" and nid "x1" give
			// "7_x1", and a missing nid gives "7_null". Only messages with non-empty id and body
			// are reported, but the notification below is attempted for every message.
			GspDcAgent.getInstance().dcNotification("msg_arrival", notificationid + "_" + notificationnid, src, null);
			Log.d("GspNotification", String.format("end dc 88 point"));
		}

		generateNotification(context, msg, notificationid, notificationnid, src);

	}

	private void generateNotification(Context context, String msg, String notificationid, String notificationnid, String src) {
		String title = GspMetaInfo.getAppName(context);
		String packageName = context.getApplicationInfo().packageName;
		int icon = GspMetaInfo.getIcon(context);

		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int smallicon = R.drawable.smallicon;
		// Opens the app's own launcher activity; the extras carry the four message fields so that
		// activity can read them, and the flags start or reuse its task from outside an activity.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		Bundle  bundle    = new Bundle();
		bundle.putString("id", notificationid);
		bundle.putString("nid", notificationnid);
		bundle.putString("msg", msg);
		bundle.putString("src", src);
		notificationIntent.putExtras(bundle);
        // An unparseable nid drops the message with only a log line, so no notification is shown.
        Integer parsedNotificationId = parseNotificationId(notificationnid);
        if (parsedNotificationId == null) {
            Log.e("GspNotification", "Unable to parse notification nid: " + notificationnid);
            return;
        }
        int notification_id = parsedNotificationId;
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The same number serves as PendingIntent request code and notification id, so a later
		// message with the same parsed nid replaces the shown notification, and
		// FLAG_UPDATE_CURRENT puts the new extras into the existing intent.
		PendingIntent intent = PendingIntent.getActivity(context, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		// From Jelly Bean the builder sets a small icon plus the app icon as large image; older
		// versions use the legacy constructor with the app icon and the message as ticker text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(context).setContentTitle(GspMetaInfo.getAppName(context))
					.setContentText(msg).setSmallIcon(smallicon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).setWhen(when)
					.setContentIntent(intent).build();
		} else {
			notification = new Notification(icon, msg, when);
		}
		// Adds default sound, vibration and lights, and auto cancel removes the notification when
		// it is tapped.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notification_id, notification);
	}

	private static Integer parseNotificationId(String notificationnid) {
		if (notificationnid == null) {
			return null;
		}
		// Only the text before the first underscore counts, and its first five characters are
		// skipped before parsing. For example "abcde42_9" gives prefix "abcde42" and id 42; a
		// prefix of five or fewer characters, a non-numeric rest such as "abcdefg", or a number
		// beyond int range gives null.
		String prefix = notificationnid.split("_")[0];
		if (prefix.length() <= 5) {
			return null;
		}
		try {
			return Integer.valueOf(prefix.substring(5));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// 向服务器ROS提交token数据，进行注册
	public void registerGsp(String rosUrl, String appId, String userId, String gcmToken, String secret) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("a", appId);
		param.put("u", userId);
		param.put("t", gcmToken);
		// The signature is the first ten characters of the MD5 of appId, userId, token and secret
		// joined in that order; only the four parameters a, u, t and s are posted, not the secret.
		String sign = SecretUtils.getMD5Str(appId+userId+gcmToken+secret).substring(0,10);
		param.put("s", sign);

		try {
			// The response is only logged, and an IOException is logged and swallowed, so the
			// caller gets no signal of whether registration succeeded.
			String postRespon = HttpUtils.stringFromPost(rosUrl, param);
			Log.d("GcmNotification", "GspNotificationSendToken registerGsp result=" + postRespon);
		} catch (IOException e) {
			Log.d("GcmNotification", "IOException=" + e.toString());
		}
	}
}
