/*
 * View contract for a payment screen. Callers read the type, module and protocol agreement from it
 * and push back the amount text, amount detail and response data to render.
 */
package com.peldadex.manager.ui.pay.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.module.BaseModule;
import com.peldadex.manager.response.pay.PwPayResponse;

public interface IPwPayView extends ILoadDataBaseView {

    public void setAmount(String amount);

    public void setAmountDetail(String amountDetail);

    public int getType();

    public BaseModule getModule();

    public boolean isAgreeProtocol();

    public void renderPwPayData(PwPayResponse.PwPayResponseData pwPayData);
}
