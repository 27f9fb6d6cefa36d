/*
 * Contract for the supplier assignment screen: render gets the departments and material types from
 * the server, or two nulls when the response has no data, and getUpdateMapArticle supplies the
 * edited articles that go on to the next page.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;
import java.util.Map;

public interface ISupplierDispatchBillView extends IBaseView {
	/**
	 * 渲染整个页面
	 * 
	 * @param departmentList
	 * @param materialTypeModel
	 */
	void render(List<Department> departmentList,
			List<ArticleType> materialTypeModel);

	Map<String,ArticleInfo> getUpdateMapArticle();
	
}
