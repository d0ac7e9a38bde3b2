package com.misarel.gsp.android.payment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.GspMetaHive;
import com.misarel.gsp.android.GspMetaInfo;
import com.misarel.gsp.android.R;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.bridge.GspBridgeCallbackWrapper;
import com.misarel.gsp.android.bridge.ProgressUtil;
import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.config.PaymentDynamicConfigManager;
import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.utils.ContextUtils;
import com.misarel.gsp.android.utils.StringUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base payment channel
 *
 */
public abstract class PaymentChannel {
    private static final String TAG = "PaymentChannel";

    /**
     * The payment call back interface for handling those callbacks from channel
     *
     */
    public interface PaymentCallback {
        public void onPaySuccess(String orderId);

        public void onPayAbort(String orderId);

        public void onPayPending(String orderId);

        public void onPayFailure(GspErrorCode errorCode, String orderId, String errorMessage);
    }

    protected Activity activity;
    protected GspBridge bridge;
    protected String paymentHost;
    protected String paymentHost_http;
    protected String logCenterHost;
    protected LocalOrderStorage localOrderStorage;
    protected PaymentCallback globalPaymentCallback;


    /**
     * Return the product count from local config
     * */
    public static int getProductCount(int channelId, String productKey){

        String count = getProductInfo(channelId, productKey, "count");

        if(!TextUtils.isEmpty(count)) {
            try {
                return Integer.parseInt(count);
            } catch(Exception e) {
                Log.e(TAG, String.format("Config error for 'count' for product '%s' in channel %d, must be integer", productKey, channelId), e);
            }
        }

        return 0;
    }

    /**
     * Return the product currency from local config
     * */
    public static String getProductCurrency(int channelId, String productKey){
        return getProductInfo(channelId, productKey, "currency");
    }

    /**
     * Return the product properties from local config
     * */
    public static String getProductInfo(int channelId, String productKey, String property){
        String propertyName = PaymentDynamicConfigManager.getInstance().getProductInfo(channelId, productKey, property);

        if(TextUtils.isEmpty(propertyName)) {
            Log.e(TAG, String.format(
                            "Config error: Unable to find '%s' for product '%s' in channel %d",
                            property,
                            productKey,
                            channelId));
        }

        return propertyName;
    }

    /**
     * Return the product name from local config
     * */
    public static String getProductName(int channelId, String productKey){
        return getProductInfo(channelId, productKey, "name");
    }

    /**
     * Return the product price from local config
     * */
    public static int getProductPrice(int channelId, String productKey){
        return Integer.parseInt(getProductInfo(channelId, productKey, "price"));
    }

    /**
     * Return the channel ID of this object.
     *
     * @return the channel ID in int
     */
    abstract public int getChannelId();

    /**
     * Return the product information from remote config
     * */
    public String getProductInfo(String productKey, String property) {
        return getProductInfo(getChannelId(), productKey, property);
    }

    /**
     * Return the product information API from remote config
     * */
    public String getProductInfoApi() {
        return null;
    }

    /**
     * Return the product information from remote config
     * */
    public String getRemoteProductInfo(String productKey, String property) {
        return getProductInfo(productKey, property);
    }


    /**
     * Return the additional product properties to save in the local order storage
     * */
    protected Map<String, String> getProductExtendParametersToLocalOrderStorage(String productKey, String extend){
        return null;
    }


    /**
     * Return the additional product parameters to init request
     * */
    public Map<String, String> getAdditionalParametersToInitRequest(){
        return null;
    }


    /**
     * Initialize the channel. Please note some of the channel must initialized in the context of Activity
     *
     * @param activity       the activity context to initialize the channel
     * @param bridge         the corresponding GspBridge implementation
     * @param paymentCallback the global callback for handling payment result
     */
    public void init(Activity activity, GspBridge bridge, PaymentCallback paymentCallback) {
        this.activity = activity;
        this.bridge = bridge;
        this.globalPaymentCallback = paymentCallback;
        this.localOrderStorage = new LocalOrderStorage(activity, getChannelId());
        paymentHost = GspResConfig.getPaymentHost(activity);
        paymentHost_http = GspResConfig.getPaymentHost_http(activity);
        logCenterHost = GspResConfig.getLogCenterHost(activity);
    }

