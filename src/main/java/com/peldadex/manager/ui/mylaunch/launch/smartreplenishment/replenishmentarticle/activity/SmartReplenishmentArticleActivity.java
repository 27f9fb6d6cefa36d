/*
 * Drives the article-selection step of a smart replenishment. It loads the shop's article
 * categories and shows one tab and fragment per category. The search, add and next-step actions
 * are handed to the presenter. startPage passes the shop id and name as intent extras. process
 * creates the presenter and starts the load, and then onLoadArticleInfoComplete or onLoadError
 * decides whether the content and the right toolbar action are visible. onLoadFinish sets the
 * empty state. Leaving always goes through a confirm dialog. onDestroy clears the
 * SmartReplenishmentParamsCache and SmartReplenishmentArticleManager singletons, which other pages
 * of the flow reach through getInstance.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentParamsCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.fragment.SmartReplenishArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishmentArticleView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter.SmartReplenishmentArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

/**
 * 智能补货(选择物料)
 */
public class SmartReplenishmentArticleActivity extends BasePagerActivity implements
        ISmartReplenishmentArticleView {
    private SmartReplenishmentArticlePresenter mPresenter;
    private List<ArticleCategory> articleCategorys;
    private Button btn_next_step;
    private LinearLayout ll_search;
    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private LinearLayout layout_content;
    private TipsDialog exitDialog;
    private EmptyLayout mEmptyLayout;
    /**
     * Set once a search-page start is accepted. It blocks further search and next-step taps until
     * the activity resumes again.
     */
    private boolean isStartPage = false;

    /**
     * shop must be non-null, because its id and name are read at once. They are the only extras
     * this page reads back.
     */
    public static void startPage(Activity activity, Shop shop) {
        Intent intent = new Intent(activity, SmartReplenishmentArticleActivity.class);
        intent.putExtra("shop_id", shop.getId());
        intent.putExtra("shop_name", shop.getName());
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_smart_replenishment_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The shop name is the title, and the right-side action forwards to the presenter's
        // clickAddArticle.
        setDefaultToolBar(getShopName(), ResourceUtils.getString(
                R.string.smart_replenishment_article_title_right), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.clickAddArticle();
            }
        });
        // The toolbar's left button uses the same confirm dialog as the hardware back key.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // Hidden until the categories load, so the add action is not offered before then.
        toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViews() {
        tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
        viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        btn_next_step = (Button) mFinder.find(R.id.btn_next_step);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        buildEmptyLayout();
    }

    /**
     * Adds one fragment per category, created from the category id and titled with the category
     * name, in list order.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleCategory> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
            ArticleCategory articleCategory = allTypes.get(i);
            adapter.addFragment(SmartReplenishArticleFragment.newInstance(articleCategory.getId()),
                    articleCategory.getName());
        }
        // A limit of size minus one keeps every page alive. For example, 5 categories give a limit
        // of 4, so no fragment is rebuilt when tabs change. With one category the limit is 0,
        // which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickSearch reports whether a page was started, and only then is the flag set. A
                // second tap before this page is covered is therefore ignored.
                if (!isStartPage) {
                    boolean bool = mPresenter.clickSearch();
                    if (bool) {
                        isStartPage = true;
                    }
                }
            }
        });
        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next step is ignored while a search page is being opened.
                if (!isStartPage) {
                    mPresenter.clickComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the views and tabs are cleared, both singletons are emptied, so the next run of
        // this flow starts with no leftover parameters or articles.
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
        SmartReplenishmentParamsCache.getInstance().clear();
        SmartReplenishmentArticleManager.getInstance().clear();
    }

    @Override
    protected void process() {
        mPresenter = new SmartReplenishmentArticlePresenter(this);
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter, which must sort them by request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the search page re-enables the search and next-step taps.
        isStartPage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Event-bus handler that closes this page when another page posts EventCloseSelectArticlePage.
     */
    public void onEventMainThread(EventCloseSelectArticlePage page) {
        finish();
    }

    @Override
    public void onLoadArticleInfoComplete(List<ArticleCategory> articleTypes) {
        // The list is kept so setEmpty can tell "not loaded" (null) from "loaded but empty".
        this.articleCategorys = articleTypes;
        setupViewPager(viewpager_article, articleTypes);
        // Tabs are bound after the adapter is set, since setupWithViewPager builds its tabs from
        // the pager's current adapter.
        tabs_article_type.setupWithViewPager(viewpager_article);
        layout_content.setVisibility(View.VISIBLE);
        toolbar.getRightContainertView().setVisibility(View.VISIBLE);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public void onLoadFinish() {
        setEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // Shows the error over the content and hides the content and the right action. The error
        // button reloads through refrushData.
        mEmptyLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
        toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void refrushData() {
        mPresenter.loadArticleInfoFromServer();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(SmartReplenishmentArticleActivity.this, layout_content);
        mEmptyLayout
                .setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });

    }

    private void setEmpty() {
        // The empty message shows only when a loaded list has no categories. A null list or one
        // with categories hides both the empty and error views.
        if (articleCategorys != null && mEmptyLayout != null && articleCategorys.size() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * The dialog is built once and reused. Cancel only dismisses it, and confirm dismisses it and
     * then calls onBackPressed to really leave.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of back is handled and consumed, so back opens the dialog instead of
        // closing the page. Every other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
