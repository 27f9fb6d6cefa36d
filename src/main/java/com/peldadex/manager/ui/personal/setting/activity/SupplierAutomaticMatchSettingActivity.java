/*
 * Lists supplier automatic-match settings in a RecyclerView inside a pull-to-refresh layout.
 * process creates the presenter and starts the first load. The presenter returns rows through
 * setDatas and ends each load with onLoadFinish or onLoadError. Those callbacks stop the refresh
 * spinner and choose between the empty panel, the error panel or a toast. A tap on a row's setting
 * button reaches the presenter's clickSetting. Refresh and retry both call mPresenter, which
 * exists only after process has run. The first load and the retry button call loadData(true),
 * while a pull from the top calls loadData(false).
 */
package com.peldadex.manager.ui.personal.setting.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.setting.adapter.SupplierAutomaticMatchSettingListAdapter;
import com.peldadex.manager.ui.personal.setting.iview.ISupplierAutomaticMatchSettingrView;
import com.peldadex.manager.ui.personal.setting.presenter.SupplierAutomaticMatchSettingPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SupplierAutomaticMatchSettingActivity extends BasePagerActivity
        implements SwipyRefreshLayout.OnRefreshListener, ISupplierAutomaticMatchSettingrView,
        SupplierAutomaticMatchSettingListAdapter.OnSettingButtonClickListener {
    private SwipyRefreshLayout srl_shop;
    private RecyclerView rv_shop;
    private EmptyLayout mEmptyLayout;

    private SupplierAutomaticMatchSettingListAdapter mAdapter;
    private SupplierAutomaticMatchSettingPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_automatic_match_setting;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void initToolBar() {
    	super.initToolBar();
    	setDefaultToolBar(R.string.automatic_match_supplier_setting_title, -1, null);
    }

    @Override
    protected void initViews() {
        srl_shop = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop);
        rv_shop = (RecyclerView) mFinder.find(R.id.rv_shop);
        // Sets up the refresh layout around the list through ViewUtils before the adapter is
        // built.
        ViewUtils.setRefreshLayout(this, 1, rv_shop, srl_shop, false);

        // The adapter is built here but only attached to rv_shop in setViewListener, after its
        // button listener is set.
        mAdapter = new SupplierAutomaticMatchSettingListAdapter(rv_shop);

        // The empty layout wraps srl_shop, so it has to be built after srl_shop is found above.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        srl_shop.setOnRefreshListener(this);
        mAdapter.setOnSettingButtonClickListener(this);

        rv_shop.setAdapter(mAdapter);
    }

    @Override
    protected void process() {
        mPresenter = new SupplierAutomaticMatchSettingPresenter(this);

        //加载数据
        mPresenter.loadData(true);
    }

    /**
     * 初始化emptylayout样式
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_shop);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.launch_module_manage_list_null_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying from the error panel repeats the same load as the first one,
                // loadData(true).
                mPresenter.loadData(true);
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return SupplierAutomaticMatchSettingActivity.this;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull in any other direction leaves the spinner to
        // the refresh layout.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadData(false);
        }
    }

    @Override
    public void setDatas(List<SupplierAutomaticMatchSettingModule> datas) {
        mAdapter.setDatas(datas);
    }

    @Override
    public void onLoadFinish() {
        // The spinner is stopped on success and on failure alike, so a pull never leaves it
        // running.
        srl_shop.setRefreshing(false);
        setEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        srl_shop.setRefreshing(false);
        setError(msg);
    }

    private void setEmpty() {
        // With no items the empty panel is shown. Otherwise both the empty and the error panels
        // are hidden, which clears an error panel left by an earlier failed load once rows arrive.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 是否显示error layout
     *
     * @param msg
     */
    private void setError(NetWorkError msg) {
        // An error with an empty list shows the error panel, which has the retry button. If rows
        // are already shown, they stay and only a toast with the message appears; for example, a
        // failed refresh over five rows keeps all five.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onClick(SupplierAutomaticMatchSettingModule data) {
        // A tap carrying null data is ignored rather than passed to the presenter.
        if (data != null) {
            mPresenter.clickSetting(data);
        }
    }

}
