/*
 * Dispatch-bill screen contract: it renders departments alongside article categories and returns
 * the user's edits as a JSON string.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Department;

import java.util.List;

public interface ISupplierDispatchBillView extends IBaseView {

	String getEditStringJson();

	void render(List<Department> listData, List<ArticleCategory> listDeclaration);

}
