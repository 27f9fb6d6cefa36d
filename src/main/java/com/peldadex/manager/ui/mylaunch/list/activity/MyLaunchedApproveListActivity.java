/*
 * Shows one of four lists of approvals the user has launched, picked by the int "type" extra that
 * startPage puts on the Intent; that one value chooses both the toolbar title and the fragment
 * added to layout_content. Tapping the type row opens a modal popup of ApplyType entries. Choosing
 * an entry updates the label, keeps its name in selectedStr and posts a LanuchType event carrying
 * its type code on the default EventBus, so the lists react through the bus rather than through
 * this class. setViewListener and process use the views and popup that initViews creates, so
 * initViews must run first.
 */
package com.peldadex.manager.ui.mylaunch.list.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.external.eventbus.LanuchType;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.main.ListPopupWindowAdapter;
import com.peldadex.manager.ui.mylaunch.list.fragment.FinishedApprovaListFragment;
import com.peldadex.manager.ui.mylaunch.list.fragment.InvalidApproveListFragment;
import com.peldadex.manager.ui.mylaunch.list.fragment.PendingApproveListFragment;
import com.peldadex.manager.ui.mylaunch.list.fragment.RejectApproveListFragment;
import com.peldadex.manager.ui.mylaunch.list.iview.IMyLaunchApproveListView;
import com.peldadex.manager.ui.mylaunch.list.presenter.MyLaunchedApproveListPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyLaunchedApproveListActivity extends BasePagerActivity implements
		IMyLaunchApproveListView {

	/**
	 * Page type codes carried in the "type" extra.
	 */
	public static final int TYPE_APPROVEING = 1;
	public static final int TYPE_REJECTED = 2;
	public static final int TYPE_COMPLETED = 3;
	public static final int TYPE_INVALID = 4;

	private MyLaunchedApproveListPresenter mPresenter;
	// 筛选用的单据类型列表
	private List<ApplyType> filterList;

	private ListPopupWindow mListLaunchPopupWindow;
	private ListPopupWindowAdapter mListPopupWindowAdapter;

	private LinearLayout ll_type;
	private TextView tv_type;
	/**
	 * Name of the chosen filter entry and the only selection state kept; each time the popup opens
	 * it is passed to the adapter's setSelected by name, not by position.
	 */
	private String selectedStr;

	/**
	 * Callers should pass a TYPE_ constant; any other value still opens the page, showing
	 * PendingApproveListFragment under the approval_ing title.
	 */
	public static void startPage(Activity activity, int pageType) {
		Intent intent = new Intent(activity, MyLaunchedApproveListActivity.class);
		intent.putExtra("type", pageType);
		activity.startActivity(intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_my_launch_approve_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Starts at approval_ing, so an unknown page type keeps this title, which matches the
		// PendingApproveListFragment default in getFragmentByPageType.
		int title = R.string.approval_ing;
		switch (getPageType()) {
			case TYPE_APPROVEING:
				title = R.string.approval_ing;
				break;
			case TYPE_REJECTED:
				title = R.string.rejected;
				break;
			case TYPE_COMPLETED:
				title = R.string.completed;
				break;
			case TYPE_INVALID:
				title = R.string.invalided;
				break;
		}
		setDefaultToolBar(title, -1, null);
	}

	@Override
	protected void initViews() {
		ll_type = (LinearLayout) mFinder.find(R.id.ll_type);
		tv_type = (TextView) mFinder.find(R.id.tv_type);
		initPopupWindow();
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved; in that case the fragment may not come back when that state is restored.
		getSupportFragmentManager().beginTransaction()
								   .add(R.id.layout_content, getFragmentByPageType())
								   .commitAllowingStateLoss();
	}

	private Fragment getFragmentByPageType() {
		BaseFragment fragment;
		switch (getPageType()) {
			case TYPE_APPROVEING:
				fragment = new PendingApproveListFragment();
				break;
			case TYPE_REJECTED:
				fragment = new RejectApproveListFragment();
				break;
			case TYPE_COMPLETED:
				fragment = new FinishedApprovaListFragment();
				break;
			case TYPE_INVALID:
				fragment = new InvalidApproveListFragment();
				break;
			default:
				fragment = new PendingApproveListFragment();
				break;
		}
		return fragment;
	}

	private void initPopupWindow() {
		mListLaunchPopupWindow = new ListPopupWindow(this);
		mListPopupWindowAdapter = new ListPopupWindowAdapter(this);
		mListLaunchPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// The anchor is ll_type, so initPopupWindow has to be called after the view lookups in
		// initViews.
		mListLaunchPopupWindow.setAnchorView(ll_type);
		mListLaunchPopupWindow.setModal(true);
		mListLaunchPopupWindow.setAdapter(mListPopupWindowAdapter);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_type.setOnClickListener(this);
		mListLaunchPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes filterList; this holds because onClick gives the adapter that
				// same list just before showing the popup.
				ApplyType applyType = filterList.get(position);
				selectedStr = applyType.getTypeName();
				tv_type.setText(applyType.getTypeName() + "");
				EventBus.getDefault().post(new LanuchType(applyType.getType()));
				mListLaunchPopupWindow.dismiss();
			}
		});
	}

	@Override
	protected void process() {
		// The first approve-list entry becomes the first label and selection; with a null or empty
		// list, selectedStr stays null and the label keeps its layout text.
		filterList = ListMenuCacheManager.getApproveList();
		if (filterList != null && filterList.size() > 0) {
			selectedStr = filterList.get(0).getTypeName();
			tv_type.setText(selectedStr + "");
		}

		// The presenter gets this activity as its view, and loadData starts after the filter label
		// has been set.
		mPresenter = new MyLaunchedApproveListPresenter(this);
		mPresenter.loadData();
	}

	/**
	 * 获取页面类型
	 */
	private int getPageType() {
		// With no "type" extra this returns 1, which is TYPE_APPROVEING.
		return getIntent().getIntExtra("type", 1);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_type:
				// Reloads the launched filter list on every open and replaces the list set in
				// process, so the popup and the item-click index always use the same, current
				// list.
				filterList = ListMenuCacheManager.getMyLaunchedFilterList();
				mListPopupWindowAdapter.setmArrayList(filterList);
				// The + "" makes a String, so a null selectedStr would show as the text "null".
				tv_type.setText(selectedStr + "");
				mListPopupWindowAdapter.setSelected(selectedStr,3);
				mListLaunchPopupWindow.show();
				break;
		}
	}

	/**
	 * Under EventBus's onEventMainThread naming convention this runs on the main thread; any
	 * EventCloseMyLaunchedList delivered while this activity is registered closes the page.
	 */
	public void onEventMainThread(EventCloseMyLaunchedList event) {
		finish();
	}

}
