/*
 * Load-aware invitor list view whose render call receives both the list and an isAppend flag from
 * the caller.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Invitor;

import java.util.List;

public interface IInvitorListView extends ILoadDataBaseView {

	/**
	 * 渲染数据
	 */
	public void renderInvitorList(List<Invitor> mList, boolean isAppend);

}
