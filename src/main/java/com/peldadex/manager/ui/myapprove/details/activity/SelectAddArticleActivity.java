/*
 * Lets the user pick articles to add to an approval, with one tab per article category. A caller
 * starts it through startPage or startPageWithSupplier. These put the exclusion list into the
 * SelectAddArticleCacheManager singleton and pass shop, approve type, supplier and date as intent
 * extras, which the view getters read back. process creates the presenter and loads categories
 * from the server, and onLoadArticleInfoComplete then builds one SelectAddArticleFragment per
 * category and binds the tabs to the pager. The count of chosen articles comes from the same
 * cache, which onDestroy clears. Leaving while the presenter reports modifications first asks for
 * confirmation in a TipsDialog.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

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
import com.peldadex.manager.external.eventbus.EventChangeAddArticleListComplete;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.myapprove.details.fragment.SelectAddArticleFragment;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleView;
import com.peldadex.manager.ui.myapprove.details.presenter.SelectAddArticlePresenter;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class SelectAddArticleActivity extends BasePagerActivity implements ISelectAddArticleView {
	private ViewPager viewpager_article;
	private TabLayout tabs_article_type;
	private Button btn_complete;
	private TextView tv_article_total_count;
	private LinearLayout layout_content;
	private LinearLayout ll_search;
	private EmptyLayout mEmptyLayout;
	private List<ArticleCategoryEntity> articleCategorys;
	private SelectAddArticlePresenter mPresenter;
	private boolean isStartPage = false;
	private TipsDialog exitDialog;

	/**
	 * Starts nothing when shopId or excludeArticles is null. The exclusion list travels through
	 * the singleton cache rather than the intent, so it is in place before the new screen reads
	 * it. Request code 0 routes the outcome back to the caller's onActivityResult.
	 */
	public static void startPage(Activity activity, String shopId, int approveType, List<String> excludeArticles) {
		if (shopId == null || excludeArticles == null) {
			return;
		}
		Intent intent = new Intent(activity, SelectAddArticleActivity.class);
		intent.putExtra("approveType", approveType);
		intent.putExtra("shop_id", shopId);
		SelectAddArticleCacheManager.getInstance().setExcludeArticle(excludeArticles);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Works like startPage but also passes supplier_id and date, which getSupplierId and
	 * getBusinessDate read back; only shopId and excludeArticles are checked for null.
	 */
	public static void startPageWithSupplier(Activity activity, String shopId, int approveType, List<String> excludeArticles,
											 String supplierId, String date) {
		if (shopId == null || excludeArticles == null) {
			return;
		}
		Intent intent = new Intent(activity, SelectAddArticleActivity.class);
		intent.putExtra("approveType", approveType);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("supplier_id", supplierId);
		intent.putExtra("date", date);
		SelectAddArticleCacheManager.getInstance().setExcludeArticle(excludeArticles);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_add_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.select_add_article_title, -1, null);
		// The toolbar back arrow opens the confirm dialog when the presenter reports
		// modifications, and otherwise leaves at once.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
		tv_article_total_count = mFinder.find(R.id.tv_article_total_count);
		layout_content = mFinder.find(R.id.layout_content);
		ll_search = mFinder.find(R.id.ll_search);
		// The empty layout wraps layout_content, so it has to be built after layout_content has
		// been found.
		buildEmptyLayout();
	}
	
	/**
	 * Adds one page per category, titled with the category name, and gives each fragment the
	 * category id, the approve type and the shop id.
	 */
	private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allCategorys.size(); i++) {
			ArticleCategoryEntity categoryEntity = allCategorys.get(i);
			adapter.addFragment(SelectAddArticleFragment.newInstance(categoryEntity.getId(), 
					getApproveType(),getShopId()), categoryEntity.getName());
		}
		// Keeps every other page alive, so switching tabs does not rebuild fragments; with 5
		// categories the limit is 4. With one category the value is 0, which ViewPager raises to
		// its default of 1.
		viewPager.setOffscreenPageLimit(allCategorys.size()-1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(this);
		btn_complete.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
		// Clearing the cache ends the selection and exclusion state with this screen; the next
		// start refills it through startPage.
		SelectAddArticleCacheManager.getInstance().clear();
	}

	@Override
	protected void process() {
		mPresenter = new SelectAddArticlePresenter(this);
		mPresenter.loadArticleInfoFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the double-tap guard for the search page and refreshes the count, since the
		// search page may have changed the cache while this screen was paused.
		isStartPage = false;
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
			mPresenter.clickComplete();
			break;
		case R.id.ll_search:
			// Blocks a second tap from opening the search page again before onResume resets the
			// flag.
			if (!isStartPage) {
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
		// Runs after the adapter is attached, so the tabs take their titles from the adapter's
		// pages.
		tabs_article_type.setupWithViewPager(viewpager_article);

	}

	@Override
	public int getApproveType() {
		// Falls back to 9 when the caller passed no approve type.
		return getIntent().getIntExtra("approveType", 9);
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
		mEmptyLayout.hideError();
	}

	/**
	 * The retry button of the error view reloads categories from the local database, not from the
	 * server.
	 */
	private void refrushData() {
		mPresenter.loadArticleCategoryFromDB();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}

	@Override
	public String getSupplierId() {
		return getIntent().getStringExtra("supplier_id");
	}

	@Override
	public String getBusinessDate() {
		return getIntent().getStringExtra("date");
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size()<=1) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * Falls back to a toast when the empty layout has not been built yet.
	 */
	private void setError(NetWorkError msg) {
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only once the pager has an adapter, meaning categories have already been shown;
		// the request code is not checked.
		if (resultCode == Activity.RESULT_OK) {
			if(viewpager_article.getAdapter()!=null)
				mPresenter.loadArticleCategoryFromDB();// Refresh data
		}
	}

	/**
	 * Follows the EventBus naming convention, so it runs on the main thread for each
	 * EventChangeAddArticleListComplete event and keeps the count in step.
	 */
	public void onEventMainThread(EventChangeAddArticleListComplete event) {
		setArticleListCount();
	}
	
	private void setArticleListCount(){
		int articleCount = SelectAddArticleCacheManager.getInstance().getSize();
		// The cache size is shown as plain text, so 3 chosen articles display as "3".
		tv_article_total_count.setText(articleCount + "");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isBack;
		// Handles back on key down only and returns true, so the default handling never receives
		// that down event. Every other key goes to the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mPresenter.isModifyed()){
				back();
			}else{
			    // Sets RESULT_CANCELED explicitly so the caller's onActivityResult sees that
			    // nothing was confirmed.
			    setResult(Activity.RESULT_CANCELED);
			    onBackPressed();
			}
			isBack = true;
		} else {
			isBack = super.dispatchKeyEvent(event);
		}
		return isBack;
	}
	
	private void back(){
		// The dialog is created once and reused on later back presses.
		if(exitDialog == null){
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					// Confirming throws the changes away by leaving with RESULT_CANCELED.
					exitDialog.dismiss();
					setResult(Activity.RESULT_CANCELED);
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}
}
