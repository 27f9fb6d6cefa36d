/*
 * Lets the user pick a category at one of three levels for a shop on the shared selectable grid,
 * launched for a result. The caller passes the currently selected category, its parent and the
 * level. The level selects the screen title, the selected category becomes the preselected id, and
 * the getters offered to the presenter return these intent values. parseResult decodes the chosen
 * category from the result's JSON string.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.ui.personal.articlemanage.adapter.BaseGridSelectItemAdapter;
import com.peldadex.manager.ui.personal.articlemanage.adapter.SelectEditArticleCategoryAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.ISelectEditArticleCategoryView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.BaseGridSelectItemPresenter;
import com.peldadex.manager.ui.personal.articlemanage.presenter.SelectEditArticleCategoryPresenter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectEditArticleCategoryActivity extends BaseGridSelectItemActivity<AddEditArticleCategoryInfo> implements ISelectEditArticleCategoryView, SwipyRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Keys under which startActivity stores the selected category, its parent and the level; the
     * getters below read the same keys.
     */
    public static final String EXTRA_KEY_SELECTED_CATEGORYS = "selectedCategorys";
    public static final String EXTRA_KEY_PARENT_CATEGORYS = "parentCategorys";
    public static final String EXTRA_KEY_LEVEL = "LEVEL";


    public static void startActivity(Activity activity, String shopId, ArticleCategory category, ArticleCategory parentCategory, int level,
                                     int requestCode) {
        // Opens only for level 1 or when a parent is known; level 2 with a null parent, for
        // example, does nothing and no result arrives. Null categories are simply left out of the
        // intent.
        if (level == 1 || parentCategory != null) {
            Intent intent = new Intent(activity, SelectEditArticleCategoryActivity.class);
            if (category != null) {
                intent.putExtra(EXTRA_KEY_SELECTED_CATEGORYS, category);
            }
            if (parentCategory != null) {
                intent.putExtra(EXTRA_KEY_PARENT_CATEGORYS, parentCategory);
            }
            intent.putExtra("shop_id", shopId);
            intent.putExtra(EXTRA_KEY_LEVEL, level);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    public static AddEditArticleCategoryInfo parseResult(Intent data) {
        String selectCategoryResult = data.getStringExtra("result");
        AddEditArticleCategoryInfo selectCategory = null;
        try {
            // A missing or malformed result yields null instead of an exception.
            selectCategory = JSONObject.parseObject(selectCategoryResult, AddEditArticleCategoryInfo.class);
        } catch (Exception e) {
        }
        return selectCategory;
    }

    @Override
    protected void initToolBar() {

        super.initToolBar();
        int title = 0;
        // Levels outside 1 to 3 fall back to the first-level title, which matches the default
        // level of 1.
        switch (getCategoryLevel()) {
            case 1:
                title = R.string.select_article_category_title_first;
                break;
            case 2:
                title = R.string.select_article_category_title_second;
                break;
            case 3:
                title = R.string.select_article_category_title_third;
                break;
            default:
                title = R.string.select_article_category_title_first;
                break;
        }
        setDefaultToolBar(title, -1, null);

    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public ArticleCategory getSelectCategory() {
        return (ArticleCategory) getIntent().getSerializableExtra(EXTRA_KEY_SELECTED_CATEGORYS);
    }

    @Override
    public ArticleCategory getParentCategory() {
        return (ArticleCategory) getIntent().getSerializableExtra(EXTRA_KEY_PARENT_CATEGORYS);
    }

    @Override
    public int getCategoryLevel() {
        // Defaults to 1 when the launcher gave no level.
        return getIntent().getIntExtra(EXTRA_KEY_LEVEL, 1);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public BaseGridSelectItemAdapter<AddEditArticleCategoryInfo> getAdapter() {
        return new SelectEditArticleCategoryAdapter();
    }

    @Override
    public BaseGridSelectItemPresenter getPresenter() {
        return new SelectEditArticleCategoryPresenter(this);
    }

    @Override
    public List<String> getSelectIds() {
        // An empty list when no category was passed, otherwise its id as text as the only entry;
        // never null.
        ArticleCategory category = getSelectCategory();
        List<String> ids = null;
        if (category == null) {
            ids = new ArrayList<>();
        } else {
            ids = new ArrayList<>();
            ids.add(category.getId() + "");
        }
        return ids;
    }

}
