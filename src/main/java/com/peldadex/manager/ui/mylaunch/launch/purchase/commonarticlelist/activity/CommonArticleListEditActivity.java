/*
 * Shows a tabbed editor for a common article list, with one page per article category loaded
 * through the presenter. process() creates the presenter and starts a server load.
 * onLoadArticleInfoComplete then builds one fragment per category, binds the tabs and updates the
 * empty state, while onLoadError shows an error whose retry reloads categories from the local
 * database. The running total comes from the shared CommonArticleEditCacheManager and is refreshed
 * on resume and on a change-complete event. Leaving by the toolbar or the back key asks for
 * confirmation only when the presenter reports changes, and the isStartPage flag keeps quick taps
 * from opening the search or sort page twice.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.external.eventbus.mylaunch.EventChangeCommonListComplete;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.ui.ArticleCategorySortActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.fragment.CommonArticleListEditFragment;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListEditView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListEditPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class CommonArticleListEditActivity extends BasePagerActivity implements ICommonArticleListEditView {

	private TabLayout tabs_article_type;// 分类tab
	private ViewPager viewpager_article;// 单品ViewPage
	private Button btn_complete;// 完成
	private TextView tv_article_total_count;// 商品数量统计
	private ImageButton ib_set_category_sort;// 商品类型排序
	private LinearLayout layout_content;// 内容
	private LinearLayout ll_search;// 搜索按钮

	private List<ArticleCategoryEntity> articleCategorys;// 分类list
	private EmptyLayout mEmptyLayout;// 空界面
	private CommonArticleListEditPresenter mPresenter;// Presenter
	private TipsDialog exitDialog;

	/**
	 * Set when the search or sort page is opened and cleared in onResume, so taps between those
	 * two points are ignored.
	 */
	private boolean isStartPage = false;// 是否已启动页面,防止用户快速点击重复启动

	/**
	 * Passed to the sort page; onActivityResult does not compare it, so any OK result reloads the
	 * categories.
	 */
	private final static int CATEGORY_SORT_REQEUST_CODE = 1;

	@Override
	public int setContentView() {
		return R.layout.activity_common_article_list_edit;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		int title = R.string.common_article_list_edit_title;
		setDefaultToolBar(title, -1, null);

		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With unsaved changes a confirmation dialog is shown first; otherwise the page
				// closes at once. dispatchKeyEvent applies the same rule to the hardware back key.
				if (mPresenter.isModifyed()) {
					back();
				} else {
					onBackPressed();
				}
			}
		});
	}

	/**
	 * 查找控件
	 */
	@Override
	protected void initViews() {
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		ib_set_category_sort = (ImageButton) mFinder.find(R.id.ib_set_category_sort);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		btn_complete = (Button) mFinder.find(R.id.btn_complete);
		tv_article_total_count = (TextView) mFinder.find(R.id.tv_article_total_count);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);

		buildEmptyLayout();
	}

	/**
	 * Each category gets a fragment built from its id plus the page's approve type, shop id and
	 * common list id, titled with the category name. The offscreen limit of size minus one keeps
	 * every page alive: with 5 categories the limit is 4, so all 5 fragments stay created while
	 * the user switches tabs.
	 */
	private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allCategorys.size(); i++) {
			ArticleCategoryEntity categoryEntity = allCategorys.get(i);
			adapter.addFragment(CommonArticleListEditFragment.newInstance(categoryEntity.getId(),getApproveType(),getShopId(), getCommonListId()), categoryEntity.getName());
		}

		// 设置缓存页
		viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void setViewListener() {
		// The activity itself handles all three clicks, and onClick dispatches them by view id.
		ll_search.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
		ib_set_category_sort.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pager's views and the tabs when the activity is destroyed.
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
		
	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListEditPresenter(this);
		// Only this first load goes to the server; retries and results from the sort page reload
		// from the local database instead.
		mPresenter.loadArticleInfoFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the search or sort page re-enables those buttons and refreshes the total,
		// which those pages may have changed.
		isStartPage = false;
		setCommonListCount();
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
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;
		case R.id.ib_set_category_sort:
			if (!isStartPage) {
				// The sort page type is derived from the approve type, and the page is started for
				// a result with CATEGORY_SORT_REQEUST_CODE; the flag is set afterwards to block a
				// second launch.
				ArticleCategorySortActivity.startPage(getCpxActivity(), getShopId(),
						BusinessConstants.ArticleCategorySortPageType.getCommonArticleListAddArticlePageTypeByApproveType(getApproveType()), getApproveType(),
						CATEGORY_SORT_REQEUST_CODE);
				isStartPage = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleTypes) {
		articleCategorys = articleTypes;
		setupViewPager(viewpager_article, articleTypes);
		// The tabs are bound after the adapter is set, so they take their titles from the category
		// names.
		tabs_article_type.setupWithViewPager(viewpager_article);
		setEmpty();
	}

	@Override
	public int getApproveType() {
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public String getShopId() {
		// Needs the shop extra, because the id is read from the Shop object it holds.
		return getShop().getId();
	}

	@Override
	public Shop getShop() {
		return (Shop) getIntent().getSerializableExtra("shop");
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onLoadFinish() {
		// 加载完成，隐藏错误界面
		mEmptyLayout.hideError();
	}

	private void refrushData() {
		mPresenter.loadArticleCategoryFromDB();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}

	/** 获得常用清单ID */
	@Override
	public String getCommonListId() {
		return getIntent().getStringExtra("commonListId");
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		// One category or fewer counts as empty: with 0 or 1 category the empty message shows, and
		// with 2 or more it is hidden. A null list, before any load completes, also hides it.
		if (null != articleCategorys && (mEmptyLayout != null) && (articleCategorys.size() <= 1)) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void setError(NetWorkError error) {
		if (mEmptyLayout != null) {
			// Without an empty layout the error message falls back to a short toast.
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only on RESULT_OK and only once the pager has been built, so a result arriving
		// before the first load is ignored.
		if (resultCode == RESULT_OK && viewpager_article.getAdapter() != null) {
			// 刷新界面
			mPresenter.loadArticleCategoryFromDB();
		}
	}

	/**
	 * Handles a change-complete event by refreshing the total.
	 */
	public void onEventMainThread(EventChangeCommonListComplete event) {
		setCommonListCount();
	}

	/** 当前常用清单的数量 */
	private void setCommonListCount() {
		// The count is the size of the shared edit cache, not the number of loaded categories.
		int articleCount = CommonArticleEditCacheManager.getInstance().getSize();
		tv_article_total_count.setText(articleCount + "");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of the back key is intercepted, and it is consumed by returning true;
		// every other event goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mPresenter.isModifyed()) {
				back();
			} else {
				onBackPressed();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void back() {
		// The dialog is built once and reused on later back presses. Cancel only closes it, while
		// confirm closes it and then leaves the page.
		if (exitDialog == null) {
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
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}
}
