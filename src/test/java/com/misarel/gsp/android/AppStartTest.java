package com.misarel.gsp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misarel.gsp.android.config.GspDynamicConfigManager;
import com.misarel.gsp.android.dc.SchemaSdkJava;
import com.misarel.gsp.android.he.GspBridgeForHe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GspHost {

    @Test
    public void applicationBuildsTheEnvironmentFromTheSettings() {
        GspEnvironment env = GspEnvironment.getInstance();
        assertTrue(env.getBridge() instanceof GspBridgeForHe);
        assertEquals("1001", env.getMetaHive().getGspAppId());
        assertEquals("1", env.getMetaHive().getGameZoneId());
        assertEquals("googleplay", env.getDcAgent().getPlatform());
        assertEquals("true", GspDynamicConfigManager.getInstance().getAttribute("notification.is_open"));
        assertTrue(SchemaSdkJava.isExistInSchema("game_start", "category"));
        assertTrue(SchemaSdkJava.isExistInSchema("lvl_up", "extractmap"));
    }
}
