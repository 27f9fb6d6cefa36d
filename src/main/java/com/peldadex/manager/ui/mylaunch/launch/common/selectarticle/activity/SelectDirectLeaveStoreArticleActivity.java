/*
 * Article picker for a direct leave-store flow. startPage empties the
 * SelectDirectLeaveStoreArticleCacheManager singleton and seeds it with already-launched articles
 * before starting for a result, and the count label reads its selection count from that shared
 * cache. The presenter loads categories from the server; onLoadArticleInfoComplete builds one
 * fragment per category and sets the empty state, while later refreshes reload categories from the
 * database. Leaving asks for confirmation only when the presenter reports changes.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleCountChange;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectDirectLeaveStoreArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.SelectDirectLeaveStoreArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectDirectLeaveStoreArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectDirectLeaveStoreArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class SelectDirectLeaveStoreArticleActivity extends BasePagerActivity implements ISelectDirectLeaveStoreArticleView{

	public static void startPage(Activity activity, String shopId, List<ArticleInfo> articleInfoList){
		Intent intent = new Intent(activity, SelectDirectLeaveStoreArticleActivity.class);
		intent.putExtra("shop_id", shopId);
		// The cache is cleared and seeded before the activity starts, so the new page sees only
		// this call's articles. The result uses request code 0.
		SelectDirectLeaveStoreArticleCacheManager.getInstance().clear();
		SelectDirectLeaveStoreArticleCacheManager.getInstance().setLaunchedArticleList(articleInfoList);
		AppUtils.startActivityForResult(activity, intent, 0);
	}
	
	private LinearLayout layout_content;
	private TabLayout tabs_article_type;
	private Button btn_complete;
	private EmptyLayout mEmptyLayout;
	private List<ArticleCategoryEntity> articleCategorys;
	private SelectDirectLeaveStoreArticlePresenter mPresenter;
	private TextView tv_article_total_count;
	private LinearLayout ll_search;
	private ViewPager viewpager_article;
	private TipsDialog exitDialog;
	/** 标志是否已经启动某个页面，避免点击其他Button重复启动页面 */
	private boolean isStartPage = false;
	
	@Override
	public int setContentView() {
		return R.layout.activity_select_direct_leave_store_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar(){
		super.initToolBar();
		int title = R.string.select_direct_leave_store_article_title;
		setDefaultToolBar(title, -1, null);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mPresenter is created in process(), so this click expects that process() has
				// already run.
				if(mPresenter.isModifyed()){
					back();
				}else{
					onBackPressed();
				}
			}
		});
	}
	
	@Override
	protected void initViews() {
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		btn_complete = mFinder.find(R.id.btn_complete);
		tv_article_total_count =  mFinder.find(R.id.tv_article_total_count);
		layout_content =  mFinder.find(R.id.layout_content);
		ll_search = mFinder.find(R.id.ll_search);
		buildEmptyLayout();
		
	}

	private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allCategorys.size(); i++) {
			ArticleCategoryEntity categoryEntity = allCategorys.get(i);
			adapter.addFragment(SelectDirectLeaveStoreArticleFragment.newInstance(categoryEntity.getId(), getApproveType(), getShopId()), categoryEntity.getName());
		}
		// Keeps every category page alive; ViewPager raises limits below 1 to 1.
		viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
		viewPager.setAdapter(adapter);
	}
	
	@Override
	protected void setViewListener() {
		// Both clicks are handled in onClick below, keyed by view id.
		ll_search.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new SelectDirectLeaveStoreArticlePresenter(this);
		mPresenter.loadArticleInfoFromServer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 清空启动新页面的标志
		isStartPage = false;
		// Categories are reloaded from the database only after the first server load has filled
		// articleCategorys; the count is refreshed every time.
		if(null != articleCategorys){
			mPresenter.loadArticleCategoryFromDB();
		}
		setArticleListCount();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			// Completion is not guarded by isStartPage.
			mPresenter.clickComplete();
			break;
			
		case R.id.ll_search:
			if(!isStartPage){
				// The flag is set before the presenter call, whatever the search does, and only
				// onResume clears it.
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleTypes) {
		this.articleCategorys = articleTypes;
		setupViewPager(viewpager_article, articleTypes);
		tabs_article_type.setupWithViewPager(viewpager_article);
		setEmpty();
	}
	
	@Override
	public int getApproveType() {
		// Defaults to 24; startPage never puts this extra.
		return getIntent().getIntExtra("approveType", 24);
	}
	
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}
	
	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public void onLoadFinish() {
		// Clears only the error view; the empty state is set in onLoadArticleInfoComplete.
		mEmptyLayout.hideError();
	}

	private void refrushData() {
		// Retry reloads categories from the database, not from the server.
		mPresenter.loadArticleCategoryFromDB();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}
	
	private void setEmpty() {
		// Hides both views when no list has arrived or there are two or more categories. A loaded
		// list of zero or one category shows the empty message; for example, size 1 shows it and
		// size 2 hides it.
		if ((articleCategorys == null || mEmptyLayout == null || articleCategorys.size() > 1)) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			mEmptyLayout.showEmpty();
		}
	}
	
	private void setError(NetWorkError msg) {
		// Falls back to a short toast with the error message when no empty layout exists.
		if (null != mEmptyLayout) {
			mEmptyLayout.showError(msg);
		}else{
			ToastUtils.showShort(this, msg.getMsg());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(viewpager_article.getAdapter() != null){
				// A successful return from a child page reloads categories from the database, but
				// only once the pager has been built.
				mPresenter.loadArticleCategoryFromDB();
			}
		}
	}
	
	/**
	 * Event-bus handler that keeps the total in step when fragments change the selection.
	 */
	public void onEventMainThread(EventSelectArticleCountChange event) {
		setArticleListCount();
	}
	
	private void setArticleListCount(){
		int articleCount = SelectDirectLeaveStoreArticleCacheManager.getInstance().getSelectCount();
		tv_article_total_count.setText(articleCount + "");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back ACTION_DOWN is consumed here. It confirms only when the presenter reports
		// modifications, and every other key or action goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mPresenter.isModifyed()){
				back();
			}else{
				onBackPressed();
			}
		}else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	private void back() {
		// The dialog is built once and reused. Confirm only dismisses and leaves; the cache stays
		// as it is until the next startPage clears it.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消",
					new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
							exitDialog.dismiss();
						}
					});
			exitDialog.setOnCommitBtnListener("确定",
					new TipsDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
							exitDialog.dismiss();
							onBackPressed();
						}
					});
		}
		exitDialog.show();
	}
	
}
