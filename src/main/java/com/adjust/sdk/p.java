/*
 * Defers an ad revenue report: the source and revenue JSON given at construction are passed to the
 * handler's trackAdRevenueI when run executes.
 */
package com.adjust.sdk;

import org.json.JSONObject;

class p implements Runnable {
    final ActivityHandler activityHandler;
    final String source;
    final JSONObject revenue;

    p(ActivityHandler activityHandler, String source, JSONObject revenue) {
        this.activityHandler = activityHandler;
        this.source = source;
        this.revenue = revenue;
    }

    @Override
    public void run() {
        activityHandler.trackAdRevenueI(source, revenue);
    }
}
