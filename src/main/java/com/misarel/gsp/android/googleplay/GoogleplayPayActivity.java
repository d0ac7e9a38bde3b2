/*
 * Runs one Google Play purchase. An Activity started with an order id and a product id asks the
 * bound billing service for a buy intent, launches it, and reports the outcome through the static
 * SdkPayCallBack that Sdk.pay stores before starting it. A random request code is kept both here
 * and in the shared Sdk singleton, so the callback can tell whether a result belongs to the latest
 * purchase. The Activity finishes in onActivityResult, after the Play purchase screen returns.
 */
package com.misarel.gsp.android.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.misarel.gsp.android.payment.PaymentChannel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

public class GoogleplayPayActivity extends Activity {
	static final String TAG = GoogleplayPayActivity.class.getName();

	/**
	 * Channel number passed to PaymentChannel.getProductInfo to look up this channel's product
	 * settings; PaymentChannelForGoogleplay also returns it as its channel id.
	 */
	public static final int CHANNEL_NO = 53;
	String productId;
	String orderId;
	
	public static final int API_VERSION = 3;
	/**
	 * Set by Sdk.pay just before this Activity is started; because it is static, a later pay call
	 * replaces it.
	 */
	public static Sdk.SdkPayCallBack callBack;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		productId = intent.getStringExtra("productId");
        // The purchase starts as soon as the Activity is created, using the two extras put by
        // Sdk.pay.
        buy();
    }  
    
    protected void buy(){
    	// Refreshes the Sdk's inapp purchase maps before buying; nothing below reads its result.
    	Sdk.getInstance().getPurchases("inapp", this);
    	int requestCode=-1;
    	try {
    		String type = PaymentChannel.getProductInfo(CHANNEL_NO, productId, "googleplay.type");
    		Bundle buyIntentBundle;
			Random random = new Random();
			// The request code is drawn from 0 to 9999 and stored in Sdk, where the pay callback
			// compares it with the code it receives; a mismatch is reported as an abort.
			requestCode = random.nextInt(10000);
			Sdk.getInstance().setRequestCode(requestCode);
			
			// Products whose configured googleplay.type is "gameCoin" are bought as consumable
			// inapp items, and every other type as subscriptions. A missing type throws and is
			// reported as an error. The order id goes in as the developer payload, which
			// Sdk.getPurchases later uses as the map key.
			if(type.equals("gameCoin")){
				buyIntentBundle = Sdk.getInstance().getMService().getBuyIntent(API_VERSION, getPackageName(),productId, "inapp",orderId);
			}else{
				buyIntentBundle = Sdk.getInstance().getMService().getBuyIntent(API_VERSION, getPackageName(),productId, "subs",orderId);
			}

			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
            Log.i(TAG, ">>>>>>>> orderId = "+orderId+" >>>>>>> productId = "+productId+" >>>>>>>>>>>>>>>> responseCode = "+responseCode);
            // Code 0 is BILLING_RESPONSE_RESULT_OK. Any other code goes to the callback unchanged,
            // and the Play screen is never launched.
            if(responseCode==0){
            	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The result of the Play purchase screen comes back to onActivityResult with this
                // same request code.
                this.startIntentSenderForResult(pendingIntent.getIntentSender(),  requestCode, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
            }else{
            	callBack.payResult(requestCode, responseCode, null, null);
            }
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			// Any exception, including calls made while the service is not bound, is reported as
			// BILLING_RESPONSE_RESULT_ERROR. requestCode is still -1 if the failure happened
			// before the code was drawn.
			callBack.payResult(requestCode, Sdk.BILLING_RESPONSE_RESULT_ERROR, null, null);
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode ：支付结果
    	Log.i(TAG, "======================resultCode="+resultCode);
    	// resultCode -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED. Only the OK case forwards
    	// the billing response code, purchase data and signature from the returned intent.
    	switch(resultCode){
    	case -1:
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            Log.i(TAG, "============= responseCode = "+responseCode+" ===============\n"+"purchaseData="+purchaseData+"\n"+"dataSignature="+dataSignature+"\n======================");
            callBack.payResult(requestCode, responseCode, purchaseData, dataSignature);
    		break;
    	case 0:
    		callBack.payResult(requestCode, Sdk.BILLING_RESPONSE_RESULT_USER_CANCELED, null, null);
    		break;
    	default:
    		callBack.payResult(requestCode, Sdk.BILLING_RESPONSE_RESULT_ERROR, null, null);
    		break;
    	}

        finish();
    }
    
    
    /**
     * Returns the purchase data and signature of the first owned item whose productId equals
     * wantedProductId, as a JSON object with the keys purchaseData and dataSignature. Entries that
     * fail to parse are logged and skipped.
     */
    private JSONObject getPurchasesJson(Bundle ownedItems,String wantedProductId){
    	JSONObject json = null;
    	int response = ownedItems.getInt("RESPONSE_CODE");
        Log.i(TAG, "response = "+response);
        if(response==Sdk.BILLING_RESPONSE_RESULT_OK){
           ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
           ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
           // Purchase data and signatures are paired by index, so both lists must have the same
           // length and order.
           for (int i = 0; i < purchaseDataList.size(); ++i) {
        	   try{
	   	           String purchaseData = purchaseDataList.get(i);
	               Log.i(TAG, "i="+i+"  purchaseData ="+purchaseData);
	               JSONObject settings = new JSONObject(purchaseData);
	               String productId = settings.getString("productId");
					// 如果购买列表中的商品与所查商品一致，则返回其购买数据
	               if (wantedProductId.equals(productId)) {
	            	   json = new JSONObject();
	            	   json.put("purchaseData", purchaseData);
	            	   json.put("dataSignature",signatureList.get(i));
	            	   break;
	               }
        	   }
        	   catch(Exception e){
        		   Log.e(TAG, e.getMessage(), e);
        	   }
           }
        }
        Log.i(TAG, "orderId = "+orderId+"\ndata = "+json.toString());
        return json;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
