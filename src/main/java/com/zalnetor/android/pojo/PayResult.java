package com.zalnetor.android.pojo;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the Alipay SDK's payV2 returns. resultStatus
 * "9000" means the payment went through; the server's asynchronous notice stays the authority.
 */
public class PayResult {

    private String resultStatus;
    /**
     * Signed reply text the server can verify.
     */
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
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

    public String getMemo() {
        return memo;
    }
}
