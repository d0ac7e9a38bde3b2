/*
 * Checks that the two JSON models parse as expected: UserStatus must find every key and throws
 * when one is missing, while AttachParameter leaves missing keys null. Both return null for empty
 * or null input. Runs on a plain Application instead of the project's own.
 */
package com.misarel.gsp.android.dc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelsTest {
    /**
     * Each numeric field has a distinct value, 1 to 13 in getter order, so a getter wired to the
     * wrong key shows up as a mismatch.
     */
    private static final String STATUS = "{\"is_new\":true,\"vip_level\":1,\"game_coin\":2,\"happy_coin\":3,"
            + "\"level\":4,\"friendship\":5,\"energy\":6,\"exp\":7,\"friend_num\":8,\"friend_active_num\":9,"
            + "\"login_num\":10,\"total_num\":11,\"current_stage\":12,\"high_stage\":13}";

    @Test
    public void userStatusReadsEveryKey() throws Exception {
        UserStatus s = UserStatus.objectFromJson(STATUS);
        assertTrue(s.isNew());
        int[] got = {s.getVipLevel(), s.getGameCoin(), s.getHappyCoin(), s.getLevel(), s.getFriendship(),
                s.getEnergy(), s.getExp(), s.getFriendNum(), s.getFriendActiveNum(), s.getLoginNum(),
                s.getTotalNum(), s.getCurrentStage(), s.getHighStage()};
        // got[i] must equal i + 1: vip_level is 1 and high_stage is 13.
        for (int i = 0; i < got.length; i++) {
            assertEquals(i + 1, got[i]);
        }
        // Empty input yields null instead of an exception.
        assertNull(UserStatus.objectFromJson(""));
        try {
            // Renaming exp to xp leaves a required key missing, which throws JSONException.
            UserStatus.objectFromJson(STATUS.replace("\"exp\"", "\"xp\""));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void attachParameterLeavesMissingKeysNull() throws Exception {
        AttachParameter all = AttachParameter.objectFromJson("{\"partition\":\"p\",\"server_id\":\"s1\","
                + "\"role_id\":\"r1\",\"server_name\":\"Sea\",\"role_name\":\"Ann\"}");
        assertEquals("p|s1|r1|Sea|Ann", all.getPartition() + "|" + all.getServer_id() + "|" + all.getRole_id()
                + "|" + all.getServer_name() + "|" + all.getRole_name());

        // Only role_id is given; the other four getters return null.
        AttachParameter some = AttachParameter.objectFromJson("{\"role_id\":\"r1\"}");
        assertEquals("r1", some.getRole_id());
        assertNull(some.getPartition());
        assertNull(some.getServer_id());
        assertNull(some.getServer_name());
        assertNull(some.getRole_name());
        assertNull(AttachParameter.objectFromJson(null));
    }
}
