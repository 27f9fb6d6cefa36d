/*
 * Contract between the create business situation screen and its presenter. The presenter reads the
 * chosen shop, date, situation entries, modify flag, approval type and order through it. It
 * reports load results, date picks, dialog dismissal and shop resets back through it.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.LaunchIncomeSituationContainerView;

import java.util.List;

public interface ICreateBusinessSituationView extends IBaseView {

    void onLoadSituationComplete();

    void onLoadSituationError(NetWorkError error);

    void clearSelectShop();

    Shop getSelectedShop();

    String getSelectedDate();

    List<IncomeSituation> getSituationList();

    void onSelectDate(String date);

    void onDialogDismiss();

    LaunchIncomeSituationContainerView getSituationView();

    void onSelectShop(Shop shop);

    boolean isModifyAction();

    int getApproveType();

    /**
     * The presenter reads this only when isModifyAction returns true.
     */
    BusinessSituationOrder getModifyOrder();

}
