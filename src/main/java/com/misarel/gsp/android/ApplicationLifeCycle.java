/*
 * Tracks activity and app-level lifecycle by registering itself with the Application for activity
 * and component callbacks. Every activity callback except save-instance-state goes to each
 * ActivityEventListener with a matching ActivityState. Memory trims at hidden or background levels
 * mark the app as backgrounded and fire onBackground once. The next resumed activity clears the
 * mark and fires onResume before its own Resume event. The shared instance is the one held by
 * BasicEnvironment.
 */
package com.misarel.gsp.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ApplicationLifeCycle implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {

    public static enum ActivityState {
        Create, Resume, Pause, Destory, Start, Stop
    };

    public static interface ActivityEventListener {
        void onStateChanged(Activity activity, ActivityState state, Bundle savedInstanceState);
    }

    public static interface ApplicationEventListener {

        public void onResume();

        public void onBackground();
    }

    private static final String TAG = "ApplicationLifeCycle";
    /**
     * Stops duplicate notifications: several qualifying trim levels can arrive during one
     * background stay, but only the first fires onBackground.
     */
    private boolean isBackground = false;
    /**
     * Concurrent queues let listeners be added from another thread, or from inside a callback,
     * while a dispatch loop iterates, without ConcurrentModificationException.
     */
    private Queue<ApplicationEventListener> appEventListeners = new ConcurrentLinkedQueue<ApplicationEventListener>();
    private Queue<ActivityEventListener> activityEventListeners = new ConcurrentLinkedQueue<ApplicationLifeCycle.ActivityEventListener>();

    private static final long DC_TIMER_PERIOD = 300000; // 5 * 60 * 1000;
    public ApplicationLifeCycle(BasicEnvironment environment) {
        Application application = environment.getApplication();
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }


    /**
     * Returns null when the environment was set up below API 14, and BasicEnvironment.getInstance
     * throws RuntimeException if no environment exists yet.
     */
    public static ApplicationLifeCycle getInstance(){
        return BasicEnvironment.getInstance().getApplicationLifeCycle();
    }

    /**
     * Treats an activity as the launch one when its intent action is ACTION_MAIN; a null action
     * compares false rather than throwing.
     */
    public static boolean isLaunchActivity(Activity activity){
    	String action = activity.getIntent().getAction();
    	Log.i(TAG, "getIntent:"+action);
    	return Intent.ACTION_MAIN.equals(action);
    }

    public void addActivityEventListener(ActivityEventListener listener){
        activityEventListeners.add(listener);
    }

    public void addApplicationEventListener(ApplicationEventListener listener) {
        appEventListeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
        Log.d(TAG, String.format("%s%d", "onTrimMemory,level:", level));
        // TRIM_MEMORY_RUNNING_* levels are ignored, so only trims sent once the UI is hidden or
        // the process sits on the background list count as going to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            if (!isBackground) {
                isBackground = true;
                for (ApplicationEventListener listener : appEventListeners) {
                    listener.onBackground();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Create, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Destory, null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Pause, null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Example: after a TRIM_MEMORY_UI_HIDDEN trim, the first onActivityResumed fires onResume
        // on all app listeners, and later resumes skip it until another trim sets the flag.
        if (isBackground) {
            Log.d(TAG, "resumed from background");
            isBackground = false;
            for (ApplicationEventListener listener : appEventListeners) {
                listener.onResume();
            }
        }
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Resume, null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Start, null);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onStateChanged(activity, ActivityState.Stop, null);
        }

    }
}
