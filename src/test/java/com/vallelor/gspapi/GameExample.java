package com.vallelor.gspapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import c.b.a.a.UnpaidStore;

import com.misarel.gsp.android.GspHost;
import com.misarel.gsp.android.googleplay.GoogleplayPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: a Unity game's part under Robolectric, against the backend stand-in. Run it with
 * mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample extends GspHost {

    @Test
    public void play() throws Exception {
        startBackend();
        listenToGame();
        Activity game = launchGame();
        bindStore(new UnpaidStore());

        GSPAPI.setPayCallback("Shop", "OnPayResult");
        GSPAPI.initDc();
        // Runs what is queued on the main looper, so any work initDc posted there is done before
        // the user id changes.
        shadowOf(Looper.getMainLooper()).idle();
        GSPAPI.changeUserId("player-42", "{}");
        GSPAPI.setGameLevel("5");
        GSPAPI.dc("[\"_ac_type\",\"game_install\"]", null);
        GSPAPI.dc("[\"_ac_type\",\"lvl_up\",\"lv1\",\"4\",\"lv2\",\"5\"]", "[\"reason\",\"boss\"]");
        System.out.println("getMacAddr: " + GSPAPI.getMacAddr());

        GSPAPI.callPay("coins_100", "chest");
        openPayScreen(game, 1);
        GSPAPI.callPay(53, "vip_month", "vip");
        openPayScreen(game, 2);

        // The split gives 3 parts only when "/cancel/" appears twice among the logged requests; at
        // least 3 DC events must also have arrived.
        idleUntil(() -> backend.events().size() >= 3
                && backend.received().toString().split("/cancel/").length == 3);
        System.out.println("The backend stand-in received:");
        for (String request : backend.received()) {
            System.out.println("  " + request);
        }
        System.out.println("DC events at the collector:");
        for (Object event : backend.events()) {
            System.out.println("  " + event);
        }
    }

    /** Opens the pay screen that the SDK starts, as Android would, and waits for the game's answer. */
    private void openPayScreen(Activity game, int answers) throws Exception {
        idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the second call waits for a new pay
        // request instead of reusing the first.
        Robolectric.buildActivity(GoogleplayPayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The count is cumulative: 1 after the first purchase and 2 after the second.
        idleUntil(() -> unityMessages.size() == answers);
    }
}
