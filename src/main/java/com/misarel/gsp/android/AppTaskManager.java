/*
 * Runs a factory-made TimerTask on a given Timer and pauses it while the app is in the background.
 * schdule starts a task only when none is active. When one is active, cancel can run it once more,
 * then cancels it, drops it and purges the timer, so the two calls alternate.
 * addApplicationEventListener hooks cancel to onBackground and schdule to onResume, on API 14 and
 * above only.
 */
package com.misarel.gsp.android;

import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;

public class AppTaskManager {
    private Timer timer;
    private TimerTask task;
    private TaskFactory factory;
    private boolean executeOnCancel;
    private long start;
    private long period;

    public interface TaskFactory {
        TimerTask createTask();
    }

    public AppTaskManager(Timer timer, TaskFactory factory, long start, long period, boolean executeOnCancel) {
        this.timer = timer;
        this.factory = factory;
        this.start = start;
        this.period = period;
        this.executeOnCancel = executeOnCancel;

    }

    public void addApplicationEventListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ApplicationLifeCycle.getInstance().addApplicationEventListener(new ApplicationLifeCycle.ApplicationEventListener() {

                @Override
                public void onBackground() {
                    cancel();
                }

                @Override
                public void onResume() {
                    schdule();
                }
            });
        }
    }

    public void cancel() {
        if (task != null) {
            if(executeOnCancel){
                task.run();
            }
            task.cancel();
            task = null;
            timer.purge();
        }
    }

    public void schdule() {
        if (task == null) {
            // A new task is built each time because a cancelled TimerTask cannot be scheduled
            // again; Timer.schedule would throw IllegalStateException.
            task = factory.createTask();
            timer.schedule(task, start, period);
        }
    }

}
