/*
 * Drives the inventory-count article picker. It chooses which article-list request to send and
 * stores the returned articles and their categories through the inherited articleManager. It also
 * decides what the complete button does. For approve type 87 the cart first goes to a server price
 * check, and only an empty answer falls through to normal completion. Normal completion depends on
 * the page type: a draft page posts a draft event and deletes the server draft, and an edit page
 * submits the edited order. The isCommiting flag is shared by the price check and the order
 * submit, so taps made while either request is pending are ignored.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmInventoryDraft;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.CheckInventoryArticleNeedInputPriceResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.InventorySaveCache;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.AddInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.ConsumedInventoryInputPriceActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectInventoryArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectInventoryArticlePresenter extends SynchronizationSelectArticleBasePresenter {

	/**
	 * Kept as the narrower inventory view type so that page type, order sn and other inventory
	 * getters are reachable; the base class receives the same object.
	 */
	private ISelectInventoryArticleView iView;
	/**
	 * Set just before the price-check or order-submit request is sent and cleared in its
	 * callbacks; while it is true, both request methods return without doing anything.
	 */
	private boolean isCommiting = false;

	public SelectInventoryArticlePresenter(ISelectInventoryArticleView iview) {
		super(iview);
		this.iView = iview;
	}

	@Override
	protected Map<String, String> getRequestParams() {
		// Only editing an existing order of approve type 19 loads that order's own article list by
		// order sn; every other case queries by shop, position, date and approve type.
		Map<String, String> param;
		// 点击 编辑盘点单进来
		if (iView.getPageType() == SelectInventoryArticleActivity.PAGE_TYPE_EDIT && iView.getApproveType() == 19) {
			param = Param.getEditWarehouseInventoryArticleListParam(iView.getShopId(), iView.getInventoryOrderSn());
		} else {
			BasePosition inventoryPosition = iView.getPosition();
			// A null position is sent as an empty id instead of failing here.
			param = Param.getInventoryArticleListParam(iView.getShopId(), inventoryPosition == null ? "" : inventoryPosition.getId(), iView.getDate(), iView.getApproveType());
		}
		return param;
	}

	@Override
	protected String getRequestUrl() {
		// Uses the same condition as getRequestParams so that the edit-order params always go to
		// the edit-order URL; any other case keeps the base URL.
		if (iView.getPageType() == SelectInventoryArticleActivity.PAGE_TYPE_EDIT && iView.getApproveType() == 19) {
			return URLHelper.getEditWarehouseInventoryOrderArticleListUrl();
		}
		return super.getRequestUrl();
	}

	@Override
	protected void onResponse() {
		handleCartArticle();
	}

	/**
	 * Builds one stored entity per fetched article and one category entity per distinct category
	 * id. The first article seen in a category supplies that category's name and shop id. For
	 * example, articles in categories A, A and B save three articles and two categories.
	 */
	private void handleCartArticle() {
		List<LaunchArticleInfo> articleInfo = getResultArticleInfo();
		Map<String, SynchronizationArticleCategoryEntity> categoryEntityMap = new HashMap<String, SynchronizationArticleCategoryEntity>();
		List<SynchronizationArticleEntity> synchronizationArticleEntityList = new ArrayList<SynchronizationArticleEntity>();
		for (LaunchArticleInfo launchArticleInfo : articleInfo) {
			synchronizationArticleEntityList.add(new SynchronizationArticleEntity(launchArticleInfo));
			String categoryId = launchArticleInfo.getCategoryId();
			String categoryName = launchArticleInfo.getCategoryName();
			String shopId = launchArticleInfo.getShopId();
			if (!categoryEntityMap.containsKey(categoryId)) {
				SynchronizationArticleCategoryEntity categoryEntity = new SynchronizationArticleCategoryEntity();
				categoryEntity.setId(categoryId);
				categoryEntity.setName(categoryName);
				categoryEntity.setShopId(shopId);
				categoryEntityMap.put(categoryId, categoryEntity);
			}
		}
		articleManager.saveArticleList(synchronizationArticleEntityList);
		articleManager.saveCategoryList(new ArrayList<SynchronizationArticleCategoryEntity>(categoryEntityMap.values()));
	}

	@Override
	public void clickTitleRight() {
		// The add page's shared cache is cleared first so picks from an earlier visit do not carry
		// over, then it is given the ids already listed here so they cannot be picked again.
		AddInventoryArticleCacheManager.getInstance().clear();
		AddInventoryArticleCacheManager.getInstance().setCannotSelectArticleIds(getCannotSelectIds());
		Intent intent = new Intent(activity, AddInventoryArticleActivity.class);
		intent.putExtra("approveType", iView.getApproveType());
		intent.putExtra("shop_id", iView.getShopId());
		// The add page is opened for a result with request code 0.
		startActivityForResult(activity, intent, 0);
	}

	private List<String> getCannotSelectIds() {
		// Reads every stored article for the shop under the category id "-1" and collects only
		// their ids.
		List<SynchronizationArticleEntity> articleInfo = articleManager.getCategoryArticleInfo("-1", iView.getShopId());
		List<String> cannotSelectIds = new ArrayList<String>(articleInfo.size());
		for (SynchronizationArticleEntity entity : articleInfo) {
			cannotSelectIds.add(entity.getId());
		}
		return cannotSelectIds;
	}

	@Override
	protected void onClickComplete() {
		// Approve type 87 must pass the server price check before any normal completion runs.
		if (iView.getApproveType() == 87) {
			needCheckComplete();
		} else {
			normalComplete();
		}
	}

	/**
	 * A draft page runs the draft handling and then the base completion. An edit page submits the
	 * order instead of running the base completion. Every other page type runs the base completion
	 * alone.
	 */
	private void normalComplete() {
		int pageType = iView.getPageType();
		if (pageType == SelectInventoryArticleActivity.PAGE_TYPE_DRAFT) {
			onDraftClickComplete();
			super.onClickComplete();
		} else if (pageType == SelectInventoryArticleActivity.PAGE_TYPE_EDIT) {
			onOrderClickComplete();
		} else {
			super.onClickComplete();
		}
	}

	/**
	 * 检查是否有物品需要录入价格
	 */
	private void needCheckComplete() {
		if (!isCommiting) {
			isCommiting = true;
			showLoading();
			/* 获取所有购物车中的物品 */
			List<LaunchArticleInfo> allArticle = ArticleCart.getInstance().getAllArticle();
			// The whole cart is sent together with the shop, position, approve type, date and
			// order sn.
			Map<String, String> commitParam = Param.getCheckInventoryArticleParam(iView.getShopId(), iView.getPosition().getId(), iView.getApproveType(), iView.getDate(), allArticle, iView.getInventoryOrderSn());
			NetRequest request = new NetRequest<CheckInventoryArticleNeedInputPriceResponse>(1, URLHelper.getCheckIntentoryNeedInputPriceUrl(), commitParam, CheckInventoryArticleNeedInputPriceResponse.class, new NetWorkResponse.Listener<CheckInventoryArticleNeedInputPriceResponse>() {
				@Override
				public void onResponse(CheckInventoryArticleNeedInputPriceResponse response) {
					isCommiting = false;
					hideLoading();
					// The data is a list of article ids. An empty list continues with normal
					// completion. Otherwise the price-entry page opens for those ids.
					List<String> data = response.getData();
					if (CommonUtils.isEmpty(data)) {
						normalComplete();
					} else {
						goInputPricePage(data);
					}
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					// A failure shows the message and clears the flag so the user can tap complete
					// again.
					ToastUtils.showShort(activity, error.getMsg());
					hideLoading();
					isCommiting = false;
				}
			});
			request.execute();
		}
	}

	private void goInputPricePage(List<String> ids) {
		// The full cart is passed along with the ids, so the price page gets every article as well
		// as the ones flagged as needing a price.
		ConsumedInventoryInputPriceActivity.startPage(iView.getCpxActivity(), iView.getShopId(), iView.getPosition(), iView.getDate(), iView.getPageType(), iView.getInventoryOrderSn(), iView.getApproveType(), ArticleCart.getInstance().getAllArticle(), ids);
	}

	/**
	 * 草稿点击完成item按钮
	 */
	private void onDraftClickComplete() {
		// The draft is read before the cache entry is set to null, because both the event and the
		// delete request still need it afterwards.
		InventoryDraft inventoryDraft = InventorySaveCache.getInstance().getInventoryDraft();

		/* 通知草稿页 */
		EventBus.getDefault().post(new EventConfirmInventoryDraft(inventoryDraft));

		/* 清空草稿 */
		InventorySaveCache.getInstance().setInventoryDraft(null);

		/* 从服务器删除草稿 */
		NetRequest deleteRequest = new NetRequest<BaseResponse>(0, URLHelper.getDeleteInventoryDraftUrl(), Param.getInventoryDraftDeleteParam(inventoryDraft.getId()), BaseResponse.class, null, null);
		// Sent with no listeners, so neither success nor failure of the delete is reported to the
		// user.
		deleteRequest.execute();
	}

	/**
	 * 编辑盘点单点击完成item按钮
	 */
	private void onOrderClickComplete() {
		if (!isCommiting) {
			isCommiting = true;
			showLoading();

			/* 获取所有购物车中的物品 */
			List<LaunchArticleInfo> allArticle = ArticleCart.getInstance().getAllArticle();
			// Submits the whole cart against the existing order sn to the approve URL for this
			// approve type.
			Map<String, String> commitParam = Param.getCommitEditInventoryApproveParam(iView.getShopId(), iView.getPosition().getId(), iView.getApproveType(), iView.getDate(), "", allArticle, iView.getInventoryOrderSn());
			NetRequest request = new NetRequest<ReimburseCommitReponse>(1, URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()), commitParam, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {
				@Override
				public void onResponse(ReimburseCommitReponse response) {
					ToastUtils.showShort(activity, response.getMsg());
					// On success the server message is shown and the page is closed before the
					// flag is cleared.
					handleSuccessResponse(response);
					isCommiting = false;
					hideLoading();
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					// handleErrorResponse clears isCommiting itself, so this callback only hides
					// the loading view.
					handleErrorResponse(error);
					hideLoading();
				}
			});
			request.execute();
		}
	}

	private void handleSuccessResponse(ReimburseCommitReponse response) {
		// Closes the page by going back; the response content is not read here.
		activity.onBackPressed();
	}

	private void handleErrorResponse(NetWorkError error) {
		// 判断告警信息错误码 提示删除告警物品
		if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
			String data = error.getData();
			if (!TextUtils.isEmpty(data)) {
				try {
					List<LaunchArticleInfo> articleInfos = JSONObject.parseArray(data, LaunchArticleInfo.class);
					if (articleInfos != null && articleInfos.size() != 0) {
						AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			showPermissionDeniedDialog(error.getMsg());
		} else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
			showUserNotInShopDialog(error.getMsg());
		} else {
			ToastUtils.showShort(activity, error.getMsg());
		}
		// Reached on every branch, so the flag is always cleared after a failed submit.
		isCommiting = false;
	}

	/**
	 * 无权限错误提示弹框
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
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
	 * 未加入门店错误提示弹框操作
	 */
	private void showUserNotInShopDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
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
}
