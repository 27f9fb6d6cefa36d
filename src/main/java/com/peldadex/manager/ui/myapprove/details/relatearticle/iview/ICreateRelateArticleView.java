package com.peldadex.manager.ui.myapprove.details.relatearticle.iview;

import android.widget.TextView;

import com.peldadex.manager.base.IBaseView;

/**
 * Form for creating a related article; the presenter writes picked unit and category names into
 * these TextViews and reads the typed fields on save.
 */
public interface ICreateRelateArticleView extends IBaseView {

	/**
	 * 获取门店id
	 * 
	 * @return
	 */
	String getShopId();

	/**
	 * 获取物料名称
	 * 
	 * @return
	 */
	String getArticleName();

	/**
	 * 获取单位
	 * 
	 * @return
	 */
	TextView getUnitView();

	/**
	 * 获取辅助单位
	 * 
	 * @return
	 */
	TextView getViceUnitView();

	/**
	 * 获取一级品类
	 * 
	 * @return
	 */
	TextView getFirstCategoryView();

	/**
	 * 获取2级品类
	 * 
	 * @return
	 */
	TextView getSecondCategoryView();

	/**
	 * 获取规格
	 * 
	 * @return
	 */
	String getSpecification();

	/**
	 * 获取物料编号
	 * 
	 * @return
	 */
	String getArticleNo();

}
