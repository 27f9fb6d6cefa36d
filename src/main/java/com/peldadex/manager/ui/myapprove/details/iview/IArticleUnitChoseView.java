package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.approve.StoreArticleUnit;

import java.util.List;

/**
 * 单位选择
 *
 */
public interface IArticleUnitChoseView extends ILoadDataBaseView {

	/**
	 * 该界面是否活动
	 * @return
	 */
	boolean isActive();
	
	/**
	 * 渲染单位列表
	 * @param articleUnits
	 */
	void renderArticleUnits(List<StoreArticleUnit> articleUnits);
}
