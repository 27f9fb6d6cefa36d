/*
 * Loads the approval status tabs into the sort view as shown and hidden lists, detects whether the
 * shown order has changed, and saves both lists. loadCategoryInfo has to return data first, since
 * it records the id string that isModifyed compares with. A detected change opens a confirm dialog
 * that decides whether to leave the page. A successful save posts SaveTabSortSuccessEvent, which
 * makes ApproveHomeFragment request its tabs again, and then leaves the page.
 */
package com.peldadex.manager.ui.myapprove.list.sort.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.external.eventbus.myapprove.SaveTabSortSuccessEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.ApproveStatusTabSortResponse;
import com.peldadex.manager.ui.myapprove.list.sort.iview.IApproveStatusTabSortView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ApproveStatusTabSortPresenter extends BasePresenter {

	/**
	 * Id string of the shown list as last loaded; it stays unchanged if no load has returned data
	 * yet.
	 */
	private String loadIdString = "";
	private IApproveStatusTabSortView iView;
	/**
	 * Created the first time back() needs it and reused for later prompts.
	 */
	private TipsDialog exitDialog;

	public ApproveStatusTabSortPresenter(IApproveStatusTabSortView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载分类信息
	 */
	public void loadCategoryInfo() {
		showLoading();
		new NetRequest<ApproveStatusTabSortResponse>(0, URLHelper.getApproveStatusTabSortUrl(), Param.getApproveStatusTabSortParam(), ApproveStatusTabSortResponse.class, new NetWorkResponse.Listener<ApproveStatusTabSortResponse>() {
			@Override
			public void onResponse(ApproveStatusTabSortResponse response) {
				hideLoading();
				ApproveStatusTabSortResponse.ApproveStatusTabSortResponseData data = response.getData();
				if (data != null) {
					iView.onLoadCategoryInfoComplete(data.getShowList(), data.getHideList());
					// Taken from the response's show list, so later edits in the view count as
					// changes; when data is null, neither the view nor this string is updated and
					// no error is reported.
					loadIdString = getItemsIdString(data.getShowList());
				}
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		}).execute();
	}

	/**
	 * Compares only the shown list's ids, in order and ignoring case, with those from loading;
	 * hidden-list changes alone return false. E.g. loaded 1,2,3 reordered to 3,1,2 gives "3,1,2,"
	 * against "1,2,3,", so the exit dialog opens and true is returned.
	 */
	public boolean isModifyed() {
		boolean isModifyed = false;
		String showIdString = getItemsIdString(iView.getShowItems());
		if (!showIdString.equalsIgnoreCase(loadIdString)) {
			back();
			isModifyed = true;
		} else {
			isModifyed = false;
		}
		return isModifyed;
	}

	/**
	 * Joins ids, each followed by a comma, e.g. ids 3, 1, 2 give "3,1,2,". A null list gives "[]"
	 * and an empty list gives "".
	 */
	private String getItemsIdString(List<ApproveStatusTab> entityList) {
		String idString = "[]";
		if (entityList == null) {
			idString = "[]";
		} else {
			StringBuilder idSb = new StringBuilder();
			for (ApproveStatusTab entity : entityList) {
				idSb.append(entity.getId()).append(",");
			}
			idString = idSb.toString();
		}
		return idString;
	}

	private void back() {
		if (exitDialog == null) {
			exitDialog = new TipsDialog(iView.getCpxActivity());
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});

			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					activity.onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	public void save() {
		showLoading();
		new NetRequest<BaseResponse>(1, URLHelper.setApproveStatusTabSortUrl(), Param.saveApproveStatusTabSortParam(iView.getShowItems(), iView.getHideItems()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				// The server message is shown whatever the status; only StatusCode.OK posts the
				// event and leaves the page.
				ToastUtils.showShort(activity, response.getMsg());
				if (response.getStatus() == StatusCode.OK) {
					// 发送通知
					EventBus.getDefault().post(new SaveTabSortSuccessEvent());
					activity.onBackPressed();
				}
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();

	}

}
