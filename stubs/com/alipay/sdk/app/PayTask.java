// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). The served SDK
// (alipaysdk-android 15.8.12) pays through the Alipay app or, without it, through its own web pay
// screen and the Alipay servers, and payV2 waits for that screen; under Robolectric the screen never
// runs, so payV2 would not come back (without a network it answers 4000 instead). There is no Alipay
// app and no user here to pay: payV2 answers at once, unpaid, as when the payer leaves the pay screen:
// resultStatus "6001" (用户中途取消), result "". The order string is kept.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;
    private String orderInfo;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        this.orderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
