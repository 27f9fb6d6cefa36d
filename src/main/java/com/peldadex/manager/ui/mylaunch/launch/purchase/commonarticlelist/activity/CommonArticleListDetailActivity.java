/*
 * Shows the articles of one common list as tabs, one CommonArticleListDetailFragment per category,
 * above a search entry, a cart count and a next-step button. process creates
 * CommonArticleListDetailPresenter and asks it for the categories. Its callback
 * onLoadArticleInfoComplete builds the ViewPager and links the TabLayout to it, and onLoadFinish
 * then decides whether the empty view shows. The list id, name, shop, approve type and new-list
 * flag all come from the launching Intent. Back, from the toolbar or the key, first closes the
 * bottom sheet, then asks before leaving when ArticleCart holds articles.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity;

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
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.fragment.CommonArticleListDetailFragment;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleDetailView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListDetailPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

public class CommonArticleListDetailActivity extends BasePagerActivity implements ICommonArticleDetailView {
	private ViewPager viewpager_article;
	private TabLayout tabs_article_type;
	private LinearLayout layout_content;
	private Button btn_next_step;
	private LinearLayout ll_search;
	private LinearLayout ll_article_cart;
	private TextView tv_cart_total_count;
	private BottomSheetLayout bottomSheetLayout;
	private EmptyLayout mEmptyLayout;
	private CommonArticleListDetailPresenter mPresenter;
	/**
	 * Null until the first category load completes; setEmpty treats null as not empty.
	 */
	private List<ArticleCategory> articleCategorys;
	private TipsDialog exitDialog;
	/** 标识页面已经跳转 */
	private boolean isStartPage = false;

	@Override
	public int setContentView() {
		return R.layout.activity_common_article_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title comes from the Intent's commonListName and can change later through
		// onChangeNameComplete. The right button opens editing.
		setDefaultToolBar(getCommonListName(), ResourceUtils.getString(R.string.common_article_detail_title_right), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.clickEditCommonArticle();
			}
		});

		// Follows the same order as dispatchKeyEvent: an open sheet is dismissed first, and a
		// non-empty cart brings up the confirm dialog instead of leaving.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (bottomSheetLayout.isSheetShowing()) {
					bottomSheetLayout.dismissSheet();
				} else {
					int size = ArticleCart.getInstance().getSize();
					if (size != 0) {
						back();
					} else {
						onBackPressed();
					}
				}

			}
		});
	}

	@Override
	protected void initViews() {
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		btn_next_step = (Button) mFinder.find(R.id.btn_next_step);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
		ll_article_cart = (LinearLayout) mFinder.find(R.id.ll_article_cart);
		tv_cart_total_count = (TextView) mFinder.find(R.id.tv_cart_total_count);
		bottomSheetLayout = (BottomSheetLayout) mFinder.find(R.id.bottomsheet);
		buildEmptyLayout();
	}

	private void setupViewPager(ViewPager viewPager, List<ArticleCategory> allTypes) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allTypes.size(); i++) {
			ArticleCategory articleCategory = allTypes.get(i);
			// getShopId needs the "shop" extra; without it, getShop returns null and this call
			// throws.
			adapter.addFragment(CommonArticleListDetailFragment.newInstance(articleCategory.getId(), getApproveType(), getShopId()),
					articleCategory.getName());
		}
		// A limit of one less than the tab count keeps every fragment alive once created, so
		// switching tabs does not rebuild them. For example, five categories give a limit of 4.
		viewPager.setOffscreenPageLimit(allTypes.size() - 1);
		viewPager.setAdapter(adapter);

	}

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Once clickSearch returns true, further search taps are ignored until onResume
				// clears isStartPage.
				if (!isStartPage) {
					boolean result = mPresenter.clickSearch();
					if (result) {
						isStartPage = true;
					}

				}

			}
		});
		btn_next_step.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An open bottom sheet takes the tap and is only dismissed, so completion runs on
				// a later tap. Completion also does not run while isStartPage is set.
				if (bottomSheetLayout.isSheetShowing()) {
					bottomSheetLayout.dismissSheet();
				} else {
					if (!isStartPage) {
						mPresenter.clickComplete();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListDetailPresenter(this);
		mPresenter.loadArticleCategory();
		setConfirmButton();
		// A list flagged new in the Intent opens editing at once, through the same call that the
		// right toolbar button makes.
		if (isNewList()) {
			mPresenter.clickEditCommonArticle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume so the search and next-step buttons work again after returning.
		// The cart count is refreshed because the shared ArticleCart may have changed elsewhere.
		isStartPage = false;
		setSelectCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onEventMainThread(EventCloseSelectArticlePage event) {
		finish();
	}

	@Override
	public void onLoadArticleInfoComplete(List<ArticleCategory> articleTypes) {
		DebugLog.d("onLoadArticleInfoComplete" + articleTypes);
		// Kept so that setEmpty, called from onLoadFinish, can check whether any category arrived.
		articleCategorys = articleTypes;
		setupViewPager(viewpager_article, articleTypes);
		tabs_article_type.setupWithViewPager(viewpager_article);
	}

	@Override
	public int getApproveType() {
		// Falls back to 4 when the Intent has no approveType. setConfirmButton and every fragment
		// use this value.
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public boolean isNewList() {
		return getIntent().getBooleanExtra("commonListIsNew", false);
	}

	@Override
	public String getShopId() {
		return getShop().getId();
	}

	@Override
	public Shop getShop() {
		return (Shop) getIntent().getSerializableExtra("shop");
	}

	@Override
	public void onLoadFinish() {
		setEmpty();
	}

	@Override
	public void onLoadError(String msg) {

	}

	@Override
	public String getCommonListId() {
		return getIntent().getStringExtra("commonListId");
	}

	@Override
	public String getCommonListName() {
		return getIntent().getStringExtra("commonListName");
	}

	@Override
	public void onChangeNameComplete(String commonName) {
		toolbar.getTitleView().setText(commonName);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void refrushData() {
		mPresenter.loadArticleCategory();
	}

	/**
	 * 创建空数据view
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.common_article_detail_list_null_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		// The empty view appears only for a loaded, empty category list; before any load it stays
		// hidden.
		if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void onEventMainThread(EventConfirmSelectArticle event) {
		setSelectCount();
	}

	private void setSelectCount() {
		// Appending "" passes a string, because setText with an int would be read as a resource
		// id.
		tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
	}

	private void back() {
		// Built once and reused on later back presses.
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
					// Confirming empties the shared cart before leaving; cancelling only closes
					// the dialog.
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
		boolean retValue;
		// Only the back key's down action is handled here, and it is reported as consumed. Every
		// other key and action goes to the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (bottomSheetLayout.isSheetShowing()) {
				bottomSheetLayout.dismissSheet();
			} else {
				int size = ArticleCart.getInstance().getSize();
				if (size != 0) {
					back();
				} else {
					onBackPressed();
				}
			}

			retValue = true;
		} else {
			retValue = super.dispatchKeyEvent(event);
		}
		return retValue;
	}

	private void setConfirmButton() {
		// Types 5 and 7 share one label, and any other type keeps the button text from the layout.
		switch (getApproveType()) {
		case 4:// 领用
			btn_next_step.setText(R.string.select_article_button_text_lingyong);
			break;
		case 5:// 采购
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		case 6:
			btn_next_step.setText(R.string.select_article_button_text_huiku);
			break;
		case 7:
			btn_next_step.setText(R.string.select_article_button_text_caigou);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the categories when a child page returns RESULT_OK, but only once a first load
		// has set the ViewPager adapter.
		if (resultCode == RESULT_OK && viewpager_article.getAdapter() != null) {
			refrushData();
		}
	}
}
