// Stand-in for the payment task of the com.alipay.sdk.app SDK: no payment service is reached, so
// pay() answers "unpaid" (resultStatus 6001, cancelled by the user) in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String UNPAID = "resultStatus={6001};memo={用户取消支付};result={}";
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() call answers this result string instead of the unpaid one. */
    public static void setNextResultForTest(String result) {
        nextResult = result;
    }

    /**
     * orderInfo and showLoading are ignored here; the real SDK sends the order for payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : UNPAID;
    }
}
