/*
 * A generic contract for grid selection views: it supplies a shop id and receives loaded items of
 * type T through onLoadItem, or a NetWorkError through onLoadError.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IBaseGridSelectItemView<T> extends IBaseView {

	void onLoadItem(List<T> list);

	String getShopId();

	void onLoadError(NetWorkError error);
}
