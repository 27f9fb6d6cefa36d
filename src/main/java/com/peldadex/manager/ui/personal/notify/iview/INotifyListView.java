/*
 * Callback contract for a notification list screen: setData replaces the list, addDatas appends a
 * page, and onLoadError or onLoadFinish ends a load.
 */
package com.peldadex.manager.ui.personal.notify.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface INotifyListView<T> extends IBaseView {
    public void setData(List<T> notifyList);

    public void addDatas(List<T> notifyList);

    public void onLoadError(NetWorkError error);

    public void onLoadFinish();
}
