/*
 * Runs the payment flow against a local backend. startGame starts the backend if needed, launches
 * the game, binds a billing store, sets the pay callback and optionally sets a user. callPay opens
 * GoogleplayPayActivity, whose intent carries the orderId, and the outcome reaches the game as a
 * single UnitySendMessage line read by gameMessage(). Other tests cover calls that fail before an
 * order exists, the supplement checker settling stored orders, https failures not being retried in
 * cleartext, the mapping of state and result codes, and the limits of LocalOrderStorage.
 */
package com.misarel.gsp.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import backend.BackendStandIn;
import c.b.a.a.InAppBillingService;
import c.b.a.a.UnpaidStore;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.GspHost;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.exception.GspConfigurationError;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.misarel.gsp.android.googleplay.GoogleplayPayActivity;
import com.misarel.gsp.android.googleplay.Sdk;
import com.sun.net.httpserver.HttpServer;
import com.vallelor.gspapi.GSPAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends GspHost {

    /** A store whose buyer pays: set up by this test alone. */
    static class PaidStore extends UnpaidStore {
        /**
         * Purchase tokens passed to consumePurchase, in call order.
         */
        final List<String> consumed = new ArrayList<String>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                    GspEnvironment.getInstance().getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            consumed.add(purchaseToken);
            return 0;
        }
    }

    private Activity game;

    private void startGame(InAppBillingService.Stub store, String userId) throws Exception {
        // The supplement test starts the backend itself before storing orders, so it is only
        // started here when missing.
        if (backend == null) {
            startBackend();
        }
        listenToGame();
        game = launchGame();
        bindStore(store);
        GSPAPI.setPayCallback("Shop", "OnPay");
        GSPAPI.initDc();
        // Drains the main looper so that posted setup work finishes before a user is set.
        shadowOf(Looper.getMainLooper()).idle();
        if (userId != null) {
            GSPAPI.changeUserId(userId, "");
        }
    }

    private GoogleplayPayActivity openPayActivity() throws Exception {
        // The pay activity starts asynchronously, so the test waits until the game has a started
        // activity before taking it.
        idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent pay = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(GoogleplayPayActivity.class, pay).setup().get();
    }

    private JSONObject gameMessage() throws Exception {
        // Exactly one message is expected; the prefix names the Shop object and OnPay method given
        // to setPayCallback, and the rest of the line is JSON.
        idleUntil(() -> unityMessages.size() == 1);
        String line = unityMessages.get(0);
        assertTrue(line, line.startsWith("UnitySendMessage Shop.OnPay "));
        return new JSONObject(line.substring("UnitySendMessage Shop.OnPay ".length()));
    }

    @Test
    public void unpaidStoreAbortsThePayAndTheOrderIsCancelled() throws Exception {
        startGame(new UnpaidStore(), "u1");
        GSPAPI.callPay("coins_100", "extend-1");
        // UnpaidStore gives no buy intent, so the pay aborts; the order id read from the pay
        // activity's intent must match the one in the game's message.
        String orderId = openPayActivity().getIntent().getStringExtra("orderId");

        JSONObject message = gameMessage();
        assertEquals("abort", message.getString("result"));
        assertEquals(orderId, message.getString("orderId"));
        // The cancellation reaches the backend on its own schedule, so the test waits for it.
        idleUntil(() -> backend.order(orderId).state == BackendStandIn.STATE_CANCELLED);
        assertEquals("coins_100", backend.order(orderId).product);
        assertEquals("u1", backend.order(orderId).user);
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        PaidStore store = new PaidStore();
        startGame(store, "u2");
        GSPAPI.callPay(53, "coins_100", "");
        GoogleplayPayActivity payActivity = openPayActivity();
        String orderId = payActivity.getIntent().getStringExtra("orderId");
        // A purchase result in the store's format: developerPayload carries the SDK's orderId and
        // purchaseToken is the token that must be consumed.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("orderId", "GPA.1").put("productId", "coins_100")
                        .put("developerPayload", orderId).put("purchaseToken", "token-1").toString())
                .putExtra("INAPP_DATA_SIGNATURE", "signature");
        // The result is delivered with the SDK's own request code so that the activity handles it
        // as its purchase.
        shadowOf(payActivity).callOnActivityResult(Sdk.getInstance().getRequestCode(), Activity.RESULT_OK, result);

        JSONObject message = gameMessage();
        assertEquals("success", message.getString("result"));
        assertEquals(orderId, message.getString("orderId"));
        assertEquals(BackendStandIn.STATE_PAID, backend.order(orderId).state);
        // Consumption happens exactly once, with the token from the result.
        assertEquals(Arrays.asList("token-1"), store.consumed);
    }

    @Test
    public void payCallsThatCannotStartFail() throws Exception {
        // No user is set, so the pay fails before any /init/ request is sent.
        startGame(new UnpaidStore(), null);
        GSPAPI.callPay("coins_100", "");
        assertEquals("failure", gameMessage().getString("result"));
        for (String request : backend.received()) {
            assertFalse(request, request.contains("/init/"));
        }

        unityMessages.clear();
        GSPAPI.changeUserId("u3", "");
        // Channel 99 is not configured, and the message names the id.
        GSPAPI.callPay(99, "coins_100", "");
        assertEquals("Payment channel not found:99", gameMessage().getString("message"));

        GspBridge bridge = GspEnvironment.getInstance().getBridge();
        Field channels = GspBridge.class.getDeclaredField("paymentChannels");
        channels.setAccessible(true);
        ((Map<Integer, PaymentChannel>) channels.get(bridge)).put(54, bridge.getPaymentChannel(53));
        try {
            GSPAPI.callPay("coins_100", "");
            fail("two channels need a channel id");
        } catch (GspConfigurationError expected) {
        }
    }

    @Test
    public void supplementCheckerReportsOrdersPaidLaterAndDropsSettledOnes() throws Exception {
        startBackend();
        GspEnvironment.getInstance().changeGameUserId("u4", "role");
        String host = app().getString(com.misarel.gsp.android.R.string.gsp_payment_host);
        Map<String, String> form = new HashMap<String, String>();
        form.put("product_id", "coins_100");
        // Three orders are created on the backend and stored locally in the supplier-issue state;
        // the backend then marks the first paid and the second cancelled, and the third stays as
        // it is.
        String[] ids = new String[3];
        LocalOrderStorage storage = new LocalOrderStorage(app(), 53);
        for (int i = 0; i < 3; i++) {
            ids[i] = AppOrderId.fromJson(GspPaymentSdk.getInstance().sendPaymentInitRequest(host, 53, form)).getOrderId();
            storage.add(ids[i], "session", "coins_100", null, null);
            storage.updateState(ids[i], OrderInitInfo.STATE_SUPPLIER_ISSUE);
        }
        backend.order(ids[0]).state = BackendStandIn.STATE_PAID;
        backend.order(ids[1]).state = BackendStandIn.STATE_CANCELLED;
        startGame(new UnpaidStore(), "u4");

        // The check timer is run directly instead of waiting for its schedule.
        GspEnvironment.getInstance().getBridge().getPaymentChannel(53).getPaymentCheckTimer().run();
        JSONObject message = gameMessage();
        assertEquals("success", message.getString("result"));
        assertEquals(ids[0], message.getString("orderId"));
        // The paid and cancelled orders are removed locally, so only the unsettled third one
        // remains.
        assertEquals(new ArrayList<String>(Arrays.asList(ids[2])),
                new ArrayList<String>(new LocalOrderStorage(app(), 53).getAll().keySet()));
    }

    @Test
    public void checksAndPaysThatFailOverHttpsAreNotSentInCleartextAndAFailedCheckKeepsTheOrder() throws Exception {
        startGame(new UnpaidStore(), "u5");
        PaymentChannel channel = GspEnvironment.getInstance().getBridge().getPaymentChannel(53);
        String http = channel.paymentHost;
        // An https host that cannot be reached; both calls must throw IOException.
        channel.paymentHost = "https://127.0.0.1:18443/payment/";
        try {
            channel.sendPaymentCheckRequestForMakePayment("o1");
            fail("the check went out in cleartext");
        } catch (IOException expected) {
        }
        try {
            channel.sendPaymentRequestToGspPaymentServer(new HashMap<String, String>());
            fail("the pay went out in cleartext");
        } catch (IOException expected) {
        }
        // Neither call may have been retried over the backend's plain http.
        for (String request : backend.received()) {
            assertFalse(request, request.contains("/check") || request.contains("/pay/"));
        }

        // a payment server that cannot tell the order's state just now
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            // Every request gets a failure result with the message busy.
            byte[] answer = "{\"result\":\"failure\",\"message\":\"busy\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        try {
            channel.paymentHost = "http://127.0.0.1:" + busy.getAddress().getPort() + "/payment/";
            channel.localOrderStorage.add("o2", "session", "coins_100", null, null);
            // A failed check must report pending to the game and keep o2 stored for a later check.
            channel.checkPaymentStatusForMakePayment("o2");
            assertEquals("pending", gameMessage().getString("result"));
            assertTrue(channel.localOrderStorage.getAll().containsKey("o2"));
        } finally {
            busy.stop(0);
            // Restores the backend's host for the steps that follow.
            channel.paymentHost = http;
        }
    }

    @Test
    public void ordersStatesAndResultCodesFollowTheirRules() throws Exception {
        // paymentResultFromString is private and static, hence the reflection and the null target.
        Method fromString = PaymentChannel.class.getDeclaredMethod("paymentResultFromString", String.class);
        fromString.setAccessible(true);
        // Pairs of server state string and expected status; "2" has no mapping of its own and
        // gives UNKNOWN.
        Object[][] states = {{"0", OrderStatus.INIT}, {"3", OrderStatus.SUCCESS}, {"7", OrderStatus.CHARGE_BACK},
                {"1", OrderStatus.GAME_SERVER_FAILURE}, {"8", OrderStatus.FRAUD}, {"16", OrderStatus.CANCELLED},
                {"2", OrderStatus.UNKNOWN}};
        for (Object[] state : states) {
            assertEquals(state[0].toString(), state[1], fromString.invoke(null, state[0]));
        }
        assertEquals(GspErrorCode.SUCCESS, ResultCode.errorCodeFromResultCode(ResultCode.SUCCESS));
        assertEquals(GspErrorCode.TRANSACTION_INVALID_ARGUMENT, ResultCode.errorCodeFromResultCode(ResultCode.INVALID_ARGUMENT));
        assertEquals(GspErrorCode.TRANSACTION_NO_ORDER, ResultCode.errorCodeFromResultCode(ResultCode.NO_ORDER));
        assertEquals(GspErrorCode.TRANSACTION_DUPLICATED_ORDER, ResultCode.errorCodeFromResultCode(ResultCode.DUPLICATED_ORDER));
        assertEquals(GspErrorCode.TRANSACTION_VERIFY_FAILURE, ResultCode.errorCodeFromResultCode(ResultCode.VERIFY_FAILURE));
        assertEquals(GspErrorCode.TRANSACTION_GAME_SERVER_ERROR, ResultCode.errorCodeFromResultCode(ResultCode.GAME_SERVER_ERROR));
        // Any result code with no mapping, such as 99, gives TRANSACTION_UNKNOWN.
        assertEquals(GspErrorCode.TRANSACTION_UNKNOWN, ResultCode.errorCodeFromResultCode(99));
    }

    @Test
    public void localOrderStorageKeepsFiftyOrdersAndDropsWeekOldOnes() {
        LocalOrderStorage storage = new LocalOrderStorage(app(), 7);
        // 51 adds to a store that keeps 50: the oldest, order1, is evicted.
        for (int i = 1; i <= 51; i++) {
            storage.add("order" + i, "session", "coins_100", null, null);
        }
        Map<String, OrderInitInfo> all = storage.getAll();
        assertEquals(50, all.size());
        assertFalse(all.containsKey("order1"));

        org.json.simple.JSONObject stored = new org.json.simple.JSONObject();
        // Eight days in milliseconds: 8 × 24 × 3600 × 1000 = 691,200,000; the 1000L literal makes
        // the last multiplication long.
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        stored.put("old", new OrderInitInfo(1, eightDaysAgo, "s", "coins_100", null, null).toJSONObject());
        // Writes straight into the preferences file that the storage for channel 8 reads, under
        // the key orders.
        app().getSharedPreferences("init_orders_8", 0).edit().putString("orders", stored.toJSONString()).commit();
        LocalOrderStorage old = new LocalOrderStorage(app(), 8);
        // Loading keeps the old order; it is dropped only once clearTimeoutMessages runs.
        assertEquals(1, old.getAll().size());
        old.clearTimeoutMessages();
        assertTrue(old.getAll().isEmpty());
    }
}
