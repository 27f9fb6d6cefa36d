/*
 * Carries one PayResult from the alipay pay package as an event object; the field is public and is
 * also exposed through a getter and setter.
 */
package com.peldadex.manager.external.eventbus;

import com.peldadex.manager.external.pay.alipay.PayResult;

public class AlipayEvent {
    public PayResult payResult;

    public AlipayEvent(PayResult payResult) {
        this.payResult = payResult;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
