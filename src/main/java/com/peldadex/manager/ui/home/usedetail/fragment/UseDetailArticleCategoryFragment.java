/*
 * Shows the articles of one usage-detail category as sectioned rows in a RecyclerView, with the
 * category's total amount above them. The category travels as a fastjson string in the arguments,
 * and getCategory parses it again on each call. Loading is lazy: process creates the presenter and
 * loads from cache only if the fragment is already visible, and otherwise setUserVisibleHint loads
 * when the fragment becomes visible. The presenter returns sections through loadComplete, which
 * fills the adapter, writes the total and switches between the list and the empty page.
 */
package com.peldadex.manager.ui.home.usedetail.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.ui.home.usedetail.adapter.UseDetailArticleCategoryAdapter;
import com.peldadex.manager.ui.home.usedetail.iview.IUseDetailArticleCategoryFragmentView;
import com.peldadex.manager.ui.home.usedetail.presenter.UseDetailArticleCategoryPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.adapter.SectionedSpanSizeLookup;

import java.util.List;

/**
 * 领用明细 — 物品分类
 *
 */
public class UseDetailArticleCategoryFragment extends BaseFragment implements
        IUseDetailArticleCategoryFragmentView {

    /**分类物品列表*/
    private RecyclerView rv_article_list;
    /**分类业务处理层*/
    private UseDetailArticleCategoryPresenter mPresenter;
    /**空页面与错误提示布局*/
    private EmptyLayout mEmptyLayout;
    /**列表嵌套布局*/
    private LinearLayout layout_content;
    /**分类商品总金额*/
    private TextView tv_category_amount;

    /**适配器*/
    private UseDetailArticleCategoryAdapter mAdapter;

    /**
     * Set by loadComplete even for an empty list; once true, neither process nor
     * setUserVisibleHint calls the presenter again.
     */
    private boolean isLoadedInfo = false; // 是否已经加载过数据
    /**
     * 工厂方法
     */
    public static UseDetailArticleCategoryFragment newInstance(UseDetailArticleCategory articleCategory) {
        UseDetailArticleCategoryFragment fragment = new UseDetailArticleCategoryFragment();
        Bundle bundle = new Bundle();
        // The category is stored as a JSON string, and getCategory parses it back into
        // UseDetailArticleCategory.
        bundle.putString("article_category", JSONObject.toJSONString(articleCategory));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_detail_article_category;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView and torn down here, after the base class's onDestroy.
        mAdapter.destory();
    }

    @Override
    protected void initView() {
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
        tv_category_amount = (TextView) mFinder.find(R.id.tv_category_amount);

        mAdapter = new UseDetailArticleCategoryAdapter(getCpxActivity());
        // A one-column grid; SectionedSpanSizeLookup, given the adapter and the manager, picks the
        // span for each position.
        GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 1);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        rv_article_list.setLayoutManager(manager);
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before process has made the presenter, hence the null check;
        // process covers the case where the fragment was already visible by then.
        if (isVisibleToUser) {
            // 当可见时，加载数据
            if ((!isLoadedInfo) && (mPresenter != null)) {
                mPresenter.loadInfoFromCache();
            }
        }
    }

    @Override
    protected void process() {
        mPresenter = new UseDetailArticleCategoryPresenter(this);
        // Covers a visible hint that arrived before the presenter existed, when setUserVisibleHint
        // could not load.
        if (getUserVisibleHint() && !isLoadedInfo) {
            mPresenter.loadInfoFromCache();
        }
    }

    /**
     * 构建空页面
     */
    protected void buildEmptyLayout() {
        // Unlike the other fragments, the empty page wraps layout_content, the box around the
        // list, and has no retry button.
        mEmptyLayout = new EmptyLayout(mActivity, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.use_detail_article_list_empty_tips));
    }

    @Override
    public UseDetailArticleCategory getCategory() {
        // Parsed on each call; a missing key or blank string gives null, and a parse exception is
        // swallowed, also giving null.
        String categoryJson = getArguments().getString("article_category");
        UseDetailArticleCategory category = null;
        if (!TextUtils.isEmpty(categoryJson)) {
            try {
                category = JSONObject.parseObject(categoryJson, UseDetailArticleCategory.class);
            } catch (Exception e) {
            }
        }
        return category;
    }

    private String getAmountTotla() {
        // A null or empty total becomes "0"; for example, "" is turned into "0" before formatting,
        // and "元" is then appended.
        String amountTotal = getCategory().getAmountTotal();
        if (TextUtils.isEmpty(amountTotal)) {
            amountTotal = "0";
        }
        return amountTotal;
    }

    @Override
    public void loadComplete(List<UseDetailArticleSectionInfo> sectionInfoList) {
        // The adapter gets the list even when it is null or empty, so earlier rows are replaced.
        mAdapter.setData(sectionInfoList);
        isLoadedInfo = true;
        // The total comes from the category argument, not from the loaded sections, so it is set
        // the same way whether or not rows exist.
        tv_category_amount.setText(StringUtils.getFormatStatisticAmountString(getAmountTotla()) + "元");
        // null and an empty list both show the empty page; layout_content goes INVISIBLE, which
        // keeps its space.
        if (sectionInfoList == null || sectionInfoList.size() == 0) {
            mEmptyLayout.showEmpty(); // 显示空提示页面
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }


}
