/*
 * Contract for the warehouse-matching screen: it receives supplier groups to render with a
 * single-warehouse flag, reports the order type, and toggles its action control.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;

import java.util.List;

public interface IMatchRepositoryView extends ILoadDataBaseView {

	public void renderDate(List<MatchRepositorySupplierGroup> matchList, boolean isSingleRepository);

	public int getOrderType();

	public void setOperaView(boolean isEnabled);
}
