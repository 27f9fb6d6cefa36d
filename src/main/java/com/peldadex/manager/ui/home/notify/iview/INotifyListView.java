/*
 * Callbacks a list presenter calls: replace rows, append rows, then report that loading finished
 * or failed.
 */
package com.peldadex.manager.ui.home.notify.iview;

import com.peldadex.manager.base.IBaseView;

import java.util.List;

public interface INotifyListView<T> extends IBaseView {
    void setData(List<T> list);

    void addDatas(List<T> list);

    void onLoadError(String msg);

    void onLoadFinish();
}
