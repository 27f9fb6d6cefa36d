/*
 * Lets the user pick inventory articles grouped by category. The presenter fetches categories from
 * the server, and each category becomes a tab backed by its own fragment in a ViewPager. The
 * number of selected articles is held by AddInventoryArticleCacheManager's shared instance. This
 * screen re-reads that count on resume and whenever an EventChangeCommonListComplete event
 * arrives. After the first load, coming back to the screen or getting RESULT_OK from a child
 * screen reloads the categories from the local database. Leaving while the presenter reports
 * changes, by the toolbar arrow or the hardware back key, goes through a confirmation dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.mylaunch.EventChangeCommonListComplete;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.AddInventoryArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.AddInventoryArticlePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class AddInventoryArticleActivity extends BasePagerActivity implements IAddInventoryArticleView {

    private TabLayout tabs_article_type;//货品类型标签
    private ViewPager viewpager_article;
    private Button btn_complete;
    private AddInventoryArticlePresenter mPresenter;
    private TipsDialog exitDialog;
    private TextView tv_article_total_count;
    private List<ArticleCategoryEntity> articleCategorys;
    private EmptyLayout mEmptyLayout;
    private LinearLayout layout_content;

    /**
     * Guards the search entry against opening twice from quick repeated taps; it is set on the
     * first tap and cleared in onResume once the user is back.
     */
    private boolean isStartPage = false;
    private LinearLayout ll_search;

    @Override
    public int setContentView() {
        return R.layout.activity_add_inventory_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.add_inventory_article_title, -1, null);
        // Replaces the default back arrow action so it follows the same modified check as the
        // hardware back key.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.isModifyed()) {
                    back();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
        btn_complete = (Button) mFinder.find(R.id.btn_complete);
        tv_article_total_count = (TextView) mFinder.find(R.id.tv_article_total_count);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);

        buildEmptyLayout();
    }

    /**
     * Builds one fragment per category and passes each the category id plus the approve type and
     * shop id from the intent; the category name becomes the tab title.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allCategorys.size(); i++) {
            ArticleCategoryEntity categoryEntity = allCategorys.get(i);
            adapter.addFragment(AddInventoryArticleFragment.newInstance(categoryEntity.getId(), getApproveType(), getShopId()), categoryEntity.getName());
        }

        // Keeps every page except the visible one alive, so swiping does not destroy a category
        // fragment; for example, 5 categories give a limit of 4.
        viewPager.setOffscreenPageLimit(allCategorys.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new AddInventoryArticlePresenter(this);
        // The first load goes to the server; later refreshes use loadArticleCategoryFromDB
        // instead.
        mPresenter.loadArticleInfoFromServer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
        // articleCategorys is only set once the first server load completes, so the first onResume
        // skips the database reload and only later resumes refresh from it.
        if (articleCategorys != null) {
            mPresenter.loadArticleCategoryFromDB();
        }

        // The count label is refreshed on every resume because the selection lives in a shared
        // cache that other screens can change.
        setArticleListCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: // 点击完成
                mPresenter.clickComplete();
                break;

            case R.id.ll_search: // 点击搜索
                if (!isStartPage) {
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleTypes) {
        // The list is kept so that onResume can tell the initial load has finished and setEmpty
        // can check its size.
        articleCategorys = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        // This must run after the adapter is set, because setupWithViewPager builds its tabs from
        // the adapter's pages and titles.
        tabs_article_type.setupWithViewPager(viewpager_article);
        setEmpty();
    }

    @Override
    public int getApproveType() {
        // Reads the approve type from the intent and falls back to a fixed default when the extra
        // is missing; every category fragment receives this value.
        return getIntent().getIntExtra("approveType", 11);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return AddInventoryArticleActivity.this;
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    /**
     * 刷新数据
     */
    private void refrushData() {
        mPresenter.loadArticleCategoryFromDB();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    /**
     * 构建错误/无数据页面
     */
    protected void buildEmptyLayout() {
        // The empty and error view is attached over layout_content, and its retry button reloads
        // categories from the database, not from the server.
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    private void setEmpty() {
        // One category or none shows the empty message: with 1 category the size is 1, which is <=
        // 1, so the empty view shows, while with 2 categories both the empty and error views are
        // hidden.
        if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 请求出错
     *
     * @param msg
     */
    private void setError(NetWorkError msg) {
        // Falls back to a toast with the error text when the empty layout has not been built yet.
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(AddInventoryArticleActivity.this, msg.getMsg());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only when the child screen reports success and the pager already holds its
        // category pages, that is, after the first load.
        if (resultCode == RESULT_OK && viewpager_article.getAdapter() != null) {
            mPresenter.loadArticleCategoryFromDB();
        }
    }

    /**
     * Event bus callback delivered on the main thread; it refreshes the selected count after the
     * shared selection list changes.
     */
    public void onEventMainThread(EventChangeCommonListComplete event) {
        setArticleListCount();
    }

    private void setArticleListCount() {
        // The count comes from the shared cache singleton, so the label shows the shared selection
        // rather than any single page's state.
        int articleCount = AddInventoryArticleCacheManager.getInstance().getSelectCount();
        tv_article_total_count.setText(articleCount + "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Handles only the key-down of back and returns true, so the default back handling does
        // not also run for that press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPresenter.isModifyed()) {
                back();
            } else {
                onBackPressed();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * The dialog is built once and reused; cancel only closes it, while confirm closes it and then
     * performs the normal back action.
     */
    private void back() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }
}
