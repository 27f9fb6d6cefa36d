/*
 * Screen for editing the list of articles that get purchase price warnings in one shop. The
 * presenter fetches the current list in process and delivers it through onSetArticleWarningList;
 * the adapter then holds the edited list, which the presenter reads through getArticleInfoList and
 * sends on clickCommit. Articles are added by opening the add or search screens with the adapter's
 * current ids and reading a JSON list back in onActivityResult. Both the toolbar back button and
 * the hardware back key ask the presenter's checkEdit and show a confirmation dialog when it
 * returns true.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchasewarning.adapter.PurchasePriceWarningArticleSettingAdapter;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchasePriceWarningArticleSettingView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchasePriceWarningArticleSettingPresenter;
import com.peldadex.manager.ui.home.settingaddarticle.activity.ArticleSettingAddArticleActivity;
import com.peldadex.manager.ui.home.settingaddarticle.activity.ArticleSettingAddArticleSearchActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class PurchasePriceWarningArticleSettingActivity extends BasePagerActivity implements IPurchasePriceWarningArticleSettingView{

	private LinearLayout layout_add_article; 
	private ListView lv_article_list; 
	private Button btn_save;
	
	private PurchasePriceWarningArticleSettingPresenter mPresenter;
	private PurchasePriceWarningArticleSettingAdapter mAdapter;
	private EmptyLayout mEmptyLayout;
	private TipsDialog exitDialog;

	/**
	 * Shop id and name travel as intent extras and are read back from the intent each time they
	 * are needed.
	 */
	public static void startPage(Activity from, String shopId, String shopName) {
		Intent i = new Intent(from, PurchasePriceWarningArticleSettingActivity.class);
		i.putExtra("shop_id", shopId);
		i.putExtra("shop_name", shopName);
		AppUtils.startActivity(from, i);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_purchase_price_warning_article_setting;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right toolbar action opens the add-article screen with both the store-list and
		// search URLs, the ids already in the adapter, and 2 as the last argument.
		setDefaultToolBar(getShopName() ,"添加物料", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArticleSettingAddArticleActivity.startPage(getCpxActivity(), 
						getShopId(), 
						getShopName(), 
						ResourceUtils.getString(R.string.article_setting_add_article_title), 
						URLHelper.getPurchaseWarningArticleSettingAddArticleStoreArticlListUrl(), 
						ResourceUtils.getString(R.string.article_setting_search_article_title), 
						URLHelper.getPurchaseWarningArticleSettingAddArticleSearchArticlListUrl(), 
						mAdapter.getArticleIds(), 
						2);
			}
		});
		
		// Replaces the toolbar's back handling so it goes through the same edit check as the
		// hardware back key.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPresenter.checkEdit()){
					back();
				}else{
					PurchasePriceWarningArticleSettingActivity.this.onBackPressed();
				}
			}
		});
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_add_article = mFinder.find(R.id.layout_add_article);
		lv_article_list = mFinder.find(R.id.lv_article_list);
		btn_save = mFinder.find(R.id.btn_save);
		
		mAdapter = new PurchasePriceWarningArticleSettingAdapter();
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		lv_article_list.setAdapter(mAdapter);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 准备在滑动列表时，收起键盘
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					View focusedView = getCpxActivity().getCurrentFocus();
					if (focusedView != null) {
						focusedView.clearFocus();
						AppUtils.hideSoftKeyboard(getCpxActivity());
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// This row opens only the search screen, with the same ids and last argument as the
		// toolbar action.
		layout_add_article.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArticleSettingAddArticleSearchActivity.startPage(getCpxActivity(), 
						getShopId(), 
						getShopName(), 
						ResourceUtils.getString(R.string.article_setting_search_article_title), 
						URLHelper.getPurchaseWarningArticleSettingAddArticleSearchArticlListUrl(),  
						mAdapter.getArticleIds(), 
						2);
			}
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.clickCommit();
			}
		});
	}
	
	@Override
	protected void process() {
		// mPresenter is null until this point, and the toolbar, save, retry and back-key handlers
		// all call it.
		mPresenter = new PurchasePriceWarningArticleSettingPresenter(this);
		mPresenter.loadWarningArticleInfoFromServer();
	}
	
	/**
	 * 获取shopId
	 * @return
	 */
	@Override
	public String getShopId(){
		return getIntent().getStringExtra("shop_id");
	}
	
	private String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}
	
	@Override
	public void onSetArticleWarningList(List<PurchaseWarningArticleInfo> articleInfoList) {
		mAdapter.setDatas(articleInfoList);
		setEmpty();
	}
	
	@Override
	public void onLoadFinish() {
		// Shown here and hidden in onLoadError, so the add row is offered only after a load that
		// finished.
		layout_add_article.setVisibility(View.VISIBLE);
		setEmpty();
	}
	
	@Override
	public void onLoadError(NetWorkError msg) {
		layout_add_article.setVisibility(View.GONE);
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}
	
	/**
	 * Shows the empty state when the adapter has no rows; with at least one row both the empty and
	 * the error states are hidden.
	 */
	private void setEmpty() {
		if(mAdapter != null && mEmptyLayout != null) {
			if(mAdapter.getCount() <= 0) {
				mEmptyLayout.showEmpty();
			}else {
				mEmptyLayout.hideEmpty();
				mEmptyLayout.hideError();
			}
		}else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	@Override
	public List<PurchaseWarningArticleInfo> getArticleInfoList() {
		return mAdapter.getArticleList();
	}
	
	@Override
	public void onDeleteArticle(PurchaseWarningArticleInfo articleInfo) {
		mAdapter.deleteData(articleInfo);
	}
	
	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	protected void buildEmptyLayout() {
		// The empty layout wraps the list found in initViews, so this must run after
		// lv_article_list is set.
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setGravity(Gravity.CENTER);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_price_warning_article_setting_article_list_empty_tips));
		// The error state's button repeats the server load.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadWarningArticleInfoFromServer();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any screen that returns OK with an "article_list"
		// extra adds rows. An empty string, a null parse or an empty array leaves the list alone;
		// a JSON array of two entries adds two rows and refreshes the empty state.
		if(resultCode == Activity.RESULT_OK && data != null) {
			String articleListStr = data.getStringExtra("article_list");
			if(!TextUtils.isEmpty(articleListStr)) {
				List<PurchaseWarningArticleInfo> addArticle = JSONObject.parseArray(articleListStr, PurchaseWarningArticleInfo.class);
				if(addArticle == null || addArticle.size() == 0) {
					return;
				}
				mAdapter.addDatas(addArticle);
				setEmpty();
			}
		}
	}
	
	private void back(){
		// The dialog is built once and reused; cancel only dismisses it, while confirm dismisses
		// it and then goes back.
		if(exitDialog == null){
			exitDialog = new TipsDialog(PurchasePriceWarningArticleSettingActivity.this);
			exitDialog.setMessage(R.string.purchase_price_warning_article_setting_back_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View tempView) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View tempView) {
					exitDialog.dismiss();
					PurchasePriceWarningArticleSettingActivity.this.onBackPressed();
				}
			});
		}
		exitDialog.show();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Only the back key's down event is handled here and returns true; every other event, the
		// back key's up event included, goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mPresenter.checkEdit()){
				back();
			}else{
				PurchasePriceWarningArticleSettingActivity.this.onBackPressed();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
