/*
 * Shows the articles of one common template as tabs, one per article type, and lets the user fill
 * a shared ArticleCart before going to search or to the next step.
 * CommonArticleListDetailPresenter loads the types and calls onLoadArticleInfoComplete, which
 * builds a ViewPager with one CommonArticleListDetailFragment per type and links the tabs to it.
 * The cart count badge is refreshed on resume and whenever a select-confirm or select-cancel event
 * arrives. Leaving the page with items in the cart, by the toolbar or the back key, asks for
 * confirmation and then empties both the cart and ArticleInputCache. Button text, the search page
 * and statistics all follow the approval type taken from the launching intent.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.activity;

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
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.HomeFragmentAdapter;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.commonarticlelist.fragment.CommonArticleListDetailFragment;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleDetailView;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListDetailPresenter;
import com.peldadex.manager.ui.home.launch.event.EventCancelSelectArticle;
import com.peldadex.manager.ui.home.launch.event.EventCloseSelectArticlePage;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.TipsDialog;

import java.util.List;

public class CommonArticleListDetailActivity extends BasePagerActivity implements ICommonArticleDetailView {
    private EmptyLayout mEmptyLayout;
    private CommonArticleListDetailPresenter mPresenter;


    private LinearLayout layout_content;

    private TabLayout tabs_article_type;

    private ViewPager viewpager_article;
    /**
     * Last type list received from the presenter; setEmpty reads it to decide whether to show the
     * empty overlay.
     */
    private List<ArticleType> articleTypes;
    private Button btn_next_step;
    private LinearLayout ll_search;
    /**
     * Blocks a second search or next-step launch while one is already starting; onResume resets it
     * when the user comes back.
     */
    private boolean isStartPage = false;
    /**
     * Built on first use in back() and reused for later back presses.
     */
    private TipsDialog exitDialog;
    private TextView tv_cart_total_count;//购物车总量

    @Override
    public int setContentView() {
        return R.layout.activity_common_article_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(getCommonListName(), ResourceUtils.getString(R.string.common_article_detail_title_right), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickEditCommonArticle();
            }
        });
        // The toolbar back arrow follows the same rule as the hardware back key in
        // dispatchKeyEvent: confirm only when the cart is not empty.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = ArticleCart.getInstance().getSize();
                if (size != 0) {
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
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        btn_next_step = (Button) mFinder.find(R.id.btn_next_step);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        tv_cart_total_count = (TextView) mFinder.find(R.id.tv_cart_total_count);
        buildEmptyLayout();
    }


    /**
     * Each tab gets its own fragment built from the type id, approval type and store id, titled
     * with the type name, so the first tab is whatever the presenter puts first.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleType> datas) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < datas.size(); i++) {
            ArticleType articleType = datas.get(i);
            adapter.addFragment(CommonArticleListDetailFragment.newInstance(articleType.getId(), getApproveType(), getStoreId()), articleType.getTypeName());
        }
        // Keeping size - 1 pages off screen holds every tab's fragment alive, so switching tabs
        // does not rebuild a tab's list; with 5 types the limit is 4.
        viewPager.setOffscreenPageLimit(datas.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartPage) {
                    boolean clickSearch = mPresenter.clickSearch();
                    // The flag is set only when the presenter reports that it actually started a
                    // page, so a refused click can be retried straight away.
                    if (clickSearch) {
                        isStartPage = true;
                    }
                }


            }
        });
        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartPage) {
                    boolean clickNextStep = mPresenter.clickNextStep();
                    if (clickNextStep) {
                        isStartPage = true;
                    }
                }
            }
        });
        toolbar.getTitleView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the title asks the presenter to rename the template; the new
                // name comes back through onChangeNameComplete.
                mPresenter.changeCommonListName();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quantities typed on this page are dropped with the page, while the cart itself is left
        // alone here.
        ArticleInputCache.getInstance().clearCache();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();

    }

    @Override
    protected void process() {
        mPresenter = new CommonArticleListDetailPresenter(this);
        // Types are requested here and again in onResume through refrushData, so the pager is
        // built twice when the page first opens.
        mPresenter.loadArticleType();
        // Needs getApproveType, so the launching intent must carry approveType or the default 4
        // applies.
        setConfirmButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
        // Reloading types rebuilds the pager and its fragments each time the page resumes.
        refrushData();
        setSelectCount();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    public void onEventMainThread(EventCloseSelectArticlePage event) {
        finish();
    }


    @Override
    public void onLoadArticleInfoComplete(List<ArticleType> articles) {
        // Receives the full type list from the presenter; an empty list gives a pager with no
        // pages, and setEmpty then shows the empty overlay.
        DebugLog.d("onLoadArticleInfoComplete" + articles);
        this.articleTypes = articles;
        setupViewPager(viewpager_article, articles);
        // Must run after setAdapter in setupViewPager so the tabs take their titles from the
        // adapter.
        tabs_article_type.setupWithViewPager(viewpager_article);
    }

    @Override
    public int getApproveType() {
        return getIntent().getIntExtra("approveType", 4);
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("store_id");
    }

    @Override
    public void onLoadFinish() {
        setEmpty();
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public String getCommonListId() {
        // Id of the template being shown, taken from the launching intent; the presenter reads it
        // through this view interface.
        return getIntent().getStringExtra("commonListId");
    }

    @Override
    public String getCommonListName() {
        // Used for the initial toolbar title; a rename updates only the title view, not the
        // intent, so later calls still return the old name.
        return getIntent().getStringExtra("commonListName");

    }

    @Override
    public void onChangeNameComplete(String name) {
        toolbar.getTitleView().setText(name);

    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void refrushData() {
        mPresenter.loadArticleType();

    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.common_article_detail_list_null_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    private void setEmpty() {
        // The empty overlay appears only when a type list has arrived and has zero entries.
        if (articleTypes == null || mEmptyLayout == null || articleTypes.size() > 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * A fragment confirmed a selection: refresh the badge from the cart size and record a per-type
     * event; unlisted types record nothing.
     */
    public void onEventMainThread(EventConfirmSelectArticle event) {
        setSelectCount();
        switch (getApproveType()) {
            case 4:
                StatisticUtils.onEvent(this, "B002_006");

                break;
            case 5:
                StatisticUtils.onEvent(this, "B004_006");

                break;

            case 6:
                StatisticUtils.onEvent(this, "B003_005");

                break;
            case 7:
                StatisticUtils.onEvent(this, "B005_006");

                break;


            default:
                break;
        }
    }

    /**
     * Mirror of the confirm handler for a removed selection, with its own event per approval type.
     */
    public void onEventMainThread(EventCancelSelectArticle event) {
        setSelectCount();
        switch (getApproveType()) {
            case 4:
                StatisticUtils.onEvent(this, "B002_007");

                break;
            case 5:
                StatisticUtils.onEvent(this, "B004_007");

                break;
            case 6:
                StatisticUtils.onEvent(this, "B003_006");

                break;

            case 7:
                StatisticUtils.onEvent(this, "B005_007");

                break;

            default:
                break;
        }
    }

    private void setSelectCount() {
        // The cart is shared state, so its size already reflects changes made by the fragments and
        // by other pages.
        tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
    }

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
                    // Both the cart and the typed-input cache are cleared before leaving, so the
                    // next visit starts with nothing selected.
                    ArticleCart.getInstance().clearCart();
                    ArticleInputCache.getInstance().clearCache();

                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of the back key is taken over; returning true stops the default
        // back handling for that press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            int size = ArticleCart.getInstance().getSize();
            if (size != 0) {
                back();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void setConfirmButton() {
        switch (getApproveType()) {
            case 4:
                //去领用
                btn_next_step.setText(R.string.select_article_button_text_lingyong);
                break;
            case 5:
                //去采购
                btn_next_step.setText(R.string.select_article_button_text_caigou);
                break;
            case 6:
                //去回库
                btn_next_step.setText(R.string.select_article_button_text_huiku);
                break;


            // Types 5 and 7 share the same button text; an unlisted type keeps the text from the
            // layout.
            case 7:
                //去采购
                btn_next_step.setText(R.string.select_article_button_text_caigou);
                break;
            default:
                break;
        }

    }
}
