/*
 * Robolectric tests of what application start leaves in GspEnvironment: the bridge, the hive ids,
 * the DC platform, a dynamic config attribute and the event schema read from the app's settings
 * and assets. They also test changeGameUserId, which stores a full identity and rejects an empty
 * user id. GspHost's @After clears BasicEnvironment.instance and stops any backend, so each test
 * starts fresh.
 */
package com.misarel.gsp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.misarel.gsp.android.config.GspDynamicConfigManager;
import com.misarel.gsp.android.dc.SchemaSdkJava;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.he.GspBridgeForHe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GspHost {

    @Test
    public void applicationBuildsTheEnvironmentFromTheSettings() {
        GspEnvironment env = GspEnvironment.getInstance();
        // Every value asserted here is read from the test app's packaged settings.
        assertTrue(env.getBridge() instanceof GspBridgeForHe);
        assertEquals("1001", env.getMetaHive().getGspAppId());
        assertEquals("1", env.getMetaHive().getGameZoneId());
        assertEquals("googleplay", env.getDcAgent().getPlatform());
        assertEquals("true", GspDynamicConfigManager.getInstance().getAttribute("notification.is_open"));
        // Schema lookups are by event name and field name.
        assertTrue(SchemaSdkJava.isExistInSchema("game_start", "category"));
        assertTrue(SchemaSdkJava.isExistInSchema("lvl_up", "extractmap"));
        // The asset's schema replaced the built-in one, which also knows pay_order.
        assertFalse(SchemaSdkJava.isExistInSchema("pay_order", "order_id"));
    }

    @Test
    public void fullUserIdSetsZoneServerAndRoleAndAnEmptyOneIsRejected() throws Exception {
        GspEnvironment env = GspEnvironment.getInstance();
        env.changeGameUserId("u9", "3", "31", "Dawn", "r7", "Knight");
        GspMetaHive hive = env.getMetaHive();
        // Joining with spaces lets one assert check all six fields in order.
        assertEquals("u9 3 31 Dawn r7 Knight", hive.getGameUserId() + " " + hive.getGameZoneId() + " "
                + hive.getGameServerId() + " " + hive.getGameServerName() + " " + hive.getGameRoleId() + " "
                + hive.getGameRoleName());
        try {
            // With every other field valid, only the empty user id is expected to raise
            // GspException.
            env.changeGameUserId("", "3", "31", "Dawn", "r7", "Knight");
            fail("an empty user id is rejected");
        } catch (GspException expected) {
        }
        // The stored id is still u9, so the rejected call wrote nothing to storage.
        assertEquals("u9", hive.getGameUserIdInStorage());
    }
}
