/*
 * Lets the user pick articles for a store transfer from tabs, one tab per article category.
 * process() asks the presenter to fetch the categories from the server. onLoadArticleInfoComplete
 * then builds one fragment page per category in the ViewPager and links the TabLayout to it. The
 * picked articles live in the SelectStoreTransferArticleCacheManager singleton: startPage clears
 * it and seeds it with the caller's list before launching, and the total count label is read back
 * from it. The categories are reloaded from the local database in three cases: on resume after the
 * first load, on a RESULT_OK return, and from the error button. Leaving through the toolbar or the
 * back key asks for confirmation only when the presenter reports changes.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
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
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleCountChange;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectStoreTransferArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.SelectStoreTransferArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectStoreTransferArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

/**
 * @Description: 选择需要调拨的商品
 */
public class SelectStoreTransferArticleActivity extends BasePagerActivity implements ISelectStoreTransferArticleView {

    /**
     * Created in process(). The toolbar click, back-key, resume and result handlers all
     * dereference it, so they depend on process() having run first.
     */
    private SelectStoreTransferArticlePresenter mPresenter;

    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private Button btn_complete;
    private TextView tv_article_total_count;
    private LinearLayout layout_content;
    private LinearLayout ll_search;

    private EmptyLayout mEmptyLayout;
    private TipsDialog exitDialog;

    /**
     * Null until the first server load finishes. onResume reads null as "initial load still
     * pending" and skips the database reload.
     */
    private List<ArticleCategoryEntity> articleCategorys;
    /**
     * Clears the cached selection before seeding it with list, so the picker starts from the
     * caller's choices and not from a previous session's leftovers. Only "shop_id" is put in the
     * intent, so getApproveType falls back to its default. The page is started for a result with
     * request code 0.
     */
    public static void startPage(Activity activity, String storeId, List<ArticleInfo> list) {
        Intent intent = new Intent(activity, SelectStoreTransferArticleActivity.class);
        intent.putExtra("shop_id", storeId);
        SelectStoreTransferArticleCacheManager.getInstance().clear();
        //设置已选的列表数据
        SelectStoreTransferArticleCacheManager.getInstance().setLaunchedArticleList(list);
        AppUtils.startActivityForResult(activity, intent, 0);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_select_store_transfer_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        int title = R.string.select_direct_leave_store_article_title;
        setDefaultToolBar(title, -1, null);
        // Uses the same branching as dispatchKeyEvent: if the presenter reports changes, show the
        // confirmation dialog; otherwise go straight back.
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
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        btn_complete = mFinder.find(R.id.btn_complete);
        tv_article_total_count = mFinder.find(R.id.tv_article_total_count);
        layout_content = mFinder.find(R.id.layout_content);
        ll_search = mFinder.find(R.id.ll_search);

        buildEmptyLayout();
    }

    /**
     * Adds one fragment per category, in list order, each given the category id, the approve type
     * and the shop id; the category name becomes the tab title.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleCategoryEntity> allCategorys) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allCategorys.size(); i++) {
            ArticleCategoryEntity categoryEntity = allCategorys.get(i);
            adapter.addFragment(SelectStoreTransferArticleFragment.newInstance(categoryEntity.getId(), getApproveType(), getShopId()), categoryEntity.getName());
        }

        // Sets the offscreen limit to the page count minus one, so every page stays alive while
        // swiping. With 5 categories the limit is 4 and all 5 fragments are kept.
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
        // Removes the pager pages and the tabs after the base teardown.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    protected void process() {
        mPresenter = new SelectStoreTransferArticlePresenter(this);
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the search guard so that returning from the search page lets it be opened again.
        isStartPage = false;
        // A non-null category list means the server load already ran. The database reload then
        // refreshes the pages with whatever changed while this screen was in the background.
        if (articleCategorys != null) {
            mPresenter.loadArticleCategoryFromDB();
        }
        // Reads the count from the shared cache, which other screens may have changed while this
        // one was paused.
        setArticleListCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                mPresenter.clickComplete();
                break;
            case R.id.ll_search:
                // Lets only the first tap through until the next onResume, so fast repeated taps
                // don't open the search page more than once.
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
        // Keeps the list so setEmpty and onResume can check it.
        articleCategorys = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        tabs_article_type.setupWithViewPager(viewpager_article);
        setEmpty();
    }

    @Override
    public int getApproveType() {
        // Falls back to 24 when "approveType" is absent, which is always the case when the page is
        // opened through startPage.
        return getIntent().getIntExtra("approveType", 24);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
    }

    private void refrushData() {
        mPresenter.loadArticleCategoryFromDB();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the local database, not from the server.
                SelectStoreTransferArticleActivity.this.refrushData();
            }
        });
    }

    /**
     * 设置数据空布局
     */
    private void setEmpty() {
        // Shows the empty message when the list holds at most one category. For example, a single
        // category shows empty, while two or more hide both the empty and the error views.
        if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size() <= 1) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * If the empty layout has not been built yet, the error text is shown as a toast instead.
     */
    private void setError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only on RESULT_OK, and only once the pager has an adapter, meaning the
        // categories have already been loaded.
        if (resultCode == RESULT_OK) {
            if (viewpager_article.getAdapter() != null) {
                mPresenter.loadArticleCategoryFromDB();
            }
        }
    }

    /**
     * 跳转开关
     */
    private boolean isStartPage = false;

    /**
     * Refreshes the count label whenever an EventSelectArticleCountChange is delivered.
     */
    public void onEventMainThread(EventSelectArticleCountChange event) {
        setArticleListCount();
    }

    private void setArticleListCount() {
        int articleCount = SelectStoreTransferArticleCacheManager.getInstance().getSelectCount();
        // Appends "" so the number is shown as text. Passing the int alone would pick the setText
        // overload that treats it as a string resource id.
        tv_article_total_count.setText(articleCount + "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandler = false;
        // Handles only the back key's ACTION_DOWN and returns true so the base class does not also
        // process it. All other keys and actions go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPresenter.isModifyed()) {
                back();
            } else {
                onBackPressed();
            }
            return true;
        } else {
            isHandler = super.dispatchKeyEvent(event);
        }
        return isHandler;
    }


    /**
     * 退出确认对话框
     */
    private void back() {
        // Builds the dialog on first use and reuses it on later back presses.
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("\u53d6\u6d88", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("\u786e\u5b9a", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    // Dismisses the dialog before leaving, so it is not left attached to a
                    // finishing window.
                    SelectStoreTransferArticleActivity.this.onBackPressed();
                }
            });
        }
        exitDialog.show();
    }
}
