package com.adjust.sdk;

import org.json.JSONObject;

class p implements Runnable {
    final ActivityHandler c;
    final String a;
    final JSONObject b;

    p(ActivityHandler activityHandler, String source, JSONObject revenue) {
        this.c = activityHandler;
        this.a = source;
        this.b = revenue;
    }

    @Override
    public void run() {
        // Runs the tracking call on whichever thread executes this task.
        c.trackAdRevenueI(a, b);
    }
}
