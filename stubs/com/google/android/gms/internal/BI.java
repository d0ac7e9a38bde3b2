package com.google.android.gms.internal;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for a Google Mobile Ads flag: its source (b()), name and default value; it reads its
 * value from a JSON config and writes it to preferences.
 */
public class BI<T> {
    private final int source;
    private final String name;
    private final T defaultValue;

    public BI(int source, String name, T defaultValue) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final int b() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public final T a(JSONObject json) {
        return json.has(name) ? (T) json.opt(name) : defaultValue;
    }

    public final void a(SharedPreferences.Editor editor, T value) {
        editor.putString(name, String.valueOf(value));
    }

    final T c() {
        return defaultValue;
    }
}
