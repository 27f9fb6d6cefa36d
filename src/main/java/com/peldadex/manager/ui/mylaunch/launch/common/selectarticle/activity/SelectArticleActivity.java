/*
 * Shows a tabbed article picker. process() creates a presenter that loads categories, and
 * onLoadArticleInfoComplete builds one SelectArticleFragment per category in a ViewPager that is
 * linked to the TabLayout. The chosen articles live in the shared ArticleCart singleton, whose
 * size drives the count label, the cart icon and whether leaving needs confirmation. Clicks that
 * open another page set isStartPage, and onResume clears it, so only one page can be launched
 * until the user returns. Back, from either the toolbar or the key, first closes an open bottom
 * sheet; otherwise it leaves directly when the cart is empty, or through a dialog that clears the
 * cart.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.ui.ArticleCategorySortActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.ArticleCartBottomSheetFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.SelectArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

public class SelectArticleActivity extends BasePagerActivity implements ISelectArticleView{

	/**
	 * Request code for the category sort page. onActivityResult checks only the result code, not
	 * this value.
	 */
	private static final int CATEGORY_SORT_REQEUST_CODE = 0x01;

	/**
	 * The approve type and shop id travel as intent extras. getApproveType reads the type back
	 * with a default of 4, and getShopId reads the id.
	 */
	public static void startPage(Activity activity, String shopId, int approveType) {
		Intent intent = new Intent(activity, SelectArticleActivity.class);
		intent.putExtra("approveType", approveType);
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}

	private LinearLayout layout_content;
	private TabLayout tabs_article_type;
	private Button btn_next_step;
	private EmptyLayout mEmptyLayout;
	private List<ArticleCategoryEntity> articleCategorys;
	private SelectArticlePresenter mPresenter;
	private LinearLayout ll_search;
	private LinearLayout ll_article_cart;
	private TextView tv_cart_total_count;
	private TipsDialog exitDialog;
	private ViewPager viewpager_article;
	private BottomSheetLayout bottomSheetLayout;
	private ImageButton ib_set_category_sort;
	private ImageView iv_article_cart;
	/** 标志是否已经启动某个页面，避免点击其他Button重复启动页面 */
	private boolean isStartPage = false;

	@Override
	public int setContentView() {
		return R.layout.activity_select_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Approve types 4 to 7 get their own titles, and 5 and 7 share one. Any other value keeps
		// the default title.
		int title = R.string.select_article_title_default;
		switch (getApproveType()) {
		case 4:
			title = R.string.select_article_title_lingyong;
			break;
		case 5:
			title = R.string.select_article_title_caigou;
			break;
		case 6:
			title = R.string.select_article_title_huiku;
			break;
		case 7:
			title = R.string.select_article_title_caigou;
			break;
		}
		setDefaultToolBar(title, -1, null);
		// Follows the same order as dispatchKeyEvent: an open sheet is only dismissed, an empty
		// cart leaves at once, and a non-empty cart asks first.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bottomSheetLayout.isSheetShowing()) {
					bottomSheetLayout.dismissSheet();
				}else {
					int size = ArticleCart.getInstance().getSize();
					if(size==0) {
						onBackPressed();
					}else {
						back();
					}
				}
			}
		});
	}

	@Override
	protected void initViews() {
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		ib_set_category_sort = mFinder.find(R.id.ib_set_category_sort);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		layout_content = mFinder.find(R.id.layout_content);
		btn_next_step = mFinder.find(R.id.btn_next_step);
		ll_search = mFinder.find(R.id.ll_search);
		ll_article_cart = mFinder.find(R.id.ll_article_cart);
		iv_article_cart = mFinder.find(R.id.iv_article_cart);
		tv_cart_total_count = mFinder.find(R.id.tv_cart_total_count);
		bottomSheetLayout = mFinder.find(R.id.bottomsheet);
		buildEmptyLayout();

	}

	/**
	 * Adds one fragment per category, each given the category id, approve type and shop id, with
	 * the category name as the tab title.
	 */
	private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allTypes) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allTypes.size(); i++) {
			ArticleCategoryEntity articleCategory = allTypes.get(i);
			adapter.addFragment(SelectArticleFragment.newInstance(articleCategory.getId(),
					getApproveType(), getShopId()), articleCategory.getName());
		}
		// Keeps every category page alive; for example, 5 categories give a limit of 4. ViewPager
		// raises values below 1 to its default of 1.
		viewPager.setOffscreenPageLimit(allTypes.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isStartPage) {
					// The flag is set only when the presenter reports that search was started, so
					// a refused search leaves the other buttons usable.
					boolean search = mPresenter.clickSearch();
					if (search == true) {
						// 标志已经启动搜索页面
						isStartPage = true;
					}
				}
			}
		});
		this.btn_next_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the sheet is open, a click only closes it; completion waits for a second
				// click, and it is blocked while another page is starting.
				if(bottomSheetLayout.isSheetShowing()) {
					bottomSheetLayout.dismissSheet();
				}else {
					if (!isStartPage) {
						mPresenter.clickComplete();
					}
				}
			}
		});

		ib_set_category_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isStartPage) {
					// Started for a result; the sort page type is derived from the approve type so
					// that the sort applies to this picker.
					ArticleCategorySortActivity.startPage(
							getCpxActivity(),
							getShopId(),
							BusinessConstants.ArticleCategorySortPageType
							.getSelectArticlePageTypeByApproveType(getApproveType()), getApproveType(),
							CATEGORY_SORT_REQEUST_CODE);
					// 标志已经启动新页面
					isStartPage = true;
				}
			}
		});
		// canShowCartBottomsheet returns false, so the cart area gets no click listener.
		if (canShowCartBottomsheet()) {
			ll_article_cart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(getCurrentFocus() != null){
						getCurrentFocus().clearFocus();
					}
					if(bottomSheetLayout.isSheetShowing()){
						bottomSheetLayout.dismissSheet();
					}else{
						int size = ArticleCart.getInstance().getSize();
						// An empty cart opens no sheet.
						if(size>0){
							ArticleCartBottomSheetFragment.newInstance(getApproveType(), getShopId())
								.show(getSupportFragmentManager(), R.id.bottomsheet);
						}
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new SelectArticlePresenter(this);
		// The confirm button text depends only on the approve type, so it is set without waiting
		// for the load.
		mPresenter.loadArticleInfoFromServer();
		setConfirmButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return, such as from the sort page, reloads categories only once the pager
		// has an adapter; before the first load, nothing happens.
		if (resultCode == RESULT_OK) {
			if(viewpager_article.getAdapter() != null){
				mPresenter.loadArticleCategory();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清空启动新页面状态
		isStartPage = false;
		setSelectCount();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Event-bus handler: posting EventCloseSelectArticlePage closes this picker.
	 */
	public void onEventMainThread(EventCloseSelectArticlePage event) {
		finish();
	}

	@Override
	public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleTypes) {
		DebugLog.d("onLoadArticleInfoComplete" + articleTypes);
		this.articleCategorys = articleTypes;
		setupViewPager(viewpager_article, articleTypes);
		tabs_article_type.setupWithViewPager(viewpager_article);
	}


	@Override
	public int getApproveType() {
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadFinish() {
		// The empty view is decided only when loading finishes, using the categories stored by
		// onLoadArticleInfoComplete.
		setEmpty();
	}

	@Override
	public void onLoadError(String msg) {
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void refrushData() {
		mPresenter.loadArticleInfoFromServer();

	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.select_article_page_list_empty_hint));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry repeats the full server load started in process().
				refrushData();
			}
		});
	}

	private void setEmpty() {
		// Both views are hidden while no list has arrived or when at least one category exists.
		// Only a loaded list of zero categories shows the empty message.
		if ((articleCategorys == null || mEmptyLayout == null || articleCategorys.size() > 0)) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			mEmptyLayout.showEmpty();
		}
	}

	/**
	 * A confirmed selection changes the cart, so the count label is refreshed.
	 */
	public void onEventMainThread(EventConfirmSelectArticle event) {
		setSelectCount();
	}

	private void setSelectCount() {
		// With canShowCartBottomsheet false, the plain icon is always used; the blue one needs the
		// sheet enabled and a non-empty cart.
		tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
		if(canShowCartBottomsheet()&&ArticleCart.getInstance().getSize()!=0){
			iv_article_cart.setImageResource(R.mipmap.icon_article_cart_blue);
		}else {
			iv_article_cart.setImageResource(R.mipmap.icon_article_cart);
		}
	}

	private void back() {
		// The dialog is built once and reused. Confirm clears the shared cart before leaving, so
		// the next picker starts empty; cancel keeps both the cart and the page.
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
					ArticleCart.getInstance().clearCart();
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		// Back ACTION_DOWN is handled here and consumed by returning true. Every other key and
		// action, including the back release, goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(bottomSheetLayout.isSheetShowing()) {
				bottomSheetLayout.dismissSheet();
			}else {
				int size = ArticleCart.getInstance().getSize();
				if(size==0) {
					onBackPressed();
				}else {
					back();
				}
			}
		}else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Uses the same approve-type mapping as the title: 5 and 7 share a text, and unknown types get
	 * the generic next-step label.
	 */
	private void setConfirmButton() {
		switch (getApproveType()) {
		case 4:
			btn_next_step.setText(R.string.select_article_button_text_lingyong);
			break;
		case 5:
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		case 6:
			btn_next_step.setText(R.string.select_article_button_text_huiku);
			break;
		case 7:
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		default:
			btn_next_step.setText(R.string.select_article_button_text_next);
			break;
		}
	}

	/** 购物车浮层当前不启用 */
	private boolean canShowCartBottomsheet() {
		// Read by setViewListener and setSelectCount.
		return false;
	}

}
