/*
 * Loads a list of items through a presenter and shows them in a pull-to-refresh grid, with an
 * empty/error layout shown instead when loading fails. Subclasses supply the adapter, the
 * presenter and the ids to mark as already selected. mPresenter is only assigned in process, so
 * the retry button and the click handlers rely on process having run before they fire. Results
 * come back through onLoadItem or onLoadError, and grid clicks go to the presenter, with the
 * adapter's add cell routed apart from real items.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.personal.IBaseGridSelectItem;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.articlemanage.adapter.BaseGridSelectItemAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.IBaseGridSelectItemView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.BaseGridSelectItemPresenter;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public abstract class BaseGridSelectItemActivity<T extends IBaseGridSelectItem> extends BasePagerActivity implements IBaseGridSelectItemView<T>, SwipyRefreshLayout.OnRefreshListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {
    private BaseGridSelectItemPresenter<T> mPresenter;
    private BaseGridSelectItemAdapter<T> mAdapter;
    private GridView gv_list;
    private SwipyRefreshLayout srl_list;
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_base_grid_select_item;
    }


    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        gv_list = mFinder.find(R.id.gv_list);
        srl_list = mFinder.find(R.id.srl_list);
        srl_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);

        // The adapter is created here and given the preselected ids before setViewListener
        // attaches it to the grid.
        mAdapter = getAdapter();
        mAdapter.setSelectedIds(getSelectIds());
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty layout wraps the refresh layout, so its error state covers the whole grid
        // area; its retry button reloads through the presenter.
        mEmptyLayout = new EmptyLayout(this, srl_list);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getItemFromServer();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        gv_list.setAdapter(mAdapter);
        gv_list.setOnItemClickListener(this);
        gv_list.setOnItemLongClickListener(this);
        srl_list.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        mPresenter = getPresenter();
        mPresenter.getItemFromServer();
    }

    @Override
    public void onLoadItem(List<T> items) {
        // Stops the spinner after both a pull-to-refresh and a retry. A null list is shown as an
        // error, with the grid hidden; a non-null list, even an empty one, shows the grid and
        // hides both overlays.
        srl_list.setRefreshing(false);
        mAdapter.setDatas(items);
        if (items == null) {
            gv_list.setVisibility(View.GONE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError();
        } else {
            gv_list.setVisibility(View.VISIBLE);
            mEmptyLayout.hideError();
            mEmptyLayout.hideEmpty();
        }

    }


    @Override
    public void onLoadError(NetWorkError netWorkError) {
        srl_list.setRefreshing(false);
        gv_list.setVisibility(View.GONE);
        mEmptyLayout.showError(netWorkError);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; pulls from the bottom are ignored, so this grid loads
        // everything at once rather than in pages.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getItemFromServer();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T item = mAdapter.getItem(position);
        if (item != null) {
            // The adapter marks its add cell with ADD_TYPE_ID, so a click on it asks the presenter
            // to create an item instead of choosing one.
            if (item.getId() == BaseGridSelectItemAdapter.ADD_TYPE_ID) {
                mPresenter.onClickAdd();
            } else {
                mPresenter.onClickItem((item));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        T item = mAdapter.getItem(position);
        if (item != null) {
            // The add cell has no long-press action. Returning true consumes every long press, so
            // a click is not also delivered for it.
            if (item.getId() != BaseGridSelectItemAdapter.ADD_TYPE_ID) {
                mPresenter.onLongClickItem(item);
            }
        }
        return true;
    }

    public abstract BaseGridSelectItemAdapter<T> getAdapter();

    /**
     * Called once from process; the returned presenter handles all loading and click handling.
     */
    public abstract BaseGridSelectItemPresenter getPresenter();


    /**
     * Ids the adapter shows as already selected; both subclasses here return an empty list rather
     * than null when nothing is selected.
     */
    public abstract List<String> getSelectIds();

}
