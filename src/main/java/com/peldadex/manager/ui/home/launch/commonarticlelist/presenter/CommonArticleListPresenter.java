/*
 * Manages one store's saved article lists for the approve type the view reports. It loads the
 * lists from the server, deletes one by position, creates a new one from a name the user types,
 * and opens a chosen list in a detail screen. The field modelList is shared by loading and
 * deleting, so delete positions must refer to the most recently loaded list. Opening a list
 * empties the article cart and the input cache, then hands the list's flattened articles to
 * CommonArticleManager before the detail activity starts. Each request shows the loading indicator
 * and hides it again in both its success and its error callback.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.bean.response.CommonArticleListCreateResponse;
import com.peldadex.manager.bean.response.CommonArticleListResponse;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListDetailActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListView;
import com.peldadex.manager.ui.home.launch.view.InputCommonListNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonArticleListPresenter extends BasePresenter {
	/**
	 * Replaced wholesale by the server's list on each successful load, so adapter positions passed
	 * to onDeleteModel index straight into it.
	 */
	private List<CommonArticleModel> modelList = new ArrayList<CommonArticleModel>();
	private ICommonArticleListView iView;
	/**
	 * Built once per presenter and reused for every replace prompt; onClickModel sets new button
	 * listeners each time before showing it.
	 */
	private final TipsDialog tipsDialog;

	public CommonArticleListPresenter(ICommonArticleListView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		tipsDialog = new TipsDialog(activity);
	}

	public void loadDataFromServer() {
		// Cleared before the request is sent, so after a failed load the list stays empty rather
		// than holding stale models.
		modelList.clear();
		Map<String, String> approveListParam =
				Param.getCommonListParam(getDocumentTypeByApproveType(iView.getApproveType()),
						iView.getStoreId());

		showLoading();
		new NetRequest<CommonArticleListResponse>(approveListParam, CommonArticleListResponse.class,
				new NetWorkResponse.Listener<CommonArticleListResponse>() {
					@Override
					public void onResponse(CommonArticleListResponse response) {
						// A status of 0 means success; any other status only shows the server
						// message, and the view keeps its previous data.
						if (response.getStatus() == 0) {
							modelList = response.getData();
							iView.setDatas(modelList);
							iView.onLoadFinish();
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						iView.onLoadFinish();
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error.getMsg());
						hideLoading();
					}
				}).execute();
	}

	public void onDeleteModel(final int pos) {
		// The position is captured here and used again in the callback, which assumes modelList
		// has not been reloaded while the delete request was pending.
		CommonArticleModel commonArticleModel = modelList.get(pos);
		Map<String, String> approveListParam =
				Param.deleteCommonListParam(commonArticleModel.getModelId(), iView.getStoreId());
		showLoading();
		new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			@Override
			public void onResponse(BaseVo response) {
				if (response.getStatus() == 0) {
					// The local entry is removed only after the server confirms the delete. The
					// swiped row is closed before the new data is set.
					modelList.remove(pos);
					iView.getAdapter().closeItem(pos);
					iView.setDatas(modelList);
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				iView.onLoadFinish();
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				iView.onLoadError(error.getMsg());
				hideLoading();
			}
		}).execute();
	}

	public void onClickModel(final CommonArticleModel model) {
		// A non-empty cart would be overwritten by the selected list, so the user must confirm
		// first; an empty cart skips the prompt.
		int size = ArticleCart.getInstance().getSize();
		if (size != 0) {// 请货单有商品,需要提示替换请货单
			String msg = String.format(ResourceUtils.getString(R.string.common_article_model_replace_use_list), model.getModelName());
			tipsDialog.setMessage(msg);
			tipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					tipsDialog.dismiss();
				}
			});
			tipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					tipsDialog.dismiss();
					//替换购物车，进入商品添加页面
					selectCommonArticleList(model);
				}
			});
			tipsDialog.show();
		} else {//直接执行
			selectCommonArticleList(model);
		}

	}

	/**
	 * Discards any cart contents and cached inputs, then flattens the model's article groups into
	 * a single list in group order. For example, groups holding 2 and 3 articles give 5 infos. A
	 * null group list gives an empty list, but each group's own list must be non-null.
	 */
	private void selectCommonArticleList(final CommonArticleModel model) {
		ArticleCart instance = ArticleCart.getInstance();
		instance.clearCart();
		ArticleInputCache.getInstance().clearCache();

		List<ArticleInfo> infos = new ArrayList<ArticleInfo>();
		List<ArticleType> commonList = model.getCommonList();
		if (commonList != null) {
			for (ArticleType articleType : commonList) {
				for (ArticleInfo info : articleType.getList()) {
					infos.add(info);
				}
			}
		}
		// Cleared before the new list is stored, so the manager holds exactly this model's
		// articles when the detail screen reads it.
		CommonArticleManager.getInstance().clear();
		CommonArticleManager.getInstance().setArticleInfo(infos);

		// The detail screen receives the approve type, store id, and the list's id and name
		// through these extras.
		Intent intent = new Intent(activity, CommonArticleListDetailActivity.class);
		intent.putExtra("approveType", iView.getApproveType());
		intent.putExtra("store_id", iView.getStoreId());
		intent.putExtra("commonListId", model.getModelId());
		intent.putExtra("commonListName", model.getModelName());
		startActivity(activity, intent);
	}

	/**
	 * Fills the cart directly with every article of the model. Unlike selectCommonArticleList, a
	 * null group list is not guarded here, so the model must carry one.
	 */
	private void replaceArticleCart(CommonArticleModel model) {
		ArticleCart instance = ArticleCart.getInstance();
		instance.clearCart();

		ArticleInputCache.getInstance().clearCache();

		List<ArticleType> commonList = model.getCommonList();
		for (ArticleType articleType : commonList) {
			for (ArticleInfo info : articleType.getList()) {
				instance.putArticle(info);
			}
		}
	}

	/**
	 * 获取订单类型
	 */
	private int getDocumentTypeByApproveType(int approveType) {
		// Maps approve types 4, 5 and 7 to document types 1, 2 and 3. For example, approve type 5
		// yields 2. Any other approve type falls through and yields 0.
		int documentType = 0;
		switch (approveType) {
			case 4:
				documentType = 1;
				break;
			case 5:
				documentType = 2;
				break;
			case 7:
				documentType = 3;
				break;
		}
		return documentType;
	}

	/**
	 * 创建新的常规单据
	 */
	public void createNewCommonList() {
		InputCommonListNameDialog dialog = new InputCommonListNameDialog(activity);
		dialog.setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {
			@Override
			public void onConfirm(Dialog dialog, String content) {
				// The keyboard is hidden through the focused view's window token before
				// dismissing, while that view is still attached.
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
				createNewCommonList(content);
			}

			@Override
			public void onCancel(Dialog dialog) {
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}
		});
		dialog.show();
		// Recorded when the name dialog opens, whether or not the user goes on to confirm.
		umengCreateNewCommonList();
	}

	private void umengCreateNewCommonList() {
		// Approve types other than 4, 5 and 7 record no event.
		switch (iView.getApproveType()) {
			case 4:
				StatisticUtils.onEvent(activity, "C002_013");
				break;
			case 5:
				StatisticUtils.onEvent(activity, "C002_001");
				break;
			case 7:
				StatisticUtils.onEvent(activity, "C002_025");
				break;
		}
	}

	private void createNewCommonList(final String content) {
		// The typed name is sent unchanged, together with the document type derived from the
		// current approve type.
		Map<String, String> approveListParam = Param.createCommonListParam(content,
				getDocumentTypeByApproveType(iView.getApproveType()), iView.getStoreId());
		showLoading();
		new NetRequest<CommonArticleListCreateResponse>(approveListParam, CommonArticleListCreateResponse.class,
				new NetWorkResponse.Listener<CommonArticleListCreateResponse>() {
					@Override
					public void onResponse(CommonArticleListCreateResponse response) {
						if (response.getStatus() == 0) {
							ToastUtils.showShort(activity, R.string.common_article_model_create_success);
							// The server returns the newly created model, which is opened at once.
							// This clears the cart without the confirmation that onClickModel
							// shows.
							selectCommonArticleList(response.getData());
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						iView.onLoadFinish();
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// Failures here only show a toast; unlike loading and deleting, neither
				// onLoadError nor onLoadFinish is called.
				ToastUtils.showShort(activity, error.getMsg());
				hideLoading();
			}
		}).execute();
		// Recorded as soon as the request is dispatched, before its outcome is known.
		umengCreateNewCommonListCommit();
	}

	private void umengCreateNewCommonListCommit() {
		switch (iView.getApproveType()) {
			case 4:
				StatisticUtils.onEvent(activity, "C002_014");
				break;
			case 5:
				StatisticUtils.onEvent(activity, "C002_002");
				break;
			case 7:
				StatisticUtils.onEvent(activity, "C002_026");
				break;
		}
	}

	/**
	 * 隐藏键盘
	 *
	 * @param view
	 */
	private void hideSoftInput(View view) {
		// The view must be non-null, because its window token is read.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
