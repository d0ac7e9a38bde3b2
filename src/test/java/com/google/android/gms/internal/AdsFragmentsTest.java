/*
 * Robolectric tests for kI, lI, II and BI, checked only through what they report. Running lI is
 * expected to pass code 1 to the listener set on kI, to do nothing without one, and to log "Could
 * not notify onAdFailedToLoad event." under tag Ads when the listener throws. II is expected to
 * write to preferences only the flags added through a whose first argument is 1, taking JSON
 * values over defaults, and to list the non-null values added through b and c.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsFragmentsTest {

    @Test
    public void listenerHearsTheFailedLoad() {
        final List<Integer> codes = new ArrayList<>();
        kI holder = new kI();
        // The first run, with no listener set, is expected to record nothing and not fail.
        new lI(holder).run();
        holder.a = codes::add;
        new lI(holder).run();
        assertEquals(Arrays.asList(1), codes);

        holder.a = code -> {
            // The run is expected to catch this RemoteException and log it rather than throw it
            // out of the test.
            throw new RemoteException("gone");
        };
        new lI(holder).run();
        assertEquals("Could not notify onAdFailedToLoad event.", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void writesOnlySourceOneFlagsAndListsValues() throws Exception {
        II flags = new II();
        flags.a(new BI<>(1, "on", "d1"));
        flags.a(new BI<>(0, "off", "d2"));
        flags.a(new BI<>(1, "fallback", "d3"));
        flags.c(new BI<>(0, "c1", "third"));
        flags.b(new BI<>(0, "b1", "first"));
        // A null value, which the expected lists leave out.
        flags.b(new BI<String>(0, "b2", null));
        flags.b(new BI<>(0, "b3", "second"));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The JSON has values for on and off. off is expected to be skipped because its first
        // argument is 0, and fallback, which the JSON lacks, keeps its d3.
        flags.a(editor, 0, new JSONObject("{\"on\":\"json\",\"off\":\"json\"}"));
        editor.commit();
        // TreeMap sorts the keys, so the string comparison does not depend on map order.
        assertEquals("{fallback=d3, on=json}", new TreeMap<>(prefs.getAll()).toString());

        assertEquals(Arrays.asList("first", "second"), flags.a());
        // b() is expected to give the b values in insertion order, followed by the c value.
        assertEquals(Arrays.asList("first", "second", "third"), flags.b());
    }
}
