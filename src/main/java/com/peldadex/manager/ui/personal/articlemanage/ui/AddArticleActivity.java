/*
 * Screen for entering one or more new articles in an AddArticleListView inside a ScrollView and
 * committing them through AddArticlePresenter once every row passes checkInput. Choosing a
 * category or a unit opens a picker activity for result with request code 0 or 1, and the picker's
 * own parseResult turns the returned Intent into the value set on the row. Both the hardware back
 * key and the toolbar back button go through onBack, which asks before discarding edits. Category
 * renames made in the picker come back through EventBus. The shop id and the price flag are read
 * from the launching intent.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.external.eventbus.articlemanager.EventModifyCategoryName;
import com.peldadex.manager.ui.personal.articlemanage.iview.IAddArticleView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.AddArticlePresenter;
import com.peldadex.manager.ui.personal.articlemanage.view.AddArticleListView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加单品界面
 *
 */
public class AddArticleActivity extends BasePagerActivity implements IAddArticleView, AddArticleListView.onClickSelectCategoryListener,
        AddArticleListView.OnClickSelectUnitListener {
    public static final String EXTRA_KEY_ARTICLE_CATEGORY = "category";
    /**
     * Used only in the height estimate: five label rows plus five 1-pixel dividers.
     */
    private static final int lineCount = 5;
    private static final int itemCount = 5;
    private AddArticleListView layout_add_article;
    private Button btn_add_article_complete;
    private AddArticlePresenter mPresenter;
    private ScrollView sc_item_list;
    private TipsDialog exitDialog;

    /**
     * Set when the category picker is launched and cleared in onResume, so repeated taps before
     * the picker appears start it only once.
     */
    private boolean isStartPage = false; // 防止多次启动
    /**
     * Holds the level of the last category tap until the picker's result arrives, then goes to
     * onSelectCategory with that result.
     */
    private int categoryLevel = 1;
    private boolean hasPermission = true;

    private static final int CATEGORY_REQUEST_CODE = 0;
    private static final int UNIT_REQUEST_CODE = 1;

    /**
     * @param hasPriceTag     是否显示价格
     * @param articleCategory 所属分类，可为null
     */
    public static void startActivity(Activity activity, ArticleCategory articleCategory, String shopId, boolean hasPriceTag,
                                     int reqeustCode) {
        Bundle bundle = new Bundle();
        // A null category is stored as an empty string, not left out, so this key is always
        // present.
        bundle.putString(EXTRA_KEY_ARTICLE_CATEGORY, articleCategory == null ? "" : articleCategory.toJsonString());
        bundle.putString("shop_id", shopId);
        bundle.putBoolean("tag", hasPriceTag);
        AppUtils.startActivityForResult(activity, AddArticleActivity.class, bundle, reqeustCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_add_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_add_article = mFinder.find(R.id.layout_add_article);
        layout_add_article.setHasPrice(hasPrice());
        btn_add_article_complete = mFinder.find(R.id.btn_add_article_complete);
        sc_item_list = mFinder.find(R.id.sc_item_list);
        ViewTreeObserver vto = sc_item_list.getViewTreeObserver();
        // The listener stays attached, so the measured flag limits the work to the first pre-draw,
        // when the ScrollView has a real measured height. For example, a 1200 px scroll area and a
        // 297 px item leave 1200 - 297 = 903 px of empty space. A negative result, when the item
        // is taller than the area, becomes 0.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            boolean measured = false;

            @Override
            public boolean onPreDraw() {
                if (!measured) {
                    int height = sc_item_list.getMeasuredHeight();
                    int listItemHeight = getAddArticleListItemHeight();
                    int itemHeight = (height - listItemHeight);
                    layout_add_article.setEmptyViewHeight(itemHeight < 0 ? 0 : itemHeight);
                    // height - itemHeight here equals listItemHeight, so this logs the estimated
                    // item height.
                    DebugLog.d("height:" + (height - itemHeight));
                    measured = true;
                }
                return true;
            }
        });
    }

    /**
     * 获得一个添加单品列表item的高度，仅用于计算滚动区域的空白高度
     */
    private int getAddArticleListItemHeight() {
        // Example: a 48 px title, 40 px labels times 5 = 200, a 44 px button and 5 divider pixels
        // give 297 px.
        int titleHeight = (int) ResourceUtils.getDimension(R.dimen.article_manage_add_article_list_item_title_height);
        int itemTotalHeight = (int) (ResourceUtils.getDimension(R.dimen.article_manage_add_article_list_item_lable_height) * lineCount);
        int buttonHeight = (int) ResourceUtils.getDimension(R.dimen.article_manage_add_article_list_item_button_height);
        // One pixel of divider for each of the lineCount rows.
        int lineHeight = lineCount * 1; // 每一项的分割线高度
        return titleHeight + itemTotalHeight + buttonHeight + lineHeight;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_add_article.setOnClickSelectCategoryListener(this);
        layout_add_article.setOnClickSelectUnitListener(this);
        btn_add_article_complete.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.add_article_title, -1, null);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new AddArticlePresenter(this);
        // Starts the list with one blank article row; addEmptyView only logs the current measured
        // heights, and the empty-space height is set by the pre-draw listener.
        layout_add_article.addArticle();
        addEmptyView();
    }

    @Override
    public void onExistArticle(List<AddArticle> articleInfos) {
        layout_add_article.setExistArticleList(articleInfos);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the ACTION_DOWN sends the back key through onBack instead of the default back
        // handling, so unsaved edits are never dropped without the confirmation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onBack() {
        if (layout_add_article.hasEdit()) {
            // Built on first use and reused afterwards; confirming sets RESULT_CANCELED and then
            // leaves.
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
                        setResult(RESULT_CANCELED);
                        onBackPressed();
                    }
                });
            }
            exitDialog.show();
        } else {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers, unknown request codes and results that parse to null leave the rows
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CATEGORY_REQUEST_CODE:
                    AddEditArticleCategoryInfo resultCategory = SelectEditArticleCategoryActivity.parseResult(data);
                    if (resultCategory != null) {
                        layout_add_article.onSelectCategory(resultCategory, categoryLevel);
                    }

                    break;
                case UNIT_REQUEST_CODE:
                    ArticleUnit unit = SelectArticleUnitActivity.parseResult(data);
                    if (unit != null) {
                        layout_add_article.onSelectUnit(unit);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }


    @Override
    public void onClickSelectCategory(ArticleCategory clickCategory, ArticleCategory parentCategory, int level) {
        if (!isStartPage) {
            isStartPage = true;
            // Stored now because the level is not carried back in the picker's result.
            categoryLevel = level;
            List<String> selectedCategoryIds = new ArrayList<String>();
            if (clickCategory != null) {
                selectedCategoryIds.add(clickCategory.getId());
            }

            SelectEditArticleCategoryActivity.startActivity(this, getShopId(), clickCategory, parentCategory, level, CATEGORY_REQUEST_CODE);
        }
    }


    @Override
    public void onClickAddItem() {
        AppUtils.hideSoftKeyboard(this);
        // Runs 300 ms later on the main looper, after the keyboard hide request, and then scrolls
        // to the bottom where the new row is added.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                sc_item_list.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // checkInput(true) must pass before the rows are read and committed; if it fails, nothing
        // is sent.
        if (layout_add_article.checkInput(true)) {
            List<AddArticle> articleList = layout_add_article.getArticleList();
            mPresenter.commit(articleList);
        }
    }

    @Override
    public String getShopId() {
        // Set by startActivity under "shop_id"; it is also passed to both pickers.
        return getIntent().getStringExtra("shop_id");
    }

    private void addEmptyView() {
        int height = sc_item_list.getMeasuredHeight();
        int itemHeigh = layout_add_article.getItemView().getMeasuredHeight();
        DebugLog.d("height:" + height + ";itemHeigh:" + itemHeigh);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * 是否显示价格,true 显示;false不显示
     */
    private boolean hasPrice() {
        // Defaults to true, showing prices, when the "tag" extra is absent.
        return getIntent().getBooleanExtra("tag", true);
    }

    @Override
    public void onClickSelectUnit(ArticleUnit unit) {
        SelectArticleUnitActivity.startActivity(this, unit, getShopId(), UNIT_REQUEST_CODE);

    }

    /**
     * greenrobot EventBus delivers this on the main thread; the event comes from a successful
     * rename in the category picker and updates every row that uses that category id.
     */
    public void onEventMainThread(EventModifyCategoryName event) {
        layout_add_article.onCategoryModifyName(event.getCategoryId(), event.getModifyName());
    }
}
