/*
 * Submits a batch of new articles for one shop and reacts to the server's answer. commit
 * serializes the list to JSON, builds the add-article parameters and sends a POST request. On
 * success the screen closes with RESULT_OK, and on any other status the server message is toasted.
 * Request errors go to handleError, which either shows a blocking dialog and hands the already
 * existing articles back to the view, or posts a permission-denied event. The isCommiting flag is
 * shared by commit and both callbacks, so only one request is in flight at a time.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.managearticle.AddArticleResponse;
import com.peldadex.manager.ui.personal.articlemanage.iview.IAddArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * @Description:新增菜品presenter
 */
public class AddArticlePresenter extends BasePresenter {

	private IAddArticleView mView;
	private boolean isCommiting = false;// 是否正在提交数据，true提交中；false不在提交过程中

	public AddArticlePresenter(IAddArticleView iview) {
		super(iview.getCpxActivity());
		this.mView = iview;
	}

	public void commit(List<AddArticle> addArticles) {
		String jsonArticleSpecInfoList = JSONObject.toJSONString(addArticles);
		// Calls made while a request is pending are ignored. The flag is cleared only in the
		// response and error callbacks, so a repeated tap in the meantime does nothing.
		if (!isCommiting) {
			isCommiting = true;
			showLoading();

			Map<String, String> params;
			params = Param.getAddArticleParam(mView.getShopId(),
					jsonArticleSpecInfoList);

			// 1 = POST
			NetRequest<AddArticleResponse> request = new NetRequest<AddArticleResponse>(
					1, URLHelper.getAddArticleUrl(), params,
					AddArticleResponse.class,
					new NetWorkResponse.Listener<AddArticleResponse>() {
						@Override
						public void onResponse(AddArticleResponse response) {
							if (response.getStatus() == StatusCode.OK) {
								// The result is set before onBackPressed so that the launching
								// screen receives RESULT_OK when this one closes.
								activity.setResult(Activity.RESULT_OK);
								activity.onBackPressed();
							} else {
								ToastUtils.showShort(activity,
										response.getMsg());
							}
							hideLoading();
							// Reset on both the success and the failure status, so the next commit
							// can send again.
							isCommiting = false;
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							handleError(error);
							isCommiting = false;
						}
					});
			request.execute();
		}

	}

	/**
	 * Picks the reaction by status code. An existing-article error opens a dialog. A permission
	 * error also posts an EventBus event for other listeners. Every other error just toasts the
	 * server message.
	 */
	private void handleError(NetWorkError error) {
		// 15005: 菜品已存在；10005: 无操作权限
		if (error.getStatusCode() == StatusCode.ADD_EXIST_ARTICLE) {
			handleHasExistArticleResponse(error);
		} else if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {

			EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
			ToastUtils.showShort(activity, error.getMsg());
		} else {
			ToastUtils.showShort(activity, error.getMsg());
		}
	}

	private void handleHasExistArticleResponse(NetWorkError error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setMessage(Html.fromHtml(error.getMsg()));
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

		// The error payload carries the conflicting articles as a JSON array. They are passed to
		// the view while the dialog is still showing, because the dialog's only button just
		// dismisses it.
		String data = error.getData();
		List<AddArticle> addArticles = JSONObject.parseArray(data,
				AddArticle.class);
		mView.onExistArticle(addArticles);
	}

}
