/*
 * Shows one shop's gross-profit categories, as loaded by the presenter, in a three-column grid
 * where section headers and footers fill a whole row. process creates the presenter and loads
 * categories for the shop id taken from the intent. Results come back through
 * onLoadCategoryInfoComplete, and onLoadError and onLoadComplete switch between the grid and the
 * error layout. The error layout's retry button repeats the same load.
 */
package com.peldadex.manager.ui.home.grossprofit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.grossprofit.GrossProfitFirstCateory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.grossprofit.adapter.GrossProfitCategorySettingAdapterNew;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailCategorySettingView;
import com.peldadex.manager.ui.home.grossprofit.presenter.GrossProfitShopDetailCategorySettingPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class GrossProfitShopDetailCategorySettingActivity extends
		HomePermissionCloseableBasePageActivity implements
		IGrossProfitShopDetailCategorySettingView {

	private RecyclerView rc_category;

	private GrossProfitShopDetailCategorySettingPresenter mPresenter;

	private EmptyLayout mErrorEmptyLayout;

	private GrossProfitCategorySettingAdapterNew cateorySortAdapter;

	private GridLayoutManager layoutManager;

	/**
	 * Started for a result with request code 0, and the slide transition is set right after the
	 * start; the caller reloads when this page returns RESULT_OK.
	 */
	public static void startPage(Activity activity, String shopId) {
		Intent intent = new Intent(activity,
				GrossProfitShopDetailCategorySettingActivity.class);
		intent.putExtra("shop_id", shopId);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_gross_profit_shop_detail_setting_category;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(
				R.string.shop_gross_profit_detail_category_setting_title, -1,
				null);
	}

	@Override
	protected void initViews() {
		rc_category = (RecyclerView) mFinder.find(R.id.rc_category);
		layoutManager = new GridLayoutManager(this, 3);
		rc_category.setLayoutManager(layoutManager);
		cateorySortAdapter = new GrossProfitCategorySettingAdapterNew(this);
		// Headers and footers take the full span count of 3 and items take one column: a header at
		// position 0 fills a row, and items at positions 1 to 3 then share the next row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {

				// The adapter is created before the lookup is set, and the lookup reads it each
				// time the grid measures a position.
				return !cateorySortAdapter.isSectionHeaderPosition(position)
						&& !cateorySortAdapter
								.isSectionFooterPosition(position) ? 1
						: layoutManager.getSpanCount();
			}
		});
		rc_category.setAdapter(cateorySortAdapter);

		buildEmptyLayout();
	}

	@Override
	protected void process() {
		mPresenter = new GrossProfitShopDetailCategorySettingPresenter(this);
		mPresenter.loadCategoryInfo();
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadCategoryInfoComplete(
			List<GrossProfitFirstCateory> cateoryList) {
		cateorySortAdapter.setData(cateoryList);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// INVISIBLE keeps the grid's space in the layout while the error is shown, unlike GONE.
		rc_category.setVisibility(View.INVISIBLE);
		mErrorEmptyLayout.showError(error);
	}

	@Override
	public void onLoadComplete() {
		rc_category.setVisibility(View.VISIBLE);
		// Clears both the error and the empty state, so a good load after a failure shows only the
		// grid.
		mErrorEmptyLayout.hideError();
		mErrorEmptyLayout.hideEmpty();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	protected void buildEmptyLayout() {
		// Built over rc_category, so initViews must find the grid first; the retry calls
		// loadCategoryInfo again.
		mErrorEmptyLayout = new EmptyLayout(getCpxActivity(), rc_category);
		mErrorEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadCategoryInfo();
			}
		});
	}

}
