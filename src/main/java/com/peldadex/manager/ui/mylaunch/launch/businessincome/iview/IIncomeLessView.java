/*
 * Contract for an IncomeLess list screen that adds render, add and delete callbacks and
 * position-based insert and remove notices to the data-loading base view.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.IncomeLess;

import java.util.List;

public interface IIncomeLessView extends ILoadDataBaseView {

	void onAddSuccess(List<IncomeLess> data);

	void onDeleteSuccess(String shopId);

	void removeNotify(int position);

	void insertNotify(int index);

	void renderIncomeLessList(List<IncomeLess> data);

}
