/*
 * Contract for the paged service list: ServiceListPresenter passes each fetched page with the
 * total count.
 */
package com.peldadex.manager.ui.personal.servicecenter.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.setting.service.O2OService;

import java.util.List;

public interface IServiceListView extends ILoadDataBaseView {

	/**
	 * 渲染数据
	 * @param list
	 * @param count
	 * @param isRefresh
	 */
	public void renderData(List<O2OService> list, int count,
			boolean isRefresh);

}
