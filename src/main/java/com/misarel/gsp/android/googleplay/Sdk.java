/*
 * Singleton that binds to the Google Play in-app billing service and keeps, per order id, the
 * purchase data and signature of owned items in two maps shared with PaymentChannelForGoogleplay.
 * init binds the service and, once it is connected, loads owned inapp and subs purchases into the
 * maps. pay hands a purchase to GoogleplayPayActivity, whose result is matched against the stored
 * request code, and consumePurchase clears an order's entries once it is consumed or needs no
 * consumption. Calls that use the service work only after the binding has connected, since
 * mService stays null until then.
 */
package com.misarel.gsp.android.googleplay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import c.b.a.a.InAppBillingService;

import com.misarel.gsp.android.payment.PaymentChannel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Sdk {
	static final String TAG = Sdk.class.getName();
	
	public static final int API_VERSION = 3;


	/**
	 * Response codes the billing service returns under RESPONSE_CODE; PaymentChannelForGoogleplay
	 * maps each one to an abort or a failure.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;//Success
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;//User pressed back or canceled a dialog
	public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;//Network connection is down
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;//Billing API version is not supported for the type requested
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;//Requested product is not available for purchase
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;//Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for in-app billing in Google Play, or does not have the necessary permissions in its manifest
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;//Fatal error during the API action
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;//Failure to purchase since item is already owned
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;//Failure to consume since item is not owned
	
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected; callers either
	 * check it or let the call throw into their catch block.
	 */
	private InAppBillingService mService = null;
	
	/**
	 * Both maps are keyed by order id, taken from the developer payload in getPurchases and from
	 * the pay callback otherwise. They are kept in step, because every put and remove in this code
	 * touches both.
	 */
	private Map<String,String> purchaseDataMap = new HashMap<String,String>();
	private Map<String,String> dataSignatureMap = new HashMap<String,String>();
	/**
	 * Code of the latest purchase launched by GoogleplayPayActivity.buy; the pay callback compares
	 * incoming results against it.
	 */
	private int requestCode;
	/** The binding made by the last init, released when init binds again. */
	private ServiceConnection mServiceConn;
    protected static Sdk instance = new Sdk();

	protected Sdk() {
    }
    
    public static Sdk getInstance() {
        return instance;
    }
    
    public  void init(final Activity activity) {
    	// Unbinding the previous connection first means repeated init calls leave at most one
    	// binding from this class open.
    	if (mServiceConn != null) {
    		activity.getApplicationContext().unbindService(mServiceConn);
    	}
    	mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i(TAG, ">>>>>>>>>>>>>>>init mService start>>>>>>>>>>>>>>>");
				mService = InAppBillingService.Stub.asInterface(service);
				Log.i(TAG, ">>>>>>>>>>>>>>>init mService end>>>>>>>>>>>>>>>");
				// Owned purchases of both types are loaded as soon as the service is ready, so
				// purchases from earlier sessions can be resent or consumed.
				getPurchases("inapp",activity);
				getPurchases("subs",activity);
			}
    	};
    	Log.i(TAG, ">>>>>>>>>>>>>>>start activity onCreate>>>>>>>>>>>>>>>");
        // The bind intent is limited to the Play Store package; binding through the application
        // context keeps the connection independent of this activity's lifecycle.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        activity.getApplicationContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        Log.i(TAG, ">>>>>>>>>>>>>>> end activity onCreate >>>>>>>>>>>>>>>");
    }
    
    
    
    public void pay(Activity activity,String productId,String orderId,SdkPayCallBack callBack){
    	// The callback is stored statically before the Activity starts, because the Activity reads
    	// it when the purchase result arrives.
    	GoogleplayPayActivity.callBack = callBack;
    	Intent intent = new Intent(activity, GoogleplayPayActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);
    }
    
    public void consumePurchase(String orderId,Activity activity){
    	try{
    		// When there is no stored data for the order, or the service is not bound, this only
    		// logs a warning.
    		String purchaseData = purchaseDataMap.get(orderId);
    		if(purchaseData!=null&&mService!=null){
    			JSONObject payJson = new JSONObject(purchaseData);
        		String purchaseTokenStr=payJson.getString("purchaseToken");
        		String productId =payJson.getString("productId");
        		String type = PaymentChannel.getProductInfo(GoogleplayPayActivity.CHANNEL_NO, productId, "googleplay.type");
        		// Only gameCoin products are consumed through the service, and their entries are
        		// dropped only on an OK (0) response, so a failed consume keeps them for another
        		// attempt. Other types are removed from memory without any service call.
        		if("gameCoin".equals(type)){
        			int consumeResponse = mService.consumePurchase(API_VERSION, activity.getPackageName(), purchaseTokenStr);
        			Log.i(TAG,">>>>>>>>>>>>>>>>>>>>> consumeResponse = "+consumeResponse);
        			if(consumeResponse==BILLING_RESPONSE_RESULT_OK){
        				purchaseDataMap.remove(orderId);
        				dataSignatureMap.remove(orderId);
        			}
        		}else{
        			Log.i(TAG,">>>>>>>>>>>>>>>>>>>>> subs not need consumer,remove it from memory");
        			purchaseDataMap.remove(orderId);
        			dataSignatureMap.remove(orderId);
        		}
    		}else{
    			Log.w(TAG,"purchaseData or mService is null");
    		}
    	}catch(Exception e){
    		Log.e(TAG, e.getMessage(), e);
    	}
	}
    
    public void getPurchases(String itemType,Activity activity){
    	try {
            // Uses API version 3, with a null continuation token, which requests the first page of
            // owned items.
            Bundle ownedItems = mService.getPurchases(3, activity.getPackageName()
                    , itemType, null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.i(TAG, ">>>>>>>>>>>>>>>>>>>> response = "+response);
            if(response==BILLING_RESPONSE_RESULT_OK){
               ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
               ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
               Log.i(TAG, "size of purchaseDataList == "+ String.valueOf(purchaseDataList.size()));
               // Purchase data and signatures are paired by index, and each purchase is filed
               // under its developerPayload, which GoogleplayPayActivity sets to the order id. A
               // later entry with the same payload overwrites an earlier one, and an entry that
               // fails to parse is logged and skipped without stopping the loop.
               for (int i = 0; i < purchaseDataList.size(); ++i) {
                   try{
	            	   String purchaseData = purchaseDataList.get(i);
	                   JSONObject purchaseDataJson = new JSONObject(purchaseData);
	                   String payload = purchaseDataJson.getString("developerPayload");
	                   purchaseDataMap.put(payload, purchaseData);
	                   dataSignatureMap.put(payload, signatureList.get(i));
                   }
                   catch(Exception e){
                	   Log.e(TAG, e.getMessage(), e);
                   }
               }
               
            }
            Log.i(TAG, "purchaseDataMap = "+purchaseDataMap.toString()+"\ndataSignatureMap = "+dataSignatureMap.toString());
    	} catch (Exception e) {
    		// Any failure, including a call made before the service is bound, is only logged.
    		Log.e(TAG, e.getMessage(), e);
        }
    }
    
    /**
     * Returns the live map rather than a copy, so entries the channel puts here are seen by
     * consumePurchase and by the repay builder.
     */
    public Map<String, String> getPurchaseDataMap() {
		return purchaseDataMap;
	}

	public Map<String, String> getDataSignatureMap() {
		return dataSignatureMap;
	}

	public InAppBillingService getMService() {
		return mService;
	}
	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	/**
	 * Receives the request code, the billing response code and, on success, the purchase data and
	 * signature; GoogleplayPayActivity passes null for both strings on cancel and error paths.
	 */
	public interface SdkPayCallBack{
    	void payResult(int requestCode,int responseCode,String purchaseData,String dataSignature);
    }
}