    /**
     * The host to try again when a request to the payment host failed. A request that failed over
     * https is not sent again in cleartext: its error is thrown instead.
     */
    private String fallbackHost(IOException e) throws IOException {
        if (paymentHost.startsWith("https:") && !paymentHost_http.startsWith("https:")) {
            throw e;
        }
        return paymentHost_http;
    }

    /**
     * Indicate whether the payment environment is ready. this function can be overridden by derived class
     *
     * @return true on payment environment is ready
     */
    public boolean isPayReady() {
        return !TextUtils.isEmpty(GspMetaHive.getInstance().getGameUserId());
    }

    /**
     * Indicate whether the local order storage mechanism is needed for this channel.
     * */
    public boolean isUseLocalOrderStorage(){
        return true;
    }

    /**
     * Indicate whether the payment pay is send from front end
     * */
    protected boolean isPaymentPaySendFromFrontEnd() {
        return false;
    }

    /**
     * Return a callback for local pending payment
     *
     * @return the callback for local pending payment
     */
    public Runnable getPaymentCheckTimer() {
        return new Runnable() {
            @Override
            public void run() {
                localOrderStorage.clearTimeoutMessages();
                if (TextUtils.isEmpty(GspMetaHive.getInstance().getGameUserId())) {
                    return;
                }
                try {
                    sendPaymentSupplementCheckRequest();
                } catch (Exception e) {
                    Log.e(TAG, "Unable to check payment status", e);
                    return;
                }

                try {
                    sendRepayRequest();
                } catch (Exception e) {
                    Log.e(TAG, "Unable to send repay request", e);
                }
            }
        };
    }

    /**
     * do some process when make payment to call
     * */
    protected void dealPaymentCallback(String orderID) {};

