/*
 * Shows one shop's income comparison as a scrollable table over a chosen date range, with
 * IncomeCompareShopPresenter doing the fetching. Listeners on the pull-down header, the panel's
 * own swipe and the date picker all end in mPresenter.getIncomeCompareList, and the presenter
 * reads the shop id and dates back through the view getters. Its callbacks (renderData,
 * onLoadFinished, onLoadError) then fill the panel, toggle the empty or error layout and stop both
 * refresh indicators. Those listeners call mPresenter, which is assigned only in process, so they
 * rely on it being set before they fire. A one-time guide overlay and a toolbar popup for
 * switching between day and account-date filtering sit on top of this flow.
 */
package com.peldadex.manager.ui.home.incomecompare.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.IncomeCompareColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.compare.IncomeCompareItem;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.incomecompare.adapter.IncomeComparePanelAdapter;
import com.peldadex.manager.ui.home.incomecompare.iview.IIncomeCompareShopView;
import com.peldadex.manager.ui.home.incomecompare.presenter.IncomeCompareShopPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewIncomeCompare;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

public class IncomeCompareShopActivity extends HomePermissionCloseableBasePageActivity implements IIncomeCompareShopView,
		SwipyRefreshLayout.OnRefreshListener, DuringDateSelectViewIncomeCompare.OnDuringDateSelectListener, DuringDateSelectViewIncomeCompare.DateClickListener {

	private SmartRefreshLayout refreshLayout;
	private MaterialHeader materialHeader;
	private DuringDateSelectViewIncomeCompare layout_select_during_date;

	private ScrollablePanel scrollable_panel;

	protected EmptyLayout mEmptyLayout;

	private IncomeCompareShopPresenter mPresenter;

	private IncomeComparePanelAdapter comparePanelAdapter;

	/**
	 * True once the guide overlay has been dismissed, now or in an earlier session; while true,
	 * showCase does nothing.
	 */
	private boolean showCase;

	/**
	 * The guide overlay; it stays non-null after its first inflation, which stops renderData from
	 * stacking a second copy.
	 */
	private View lightView;

	/**
	 * Created on the first menu click and reused afterwards, so its listeners are wired only once.
	 */
	private PopupWindow menuPopupWindow;

	@Override
	public int setContentView() {
		return R.layout.activity_shop_income_compare;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		String shopName = getIntent().getStringExtra("shop_name");
		LiteMenuItem item = new LiteMenuItem(1, null, R.mipmap.ic_menu_switch);
		// The callback ignores which item was chosen and always opens the switch popup.
		setToolBar(shopName, new LiteMenuBuilder.Callback() {

			@Override
			public boolean onMenuItemSelected(LiteMenuBuilder menu, LiteMenuItem mItem) {
				onSwitchMenuClick();
				return false;
			}
		}, item);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		refreshLayout = mFinder.find(R.id.refreshLayout);
		materialHeader = mFinder.find(R.id.materialHeader);
		materialHeader.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS_HEX);
		layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
		scrollable_panel = mFinder.find(R.id.scrollable_panel);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The retry button calls loadData(true), so a retry goes through the header's auto-refresh
		// instead of calling the presenter directly.
		mEmptyLayout = new EmptyLayout(this, refreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		scrollable_panel.setOnRefreshListener(this);
		// A pull on the header always asks for a refreshed list (true), not a further page.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				mPresenter.getIncomeCompareList(true);
			}
		});
		layout_select_during_date.setOnDuringDateSelectListener(this);
		layout_select_during_date.setDateClickListener(this);
	}

	@Override
	protected void process() {
		// Defaults to false, so a fresh install shows the guide on the first non-empty result.
		showCase = SettingUtils.getSharedPreferences(this, "showcase008", false);
		mPresenter = new IncomeCompareShopPresenter(this);
		refreshLayout.autoRefresh();
		loadData(true);
	}

	/**
	 * 加载数据
	 *
	 * @param showLoading
	 *            是否显示加载状态
	 * */
	private void loadData(boolean showLoading) {
		// With true, the request is made indirectly: autoRefresh animates the header and its
		// listener calls getIncomeCompareList(true). With false, the presenter is called at once
		// with false and no indicator is shown.
		if (showLoading) {
			refreshLayout.autoRefresh();
		} else {
			mPresenter.getIncomeCompareList(false);
		}
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void renderData(List<IncomeCompareItem> itemList, List<IncomeCompareColumn> columns, int type) {
		// An empty or missing item list also drops the columns, so the adapter is given no header
		// columns along with no rows.
		if (CommonUtils.isEmpty(itemList)) {
			columns = null;
		}
		// The adapter is built and attached on the first result only; later results reuse it and
		// just notify the panel.
		if (comparePanelAdapter == null) {
			comparePanelAdapter = new IncomeComparePanelAdapter(this);
			comparePanelAdapter.setCompareItemList(itemList, columns);
			comparePanelAdapter.setType(type);
			scrollable_panel.setPanelAdapter(comparePanelAdapter);
		} else {
			comparePanelAdapter.setCompareItemList(itemList, columns);
			comparePanelAdapter.setType(type);
			scrollable_panel.notifyDataSetChanged();
		}

		if (!CommonUtils.isEmpty(itemList)) {
			ViewUtils.showView(scrollable_panel);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			// The guide is offered only after real rows are visible.
			showCase();
		} else {
			ViewUtils.hideView(scrollable_panel);
			mEmptyLayout.hideError();
			mEmptyLayout.showEmpty();
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
		// This one-argument error is always treated as a non-refresh failure.
		showError(msg, false);
	}

	@Override
	public void onLoadError(NetWorkError error, boolean isRefresh) {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
		showError(error, isRefresh);
	}

	@Override
	public void autoRefresh() {
		loadData(true);
	}

	/**
	 * 展示错误信息
	 *
	 * @param error
	 * */
	public void showError(NetWorkError error, boolean isRefresh) {
		// A failed refresh hides the panel and shows the error view. Any other failure shows the
		// error view only when an adapter exists and holds nothing; otherwise, including when no
		// adapter exists yet, it only toasts. For example, a failed next-page load with 20 rows on
		// screen toasts and keeps the rows.
		if (isRefresh) {
			if (mEmptyLayout != null) {
				ViewUtils.hideView(scrollable_panel);
				mEmptyLayout.hideEmpty();
				mEmptyLayout.showError(error);
			}
		} else {
			if ((comparePanelAdapter != null) && (mEmptyLayout != null) && (comparePanelAdapter.isEmpty())) {
				mEmptyLayout.hideEmpty();
				mEmptyLayout.showError(error);
			} else {
				ToastUtils.showShort(this, error.getMsg());
			}
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Pulling from the top reloads (true); pulling from the bottom asks for more (false).
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getIncomeCompareList(true);
		} else {
			mPresenter.getIncomeCompareList(false);
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadData(true);
	}

	@Override
	public Date getStartDate() {
		return layout_select_during_date.getStartDate();
	}

	@Override
	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	@Override
	public void showDuringAccountDate(AccountTime startAccountDate, AccountTime endAccountDate) {
		// The range runs from the start time of the first account period to the end time of the
		// last one, both parsed with the ymdline pattern.
		Date startDate = DateUtils.parse2Date(startAccountDate.getStartTime(), DateUtils.ymdline);
		Date endDate = DateUtils.parse2Date(endAccountDate.getEndTime(), DateUtils.ymdline);
		layout_select_during_date.setStartDateText(startDate);
		layout_select_during_date.setEndDateText(endDate);
	}

	@Override
	public void selectStartAccountDate(AccountTime startAccountDate) {
		// A null selection changes nothing and triggers no reload.
		if (startAccountDate != null) {
			Date startDate = DateUtils.parse2Date(startAccountDate.getStartTime(), DateUtils.ymdline);
			layout_select_during_date.setStartDateText(startDate);
			loadData(true);
		}
	}

	@Override
	public void selectEndAccountDate(AccountTime endAccountDate) {
		if (endAccountDate != null) {
			Date endDate = DateUtils.parse2Date(endAccountDate.getEndTime(), DateUtils.ymdline);
			layout_select_during_date.setEndDateText(endDate);
			loadData(true);
		}
	}

	@Override
	public void resetDay() {
		// Passes the picker's current dates back through its setters, so it re-applies its own
		// start and end values.
		layout_select_during_date.setStartDate(layout_select_during_date.getStartDate());
		layout_select_during_date.setEndDate(layout_select_during_date.getEndDate());
	}

	@Override
	public void onStartDateClick() {
		mPresenter.onStartAccountDateClick();
	}

	@Override
	public void onEndDateClick() {
		mPresenter.onEndAccountDateClick();
	}

	@Override
	protected boolean hasBottomSheet() {
		return true;
	}

	public void showCase() {
		// Both guards are needed: the preference flag for earlier sessions, and lightView for
		// repeated renderData calls within this one.
		if (!showCase && lightView == null) {
			lightView = LayoutInflater.from(this).inflate(R.layout.tip_info_known, null);
			View mAnchor = findViewById(android.R.id.content);
			// The overlay is added as the last child of the content FrameLayout so it covers the
			// whole screen. If the content view is not a FrameLayout, the overlay is inflated but
			// never attached.
			if (mAnchor != null && mAnchor instanceof FrameLayout) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((FrameLayout) mAnchor).addView(lightView, ((FrameLayout) mAnchor).getChildCount(), lp);
			}
			lightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideCase();
				}
			});
		}
	}

	public void hideCase() {
		// The flag is saved to preferences and set in memory, so the guide never returns. The
		// parent check covers an overlay that was never attached.
		if (!showCase) {
			if (lightView.getParent() != null) {
				((ViewManager) lightView.getParent()).removeView(lightView);
			}
			SettingUtils.setEditor(this, "showcase008", true);
			showCase = true;
		}
	}


	private void onSwitchMenuClick() {
		if (menuPopupWindow == null) {
			menuPopupWindow = new PopupWindow(this);
			View menu = LayoutInflater.from(this).inflate(R.layout.view_layout_popup_window_income_compare_switch, null);
			menu.findViewById(R.id.ll_day).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (layout_select_during_date != null) {
						// The picker type 1 goes with filterByDay and type 2 with
						// filterByAccountDate; the picker is switched before the presenter
						// reloads.
						layout_select_during_date.setType(1);
					}
					mPresenter.filterByDay();
					menuPopupWindow.dismiss();
				}
			});
			menu.findViewById(R.id.ll_account_date).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (layout_select_during_date != null) {
						layout_select_during_date.setType(2);
					}
					mPresenter.filterByAccountDate();
					menuPopupWindow.dismiss();
				}
			});
			menuPopupWindow.setContentView(menu);
			menuPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopupWindow.setTouchable(true);
			menuPopupWindow.setFocusable(true);
			// An explicit background together with setOutsideTouchable lets a tap outside the
			// popup dismiss it.
			menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			menuPopupWindow.setOutsideTouchable(true);
			// Every dismissal, whether by a menu choice or by a tap outside, restores full window
			// opacity.
			menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setBackgroundAlpha(1f);
				}
			});
		}
		// The window is dimmed to 60% opacity on every show, and the dismiss listener undoes it.
		setBackgroundAlpha(0.6f);
		menuPopupWindow.showAsDropDown(toolbar.getRightContainertView());
	}

	private void setBackgroundAlpha(float bgAlpha) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha;
		// Sets the window's own alpha from lp.alpha and adds FLAG_DIM_BEHIND before the attributes
		// are applied.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(lp);
	}

}
