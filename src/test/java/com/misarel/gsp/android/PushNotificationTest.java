/*
 * Drives the push path under Robolectric: a remote message handed to the listener service should
 * post a notification with a launch intent and report a msg_arrival event, unless the nid has no
 * number or the app is in front and unlocked. deliver() registers a dc callback that collects
 * msg_arrival params into arrivals, then builds the service and feeds it one message, and
 * notifications() reads what the notification manager shadow recorded. The token tests read the
 * stored token through savedToken() after start, after a refresh, and after a restart whose stored
 * config closes notifications.
 */
package com.misarel.gsp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.notification.GspNotificationAgent;
import com.misarel.gsp.android.notification.gcm.GcmMessageProvider;
import com.misarel.gsp.android.notification.gcm.GspGcmListenerService;
import com.vallelor.gspapi.GSPAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends GspHost {
    /**
     * Params of each msg_arrival event seen by a callback that deliver() registers; a fresh list
     * for every test instance.
     */
    private final List<Map<String, String>> arrivals = new ArrayList<Map<String, String>>();

    private void deliver(String nid) {
        // The schema refuses "," in any value, and Robolectric's default user agent has one.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) Mobile");
        // The callback keeps only msg_arrival events, so any other event the agent emits while
        // delivering is ignored.
        GspDcAgent.getInstance().addDcCallback(new GspDcAgent.DcCallback() {
            public void dc(String acType, Map<String, String> params) {
                if (acType.equals("msg_arrival")) {
                    arrivals.add(params);
                }
            }
        });
        // id and nid come back both as launch-intent extras and joined as the viral_id "77_<nid>";
        // body becomes the notification text and the msg extra.
        Map<String, String> data = new HashMap<String, String>();
        data.put("id", "77");
        data.put("nid", nid);
        data.put("body", "Your energy is full");
        data.put("src", "gsp");
        // The service is created through Robolectric so it has a context, then called directly as
        // if the messaging library had delivered the message.
        Robolectric.buildService(GspGcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data, null));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String savedToken() {
        return GspLocalStorage.getStringValueByKey(app(), GspLocalStorage.KEY.gcm_notification_token, null);
    }

    @Test
    public void incomingMessagePostsANotificationAndSendsMsgArrival() {
        deliver("abcde123_x");
        assertEquals(1, notifications().size());
        // The notification id is the number after the first five characters of nid: "abcde123_x"
        // gives 123.
        Notification notification = notifications().getNotification(123);
        assertNotNull(notification);
        assertEquals("GSP Game", shadowOf(notification).getContentTitle());
        assertEquals("Your energy is full", shadowOf(notification).getContentText());
        assertEquals(R.drawable.smallicon, notification.getSmallIcon().getResId());
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.unity3d.player.UnityPlayerActivity", launch.getComponent().getClassName());
        assertEquals("77", launch.getStringExtra("id"));
        assertEquals("abcde123_x", launch.getStringExtra("nid"));
        assertEquals("Your energy is full", launch.getStringExtra("msg"));
        assertEquals("gsp", launch.getStringExtra("src"));

        // msg_arrival joins id and nid with an underscore: "77" and "abcde123_x" give
        // "77_abcde123_x".
        assertEquals(1, arrivals.size());
        assertEquals("77_abcde123_x", arrivals.get(0).get("viral_id"));
        assertEquals("gsp", arrivals.get(0).get("src"));
    }

    @Test
    public void nidWithoutANumberAfterFiveCharactersShowsNothing() {
        // "abc" has nothing after a fifth character, so no id can be read and nothing is posted.
        deliver("abc");
        assertEquals(0, notifications().size());
    }

    @Test
    public void messageIsDroppedWhileTheAppIsInFrontAndUnlocked() throws Exception {
        // A process record for this package marked foreground, so the SDK sees the app in front.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // processState is not public API, so it is set by reflection on the declared field.
        ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(front, 2);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(front));
        // In front and unlocked, the message is dropped: neither a notification nor a msg_arrival.
        deliver("abcde1_x");
        assertEquals(0, notifications().size());
        assertTrue(arrivals.isEmpty());

        // Restricted input mode makes the keyguard report a locked screen; with it on, the same
        // foreground app gets the notification, with id 2 from "abcde2_x".
        shadowOf((android.app.KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE))
                .setinRestrictedInputMode(true);
        deliver("abcde2_x");
        assertNotNull(notifications().getNotification(2));
    }

    @Test
    public void changeUserIdRegistersTheTokenWithTheRightSignOnly() throws Exception {
        startBackend();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Signed with a wrong key, the registration must not reach the backend.
        GspNotificationAgent.getInstance().registerGsp(app().getString(R.string.gsp_notification_push_url),
                "1001", "player-7", token, "wrong-key");
        assertTrue(backend.registrations().isEmpty());

        // changeUserId registers the saved token once, as app id 1001, the user id and the token.
        GSPAPI.changeUserId("player-7", "");
        assertEquals("[1001 player-7 " + token + "]", backend.registrations().toString());
    }

    @Test
    public void tokenIsSavedAtStartAndOnRefreshOnlyWhileNotificationsAreOpen() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is saved at start, before any refresh happens.
        assertEquals(token, savedToken());
        // Overwriting with "old" lets the refresh be seen to write the current token back.
        GspLocalStorage.setStringValueByKey(app(), GspLocalStorage.KEY.gcm_notification_token, "old");
        Robolectric.buildService(GcmMessageProvider.class).create().get().onTokenRefresh();
        assertEquals(token, savedToken());

        // A later config (as the config server hands out) closes notifications for the next start.
        GspLocalStorage.setStringValueByKey(app(), GspLocalStorage.KEY.gsp_config_info,
                "{\"version\":\"2\",\"notification.is_open\":\"false\"}");
        GspLocalStorage.setStringValueByKey(app(), GspLocalStorage.KEY.gcm_notification_token, "old");
        // With notifications closed, this start no longer saves the token, so "old" stays.
        restartApp();
        assertEquals("old", savedToken());
        // such a process never registers the provider, so a refresh there has no context
        Field registered = GcmMessageProvider.class.getDeclaredField("context");
        registered.setAccessible(true);
        // The field is static, so set(null, null) clears it for the whole class.
        registered.set(null, null);
        Robolectric.buildService(GcmMessageProvider.class).create().get().onTokenRefresh();
        // With no context the refresh writes nothing, so "old" remains.
        assertEquals("old", savedToken());
    }
}
