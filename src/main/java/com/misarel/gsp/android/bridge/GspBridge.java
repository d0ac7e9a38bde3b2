/*
 * Base class for a platform bridge. registerCallback wraps the game's callback, creates the
 * configured payment channels by reflection, keys them by channel id and gathers each channel's
 * check runnable for one shared daemon timer. The timer is created only once, and on each tick it
 * runs every gathered check unless the game user id is still empty. Login, exit and switch-account
 * requests hop onto the activity's UI thread and call abstract subclass methods, while callPay
 * routes to a channel by id. registerCallback must run before any method that reads activity or
 * paymentChannels, or those calls throw NullPointerException.
 */
package com.misarel.gsp.android.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.AppTaskManager;
import com.misarel.gsp.android.GspMetaHive;
import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.config.PaymentDynamicConfigManager;
import com.misarel.gsp.android.exception.GspConfigurationError;
import com.misarel.gsp.android.exception.GspErrorCode;
import com.misarel.gsp.android.notification.GSPMessageProvider;
import com.misarel.gsp.android.notification.gcm.GcmMessageProvider;
import com.misarel.gsp.android.payment.PaymentChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class GspBridge {
	private static String TAG = "GspBridge";
	protected GspBridgeCallbackWrapper gspBridgeCallback;
	protected Activity activity;

	private Map<Integer, PaymentChannel> paymentChannels;
	/**
	 * Read by the checker's timer thread on every tick; registerCallback replaces it as a whole
	 * rather than changing it in place.
	 */
	private List<Runnable> paymentCheckTimerList;
	/** Started by the first registerCallback; a later one hands it the new channels' checks. */
	private AppTaskManager paymentSupplementChecker;
	private String paymentHost;


	/**
	 * Given to AppTaskManager as both the initial delay and the repeat period (5000).
	 */
	private static int SUPPLIEMENT_CHECK_INTERVAL = 5000;
	/**
	 * A repeat call rebuilds the channel map and check list from the current configuration with
	 * fresh channel instances, but keeps the running checker, which reads the new list on its
	 * later ticks.
	 */
	public void registerCallback(Activity activity, GspBridgeCallback callback) {
		gspBridgeCallback = new GspBridgeCallbackWrapper(callback);
		this.activity = activity;
		// init payment channels
		PaymentChannel[] supportPaymentChannels = getSupportPaymentChannels();
		// If two configured ids give channels reporting the same id, the later one replaces the
		// earlier in this map, but both checks stay in the list.
		paymentChannels = new HashMap<Integer, PaymentChannel>(supportPaymentChannels.length);
		// Filled before it replaces the list that a running checker reads.
		List<Runnable> paymentCheckTimerList = new ArrayList<Runnable>(supportPaymentChannels.length);
		for (PaymentChannel channel : supportPaymentChannels) {
			// Each channel gets this bridge and the thread-hopping wrapper, not the raw game
			// callback, so its results reach the game through postToGameThread.
			channel.init(activity, this,  gspBridgeCallback);
			paymentChannels.put(channel.getChannelId(), channel);
			Runnable paymentCheckTimer = channel.getPaymentCheckTimer();
			paymentCheckTimerList.add(paymentCheckTimer);
		}
		this.paymentCheckTimerList = paymentCheckTimerList;
		startPaymentSupplementChecker();
	}

	/**
	 * Maps each configured id to a class name and instantiates it with the no-arg constructor. Ids
	 * whose class cannot be loaded, built or cast are logged and dropped, so the result can be
	 * shorter than the id list, or empty. It reads this.activity, which registerCallback sets just
	 * before calling it.
	 */
	private PaymentChannel[] getSupportPaymentChannels() {
		int[] channelIds = PaymentDynamicConfigManager.getInstance().getChannels();
		List<PaymentChannel> paymentChannelsList = new ArrayList<PaymentChannel>(channelIds.length);
		for (int ii = 0; ii < channelIds.length; ++ii) {
			int channelId = channelIds[ii];
			String className = GspResConfig.getPaymentChannelClassName(activity, channelId);
			try {
				PaymentChannel channel = (PaymentChannel) Class.forName(className).newInstance();
				paymentChannelsList.add(channel);
				Log.d(TAG, "Successfully add channel:" + channelId + ", class:" + className);
			} catch (Exception e) {
				Log.e(TAG, "Unable to create instance of channel:" + channelId + ", className:" + className);
			}
		}
		return paymentChannelsList.toArray(new PaymentChannel[paymentChannelsList.size()]);
	}

	/**
	 * Returns early once a checker exists, so only the first registerCallback creates the daemon
	 * timer; the thread does not keep the process alive.
	 */
	private void startPaymentSupplementChecker() {
		if (paymentSupplementChecker != null) {
			return;
		}
		Timer timer = new Timer("PaymentSupplementChecker", true);
		AppTaskManager appTaskManager = new AppTaskManager(timer, new AppTaskManager.TaskFactory() {
			@Override
			public TimerTask createTask() {
				// Each createTask call returns a new TimerTask; java.util.Timer refuses to
				// schedule the same TimerTask instance twice.
				return new TimerTask() {
					@Override
					public void run() {
						// Until a non-null, non-empty game user id is set, every tick is skipped
						// and no payment check runs.
						if (TextUtils.isEmpty(GspMetaHive.getInstance().getGameUserId())) {
							return;
						}

						// Reads the field afresh on each tick, so a list swapped in by a later
						// registerCallback is used. The checks run on the timer thread, not the UI
						// thread.
						for (Runnable timer : paymentCheckTimerList) {
							timer.run();
						}
					}
				};
			}
		}, SUPPLIEMENT_CHECK_INTERVAL, SUPPLIEMENT_CHECK_INTERVAL, false);
		appTaskManager.addApplicationEventListener();
		appTaskManager.schdule();
		paymentSupplementChecker = appTaskManager;
	}

	/**
	 * Uses the activity stored by registerCallback.
	 */
	public boolean isActivityLandscape() {
		return isActivityLandscape(activity);
	}

	/**
	 * Square or undefined orientation counts as not landscape.
	 */
	public static boolean isActivityLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Returns at once; loginInUIThread runs later on the UI thread.
	 */
	public void login() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loginInUIThread();
			}
		});
	}

	protected abstract void loginInUIThread();

	public void login(final String platform) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loginInUIThread(platform);
			}
		});
	}

	protected abstract void loginInUIThread(final String platform);

	public void exit() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitInUIThread();
			}
		});
	}

	protected abstract void exitInUIThread();

	protected String getPaymentHost() {
		return paymentHost;
	}

	/**
	 * 调用支付。
	 *
	 * @param productId
	 *            游戏中的商品 ID
	 * @param gameOrderId
	 *            游戏中的订单 ID
	 */
	public void callPay(final String productId, final String gameOrderId) {
		// Zero channels: nothing happens and no callback fires. One channel: delegates to it. More
		// than one: throws, since the channel cannot be chosen.
		if (paymentChannels.size() > 1) {
			throw new GspConfigurationError(
					"Payment channel more than one, please use callPay(channelId,productId,extendString)");
		}
		Iterator<Integer> paymentChannelIterator = paymentChannels.keySet().iterator();
		if (paymentChannelIterator.hasNext()) {
			int channelId = paymentChannelIterator.next();
			callPay(channelId, productId, gameOrderId);
		}
	}

	/**
	 *
	 * @param channelId
	 *            渠道
	 * @param productId
	 *            游戏中的商品 ID
	 * @param gameOrderId
	 *            游戏中的订单 ID
	 */
	public void callPay(int channelId, final String productId, final String gameOrderId) {
		// An unknown id is not thrown; onPayFailure is posted to the game thread with a null order
		// id.
		PaymentChannel channel = paymentChannels.get(channelId);
		if (channel == null) {
			gspBridgeCallback.onPayFailure(GspErrorCode.TRANSACTION_GAME_CONFIGURATION_ERROR, null,
					"Payment channel not found:" + channelId);
			return;
		}
		channel.makePayment(productId, gameOrderId);
	}

	public PaymentChannel getPaymentChannel(int channelId) {
		return paymentChannels.get(channelId);
	}

	/**
	 * The order follows HashMap key iteration, not the configured order.
	 */
	public int[] getSupportPaymentChannelIds() {
		int[] keys = new int[paymentChannels.size()];
		int index = 0;
		for (int channelId : paymentChannels.keySet()) {
			keys[index] = channelId;
			index++;
		}
		return keys;
	}
	
	public void setExtraFunction () {
	};
	
	public abstract void init ();
	
	public interface LoginCallback {

	    /**
	     * onLoginSuccess 登入成功
	     * 
	     * @param userID
	     *            用户ID
	     * @param token
	     *            用户token
	     * @param userName
	     *            用户名称
	     */
	    void onLoginSuccess(String userID, String token, String userName);

	    void onLoginFailure();

	    void onLoginAbort();
	}

	public interface LogoutCallback {
	    void onRefreshToken(String newId, String newToken, String newUserName);

	    /**
	     * onLogoutSuccess 登出成功
	     * 
	     */
	    void onLogoutSuccess();

	    void onLogoutFailure();
	}

	public interface ExitCallback {
		/**
		 * onSDKExit SDK中退出操作
		 * 
		 * @param finish
		 *            是否退出应用
		 */
		void onSDKExit(boolean finish);

		/**
		 * onNoSDKExit 无SDK中退出操作
		 * 
		 */
		void onNoSDKExit();
	}
	
	/**
	 * Default protocol version is 1; subclasses may override it.
	 */
	public int getVerifyProtocolVersion() {
		return 1;
	}
	
	/**
	 * 调用切换账号
	 */
	protected abstract void switchAccountInUIThread();
	/**
	 * Same pattern as login: queue onto the UI thread and return.
	 */
	public void switchAccount() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				switchAccountInUIThread();
				
			}
		});
	}
	
	/**
	 * Compares references, not equality.
	 */
	public boolean isSameActivity(Activity a){
		return activity == a;
	}

	/**
	 * 获取GCM消息处理器 GcmMessageProvider
	 */
	public GSPMessageProvider createMessageProvider() {
		// Returns a new GCM-based provider on each call.
		Log.i("GspBridge",
				"GspBridge.createMessageProvider()");
		return new GcmMessageProvider();
	};
}
