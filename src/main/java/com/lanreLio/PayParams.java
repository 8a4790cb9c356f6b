/*
 * A mutable bean with a getter and setter for each field and no checks; PayManager.onPayFinish
 * reads its payResult and payTimes to decide whether to pay a second time.
 */
package com.lanreLio;

import android.content.Context;

/**
 * One pay: what is bought and, once finished, how it went. payResult is 0 paid, 1 failed,
 * 2 cancelled, -2 when the agent was not inited; payTimes is 1 for a first pay, 2 for the second.
 */
public class PayParams {
    private Context context;
    private int payId;
    private int payPrice;
    private String payDesc;
    /**
     * Starts at 1 so a new instance counts as a first pay; PayManager retries only while payTimes
     * is below its second-pay limit, e.g. 1 < 2 retries, 2 < 2 does not.
     */
    private int payTimes = 1;
    private BasePayAgent payAgent;
    /**
     * Defaults to 0, which PayManager treats as paid, so an agent has to set it on any other
     * outcome or no second pay is tried.
     */
    private int payResult;
    /**
     * reason and reasonCode are only logged by PayManager, not interpreted.
     */
    private String reason;
    private String reasonCode;
    private String payCode;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public BasePayAgent getPayAgent() {
        return payAgent;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
