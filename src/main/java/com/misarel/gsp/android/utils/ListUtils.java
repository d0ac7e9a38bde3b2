package com.misarel.gsp.android.utils;

import java.util.HashMap;
import java.util.Map;

public class ListUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A new map with the same entries; null stays null.
     */
    public static Map<String, String> copy(Map<String, String> map) {
        return map == null ? null : new HashMap<String, String>(map);
    }
}
