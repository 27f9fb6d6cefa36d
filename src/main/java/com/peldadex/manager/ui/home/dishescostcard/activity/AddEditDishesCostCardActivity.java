/*
 * Creates or edits a dish's cost card: it shows the dish name and price, the list of linked
 * articles and an auto-deduct-stock toggle, and it passes loading, saving and deleting to
 * AddEditDishesCostCardPresenter. launchActivity stores the dish as JSON, along with a type and a
 * shop ID, in the intent. The view-interface methods expose the type, the shop ID, the article
 * list and the toggle state. Articles picked in SearchDishesArticleActivity come back as JSON in
 * onActivityResult and are appended if their ID is not already listed. The toggle and the list are
 * kept consistent with each other: auto-deduct can only be switched on with exactly one article,
 * nothing can be added while it is on, and it is cleared when the list becomes empty.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.dishescostcard.CostCardArticleInfoDialog;
import com.peldadex.manager.ui.home.dishescostcard.adapter.CostCardDishesArticleAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.IAddEditDishesCostCardView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.AddEditDishesCostCardPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.List;

public class AddEditDishesCostCardActivity extends HomePermissionCloseableBasePageActivity implements IAddEditDishesCostCardView, CostCardDishesArticleAdapter.EventListener {

    /**
     * Passed to SearchDishesArticleActivity and matched in onActivityResult to recognise the
     * returned article.
     */
    public static final int REQUEST_CODE_SEARCH_ARTICLE = 1;

    private AddEditDishesCostCardPresenter mPresenter;

    /**
     * Starts from the loaded dish in renderData, is changed only by the toggle rules and by
     * emptying the list, and is reported through isAutoDeductStock.
     */
    private boolean             autoDeductStock;

    private TextView            tv_dishes_name;      //菜品名称
    private TextView            tv_dishes_price;     //菜品售价
    private LinearLayout        ll_auto_deduct_stock;//自动扣减库存
    private ImageView           iv_auto_deduct_stock;//自动扣减库存
    private TextView            tv_auto_deduct_stock;//自动扣减库存
    private LinearLayout        ll_search;           //搜索
    private AppCompatEditText   et_search;           //搜索
    private TextView            tv_delete;           //删除
    private LinearLayout        ll_header;           //列表头

    protected EmptyLayout       mEmptyLayout;
    private SwipyRefreshLayout  srl;
    private RecyclerView        rv;
    private CostCardDishesArticleAdapter mAdapter;

    /**
     * Null until renderData receives a dish. Save and the toggle do nothing while it is null.
     */
    private CostCardDishes dishes;
    /**
     * Created on the first info click and reused for each later one.
     */
    private CostCardArticleInfoDialog articleInfoDialog;

    /**
     * The dish is serialised with fastjson so it can travel as a String extra. The type decides
     * the mode: renderData shows the delete button only for type 2.
     */
    public static void launchActivity(Activity context, CostCardDishes dishes, String shopId, int type) {
        Intent intent = new Intent(context, AddEditDishesCostCardActivity.class);
        intent.putExtra("cost_card_dishes", JSONObject.toJSONString(dishes));
        intent.putExtra("type", type);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(context, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_add_edit_dishes_cost_card;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar's right-side text is set with this activity as the listener. Its click
        // arrives in onClick as R.id.rl_right and triggers save.
        setDefaultToolBar(R.string.setting_dishes_cost_card_title, R.string.save, this);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_dishes_name = mFinder.find(R.id.tv_dishes_name);
        tv_dishes_price = mFinder.find(R.id.tv_dishes_price);
        ll_auto_deduct_stock = mFinder.find(R.id.ll_auto_deduct_stock);
        iv_auto_deduct_stock = mFinder.find(R.id.iv_auto_deduct_stock);
        tv_auto_deduct_stock = mFinder.find(R.id.tv_auto_deduct_stock);
        ll_search = mFinder.find(R.id.ll_search);
        et_search = mFinder.find(R.id.et_search);
        tv_delete = mFinder.find(R.id.tv_delete);
        ll_header = mFinder.find(R.id.ll_header);
        srl = mFinder.find(R.id.srl);
        rv = mFinder.find(R.id.rv);

        // Pull-to-refresh is disabled because the list is edited locally rather than reloaded.
        srl.setEnabled(false);
        ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
        mAdapter = new CostCardDishesArticleAdapter(this);
        rv.setAdapter(mAdapter);

        et_search.setHint(R.string.search_article_edit_hint);

        // Built after srl is found because the empty layout is attached to srl.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.cost_card_articles_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button requests the dish detail again. mPresenter exists by then
                // because process creates it.
                mPresenter.getCostCardDishesDetail();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ll_search.setOnClickListener(this);
        et_search.setOnClickListener(this);
        ll_auto_deduct_stock.setOnClickListener(this);
        // Adapter child clicks (delete, info and the add-article row) are routed to
        // onItemChildViewClicked.
        mAdapter.setEventListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new AddEditDishesCostCardPresenter(this);
        mPresenter.getCostCardDishesDetail();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderData(CostCardDishes dishes) {
        this.dishes = dishes;

        // A null dish leaves all views and the adapter untouched.
        if (this.dishes != null) {
            tv_dishes_name.setText(this.dishes.getName());

            // The price and the norms name are combined through the content_with_back_slash format
            // string.
            tv_dishes_price.setText(StringUtils.formatString(R.string.content_with_back_slash, this.dishes.getUnitPrice(), this.dishes.getNormsName()));

            autoDeductStock = this.dishes.isAutoDeductStock();
            setAutoDeductStockView();

            // Only type 2 shows the delete button. Type 1, which is also the default when no type
            // was passed, and any other value hide it.
            if (getType() == 2) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            // The adapter's contents are replaced by the dish's own article list.
            mAdapter.setDatas(dishes.getArticleList());

            showEmpty();
        }
    }

    private void setAutoDeductStockView() {
        // The label text stays the same in both states. Only the check icon tells on from off.
        int imgResId = autoDeductStock ? R.mipmap.ic_check_select : R.mipmap.ic_check_normal;
        tv_auto_deduct_stock.setText(R.string.start_auto_deduct_stock);
        iv_auto_deduct_stock.setImageResource(imgResId);
    }

    @Override
    public int getType() {
        // Falls back to 1 when the intent carries no type.
        return getIntent().getIntExtra("type", 1);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public List<CostCardDishesArticle> getArticles() {
        // Returns null if called before initViews has created the adapter.
        return mAdapter == null ? null : mAdapter.getDatas();
    }

    @Override
    public boolean isAutoDeductStock() {
        return autoDeductStock;
    }

    /**
     * 展示错误界面
     *
     * @param error {@link NetWorkError}
     */
    public void showError(NetWorkError error) {
        // The empty view is hidden first so it cannot overlap the error view. The null check
        // covers an error that arrives before buildEmptyLayout has run.
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    /**
     * 隐藏错误界面
     */
    private void showEmpty() {
        mEmptyLayout.hideError();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the IDs below are matched.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_delete://删除
                mPresenter.clickDeleteDishesCostCard();
                break;

            case R.id.rl_right://右侧文字
                if (dishes != null) {
                    mPresenter.clickSave();
                }
                break;

            case R.id.ll_auto_deduct_stock:
                onClickAutoDeductStock();
                break;

            case R.id.ll_search:
            case R.id.et_search:
                // Tapping either the search row or the field opens the article search. Its result
                // returns under REQUEST_CODE_SEARCH_ARTICLE.
                SearchDishesArticleActivity.launchActivity(this, getShopId(), REQUEST_CODE_SEARCH_ARTICLE);
                break;
        }
    }

    private void onClickAutoDeductStock() {
        // Toggle rules: with an empty list, the user is asked to add an article first. Turning the
        // toggle off is always allowed. Turning it on works only with exactly one article. For
        // example, with two articles a tap leaves the flag false and shows no message.
        if (dishes != null) {
            if (mAdapter.isEmpty()) {
                toast("请先添加物料");
            } else if (autoDeductStock) {
                autoDeductStock = !autoDeductStock;
                setAutoDeductStockView();
            } else {
                // 只有一种物料时才能开启自动扣减库存
                if (mAdapter.getRealItemCount() == 1) {
                    autoDeductStock = !autoDeductStock;
                    setAutoDeductStockView();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is read, and the article is expected as a JSON string in the
        // "article" extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH_ARTICLE://搜索物料的回调

                    String json = data.getStringExtra("article");

                    // An empty or missing JSON string is ignored and no article is added.
                    if (!TextUtils.isEmpty(json)) {
                        CostCardDishesArticle article = JSONObject.parseObject(json, CostCardDishesArticle.class);

                        addArticle(article);
                    }

                    break;
            }
        }
    }

    @Override
    public void onItemViewClicked(int position) {

    }

    @Override
    public void onItemChildViewClicked(View childView, int position) {
        switch (childView.getId()) {
            case R.id.iv_delete:
                showDeleteDialog(position);
                break;

            case R.id.iv_info:
                showArticleInfoDialog(position);
                break;

            case R.id.layout_add_article: //新增物料
                SearchDishesArticleActivity.launchActivity(this, getShopId(), REQUEST_CODE_SEARCH_ARTICLE);
                break;
        }
    }

    private void showArticleInfoDialog(int position) {
        CostCardDishesArticle item = mAdapter.getItem(position);

        if (articleInfoDialog == null) {
            articleInfoDialog = new CostCardArticleInfoDialog(this);
        }

        // Each time the dialog is shown it is refilled with the tapped row's article.
        articleInfoDialog.setInfo(item).show();
    }

    private void showDeleteDialog(int pos) {
        CostCardDishesArticle item = mAdapter.getItem(pos);

        TipsDialog tipsDialog = new TipsDialog(this);
        // The message names both the dish, or an empty string if no dish is loaded, and the
        // article.
        String msg = StringUtils.formatString(R.string.dishes_article_delete_msg, dishes == null ? "" : dishes.getName(), item.getName());
        tipsDialog.setTitle(R.string.delete_operate)
                .setMessage(msg)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        // The removal runs only when the user confirms. It uses the position
                        // captured when the dialog was opened.
                        onDelete(pos);
                    }
                })
                .show();
    }

    private void onDelete(int pos) {
        mAdapter.removeItem(pos);
        showEmpty();

        // Removing the last article also clears auto-deduct, because the toggle cannot be on with
        // an empty list.
        if (mAdapter.isEmpty()) {
            autoDeductStock = false;
            setAutoDeductStockView();
        }
    }

    private void addArticle(CostCardDishesArticle article) {
        if (article != null) {
            // While auto-deduct is on, every add is refused, which keeps the list at a single
            // article.
            if (autoDeductStock) {
                toastLong("该菜品已经设置自动扣库，只能关联一种物料信息，如需添加更多物料，请先取消自动扣库");
            } else {
                // Duplicates are detected by article ID, not by name.
                CostCardDishesArticle tarArticle = findArticle(article);

                if (tarArticle != null) {
                    toast(article.getName() + "已经存在");
                } else {
                    mAdapter.addLastItem(article);

                    showEmpty();
                }
            }
        }
    }

    /**
     * Scans the adapter list in order and returns the first stored item whose ID matches, compared
     * with StringUtils.isSameString. It returns null for an empty list or when nothing matches.
     * For example, with stored IDs A and B, adding B returns the stored B, and addArticle then
     * shows the "already exists" toast.
     */
    public CostCardDishesArticle findArticle(CostCardDishesArticle article) {
        List<CostCardDishesArticle> datas = mAdapter.getDatas();

        if (!CommonUtils.isEmpty(datas)) {
            for (CostCardDishesArticle item : datas) {
                if (StringUtils.isSameString(item.getId(), article.getId())) {
                    return item;
                }
            }
        }

        return null;
    }
}
