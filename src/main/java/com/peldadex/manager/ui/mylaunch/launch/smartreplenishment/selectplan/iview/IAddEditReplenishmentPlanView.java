/*
 * Contract a plan add/edit screen gives its presenter: edit mode, the plan built from the input,
 * and the shop id.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;

public interface IAddEditReplenishmentPlanView extends IBaseView {

    boolean isEdit();

    ReplenishmentPlan getNewPlan();

    String getShopId();

}
