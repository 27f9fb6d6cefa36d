/*
 * Drives the edit screen for one shop article: it loads the article's details, writes the user's
 * edits back into the loaded object and submits it, and deletes the article, including a
 * confirmation step the server can ask for. The loaded AddArticle is kept in articleInfo and
 * reused as the body of the update, so getArticleInfo must have succeeded before clickSave. Save,
 * delete and confirm-delete share the isCommiting flag, so only one of these requests runs at a
 * time. Each successful write shows the server message, sets RESULT_OK and leaves the screen.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.personal.ArticleInfoDetailResponse;
import com.peldadex.manager.ui.personal.articlemanage.iview.IEditArticleView;
import com.peldadex.manager.ui.personal.articlemanage.view.AddEditArticleInfoSelectCategoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class EditArticlePresenter extends BasePresenter{

	private IEditArticleView mView;
	/**
	 * Set only when the detail request returns data. getUpdateArticleJson overwrites the edited
	 * fields in place, so any field the screen doesn't touch is sent back as it was loaded.
	 */
	private AddArticle articleInfo;
	private TipsDialog deleteDialog;
	/**
	 * True from the moment a write request is sent until one of its callbacks runs. Both the
	 * success and error paths reset it; without that, every later save or delete would be ignored.
	 */
	private boolean isCommiting = false;

	public EditArticlePresenter(IEditArticleView view) {
		super(view.getCpxActivity());
		mView = view;
	}

	/**
	 * Fetches the article by shop id and article id. A response without data is reported to the
	 * view as a parse error and articleInfo is left as it was. Loading is hidden in every outcome.
	 */
	public void getArticleInfo() {
		showLoading();
		Map<String, String> updateArticleParam = Param.getArticleDetailParam(mView.getShopId(), mView.getArticleId());
		NetRequest<ArticleInfoDetailResponse> request = new NetRequest<>(0, URLHelper.getArticleDetailInfoUrl(), updateArticleParam,
				ArticleInfoDetailResponse.class, new NetWorkResponse.Listener<ArticleInfoDetailResponse>() {
					@Override
					public void onResponse(ArticleInfoDetailResponse response) {
						AddArticle data = response.getData();
						if(data != null){
							articleInfo = data;
							mView.onLoadArticleInfo(articleInfo);
						}else{
							mView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						mView.onLoadError(error);
					}
				});
		request.execute();
	}

	/**
	 * Validates first, then refuses to start while another write is pending. On success the
	 * activity gets RESULT_OK and is closed through onBackPressed. On failure handleError chooses
	 * between a plain message and the delete-confirmation dialog.
	 */
	public void clickSave(){
		if(! checkInput()){
			return;
		}
		if(isCommiting){
			return;
		}
		isCommiting = true;

		showLoading();
		Map<String, String> updateArticleParam = Param.getUpdateArticleParam(mView.getShopId(), getUpdateArticleJson());
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getUpdateArticleUrl(), updateArticleParam, BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showToast(response.getMsg());
						isCommiting = false;
						activity.setResult(activity.RESULT_OK);
						activity.onBackPressed();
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

	/**
	 * Copies the name, unit, specification, three category levels and price from the view into
	 * articleInfo, then serialises it with fastjson. The unit is dereferenced directly; checkInput
	 * has already ensured it is non-null.
	 */
	private String getUpdateArticleJson(){
		AddEditArticleInfoSelectCategoryView categoryView = mView.getCategoryView();
		articleInfo.setName(mView.getArticleName());
		ArticleUnit articleUnit = mView.getArticleUnit();
		articleInfo.setUnitId(articleUnit.getId());
		articleInfo.setUnitName(articleUnit.getUnitName());
		articleInfo.setSpecification(mView.getArticleSpecification());
		articleInfo.setFirstCategory(categoryView.getFirstCategory());
		articleInfo.setSecondCategory(categoryView.getSecondCategory());
		articleInfo.setThirdCategory(categoryView.getThirdCategory());
		// A non-empty price is normalised by StringUtils.subZeroAndDot before sending. An empty
		// one is sent as an empty string.
		if(!TextUtils.isEmpty(mView.getArticlePrice())){
			articleInfo.setPrice(StringUtils.subZeroAndDot(mView.getArticlePrice()));
		}else{
			articleInfo.setPrice("");
		}
		return JSONObject.toJSONString(articleInfo);
	}

	/**
	 * Checks name, unit and price in that order and toasts only the first one missing. For
	 * example, with both the name and the price empty, only the name message appears.
	 */
	private boolean checkInput(){
		boolean isValidate = false;
		if(TextUtils.isEmpty(mView.getArticleName())){
			ToastUtils.showToast(R.string.edit_expend_article_article_name_null);
		}else if(mView.getArticleUnit() == null){
			ToastUtils.showToast(R.string.edit_expend_article_article_unit_null);
		}else if(TextUtils.isEmpty(mView.getArticlePrice())){
			ToastUtils.showToast(R.string.edit_expend_article_article_price_null);
		}else{
			isValidate = true;
		}
		return isValidate;
	}

	public void clickDelete(){
		// The dialog is created once and reused. Its message and both listeners are set again on
		// every call.
		if(deleteDialog == null){
			deleteDialog = new TipsDialog(activity);
		}
		deleteDialog.setMessage(R.string.edit_expend_article_btn_delete_tips);

		deleteDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				deleteDialog.dismiss();
				deleteArticle();
			}
		});
		deleteDialog.show();
	}

	/**
	 * Sends the delete for the current article. The article id goes in the URL and only the shop
	 * id in the parameters. A server reply asking for confirmation arrives through the error
	 * listener and is routed by handleError.
	 */
	private void deleteArticle(){
		if(isCommiting){
			return;
		}
		isCommiting = true;

		showLoading();
		Map<String, String> addArticleParam = Param.getDeleteArticleParam(mView.getShopId());
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(3, URLHelper.getDeleteArticleUrl(mView.getArticleId()), addArticleParam,
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showToast(response.getMsg());
						isCommiting = false;
						activity.setResult(activity.RESULT_OK);
						activity.onBackPressed();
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

	/**
	 * For the confirmation status, the error's data must parse as a JSON object. If the data is
	 * empty, can't be parsed, or parses to null, the method returns without showing anything.
	 * Otherwise tapping OK passes the parsed object to confirmDeleteArticle. Any other status
	 * shows the message dialog, and the permission-denied status also posts an event on the
	 * default EventBus.
	 */
	private void handleError(NetWorkError error){
		// 36999: the server asks for confirmation; its payload is sent back to confirm the deletion
		if(error.getStatusCode() == StatusCode.DELETE_ARTICLE_NEED_CONFIRM){
			String data = error.getData();
			if(!TextUtils.isEmpty(data)){
				final JSONObject parse;
				try {
					parse = JSONObject.parseObject(data);
					if(parse == null){
						return;
					}
				} catch (Exception e) {
					return;
				}
				// isCommiting is still true at this point, but the caller clears it right after
				// this method returns. By the time OK is tapped, confirmDeleteArticle can
				// therefore proceed.
				final TipsDialog dialog = new TipsDialog(activity);
				dialog.setMessage(error.getMsg());
				dialog.setBackKeyBeuseed(true);
				dialog.setCancelableOnTouch(false);
				dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						dialog.dismiss();
						confirmDeleteArticle(parse);
					}
				});
				dialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}else{
			tipsError(error);
			if(error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED){
				EventBus.getDefault().post(new EventArticleManagerPermissionDenied());
			}
		}
	}

	private void tipsError(NetWorkError error){

		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(error.getMsg());
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Resends the relation and jsonData values from the server's confirmation payload. Its
	 * failures go to tipsError rather than handleError, so this path never opens another
	 * confirmation dialog or posts the permission event.
	 */
	private void confirmDeleteArticle(JSONObject error){
		String relation = error.getString("relation");
		String jsonData = error.getString("jsonData");

		if(isCommiting){
			return;
		}
		isCommiting = true;

		showLoading();
		Map<String, String> addArticleParam = Param.getConfirmDeleteArticleParam(mView.getShopId(), relation, jsonData);
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(0, URLHelper.getConfirmDeleteArticleUrl(), addArticleParam,
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showToast(response.getMsg());
						isCommiting = false;
						activity.setResult(activity.RESULT_OK);
						activity.onBackPressed();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						tipsError(error);
						isCommiting = false;
					}
				});
		request.execute();
	}

}
