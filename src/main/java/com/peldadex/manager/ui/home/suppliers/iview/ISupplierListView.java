package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

/**
 * Loading view for the supplier list. It renders pages with a can-load-more flag, fills the filter
 * conditions from supplier types and article categories, toggles the filter bar and handles denied
 * permission.
 */
public interface ISupplierListView extends ILoadDataBaseView {

	void renderSupplierList(List<Supplier> supplierList, boolean isCanLoadMore);

	void updateConditionsDataSetChange();

	void fillConditions(List<Supplier.SupplierType> supplierTypeList, List<ArticleCategory> categoryList);

	void onPermissionDenied();

	void setFilterViewStatus(boolean isFilterBarVisible);

}