    /**
     * Make a payment on the channel
     *
     * @param accountId   the product ID
     * @param productKey  the extend string, could be null
     */
    public void makePayment(final String accountId, final String productKey) {
        Log.d(TAG, "start payment product id : " + accountId);
        if (!this.isPayReady()) {
            globalPaymentCallback.onPayFailure(
                    GspErrorCode.TRANSACTION_NEED_LOGIN, null, "Not ready for payment init");
            return;
        }
        // index 12 is the user level, always collected
        int[] gameDataIndexForChannel = getGameDataIndexForChannel();
        if(gameDataIndexForChannel == null || gameDataIndexForChannel.length <= 0) {
            gameDataIndexForChannel = new int[]{12};
        } else {
            int i = 0;
            for(i = 0; i < gameDataIndexForChannel.length && gameDataIndexForChannel[i] != 12; i++);
            if(i >= gameDataIndexForChannel.length) {
                int[] newIndex = new int[gameDataIndexForChannel.length + 1];
                System.arraycopy(gameDataIndexForChannel, 0, newIndex, 0, gameDataIndexForChannel.length);
                newIndex[gameDataIndexForChannel.length] = 12;
                gameDataIndexForChannel = newIndex;
            }
        }
        final int[] gameDataIndex = gameDataIndexForChannel;
        ((GspBridgeCallbackWrapper)globalPaymentCallback).getData(gameDataIndex,
                new GspBridgeCallbackWrapper.DataCollectCallback() {
                    @Override
                    public void onDataCollect(String []gameData) {
                        final Map<Integer, String> gameDataMap = new HashMap<Integer, String> (gameData.length);
                        if(gameDataIndex.length == gameData.length) for(int i = 0; i < gameData.length; i++) {
                            gameDataMap.put(gameDataIndex[i], gameData[i]);
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtil.showAsync(
                                        activity,
                                        R.string.title_payment_init,
                                        R.string.body_payment_init,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(TAG, "request payment");
                                                makePaymentWithGameData(accountId, productKey, gameDataMap);
                                            }
                                        });
                            }
                        });
                    }
                }
        );

    }
    /**
     * Get the game data map for this channel
     * */
    protected int[] getGameDataIndexForChannel() {
        return null;
    }

    /*
    * Override this to supply the parameters of the repay request.
    * */
    protected Map<String, String> constructRepayRequestParameters(Map<String, OrderInitInfo> allOrders) {
        return null;
    }


    /**
     * Call the payment initialize request to GSP payment server
     *
     * @param accountId   the product ID
     * @param productKey  the extend string, could be empty
     * @param price       the product price
     * @param currency    the paying currency for order
     * @param gameData    the collected game data
     * @return the AppOrderId set returned by server
     * @throws IOException when IO exception happens
     */
    protected AppOrderId sendPaymentInitRequest(
            String accountId, String productKey, String price, String currency, Map<Integer, String> gameData)
            throws IOException, GspException {
        String TIME_NOW = String.valueOf(new Date().getTime());
        Map<String, String> form = new HashMap<String, String>(20);
        form.put("random", TIME_NOW);
        form.put("product_id", accountId);
        form.put("price", price);
        form.put("currency", String.valueOf(currency));
        form.put("client", "Android");
        form.put("client_version", GspMetaInfo.getInstance().getApkVersion());
        form.put("client_detail", GspMetaInfo.getInstance().getPackageName());
        form.put("locale", GspMetaInfo.getInstance().getCountry());
        form.put("language", GspMetaInfo.getInstance().getLanguage());
        form.put("platform", GspDcAgent.getInstance().getPlatform());
        form.put("server_id", GspMetaHive.getInstance().getGameServerId());
        form.put("zone_id", GspMetaHive.getInstance().getGameZoneId());
        form.put("dcsession_id", GspMetaInfo.getInstance().getSessionUuid());
        form.put("level", gameData.get(12));
        form.put("udid", GspMetaInfo.getInstance().getUdid());


        Map<String, String> peroductExtendParameters = this.getAdditionalParametersToInitRequest();
        if(peroductExtendParameters != null){
            form.putAll(peroductExtendParameters);
        }

        if(!TextUtils.isEmpty(productKey)) {
            form.put("extend", productKey);
        }

        Log.d(TAG, "request init order params : " + form);
        String retstr;
        try {
            retstr = GspPaymentSdk.getInstance().sendPaymentInitRequest(paymentHost, getChannelId(), form);
        } catch (IOException e) {
            Log.d(TAG, "can't init order from https server");
            retstr = GspPaymentSdk.getInstance().sendPaymentInitRequest(fallbackHost(e), getChannelId(), form);
        }
        sendLogcenterTrack("init order return : " + retstr, "init");

        return AppOrderId.fromJson(retstr);
    }

    /**
     * Check the payment status of an order.
     *
     * @param orderId       the order ID
     * @return the status of the order
     * @throws IOException when IO exception happens
     * @throws ParseException     when JSON exception happens
     */
    protected OrderStatus sendPaymentCheckRequestForMakePayment(String orderId) throws IOException, ParseException {
        String retstr;
        try {
            retstr = GspPaymentSdk.getInstance().sendPaymentCheckRequest(paymentHost, orderId);
        } catch (IOException e) {
            Log.d(TAG, "can't check order from https server");
            retstr = GspPaymentSdk.getInstance().sendPaymentCheckRequest(fallbackHost(e), orderId);
        }
        JSONParser json = new JSONParser();
        JSONObject orderset_json = (JSONObject) json.parse(retstr);
        if ("success".equals(orderset_json.get("result"))) {
            final JSONArray orders = (JSONArray) orderset_json.get("orders");
            if (orders.size() > 0) {
                final JSONObject order = (JSONObject) orders.get(0);
                return paymentResultFromString((String) order.get("state"));
            } else {
                // no order, there shouldn't be no order
                return OrderStatus.NO_ORDER;
            }
        } else {
            // request failed for unknown reason: the order is kept for a later check
            Log.e(TAG, "Unable to get order '" + orderId + "' status:" + orderset_json.get("message"));
            return OrderStatus.INIT;
        }

    }

    protected void checkPaymentStatusForMakePayment(final String orderId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.showAsync(
                        activity,
                        R.string.title_payment_check,
                        R.string.body_payment_check,
                        new Runnable() {
                            @Override
                            public void run() {
                                OrderStatus orderStatus;
                                try {
                                    orderStatus = sendPaymentCheckRequestForMakePayment(orderId);
                                } catch (ParseException e) {
                                    Log.e(TAG, "Unable to check payment status, " + e.getMessage(), e);
                                    // the format returned by payment server is not right
                                    paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_GSP_PAYMENT_SERVER_CHECK_ERROR,
                                            orderId, "Parse payment server return error", false);
                                    return;
                                } catch (Exception e) {
                                    Log.e(TAG, "Unable to check payment status, " + e.getMessage(), e);
                                    paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR,
                                            orderId, "Connect payment server error", false);
                                    return;
                                }
                                switch (orderStatus) {
                                    case SUCCESS:
                                        paymentCallback_onPaySuccess(orderId);
                                        break;
                                    case INIT:
                                        // keep the local storage, waiting for timer
                                        paymentCallback_onPayPending(orderId, false);
                                        break;
                                    case GAME_SERVER_FAILURE:
                                        paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_GAME_SERVER_ERROR,
                                                orderId, "Game server error", false);
                                        break;
                                    case FRAUD:
                                        paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_VERIFY_FAILURE,
                                                orderId, "Fraud order", false);
                                        break;
                                    case CANCELLED:
                                    case CHARGE_BACK:
                                        paymentCallback_onPayAbort(orderId, false);
                                        break;
                                    case NO_ORDER:
                                        paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_NO_ORDER,
                                                orderId, "No such order", false);
                                        break;
                                    case UNKNOWN:
                                        paymentCallback_onPayFailure(GspErrorCode.TRANSACTION_UNKNOWN,
                                                orderId, "Unknown State", false);
                                        break;
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Parse and construct the OrderStatus from string
     *
     * @param state the payment status number in string
     * @return the corresponding OrderStatus
     */
    private static OrderStatus paymentResultFromString(String state) {
        int s = Integer.parseInt(state);
        if (s == 0) {
            return OrderStatus.INIT;
        }
        if ((s & 4) == 4) {
            return OrderStatus.CHARGE_BACK;
        }
        if ((s & 3) == 3) {
            return OrderStatus.SUCCESS;
        }
        if ((s & 1) == 1) {
            return OrderStatus.GAME_SERVER_FAILURE;
        }
        if ((s & 8) == 8) {
            return OrderStatus.FRAUD;
        }
        if ((s & 16) == 16) {
            return OrderStatus.CANCELLED;
        }
        return OrderStatus.UNKNOWN;
    }

    /**
     * Send the payment track to dc track.
     *
     * @param qs the information will be sent to dc track
     */
    protected void sendPaymentTrack(final String qs) {
        ContextUtils.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    GspPaymentSdk.getInstance().sendDcTrack(paymentHost, qs);
                } catch (Exception e) {
                    Log.e(TAG, "Unable to send payment track to ", e);
                }
                return null;
            }
        }, new Void[0]);
    }

    /**
     * Send the logcenter track to logcenter server
     *
     * @param content the track content
     * @param type    the track category
     */
    protected void sendLogcenterTrack(final String content, final String type) {
        ContextUtils.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    GspPaymentSdk.getInstance().sendLogcenterTrack(logCenterHost, content, type);
                } catch (Exception e) {
                    Log.e(TAG, "Unable to send logcenter track to ", e);
                }
                return null;
            }
        }, new Void[0]);
    }

    /**
     * Call platform specific implementation to make payment
     *
     * @param order         the application order ID set
     * @param callback      the payment callback
     * @param accountId     the product ID
     * @param productId     the extend string, could be null
     * @param gameData      the collected game data
     */
    abstract protected void callPay(AppOrderId order, PaymentCallback callback,
                                    String accountId, String productId ,Map<Integer, String> gameData);

    /**
     * Send payment request to GSP server
     *
     * @param callback    the payment call back
     * @param errorOrder  the order used when cause some error
     * @param parameters  the payment parameters
     */

    protected void sendPaymentRequestToGspPaymentServer(final PaymentCallback callback, final String errorOrder, Map<String, String> parameters) {
        try {
            PaymentResult result = this.sendPaymentRequestToGspPaymentServer(parameters);
            if (result == null) {
                callback.onPayFailure(GspErrorCode.TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR, errorOrder, "Unable to request from payment server");
                return ;
            }
            final GspErrorCode errCode = ResultCode.errorCodeFromResultCode(result.getExtractResult());
            if (errCode != GspErrorCode.SUCCESS) {
                callback.onPayFailure(errCode, errorOrder, result.getResultMessage());
            } else {
                int count = 0;
                if (result.getResults() != null) {
                    for (final OrderResult or : result.getResults()) {
                        final String orderId = or.getOrderId();
                        if (orderId != null) {
                            count++;
                            final GspErrorCode code = ResultCode.errorCodeFromResultCode(or.getResultType());
                            if (code != GspErrorCode.SUCCESS) {
                                callback.onPayFailure(code, orderId, or.getMessage());
                            } else {
                                switch (or.getState()) {
                                    case SUCCESS:
                                        callback.onPaySuccess(orderId);
                                        break;
                                    case CANCELLED:
                                        callback.onPayAbort(orderId);
                                        break;
                                    case FRAUD:
                                        callback.onPayFailure(GspErrorCode.TRANSACTION_CONSUMER_FAILURE, orderId, "Fraud order");
                                        break;
                                    default:
                                        callback.onPayFailure(GspErrorCode.TRANSACTION_UNKNOWN, orderId, "Unknown return state: " + or.getState());
                                        break;
                                }
                            }
                        }
                    }
                }
                if (count == 0) {
                    callback.onPayFailure(GspErrorCode.TRANSACTION_UNKNOWN, errorOrder, result.getResultMessage());
                }
            }
        } catch(Exception e) {
            sendLogcenterTrack("Unable to request from payment server ,exception:" + e.getMessage(), "callback ");
            callback.onPayFailure(GspErrorCode.TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR, errorOrder, "Unable to request from payment server");
        }
    }

    /**
     * Send payment request to GSP payment server
     *
     * @param parameters  the key-value map for the request parameters
     * @return the typed payment result
     * @throws IOException
     */
    protected PaymentResult sendPaymentRequestToGspPaymentServer(Map<String, String> parameters) throws IOException, ParseException {
        String retstr = null;
        try {
            retstr = GspPaymentSdk.getInstance().sendPaymentPayRequest(paymentHost, getChannelId(), parameters);
        } catch (IOException e) {
            Log.d(TAG, "can't pay from https server");
            retstr = GspPaymentSdk.getInstance().sendPaymentPayRequest(fallbackHost(e), getChannelId(), parameters);
        }

        Log.d(TAG, "result from payment server:" + retstr);
        sendLogcenterTrack("result from payment server:" + retstr, "callback");

        return PaymentResult.fromJSON(retstr);
    }

    /**
     * Should the pay-missing mechanism to be enabled.
     * In detail, send repay request to payment server and try to validate these orders.
     *
     * @return true if the repay request should be sent
     */
    protected boolean needSendRepayRequest() {
        return isPaymentPaySendFromFrontEnd();
    }

    /**
     * Check the payment status and invoke appropriate callback when status tell to.
     *
     * @throws IOException
     * @throws ParseException
     */
    protected void sendPaymentSupplementCheckRequest() throws IOException, ParseException {

        final Map<String, OrderInitInfo> allOrders = localOrderStorage.getAll();
        if (allOrders == null || allOrders.size() == 0) {
            return;
        }

        StringBuilder orderString = new StringBuilder(allOrders.size() * 16);
        for (final Map.Entry<String, OrderInitInfo> orderSet : allOrders.entrySet()) {
            if (orderSet.getValue().canResendSuppliment()) {
                if (orderString.length() > 0) {
                    orderString.append(',');
                }
                orderString.append(orderSet.getKey());
            }
        }

        if (orderString.length() <= 0) {
            return;
        }

        String retstr;
        try {
            retstr = GspPaymentSdk.getInstance()
                    .sendPaymentCheckRequest(paymentHost, orderString.toString());
        } catch (IOException e) {
            Log.e(TAG, "can't supplement check from https server");
            retstr = GspPaymentSdk.getInstance()
                    .sendPaymentCheckRequest(fallbackHost(e), orderString.toString());
        }

        JSONParser json = new JSONParser();
        JSONObject orderset_json = (JSONObject) json.parse(retstr);
        if ("success".equals(orderset_json.get("result"))) {
            final JSONArray orders = (JSONArray) orderset_json.get("orders");
            final List<String> successIds = new ArrayList<String>(orders.size());
            for (Object obj : orders) {

                final JSONObject order = (JSONObject) obj;
                final int status = Integer.parseInt((String) order.get("state"));
                final String orderId = (String) order.get("order_id");
                if (TextUtils.isEmpty(orderId)) {
                    continue;
                }
                if (status == 3) {
                    paymentCallback_onPaySuccess(orderId);
                } else if (status == 0) {
                    //keep the order
                } else if (status == 1) {
                    //keep the order
                } else {
                    successIds.add(orderId);
                }
            }
            if (successIds.size() > 0) {
                localOrderStorage.remove(successIds);
            }
        } else {
            Log.e(TAG, "Unable to get orders status:" + orderset_json.get("message"));
        }
    }


    /**
     * Send the repay request to payment server.
     *
     * @throws IOException
     * @throws ParseException
     */
    protected void sendRepayRequest() throws IOException, ParseException {
        if (!needSendRepayRequest()) {
            return;
        }
        final Map<String, OrderInitInfo> allOrders = localOrderStorage.getAll();

        if (isUseLocalOrderStorage() && (allOrders == null || allOrders.size() == 0)) {
            return;
        }
        String currentSession = GspMetaInfo.getInstance().getSessionUuid();
        Map<String, OrderInitInfo> repayParas = new HashMap<String, OrderInitInfo>(allOrders.size());
        for (final Map.Entry<String, OrderInitInfo> orderSet : allOrders.entrySet()) {
            if (orderSet.getValue().canResendPaymentProcess(currentSession)) {
                repayParas.put(orderSet.getKey(), orderSet.getValue());
            }
        }
        Map<String, String> parameters = this.constructRepayRequestParameters(repayParas);
        if (repayParas.size() > 0 || (parameters != null && parameters.size() > 0)) {
            PaymentCallback paymentCallback = new PaymentCallback() {
                @Override
                public void onPaySuccess(String orderId) {
                    paymentCallback_onPaySuccess(orderId);
                }

                @Override
                public void onPayAbort(String orderId) {
                    localOrderStorage.remove(orderId);
                }

                @Override
                public void onPayPending(String orderId) {
                    paymentCallback_onPayPending(orderId, true);
                }

                @Override
                public void onPayFailure(GspErrorCode errorCode, String orderId, String errorMessage) {
                    paymentCallback_onPayFailure(errorCode, orderId, errorMessage, true);
                }
            };
            sendPaymentRequestToGspPaymentServer(paymentCallback, null, parameters);
        }

    }

    /**
     * The payment success is invoked, the pending order can be cleared
     * @param orderId
     */
    private void paymentCallback_onPaySuccess(final String orderId) {
        paymentCallback_onPayStatus(orderId, "success", false);
    }

    /**
     * The payment pending is invoked, the order is kept in the local storage for later check
     * @param orderId
     * @param isRepay
     */
    private void paymentCallback_onPayPending(final String orderId, boolean isRepay) {
        paymentCallback_onPayStatus(orderId, "pending", isRepay);
    }

    /**
     * The payment abort is invoked, the pending order can be cleared
     * @param orderId
     * @param isRepay
     */
    private void paymentCallback_onPayAbort(final String orderId, boolean isRepay) {
        paymentCallback_onPayStatus(orderId, "abort", isRepay);
    }

    /**
     * The payment onPayFailure is invoked, depending on the error the order is kept or removed from the local storage
     * @param errorCode
     * @param orderId
     * @param errorMessage
     * @param isRepay : when true, the global callback is not notified
     */
    private void paymentCallback_onPayFailure(final GspErrorCode errorCode, final String orderId, String errorMessage, boolean isRepay) {
        String gameUserId = GspMetaHive.getInstance().getGameUserId();
        if (!TextUtils.isEmpty(orderId)) {
            switch (errorCode) {
                case TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR:
                    // never remove it
                    localOrderStorage.updateState(orderId, 2);
                    break;
                case TRANSACTION_GAME_SERVER_ERROR:
                case TRANSACTION_DUPLICATED_ORDER:
                case TRANSACTION_GSP_PAYMENT_SERVER_CHECK_ERROR:
                    // this error can be treated as successful
                    dealPaymentCallback(orderId);
                    // do not remove it.
                    localOrderStorage.updateState(orderId, 1);
                    break;
                default:
                    localOrderStorage.remove(orderId);
                    break;
            }
        }
        sendPaymentTrack("channel=" + getChannelId() +
                "&user=" + gameUserId +
                "&result=failed" +
                "&ecode=" + errorCode +
                "&emsg="+ StringUtils.urlEnocdeUtf8(errorMessage));
        sendLogcenterTrack("paymentCallback onPayFailure orderId:" + orderId + "errorCode:" + errorCode + "errorMsg:" + errorMessage, "callback");
        if(!isRepay){
            globalPaymentCallback.onPayFailure(errorCode, orderId, errorMessage);
        }
    }

    /**
     * Deal with the success, abort and pending status of an order
     * */
    private void paymentCallback_onPayStatus(final String orderId, final String status, boolean isRepay) {
        String gameUserId = GspMetaHive.getInstance().getGameUserId();
        sendPaymentTrack("channel=" + getChannelId() +
                "&user=" + gameUserId +
                "&result=" + status);
        sendLogcenterTrack("paymentCallback onPayStatus payment callback orderId : " + orderId + " payStatus : " + status, "callback");
        if(status.equals("success")){
            localOrderStorage.remove(orderId);
            dealPaymentCallback(orderId);
            if(!isRepay){
                globalPaymentCallback.onPaySuccess(orderId);
            }
        }else if(status.equals("abort")){
            if (!TextUtils.isEmpty(orderId)) {
                localOrderStorage.remove(orderId);

                // tell the payment server about the cancel, such request might not succeed due to network issue
                ContextUtils.executeTask(new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            GspPaymentSdk.getInstance().sendPaymentCancelRequest(paymentHost, getChannelId(), orderId);
                        } catch (IOException e) {
                            Log.e(TAG, "Unable to send payment cancel request from https server", e);
                            try {
                                GspPaymentSdk.getInstance().sendPaymentCancelRequest(fallbackHost(e), getChannelId(), orderId);
                            }catch (Exception e2) {
                                Log.e(TAG, "Unable to send payment cancel request", e);
                            }
                        }
                        return null;
                    }
                }, new Void[0]);
            }
            if(!isRepay){
                globalPaymentCallback.onPayAbort(orderId);
            }
        }else if(status.equals("pending")){
            if (!isPaymentPaySendFromFrontEnd()) {
                // do not clean local order storage, wait for later check
                localOrderStorage.updateState(orderId, 3);
            }
            if(!isRepay){
                globalPaymentCallback.onPayPending(orderId);
            }
        }
    }

    protected void makePaymentWithGameData(final String accountId, final String productKey, final Map<Integer, String> gameData){
        try {
            int channelId = getChannelId();
            String price = getRemoteProductInfo(accountId, "price");
            String currency = getRemoteProductInfo(accountId, "currency");
            Log.d(TAG, "make payment price : " + price + ", currency :" + currency);

            final AppOrderId order = sendPaymentInitRequest(accountId, productKey, price, currency, gameData);

            localOrderStorage.add(
                    order.getOrderId(),
                    GspMetaInfo.getInstance().getSessionUuid(),
                    accountId,
                    productKey,
                    getProductExtendParametersToLocalOrderStorage(accountId, productKey));

            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            callPay(order, new PaymentCallback() {
                                        @Override
                                        public void onPaySuccess(final String orderId) {
                                            if (isPaymentPaySendFromFrontEnd()) {
                                                paymentCallback_onPaySuccess(orderId);
                                            } else {
                                                checkPaymentStatusForMakePayment(orderId);
                                            }
                                        }

                                        @Override
                                        public void onPayAbort(String orderId) {
                                            paymentCallback_onPayAbort(orderId, false);
                                        }

                                        @Override
                                        public void onPayPending(final String orderId) {
                                            paymentCallback_onPayPending(orderId, false);
                                        }

                                        @Override
                                        public void onPayFailure(GspErrorCode errorCode, final String orderId, String errorMessage) {
                                            paymentCallback_onPayFailure(errorCode, orderId, errorMessage, false);

                                        }

                                    }, accountId, productKey, gameData
                            );
                        }
                    }
            );
        } catch (Exception e) {
            Log.e(TAG,"make payment exceptiom error message : "+e.getMessage());
            paymentCallback_onPayFailure(
                    GspErrorCode.TRANSACTION_INIT_FAILURE,
                    null,
                    e.getMessage(),
                    false
            );

        }

    }

}
