/*
 * Abstract screen where the user picks articles, sorted into category tabs, into the shared
 * ArticleCart singleton before a completion step. In process(), the presenter supplied by the
 * subclass loads categories from the server. On success, onLoadArticleInfoComplete builds one
 * SynchronizationSelectArticleFragment per category in a ViewPager linked to the tabs. On failure,
 * onLoadError shows an EmptyLayout whose retry button reloads. The toolbar back button and the
 * hardware back key follow one rule: close the cart bottom sheet if it is open, otherwise leave at
 * once when the cart is empty or ask first, clearing the cart on confirm. Subclasses supply the
 * titles, the button text, whether the right title and cart sheet are used, and the presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.ArticleCartBottomSheetFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment.SynchronizationSelectArticleFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleBaseView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSelectArticleBasePresenter;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

public abstract class SynchronizationSelectArticleBaseActivity extends BasePagerActivity implements ISynchronizationSelectArticleBaseView {

    private TabLayout tabs_article_type;
    private ViewPager viewpager_article;
    private LinearLayout ll_content;
    private Button btn_next_step;
    private LinearLayout ll_search;

    private LinearLayout ll_article_cart;
    private ImageView iv_article_cart;
    private TextView tv_cart_total_count;

    private EmptyLayout mEmptyLayout;

    /**
     * Null until the first successful load; onResume treats a non-null value as the sign that
     * pages exist and a category reload is worthwhile.
     */
    private List<SynchronizationArticleCategoryEntity> articleCategorys;
    private TipsDialog exitDialog;

    private BottomSheetLayout bottomSheetLayout;

    private SynchronizationSelectArticleBasePresenter mPresenter;

    /**
     * Set when a search click reports that it started another page, and reset in onResume. Until
     * then, further search and complete clicks are ignored, so repeated taps before the page
     * returns do nothing.
     */
    private boolean isStartPage = false;

    @Override
    public int setContentView() {
        return R.layout.activity_synchronization_select_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }


    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The right button is only wired when the subclass enables it and gives non-empty text;
        // otherwise the toolbar gets no right action at all.
        if (showTitleRight() && !TextUtils.isEmpty(getTitleRightString())) {
            setDefaultToolBar(getTitleString(), getTitleRightString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing focus first lets any field being edited lose focus before the sheet
                    // closes or the presenter acts.
                    if (getCurrentFocus() != null) getCurrentFocus().clearFocus();
                    if (bottomSheetLayout.isSheetShowing()) {
                        bottomSheetLayout.dismissSheet();
                    } else {
                        mPresenter.clickTitleRight();
                    }
                }
            });
            // Kept hidden until categories load; onLoadArticleInfoComplete shows it and
            // onLoadError hides it again.
            toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
        } else {
            setDefaultToolBar(getTitleString(), null, null);
        }
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                } else {
                    // An empty cart has nothing to lose, so the page closes directly; otherwise
                    // back() asks for confirmation and clears the cart if the user agrees.
                    int size = ArticleCart.getInstance().getSize();
                    if (size == 0) {
                        onPageBack();
                    } else {
                        back();
                    }

                }
            }
        });
    }

    @Override
    protected void initViews() {
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        viewpager_article = mFinder.find(R.id.viewpager_article);
        ll_content = mFinder.find(R.id.ll_content);
        btn_next_step = mFinder.find(R.id.btn_next_step);
        ll_search = mFinder.find(R.id.ll_search);

        ll_article_cart = mFinder.find(R.id.ll_article_cart);
        iv_article_cart = mFinder.find(R.id.iv_article_cart);
        tv_cart_total_count = mFinder.find(R.id.tv_cart_total_count);

        // Must be found before any click handler runs, since every back, complete and cart handler
        // checks this sheet first.
        bottomSheetLayout = (BottomSheetLayout) mFinder.find(R.id.bottomsheet);

        buildEmptyLayout();
    }

    /**
     * Each fragment gets its category id, plus the approve type and shop id read from the
     * launching Intent; the category names become the page titles that setupWithViewPager later
     * shows as tabs.
     */
    private void setupViewPager(ViewPager viewPager, List<SynchronizationArticleCategoryEntity> allTypes) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < allTypes.size(); i++) {
            SynchronizationArticleCategoryEntity articleCategory = allTypes.get(i);
            adapter.addFragment(SynchronizationSelectArticleFragment.newInstance(articleCategory.getId(), getApproveType(), getShopId()), articleCategory.getName());
        }
        // A limit of size - 1 keeps every category page alive, so pages are not recreated when
        // swiping. With one category this is 0, and with none it is -1; ViewPager raises values
        // below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(allTypes.size() - 1);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartPage) {
                    boolean search = mPresenter.onClickSearch();
                    if (search) {
                        isStartPage = true;
                    }
                }
            }
        });

        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                } else {
                    if (!isStartPage) {
                        mPresenter.clickComplete();
                    }
                }
            }
        });

        // The cart area only gets a click handler when the subclass enables the sheet; otherwise
        // tapping it does nothing.
        if (showBottomsheet()) {
            ll_article_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCurrentFocus() != null) getCurrentFocus().clearFocus();
                    if (bottomSheetLayout.isSheetShowing()) {
                        bottomSheetLayout.dismissSheet();
                    } else {
                        int size = ArticleCart.getInstance().getSize();
                        // The sheet only opens when the cart holds at least one item.
                        if (size > 0) {
                            ArticleCartBottomSheetFragment.newInstance(getApproveType(), getShopId()).show(getSupportFragmentManager(), R.id.bottomsheet);
                        }
                    }
                }
            });
        }


    }

    @Override
    protected void process() {
        // The presenter must be set here before any click or lifecycle callback that uses
        // mPresenter runs.
        mPresenter = getPresenter();
        mPresenter.loadArticleInfoFromServer();
        btn_next_step.setText(getCompleteButtonString() + "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request returning RESULT_OK triggers a category reload, but only once the pager
        // adapter exists, i.e. after categories have loaded.
        if (resultCode == RESULT_OK) {
            if (viewpager_article.getAdapter() != null) {
                mPresenter.loadArticleCategory();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this page re-enables the search and complete buttons blocked by
        // isStartPage.
        isStartPage = false;
        if (articleCategorys != null) {
            mPresenter.loadArticleCategory();
        }
        setSelectCount();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewpager_article.removeAllViews();
        tabs_article_type.removeAllTabs();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * A successful reload, for example via the retry button, builds a fresh adapter and re-links
     * the tabs each time.
     */
    @Override
    public void onLoadArticleInfoComplete(List<SynchronizationArticleCategoryEntity> articleCategoryEntityList) {
        mEmptyLayout.hideError();
        ll_content.setVisibility(View.VISIBLE);
        articleCategorys = articleCategoryEntityList;
        setupViewPager(viewpager_article, articleCategoryEntityList);
        tabs_article_type.setupWithViewPager(viewpager_article);
        if (showTitleRight()) {
            toolbar.getRightContainertView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getApproveType() {
        // Falls back to 10 when the Intent has no "approve_type" extra.
        return getIntent().getIntExtra("approve_type", 10);
    }

    @Override
    public String getShopId() {
        // Null when the Intent carries no "shop_id" extra.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mEmptyLayout.showError(error);
        ll_content.setVisibility(View.INVISIBLE);
        toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
    }

    protected abstract String getTitleString();

    protected abstract String getTitleRightString();

    protected abstract boolean showTitleRight();

    protected abstract String getCompleteButtonString();


    protected abstract boolean showBottomsheet();

    protected abstract SynchronizationSelectArticleBasePresenter getPresenter();

    /**
     * Depends on ll_content already being found, which is why initViews calls it last; the retry
     * button repeats the full server load.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_content);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    private void setSelectCount() {
        // The count is always shown, but the blue icon appears only when the sheet is enabled and
        // the cart is non-empty; otherwise the plain icon is used.
        tv_cart_total_count.setText(ArticleCart.getInstance().getSize() + "");
        if (showBottomsheet() && ArticleCart.getInstance().getSize() != 0) {
            iv_article_cart.setImageResource(R.mipmap.icon_article_cart_blue);
        } else {
            iv_article_cart.setImageResource(R.mipmap.icon_article_cart);
        }

    }

    private void refrushData() {
        mPresenter.loadArticleInfoFromServer();
    }

    /**
     * The dialog is built once and reused. Cancel only dismisses it. Confirm clears the singleton
     * cart before leaving, so the selection is not carried to the next screen that uses the cart.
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
                    ArticleCart.getInstance().clearCart();
                    exitDialog.dismiss();
                    onPageBack();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the back key's down event is handled here and marked consumed; every other key
        // event, including the back key's up event, goes to normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            } else {
                int size = ArticleCart.getInstance().getSize();
                if (size == 0) {
                    onPageBack();
                } else {
                    back();
                }
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Public so that the exit paths and other callers share one way to leave the page, through the
     * normal back handling.
     */
    public void onPageBack() {
        onBackPressed();
    }


    /**
     * Handles EventConfirmSelectArticle by refreshing the cart count and icon after a selection is
     * confirmed.
     */
    public void onEventMainThread(EventConfirmSelectArticle event) {
        setSelectCount();
    }
}
