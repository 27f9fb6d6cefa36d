/*
 * Runs the create-or-modify store transfer screen, holding the source shop, target shop, business
 * date and article list that the view displays. init must run first: it picks the mode from the
 * intent. In modify mode it parses the order and fetches warehouse data to merge into that order's
 * articles before showing them. User actions select shops, dates and articles through pickers.
 * storeTransfer validates the form, confirms with the user and then submits. A successful submit
 * caches both shops and closes the page, while article sync errors remove the rejected articles.
 * Three flags prevent duplicate picker launches, stacked calendars and double submits.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.response.launched.StoreTransferOderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectStoreTransferArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.SearchShopActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview.ICreateStoreTransferView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTransferStorePresenter extends BasePresenter {
	private static final String TAG = CreateTransferStorePresenter.class.getSimpleName();

	/**
	 * Set when a shop picker is launched and cleared in onResume, so repeated taps before the
	 * screen resumes open only one page.
	 */
	private boolean isStartPage = false;
	/**
	 * True while the calendar dialog is showing. Its OK and cancel listeners reset it, and
	 * selectData checks it so dialogs are not stacked.
	 */
	private boolean isOpenDialog = false;
	/**
	 * Blocks a second submit while the request is in flight, and both response callbacks clear it.
	 */
	private boolean isCommitting = false;

	private Shop fromShop;
	private Shop toShop;
	private Date selectDate;
	/**
	 * Articles chosen for the transfer. setArticles replaces the list as a whole, and it is
	 * cleared when the source shop changes, because addArticles picks articles by fromShop's id.
	 */
	private List<ArticleInfo> articleList;
	private CommonCaldroidFragment dialogCaldroidFragment;
	private ArticleManager articleManager = ArticleManager.getInstance();
	private ICreateStoreTransferView iView;
	/**
	 * Order parsed from the ORDER extra in modify mode. It stays null in create mode and supplies
	 * the sn sent with a modification.
	 */
	private StoreTransferOderDetailResponse.StoreTransferOderDetailData modifyOrder;

	/**
	 * Screen mode set only in init. requestStoreTransfer sends modifyOrder's sn only when it is 2.
	 */
	private int type;

	public CreateTransferStorePresenter(ICreateStoreTransferView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.articleList = new ArrayList<ArticleInfo>();
	}

	/**
	 * A type of 2 without a parsable ORDER extra falls back to create mode, so the else branch can
	 * rely on modifyOrder being non-null.
	 */
	public void init(Intent intent) {
		// 1 = create, 2 = modify
		type = intent.getIntExtra("type", 1);
		if (type == 2) {
			type = checkModifyData(intent) ? 2 : 1;
		}

		if (type == 1) {
			// Create mode prefills both shops from the values cached after the last successful
			// transfer and defaults the date to today.
			fromShop = LaunchedShopDeparmentCacheManager.getTransferOutShop(activity);
			toShop = LaunchedShopDeparmentCacheManager.getTransferInShop(activity);
			selectDate = new Date();
			iView.setShopView(fromShop);
			iView.setToShopView(toShop);
			iView.setDateView(selectDate);
			iView.setArticleListView(articleList);
		} else {
			fromShop = modifyOrder.getShopModel();
			toShop = modifyOrder.getTransferShopModel();
			// Falls back to today when customAt is empty; otherwise the date is parsed with the
			// ymd pattern.
			if (TextUtils.isEmpty(modifyOrder.getCustomAt())) {
				selectDate = new Date();
			} else {
				selectDate = DateUtils.parse2Date(modifyOrder.getCustomAt(), DateUtils.ymd);
			}
			iView.setShopView(fromShop);
			iView.setToShopView(toShop);
			iView.setDateView(selectDate);

			// The article list is not rendered here. handleWarehouseResponse shows it only after
			// warehouse data has been merged in.
			requestModifyArticleList();
		}
	}

	/**
	 * 检查修改数据
	 */
	private boolean checkModifyData(Intent intent) {
		// Returns true only when the ORDER extra is non-empty and parses to an order, storing that
		// order in modifyOrder as a side effect.
		String json = intent.getStringExtra("ORDER");
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		modifyOrder = JSONObject.parseObject(json, StoreTransferOderDetailResponse.StoreTransferOderDetailData.class);
		if (modifyOrder == null) {
			return false;
		}
		return true;
	}

	/**
	 * 修改-获取物品仓库信息列表
	 */
	private void requestModifyArticleList() {
		// Fetches warehouse lists for the order's article ids within fromShop. On failure only a
		// toast is shown and the article list stays unrendered.
		showLoading();
		new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getStoreTransferArticleWarehouseInfoListUrl(),
						Param.getStoreTransferArticleWarehouseListParam(fromShop.getId(), modifyOrder.getArticleIds()), ArticleWarehouseListResponse.class,
						new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {

							@Override
							public void onResponse(ArticleWarehouseListResponse response) {
								hideLoading();
								handleWarehouseResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								ToastUtils.showToast("获取库房信息失败,请稍后重试!");
							}
						}).execute();
	}

	/**
	 * Copies each returned warehouse list onto the order article with the same id, skipping ids
	 * the order lacks, then shows the order's articles. For example, if the response has A with
	 * warehouse W1 and the order has A and B, A gets W1, B keeps its own, and both are shown. An
	 * empty response returns early, so nothing is shown.
	 */
	private void handleWarehouseResponse(ArticleWarehouseListResponse response) {
		List<ArticleInfo> resultArticleList = response.getData();
		if (CommonUtils.isEmpty(resultArticleList)) {
			return;
		}

		for (ArticleInfo articleInfo : resultArticleList) {
			ArticleInfo info = findArticleInfoById(articleInfo.getId());
			if (info == null) {
				continue;
			}
			info.setWarehouseList(articleInfo.getWarehouseList());
		}

		setArticles(modifyOrder.getArticleList());
	}

	/**
	 * Linear search of the order's articles by id. Returns null for an empty id, an empty list or
	 * no match.
	 */
	private ArticleInfo findArticleInfoById(String id) {
		List<ArticleInfo> articleInfos = modifyOrder.getArticleList();
		if (modifyOrder == null || CommonUtils.isEmpty(articleInfos) || TextUtils.isEmpty(id)) {
			return null;
		}
		for (ArticleInfo articleInfo : articleInfos) {
			if (StringUtils.isSameString(articleInfo.getId(), id)) {
				return articleInfo;
			}
		}
		return null;
	}

	/**
	 * Submit entry point. It checks, in order, the in-flight flag, source shop, date, target shop
	 * and article fields, and each failed check shows its own toast. The request is sent only
	 * after the user confirms the dialog.
	 */
	public void storeTransfer() {
		if (isCommitting) {
			return;
		}
		if (!isSelectedShop()) {
			return;
		}
		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
			return;
		}
		if (toShop == null) {
			ToastUtils.showShort(activity, R.string.shop_transfer_select_to_store_null);
			return;
		}
		if (validate()) {
			final TipsDialog dialog = new TipsDialog(activity);
			dialog.setMessage(R.string.shop_transfer_message);
			dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					dialog.dismiss();
					requestStoreTransfer();
				}

			});
			dialog.show();
		}
	}

	public void requestStoreTransfer() {
		// Set before the request is built, so storeTransfer returns early until a callback clears
		// the flag.
		isCommitting = true;
		// Missing shops or a missing date become empty strings instead of throwing; storeTransfer
		// has already rejected those cases.
		String fromId = fromShop == null ? "" : fromShop.getId();
		String toId = toShop == null ? "" : toShop.getId();
		String selectDateStr = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
		String editJsonStr = getArticleJson();
		String sn = "";
		if (type == 2 && modifyOrder != null) {
			sn = modifyOrder.getExpenseSn();
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));
		// The view's approve type selects the endpoint, and the articles are sent as a single JSON
		// array string.
		new NetRequest<BaseResponse>(1, URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()),
						Param.getStoreTransferParam(sn, fromId, toId, selectDateStr, editJsonStr), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								hideLoading();
								isCommitting = false;
								handleSuccessResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {
							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								isCommitting = false;
								handleErrorResponse(error);
							}
						}).execute();
	}

	private void handleSuccessResponse(BaseResponse response) {
		// Caches both shops so the next create screen starts with them, then shows the server
		// message and closes the page.
		LaunchedShopDeparmentCacheManager.setTransferOutShop(fromShop, activity);
		LaunchedShopDeparmentCacheManager.setTransferInShop(toShop, activity);
		ToastUtils.showToast(activity, response.getMsg());
		finishPage();
	}

	private void handleErrorResponse(NetWorkError error) {
		// Article sync errors prune the rejected articles, permission and not-in-shop errors get a
		// modal dialog, and any other error becomes a short toast.
		if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
			handleArticleError(error);
		} else if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
			showPermissionDeniedDialog(error.getMsg());
		} else if(error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP){
			showUserNotInShopDialog(error.getMsg());
		} else {
			ToastUtils.showShort(activity, error.getMsg());
		}
		isCommitting = false;
	}

	private void handleArticleError(NetWorkError error) {
		// The shared ArticleManager singleton is cleared first, even when the error carries no
		// data.
		articleManager.clear();

		// The error data is parsed as a JSON array of rejected articles. A parse failure is caught
		// and only logged, leaving the selection unchanged.
		String data = error.getData();
		if (TextUtils.isEmpty(data)) {
			return;
		}
		List<LaunchArticleInfo> articleInfos;
		try {
			articleInfos = JSONObject.parseArray(data, LaunchArticleInfo.class);
			if (articleInfos == null || articleInfos.size() == 0) {
				return;
			}
			// Shows the rejected articles to the user, then removes them from the current
			// selection.
			AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
			clearSelected(articleInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes from articleList each selected article whose id appears in the server list, matching
	 * through an id map. For example, selected A, B, C against rejected B, D removes only B. The
	 * view is refreshed only when something was removed.
	 */
	private void clearSelected(List<LaunchArticleInfo> articleInfos) {
		if (articleList == null || articleInfos == null) {
			return;
		}
		Map<String, ArticleInfo> selectedMap = new HashMap<String, ArticleInfo>();
		for (ArticleInfo articleInfo : articleList) {
			selectedMap.put(articleInfo.getId(), articleInfo);
		}

		List<ArticleInfo> delArticles = new ArrayList<ArticleInfo>();
		for (LaunchArticleInfo articleInfo : articleInfos) {
			ArticleInfo delAi = selectedMap.get(articleInfo.getId());
			if (delAi != null) {
				delArticles.add(delAi);
			}
		}

		if (!CommonUtils.isEmpty(delArticles)) {
			articleList.removeAll(delArticles);
			iView.setArticleListView(articleList);
		}
	}
	
	/**
	 * Modal notice with only an acknowledge button; touching outside does not dismiss it.
	 * showUserNotInShopDialog uses the same setup.
	 */
	private void showPermissionDeniedDialog(String msg){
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
	
	private void showUserNotInShopDialog(String msg){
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
	 * 是否退出提示
	 */
	public boolean isEdited() {
		// Any one of the four fields being set counts as edited.
		return fromShop != null || selectDate != null || toShop != null || !CommonUtils.isEmpty(articleList);
	}

	/**
	 * Opens the source-shop picker for a result, passing the current article count, the selected
	 * shop id and the approve type.
	 */
	public void selectFromShop() {
		if (isStartPage) {
			return;
		}
		isStartPage = true;
		Intent intent = new Intent(activity, SelectShopActivity.class);
		intent.putExtra("articleCount", articleList == null ? 0 : articleList.size());
		intent.putExtra("selectedStoreId", fromShop == null ? "" : fromShop.getId());
		intent.putExtra("approveType", iView.getApproveType());
		startActivityForResult(activity, intent, 1);
	}

	public void selectToShop() {
		// Requires a source shop, whose id is passed to the search page.
		if (isSelectedShop() && !isStartPage) {
			isStartPage = true;
			SearchShopActivity.launchActivity(activity, "门店搜索", 1, fromShop == null ? "" : fromShop.getId(), 2);
		}
	}

	/**
	 * Returns false when a calendar is already open; otherwise it shows one and returns true.
	 */
	public boolean selectData() {
		if (isOpenDialog) {
			return false;
		}
		isOpenDialog = showDialogCaldroidFragment();
		return isOpenDialog;
	}

	private boolean showDialogCaldroidFragment() {
		// Opens on today's date when no date is chosen. OK stores the picked date, while cancel
		// only clears the open flag.
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				onSelectData(date);
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}

	/**
	 * Switching to a different shop, with ids compared case-insensitively, clears the chosen
	 * articles; reselecting the same shop keeps them. The shop must be non-null.
	 */
	public void onSelectFromShop(Shop shop) {
		if (fromShop == null || !shop.getId().equalsIgnoreCase(fromShop.getId())) {
			fromShop = shop;
			if (articleList != null) {
				articleList.clear();
			}
			iView.setShopView(fromShop);
			iView.setArticleListView(articleList);
		}
	}

	public void onSelectToShop(Shop shop) {
		toShop = shop;
		iView.setToShopView(shop);
	}

	private void onSelectData(Date date) {
		selectDate = date;
		iView.setDateView(date);
	}

	/**
	 * Clears the picker guard so a shop picker can be opened again after returning to the screen.
	 */
	public void onResume() {
		isStartPage = false;
	}

	/**
	 * Also shows a toast when no source shop is set, so callers only need to return on false.
	 */
	public boolean isSelectedShop() {
		if (fromShop == null) {
			ToastUtils.showShort(activity, R.string.shop_transfer_select_from_store_null);
			return false;
		}
		return true;
	}

	/**
	 * Checks articles in order and stops at the first failure with a toast naming the article. The
	 * checks are warehouse set, count present, count non-zero, converted count within stock, and
	 * price present for positive counts.
	 */
	private boolean validate() {
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
			return false;
		}

		for (ArticleInfo articleInfo : articleList) {

			if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
				return false;
			}

			// 单据数量检索
			// 单据数量
			if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
				return false;
			}
			// 单据数量=0时
			if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
				ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
				return false;
			}
			// 转换后单据数量大于库存数量
			if (StringUtils.convertRatioToFloat(articleInfo.convertOperateCountToFloat(), articleInfo.getUnitRatio()) > articleInfo.convertSurplusToFloat()) {

				ToastUtils.showShort(
								activity,
								StringUtils.formatString(R.string.main_count_more_than_surplus_tip, articleInfo.getName(),
												ArticleUtils.convertSurplus(articleInfo.getUnitRatio(), articleInfo.getSurplus()), articleInfo.getUnitName()));
				return false;
			}

			// 单据数量
			if (StringUtils.moreThanZero(articleInfo.getOperateCount())) {
				if (TextUtils.isEmpty(articleInfo.getPrice())) {
					ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_empty_tip, articleInfo.getName()));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 获取json
	 */
	private String getArticleJson() {
		// Returns an empty string when there are no articles; otherwise the whole ArticleInfo list
		// serialized as a JSON array.
		if (CommonUtils.isEmpty(articleList)) {
			return "";
		}

		return JSONObject.toJSONString(articleList);
	}

	private List<String> getArticleIds() {
		List<String> ids = new ArrayList<String>();
		if (CommonUtils.isEmpty(articleList)) {
			return ids;
		}

		for (ArticleInfo articleInfo : articleList) {
			ids.add(articleInfo.getId());
		}

		return ids;
	}

	/**
	 * Opens the article picker for the source shop with the current selection. Without a source
	 * shop it only shows a toast.
	 */
	public void addArticles() {
		if (isSelectedShop()) {
			SelectStoreTransferArticleActivity.startPage(activity, fromShop.getId(), articleList);
		}
	}

	/**
	 * Keeps the given list reference instead of copying it, so in modify mode articleList is
	 * modifyOrder's own list.
	 */
	public void setArticles(List<ArticleInfo> infoList) {
		articleList = infoList;
		iView.setArticleListView(articleList);
	}

}
