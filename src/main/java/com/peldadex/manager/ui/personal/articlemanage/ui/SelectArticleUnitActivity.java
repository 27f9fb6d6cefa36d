/*
 * Lets the user pick an article unit for a shop on the shared selectable grid, launched for a
 * result. The caller passes the current unit and the shop id; getSelectIds turns that unit into
 * the preselected id, and the presenter created here handles loading and selection. parseResult
 * reads the chosen unit back from the result intent's JSON string.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.ui.personal.articlemanage.adapter.BaseGridSelectItemAdapter;
import com.peldadex.manager.ui.personal.articlemanage.adapter.SelectArticleUnitAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.ISelectArticleUnitView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.BaseGridSelectItemPresenter;
import com.peldadex.manager.ui.personal.articlemanage.presenter.SelectArticleUnitPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectArticleUnitActivity extends BaseGridSelectItemActivity<ArticleUnit> implements ISelectArticleUnitView {

    public static void startActivity(Activity activity, ArticleUnit articleUnit, String shopId, int requestCode) {
        Intent intent = new Intent(activity, SelectArticleUnitActivity.class);
        // A null unit is left out of the intent, which getSelectIds then reads as no selection.
        if (articleUnit != null) {
            intent.putExtra("unit", articleUnit);
        }
        intent.putExtra("shop_id", shopId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArticleUnit parseResult(Intent data) {
        // A parse failure is swallowed and yields null, which the caller treats as no selection.
        String selectUnitResult = data.getStringExtra("result");
        ArticleUnit selectUnit = null;

        try {
            selectUnit = JSONObject.parseObject(selectUnitResult, ArticleUnit.class);
        } catch (Exception e) {
        }
        return selectUnit;
    }

    @Override
    protected void initToolBar() {

        super.initToolBar();
        setDefaultToolBar(R.string.select_article_unit_title, -1, null);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public BaseGridSelectItemAdapter<ArticleUnit> getAdapter() {
        return new SelectArticleUnitAdapter();
    }

    @Override
    public BaseGridSelectItemPresenter getPresenter() {
        return new SelectArticleUnitPresenter(this);
    }

    @Override
    public List<String> getSelectIds() {
        // Returns an empty list or a one-element list holding the unit id as text, so an id of 5
        // becomes ["5"]; it never returns null.
        ArticleUnit unit = (ArticleUnit) getIntent().getSerializableExtra("unit");
        List<String> ids = null;
        if (unit == null) {
            ids = new ArrayList<>();
        } else {
            ids = new ArrayList<>();
            ids.add(unit.getId() + "");
        }
        return ids;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
