package com.misarel.gsp.android.notification.gcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.misarel.gsp.android.GspLocalStorage;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.notification.GSPMessageProvider;

/**
 * Registered as a Firebase token service; the refreshed token is saved to local storage for use
 * elsewhere.
 */
public class GcmMessageProvider extends FirebaseInstanceIdService implements GSPMessageProvider {

	/**
	 * Set by register() so that onTokenRefresh(), which Firebase calls on this service, can reach
	 * local storage.
	 */
	private static Context context;
	@Override
	public void register(Context context) throws GspException {
		GcmMessageProvider.context = context;
	}

	@Override
	public void onTokenRefresh() {
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.i("GcmNotification", "onTokenRefresh(), GCM Token is " + token);
		// A null token is only logged, and the stored token is left unchanged. So is a token that
		// comes in a process where register() did not run, as notifications are closed there.
		if(token != null && context != null){
			GspLocalStorage.setStringValueByKey(context, GspLocalStorage.KEY.gcm_notification_token, token);
		}
	}

	@Override
	public void onDestroy(Context context) {

	}
}
