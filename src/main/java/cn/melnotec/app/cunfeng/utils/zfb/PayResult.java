/*
 * Reads the three entries of the pay result map once in the constructor; a missing entry leaves
 * its field null.
 */
package cn.melnotec.app.cunfeng.utils.zfb;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map（resultStatus、result、memo）。
 * resultStatus 为 "9000" 时支付成功。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map fails here with a NullPointerException.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
