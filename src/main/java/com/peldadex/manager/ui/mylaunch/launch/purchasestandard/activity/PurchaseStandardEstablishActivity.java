/*
 * Lets the user set purchase standards for a shop. The user picks a shop, the article categories
 * for that shop are loaded, and each category becomes a tab with its own fragment. The presenter
 * does the loading and navigation and reports back through onLoadArticleInfoComplete, onLoadError
 * and onLoadFinish. It reads the chosen shop through getShopId. A shop picked on another screen
 * comes back through onActivityResult as JSON, and only a different shop triggers a reload.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.fragment.PurchaseStandardEstablishFragment;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter.PurchaseStandardEstablishPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 采购标准设置界面
 * 
 */
public class PurchaseStandardEstablishActivity extends BasePagerActivity implements IPurchaseStandardEstablishView {

	@Override
	public int setContentView() {
		return R.layout.activity_purchase_standard_establish;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	/**
	 * 是否跳转页面
	 */
	private boolean isStartPage = false;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.purchase_standard_establish_title, -1, null);
	}

	private LinearLayout ll_select_shop;
	private TextView tv_shop_name;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;
	private LinearLayout layout_content;
	private LinearLayout layout_shop_article;

	private EmptyLayout mEmptyLayout;

	private LinearLayout ll_search;

	@Override
	protected void initViews() {
		ll_select_shop = mFinder.find(R.id.ll_select_shop);
		tv_shop_name = mFinder.find(R.id.tv_shop_name);
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		layout_content = mFinder.find(R.id.layout_content);
		layout_shop_article = mFinder.find(R.id.layout_shop_article);
		ll_search = mFinder.find(R.id.ll_search);
		// Must run after layout_shop_article is found, because the empty layout is built over that
		// view.
		buildEmptyLayout();
	}

	/**
	 * Adds one fragment per category, each given the current shop id and its category id, and uses
	 * the category name as the tab title.
	 */
	private void setupViewPager(ViewPager viewPager, List<PurchaseStandardArticleCategory> allCategorys) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < allCategorys.size(); i++) {
			PurchaseStandardArticleCategory categoryEntity = allCategorys.get(i);
			adapter.addFragment(PurchaseStandardEstablishFragment.newInstance(getShopId(), categoryEntity.getId()), categoryEntity.getName());
		}
		// Keeps every other page alive; for example, 5 categories give a limit of 4.
		viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void setViewListener() {
		ll_select_shop.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewpager_article.removeAllViews();
		tabs_article_type.removeAllTabs();
	}

	private PurchaseStandardEstablishPresenter mPresenter;

	@Override
	protected void process() {
		// The presenter exists only from process onward; the click handlers and refrushData use
		// it.
		mPresenter = new PurchaseStandardEstablishPresenter(this);
	}

	/**
	 * Null until a shop comes back from onActivityResult; until then getShopId returns "".
	 */
	private Shop selectShop;

	private List<PurchaseStandardArticleCategory> articleCategorys;

	@Override
	protected void onResume() {
		super.onResume();
		isStartPage = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickSearch();
			}
			break;
		case R.id.ll_select_shop:
			if (!isStartPage) {
				isStartPage = true;
				mPresenter.clickSelectShop();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void onLoadArticleInfoComplete(List<PurchaseStandardArticleCategory> categoryList) {
		// Kept so that setEmpty can count the categories.
		articleCategorys = categoryList;
		setupViewPager(viewpager_article, categoryList);
		// Rebuilds the tabs from the adapter just set on the pager.
		tabs_article_type.setupWithViewPager(viewpager_article);
		// Undoes the INVISIBLE state set when a new shop was chosen.
		layout_shop_article.setVisibility(View.VISIBLE);
		setEmpty();
	}

	@Override
	public String getShopId() {
		return (selectShop == null) ? "" : selectShop.getId();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return PurchaseStandardEstablishActivity.this;
	}

	@Override
	public void onLoadFinish() {
		mEmptyLayout.hideError();
	}

	// 重新加载物品信息
	private void refrushData() {
		mPresenter.loadArticleInfoFromServer();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_shop_article);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			// Retrying from the error state reloads the categories for the current shop.
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void setEmpty() {
		// A list of one category or none shows the empty message; two or more, or a null list,
		// hide both the empty and error states.
		if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size() <= 1) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void setError(NetWorkError msg) {
		// Falls back to a toast if the empty layout has not been built yet.
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(PurchaseStandardEstablishActivity.this, msg.getMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The picked shop is read from the "result" extra as JSON; any other result code, such
			// as a cancel, keeps the current shop.
			String result = data.getStringExtra("result");
			Shop resultShop = JSONObject.parseObject(result, Shop.class);
			onSelectShop(resultShop);
		}
	}

	private void onSelectShop(Shop resultShop) {
		// Picking the same shop again, compared by id ignoring case, does nothing; a new shop
		// hides the old content while its categories load.
		if (selectShop == null || !selectShop.getId().equalsIgnoreCase(resultShop.getId())) {
			selectShop = resultShop;
			onSelectShopSetName();
			layout_shop_article.setVisibility(View.INVISIBLE);
			mPresenter.loadArticleInfoFromServer();
		}
	}

	private void onSelectShopSetName() {
		tv_shop_name.setText("" + selectShop.getName());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
