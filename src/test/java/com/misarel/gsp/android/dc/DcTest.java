package com.misarel.gsp.android.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misarel.gsp.android.GspHost;
import com.misarel.gsp.android.GspMetaHive;
import com.vallelor.gspapi.GSPAPI;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DcTest extends GspHost {

    private final List<Map<String, String>> queued = new ArrayList<Map<String, String>>();

    private GspDcAgent agent() {
        GspDcAgent agent = GspDcAgent.getInstance();
        agent.addDcCallback(new GspDcAgent.DcCallback() {
            @Override
            public void dc(String acType, Map<String, String> params) {
                queued.add(new HashMap<String, String>(params));
            }
        });
        return agent;
    }

    private static Map<String, String> event(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private void goToBackground() {
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    @Test
    public void gameEventsReachTheCollectorInOneBatch() throws Exception {
        startBackend();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GSPAPI.changeUserId("u1", "info");
        GSPAPI.setGameLevel("7");
        GSPAPI.dc("[\"_ac_type\",\"lvl_up\",\"lv1\",\"6\",\"lv2\",\"7\"]", "[\"reason\",\"quest\"]");
        GSPAPI.dc("[\"_ac_type\",\"currency_obtain\",\"coin1\",\"100\"]", "[\"odd\"]");
        GSPAPI.dc("[\"_ac_type\",\"currency_consume\",\"num\",\"40\",\"currency\",\"gold\"]", null);
        shadowOf(cm).setActiveNetworkInfo(network);
        idleUntil(() -> backend.events().size() == 3);

        int posts = 0;
        for (String request : backend.received()) {
            posts += request.startsWith("POST /dc/collect") ? 1 : 0;
        }
        assertEquals(1, posts);
        JSONObject lvlUp = backend.events().get(0);
        assertEquals("lvl_up", lvlUp.getString("_ac_type"));
        assertEquals("gspgame01", lvlUp.getString("_uniq_key"));
        assertEquals("u1", lvlUp.getString("_user_id"));
        assertEquals("7", lvlUp.getString("keyword_level"));
        assertEquals("googleplay", lvlUp.getString("platform"));
        assertEquals("7", lvlUp.getString("lv2"));
        assertEquals(14, lvlUp.getString("client_time").length());
        JSONObject extract = new JSONObject(lvlUp.getString("extractmap"));
        assertEquals("quest", extract.getString("reason"));
        assertEquals("3.0.0", extract.getString("dcsdkver"));
        // An odd-length data array is dropped whole.
        assertEquals(1, new JSONObject(backend.events().get(1).getString("extractmap")).length());
        assertEquals("currency_consume", backend.events().get(2).getString("_ac_type"));

        Thread.sleep(500); // the sender drops the batch once the collector's answer is read
        goToBackground();
        assertFalse(new DataQueue(app()).hasData());
    }

    @Test
    public void eventsThatBreakTheSchemaAreRejectedWithTheirReason() {
        GspDcAgent agent = agent();
        assertEquals("point no_such_event not in schema", agent.dc(event("_ac_type", "no_such_event"), null));
        assertEquals("col colour not in point", agent.dc(event("_ac_type", "lvl_up", "colour", "red"), null));
        assertTrue(agent.dc(event("_ac_type", "lvl_up", "lv1", "a,b"), null).contains("illegal character ,"));
        Map<String, String> big = new HashMap<String, String>();
        for (int i = 0; i < 200; i++) {
            big.put("k" + i, "v");
        }
        assertEquals("kv size in extractMap need less than 200", agent.dc(event("_ac_type", "lvl_up"), big));
        big.remove("k0");
        big.remove("k1");
        assertEquals("success", agent.dc(event("_ac_type", "lvl_up"), big));
        assertEquals(1, queued.size());
    }

    @Test
    public void firstInstallAndFirstStartAreMarked() {
        GspDcAgent agent = agent();
        agent.dc(event("_ac_type", "game_install"), null);
        agent.dc(event("_ac_type", "game_install"), null);
        assertTrue(queued.get(0).containsKey("install_key"));
        assertFalse(queued.get(1).containsKey("install_key"));

        launchGame();
        launchGame();
        assertEquals("11", queued.get(2).get("category"));
        assertEquals("game_start", queued.get(3).get("_ac_type"));
        assertEquals("2", queued.get(3).get("category"));
    }

    @Test
    public void backgroundSendsAHeartbeatAndResumeSendsUserActiveOnceAUserIsSet() {
        // user_active carries the browser's user agent: Robolectric's has a comma, which the
        // schema rejects, so this device's has none.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) Mobile Safari/537.36");
        agent();
        launchGame();
        goToBackground();
        launchGame();
        GspMetaHive.getInstance().setGameUserId("u1", "role");
        goToBackground();
        launchGame();
        List<String> types = new ArrayList<String>();
        for (Map<String, String> event : queued) {
            types.add(event.get("_ac_type"));
        }
        assertEquals("[game_start, heartbeat_front, game_start, heartbeat_front, game_start, user_active]",
                types.toString());
        assertEquals("u1", queued.get(5).get("_user_id"));
    }

    @Test
    public void eventsStayQueuedWhenThePostFailsAndComeBackInANewQueue() throws Exception {
        GspDcAgent agent = agent();
        assertEquals("success", agent.dc(event("_ac_type", "lvl_up", "lv1", "3"), null));
        Thread.sleep(300);
        goToBackground();
        DataQueue restored = new DataQueue(app());
        assertTrue(restored.hasData());
        assertEquals("3", new JSONObject(restored.getSendData().get(0).data).getString("lv1"));
        restored.delSendData(restored.getSendData().get(0).index);
        assertFalse(restored.hasData());
    }

    @Test
    public void theSchemaCanBeReplaced() throws Exception {
        GspDcAgent agent = agent();
        String onlyLogin = "schemaVersion\u00019\npointOld2New\u00011'login\nattrOld2New\u0001lv'lv1\n"
                + "scheamMap\u0001login:seq_id'type=int,mandatory=true,clientmandatory=true";
        assertEquals("success", agent.updateSchemaContentString(onlyLogin));
        assertEquals("point lvl_up not in schema", agent.dc(event("_ac_type", "lvl_up"), null));
        assertEquals("success", agent.updateSchemaContentArray(onlyLogin.split("\n")));
        // content short of the four lines is refused with its reason
        assertTrue(agent.updateSchemaContentString("schemaVersion\u00019").contains("length is not equal 4"));
        assertTrue(agent.updateSchemaContentArray(new String[] {"schemaVersion\u00019"}).contains("length is not equal 4"));
        assertTrue(agent.updateSchemaSdk().endsWith("is not exists"));
        assertTrue(SchemaSdkJava.isExistInSchema("login", "seq_id"));

        File schemaFile = new File(app().getString(com.misarel.gsp.android.R.string.gsp_dc_file));
        FileUtils.writeStringToFile(schemaFile, onlyLogin.replace("login", "logout"), "UTF-8");
        try {
            assertEquals("success", agent.updateSchemaSdk());
            assertTrue(SchemaSdkJava.isExistInSchema("logout", "seq_id"));
        } finally {
            schemaFile.delete();
        }
    }
}
