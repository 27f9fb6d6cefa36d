/*
 * Drives the add/edit dish cost card screen. The constructor parses the dish passed in the
 * launching intent as JSON, and getCostCardDishesDetail fetches its full detail, keeps it in data
 * and renders it. clickSave validates the articles read from the view, then creates or updates the
 * card and closes the screen on success. Deletion goes through a confirm dialog, posts
 * EventDeleteDishesCostCardSuccess on success and closes the page. Saving and dialog deletion both
 * need data, which only a successful detail load sets.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDeleteDishesCostCardSuccess;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.dishescostcard.CostCardDishesDetailResponse;
import com.peldadex.manager.ui.home.dishescostcard.iview.IAddEditDishesCostCardView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.JsonFilterUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class AddEditDishesCostCardPresenter extends BasePresenter{
	private IAddEditDishesCostCardView iView;
	/**
	 * Detail returned by the server, after formatData has run on it. It stays null until the
	 * detail request succeeds, which blocks saving and the delete dialog.
	 */
	private CostCardDishes data;
	/**
	 * Dish parsed from the "cost_card_dishes" intent extra, or null when that extra is empty or
	 * absent. Its id and norms id key the detail request.
	 */
	private CostCardDishes originDishes;
	/**
	 * Created on the first delete click and reused after that.
	 */
	private TipsDialog deleteDialog;

	public AddEditDishesCostCardPresenter(IAddEditDishesCostCardView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		String dishesJsonString = activity.getIntent().getStringExtra("cost_card_dishes");
		if(!TextUtils.isEmpty(dishesJsonString)){
			originDishes = JSONObject.parseObject(dishesJsonString, CostCardDishes.class);
		}
	}
	
	/**
	 * Requests the detail for originDishes' id and norms id, so it depends on the constructor
	 * having found the intent extra. The loading indicator is hidden on both outcomes, and errors
	 * go to the view's onLoadError.
	 */
	public void getCostCardDishesDetail(){
		showLoading();
		// 0: GET
		new NetRequest<CostCardDishesDetailResponse>(0, 
				URLHelper.getCostCartDishesDetailUrl(), 
				Param.getCostCartDishesDetailParam(iView.getShopId(), 
						originDishes.getId(), 
						originDishes.getNormsId()), 
				CostCardDishesDetailResponse.class, 
				new NetWorkResponse.Listener<CostCardDishesDetailResponse>() {
					@Override
					public void onResponse(CostCardDishesDetailResponse response) {
						hideLoading();
						handleDetailSuccess(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}

				}).execute();
	}
	
	public void clickSave(){
		
		// Nothing is saved until the detail has loaded, or when validate has already shown a toast
		// for a bad article.
		if (data == null || !validate())
			return;
		
		// type 1: add, otherwise edit
		if(iView.getType() == 1){
			createCostCard();
		}else{
			updateCostCard();
		}
		
	}

	/**
	 * Sends the dish id, norms id and norms name from the loaded detail. It also sends the view's
	 * current auto-deduct flag and the articles serialized as JSON with the filter from
	 * JsonFilterUtils.
	 */
	private void createCostCard() {
		showLoading();
		List<CostCardDishesArticle> articles = iView.getArticles();
		// 1: POST
		new NetRequest<BaseResponse>(1, URLHelper.getCreateDishesCostCardUrl(), Param.getCreateDishesCostCardParam(
				iView.getShopId(), data.getId(), data.getNormsId(), data.getNormsName(), 
				iView.isAutoDeductStock(), JSONObject.toJSONString(articles, 
						JsonFilterUtils.getCostCardArticleFilter())), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
            	hideLoading();
            	handleCreateSuccess(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
            	hideLoading();
            	// On failure only a toast appears, so the page stays open with the user's edits
            	// for another try.
            	ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	/**
	 * Sends the same parameters as createCostCard, but to the update URL.
	 */
	private void updateCostCard() {
		showLoading();
		List<CostCardDishesArticle> articles = iView.getArticles();
		new NetRequest<BaseResponse>(1, URLHelper.getUpdateDishesCostCardUrl(), Param.getUpdateDishesCostCardParam(
				iView.getShopId(), data.getId(), data.getNormsId(), data.getNormsName(), 
				iView.isAutoDeductStock(), JSONObject.toJSONString(articles, 
						JsonFilterUtils.getCostCardArticleFilter())), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
            	hideLoading();
            	handleUpdateSuccess(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
            	hideLoading();
            	ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	private void handleDetailSuccess(CostCardDishesDetailResponse response) {
		data = response.getData();
		// formatData runs before rendering, so both the view and later saves see the formatted
		// detail.
		data.formatData();
		iView.renderData(data);
	}
	
	private void handleUpdateSuccess(BaseResponse response){
		ToastUtils.showShort(activity, response.getMsg());
		// The activity is closed only after the server accepts the card.
		activity.finish();
	}

	private void handleCreateSuccess(BaseResponse response) {
		ToastUtils.showShort(activity, response.getMsg());
		activity.finish();
	}
	
	/**
	 * 点击删除菜品成本卡
	 */
	public void clickDeleteDishesCostCard() {
		if(data != null){
			// The dialog is kept, but its message and commit listener are set on every click so
			// they match the current dish name.
			if (deleteDialog == null) {
				deleteDialog = new TipsDialog(activity);
				deleteDialog.setTitle("删除操作");
			}
			String tips = String.format(
					ResourceUtils.getString(R.string.shop_dishes_cost_card_delete_tips),
					data.getName());
			deleteDialog.setMessage(tips);
			deleteDialog.setOnCommitBtnListener(R.string.ok,
					new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View v) {
							deleteDishesCostCard();
							deleteDialog.dismiss();
						}
					});
			deleteDialog.show();
		}
	}
	
	/**
	 * 删除菜品成本卡
	 */
	public void deleteDishesCostCard() {
		showLoading();
		// Parameters are built from data, the loaded detail, not from originDishes.
		Map<String, String> params = Param.deleteShopDishesCostCardParam(iView.getShopId(), data);
		new NetRequest<BaseResponse>(1,
				URLHelper.deleteShopDishesCostCardUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showToast("" + response.getMsg());
						// Posting the dish id lets subscribers elsewhere drop the deleted card
						// before this page closes.
						EventBus.getDefault().post(new EventDeleteDishesCostCardSuccess(data.getId()));
						finishPage();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				}).execute();
	}
	
	private void handleError(NetWorkError error) {
		// 10001: no permission for this shop
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showToast("" + error.getMsg());
		}
	}

	protected void showPermissionDeniedDialog(String msg) {
		// Creates a new dialog on each call, with only a confirm button and no dismissal by
		// outside touch, so the user has to acknowledge the message.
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
	 * Checks the view's articles in order and stops at the first problem, showing a toast. An
	 * empty list fails first. Then, for each article, a count that is empty or fails
	 * StringUtils.lessThanZero gets one message naming the article and its unit. A count that
	 * StringUtils.equalsZero accepts gets another message. Only a list in which every article
	 * passes returns true.
	 */
	private boolean validate(){
		List<CostCardDishesArticle> articleList = iView.getArticles();
		
		if (CommonUtils.isEmpty(articleList)) {
			ToastUtils.showShort(activity, R.string.in_store_article_empty);
			return false;

		} else {
			for (CostCardDishesArticle articleInfo : articleList) {
				if (TextUtils.isEmpty(articleInfo.getOperateCount()) || StringUtils.lessThanZero(articleInfo.getOperateCount())) {
					ToastUtils.showShort(
							activity,
							StringUtils.formatString(
									R.string.article_deduct_stock_count_empty,
									articleInfo.getName(),
									articleInfo.getUnitName()));
					return false;
				}
				if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
					ToastUtils.showShort(
							activity,
							StringUtils.formatString(
									R.string.article_count_zero,
									articleInfo.getName(),
									articleInfo.getUnitName()));
					return false;
				}
			}
		}
		
		return true;
	}

}
