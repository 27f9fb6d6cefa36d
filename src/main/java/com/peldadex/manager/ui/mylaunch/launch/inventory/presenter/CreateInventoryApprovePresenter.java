/*
 * Drives the create-inventory-approval screen: it reads the user's choices through
 * ICreateInventoryApproveView, opens pickers for shop, position, time, articles, drafts and past
 * orders, then validates and saves or submits the form. Submit and save share submitCheck,
 * handleErrorResponse and the isCommiting flag, which holds back a second request while one is in
 * flight. On success the page closes through onBackPressed. On an article-sync error the rejected
 * articles leave the selection through an EventBus event. The position, article and draft actions
 * call getSelectShop().getId(), so they expect a shop to be selected already.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.InventoryDraftListActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.InventoryOrderListActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.SelectDepartmentInventoryTimeActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.SelectInventoryPositionActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ICreateInventoryApproveView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateInventoryApprovePresenter extends BasePresenter{

	private static final String TAG = CreateInventoryApprovePresenter.class.getSimpleName();

	private ICreateInventoryApproveView iView;

	/**
	 * Shared article singleton; it is cleared here only when the server answers with one of the
	 * two article-sync error codes.
	 */
	private ArticleManager articleManager = ArticleManager.getInstance();
	
	/**
	 * Set when a save or submit request starts and reset when its response or error is handled;
	 * while it is true submitCheck returns false without a toast, so repeated taps send one
	 * request.
	 */
	private boolean isCommiting = false;
	
	
	/**
	 * The view must already have its activity, because the base presenter is built from
	 * iView.getCpxActivity().
	 */
	public CreateInventoryApprovePresenter(ICreateInventoryApproveView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 选择门店
	 */
	public void selectStore() {
		Intent intent = new Intent(activity, SelectShopActivity.class);
		// The shop picker gets the current article count (0 when the list is null), the selected
		// shop id (empty string when none) and the approve type; request code 2 tags its result.
		intent.putExtra("articleCount", iView.getSelectArticles() == null ? 0 : iView.getSelectArticles().size());
		intent.putExtra("selectedStoreId", iView.getSelectShop() == null ? "" : iView.getSelectShop().getId());
		intent.putExtra("approveType", iView.getApproveType());
		startActivityForResult(activity, intent, 2);
	}
	
	/**
	 * 选择部门
	 */
	public void selectDepartment() { }
	
	/**
	 * 跳转至选择岗位
	 */
	public void selectInventoryPosition()
	{
		InventoryPosition selectInventoryPosition = iView.getSelectInventoryPosition();
		// Request code 3 tags the position picker's result; the current position, possibly null,
		// is passed as the already-selected one.
		SelectInventoryPositionActivity.startPage(activity, iView.getSelectShop().getId(),selectInventoryPosition, 3);
	}
	
	/**
	 * 跳转至草稿列表
	 */
	public void selectInventoryDraft()
	{
		Intent intent = new Intent(activity, InventoryDraftListActivity.class);
		// The draft list is scoped to the selected shop through the "shop_id" extra.
		intent.putExtra("shop_id", iView.getSelectShop().getId());
		AppUtils.startActivity(activity, intent);
	}
	
	/**
	 * 验证数据
	 * @param isCommit
	 * @return
	 */
	private boolean submitCheck(boolean isCommit)
	{
		// Checks run in the order shop, position, time, name, articles and stop at the first gap
		// with a toast for it; every failing path falls through to the final return false.
		if (isCommiting) { //提交中
			return false;
			
		} else { 
			Shop selectShop = iView.getSelectShop();
			if (selectShop == null) { //未选择门店
				ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_shop_null));
				
			} else {
				InventoryPosition selectInventoryPosition= iView.getSelectInventoryPosition();
				if (selectInventoryPosition == null){ //未选择岗位
					ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_position_null));
					
				} else {
					String selectTime = iView.getSelectTime();
					if (TextUtils.isEmpty(selectTime)) { //未选择时间
						ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_time_null));
						
					} else {
						String inventoryName = iView.getInventoryName();
						// A name is required only for approve type 11; any other type passes this
						// step with an empty name.
						if (iView.getApproveType() == 11
								&& TextUtils.isEmpty(inventoryName)) { //未填写名称
							ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_name_null));
						} else {
							// Only on submit does a simple shop skip the article check, so it can
							// be submitted with no articles; saving (isCommit false) still needs
							// at least one article.
							if(isCommit && selectShop.getIsSimpleShop()){//简单门店提交时不校验商品
								return true;
							}
							List<LaunchArticleInfo> selectArticles = iView.getSelectArticles();
							if (selectArticles == null || selectArticles.size() == 0){ //未添加商品
								ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_article_list_null));
								
							} else {
								return true;
							}
						}
					}
				}
			}
		}
		
		return false;
	}


	/**
	 * 获取商品参数
	 * @return
	 */
	private List<LaunchArticleInfo> getArticleParamsList() {
		// Never returns null: a missing selection becomes an empty list so the parameters can
		// still be built, as for a simple shop submitted without articles.
		List<LaunchArticleInfo> selectArticles = iView.getSelectArticles();
		if(selectArticles == null)
			return new ArrayList<LaunchArticleInfo>();
		
		return selectArticles;
	}
	
	/**
	 * 跳转至选择商品页面
	 */
	public void selectArticle() {
		ArticleCart articleCart = ArticleCart.getInstance();
		// The shared cart and comment manager are seeded with the current selection before the
		// picker opens; the comment manager is cleared first so only this screen's articles remain
		// in it.
		articleCart.putArticle(iView.getSelectArticles());
		
		ArticleCommentManager articleCommentManager = ArticleCommentManager.getInstance();
		articleCommentManager.clear();
		articleCommentManager.putArticles(iView.getSelectArticles());
		
		// Position and time are forwarded as they are, possibly null or empty; only the shop is
		// dereferenced.
		SelectInventoryArticleActivity.startPageWithCreate(activity, iView.getApproveType(), iView.getSelectShop().getId(),
				iView.getSelectInventoryPosition(), iView.getSelectTime());
	}
	
	/**
	 * 跳转至已盘点列表页面
	 */
	public void clickInventoryOrderList(){
		Shop selectShop = iView.getSelectShop();
		// Only the shop is required for the order list; position and time may be missing and are
		// forwarded unchanged.
		if (selectShop == null) {
			ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_inventory_shop_null));
		} else {
			InventoryPosition selectInventoryPosition = iView.getSelectInventoryPosition();
			String selectTime = iView.getSelectTime();
			InventoryOrderListActivity.launchActivity(activity, selectShop.getId(), selectInventoryPosition, selectTime);
		}
	}
	
	
	/**
	 * 提交申请
	 */
	public void submitOrder() {
		// Assumes submitCheck passed, since shop and position are dereferenced directly below; the
		// flag is set before the request so another tap is rejected.
		showLoading();
		isCommiting = true;
		DebugLog.d(TAG, "提交审批");
		
		Map<String, String> params = Param.getCommitDepartmentInventoryApproveParam(iView.getSelectShop().getId(),
				iView.getSelectInventoryPosition().getId(), iView.getApproveType(), iView.getSelectTime(), 
				iView.getInventoryName(), getArticleParamsList());
		
		// The URL is chosen by the approve type, the same type that is also sent in the
		// parameters.
		new NetRequest<ReimburseCommitReponse>(1, URLHelper.getLaunchArticleApproveUrl(iView.getApproveType()), 
				params, ReimburseCommitReponse.class, 
				new NetWorkResponse.Listener<ReimburseCommitReponse>() {
					
					@Override
					public void onResponse(ReimburseCommitReponse response) {
						// Order on success: show the server message, cache the shop and leave the
						// page, then reset the flag and hide loading.
						ToastUtils.showShort(activity, response.getMsg());
						handleSuccessResponse(response);
						isCommiting = false;
						hideLoading();
					}
					
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						// isCommiting is reset inside handleErrorResponse.
						handleErrorResponse(error);
						hideLoading();
					}
				}).execute();
	}
	
	/**
	 * 成功时处理
	 * @param response
	 */
	private void handleSuccessResponse(ReimburseCommitReponse response) {
		// The shop is cached under type 19 whatever the current approve type is, then the page is
		// left.
		LaunchedShopDeparmentCacheManager.setArticleApproveShop(iView.getSelectShop(), 19, activity);
		activity.onBackPressed();
	}

	/**
	 *	失败时处理
	 * @param error
	 */
	private void handleErrorResponse(NetWorkError error) {
		// For either article-sync code the shared ArticleManager is cleared, then the error data
		// is parsed as a JSON array of articles. A non-empty list is shown in a dialog and removed
		// from the selection. Empty data shows nothing, and a parse failure is only printed.
		if(error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR){ //提示弹窗
			articleManager.clear();
			String data = error.getData();
			if(!TextUtils.isEmpty(data)){
				try {
					List<LaunchArticleInfo> articlesExtends = JSONObject.parseArray(data, LaunchArticleInfo.class);
					if(articlesExtends!=null&&articlesExtends.size()!=0){
						AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articlesExtends, error);
						clearSelected(articlesExtends);
				  }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		}else if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){//权限被拒绝
			showPermissionDeniedDialog(error.getMsg());
			
		}else if(error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP){//您已不是该门店成员
			showUserNotInShopDialog(error.getMsg());
			
		} else {//提示错误信息
			ToastUtils.showShort(activity, error.getMsg());
		}
		// Reset on every error path, including after a parse failure, so the user can tap again.
		isCommiting = false;
	}
	
	/**
	 *@role 权限被拒绝弹窗 
	 *@param msg
	 */
	private void showPermissionDeniedDialog(String msg){
		// One-button dialog that touching outside does not close; its button only dismisses it.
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
	 *@role 您已不是该门店成员弹窗 
	 *@param msg
	 */
	private void showUserNotInShopDialog(String msg){
		// 清除缓存的门店数据
		LaunchedShopDeparmentCacheManager.clear(activity);
		// The cached shop data and the view's shop are cleared before the dialog, so the next save
		// or submit stops at the shop check until another shop is picked.
		iView.clearSelectShop();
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
	 *@role 把已选商品中弹层删除的商品清理
	 *@param articlesExtends
	 */
	private void clearSelected(List<LaunchArticleInfo> articlesExtends){
		// Builds a map of the current selection keyed by id, drops every id the server rejected
		// and posts the rest as the new selection. Example: selection A, B, C with B rejected
		// posts A and C. Duplicate ids collapse to one entry, and the posted order follows HashMap
		// iteration, not the original list.
		List<LaunchArticleInfo> selectArticles = iView.getSelectArticles();
		Map<String,LaunchArticleInfo> currArtMap = new HashMap<String, LaunchArticleInfo>();
		for (LaunchArticleInfo info : selectArticles) {
			currArtMap.put(info.getId(), info);
		}
		for (LaunchArticleInfo info : articlesExtends) {
			currArtMap.remove(info.getId());
		}
		EventBus.getDefault().post(new EventSelectArticleComplete(new ArrayList<LaunchArticleInfo>(currArtMap.values())));
	}
	
	/**
	 * 当前页面是否被编辑过
	 * @return
	 */
	public boolean isEdited() {
		// True as soon as any field holds a value, checked in the same order as submitCheck; the
		// name counts only for approve type 11.
		Shop selectShop = iView.getSelectShop();
		if (selectShop != null) {
			return true;

		} else {
			InventoryPosition selectInventoryPosition = iView.getSelectInventoryPosition();
			if (selectInventoryPosition != null) {
				return true;
				
			} else {
				String selectTime = iView.getSelectTime();
				if (!TextUtils.isEmpty(selectTime)) {
					return true;
					
				} else {
					String inventoryName = iView.getInventoryName();
					if (iView.getApproveType() == 11
							&& !TextUtils.isEmpty(inventoryName)) {
						return true;
					} else {
						List<LaunchArticleInfo> selectArticles = iView.getSelectArticles();
						if (selectArticles != null && selectArticles.size() != 0){
							return true;
							
						} else {
							return false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 点击了提交按钮
	 */
	public void clickCommit() {
		// true lets submitCheck apply the simple-shop exception.
		if(submitCheck(true))
		{
			submitOrder();
		}
	}
	
	/**
	 * 点击了保存按钮
	 */
	public void clickSave(){
		// false keeps the article check for every kind of shop.
		if(submitCheck(false))
		{
			saveOrder();
		}
	}

	/**
	 * 保存数据
	 */
	private void saveOrder() 
	{
		// Same parameters as submit but sent to the save URL. Loading is hidden before the toast,
		// and no shop cache is written on success.
		showLoading();
		isCommiting = true;

		Map<String, String> params = Param.getSaveInventoryApproveParam(iView.getSelectShop().getId(),
				iView.getSelectInventoryPosition().getId(), iView.getApproveType(), iView.getSelectTime(), 
				iView.getInventoryName(), getArticleParamsList());

		new NetRequest<ReimburseCommitReponse>(1, URLHelper.getSaveInventoryApproveUrl(), 
				params, ReimburseCommitReponse.class, 
				new NetWorkResponse.Listener<ReimburseCommitReponse>() {

					@Override
					public void onResponse(ReimburseCommitReponse response) {
						hideLoading();
						ToastUtils.showShort(activity, response.getMsg());
						isCommiting = false;
						//退出至上一个页面
						activity.onBackPressed();
					}

				}, new NetWorkResponse.ErrorListener() {
					
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleErrorResponse(error);
					}
				}).execute();
	}
	
	
	
	/**
	 * 跳转至选择时间页面
	 */
	public void selectInventoryTime() {
		String selectTime = iView.getSelectTime();
		// Types other than 19 and 87 open the time picker page with request code 4 and need both
		// shop and position. For 19 and 87 a calendar dialog is shown, and the value is a date in
		// DateUtils.ymd form.
		if(iView.getApproveType() != 19 
				&& iView.getApproveType() != 87){
			SelectDepartmentInventoryTimeActivity.startPage(activity, iView.getSelectShop().getId(), 
					iView.getSelectInventoryPosition().getId(), iView.getSelectTime(), 
					4);
		}else {
			if(TextUtils.isEmpty(selectTime)){ //首次进
				showDialogCaldroidFragment(null);
			}else {
				// An existing time is parsed back to a Date so the calendar opens on it.
				Date date = DateUtils.parse2Date(selectTime, DateUtils.ymd);
				showDialogCaldroidFragment(date);
			}
		}
	}
	
	/**
	 * 显示弹出日历*/
	private boolean showDialogCaldroidFragment(Date currDate) {

		// The calendar opens on today when no date exists, while initSelectDate still receives the
		// original, possibly null, value.
		Date tempDate = currDate;
		if(currDate==null){
			tempDate = new Date();
		}
		CommonCaldroidFragment dialogCaldroidFragment = CommonCaldroidFragment.newInstance(tempDate);
		
		dialogCaldroidFragment.initSelectDate(currDate);
		
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			
			@Override
			public void onClick(Date currentDate) {
				// OK writes the picked date formatted as DateUtils.ymd; cancel clears the time by
				// passing null.
				iView.onSelectTime(DateUtils.formatDate(currentDate, DateUtils.ymd));
			}
		});
		
		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			
			@Override
			public void onClick(Date currentDate) {
				iView.onSelectTime(null);
			}
		});

		dialogCaldroidFragment.show(activity.getSupportFragmentManager(),"caldroid");

		return true;
	}
	
}
