/*
 * Contract a plan list screen gives its presenter: take a list to show, redraw after in-place
 * changes, and supply the shop id.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;

import java.util.List;

public interface IReplenishmentPlanListView extends ILoadDataBaseView {

	void renderData(List<ReplenishmentPlan> list);

	void notifyDataSetChanged();

	String getShopId();

}
