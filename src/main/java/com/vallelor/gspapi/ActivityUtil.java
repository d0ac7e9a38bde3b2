/*
 * Connects a GSP payment SDK to Unity. initPay registers one callback object on the bridge and
 * then calls bridge.init. Each of the four pay outcomes (success, failure, abort, pending) is sent
 * to Unity as a JSON string. The target game object and method come from static fields that
 * setPayCallback sets, and they are read only when the posted Runnable runs. Logout events start
 * login again, and work the SDK posts to the game thread runs on the UI thread of the given
 * activity.
 */
package com.vallelor.gspapi;

import android.app.Activity;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.bridge.GspBridgeCallback;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUtil {
	/**
	 * These are the Unity receiver of pay results. They are read when each result Runnable runs,
	 * so a later setPayCallback also redirects results that were posted but have not yet run.
	 */
	private static String payGameObject;
	private static String payMethodName;

	/**
	 * 渠道初始化
	 * 
	 */
	public static void initPay(final Activity activity) {
		// The callback closes over this bridge so that the logout handlers can call login on it.
		final GspBridge bridge = GspEnvironment.getInstance().getBridge();
		bridge.registerCallback(activity, new GspBridgeCallback() {

			@Override
			public void onSDKExit(boolean result) {
				// SDK退出回调
			}

			@Override
			public void onNoSDKExit() {
				// 无SDK的渠道退出时此回调
			}

			@Override
			public String[] getData(int[] keys) {

				// Returns an empty array whatever keys are asked for.
				return new String[0];
			}

			@Override
			public void onLoginSuccess(String userId, String pid, String token) {
				// 游戏登录成功处理

			}

			@Override
			public void onLoginFailure() {
				// 登录失败
			}

			@Override
			public void onLoginAbort() {
				// 界面取消登录
			}

			@Override
			public void onRefreshToken(String pid, String token, String extra) {
				// SDK调用refreshToken之后token刷新回调
			}

			@Override
			public void onLogoutSuccess() {
				// 登出后会收到本事件，收到该事件游戏客户端直接转去重新登录
				bridge.login();
			}

			// onLogoutSuccess calls login on the thread that delivers the event, but this failure
			// path posts login to the activity's UI thread.
			@Override
			public void onLogoutFailure() {
				// SDK调用logout返回失败时调用
				activity.runOnUiThread(new Runnable() {
					public void run() {
						bridge.login();
					}
				});
			}

			@Override
			public void onPaySuccess(String callbackInfo) {
				// 充值完成回调
				
				final JSONObject data = new JSONObject();
				// The payload is {"orderId": callbackInfo, "result": "success"}. The failure,
				// abort and pending handlers differ only in the result word, and failure also adds
				// "message".
				try {
					data.put("orderId", callbackInfo);
					data.put("result", "success");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The payload is turned into a string here, so the Runnable carries fixed text
				// while the receiver names are looked up later.
				final String payResult = data.toString();
				
				// The message is posted to the UI thread of UnityPlayer.currentActivity, not to
				// the activity passed to initPay.
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			         public void run() {
			        	 UnityPlayer.UnitySendMessage(payGameObject, payMethodName, payResult);
			         }
			     });
			}

			@Override
			public void onPayFailure(GspErrorCode errorCode, String callbackInfo,
					String message) {
				// 充值失败回调
				
				final JSONObject data = new JSONObject();
				try {
					data.put("orderId", callbackInfo);
					data.put("result", "failure");
					data.put("message", message);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String payResult = data.toString();
				
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			         public void run() {
			        	 UnityPlayer.UnitySendMessage(payGameObject, payMethodName, payResult);
			         }
			     });
			}

			@Override
			public void onPayAbort(String callbackInfo) {
				// 取消充值回调
				
			
				final JSONObject data = new JSONObject();
				try {
					data.put("orderId", callbackInfo);
					data.put("result", "abort");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String payResult = data.toString();
				
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			         public void run() {
			        	 UnityPlayer.UnitySendMessage(payGameObject, payMethodName, payResult);
			         }
			     });
				
			}

			@Override
			public void postToGameThread(Runnable runnable) {
				// The SDK's game-thread work runs on the UI thread of the activity given to
				// initPay.
				activity.runOnUiThread(runnable);
			}

			@Override
			public void onPayPending(String callbackInfo) {
				
				final JSONObject data = new JSONObject();
				try {
					data.put("orderId", callbackInfo);
					data.put("result", "pending");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String payResult = data.toString();
				
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			         public void run() {
			        	 UnityPlayer.UnitySendMessage(payGameObject, payMethodName, payResult);
			         }
			     });
			}

		});

		// 初始化SDK环境
		bridge.init();
	}
	
	/**
	 * 设置支付回调
	 * 
	 */
	public static void  setPayCallback(String gameObject,String methodName){
		// Only stores the names. Each result message looks them up when it is delivered.
		ActivityUtil.payGameObject = gameObject;
		ActivityUtil.payMethodName = methodName;
	}
}
