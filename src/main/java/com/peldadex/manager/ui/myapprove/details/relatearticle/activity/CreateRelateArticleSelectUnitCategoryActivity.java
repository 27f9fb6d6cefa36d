/*
 * Shows a searchable list from which one unit, auxiliary unit, first-level category or
 * second-level category is picked. The kind is given by an integer type extra from 0 to 3. The
 * static launchers pack the shop id, type, currently selected id and, for second-level categories,
 * the parent category id into the intent, and the getters read them back for
 * CreateRelateArticleSelectUnitCategoryPresenter. The presenter loads data in process and searches
 * again on every edit of the search box. Results arrive through onLoadComplete or onLoadError,
 * which switch between the list and an EmptyLayout. Tapping a row returns that row as JSON and
 * closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.myapprove.details.relatearticle.adapter.CreateRelateArticleSelectUnitCategoryAdapter;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ICreateRelateArticleSelectUnitCategoryView;
import com.peldadex.manager.ui.myapprove.details.relatearticle.presenter.CreateRelateArticleSelectUnitCategoryPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 类描述：创建相关物料，选择单位/辅助单位/一级品类/二级品类
 */
public class CreateRelateArticleSelectUnitCategoryActivity extends BasePagerActivity implements
    ICreateRelateArticleSelectUnitCategoryView, CpxOnRvItemClickListener {
    
    private LinearLayout ll_search;
    private ClearEditText cet_search_word;
    private RecyclerView rv_list;
    
    private EmptyLayout mEmptyLayout;
    
    private CreateRelateArticleSelectUnitCategoryPresenter mPresenter;
    
    private CreateRelateArticleSelectUnitCategoryAdapter mAdapter;
    
    /**
     * 启动创建相关物料，选择单位/辅助单位/一级品类/二级品类页面
     */
    public static void startPageSelectUnit(Activity mActivity, String shopId, String unitId, int requestCode) {
        // Type 0. The parent category is passed as an empty string, because only the second-level
        // launcher needs one.
        startPage(mActivity, shopId, unitId, 0, "", requestCode);
    }
    
    public static void startPageSelectViceUnit(Activity mActivity, String shopId, String unitId, int requestCode) {
        // Type 1, with the same extras as the unit launcher.
        startPage(mActivity, shopId, unitId, 1, "", requestCode);
    }
    
    public static void startPageSelectFirstCategory(Activity mActivity, String shopId, String unitId, int requestCode) {
        // Type 2. First-level categories need no parent, so the parent id is empty here too.
        startPage(mActivity, shopId, unitId, 2, "", requestCode);
    }
    
    public static void startPageSelectSecondCategory(Activity mActivity, String shopId, String unitId,
        String firstCategoryId, int requestCode) {
        // Type 3 is the only launcher that passes a real parent category id, which
        // getFirstCategoryId later hands to the presenter.
        startPage(mActivity, shopId, unitId, 3, firstCategoryId, requestCode);
    }
    
    private static void startPage(Activity mActivity, String shopId, String unitId, int type, String firstCategoryId,
        int requestCode) {
        Intent intent = new Intent(mActivity, CreateRelateArticleSelectUnitCategoryActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("type", type);
        // The unitId argument is stored as select_id for every type. For the category types it
        // therefore carries whichever id is currently chosen for that kind.
        intent.putExtra("select_id", unitId);
        intent.putExtra("articleCategoryId", firstCategoryId);
        AppUtils.startActivityForResult(mActivity, intent, requestCode);
    }
    
    @Override
    public int setContentView() {
        return R.layout.activity_create_relate_article_select_unit_category;
    }
    
    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title depends on the type extra, so the intent must carry the type before the
        // toolbar is built.
        setDefaultToolBar(getTitleStr(), -1, null);
    }
    
    @Override
    protected void initViews() {
        ll_search = (LinearLayout)mFinder.find(R.id.ll_search);
        cet_search_word = (ClearEditText)mFinder.find(R.id.cet_search_word);
        rv_list = (RecyclerView)mFinder.find(R.id.rv_list);
        
        mAdapter = new CreateRelateArticleSelectUnitCategoryAdapter(rv_list);
        // The id chosen earlier, taken from the launch intent, is given to the adapter before any
        // data arrives.
        mAdapter.setSelectId(getSelectId());
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_list, false);
        // buildEmptyLayout wraps rv_list, so it must run after the view lookups above.
        buildEmptyLayout();
    }
    
    @Override
    protected void setViewListener() {
        super.setViewListener();
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnRvItemClickListener(this);
        // Every text change, clearing the box included, triggers a new search at once. There is no
        // delay, unlike the debounced search in the article picker.
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.search();
            }
        });
    }
    
    @Override
    protected void process() {
        mPresenter = new CreateRelateArticleSelectUnitCategoryPresenter(this);
        // The first load starts as soon as the presenter exists, before any typing.
        mPresenter.loadInfo();
    }
    
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
    
    @Override
    public void onLoadComplete(List<CreateRelateArticleSelectBean> datas) {
        // The adapter gets the new data first, even when it is null or empty, so old rows are
        // replaced. Then either the empty message or the list is shown, and in both cases an error
        // view left from an earlier failure is hidden.
        mAdapter.setDatas(datas);
        if (datas == null || datas.size() == 0) {
            rv_list.setVisibility(View.INVISIBLE);
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        } else {
            rv_list.setVisibility(View.VISIBLE);
            mEmptyLayout.hideError();
            mEmptyLayout.hideEmpty();
        }
    }
    
    @Override
    public void onLoadError(NetWorkError error) {
        // The list is hidden and the error view shown. Its retry button, wired in
        // buildEmptyLayout, loads again through the presenter.
        rv_list.setVisibility(View.INVISIBLE);
        mEmptyLayout.showError(error);
    }
    
    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }
    
    @Override
    public int getSelectType() {
        // Falls back to 0, the unit type, when no type extra is present.
        return getIntent().getIntExtra("type", 0);
    }
    
    @Override
    public String getFirstCategoryId() {
        // The launchers set this to an empty string for types 0 to 2.
        return getIntent().getStringExtra("articleCategoryId");
    }
    
    @Override
    public String getSearchKey() {
        // Trimmed, so leading or trailing spaces don't change the query.
        return cet_search_word.getText().toString().trim();
    }
    
    public String getSelectId() {
        return getIntent().getStringExtra("select_id");
    }
    
    protected void buildEmptyLayout() {
        // The empty, error and loading states are placed relative to rv_list. The top margin is 20
        // dp converted to pixels for the screen density.
        mEmptyLayout = new EmptyLayout(this, rv_list);
        mEmptyLayout.setEmptyMessage("没有任何数据");
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mEmptyLayout.setTopMargin(AppUtils.dip2px(this, 20));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadInfo();
            }
        });
    }
    
    private int getTitleStr() {
        // Starts as the unit title, so a type outside 0 to 3 falls through the default branch and
        // keeps it.
        int mStr = R.string.create_relate_article_unit_lable;
        switch (getSelectType()) {
            case 0:// 单位
                mStr = R.string.create_relate_article_unit_lable;
                break;
            case 1:// 辅助单位
                mStr = R.string.create_relate_article_vice_unit_lable;
                break;
            case 2:// 一级品类
                mStr = R.string.create_relate_article_first_category_lable;
                break;
            case 3:// 二级品类
                mStr = R.string.create_relate_article_second_category_lable;
                break;
            default:
                break;
        }
        return mStr;
    }
    
    @Override
    public void onRvItemClick(ViewParent parent, View view, int position) {
        // A tap on a position with no item gives a null bean and is ignored.
        CreateRelateArticleSelectBean bean = mAdapter.getItem(position);
        if (bean != null) {
            Intent intent = new Intent();
            // The chosen bean is serialized with fastjson under the extra key type, and the caller
            // must read it back with that key. onBackPressed then closes the page with RESULT_OK
            // already set.
            intent.putExtra("type", JSONObject.toJSONString(bean));
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        }
    }
}
