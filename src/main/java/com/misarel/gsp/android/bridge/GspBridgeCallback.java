package com.misarel.gsp.android.bridge;

import com.misarel.gsp.android.payment.PaymentChannel;

/**
 * The game's callback: every login, logout, exit and payment event of the SDK, the game data that
 * a payment asks for, and the thread the game wants its events on.
 */
public interface GspBridgeCallback extends GspBridge.LoginCallback, GspBridge.LogoutCallback,
        GspBridge.ExitCallback, PaymentChannel.PaymentCallback {

    String[] getData(int[] keys);

    void postToGameThread(Runnable runnable);
}
