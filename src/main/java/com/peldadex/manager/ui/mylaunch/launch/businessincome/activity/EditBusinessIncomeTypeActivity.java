/*
 * A screen that edits one shop's income types in a three-column grid with drag support, item tap,
 * delete, add and a toolbar save. The shop id arrives as the "shop_id" intent extra. The presenter
 * loads data through getInfoFromServer in process, on a top-edge refresh and on the error retry
 * button, and returns the results through setIncomeTypeList or onLoadError. Item actions are
 * forwarded to the presenter by id, and getIncomeTypeList hands the presenter the adapter's
 * current items.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.adapter.EditBusinessIncomeTypeAdapter;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.IEditBusinessIncomeTypeView;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter.EditBusinessIncomeTypePresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.ItemDragHelperCallback;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * <p>
 * <b>Description</b>: 编辑营业额收入类型的activity <br>
 * </p>
 */
public class EditBusinessIncomeTypeActivity extends BasePagerActivity implements IEditBusinessIncomeTypeView, SwipyRefreshLayout.OnRefreshListener,EditBusinessIncomeTypeAdapter.OnItemClickListener
{
	private RecyclerView					rc_income_type;
	private EmptyLayout						mEmptyLayout;
	private EditBusinessIncomeTypePresenter	mPersenter;
	private EditBusinessIncomeTypeAdapter	mAdapter;

	@Override
	protected void initToolBar()
	{
		super.initToolBar();
		// The right toolbar button saves through the presenter; the left one leaves immediately,
		// with no confirmation dialog.
		setDefaultToolBar(R.string.edit_income_detail_title, R.string.edit_income_detail_title_right, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mPersenter.save();
			}
		});
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}

	

	@Override
	public int setContentView()
	{
		return R.layout.activity_edit_income_type;
	}

	@Override
	protected void initViews()
	{
		rc_income_type = (RecyclerView) mFinder.find(R.id.rc_income_type);
		GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 3);
		rc_income_type.setLayoutManager(manager);
		// The helper both attaches drag handling to the grid and is passed to the adapter.
		ItemDragHelperCallback callback = new ItemDragHelperCallback();
		ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(rc_income_type);
		mAdapter = new EditBusinessIncomeTypeAdapter(EditBusinessIncomeTypeActivity.this,helper,null);
		buildEmptyLayout();
	}
	protected void buildEmptyLayout(){
		// The EmptyLayout covers the list; its retry button reloads from the server.
		mEmptyLayout = new EmptyLayout(this, rc_income_type);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				mPersenter.getInfoFromServer();
			}
		});
		mEmptyLayout.setEmptyMessage("还没有任何营收类型,点击右上角添加");
	}

	@Override
	protected void setViewListener()
	{
		super.setViewListener();
		rc_income_type.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);
	}

	@Override
	protected void process()
	{
		// Every listener that uses mPersenter depends on this assignment having happened first.
		mPersenter = new EditBusinessIncomeTypePresenter(this);
		mPersenter.getInfoFromServer();
	}

	@Override
	public FragmentActivity getCpxActivity()
	{
		return this;
	}

	@Override
	public String getShopId()
	{
		// Returns null if the launching intent carried no "shop_id" extra.
		return getIntent().getStringExtra("shop_id");
	}



	@Override
	public void setIncomeTypeList(List<IncomeType> incomeTypeList)
	{
		// The adapter receives the list before the null check, so it also gets null. A null list
		// is shown as a parse error. Any non-null list, even an empty one, hides both the error
		// state and the empty state.
		mAdapter.setItemInfo(incomeTypeList);
		if (incomeTypeList==null)
        {
			rc_income_type.setVisibility(View.GONE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.showError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        } else
        {
        	rc_income_type.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
			mEmptyLayout.hideEmpty();
        }
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// The grid is hidden and the error text is taken from the NetWorkError.
		rc_income_type.setVisibility(View.GONE);
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public List<IncomeType> getIncomeTypeList()
	{
		return mAdapter.getItems();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction)
	{
		// Only a pull from the top reloads; pulls in other directions are ignored.
		if (direction==SwipyRefreshLayoutDirection.TOP)
        {
        	mPersenter.getInfoFromServer();
        }
	}

	@Override
	public void onClickItem(IncomeType situation)
	{
		// Null items are ignored; otherwise only the item's id reaches the presenter.
		if (situation!=null)
        {
        	mPersenter.clickIncomeTypeById(situation.getId());
        }
	}

	@Override
	public void onClickItemDelete(IncomeType situation)
	{
		if (situation!=null)
        {
			mPersenter.deleteIncomeTypeById(situation.getId());
        }
	}


	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	public void onClickItemAdd() {
		// Adding an income type is left to the presenter.
		mPersenter.clickAddIncomeType();
	}
}
