/*
 * Screen for editing a shop's income situation types, shown in a three-column grid whose items can
 * be reordered by a long-press drag through ItemDragHelperCallback. The presenter is created in
 * process and loads the types for the shop_id extra, then passes them back through
 * setSituationTypeList or reports failure through onLoadError. Add, delete and the toolbar save
 * action are handed on to the presenter, which reads the current items back from the adapter
 * through getSituationTypeList.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.adapter.EditBusinessSituationTypeAdapter;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview.IEditBusinessSituationTypeView;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.presenter.EditBusinessSituationTypePresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.ItemDragHelperCallback;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class EditBusinessSituationTypeActivity extends BasePagerActivity implements IEditBusinessSituationTypeView,
		SwipyRefreshLayout.OnRefreshListener, EditBusinessSituationTypeAdapter.OnItemClickListener {

	private RecyclerView rc_situation;

	private EditBusinessSituationTypeAdapter mAdapter;
	private EditBusinessSituationTypePresenter mPersenter;

	private EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_edit_business_situation_type;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.edit_business_situation_type_title, R.string.edit_business_situation_type_title_right, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPersenter.save();
			}
		});
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditBusinessSituationTypeActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		rc_situation = (RecyclerView) mFinder.find(R.id.rc_situation);
		// Three columns per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getCpxActivity(), 3);
		rc_situation.setLayoutManager(gridLayoutManager);

		// 长按拖拽的帮助类
		ItemTouchHelper.Callback callback = new ItemDragHelperCallback();
		ItemTouchHelper helper = new ItemTouchHelper(callback);
		// 将帮助类关联到RecyclerView
		helper.attachToRecyclerView(rc_situation);
		// 设置Adapter
		mAdapter = new EditBusinessSituationTypeAdapter(this, helper, null);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, rc_situation);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry after an error repeats the server load.
				mPersenter.getInfoFromServer();
			}
		});
		mEmptyLayout.setEmptyMessage("还没有任何营收类型,点击右上角添加");

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rc_situation.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPersenter = new EditBusinessSituationTypePresenter(this);
		// Loading starts as soon as the presenter exists.
		mPersenter.getInfoFromServer();
	}

	@Override
	public String getShopId() {
		// The shop id is put in this extra by the business-situation screen's toolbar action; if
		// the extra is absent the result is null.
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void setSituationTypeList(List<IncomeSituation> situationList) {
		mAdapter.setItemInfo(situationList);
		// A null list hides the grid and shows a parse error in its place; otherwise the grid is
		// shown and both placeholder views are hidden.
		if (situationList != null && situationList != null) {
			rc_situation.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
			mEmptyLayout.hideEmpty();
		} else {
			rc_situation.setVisibility(View.GONE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.showError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	@Override
	public void onLoadError(NetWorkError error) {
		rc_situation.setVisibility(View.GONE);
		// The server message is set before showError so that the error view shows it.
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public List<IncomeSituation> getSituationTypeList() {

		// Returns the adapter's current items, which is what the presenter reads when saving.
		return mAdapter.getItems();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; pulls from the bottom are ignored.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPersenter.getInfoFromServer();
		}
	}

	@Override
	public void onClickItem(IncomeSituation situation) {

	}

	@Override
	public void onClickItemDelete(IncomeSituation situation) {
		// Deletion goes through the presenter, using the item's id.
		mPersenter.deleteSituationById(situation.getId());

	}

	@Override
	public void onClickItemAdd() {
		mPersenter.clickAddSituation();
	}

}
