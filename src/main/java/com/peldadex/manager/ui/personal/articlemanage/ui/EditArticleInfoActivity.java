/*
 * Shows and edits one article's name, price, unit, specification and three-level category, loading
 * current values through EditArticlePresenter and passing save and delete clicks to it. Unit and
 * category are picked on separate selection screens started for a result; onActivityResult tells
 * them apart by request code and writes the returned choice into selectUnit or the category view.
 * Editing rights and price visibility come from the launch intent, and the editing right can be
 * revoked later by a permission-denied event. initLayoutWithPermission applies both flags to every
 * input, and the save action stays hidden until a load succeeds for a user with permission.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.external.eventbus.articlemanager.EventModifyCategoryName;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.articlemanage.iview.IEditArticleView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.EditArticlePresenter;
import com.peldadex.manager.ui.personal.articlemanage.view.AddEditArticleInfoSelectCategoryView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.math.BigDecimal;

public class EditArticleInfoActivity extends BasePagerActivity implements IEditArticleView, AddEditArticleInfoSelectCategoryView.OnClickCategoryListener {

    /**
     * Distinct request codes keep the two selection results apart in onActivityResult.
     * CATEGORY_REQUEST_CODE (0) is also the code startPage uses to launch this screen.
     */
    private static final int CATEGORY_REQUEST_CODE = 0;
    private static final int UNIT_REQUEST_CODE = 1;
    private EditArticlePresenter mPresenter;
    private EditText et_article_name;
    private EditText et_article_price;
    private EditText et_article_specification;
    private TextView tv_article_unit;
    private AddEditArticleInfoSelectCategoryView layout_select_category;
    private LinearLayout layout_content;
    private ImageView iv_select_unit_arrow;
    private LinearLayout ll_select_unit;
    private LinearLayout ll_price;
    private Button btn_delete_article;
    private EmptyLayout mEmptyLayout;
    /**
     * Level of the category last clicked, stored in onClickCategory so the returned category is
     * applied to that same level.
     */
    private int clickLevel;
    private boolean hasPermission = true;
    private boolean hasPrice = true;
    /**
     * Current unit: null until the article loads, then filled from it and replaced by any unit
     * picked on the selection screen, which receives it to mark the current choice.
     */
    private ArticleUnit selectUnit = null;

    public static void startPage(Activity activity, String articleId, String shopId, boolean hasPermission, boolean hasPrice) {
        Intent intent = new Intent(activity, EditArticleInfoActivity.class);
        intent.putExtra("shop_id", shopId);
        // Concatenating with an empty string turns a null id into the text "null" instead of a
        // missing extra.
        intent.putExtra("article_id", articleId + "");
        intent.putExtra("permission", hasPermission);
        // The price flag travels under the key "tag", which initViews reads back into hasPrice.
        intent.putExtra("tag", hasPrice);
        AppUtils.startActivityForResult(activity, intent, CATEGORY_REQUEST_CODE);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_edit_article_info;
    }


    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.edit_expend_article_title, R.string.edit_expend_article_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickSave();
            }
        });
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        // Hidden until the article loads and initLayoutWithPermission shows it for a user with
        // permission.
        toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_content = mFinder.find(R.id.layout_content);
        ll_price = mFinder.find(R.id.ll_price);
        layout_select_category = mFinder.find(R.id.layout_select_category);
        ll_select_unit = mFinder.find(R.id.ll_select_unit);
        iv_select_unit_arrow = mFinder.find(R.id.iv_select_unit_arrow);
        et_article_name = mFinder.find(R.id.et_article_name);
        tv_article_unit = mFinder.find(R.id.tv_article_unit);
        et_article_price = mFinder.find(R.id.et_article_price);
        et_article_specification = mFinder.find(R.id.et_article_specification);
        btn_delete_article = mFinder.find(R.id.btn_delete_article);

        // Both flags default to true when the launcher left them out.
        hasPermission = getIntent().getBooleanExtra("permission", true);
        hasPrice = getIntent().getBooleanExtra("tag", true);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // initLayoutWithPermission later attaches this listener again or clears it, depending on
        // permission.
        ll_select_unit.setOnClickListener(this);
        btn_delete_article.setOnClickListener(this);
        et_article_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is passed through getFormatInputMoneyString; the text is replaced only
                // when the formatted string differs, so the setText below fires this watcher once
                // more, finds no change and stops. The cursor is then moved to the end.
                String oldPriceString = s.toString();
                String newPriceString = StringUtils.getFormatInputMoneyString(oldPriceString);
                if (!newPriceString.equalsIgnoreCase(oldPriceString)) {
                    et_article_price.setText(newPriceString);
                    et_article_price.setSelection(newPriceString.length());
                }
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new EditArticlePresenter(this);
        mPresenter.getArticleInfo();
    }


    @Override
    public void onClick(View v) {
        // super runs first for any shared views; only the unit row and the delete button are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_unit:
                // If the article has not loaded yet, selectUnit is still null and the unit screen
                // opens with nothing selected.
                SelectArticleUnitActivity.startActivity(this, selectUnit, getShopId(), UNIT_REQUEST_CODE);
                break;

            case R.id.btn_delete_article:
                mPresenter.clickDelete();
                break;

            default:
                break;
        }
    }

    @Override
    public String getArticleId() {
        return getIntent().getStringExtra("article_id");
    }

    @Override
    public String getArticleName() {
        return et_article_name.getText().toString().trim();
    }

    @Override
    public ArticleUnit getArticleUnit() {
        return selectUnit;
    }

    @Override
    public String getArticlePrice() {
        // Blank input gives an empty string. Otherwise the text is parsed with BigDecimal, whose
        // toString keeps the entered scale ("12.50" stays "12.50"), and subZeroAndDot then
        // processes that string.
        String priceString = et_article_price.getText().toString().trim();
        if (TextUtils.isEmpty(priceString)) {
            priceString = "";
        } else {
            BigDecimal priceDecimal = new BigDecimal(priceString);
            priceString = StringUtils.subZeroAndDot(priceDecimal.toString());
        }
        return priceString;
    }

    @Override
    public String getArticleSpecification() {
        return et_article_specification.getText().toString().trim();
    }

    /**
     * 获取分类选择view
     */
    @Override
    public AddEditArticleInfoSelectCategoryView getCategoryView() {
        return layout_select_category;
    }

    @Override
    public void onLoadArticleInfo(AddArticle article) {
        // Unit fields are copied into selectUnit, creating it on first load, so a reload after an
        // error overwrites a unit picked earlier.
        if (selectUnit == null) {
            selectUnit = new ArticleUnit();
        }
        selectUnit.setId(article.getUnitId());
        selectUnit.setUnitName(article.getUnitName());
        // Name and specification are set only when non-empty, leaving the fields as they were
        // otherwise; the price is always set.
        if (!TextUtils.isEmpty(article.getName())) {
            et_article_name.setText(article.getName());
        }
        layout_select_category.initCategory(article.getFirstCategory(), article.getSecondCategory(),
                article.getThirdCategory());
        loadUnit();
        et_article_price.setText(article.getPrice());
        if (!TextUtils.isEmpty(article.getSpecification())) {
            et_article_specification.setText(article.getSpecification());
        }
        // Content is shown only after a successful load; onLoadError hides it again.
        layout_content.setVisibility(View.VISIBLE);
        mEmptyLayout.hideError();
        initLayoutWithPermission();
    }


    private void loadUnit() {
        // An empty unit name leaves the previous text in the unit view.
        if (!TextUtils.isEmpty(selectUnit.getUnitName())) {
            tv_article_unit.setText(selectUnit.getUnitName());
        }
    }

    @Override
    public void onLoadError(NetWorkError netWorkError) {
        // The save action is hidden as well, so nothing can be saved after a failed load.
        layout_content.setVisibility(View.INVISIBLE);
        toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
        mEmptyLayout.showError(netWorkError);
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hardware back key's key-down is handled like the toolbar's back button:
        // RESULT_CANCELED is set before leaving, and the event is consumed. Other keys and actions
        // take the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 监控/拦截/屏蔽返回键
            setResult(RESULT_CANCELED);
            onBackPressed();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results leave the current choices unchanged, and a result that parses to null is
        // also ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CATEGORY_REQUEST_CODE: {
                    AddEditArticleCategoryInfo category = SelectEditArticleCategoryActivity.parseResult(data);
                    if (category != null) {
                        // clickLevel was stored when the category was clicked, because only the
                        // category itself is read back from the result.
                        layout_select_category.onSelectCategory(category, clickLevel);
                    }
                }
                break;
                case UNIT_REQUEST_CODE: {
                    ArticleUnit unit = SelectArticleUnitActivity.parseResult(data);
                    if (unit != null) {
                        this.selectUnit = unit;
                        loadUnit();
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * 没权限通知界面
     *
     * @param event
     */
    public void onEventMainThread(EventArticleManagerPermissionDenied event) {
        // Event bus callback on the main thread: a permission revoked while the screen is open
        // makes every input read-only at once.
        hasPermission = false;
        initLayoutWithPermission();
    }

    /**
     * 修改分类名称
     *
     * @param event
     */
    public void onEventMainThread(EventModifyCategoryName event) {
        // Keeps displayed category names in step when a category with this id is renamed.
        layout_select_category.onCategoryModifyName(event.getCategoryId(), event.getModifyName());
    }

    private void initLayoutWithPermission() {
        // Both branches set the state of every input, listener and the save action, so this can
        // run again after a permission change and leave the screen consistent.
        if (hasPermission) {
            layout_select_category.setOnClickCategoryListener(this);
            layout_select_category.setCanEdit(true);
            ll_select_unit.setOnClickListener(this);
            ll_select_unit.setClickable(true);
            et_article_name.setEnabled(true);
            et_article_price.setEnabled(true);
            et_article_specification.setEnabled(true);
            btn_delete_article.setVisibility(View.VISIBLE);
            iv_select_unit_arrow.setVisibility(View.VISIBLE);
            toolbar.getRightContainertView().setVisibility(View.VISIBLE);
        } else {
            layout_select_category.setOnClickCategoryListener(null);
            layout_select_category.setCanEdit(false);
            ll_select_unit.setOnClickListener(null);
            ll_select_unit.setClickable(false);
            et_article_name.setEnabled(false);
            et_article_price.setEnabled(false);
            et_article_specification.setEnabled(false);
            btn_delete_article.setVisibility(View.GONE);
            iv_select_unit_arrow.setVisibility(View.GONE);
            toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
        }
        // Price visibility is applied regardless of permission.
        if (hasPrice) {
            ll_price.setVisibility(View.VISIBLE);
        } else {
            ll_price.setVisibility(View.GONE);
        }
    }

    protected void buildEmptyLayout() {
        // The error view covers the content layout, and its retry button reloads the article
        // through the presenter.
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getArticleInfo();

            }
        });
    }

    @Override
    public void onClickCategory(AddEditArticleCategoryInfo clickCategory, AddEditArticleCategoryInfo parentCategory,
                                int level) {
        clickLevel = level;
        // For levels above 1 the selection screen opens only when a parent category is given;
        // otherwise nothing opens and no result returns.
        SelectEditArticleCategoryActivity.startActivity(this, getShopId(), clickCategory, parentCategory, level, CATEGORY_REQUEST_CODE);
    }
}
