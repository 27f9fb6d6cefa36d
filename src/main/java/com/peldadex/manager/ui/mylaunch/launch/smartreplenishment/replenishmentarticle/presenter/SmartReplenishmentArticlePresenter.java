/*
 * Drives the smart replenishment article screen. It fetches categories and articles for the shop
 * using the cached plan and parameters, stores them in the shared SmartReplenishmentArticleManager
 * singleton and pushes the category list to the view. Articles picked on the add page come back as
 * JSON through onActivityResult and are merged into that manager. Completing the screen needs at
 * least one article with a positive count and then opens the approver dialog; the approver is
 * chosen on a separate page whose result also returns through onActivityResult. The dialog's OK
 * posts the order, and a successful commit remembers the shop and plan, broadcasts an event and
 * closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.mylaunch.EventAddSmartReplenishmentArticle;
import com.peldadex.manager.external.eventbus.mylaunch.EventCommitSmartReplenishmentSuccess;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.SmartReplenishmentArticleResponse;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.view.SelectNextApproveUserDialog;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentParamsCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity.AddSmartReplenishmentArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity.SmartReplenishmentSearchArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishmentArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartReplenishmentArticlePresenter extends BasePresenter implements
		SelectNextApproveUserDialog.OnSelectApproveUserComplete {

	/**
	 * These request codes let onActivityResult tell the add-article page's result from the
	 * approver page's result, so the two values must stay distinct.
	 */
	private static final int REQUEST_CODE_ADD_ARTICLE = 0;
	private static final int REQUEST_CODE_SELECT_APPROVE = 1;
	private ISmartReplenishmentArticleView iView;

	/**
	 * Created on first use and then reused; the approver it shows is refreshed from appvoreUser
	 * before each show and after each approver result.
	 */
	private SelectNextApproveUserDialog selectNextApproveUserDialog;

	/** 审批人 */
	private Employee appvoreUser;

	/**
	 * Shared singleton holding the loaded categories and articles; the search presenter reads the
	 * same instance, so data loaded or added here is what search sees.
	 */
	private SmartReplenishmentArticleManager articleManager;

	/** 防止重复提交 */
	private boolean isCommiting = false;

	public SmartReplenishmentArticlePresenter(ISmartReplenishmentArticleView view) {
		super(view.getCpxActivity());
		iView = view;

		articleManager = SmartReplenishmentArticleManager.getInstance();
	}

	/**
	 * Reads categories straight from the manager, so it reflects whatever setData or addArticle
	 * last stored; it runs after a server load and after an add that brings a new category.
	 */
	public void loadArticleCategory() {
		List<ArticleCategory> categoryList = articleManager.getCategoryList();
		iView.onLoadArticleInfoComplete(categoryList);
		iView.onLoadFinish();
	}

	/**
	 * Opens the search page for the current shop and always returns true.
	 */
	public boolean clickSearch() {
		SmartReplenishmentSearchArticleActivity.startPage(activity, iView.getShopId());
		return true;
	}

	/**
	 * The add page reports back through onActivityResult under REQUEST_CODE_ADD_ARTICLE, with its
	 * picks as a JSON array.
	 */
	public void clickAddArticle() {
		AddSmartReplenishmentArticleActivity.startActivity(activity, iView.getShopId(),
				REQUEST_CODE_ADD_ARTICLE);
	}

	// 从控件所在窗口中隐藏键盘
	private void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 收回键盘
	}

	/** 点击完成 */
	public void clickComplete() {
		// This filter only decides whether anything is worth committing; commitOrder filters again
		// when OK is pressed, so the list sent reflects the manager at that moment.
		List<SmartReplenishmentArticle> commitArticleList = getCommitArticleList();
		if (CommonUtils.isEmpty(commitArticleList)) {
			ToastUtils.showToast(R.string.smart_replenishment_article_commit_article_list_empyt_tips);
		} else {
			alertSelectApproveUserDialog();
		}
	}

	/**
	 * 获取提交的商品列表
	 */
	private List<SmartReplenishmentArticle> getCommitArticleList() {
		// Returns null or an empty list unchanged when the manager holds nothing; otherwise builds
		// a new list keeping only articles whose count parses to more than zero, e.g. counts "0",
		// "3" and "0.5" keep the last two.
		List<SmartReplenishmentArticle> articles = SmartReplenishmentArticleManager.getInstance().getAllArticle();

		if (!CommonUtils.isEmpty(articles)) {
			List<SmartReplenishmentArticle> result = new ArrayList<SmartReplenishmentArticle>();
			for (SmartReplenishmentArticle article : articles) {
				String count = article.getCount();
				BigDecimal bigDecimal = StringUtils.strToBigDecimal(count);
				if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
					result.add(article);
				}
			}
			articles = result;
		}

		return articles;
	}

	// =================================================================
	// =================================================================
	// 网络请求
	// =================================================================
	// =================================================================

	/** 加载服务器数据 */
	public void loadArticleInfoFromServer() {
		// Plan, dish list and use time come from the shared params cache, so that cache must
		// already hold a selected plan before this runs.
		showLoading();
		SmartReplenishmentParamsCache paramsCache = SmartReplenishmentParamsCache.getInstance();
		Map<String, String> params = Param.getSmartReplenishmentArticleListParam(iView.getShopId(),
				paramsCache.getDishesList(), SmartReplenishmentParamsCache.getInstance().getUseTime(),
				SmartReplenishmentParamsCache.getInstance().getSelectPlan().getId());
		new NetRequest<SmartReplenishmentArticleResponse>(1,
				URLHelper.getSmartReplenishmentArticleListUrl(), params,
				SmartReplenishmentArticleResponse.class, new NetWorkResponse.Listener<SmartReplenishmentArticleResponse>() {

					@Override
					public void onResponse(final SmartReplenishmentArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	private void handleResponse(final SmartReplenishmentArticleResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			// Storing the data runs on the application executor, off the main thread; the category
			// refresh is posted back to the main looper because it updates the view, while
			// hideLoading is called on the executor thread right after posting.
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {

					SmartReplenishmentArticleResponse.SmartReplenishmentArticleResponseData data = response.getData();
					articleManager.setData(data.getCategoryList(), data.getArticleList());

					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							// 刷新目录的 item右边数量
							loadArticleCategory();
						}
					});

					hideLoading();
				}
			});
		} else {
			// On a non-OK status nothing is stored and the manager keeps its previous data.
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}

	// =================================================================
	// =================================================================
	// 选择审批人
	// =================================================================
	// =================================================================

	/**
	 * 显示选择审批人弹窗
	 */
	private void alertSelectApproveUserDialog() {
		if (selectNextApproveUserDialog == null) {
			selectNextApproveUserDialog = new SelectNextApproveUserDialog(iView.getCpxActivity())
					.setOnSelectApproveUserListener(this);
		}
		selectNextApproveUserDialog.setApproveUser(appvoreUser);
		selectNextApproveUserDialog.show();
	}

	private boolean submitCheck() {
		if (appvoreUser == null) {
			ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils
					.getString(R.string.create_smart_replenishment_no_select_approve_user_tips));
			return false;
		}
		return true;
	}

	// =================================================================
	// =================================================================
	// 接口回调
	// =================================================================
	// =================================================================

	@Override
	public void onClickOk(Dialog dialog) {
		// The dialog is dismissed before commitOrder runs, so if no approver is set the user sees
		// the toast from submitCheck with the dialog already closed and must press complete again.
		dialog.dismiss();
		commitOrder();
	}

	@Override
	public void onClickNextApproveUser(Employee value) {
		// Passes the current approver's id, or null when none is chosen yet; the picked Employee
		// comes back under the "result" extra in onActivityResult.
		Intent intent = SelectApproveUtil.getSelectApproveIntent(activity, iView.getShopId(),
				"", appvoreUser == null ? null : appvoreUser.getUserId(),
				"102", StringUtils.getString(R.string.select_approve_user_title));
		startActivityForResult(activity, intent, REQUEST_CODE_SELECT_APPROVE);
	}

	/**
	 * Only refreshes a dialog that already exists; if it was never created, the stored approver is
	 * applied the next time it opens.
	 */
	public void onSelectApproveUserResult() {
		if (selectNextApproveUserDialog != null) {
			selectNextApproveUserDialog.setApproveUser(appvoreUser);
		}
	}

	// =================================================================
	// =================================================================
	// 增加商品
	// =================================================================
	// =================================================================
	/**
	 * 增加商品到smartReplenishArticleManager里，如果增加有新的类型商品提醒刷新
	 * */
	public void addArticle(List<SmartReplenishmentArticle> articleList) {
		// The manager reports whether the merge introduced a category not seen before; if so the
		// whole category list is reloaded, otherwise only the event is posted so subscribers can
		// refresh.
		boolean addCategory = articleManager.addArticle(articleList);
		if (addCategory) {
			loadArticleCategory();
		} else {
			EventBus.getDefault().post(new EventAddSmartReplenishmentArticle());
		}
	}

	// =================================================================
	// =================================================================
	// Activity
	// =================================================================
	// =================================================================
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored, leaving articles and approver untouched; for RESULT_OK the
		// data intent is expected to be present.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case REQUEST_CODE_ADD_ARTICLE:
				// An empty or missing extra adds nothing.
				String articleJson = data.getStringExtra("article_list");
				if (!TextUtils.isEmpty(articleJson)) {
					List<SmartReplenishmentArticle> articleList = JSON.parseArray(articleJson,
							SmartReplenishmentArticle.class);
					addArticle(articleList);
				}

				break;

			case REQUEST_CODE_SELECT_APPROVE:
				appvoreUser = (Employee) data.getSerializableExtra("result");
				onSelectApproveUserResult();
				break;
			default:
				break;
			}
		}
	}

	// =================================================================
	// =================================================================
	// 提交订单
	// =================================================================
	// =================================================================
	private void commitOrder() {
		// isCommiting blocks a second request until one of the callbacks clears it, so repeated OK
		// taps while a commit is in flight send nothing.
		if (submitCheck() && !isCommiting) {
			isCommiting = true;
			showLoading();
			List<SmartReplenishmentArticle> commitArticleList = getCommitArticleList();
			String articleJson = JSONObject.toJSONString(commitArticleList);
			// The cached parameter map is written into directly, adding the approver id and the
			// filtered articles as a JSON array string.
			Map<String, String> params = SmartReplenishmentParamsCache.getInstance().getParams();
			params.put("nextUid", appvoreUser.getUserId());
			params.put("articleList", articleJson);
			new NetRequest<BaseResponse>(1, URLHelper.getCommitSmartReplenishmentUrl(), params,
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							isCommiting = false;
							handleSuccessResponse(response);
							hideLoading();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							isCommiting = false;
							handleErrorResponse(error);
							hideLoading();
						}
					}).execute();
		}
	}

	private void handleErrorResponse(NetWorkError error) {
		// Three status codes get a blocking tips dialog, two of them with side effects on cached
		// state; any other error is only toasted.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			showPermissionDeniedDialog(error.getMsg());
		} else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
			showUserNotInShopDialog(error.getMsg());
		} else if (error.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {
			showApproveUserNotInShopDialog(error.getMsg());
		} else {
			ToastUtils.showShort(activity, error.getMsg());
		}

		isCommiting = false;
	}

	private void handleSuccessResponse(BaseResponse response) {

		// Concatenating with an empty string makes a null message show as the text null instead of
		// passing null to the toast.
		ToastUtils.showToast("" + response.getMsg());

		// The shop and plan are read from the params cache and saved before the event is posted
		// and the page closes.
		LaunchedShopDeparmentCacheManager.setSmartReplenishmentShop(
				SmartReplenishmentParamsCache.getInstance().getSelectShop(), activity);
		LaunchedShopDeparmentCacheManager.setSmartReplenishmentPlan(
				SmartReplenishmentParamsCache.getInstance().getSelectPlan(), activity);

		// 通知创建界面，刷新主页
		EventBus.getDefault().post(new EventCommitSmartReplenishmentSuccess());
		finishPage();
	}

	// =================================================================
	// =================================================================
	// 错误码处理
	// =================================================================
	// =================================================================

	private void showPermissionDeniedDialog(String msg) {
		shopTipsDialog(msg);
	}

	private void showApproveUserNotInShopDialog(String msg) {
		// Dropping the approver makes submitCheck fail until a new one is picked through the
		// dialog.
		appvoreUser = null;
		shopTipsDialog(msg);
	}

	/**
	 * 当前组织不可用时调用，清空缓存信息
	 */
	private void showUserNotInShopDialog(String msg) {
		// This clears the same cache that handleSuccessResponse writes the shop and plan into.
		LaunchedShopDeparmentCacheManager.clear(activity);
		shopTipsDialog(msg);
	}

	/**
	 * 显示错误提示弹窗
	 * */
	private void shopTipsDialog(String msg) {
		// The dialog has only the confirm button and ignores touches outside it; the button just
		// closes it, with no retry or navigation.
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
