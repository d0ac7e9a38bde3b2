/*
 * Builds payment service URLs and sends payment, check and tracking requests through HttpUtils,
 * returning the response text where the caller needs it. Every URL is made by plain string
 * concatenation onto a base the caller supplies, so for the path forms the base must already end
 * with a slash. App id, user id and platform are read from GspMetaHive and GspDcAgent at call
 * time, so they must be set before a request is built.
 */
package com.misarel.gsp.android.payment;

import android.util.Log;

import com.misarel.gsp.android.GspMetaHive;
import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.utils.HttpUtils;
import com.misarel.gsp.android.utils.StringUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class GspPaymentSdk {
        protected GspPaymentSdk(){}
        private static final String TAG = "GspPaymentSdk";
        private static final String PAYMENT_CHECK_URL = "service/order/check";
        
        /**
         * The instance is protected and non-final, and the constructor is protected, so a subclass
         * can replace what getInstance returns.
         */
        protected static GspPaymentSdk instance = new GspPaymentSdk();
        
        public static GspPaymentSdk getInstance() {
                return instance;
        }
        
        public String getGspPaymentCancelUrl(String gsp_payment_url, int provider) {
                return getGspPaymentUrl(gsp_payment_url, provider, "cancel");
        }
        
        public String getGspPaymentConfigUrl(String gsp_payment_url) {
                // Unlike the other URLs, this path has no provider, app or user segments.
                return gsp_payment_url + "service/config/client";
        }
        
        public String getGspPaymentInitUrl(String gsp_payment_url, int provider) {
                return getGspPaymentUrl(gsp_payment_url, provider, "init");
        }
        
        public String getGspPaymentPayUrl(String gsp_payment_url, int provider) {
                return getGspPaymentUrl(gsp_payment_url, provider, "pay");
        }
        
        public void sendDcTrack(String gsp_payment_url, String query) throws IOException {
                String app_id = GspMetaHive.getInstance().getGspAppId();
                // The s parameter carries the current time in milliseconds; query is appended as
                // given, so it must already be encoded.
                HttpUtils.stringFromUrl(gsp_payment_url + "dc/t.png?s=" + (new Date()).getTime() +"&app=" + app_id + "&"+query);
        }
        
        public void sendLogcenterTrack(String gsp_payment_url, String content, String category) throws Exception {
                JSONObject map = new JSONObject();
                map.put("app_name", "mobile_payment");
                map.put("user_id", GspMetaHive.getInstance().getGameUserId());
                map.put("priority", "4");
                map.put("platform", GspDcAgent.getInstance().getPlatform());
                map.put("message", content);
                map.put("category", category);
                map.put("app_id", GspMetaHive.getInstance().getGspAppId());
                // The whole JSON object is URL-encoded as one data parameter; here, unlike the
                // path forms, the base is followed directly by "?".
                String encoded = "type=web&data=" + StringUtils.urlEnocdeUtf8(map.toString());
                String url = gsp_payment_url + "?" + encoded;
                Log.i(TAG, "sendLogcenterTrack url : " + url);
                HttpUtils.stringFromUrl(url);
        }
        
        public void sendPaymentCancelRequest(String gsp_payment_url, int provider, String order_id) throws IOException {
                String cancel_url = getGspPaymentCancelUrl(gsp_payment_url, provider);
                // The order id is appended unencoded as the only query parameter.
                HttpUtils.stringFromUrl(cancel_url + "?order_id=" + order_id);
        }
        
        public String sendPaymentCheckRequest(String gsp_payment_url, String order_ids) throws IOException {
                // The order ids arrive already joined; the array overload below joins them with
                // commas, so {"a","b"} becomes orderIds=a,b.
                return HttpUtils.stringFromUrl(gsp_payment_url + PAYMENT_CHECK_URL + "?orderIds=" + order_ids + "&userId=" + GspMetaHive.getInstance().getGameUserId());
        }
        
        public String sendPaymentInitRequest(String gsp_payment_url, int provider, Map<String, String> parameters) throws IOException {
                String init_url = getGspPaymentInitUrl(gsp_payment_url, provider);
                return HttpUtils.stringFromPost(init_url, parameters);
        }
        
        public String sendPaymentPayRequest(String gsp_payment_url, int provider, Map<String, String> parameters) throws IOException {
                String pay_url = getGspPaymentPayUrl(gsp_payment_url, provider);
                return HttpUtils.stringFromPost(pay_url, parameters);
        }
        
        public String sendPaymentCheckRequest(String gsp_payment_url, String[] order_ids) throws IOException {
                return sendPaymentCheckRequest(gsp_payment_url, StringUtils.join(order_ids, ","));
        }
        
        private String getGspPaymentUrl(String gsp_payment_url, int provider, String suffix) {
                String app_id = GspMetaHive.getInstance().getGspAppId();
                String user_id = GspMetaHive.getInstance().getGameUserId();
                // The segments are platform, provider, the fixed value 1, the action suffix, app
                // id and user id. For example, provider 3 with suffix "init" gives base +
                // "userpayment/v2/" + platform + "/3/1/init/" + app id + "/" + user id.
                return gsp_payment_url + "userpayment/v2/" + GspDcAgent.getInstance().getPlatform() + "/" + provider + "/" +1 + "/" + suffix + "/" + app_id + "/" + user_id;
        }
}
