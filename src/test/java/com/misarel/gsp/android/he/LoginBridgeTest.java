/*
 * Exercises the login bridge the way a game uses it. initGame registers a callback that writes one
 * line per event into game and then runs init; each test drives login, switchAccount or exit and
 * drains the main looper with idle() before reading game. signIns() reads what the sign-in
 * platforms log under their tag, so the tests can compare ids and the order of logins and logouts.
 * Other tests check that a second registration adds no supplement checker thread, and that init
 * throws when a platform's class-name resource is empty.
 */
package com.misarel.gsp.android.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.GspHost;
import com.misarel.gsp.android.R;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.bridge.GspBridgeCallback;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.vallelor.gspapi.GSPAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest extends GspHost {
    /**
     * One line per callback event, such as "login <id> <token> <name>"; callbacks that add no line
     * are not counted.
     */
    private final List<String> game = new ArrayList<String>();
    private GspBridge bridge;

    /** The game's side as ActivityUtil.initPay joins it, with a callback that notes each event. */
    private void initGame(final Activity activity) {
        bridge = GspEnvironment.getInstance().getBridge();
        bridge.registerCallback(activity, new GspBridgeCallback() {
            public void onLoginSuccess(String id, String token, String name) { game.add("login " + id + " " + token + " " + name); }
            public void onLoginFailure() { game.add("loginFailure"); }
            public void onLoginAbort() { game.add("loginAbort"); }
            public void onRefreshToken(String id, String token, String name) { }
            public void onLogoutSuccess() { game.add("logout"); }
            public void onLogoutFailure() { }
            public void onSDKExit(boolean finish) { game.add("sdkExit"); }
            public void onNoSDKExit() { game.add("noSdkExit"); }
            public void onPaySuccess(String orderId) { }
            public void onPayAbort(String orderId) { }
            public void onPayPending(String orderId) { }
            public void onPayFailure(GspErrorCode code, String orderId, String message) { }
            public String[] getData(int[] keys) { return new String[0]; }
            // Callbacks are posted to the activity's UI thread, so nothing reaches game until the
            // main looper is idled.
            public void postToGameThread(Runnable runnable) { activity.runOnUiThread(runnable); }
        });
        bridge.init();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> signIns() {
        List<String> lines = new ArrayList<String>();
        // Each platform logs one line per sign-in action under this tag, such as "google login
        // <id> ..." or "google logout".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SignInStandIn")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void loginByNameReachesTheGameWithIdsPrefixedByThePlatform() {
        initGame(launchGame());
        bridge.login("facebook");
        idle();
        assertEquals(1, game.size());
        // The game line splits into the word login, the id, the token and the name.
        String[] parts = game.get(0).split(" ");
        assertEquals("login", parts[0]);
        // The id is the platform name, a colon and the third word of the sign-in log line, for
        // example "facebook:<id>".
        assertEquals("facebook:" + signIns().get(0).split(" ")[2], parts[1]);
        assertTrue(parts[2].startsWith("facebook:"));
        // The reported name is the platform's display name, not the sign-in id.
        assertEquals("Facebook", parts[3]);
    }

    @Test
    public void loginWithoutNameOffersOneButtonPerPlatformAndTheClickedOneLogsIn() {
        initGame(launchGame());
        // With no platform given, a dialog offers one button per platform, tagged by name in the
        // order google then facebook; the game hears nothing until one is clicked.
        bridge.login();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup buttons = dialog.findViewById(R.id.layoutButtons);
        assertEquals(2, buttons.getChildCount());
        assertEquals("google", buttons.getChildAt(0).getTag());
        assertEquals("facebook", buttons.getChildAt(1).getTag());
        assertTrue(game.isEmpty());

        buttons.getChildAt(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, game.size());
        assertTrue(game.get(0).startsWith("login google:"));
        // switchAccount logs out of the platform that was used, which shows up as the second
        // sign-in line.
        bridge.switchAccount();
        idle();
        assertEquals("google logout", signIns().get(1));
    }

    @Test
    public void loginIsRefusedWhileLoggedInAndForAnUnknownPlatform() {
        initGame(launchGame());
        // An unknown platform fails at once; "google" then succeeds, and "facebook" while logged
        // in fails, so game holds failure, login and failure, with only one sign-in logged.
        bridge.login("twitter");
        idle();
        assertEquals("loginFailure", game.get(0));
        bridge.login("google");
        bridge.login("facebook");
        idle();
        assertEquals(3, game.size());
        assertEquals("loginFailure", game.get(2));
        assertEquals(1, signIns().size());
    }

    @Test
    public void switchAccountLogsOutAndTheGameLogsInAgain() {
        launchGame();
        // No callback is registered here, only initDc; after the logout the same platform signs in
        // again, so the third log line repeats the first.
        GSPAPI.initDc();
        bridge = GspEnvironment.getInstance().getBridge();
        bridge.login("google");
        idle();
        bridge.switchAccount();
        idle();
        List<String> lines = signIns();
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith("google login "));
        assertEquals("google logout", lines.get(1));
        assertEquals(lines.get(0), lines.get(2));
    }

    private static Set<Thread> supplementCheckers() {
        Set<Thread> checkers = new HashSet<Thread>();
        // Threads are matched only by name, so any thread named PaymentSupplementChecker counts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("PaymentSupplementChecker")) {
                checkers.add(thread);
            }
        }
        return checkers;
    }

    @Test
    public void registeringAgainKeepsTheOneSupplementChecker() {
        initGame(launchGame());
        Set<Thread> before = supplementCheckers();
        initGame(launchGame());
        Set<Thread> added = supplementCheckers();
        // Only threads new since the first registration remain; a second registration must start
        // none.
        added.removeAll(before);
        assertTrue(added.isEmpty());
    }

    @Test
    public void exitWithoutSdkExitTellsTheGame() {
        initGame(launchGame());
        // With no SDK exit, exit reports noSdkExit and nothing else.
        bridge.exit();
        idle();
        assertEquals("[noSdkExit]", game.toString());
    }

    /** An activity whose settings name no class for the google platform. */
    public static class UnconfiguredGame extends Activity {
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapper is built once and cached, so every call returns the same Resources.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the google class name is blanked; every other string comes from the
                        // real resources.
                        return id == R.string.gsp_he_login_platform_google_class_name ? "" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void initFailsWhenAPlatformHasNoClass() {
        try {
            initGame(Robolectric.buildActivity(UnconfiguredGame.class).setup().get());
            fail("init must fail");
        } catch (RuntimeException expected) {
            // The log line ends right after "class:" because the configured name is empty.
            assertEquals("Unable to find login platform:google for class:",
                    ShadowLog.getLogsForTag("GspBridgeForHe").get(0).msg);
        }
    }
}
