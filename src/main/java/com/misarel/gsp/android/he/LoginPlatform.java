package com.misarel.gsp.android.he;

import android.app.Activity;

import com.misarel.gsp.android.bridge.GspBridge;

/**
 * One sign-in service that GspBridgeForHe drives; the class is named by the settings.
 */
public interface LoginPlatform {

    interface LoginPlatformCallback extends GspBridge.LoginCallback, GspBridge.LogoutCallback {
    }

    void init(Activity activity, LoginPlatformCallback callback);

    void login();

    void logout();

    String getDisplayName();

    int getIconResId();
}
