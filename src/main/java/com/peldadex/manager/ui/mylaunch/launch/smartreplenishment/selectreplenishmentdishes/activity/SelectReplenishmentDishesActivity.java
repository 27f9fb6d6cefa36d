/*
 * Screen for choosing replenishment dishes, with one tab and one pager page per category.
 * process() creates the presenter and starts a server load for the shop id carried in the
 * "shop_id" extra. The presenter answers through onLoadCategoryInfoComplete, which builds the
 * pages, and through onLoadFinish, which updates the empty state. Quantities live in the shared
 * ReplenishmentDishesCache cart. The confirm button sends every cart entry that has a count
 * through an EventBus event and then leaves. onDestroy empties the cart but keeps the loaded
 * categories.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectReplenishmentDishesComplete;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.fragment.SelectReplenishmentDishesFragment;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISelectReplenishmentDishesView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter.SelectReplenishmentDishesPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectReplenishmentDishesActivity extends BasePagerActivity implements ISelectReplenishmentDishesView {
	
	private TabLayout tabs_type;
	private ViewPager viewpager_dishes;
	
	private SelectReplenishmentDishesPresenter mPresenter;
	private List<ArticleCategory> articleCategorys;
	/** 搜索*/
	private LinearLayout ll_search;
	
	private EmptyLayout mEmptyLayout;
	private LinearLayout layout_content;
	
	/** 是否处于界面状态
	 * 目的是防止点击多次搜索界面，多次跳转的状况出现
	 */
	private boolean isStartPage = false;
	private TipsDialog exitDialog;
	
	/**
	 * The shop id travels in the "shop_id" extra, which getShopId reads back.
	 */
	public static void startPage(Activity activity,String shopId){
		Intent intent = new Intent(activity,SelectReplenishmentDishesActivity.class);
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_select_replenishment_dishes;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar("菜品详情", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ReplenishmentDishesInfo> allDishes = ReplenishmentDishesCache.getInstance().getCartAllDishes();
				// The event carries the list that getCartAllDishes builds, so only dishes with a
				// base count or count are sent, and it is posted before the page closes.
				EventBus.getDefault().post(new EventSelectReplenishmentDishesComplete(allDishes));
				
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		tabs_type = mFinder.find(R.id.tabs_type);
		viewpager_dishes = mFinder.find(R.id.viewpager_dishes);
		layout_content = mFinder.find(R.id.layout_content);
		ll_search = mFinder.find(R.id.ll_search);
		buildEmptyLayout();
	}
	
	private void setupViewPager(ViewPager viewPager, List<ArticleCategory> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
        	ArticleCategory articleCategory = allTypes.get(i);
        	// Pages and tab titles follow the order of the category list given.
        	adapter.addFragment(SelectReplenishmentDishesFragment.newInstance(articleCategory.getId()), articleCategory.getName());
        }
        // Setting the limit to size minus one keeps every page alive once it is created; five
        // categories give four offscreen pages. With one category the value is 0, and ViewPager
        // raises that to its default of 1.
        viewPager.setOffscreenPageLimit(allTypes.size()-1);
        viewPager.setAdapter(adapter);
    }

	@Override
	protected void setViewListener() {
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isStartPage){
					boolean clickSearch = mPresenter.clickSearch();
					// The flag is set only when clickSearch reports success; onResume clears it
					// again when this screen comes back.
					if(clickSearch){
						isStartPage = true;
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isStartPage = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_dishes.removeAllViews();
		tabs_type.removeAllTabs();
		// Only the cart is cleared, so the cached categories and dishes for the shop remain.
		ReplenishmentDishesCache.getInstance().clearCart();
	}

	@Override
	protected void process() {
		mPresenter = new SelectReplenishmentDishesPresenter(this);
		mPresenter.loadDishesInfoFromServer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Categories are reloaded only on a successful result and only after the pager has been
		// built once.
		if (resultCode == RESULT_OK && viewpager_dishes.getAdapter() != null) {
			mPresenter.loadArticleCategory();
		}
	}

	@Override
	public void onLoadCategoryInfoComplete(List<ArticleCategory> articleTypes) {
		DebugLog.d("onLoadArticleInfoComplete"+articleTypes);
		articleCategorys = articleTypes;
		// A fresh adapter is built on every call, so a reload replaces all pages;
		// setupWithViewPager then rebuilds the tabs from the adapter's titles.
		setupViewPager(viewpager_dishes, articleTypes);
		tabs_type.setupWithViewPager(viewpager_dishes);
	}
	
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}
	
	@Override
	public void onLoadFinish() {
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
		mPresenter.loadDishesInfoFromServer();
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
		// The error view's button reruns the full server load through refrushData.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}
	
	private void setEmpty(){
		// The empty message appears only after a load has delivered an empty category list; while
		// articleCategorys is still null, both the empty and error views are hidden.
		if(articleCategorys!=null&&mEmptyLayout!=null&&articleCategorys.size()<=0){
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	
	private void back(){
		// The dialog is built on the first call and reused after that; confirm dismisses it and
		// goes back, cancel only dismisses it.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消",new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					SelectReplenishmentDishesActivity.this.onBackPressed();
					
				}
			});
		}
		exitDialog.show();
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only the key-down of Back is consumed here and sent straight to onBackPressed; the key
        // release and all other keys go through the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	onBackPressed();
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

}
