package com.misarel.gsp.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import backend.BackendStandIn;

import com.misarel.gsp.android.utils.ContextUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part in tests, as Android and the Unity game would do it: the backend stand-in, the
 * game's launch activity, the store bound for the billing intent, the main looper run until work
 * arrives, and the messages that reach UnityPlayer.UnitySendMessage.
 */
public abstract class GspHost {
    private static final PrintStream console = System.out;
    protected final List<String> unityMessages = Collections.synchronizedList(new ArrayList<String>());
    protected BackendStandIn backend;

    @After
    public void resetHost() {
        if (backend != null) {
            backend.stop();
        }
        System.setOut(console);
        BasicEnvironment.instance = null;
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's next start in this process. */
    protected void restartApp() {
        BasicEnvironment.instance = null;
        app().onCreate();
    }

    /** Starts the backend with the payment catalog the app ships. */
    protected BackendStandIn startBackend() throws Exception {
        backend = new BackendStandIn(app().getString(R.string.gsp_notification_key));
        backend.putConfig("payment", ContextUtils.getResDataToString(app(), R.raw.payment_dynamic_config));
        return backend;
    }

    protected Activity launchGame() {
        return Robolectric.buildActivity(UnityPlayerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    protected void bindStore(IBinder store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "Store"), store);
    }

    /** Collects the UnitySendMessage lines that the game receives. */
    protected void listenToGame() {
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                console.write(b);
                if (b != '\n') {
                    line.append((char) b);
                } else {
                    if (line.toString().startsWith("UnitySendMessage ")) {
                        unityMessages.add(line.toString());
                    }
                    line.setLength(0);
                }
            }
        }, true));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
