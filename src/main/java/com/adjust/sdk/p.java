package com.adjust.sdk;

import d.b.d_2;

class p implements Runnable {
    final ActivityHandler c;
    final String a;
    final d_2 b;

    p(ActivityHandler activityHandler, String source, d_2 revenue) {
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
