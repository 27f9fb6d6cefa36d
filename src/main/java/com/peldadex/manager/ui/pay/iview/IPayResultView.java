/*
 * View contract for the pay result screen, which adds to the base load-data view a method that
 * takes the PayResult to render.
 */
package com.peldadex.manager.ui.pay.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.pay.PayResult;

public interface IPayResultView extends ILoadDataBaseView {

    void renderPayResult(PayResult payResult);
}
