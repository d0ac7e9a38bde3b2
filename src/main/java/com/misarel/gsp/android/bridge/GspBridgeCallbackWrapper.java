/*
 * Adapts the game's GspBridgeCallback to the login, logout, payment and exit callback interfaces
 * that bridges and payment channels call. Every callback method, and getData, captures its
 * arguments as finals and re-posts the call through org.postToGameThread. The game therefore gets
 * them on the thread that method chooses, not on the calling UI or timer thread. Each method here
 * returns as soon as the task is posted.
 */
package com.misarel.gsp.android.bridge;

import com.misarel.gsp.android.exception.GspErrorCode;
import com.misarel.gsp.android.payment.PaymentChannel;

public class GspBridgeCallbackWrapper implements GspBridge.LoginCallback, GspBridge.LogoutCallback,
        PaymentChannel.PaymentCallback, GspBridge.ExitCallback {
    /**
     * Receives the values that getData looks up on the game thread.
     */
    public interface DataCollectCallback {
        void onDataCollect(String[] value);
    }

    /**
     * Every method delegates to this. It is never null-checked, so a null passed to the
     * constructor fails on the first callback.
     */
    private GspBridgeCallback org;

    public GspBridgeCallbackWrapper(GspBridgeCallback org) {
        this.org = org;
    }

    /**
     * Both the lookup and the callback run inside the posted task, so callback is invoked right
     * after org.getData on that thread, with whatever array it returns, possibly null.
     */
    public void getData(final int[] keys, final DataCollectCallback callback) {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                String[] values = org.getData(keys);
                callback.onDataCollect(values);
            }
        });
    }

    @Override
    public void onLoginAbort() {
        org.postToGameThread(new Runnable() {
            @Override
            public void run() {
                org.onLoginAbort();
            }
        });
    }

    @Override
    public void onLoginFailure() {
        org.postToGameThread(new Runnable() {
            @Override
            public void run() {
                org.onLoginFailure();
            }
        });
    }

    @Override
    public void onLoginSuccess(final String userID, final String platformToken, final String userName) {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onLoginSuccess(userID, platformToken, userName);
            }
        });
    }

    @Override
    public void onLogoutFailure() {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onLogoutFailure();
            }
        });
    }

    @Override
    public void onLogoutSuccess() {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onLogoutSuccess();
            }
        });
    }

    @Override
    public void onNoSDKExit() {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onNoSDKExit();
            }
        });
    }

    @Override
    public void onPayAbort(final String gameOrderId) {
        // The order id is captured when posting, so the game sees the value passed here even if
        // the caller later reuses its variable.
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onPayAbort(gameOrderId);
            }
        });
    }

    @Override
    public void onPayFailure(final GspErrorCode errorCode, final String gameOrderId,
            final String message) {
        // All three values are captured as they were at the moment of posting; the errorCode
        // reference is passed through unchanged.
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onPayFailure(errorCode, gameOrderId, message);
            }
        });
    }

    @Override
    public void onPayPending(final String gameOrderId) {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onPayPending(gameOrderId);
            }
        });
    }

    @Override
    public void onPaySuccess(final String gameOrderId) {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onPaySuccess(gameOrderId);
            }
        });
    }

    @Override
    public void onRefreshToken(final String newId, final String newToken, final String newUserName) {
        // Forwards the refreshed id, token and user name together in one posted task, so the game
        // receives them as a set.
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onRefreshToken(newId, newToken, newUserName);
            }
        });
    }

    @Override
    public void onSDKExit(final boolean finish) {
        org.postToGameThread(new Runnable() {

            @Override
            public void run() {
                org.onSDKExit(finish);
            }
        });
    }
}
