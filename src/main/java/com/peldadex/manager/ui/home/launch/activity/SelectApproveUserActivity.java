/*
 * Lets the user choose one employee as approver and hands the choice back to the caller. process()
 * creates SelectApproveUserPresenter and asks it to load, and the presenter delivers lists through
 * setDatas. Typing in the search field forwards the raw text to searchUser. Tapping a row puts the
 * chosen Employee into the result intent and closes the screen. The store id is read once in
 * initViews and served to the presenter through getStoreId.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.SelectApproveUserAdapter;
import com.peldadex.manager.ui.home.launch.iview.ISelectApproveView;
import com.peldadex.manager.ui.home.launch.presenter.SelectApproveUserPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择审批人
 */
public class SelectApproveUserActivity extends BasePagerActivity implements ISelectApproveView,
		CpxOnRvItemClickListener {

	private static final String TAG = SelectApproveUserActivity.class.getSimpleName();

	/**
	 * 门店id
	 */
	public final static String EXTRA_KEY_STORE_ID = "storeId";

	/**
	 * 标题
	 */
	public static final String EXTRA_KEY_TITLE = "title";

	/**
	 * 结果
	 */
	public static final String EXTRA_KEY_RESULT = "result";

	private List<Employee> mDatas = new ArrayList<Employee>();

	/**
	 * Cached from EXTRA_KEY_STORE_ID in initViews; it is null when the caller omitted that extra.
	 */
	private String storeId;

	private SelectApproveUserPresenter mPresenter;
	private SelectApproveUserAdapter mAdapter;

	private EditText et_search_approve_user;
	private RecyclerView rv_select_approve_user;

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking start here and stop in onPause.
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_approve_user;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		storeId = getIntent().getStringExtra(EXTRA_KEY_STORE_ID);
		et_search_approve_user = (EditText) mFinder.find(R.id.et_search_approve_user);
		rv_select_approve_user = (RecyclerView) mFinder.find(R.id.rv_select_approve_user);
		rv_select_approve_user.setLayoutManager(new LinearLayoutManager(this));
		rv_select_approve_user.addItemDecoration(new GeneralListRecyclerViewDivider(this,
				LinearLayoutManager.VERTICAL));
		// The adapter is built with the RecyclerView itself and is set on it before any data
		// arrives.
		mAdapter = new SelectApproveUserAdapter(rv_select_approve_user);
		rv_select_approve_user.setAdapter(mAdapter);
	}

	@Override
	protected void setViewListener() {
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		// The caller supplies the toolbar text through EXTRA_KEY_TITLE; without that extra the
		// title shows no text.
		toolbar.getTitleView().setText(getIntent().getStringExtra(EXTRA_KEY_TITLE));
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		et_search_approve_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the article search, this text is not trimmed, so surrounding spaces reach
				// the presenter as typed.
				String key = s.toString();
				mPresenter.searchUser(key);
			}
		});
		mAdapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SelectApproveUserPresenter(this);
		// The presenter must exist before loadDatas runs, and before any typing reaches the
		// watcher set up in setViewListener.
		mPresenter.loadDatas();
	}

	@Override
	public void setDatas(List<Employee> datas) {
		// Sorts the given list in place with EmployeeComparator before display, so every list
		// handed over here is shown in that order.
		Collections.sort(datas, new Employee.EmployeeComparator());
		mAdapter.setDatas(datas);
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// position is the adapter position of the tapped row, so the employee comes from the list
		// the adapter holds at the time of the tap.
		Employee employee = mAdapter.getItem(position);
		DebugLog.d(TAG, "onRvItemClick:" + employee);
		Intent i = new Intent();
		// Employee is stored as an intent extra, so it is a Serializable or Parcelable type;
		// callers read it back with EXTRA_KEY_RESULT.
		i.putExtra(EXTRA_KEY_RESULT, employee);
		// The result is set before leaving, so it is delivered to the caller when this activity
		// finishes.
		setResult(RESULT_OK, i);
		onBackPressed();
	}

}
