/*
 * Contract for the position picker: it supplies the shop id to query and the current selection,
 * and it receives either the loaded groups or the network error.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.launched.LaunchLossPositionGroup;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISelectLossPositionView extends IBaseView {

    public void onLoadPositionList(List<LaunchLossPositionGroup> data);

    public String getShopId();

    public void onLoadError(NetWorkError error);

    public LaunchLossPosition getSelectedPosition();

}
