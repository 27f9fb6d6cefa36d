/*
 * Lets the user choose which article types are active filters for one filter context, named by the
 * intent action ("caigou", "lingyong", "huiku" or "cfmrcg" in the statistics switches). The chosen
 * set is submitted through the presenter. The presenter loads the type list and the saved filter
 * set, which arrive through onLoadArticleTypes and onLoadFilter. The adapter holds both and tracks
 * the selection. Every change to the selection ends in setTitleSelectText, which switches the
 * toolbar's right action between select-all and unselect-all.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.ArticleTypeFilterSettingListAdapter;
import com.peldadex.manager.ui.home.launch.iview.IArticleTypeFilterSettingView;
import com.peldadex.manager.ui.home.launch.presenter.ArticleTypeFilterSettingPresenter;

import java.util.List;
import java.util.Set;

/**
 * 物品分类筛选设置
 */
public class ArticleTypeFilterSettingActivity extends BasePagerActivity implements IArticleTypeFilterSettingView, CpxOnRvItemClickListener {

	/**
	 * When true, the next tap on the toolbar action selects every type. Only setTitleSelectText
	 * sets it, from the adapter's counts.
	 */
	private boolean isSelectAll = false;

	private RecyclerView rv_filter_list;

	private Button btn_commit_type_setting;

	private ArticleTypeFilterSettingListAdapter adapter;

	private ArticleTypeFilterSettingPresenter presenter;

	@Override
	public int setContentView() {
		return R.layout.activity_article_type_filter_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.type_filter_settiing_title, R.string.type_filter_settiing_title_select_all, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label and flag are recomputed after every bulk change, so the toolbar text
				// always describes what the next tap will do.
				if (isSelectAll) {
					adapter.selectAllType();
					umengSelectAll();
				} else {
					adapter.unselectAllType();
					umengUnselectAll();
				}
				setTitleSelectText();
			}
		});
	}

	@Override
	protected void initViews() {
		rv_filter_list = (RecyclerView) mFinder.find(R.id.rv_filter_list);
		btn_commit_type_setting = (Button) mFinder.find(R.id.btn_commit_type_setting);

		rv_filter_list.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is built around the RecyclerView but attached to it later, in
		// setViewListener.
		adapter = new ArticleTypeFilterSettingListAdapter(rv_filter_list);
	}

	@Override
	protected void setViewListener() {
		rv_filter_list.setAdapter(adapter);
		adapter.setOnRvItemClickListener(this);
		btn_commit_type_setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the commit button is registered, so any click submits the adapter's current filter
		// set.
		presenter.clickCommit(adapter.getFilterDatas());
	}

	@Override
	protected void process() {
		presenter = new ArticleTypeFilterSettingPresenter(this);
		presenter.loadData();
	}

	@Override
	public String getFilterTypeAction() {
		return getIntent().getAction();
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("store_id");
	}

	@Override
	public void onLoadFilter(Set<String> filters) {
		adapter.setFilterDatas(filters);
		setTitleSelectText();
	}

	@Override
	public void onLoadArticleTypes(List<ArticleType> types) {
		adapter.setDatas(types);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// -1 is RecyclerView.NO_POSITION, for example a click on a row that is being removed, and
		// such clicks are ignored.
		if (position != -1) {
			adapter.onClickItem(position);
			setTitleSelectText();
		}
	}

	private void setTitleSelectText() {
		int filterCount = adapter.getFilterCount();
		// Compares the selected count with the row count. With 5 types and 5 selected, the label
		// becomes unselect-all and the flag false. With 3 of 5, it becomes select-all and the flag
		// true. With no rows and no filters, both counts are 0, so unselect-all shows.
		if (filterCount == adapter.getItemCount()) {
			toolbar.getRightView().setText(R.string.type_filter_settiing_title_unselect_all);
			isSelectAll = false;
		} else {
			toolbar.getRightView().setText(R.string.type_filter_settiing_title_select_all);
			isSelectAll = true;
		}
	}

	private void umengSelectAll() {
		// The "huiku" action and any unlisted action record no event.
		switch (getFilterTypeAction()) {
		case "caigou":
			StatisticUtils.onEvent(this, "C002_010");
			break;
		case "lingyong":
			StatisticUtils.onEvent(this, "C002_022");
			break;
		case "huiku":
			break;
		case "cfmrcg":
			StatisticUtils.onEvent(this, "C002_034");
			break;
		}
	}

	/**
	 * Mirrors umengSelectAll with the unselect events, and "huiku" again records nothing.
	 */
	private void umengUnselectAll() {
		switch (getFilterTypeAction()) {
		case "caigou":
			StatisticUtils.onEvent(this, "C002_011");
			break;
		case "lingyong":
			StatisticUtils.onEvent(this, "C002_023");
			break;
		case "huiku":
			break;
		case "cfmrcg":
			StatisticUtils.onEvent(this, "C002_035");
			break;
		}
	}

}
