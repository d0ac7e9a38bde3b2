/*
 * Serves the SDK's HTTP endpoints from one in-memory handler that the tests start and stop,
 * dispatching by path to config, payment, order-check, log, collector and push-registration
 * answers. A config is returned only when its stored version is higher than the one the query
 * sends; otherwise the answer is empty. Orders live in memory and move from init to paid or
 * cancelled; a pay call marks an order paid only when the purchase's developerPayload and
 * productId match it and its purchaseState is 0. Requests, collected events and accepted
 * registrations are recorded, and the accessors return copies; unknown paths get 404 and parsing
 * failures get 400.
 */
package backend;

import com.misarel.gsp.android.payment.ResultCode;
import com.misarel.gsp.android.utils.HttpUtils;
import com.misarel.gsp.android.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the SDK's servers, which cannot be reached here: one HTTP server on 127.0.0.1:18080
 * serving the paths that res/values and DcServerNode.QA1 name. It keeps configs (answered only to
 * an older version), the payment server's orders (init, pay with purchase verification, check,
 * cancel, tracks), the logcenter's and the DC collector's records, and push registrations whose
 * sign matches the push key.
 */
public class BackendStandIn implements HttpHandler {
    public static final int PORT = 18080;
    public static final int STATE_INIT = 0;
    public static final int STATE_PAID = 3;
    public static final int STATE_CANCELLED = 16;

    public static class Order {
        public final String id;
        public final String user;
        public final String product;
        public volatile int state = STATE_INIT;

        Order(String id, String user, String product) {
            this.id = id;
            this.user = user;
            this.product = product;
        }
    }

