/*
 * Shows the list of launch modules, each with an on/off switch, and lets the user refresh the list
 * or toggle a module. The activity builds the views and the adapter, then leaves all network work
 * to LaunchModuleManagePresenter. The presenter answers through ILaunchModuleManagerView, either
 * with setDatas followed by onLoadFinish or with onLoadError. A tap on a row's switch goes from
 * the adapter's listener to onClick here and then to the presenter's clickSetting.
 */
package com.peldadex.manager.ui.mylaunch.manage.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.manage.adapter.LaunchModuleManageListAdapter;
import com.peldadex.manager.ui.mylaunch.manage.iview.ILaunchModuleManagerView;
import com.peldadex.manager.ui.mylaunch.manage.presenter.LaunchModuleManagePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 功能模块管理
 */
public class LaunchModuleManageActivity extends BasePagerActivity
		implements
		SwipyRefreshLayout.OnRefreshListener,
        ILaunchModuleManagerView,
        LaunchModuleManageListAdapter.OnSettingButtonClickListener {

    private SwipyRefreshLayout srl_launch_module;
    private RecyclerView rv_launch_module;

    /** 适配器 */
    private LaunchModuleManageListAdapter mAdapter;
    /** 空页面 */
    private EmptyLayout mEmptyLayout;

    private LaunchModuleManagePresenter mPresenter;


    @Override
    public int setContentView() {
        return R.layout.activity_launch_module_manage;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.launch_module_manage_title, -1, null);
    }

    @Override
    protected void initViews() {
        srl_launch_module = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_module);
        rv_launch_module = (RecyclerView) mFinder.find(R.id.rv_launch_module);

        ViewUtils.setRefreshLayout(this, 1, rv_launch_module, srl_launch_module, true);

        mAdapter = new LaunchModuleManageListAdapter(rv_launch_module);

        // Built only after srl_launch_module is found, because the empty layout is tied to that
        // view.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        srl_launch_module.setOnRefreshListener(this);
        mAdapter.setOnSettingButtonClickListener(this);

        rv_launch_module.setAdapter(mAdapter);
    }

    @Override
    protected void process() {
        // The presenter is created only here, so the retry button and pull-to-refresh, which both
        // call it, depend on process having run.
        mPresenter = new LaunchModuleManagePresenter(this);
        mPresenter.loadData(true);
    }


    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_launch_module);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.launch_module_manage_list_null_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.loadData(true);
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads, and a bottom pull does nothing here. The reload passes
        // false so that the swipe spinner, not the loading indicator, shows progress.
        if (SwipyRefreshLayoutDirection.TOP == direction) {
            mPresenter.loadData(false);

        }
    }

    @Override
    public void setDatas(List<LaunchManageModule> list) {
        mAdapter.setDatas(list);
    }

    @Override
    public void onLoadFinish() {
        srl_launch_module.setRefreshing(false);
        setEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        srl_launch_module.setRefreshing(false);
        setError(msg);
    }

    private void setEmpty() {
        // Runs after the presenter has pushed the new list, so the item count reflects the latest
        // response. With zero rows the empty message is shown; otherwise both the empty and error
        // overlays are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        }
        else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError msg) {
        // With no rows on screen, the error page and its retry button replace the list. When rows
        // are already shown they stay, and the error appears only as a toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showError(msg);
        }
        else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onClick(LaunchManageModule data) {
        if (data == null) {
            return;
        }
        mPresenter.clickSetting(data);
    }

}
