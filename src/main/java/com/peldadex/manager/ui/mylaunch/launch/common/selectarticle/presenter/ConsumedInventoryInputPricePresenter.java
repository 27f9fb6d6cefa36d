/*
 * Lets the user enter prices for the subset of articles that need one, then finishes the selection
 * flow in a way chosen by the view's page type. Page type 1 confirms and clears the cached
 * inventory draft, asks the server to delete it, and then completes normally. Page type 2 submits
 * the cart's articles to the server as an edit, and any other value completes normally. Normal
 * completion broadcasts the chosen articles and close events over EventBus and leaves the screen.
 * Errors from the edit submission are turned into dialogs or toasts.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectInventoryPage;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmInventoryDraft;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.InventorySaveCache;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IConsumedInventoryInputPriceView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ConsumedInventoryInputPricePresenter extends BasePresenter {

	private IConsumedInventoryInputPriceView iView;

	/**
	 * True while an edit submission is in flight; it blocks repeat taps and is cleared on success
	 * or failure.
	 */
	private boolean isCommiting;

	public ConsumedInventoryInputPricePresenter(IConsumedInventoryInputPriceView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadArticleInfo() {
		iView.onLoadShowArticleList(getNeedInputPriceArticleList());
	}

	private List<LaunchArticleInfo> getNeedInputPriceArticleList() {
		// A set gives constant-time lookups, and the result keeps the order of the view's article
		// list; for example, needed ids {b} over [a, b, c] give [b].
		HashSet<String> needSet = new HashSet<String>(iView.getNeedInputArtileIds());

		List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
		for (LaunchArticleInfo info : iView.getArticleList()) {
			if (needSet.contains(info.getId())) {
				result.add(info);
			}
		}

		return result;
	}

	public void clickComplete() {
		// Nothing happens unless the view's price check passes.
		if (this.iView.checkPrice()) {
			int pageType = iView.getPageType();
			if (pageType == 1) {
				onDraftClickComplete();
				normalComplete();
			} else if (pageType == 2) {
				onOrderClickComplete();
			} else {
				normalComplete();
			}
		}

	}

	private void normalComplete() {
		// The completed list is the view's full article list, not only the articles that needed a
		// price.
		EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
		EventBus.getDefault().post(new EventCloseSelectArticlePage());
		EventBus.getDefault().post(new EventCloseSelectInventoryPage());
		activity.onBackPressed();
	}

	private List<LaunchArticleInfo> getResultArticleInfo() {
		return this.iView.getArticleList();
	}

	// 点击盘点草稿确认后 清理草稿缓存，
	private void onDraftClickComplete() {
		// The draft is read before the cache is cleared, because its id is still needed for the
		// delete request below.
		InventoryDraft inventoryDraft = InventorySaveCache.getInstance().getInventoryDraft();
		EventBus.getDefault().post(new EventConfirmInventoryDraft(inventoryDraft));
		InventorySaveCache.getInstance().setInventoryDraft(null);
		// 删除草稿接口
		// 仅仅网络请求
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(0, URLHelper.getDeleteInventoryDraftUrl(), Param.getInventoryDraftDeleteParam(inventoryDraft.getId()),
				BaseResponse.class, null, null);
		// Both listeners are null, so nothing here reacts to the outcome of the delete.
		request.execute();
	}

	//点击填写单据确认后-----提交修改
	private void onOrderClickComplete(){
		if(!isCommiting){
			isCommiting = true;
			showLoading();
			List<LaunchArticleInfo> allArticle = ArticleCart.getInstance().getAllArticle();
			// Sends the whole cart, not just the priced articles, along with the shop, position,
			// approve type, date and inventory order number.
			Map<String, String> commitParam = Param.getCommitEditInventoryApproveParam(iView.getShopId(), iView.getPosition().getId(), iView.getApproveType(), iView.getDate(), "", allArticle, iView.getInventoryOrderSn());
			NetRequest<ReimburseCommitReponse> request = new NetRequest<ReimburseCommitReponse>(1, URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()), commitParam, ReimburseCommitReponse.class,
					new NetWorkResponse.Listener<ReimburseCommitReponse>() {

						@Override
						public void onResponse(ReimburseCommitReponse response) {
							ToastUtils.showShort(activity, response.getMsg());
							handleSuccessResponse(response);
							isCommiting = false;
							hideLoading();
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							handleErrorResponse(error);
							// isCommiting is reset inside handleErrorResponse, which runs before
							// this line.
							hideLoading();
						}
					});	
			request.execute();
		}
		
	}
	
	private void handleSuccessResponse(ReimburseCommitReponse response) {
		EventBus.getDefault().post(new EventCloseSelectInventoryPage());
		activity.onBackPressed();
	}

	private void handleErrorResponse(NetWorkError error){
		// Both sync-required codes carry a JSON array of affected articles in the error data. A
		// non-empty array is shown in a dialog, and a parse failure is only printed.
		if(error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR){
			String data = error.getData();
			if (!TextUtils.isEmpty(data)) {
				try {
					List<LaunchArticleInfo> articleInfos = JSONObject.parseArray(data, LaunchArticleInfo.class);
					if(articleInfos != null && articleInfos.size() != 0){
						AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
			showPermissionDeniedDialog(error.getMsg());
		}else if(error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP){
			showUserNotInShopDialog(error.getMsg());
		}else{
			ToastUtils.showShort(activity, error.getMsg());
		}
		// The flag is reset after every branch so the user can submit again.
		isCommiting = false;
	}
	
	/**
	 * A single-button dialog that touching outside does not cancel; the button only closes it.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * The same dialog shape as the permission-denied one, used for the not-in-shop code.
	 */
	private void showUserNotInShopDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
