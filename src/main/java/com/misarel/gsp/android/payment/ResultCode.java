/*
 * Names the integer result codes of the payment server's pay answer and maps them to GspErrorCode.
 * Codes 0 to 5 each map to their own value, and any other number maps to TRANSACTION_UNKNOWN.
 */
package com.misarel.gsp.android.payment;

import com.misarel.gsp.android.exception.GspErrorCode;

/**
 * Result codes of the payment server's pay answer ("extractResult" and each order's "resultType").
 */
public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int INVALID_ARGUMENT = 1;
    public static final int NO_ORDER = 2;
    public static final int DUPLICATED_ORDER = 3;
    public static final int VERIFY_FAILURE = 4;
    public static final int GAME_SERVER_ERROR = 5;

    /**
     * For example, 3 gives TRANSACTION_DUPLICATED_ORDER, while -1 or 6 fall to the default and
     * give TRANSACTION_UNKNOWN.
     */
    public static GspErrorCode errorCodeFromResultCode(int resultCode) {
        switch (resultCode) {
            case SUCCESS:
                return GspErrorCode.SUCCESS;
            case INVALID_ARGUMENT:
                return GspErrorCode.TRANSACTION_INVALID_ARGUMENT;
            case NO_ORDER:
                return GspErrorCode.TRANSACTION_NO_ORDER;
            case DUPLICATED_ORDER:
                return GspErrorCode.TRANSACTION_DUPLICATED_ORDER;
            case VERIFY_FAILURE:
                return GspErrorCode.TRANSACTION_VERIFY_FAILURE;
            case GAME_SERVER_ERROR:
                return GspErrorCode.TRANSACTION_GAME_SERVER_ERROR;
            default:
                return GspErrorCode.TRANSACTION_UNKNOWN;
        }
    }
}
