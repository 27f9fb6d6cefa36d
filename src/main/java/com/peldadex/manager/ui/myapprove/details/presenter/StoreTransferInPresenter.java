/*
 * Drives the editable store transfer-in approval screen: it loads the order, caches its articles,
 * repositories and shop, and submits a reject or confirm action. init reads the Intent extras,
 * creates the ApproveDialog and starts the load, so it must run before the action methods.
 * stopOperate and finishOperate each ask for confirmation through a TipsDialog and then call
 * handButtonOperation. On success, handButtonOperation posts a RemoveObjectEvent for the order and
 * finishes the page.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IStoreTransferInView;
import com.peldadex.manager.ui.myapprove.details.relatearticle.activity.SelectRelateArticleActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreTransferInPresenter extends BaseApprovePresenter {
	public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
	public static final int REQUEST_CODE_ATTACH_ARTICLE = 1;

	protected String orderSn;
	protected int orderType;
	protected int fragmentType;
	protected String shopId;
	/**
	 * Set from the loaded order and null until then. attachArticle and
	 * handleNoCreateArticlePermission do nothing while it is null.
	 */
	private Shop shop;
	/**
	 * Both lists are replaced on each successful load. They are what validate checks, and
	 * articleList is what handButtonOperation serialises. articleList is the same reference that
	 * is passed to fillArticleListView.
	 */
	protected List<Repository> repositoryList;
	protected List<ArticleInfo> articleList;
	protected int operatorButtonKey;

	private IStoreTransferInView iView;
	protected ApproveDialog approveDialog;

	public StoreTransferInPresenter(IStoreTransferInView iView) {
		super(iView);
		this.iView = iView;
	}

	public void init(Intent intent) {
		approveDialog = new ApproveDialog(activity);
		orderSn = intent.getStringExtra("expense_sn");
		// The fallbacks 30 and 1 apply only when the Intent lacks the extra. orderType is later
		// passed to the add-article screen, and fragmentType to the detail request and
		// fillBottomView.
		orderType = intent.getIntExtra("order_type", 30);
		fragmentType = intent.getIntExtra("approve_type", 1);
		shopId = intent.getStringExtra("shop_id");
		iView.onLoadStart();
		requestData();
	}

	public void requestData() {
		showLoading();
		new NetRequest<StoreTransferInOrderResponse>(1, URLHelper.getOrderDetailUrl(),
				Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId),
				StoreTransferInOrderResponse.class, new NetWorkResponse.Listener<StoreTransferInOrderResponse>() {

					@Override
					public void onResponse(StoreTransferInOrderResponse httpResponse) {
						hideLoading();
						handResponse(httpResponse);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handResponse(StoreTransferInOrderResponse response) {
		String msg = response.getMsg();
		// A non-OK status is ignored here, with no toast and no view update. An OK status without
		// data toasts the server message.
		if (response.getStatus() == StatusCode.OK) {
			StoreTransferInOrderResponse.StoreTransferInOrderData data = response.getData();
			if (data != null) {
				shop = data.getShopModel();
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		}
	}

	private void handleData(StoreTransferInOrderResponse.StoreTransferInOrderData data) {
		// formatData runs before any getter is read, so the cached fields and every fill call see
		// the formatted order.
		data.formatData();
		this.operatorButtonKey = data.getOperatorButtonKey();
		this.articleList = data.getArticleList();
		this.repositoryList = data.getRepositoryList();
		iView.fillHeaderView(data);
		iView.fillArticleListView(articleList, data.getRepositoryList(), data.getAmountTotal());
		iView.fillProcessListView(data.getProcessList());
		iView.fillBottomView(fragmentType, operatorButtonKey);
	}

	private void handleError(NetWorkError error) {
		commonHandleDetailError(error);
	}

	protected void handButtonOperation(String operationTag) {
		String editJsonStr = "";
		// Only the reject tag sends an empty article string. Any other tag sends the cached list
		// as JSON; for example, two cached articles become a two-element JSON array.
		if (!"operationButtonOne".equals(operationTag)) {
			editJsonStr = getArticleJson();
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// The note typed into approveDialog is sent too. approveDialog is only created in init, so
		// this call depends on init having run.
		new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(),
				Param.getStoreTransferInOperaParam(shopId, orderSn, operationTag, approveDialog.getUserMessage(),
						editJsonStr),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse httpResponse) {
						hideLoading();
						handleOperaSuccess(httpResponse);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleOperaError(error);
					}
				}).execute();
	}

	private void handleOperaSuccess(BaseResponse response) {
		// The response body is not inspected. Any success broadcasts this order in a one-element
		// list and closes the page.
		List<String> orderSnList = new ArrayList<>();
		orderSnList.add(orderSn);
		EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
		finishPage();
	}

	private void handleOperaError(NetWorkError error) {
		commonHandleOperaError(error);
	}

	/**
	 * Reject asks only for confirmation and skips validate, because it submits no article data.
	 */
	public void stopOperate() {
		TipsDialog tipsDialog = new TipsDialog(activity);
		tipsDialog.setMessage(R.string.store_transfer_in_reject_msg);
		tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				handButtonOperation("operationButtonOne");
			}
		});
		tipsDialog.show();
	}

	public void finishOperate() {
		// When validate fails, no dialog opens; validate has already shown the reason as a toast.
		if (validate()) {
			TipsDialog tipsDialog = new TipsDialog(activity);
			tipsDialog.setMessage(R.string.store_transfer_in_confirm_msg);
			tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					handButtonOperation("operationButtonTwo");
				}
			});
			tipsDialog.show();
		}
	}

	/**
	 * <pre>
	 * 验证商品列表
	 * 	1. 确认商品列表不为空
	 * 	2. 确认商品关联商品都是有效的
	 * 	3. 确认商品仓库信息都是有效的
	 * 
	 * @return
	 */
	private boolean validate() {
		// Article checks stop at the first failing article, so only one toast appears. For
		// articles A (valid) and B (no warehouse id), the loop passes A, toasts B's name with
		// repository_empty_tip and returns false. An associated article flagged invalid by
		// articleManager is reported before a missing warehouse. A missing association or
		// association id is checked last.
		boolean result = false;
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
		} else if (CommonUtils.isEmpty(repositoryList)) {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
		} else {
			for (ArticleInfo article : articleList) {
				ArticleInfo associatedArticle = article.getAssociatedModel();
				if (associatedArticle != null
						&& articleManager.isInvalidArticle(associatedArticle.getId())) {
					ToastUtils.showShort(
							activity,
							StringUtils.formatString(R.string.invalid_associated_article_tip,
									article.getName()));
					return result;
				} else if (TextUtils.isEmpty(article.getWarehouseId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(
							R.string.repository_empty_tip, article.getName()));
					return result;
				} else if (associatedArticle == null
						|| TextUtils.isEmpty(associatedArticle.getId())) {
					ToastUtils.showShort(activity, StringUtils.formatString(
							R.string.attach_article_empty_tip, article.getName()));
					return result;
				}
			}
			result = true;
		}

		return result;
	}

	/**
	 * 添加商品
	 */
	public void addArticle() {
		// Passes the ids of the cached articles, or an empty list before a load, together with the
		// shop id and orderType.
		SelectAddArticleActivity.startPage(activity, shopId, orderType,
				getArticleIds());
	}

	/**
	 * 关联已有商品
	 */
	public void attachArticle(ArticleInfo article) {
		if (shop != null) {
			boolean showCreate;
			// A positive parentId turns creation off outright. For any other shop, the flag is
			// whatever isAuth returns.
			if (StringUtils.compareZero(shop.parentId) > 0) {
				// 子店铺不能够创建商品
				showCreate = false;
			} else {
				showCreate = shop.isAuth();
			}
			SelectRelateArticleActivity.startPage(activity, shopId,
					article.getId(), showCreate, 1);
		}
	}

	private List<String> getArticleIds() {
		List<String> ids = new ArrayList<String>();
		// Never returns null. A missing or empty article list gives an empty list; otherwise it
		// holds one id per article, with duplicates kept.
		if (!CommonUtils.isEmpty(articleList)) {
			for (ArticleInfo article : articleList) {
				ids.add(article.getId());
			}
		}
		return ids;
	}

	private String getArticleJson() {
		return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
	}

	// 无创建商品权限时设置店铺的权限提示信息
	public void handleNoCreateArticlePermission() {
		if (shop != null) {
			// Changes the cached shop's auth message in place; before a load this does nothing.
			shop.setAuthMessage(StringUtils.getString(R.string.no_permission_see));
		}
	}

}
