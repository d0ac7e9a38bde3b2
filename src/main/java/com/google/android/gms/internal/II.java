/*
 * Collects BI keys into three lists, filled in call order by a(BI), b(BI) and c(BI). a() looks up
 * each key of the second list through eH.f().a and keeps the non-null results, and b() appends the
 * results for the third list. The three-argument a walks the first list and passes the editor to
 * each key whose b() returns 1.
 */
package com.google.android.gms.internal;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@K
public final class II {
    private final Collection<BI<?>> a = new ArrayList<>();
    private final Collection<BI<String>> b = new ArrayList<>();
    private final Collection<BI<String>> c = new ArrayList<>();

    public final List<String> a() {
        List<String> stringValues = new ArrayList<>();
        for (BI<String> key : this.b) {
            String str = eH.f().a(key);
            if (str != null) {
                stringValues.add(str);
            }
        }
        return stringValues;
    }

    public final void a(SharedPreferences.Editor editor, int type, org.json.JSONObject json) {
        for (BI<?> preferenceKey : this.a) {
            if (preferenceKey.b() == 1) {
                ((BI) preferenceKey).a(editor, preferenceKey.a(json));
            }
        }
    }

    public final void a(BI key) {
        this.a.add(key);
    }

    public final List<String> b() {
        // a() returns a new list, so appending here shares no state, and results from the second
        // list always come before those from the third.
        List<String> stringValues = a();
        for (BI<String> key : this.c) {
            String str = eH.f().a(key);
            if (str != null) {
                stringValues.add(str);
            }
        }
        return stringValues;
    }

    public final void b(BI<String> key) {
        this.b.add(key);
    }

    public final void c(BI<String> key) {
        this.c.add(key);
    }
}
