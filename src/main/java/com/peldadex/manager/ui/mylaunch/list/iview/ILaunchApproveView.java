/*
 * Callback contract between the list fragments and the list presenters. It covers replacing rows,
 * appending rows, signalling the end of a load or an error, and supplying the order type.
 */
package com.peldadex.manager.ui.mylaunch.list.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.external.eventbus.LanuchType;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ILaunchApproveView<T> extends IBaseView {

    void setDatas(List<T> list);

    void addDatas(List<T> list);

    void onLoadFinish();

    void onLoadError(NetWorkError msg);

    int getOrderType();

    void onEventMainThread(LanuchType lanuchType);

}
