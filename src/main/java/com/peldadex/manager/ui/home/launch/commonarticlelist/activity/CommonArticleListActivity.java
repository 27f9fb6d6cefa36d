/*
 * Lists saved common article templates for one approval type and hands every user action to
 * CommonArticleListPresenter, which fills the adapter through setDatas and reports back through
 * onLoadFinish or onLoadError. The list reloads from the server each time the page resumes, and
 * the empty or error overlay is chosen from the adapter's row count after each load. Open, delete
 * and click actions coming from the adapter also record a statistics event chosen by the approval
 * type from the launching intent. The page closes itself when an EventCloseSelectArticlePage
 * arrives.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleModelListAdapter;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListView;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListPresenter;
import com.peldadex.manager.ui.home.launch.event.EventCloseSelectArticlePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

/**
 * Description:常用单据页面
 */
public class CommonArticleListActivity extends BasePagerActivity implements ICommonArticleListView, CommonArticleModelListAdapter.OnOperationListener {
    private CommonArticleListPresenter mPresenter;
    private EmptyLayout mEmptyLayout;
    private ListView lv_common_article_model_list;
    private CommonArticleModelListAdapter adapter;

    @Override
    public int setContentView() {
        return R.layout.activity_common_article_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
        // Reloading on every resume means edits made on pages opened from here show up on return;
        // mPresenter must already exist, so process has to run before the first resume.
        mPresenter.loadDataFromServer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.common_article_model_title, R.string.common_article_model_title_ritght, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right button starts a new template through the presenter; this
                // page does not build one itself.
                mPresenter.createNewCommonList();


            }
        });
    }

    @Override
    protected void initViews() {
        lv_common_article_model_list = (ListView) mFinder.find(R.id.lv_common_article_model_list);
        adapter = new CommonArticleModelListAdapter(this);

        // Must come after the ListView lookup, because EmptyLayout is attached to that view.
        buildEmptyLayout();

    }

    @Override
    protected void setViewListener() {
        lv_common_article_model_list.setAdapter(adapter);
        adapter.setOpeartionListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new CommonArticleListPresenter(this);
    }

    @Override
    public void setDatas(List<CommonArticleModel> datas) {
        adapter.setDatas(datas);
    }


    /**
     * Left empty: this list has no paging, so all rows arrive through setDatas.
     */
    @Override
    public void addDatas(List<CommonArticleModel> datas) {


    }

    /**
     * Called by the presenter after a successful load, once the adapter holds the new rows.
     */
    @Override
    public void onLoadFinish() {
        setEmpty();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, lv_common_article_model_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.common_article_list_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The error overlay's retry button repeats the same server load used on resume.
                refrushData();
            }
        });
    }

    private void refrushData() {
        mPresenter.loadDataFromServer();

    }

    @Override
    public void onLoadError(String msg) {
        setError(msg);
    }

    @Override
    public int getApproveType() {
        // Defaults to 4 when the launcher passed no approveType; every statistics switch here and
        // the presenter depend on this value.
        return getIntent().getIntExtra("approveType", 4);

    }

    @Override
    public CommonArticleModelListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("store_id");

    }

    private void setEmpty() {
        // The empty view is shown only when the adapter holds zero rows; if any rows exist, both
        // the empty and the error overlays are hidden.
        if (adapter == null || mEmptyLayout == null || adapter.getCount() > 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    private void setError(String msg) {
        // When rows are already on screen a load failure only shows a toast, so the existing list
        // stays visible; the full error view with retry appears only on an empty list.
        if (adapter == null || mEmptyLayout == null || adapter.getCount() > 0) {
            ToastUtils.showShort(this, msg);
        } else {
            mEmptyLayout.showError();
        }

    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * Handler for EventCloseSelectArticlePage, so a later page in the flow can close this list as
     * well.
     */
    public void onEventMainThread(EventCloseSelectArticlePage event) {
        finish();
    }

    @Override
    public void onOpen(int pos) {
        // Only approval types 4, 5 and 7 record an open event; any other type records nothing.
        switch (getApproveType()) {
            case 4:
                StatisticUtils.onEvent(this, "B002_009");

                break;
            case 5:
                StatisticUtils.onEvent(this, "B004_009");

                break;


            case 7:
                StatisticUtils.onEvent(this, "B005_009");

                break;


            default:
                break;
        }
    }

    @Override
    public void onDeleteModel(int pos) {
        // Deletion is handed to the presenter first; the statistics event is sent afterwards
        // whatever the presenter does.
        mPresenter.onDeleteModel(pos);
        switch (getApproveType()) {
            case 4:
                StatisticUtils.onEvent(this, "B002_010");

                break;
            case 5:
                StatisticUtils.onEvent(this, "B004_010");

                break;


            case 7:
                StatisticUtils.onEvent(this, "B005_010");

                break;


            default:
                break;
        }
    }

    @Override
    public void onModelClick(int pos) {
        // The presenter gets the adapter's item at this position, not the index, so pos must be
        // valid for the current adapter data.
        mPresenter.onClickModel(adapter.getItem(pos));
        switch (getApproveType()) {
            case 4:
                StatisticUtils.onEvent(this, "B002_011");

                break;
            case 5:
                StatisticUtils.onEvent(this, "B004_011");

                break;


            case 7:
                StatisticUtils.onEvent(this, "B005_011");

                break;


            default:
                break;
        }
    }
}
