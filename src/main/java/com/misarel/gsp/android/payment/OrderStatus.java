package com.misarel.gsp.android.payment;

/**
 * State of an order at the payment server.
 */
public enum OrderStatus {
    INIT, SUCCESS, GAME_SERVER_FAILURE, FRAUD, CANCELLED, CHARGE_BACK, NO_ORDER, UNKNOWN
}
