/*
 * Checks the dynamic config managers: a newer remote config fetched after going to background and
 * back replaces the values in memory, is persisted to local storage and is read back after a
 * restart, while a malformed one leaves the bundled values in place. The locale tests use
 * Robolectric qualifiers to show product info and attributes picked per locale, falling back to
 * the product's own keys, with an explicit locale argument taking over from the device one.
 */
package com.misarel.gsp.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import com.misarel.gsp.android.GspHost;
import com.misarel.gsp.android.GspLocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DynamicConfigTest extends GspHost {

    /** Going to background and back makes the config timer fetch again. */
    private void backgroundAndBack() {
        launchGame();
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        launchGame();
    }

    @Test
    public void newerRemoteConfigReplacesPersistsAndWinsAtTheNextStart() throws Exception {
        // The request sends version 1, and this config carries version "2", so it counts as newer
        // and is taken.
        startBackend().putConfig("gsp", "{\"version\":\"2\",\"notification.is_open\":\"false\",\"notice\":\"v2\"}");
        backgroundAndBack();
        // The fetch runs off the main thread, so the test waits until the new notice is visible.
        idleUntil(() -> "v2".equals(GspDynamicConfigManager.getInstance().getAttribute("notice")));
        // Nothing listens for https: the config came through the http fallback.
        assertTrue(backend.received().contains("GET /gsp/config?appId=1001&version=1&platform=googleplay "));
        assertTrue(GspLocalStorage.getStringValueByKey(app(), GspLocalStorage.KEY.gsp_config_info).contains("v2"));

        // The backend is stopped and cleared so that after the restart only the persisted config
        // can supply "v2".
        backend.stop();
        backend = null;
        restartApp();
        assertEquals("v2", GspDynamicConfigManager.getInstance().getAttribute("notice"));
    }

    @Test
    public void brokenRemoteConfigLeavesTheOldOne() throws Exception {
        // Unlike the accepted config, version is a JSON number here; the test expects the whole
        // config to be rejected.
        startBackend().putConfig("gsp", "{\"version\":3,\"notice\":\"broken\"}");
        backgroundAndBack();
        idleUntil(() -> backend.received().toString().contains("GET /gsp/config"));
        // Gives the rejected response time to be handled before checking that nothing changed.
        Thread.sleep(300);
        assertEquals("Welcome", GspDynamicConfigManager.getInstance().getAttribute("notice"));
        // Nothing is persisted for the rejected config.
        assertEquals("", GspLocalStorage.getStringValueByKey(app(), GspLocalStorage.KEY.gsp_config_info));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void productsAndAttributesFollowTheLocale() {
        PaymentDynamicConfigManager payment = PaymentDynamicConfigManager.getInstance();
        assertEquals("100 金幣", payment.getProductInfo(53, "coins_100", "name"));
        assertEquals("TWD", payment.getProductInfo(53, "coins_100", "currency"));
        // keys that the locale does not translate come from the product itself
        assertEquals("gameCoin", payment.getProductInfo(53, "coins_100", "googleplay.type"));
        // The five-argument form names a locale, en_US here, which takes over from the device's
        // zh-rTW.
        assertEquals("100 Coins", payment.getProductInfo(53, "coins_100", "name", "en_US"));
        assertEquals("USD", payment.getProductInfo(53, "vip_month", "currency"));
        assertEquals("Google Play 商店", payment.getAttribute(53, "name"));
        // An unknown product and an unknown channel id (54) both give null rather than throwing.
        assertNull(payment.getProductInfo(53, "no_such_product", "name"));
        assertNull(payment.getProductInfo(54, "coins_100", "name"));
        assertEquals("Welcome", GspDynamicConfigManager.getInstance().getAttribute("notice"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void attributesPreferTheLocaleVariant() {
        // zh-rCN has its own variant of notice, while zh-rTW above gets the default "Welcome".
        assertEquals("欢迎", GspDynamicConfigManager.getInstance().getAttribute("notice"));
    }
}
