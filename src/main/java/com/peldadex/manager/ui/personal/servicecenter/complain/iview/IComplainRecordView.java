/*
 * Callbacks through which the presenter delivers paged complaint records: a full load replaces the
 * rows, a page load appends them, and each carries the total count. The error callback says which
 * kind of load failed.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.personal.ComplainRecord;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IComplainRecordView extends IBaseView {

	public void loadComplete(List<ComplainRecord> recordList, int totalCount);

	public void loadMoreComplete(List<ComplainRecord> recordList, int totalCount);

	public void onLoadError(NetWorkError error, boolean isLoadMore);

	public void onLoadFinish();
}
