/*
 * Checks and submits a rating for a service. commit reads the star count and comment from the view
 * and sends them with the service id. On success it toasts the server message, posts the returned
 * service on EventBus, then calls onCommentSuccess on the view. A failed request only toasts the
 * error message.
 */
package com.peldadex.manager.ui.personal.servicecenter.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.O2OServiceEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.service.ServiceResponse;
import com.peldadex.manager.ui.personal.servicecenter.iview.ICommentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class CommentPresenter extends BasePresenter{

	private ICommentView iView;

	public CommentPresenter(ICommentView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}
	
	public void commit() {
		// A star value of 0 means no rating was chosen. This check runs first, so its message wins
		// when both the rating and the text are missing.
		if(iView.getStar() == 0) {
			ToastUtils.showShort(activity, "评分不能为空");
		}else if(TextUtils.isEmpty(iView.getComment().trim())) {
			ToastUtils.showShort(activity, "评价内容不能为空");
		}else {
			showLoading();
			// The comment is sent untrimmed, with surrounding whitespace kept.
			new NetRequest<ServiceResponse>(1, URLHelper.getAddCommentUrl(), Param.getAddCommentParam(iView.getServiceId(), iView.getComment(), iView.getStar()),
					ServiceResponse.class, new NetWorkResponse.Listener<ServiceResponse>() {

						@Override
						public void onResponse(ServiceResponse response) {
							hideLoading();
							handleSuccess(response);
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

	private void handleSuccess(ServiceResponse response) {
		ToastUtils.showShort(activity, response.getMsg());
		// The event goes out before the view is told, so any EventBus subscribers get the returned
		// service even if the view then closes.
		EventBus.getDefault().post(new O2OServiceEvent(response.getData()));
		iView.onCommentSuccess();
	}

	

}
