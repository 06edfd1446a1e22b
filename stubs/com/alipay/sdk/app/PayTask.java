// Stand-in for the Alipay SDK's PayTask: Alipay cannot be reached here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests alone: the next payments are taken as paid. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "支付宝不可用");
        result.put("result", "");
        return result;
    }

    public void dismissLoading() {
    }
}
