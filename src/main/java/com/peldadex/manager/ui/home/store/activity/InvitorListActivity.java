/*
 * Lists the invitations for the store given in the "store_id" extra in a pull-to-refresh
 * RecyclerView with a search box above it. loadData and pull-to-refresh both ask
 * InvitorListPresenter for the list, which comes back through renderInvitorList. When the request
 * flag is set, the spinner stops and the search box is cleared before the rows are set. Typing in
 * the search box sends each new text to searchInvitor. onLoadFinished and onLoadError choose
 * between the empty view, the error view and a toast, depending on whether the adapter holds any
 * rows. A resend tap on a row passes that invitor to the presenter.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.store.adapter.InvitorAdapter;
import com.peldadex.manager.ui.home.store.iview.IInvitorListView;
import com.peldadex.manager.ui.home.store.presenter.InvitorListPresenter;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

/** 邀请列表 */
public class InvitorListActivity extends BasePagerActivity implements IInvitorListView,
        SwipeRefreshLayout.OnRefreshListener, CpxOnItemChildClickListener, TextWatcher {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClearEditText et_search;
    private InvitorAdapter mInvitorAdapter;
    private InvitorListPresenter mInvitorListPresenter;
    /**
     * Created by buildEmptyLayout over the swipe layout; showEmpty and showError switch its
     * states.
     */
    protected EmptyLayout mEmptyLayout;
    private String mStoreId;

    @Override
    public boolean isHideImeTouchOutsideEditText() {
        return true;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_invitor_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStoreId = bundle.getString("store_id");
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(R.string.invite_people);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_invitor);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_invitors);
        et_search = (ClearEditText) mFinder.find(R.id.et_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(this,
                LinearLayoutManager.VERTICAL));
        mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Needs mSwipeRefreshLayout to be found first, since the empty layout is built over it.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        et_search.addTextChangedListener(this);
    }

    @Override
    protected void process() {
        // The presenter only exists from here on, which is why onTextChanged checks it for null.
        mInvitorListPresenter = new InvitorListPresenter(this);
        mInvitorAdapter = new InvitorAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mInvitorAdapter);
        mInvitorAdapter.setOnItemChildClickListener(this);
        loadData();
    }

    private void loadData() {
        // Runs 300 ms later on mHandler, turning the spinner on before the request; the error
        // button reuses this same path.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mInvitorListPresenter.getInvitorList(mStoreId);
            }
        }, 300L);

    }

    @Override
    public void renderInvitorList(List<Invitor> mList, boolean request) {
        // When request is true, the search text is cleared and the new rows replace the old ones;
        // otherwise only the rows are replaced.
        if (request) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Setting the text runs onTextChanged, so searchInvitor is called with an empty
            // string.
            et_search.setText("");
            mInvitorAdapter.setDatas(mList);
        } else {
            mInvitorAdapter.setDatas(mList);
        }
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
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onRefresh() {
        // A pull already shows the spinner, so the list is requested at once without the delay
        // loadData adds.
        mInvitorListPresenter.getInvitorList(mStoreId);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // The row is looked up by adapter position before checking which child was tapped, and
        // only the resend view acts.
        Invitor invitor = mInvitorAdapter.getItem(position);
        if (childView.getId() == R.id.tv_resend) {
            mInvitorListPresenter.resendInvitor(invitor);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes that fire before process has created the presenter are ignored.
        if (mInvitorListPresenter != null) {
            mInvitorListPresenter.searchInvitor(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    /**
     * Stops the spinner and shows the empty view only if no rows arrived.
     */
    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(int code, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    /** 数据为空时的处理 */
    private void showEmpty() {
        // Example: with 0 rows the empty view shows; with 3 rows both the empty and error views
        // are hidden.
        if (mInvitorAdapter != null && mEmptyLayout != null && mInvitorAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /** 加载错误的处理 */
    private void showError(String msg) {
        // With no rows the error view shows, and its button reruns loadData; with rows already
        // shown, they stay and only a toast with msg appears.
        if (mInvitorAdapter != null && mEmptyLayout != null && mInvitorAdapter.getItemCount() <= 0) {
            mEmptyLayout.showError();
        } else {
            toast(msg);
        }
    }
}
