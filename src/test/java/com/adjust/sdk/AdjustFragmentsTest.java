/*
 * Robolectric tests that run ua and p against real preference storage. The click handler's
 * sendSdkClick is overridden to record "raw_referrer@click_time" instead of sending anything. The
 * tests expect ua to send only entries flagged 0, to flip them to 1 and save the array in a single
 * preference write, and to stop without saving at a malformed entry. They expect p to hand its
 * source and JSON to ActivityHandler.trackAdRevenueI.
 */
package com.adjust.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdjustFragmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records clicks as referrer@time, in the order sendSdkClick is called.
     */
    private final List<String> sent = new ArrayList<>();
    // Held here, as the SDK's own handler is, since the click handler keeps only a weak reference.
    private final ActivityHandler handler = new ActivityHandler(context);
    /**
     * The override keeps the test off the network and lets the asserts read what would have been
     * sent.
     */
    private final SdkClickHandler clicks = new SdkClickHandler(handler) {
        @Override
        public void sendSdkClick(ActivityPackage sdkClick) {
            sent.add(sdkClick.getParameters().get("raw_referrer") + "@" + sdkClick.getParameters().get("click_time"));
        }
    };

    @Test
    public void sendsUnsentReferrersAndSavesTheFlagsOnce() throws Exception {
        SharedPreferencesManager store = new SharedPreferencesManager(context);
        // r1 and r3 are flagged 0, r2 is flagged 1, and r4 has no flag; only r1 and r3 are
        // expected to go out.
        store.saveRawReferrerArray(new JSONArray("[[\"r1\",100,0],[\"r2\",200,1],[\"r3\",300,0],[\"r4\",400]]"));
        final int[] saves = {0};
        // Counts changes to the adjust_preferences file, to prove the flags are saved in one
        // write. The local variable keeps the listener reachable while the test runs.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> saves[0]++;
        context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(listener);

        new ua(clicks).run();
        assertEquals("[r1@100, r3@300]", sent.toString());
        // r2 keeps its 1 and r4 stays without a flag; only the sent entries change.
        assertEquals("[[\"r1\",100,1],[\"r2\",200,1],[\"r3\",300,1],[\"r4\",400]]", store.getRawReferrerArray().toString());
        assertEquals(1, saves[0]);

        // A second run finds nothing flagged 0, so it is expected to add no clicks and no write.
        new ua(clicks).run();
        assertEquals(2, sent.size());
        assertEquals(1, saves[0]);
    }

    @Test
    public void badEntryStopsTheRunWithoutSaving() throws Exception {
        SharedPreferencesManager store = new SharedPreferencesManager(context);
        // r1 is valid, followed by a bare string where an array belongs.
        store.saveRawReferrerArray(new JSONArray("[[\"r1\",100,0],\"junk\"]"));
        new ua(clicks).run();
        assertEquals("[r1@100]", sent.toString());
        // r1 was sent, yet it stays flagged 0 because the run stopped before saving.
        assertEquals("[[\"r1\",100,0],\"junk\"]", store.getRawReferrerArray().toString());
    }

    @Test
    public void adRevenueGoesToTheActivityHandler() throws Exception {
        final Object[] got = new Object[2];
        JSONObject revenue = new JSONObject("{\"revenue\":0.5}");
        // The anonymous subclass captures the arguments instead of tracking revenue.
        new p(new ActivityHandler(context) {
            @Override
            public void trackAdRevenueI(String source, JSONObject adRevenueJson) {
                got[0] = source;
                got[1] = adRevenueJson;
            }
        }, "applovin_max", revenue).run();
        assertEquals("applovin_max", got[0]);
        // assertSame requires the very JSONObject passed to p, not an equal copy.
        assertSame(revenue, got[1]);
    }
}