    private final HttpServer server;
    private final String pushKey;
    private final Map<String, JSONObject> configs = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());

    public BackendStandIn(String pushKey) throws IOException {
        this.pushKey = pushKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores the config of "gsp" or "payment"; its "version" attribute is a number text. */
    public void putConfig(String kind, String json) throws JSONException {
        configs.put(kind, new JSONObject(json));
    }

    public Order order(String id) {
        return orders.get(id);
    }

    /** Every request, as "METHOD uri body". */
    public List<String> received() {
        return new ArrayList<String>(received);
    }

    public List<JSONObject> events() {
        return new ArrayList<JSONObject>(events);
    }

    /** Accepted push registrations, as "app user token". */
    public List<String> registrations() {
        return new ArrayList<String>(registrations);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = rawQuery == null ? new HashMap<String, String>() : HttpUtils.parseQuery(rawQuery);
        InputStream body = exchange.getRequestBody();
        if ("deflate".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new InflaterInputStream(body);
        }
        String text = IOUtils.toString(body, "UTF-8");
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + text);
        Map<String, String> form = text.isEmpty() ? new HashMap<String, String>() : HttpUtils.parseQuery(text);
        String answer;
        try {
            if (path.equals("/gsp/config")) {
                answer = config("gsp", query);
            } else if (path.equals("/payment/service/config/client")) {
                answer = config("payment", query);
            } else if (path.startsWith("/payment/userpayment/v2/")) {
                answer = payment(path.substring("/payment/userpayment/v2/".length()).split("/"), query, form);
            } else if (path.equals("/payment/service/order/check")) {
                answer = check(query.get("orderIds"), query.get("userId"));
            } else if (path.equals("/payment/dc/t.png") || path.equals("/logcenter")) {
                answer = "";
            } else if (path.equals("/dc/collect")) {
                JSONArray batch = new JSONArray(form.get("_batch_value"));
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i));
                }
                answer = "{\"result\":\"success\"}";
            } else if (path.equals("/push/register")) {
                answer = register(form);
            } else {
                reply(exchange, 404, "not found");
                return;
            }
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e));
            return;
        }
        reply(exchange, 200, answer);
    }

    private String config(String kind, Map<String, String> query) {
        JSONObject config = configs.get(kind);
        if (config == null || Integer.parseInt(config.optString("version", "0")) <= Integer.parseInt(query.get("version"))) {
            return "";
        }
        return config.toString();
    }

    /** parts: platform, channel, 1, action, app, user. */
    private String payment(String[] parts, Map<String, String> query, Map<String, String> form) throws JSONException {
        String channel = parts[1];
        String action = parts[3];
        String user = parts[5];
        JSONObject answer = new JSONObject();
        if (action.equals("init")) {
            String product = form.get("product_id");
            JSONObject payment = configs.get("payment");
            JSONObject products = payment == null || payment.optJSONObject(channel) == null ? null
                    : payment.optJSONObject(channel).optJSONObject("products");
            if (products == null || product == null || !products.has(product)) {
                return answer.put("result", "failure").put("message", "product not found: " + product).toString();
            }
            Order order = new Order("o" + (orders.size() + 1) + "-" + System.currentTimeMillis(), user, product);
            orders.put(order.id, order);
            return answer.put("result", "success").put("order_id", order.id).toString();
        }
        if (action.equals("cancel")) {
            Order order = orders.get(query.get("order_id"));
            if (order == null || !order.user.equals(user) || order.state == STATE_PAID) {
                return answer.put("result", "failure").put("message", "no such open order").toString();
            }
            order.state = STATE_CANCELLED;
            return answer.put("result", "success").toString();
        }
        return pay(user, form);
    }

    private String pay(String user, Map<String, String> form) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray results = new JSONArray();
        String orderIds = form.get("orderIds");
        if (orderIds == null || orderIds.isEmpty()) {
            return answer.put("extractResult", ResultCode.INVALID_ARGUMENT).put("resultMessage", "no orderIds").put("results", results).toString();
        }
        JSONArray purchases = new JSONArray(form.containsKey("purchaseDatas") ? form.get("purchaseDatas") : "[]");
        String[] ids = orderIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            Order order = orders.get(ids[i]);
            JSONObject purchase = new JSONObject(purchases.optString(i, "{}"));
            JSONObject result = new JSONObject().put("orderId", ids[i]).put("oppositeId", purchase.optString("orderId"));
            if (order == null || !order.user.equals(user)) {
                result.put("resultType", ResultCode.NO_ORDER).put("state", "NO_ORDER").put("message", "no such order");
            } else if (order.state == STATE_CANCELLED) {
                result.put("resultType", ResultCode.SUCCESS).put("state", "CANCELLED").put("message", "cancelled");
            } else if (order.state == STATE_PAID) {
                result.put("resultType", ResultCode.DUPLICATED_ORDER).put("state", "SUCCESS").put("message", "already paid");
            } else if (order.id.equals(purchase.optString("developerPayload"))
                    && order.product.equals(purchase.optString("productId"))
                    && purchase.optInt("purchaseState", 0) == 0) {
                order.state = STATE_PAID;
                result.put("resultType", ResultCode.SUCCESS).put("state", "SUCCESS").put("message", "paid");
            } else {
                result.put("resultType", ResultCode.VERIFY_FAILURE).put("state", "FRAUD").put("message", "purchase does not match the order");
            }
            results.put(result);
        }
        return answer.put("extractResult", ResultCode.SUCCESS).put("resultMessage", "ok").put("results", results).toString();
    }

    private String check(String orderIds, String user) throws JSONException {
        JSONObject answer = new JSONObject();
        if (orderIds == null || user == null) {
            return answer.put("result", "failure").put("message", "orderIds and userId are needed").toString();
        }
        JSONArray states = new JSONArray();
        for (String id : orderIds.split(",")) {
            Order order = orders.get(id);
            if (order != null && order.user.equals(user)) {
                states.put(new JSONObject().put("order_id", id).put("state", String.valueOf(order.state)));
            }
        }
        return answer.put("result", "success").put("orders", states).toString();
    }

    private String register(Map<String, String> form) throws Exception {
        String signed = form.get("a") + form.get("u") + form.get("t") + pushKey;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(StringUtils.getUtf8Bytes(signed));
        String sign = String.format("%032x", new java.math.BigInteger(1, md5)).substring(0, 10);
        if (!sign.equals(form.get("s"))) {
            return "{\"result\":\"failure\",\"message\":\"bad sign\"}";
        }
        registrations.add(form.get("a") + " " + form.get("u") + " " + form.get("t"));
        return "{\"result\":\"success\"}";
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
