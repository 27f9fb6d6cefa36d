/*
 * Shows a tabbed article picker. The presenter loads article categories from the server, and on
 * success each category becomes a fragment page in a ViewPager that is linked to a TabLayout.
 * Picked articles are held in the shared ArticleCart singleton, whose size drives the cart badge,
 * the cart bottom sheet and whether leaving asks to clear the cart. The launch extras decide the
 * title, the button text and whether the toolbar add action and the cart sheet are offered. Every
 * back path and button first dismisses an open bottom sheet and does nothing else on that tap.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.ArticleCartBottomSheetFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.SynchronizationSelectArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSelectArticlePresenter;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

@Deprecated
public class SynchronizationSelectArticleActivity extends BasePagerActivity implements
		ISynchronizationSelectArticleView {

	private Button btn_next_step;

	private LinearLayout ll_search;
	private LinearLayout ll_content;
	private LinearLayout ll_article_cart;
	private TextView tv_cart_total_count;
	private BottomSheetLayout bottomSheetLayout;
	private EmptyLayout mEmptyLayout;
	private ImageView iv_article_cart;

	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;

	/**
	 * Null until the first successful load, so onResume reloads categories only after pages have
	 * been built once.
	 */
	private List<SynchronizationArticleCategoryEntity> articleCategorys;

	private SynchronizationSelectArticlePresenter mPresenter;

	private TipsDialog exitDialog; // 退出时弹出框

	/**
	 * Set only when the presenter reports that search started a page, and cleared in onResume, so
	 * search and next-step taps are ignored until the user comes back.
	 */
	private boolean isStartPage = false; // 防止重复点击

	/**
	 * Each extra key must match the getter that reads it; time is stored under "date" and read
	 * back by getDate.
	 */
	public static void startPage(Activity activity, int approve_type, String shop_id, String positionId,
			String positionName, String time) {
		Intent intent = new Intent(activity, SynchronizationSelectArticleActivity.class);
		intent.putExtra("approve_type", approve_type);
		intent.putExtra("shop_id", shop_id);
		intent.putExtra("positionId", positionId);
		intent.putExtra("positionName", positionName);
		intent.putExtra("date", time);
		activity.startActivity(intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_synchronization_select_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}


	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Only approve types 11, 19 and 87 get the right-hand add action. It starts hidden and is
		// shown by onLoadArticleInfoComplete and hidden again by onLoadError, so it cannot be used
		// before categories exist.
		if (showTitleAddArticle()) {
			setDefaultToolBar(getTitleStringRes(), R.string.select_inventory_article_title_right, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					if (bottomSheetLayout.isSheetShowing()) {
						bottomSheetLayout.dismissSheet();
					} else {
						mPresenter.clickAddInventoryArticle();
					}
				}
			});
			toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
		} else {
			setDefaultToolBar(getTitleStringRes(), -1, null);
		}
		// Same order as dispatchKeyEvent: an open sheet is dismissed, a non-empty cart asks for
		// confirmation through back(), and an empty cart leaves at once.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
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
		ll_content = (LinearLayout) mFinder.find(R.id.ll_content);
		btn_next_step = (Button) mFinder.find(R.id.btn_next_step);
		ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
		ll_article_cart = (LinearLayout) mFinder.find(R.id.ll_article_cart);
		iv_article_cart = (ImageView) mFinder.find(R.id.iv_article_cart);
		tv_cart_total_count = (TextView) mFinder.find(R.id.tv_cart_total_count);
		bottomSheetLayout = (BottomSheetLayout) mFinder.find(R.id.bottomsheet);
		// Needs ll_content to be assigned already, because EmptyLayout is built around it.
		buildEmptyLayout();
	}

	/***
	 * 设置viewpager适配器
	 *
	 * @param viewPager
	 */
	private void setupViewPager(ViewPager viewPager, List<SynchronizationArticleCategoryEntity> articles) {
		// Builds one page per category in list order, titled with the category name, and passes it
		// the category id, approve type and shop id.
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < articles.size(); i++) {
			SynchronizationArticleCategoryEntity article = articles.get(i);
			adapter.addFragment(SynchronizationSelectArticleFragment
					.newInstance(article.getId(), getApproveType(), getShopId()), article.getName());
		}
		// Keeps every page alive; for example, 4 categories give a limit of 3. With one or zero
		// categories the value is 0 or -1, which ViewPager raises to its default.
		viewPager.setOffscreenPageLimit(articles.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isStartPage) {
					return;
				}
				// clickSearch returns whether a page was started; the guard is set only then, so a
				// start that did not happen does not block later taps.
				boolean started = mPresenter.clickSearch();
				if (started) {
					isStartPage = true;
				}
			}

		});
		btn_next_step.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (bottomSheetLayout.isSheetShowing()) {
					bottomSheetLayout.dismissSheet();
				} else {
					// Ignored while a search page started from this screen is still open.
					if (isStartPage) {
						return;
					}
					mPresenter.clickComplete();
				}
			}

		});

		// For other approve types no listener is attached, so tapping the cart area does nothing.
		if (canShowCartBottomsheet()) {
			ll_article_cart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getCurrentFocus() != null) {
						getCurrentFocus().clearFocus();
					}
					if (bottomSheetLayout.isSheetShowing()) {
						bottomSheetLayout.dismissSheet();
					} else {
						int cartArticleSize = ArticleCart.getInstance().getSize();
						// The sheet opens only when the cart holds at least one article.
						if (cartArticleSize > 0) {
							ArticleCartBottomSheetFragment.newInstance(getApproveType(), getShopId()).show(getSupportFragmentManager(), R.id.bottomsheet);
						}
					}
				}
			});
		}

	}

	@Override
	protected void process() {
		mPresenter = new SynchronizationSelectArticlePresenter(this);
		// The result comes back through onLoadArticleInfoComplete or onLoadError.
		mPresenter.loadArticleInfoFromServer();
		setConfirmButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads categories only for an OK result and only once the adapter exists, that is,
		// after a successful first load.
		if (resultCode == RESULT_OK) {
			if (viewpager_article.getAdapter() != null) {
				mPresenter.loadArticleCategory();
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the search and next-step taps after returning from the search page.
		isStartPage = false;
		if (articleCategorys != null) {
			mPresenter.loadArticleCategory();
		}
		// Refreshes the badge on every resume, because other screens may have changed the shared
		// cart.
		setSelectCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onLoadArticleInfoComplete(List<SynchronizationArticleCategoryEntity> articleCategoryEntityList) {
		// Hides any earlier error, stores the list for the onResume check, builds the pages and
		// then links the tabs to them.
		mEmptyLayout.hideError();
		ll_content.setVisibility(View.VISIBLE);
		articleCategorys = articleCategoryEntityList;
		setupViewPager(viewpager_article, articleCategoryEntityList);
		tabs_article_type.setupWithViewPager(viewpager_article);
		if (showTitleAddArticle()) {
			toolbar.getRightContainertView().setVisibility(View.VISIBLE);
		}
	}


	@Override
	public int getApproveType() {
		// Falls back to 10 when the extra is missing, which picks the first case group in
		// setConfirmButton and getTitleStringRes.
		return getIntent().getIntExtra("approve_type", 10);
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// Hides the content and the add action; the error view's button retries through
		// refrushData.
		mEmptyLayout.showError(error);
		ll_content.setVisibility(View.INVISIBLE);
		toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
	}

	@Override
	public String getPositionId() {
		return getIntent().getStringExtra("positionId");
	}

	@Override
	public String getPositionName() {
		return getIntent().getStringExtra("positionName");
	}

	@Override
	public String getDate() {
		return getIntent().getStringExtra("date");
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_content);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refrushData();
			}
		});
	}

	private void setSelectCount() {
		// Shows the cart size as text. The blue icon appears only when the cart sheet is allowed
		// and the cart is not empty, for example 3 items under type 11, but not under type 10.
		tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
		if (canShowCartBottomsheet() && ArticleCart.getInstance().getSize() != 0) {
			iv_article_cart.setImageResource(R.mipmap.icon_article_cart_blue);
		} else {
			iv_article_cart.setImageResource(R.mipmap.icon_article_cart);
		}
	}

	/**
	 * 刷新数据
	 */
	private void refrushData() {
		mPresenter.loadArticleInfoFromServer();
	}

	/**
	 * 显示退出时是否清空已选物品的dialog
	 */
	private void back() {
		// Built on first use and reused on later back presses.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					// Clears the shared singleton before leaving, so every screen that reads
					// ArticleCart sees an empty cart afterwards.
					ArticleCart.getInstance().clearCart(); // 清空购物车
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is handled and consumed; its ACTION_UP and all other
		// keys still go to super.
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
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	/**
	 * 设置页面button 显示文本
	 */
	private void setConfirmButton() {
		// Uses the same groups of approve types as getTitleStringRes; both switches must change
		// together, or the button text and the title will disagree.
		switch (getApproveType()) {
			case 10:
			case 20:
				btn_next_step.setText(R.string.synchronization_select_article_button_text_sunhao);
				break;
			case 11:
			case 19:
			case 87:
				btn_next_step.setText(R.string.synchronization_select_article_button_text_pandian);
				break;
			case 33:
			case 44:
				btn_next_step.setText(R.string.synchronization_select_article_button_text_diaobo);
				break;

			default:
				btn_next_step.setText(R.string.synchronization_select_article_button_text_default);
				break;
		}
	}

	/**
	 * 设置页面title 显示文本
	 */
	private int getTitleStringRes() {
		int titleRes = 0;
		// Returns a string resource id: 10 and 20 share one title, 11, 19 and 87 share another, 33
		// and 44 share a third, and any other value, such as 5, gets the default.
		switch (getApproveType()) {
			case 10:
			case 20:
				titleRes = R.string.synchronization_select_article_title_sunhao;
				break;
			case 11:
			case 19:
			case 87:
				titleRes = R.string.synchronization_select_article_title_pandian;
				break;
			case 33:
			case 44:
				titleRes = R.string.synchronization_select_article_title_diaobo;
				break;

			default:
				titleRes = R.string.synchronization_select_article_title_default;
				break;
		}
		return titleRes;
	}


	/**
	 * Updates the badge whenever an EventConfirmSelectArticle is delivered to this screen.
	 */
	public void onEventMainThread(EventConfirmSelectArticle event) {
		setSelectCount();
	}


	/**
	 * Same set of types as canShowCartBottomsheet; the toolbar add action and the cart sheet stay
	 * tied together only while both lists match.
	 */
	private boolean showTitleAddArticle() {
		return getApproveType() == 11
				|| getApproveType() == 19
				|| getApproveType() == 87;
	}


	/**
	 * Controls both the cart click listener and the blue cart icon in setSelectCount.
	 */
	private boolean canShowCartBottomsheet() {
		return getApproveType() == 11
				|| getApproveType() == 19
				|| getApproveType() == 87;
	}

}
