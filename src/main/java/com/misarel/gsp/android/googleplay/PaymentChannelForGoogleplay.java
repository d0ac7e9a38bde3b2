/*
 * Connects the generic PaymentChannel flow to Google Play billing through the Sdk singleton.
 * callPay starts a purchase through Sdk.pay; when the result matches the current request code, it
 * records the purchase data and signature under the order id and sends them to the payment server
 * on a background task, or else maps the billing response code to an abort or a failure.
 * constructRepayRequestParameters rebuilds a server request from every stored purchase plus every
 * pending order, and dealPaymentCallback consumes or drops an order's stored purchase. The
 * overrides report that local order storage is not used and that the pay request is sent from the
 * front end.
 */
package com.misarel.gsp.android.googleplay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.misarel.gsp.android.payment.AppOrderId;
import com.misarel.gsp.android.payment.OrderInitInfo;
import com.misarel.gsp.android.payment.PaymentChannel;
import com.misarel.gsp.android.utils.ContextUtils;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PaymentChannelForGoogleplay extends PaymentChannel{
	static final String TAG = PaymentChannelForGoogleplay.class.getName();
	
	@Override
	public boolean isUseLocalOrderStorage() {
		return false;
	}

	@Override
	public void init(Activity activity, GspBridge gspBridge,PaymentCallback callback) {
		// Base setup runs first, then the billing service binding starts; Sdk loads stored
		// purchases only once that binding connects.
		super.init(activity, gspBridge, callback);
		Sdk.getInstance().init(activity);

   }

	@Override
	protected boolean isPaymentPaySendFromFrontEnd() {
		return true;
	}
	
	/**
	 * Runs the server request through ContextUtils.executeTask so the network call stays off the
	 * calling thread; the parameters are final because the anonymous task captures them.
	 */
	private void sendGspCheckRequest(final PaymentCallback paymentCallback, final String appOrderId, final Map<String, String> paramList) {
		// send the check request to the payment server off the main thread
		ContextUtils.executeTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				PaymentChannelForGoogleplay.this.sendPaymentRequestToGspPaymentServer(paymentCallback, appOrderId, paramList);
				return null;
			}
		}, new Void[0]);
	}
	
	@Override
	protected void callPay(AppOrderId appOrderIdObject,final PaymentCallback paymentCallback, String productId,String previousOrderId, Map<Integer, String> extra) {
		// The app order id becomes the Play developer payload in GoogleplayPayActivity and is the
		// key for every map entry written below.
		final String orderID = appOrderIdObject.getOrderId();
		Sdk.getInstance().pay(activity, productId,orderID, new Sdk.SdkPayCallBack(){
			@Override
			public void payResult(int requestCode, int responseCode, String purchaseData, String dataSignature) {
				//storage order info
				Log.i(TAG,"=====================requestCode="+requestCode);
				// Only a result carrying the request code most recently stored in Sdk is acted on;
				// a result with any other code is reported as an abort of this order.
				if(requestCode==Sdk.getInstance().getRequestCode()){
					Log.i(TAG,"=====================responseCode="+responseCode);
					switch(responseCode){
					case Sdk.BILLING_RESPONSE_RESULT_OK:
						try{
							// Stored under the order id before the server request, so that
							// constructRepayRequestParameters can include this purchase again and
							// dealPaymentCallback can later consume it.
							Map<String,String> purchaseDataMap = Sdk.getInstance().getPurchaseDataMap();
							Map<String,String> dataSignatureMap = Sdk.getInstance().getDataSignatureMap();
							purchaseDataMap.put(orderID, purchaseData);
							dataSignatureMap.put(orderID, dataSignature);
							
							Map<String, String> paramList = new HashMap<String, String>(2);
							// A single purchase is still sent as a one-element JSON array for both
							// the data and the signature, while orderIds carries the bare order
							// id.
							JSONArray purchaseDatas = new JSONArray();
							purchaseDatas.put(purchaseData);
							paramList.put("purchaseDatas", purchaseDatas.toString());
							
							JSONArray dataSignatures = new JSONArray();
							dataSignatures.put(dataSignature);
							paramList.put("dataSignatures", dataSignatures.toString());
							
							paramList.put("orderIds", orderID);
							Log.i(TAG,"Sdk.BILLING_RESPONSE_RESULT_OK===========================send = "+paramList.toString());
							sendGspCheckRequest(paymentCallback, orderID, paramList);
						}catch(Exception e){
							Log.e(TAG, e.getMessage(), e);
							// Any failure while building or sending off the request is reported as
							// an UNKNOWN failure carrying the exception message.
							paymentCallback.onPayFailure(GspErrorCode.UNKNOWN, orderID, e.getMessage());
						}
						break;
					case Sdk.BILLING_RESPONSE_RESULT_USER_CANCELED:
						paymentCallback.onPayAbort(orderID);
						break;
					case Sdk.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
						Log.i(TAG,"BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED start... TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR");
						// An item that is already owned is mapped to the payment-server pay error
						// code rather than UNKNOWN.
						paymentCallback.onPayFailure(GspErrorCode.TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR, orderID, "Failure to purchase since item is already owned");
						Log.i(TAG,"BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED end... TRANSACTION_GSP_PAYMENT_SERVER_PAY_ERROR");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_ERROR:
						paymentCallback.onPayFailure(GspErrorCode.UNKNOWN,orderID, "Fatal error during the API action");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
						// Only SERVICE_UNAVAILABLE maps to NET_ERROR; any code not listed here
						// falls to the default UNKNOWN failure.
						paymentCallback.onPayFailure(GspErrorCode.NET_ERROR, orderID, "Network connection is down");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
						paymentCallback.onPayFailure(GspErrorCode.UNKNOWN, orderID, "Billing API version is not supported for the type requested");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
						paymentCallback.onPayFailure(GspErrorCode.UNKNOWN, orderID, "Requested product is not available for purchase");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
						paymentCallback.onPayFailure(GspErrorCode.TRANSACTION_INVALID_ARGUMENT, orderID, "Invalid arguments provided to the API");
						break;
					case Sdk.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
						paymentCallback.onPayFailure(GspErrorCode.UNKNOWN, orderID, "Failure to consume since item is not owned");
						break;
					default:
						paymentCallback.onPayFailure(GspErrorCode.UNKNOWN, orderID, "responseCode error");
						break;
					}
				}else{
					Log.i(TAG,"onPayAbort==========================orderID = "+orderID);
					paymentCallback.onPayAbort(orderID);
				}
			}

		});
	}

	// build the repay request parameters from the stored purchases and the pending orders
	@Override
	protected Map<String, String> constructRepayRequestParameters(Map<String, OrderInitInfo> orderInfoMap) {
		// Builds three parallel lists, first from the stored Play purchases and then from pending
		// orders that have no stored purchase. Each stored purchase adds its data to the
		// purchaseDatas JSON array, its signature to the comma-joined dataSignatures and its key
		// to orderIds; each remaining order adds "{}", "-" and its id. Example: stored {A} and
		// pending {A, B} give purchaseDatas holding A's data then "{}", dataSignatures "sigA,-"
		// and orderIds "A,B".
		Log.i(TAG,"orderInfo = "+orderInfoMap.toString());
		Map<String, String> returnParam = new HashMap<String, String>(3);
		JSONArray purchaseDataSignatureArray = new JSONArray();
		StringBuilder purchaseSignOrderId = new StringBuilder();
		StringBuilder orderIdList = new StringBuilder();
		Map<String,String> getAuthCodeMap = Sdk.getInstance().getPurchaseDataMap();
		Set<Map.Entry<String,String>> set = getAuthCodeMap.entrySet();
		for (Map.Entry<String,String> tmp : set) {
			String orderId = tmp.getKey();
			
			purchaseDataSignatureArray.put(tmp.getValue());
			// A separator goes before every entry except the first, which keeps the signature and
			// id lists aligned with the JSON array index by index; the second loop repeats the
			// check so its entries continue the same lists.
			if(purchaseSignOrderId.length() > 0){
				purchaseSignOrderId.append(',');
				orderIdList.append(',');
			}
			Map<String,String> dataSignatureMap = Sdk.getInstance().getDataSignatureMap();
			purchaseSignOrderId.append(dataSignatureMap.get(orderId));
			orderIdList.append(orderId);
		}
		Set<Map.Entry<String,OrderInitInfo>> set2 = orderInfoMap.entrySet();
		for(Map.Entry<String,OrderInitInfo> tmp : set2){
			String orderId = tmp.getKey();
			// Skips pending orders already listed from a stored purchase, so no order appears
			// twice.
			if(getAuthCodeMap.containsKey(orderId)){
				continue;
			}
			purchaseDataSignatureArray.put("{}");
			if(purchaseSignOrderId.length() > 0){
				purchaseSignOrderId.append(',');
				orderIdList.append(',');
			}
			purchaseSignOrderId.append("-");
			orderIdList.append(orderId);
		}

		// With no stored purchases and no pending orders, the returned map is empty, with no keys
		// at all.
		if(orderIdList.toString().length()!=0){
			returnParam.put("purchaseDatas", purchaseDataSignatureArray.toString());
			returnParam.put("dataSignatures", purchaseSignOrderId.toString());
			returnParam.put("orderIds", orderIdList.toString());
			Log.i(TAG,"params = "+returnParam.toString());
		}

		return returnParam;
	}

	/**
	 * Consumption needs a bound service and stored purchase data for this order; otherwise Sdk
	 * only logs a warning and the entries stay in the maps.
	 */
	@Override
	protected void dealPaymentCallback(String repayOrderId) {
		//consume the purchase or remove its data from the maps
		Sdk.getInstance().consumePurchase(repayOrderId, activity);
	}
	
	@Override
	public int getChannelId(){
		return GoogleplayPayActivity.CHANNEL_NO;
	}
}
