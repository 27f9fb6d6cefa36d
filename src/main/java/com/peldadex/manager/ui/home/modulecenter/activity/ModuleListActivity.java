/*
 * Lists module-center modules in a pull-to-refresh RecyclerView and switches to a second,
 * drag-sortable list while sort mode is on. The presenter fills both lists through rendModuleList
 * and rendSortModuleList, and reads the reordered list back through getSortModuleList. The
 * toolbar's right view calls sortFilter outside sort mode and sortRequest inside it, and
 * onChangeMode swaps which list is visible and the button label. Item taps open
 * ModuleDetailActivity, operation controls go to the presenter, and member events reload or redraw
 * the list.
 */
package com.peldadex.manager.ui.home.modulecenter.activity;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.modulecenter.ModuleDataProvider;
import com.peldadex.manager.ui.home.modulecenter.adapter.DraggableModuleItemAdapter;
import com.peldadex.manager.ui.home.modulecenter.adapter.ModuleAdapter;
import com.peldadex.manager.ui.home.modulecenter.adapter.SortModuleHeaderFooterAdapter;
import com.peldadex.manager.ui.home.modulecenter.iview.IModuleListView;
import com.peldadex.manager.ui.home.modulecenter.presenter.ModuleListPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ModuleListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener,IModuleListView,DraggableModuleItemAdapter.EventListener,
			CpxOnRvItemClickListener, CpxOnItemChildClickListener{

	private SwipyRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	/**
	 * A single drag manager is configured in initViews, attached to rv_sort the first time the
	 * sort adapter is built, cancelled in onPause and released in onDestroy.
	 */
	private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
	
	private DraggableModuleItemAdapter mSortAdapter;
	private RecyclerView.Adapter mWrappedSortAdapter;
	private ModuleAdapter mAdapter;
	protected EmptyLayout mEmptyLayout;
	private ModuleListPresenter mPresenter;
	private RecyclerView rv_sort;
	private SortModuleHeaderFooterAdapter mHeaderWrappedSortAdapter;
	private ModuleDataProvider dataProvider;
	/**是否是排序模式*/
	private boolean sortMode;

	@Override
	public int setContentView() {
		return R.layout.activity_module_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.module_center, R.string.sort, this);
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout=(SwipyRefreshLayout) mFinder.find(R.id.srl);
		mRecyclerView=(RecyclerView) mFinder.find(R.id.rv);
		rv_sort=(RecyclerView) mFinder.find(R.id.rv_sort);
		
		/**设置下拉刷新控件属性*/
		ViewUtils.setRefreshLayout(this,1,mRecyclerView,mSwipeRefreshLayout, false);
		mAdapter=new ModuleAdapter(mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
		
		mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
		// The cast requires the shadow drawable resource to be a nine-patch.
		mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
				(NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
		// Start dragging after long press
		mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
		// Dragging starts only after a long press, never from touch movement alone.
		mRecyclerViewDragDropManager.setInitiateOnMove(false);
				
		/**设置recyclerview属性*/
		ViewUtils.setLayoutManager(this, 1, rv_sort, false);
		buildEmptyLayout();
	}
	
	/**
	 * Builds the sort adapter chain on the first call: the data provider feeds the draggable
	 * adapter, the drag manager wraps that adapter, and the header/footer adapter wraps the result
	 * before it is set on rv_sort. Later calls only hand the new list to the existing draggable
	 * adapter, so dataProvider is created just once.
	 */
	private void setSortAdapter(List<CenterModule> modules) {
		if(mWrappedSortAdapter==null){
			dataProvider=new ModuleDataProvider(modules);
			mSortAdapter = new DraggableModuleItemAdapter(mRecyclerViewDragDropManager, dataProvider);
			mSortAdapter.setEventListener(this);
			mWrappedSortAdapter= mRecyclerViewDragDropManager.createWrappedAdapter(mSortAdapter);
			mHeaderWrappedSortAdapter=new SortModuleHeaderFooterAdapter(mWrappedSortAdapter);
			rv_sort.setAdapter(mHeaderWrappedSortAdapter);
			mRecyclerViewDragDropManager.attachRecyclerView(rv_sort);
		}else{
			mSortAdapter.setDatas(modules);
		}
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mSwipeRefreshLayout.setOnRefreshListener(this);
		
		mAdapter.setOnRvItemClickListener(this);
		mAdapter.setOnItemChildClickListener(this);
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}
	
	@Override
	protected void process() {
		mPresenter = new ModuleListPresenter(this);
		loadData();
	}
	
	
	
	/**
	 * Each call posts a new task that runs 300 ms later, shows the refresh spinner and asks the
	 * presenter for the list. Several calls within that window each send their own request.
	 */
	private void loadData() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getModuleList();
			}
		}, 300);
	}
	
	
	@Override
	public void rendModuleList(List<CenterModule> modules) {
		mAdapter.setDatas(modules);
	}
	
	@Override
	public void rendSortModuleList(List<CenterModule> showModules) {
		setSortAdapter(showModules);
	}
	
	/**
	 * Returns null until the first rendSortModuleList call has created the data provider.
	 */
	@Override
	public List<CenterModule> getSortModuleList() {
		return dataProvider!=null? dataProvider.getData():null;
	}
	
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}
	
	@Override
	public void onLoadError(NetWorkError msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	/**
	 * The empty view shows only when the adapter holds no items; otherwise both the empty view and
	 * the error view are hidden.
	 */
	private void showEmpty() {
		if (mAdapter != null && mEmptyLayout != null 
				&& mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	/**
	 * With an empty list the error view replaces the content. When data is already shown, the list
	 * stays and the message appears as a short toast instead.
	 */
	public void showError(NetWorkError msg) {
		if (mAdapter != null && mEmptyLayout != null 
				&& mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		}else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}
	
	/**
	 * Only a pull from the top refreshes, and the request goes out directly, without loadData's
	 * 300 ms delay.
	 */
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if(direction== SwipyRefreshLayoutDirection.TOP){
		mPresenter.getModuleList();
		}
	}
	
	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		CenterModule module = mAdapter.getItem(position);
		ModuleDetailActivity.launchActivity(this, module);
	}
	
	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		CenterModule item = mAdapter.getItem(position);
		switch (childView.getId()) {
		case R.id.btn_opera:
			mPresenter.moduleOperaClick(item);
			break;
		case R.id.cb:
			mPresenter.moduleOperaClick(item);
			break;
		default:
			break;
		}
	}
	
	/**
	 * rv_sort's adapter positions include the header rows added by SortModuleHeaderFooterAdapter,
	 * so the header count is subtracted before indexing the data. Example: with one header,
	 * adapter position 3 maps to item 2. NO_POSITION and positions inside the header are ignored.
	 */
	@Override
	public void onItemViewClicked(View v) {
		int position = rv_sort.getChildAdapterPosition(v);
		if (position != RecyclerView.NO_POSITION) {
			int headerCount = mHeaderWrappedSortAdapter.getHeaderItemCount();
			if (position >= headerCount) {
				CenterModule item = mSortAdapter.getItem(position-headerCount);
				ModuleDetailActivity.launchActivity(this, item);
			}
		}
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_right:
			// The same button both enters sorting, through sortFilter, and submits the order,
			// through sortRequest. The choice depends on sortMode, which only onChangeMode sets.
			if(sortMode)mPresenter.sortRequest();
			else mPresenter.sortFilter();
			break;
		default:
			break;
		}
	}

	@Override
	public void onChangeMode(boolean isSort) {
		sortMode=isSort;
		if(sortMode){
			toolbar.getRightView().setText(R.string.complete);
			ViewUtils.hideView(mSwipeRefreshLayout);
			ViewUtils.showView(rv_sort);
		}else{
			toolbar.getRightView().setText(R.string.sort);
			ViewUtils.showView(mSwipeRefreshLayout);
			ViewUtils.hideView(rv_sort);
		}
	}
	
	/**
	 * Redraws every row, so a control the user already toggled shows the adapter's data again.
	 */
	@Override
	public void toggleStatusFailed() {
		if(mAdapter!=null)mAdapter.notifyDataSetChanged();
	}
	
	public void onEventMainThread(MemberEvent event) {
		int type=event.getEventType();
		// Types 1, 2, 8 and 16 qualify, as does any type with bit 4 set. Example: type 12 has bit
		// 4 and qualifies, while type 3 does not. An event whose getFrom() is 1 only redraws the
		// current rows; any other source reloads the list from the presenter.
		if(type==2||type==1||type==16||type==8
				||(type&4)>0){
			DebugLog.d("update module list");
			if(event.getFrom()!=1)loadData();
			else mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPause() {
		// Any drag in progress is cancelled before the activity pauses.
		if(mRecyclerViewDragDropManager!=null){
			mRecyclerViewDragDropManager.cancelDrag();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the drag manager, clears rv_sort's animator and adapter, and releases the
		// wrapped adapter chain. Each field is nulled afterwards, so its null check skips it on a
		// repeat call.
		super.onDestroy();
		if(mRecyclerViewDragDropManager!=null){
			mRecyclerViewDragDropManager.release();
			mRecyclerViewDragDropManager=null;
		}
		if (rv_sort != null) {
            rv_sort.setItemAnimator(null);
            rv_sort.setAdapter(null);
            rv_sort = null;
        }

        if (mWrappedSortAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedSortAdapter);
            mWrappedSortAdapter = null;
        }
	}
}
