/*
 * Contract for adding invitors: the view supplies the target store id and the Invitor entries it
 * currently holds.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Invitor;

import java.util.List;

public interface IInvitorAddView extends IBaseView {

	public String getStoreId();

	public List<Invitor> getInvitorList();

}
