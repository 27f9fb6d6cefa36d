/*
 * A dialog for choosing the unit of one article. newInstance stores the article as JSON along with
 * the approve type, and initPreProperty parses it back into articleInfo, which initView then reads
 * for the article name. process creates the presenter and starts loading units; the results go to
 * SelectArticleUnitListView with the article's current unit key preselected, and errors appear in
 * an EmptyLayout whose retry button loads again. Commit goes through the presenter, whose
 * onSelectUnit callback passes the article and the unit to OnSelectUnitListener, hides the soft
 * keyboard and dismisses the dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview.ISelectArticleUnitFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.presenter.SelectArticleUnitFragmentPresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view.SelectArticleUnitListView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectArticleUnitDialogFragment extends BaseDialogFragment implements ISelectArticleUnitFragmentView, View.OnClickListener {

    /**
     * The width is always this share of the screen width; the height share comes from
     * getHeightFactor, which uses HEIGHT_FACTOR as its default.
     */
    public static final float WIDTH_FACTOR = 0.9f;
    public static final float HEIGHT_FACTOR = 0.5f;

    private TextView tv_article_name;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_commit;
    private SelectArticleUnitListView ll_unit_list;
    private ScrollView layout_unit;

    private EmptyLayout mEmptyLayout;

    private OnSelectUnitListener listener;
    private SelectArticleUnitFragmentPresenter mPresenter;
    private LaunchArticleInfo articleInfo;


    public static SelectArticleUnitDialogFragment newInstance(LaunchArticleInfo articleInfo, int approveType) {
        SelectArticleUnitDialogFragment fragment = new SelectArticleUnitDialogFragment();
        Bundle bundle = new Bundle();
        // Passing the article as JSON means the dialog works on a parsed copy, so the listener
        // gets that copy back and not the caller's instance.
        bundle.putString("article_list", JSONObject.toJSONString(articleInfo));
        bundle.putInt("approve_type", approveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_select_article_unit;
    }

    /**
     * The size is set each time the dialog starts, as a fraction of the screen. For example, a
     * 1080x1920 screen gives 972 by 960 px, or 576 px high for types 10, 11 and 19.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
            int height = (int) (AppUtils.getScreenHeight() * getHeightFactor());
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    protected void initView() {
        tv_article_name = (TextView) mFinder.find(R.id.tv_article_name);
        tv_article_name.setText(articleInfo.getName());

        tv_dialog_cancel = (TextView) mFinder.find(R.id.tv_dialog_cancel);
        tv_dialog_commit = (TextView) mFinder.find(R.id.tv_dialog_commit);

        layout_unit = (ScrollView) mFinder.find(R.id.layout_unit);
        ll_unit_list = (SelectArticleUnitListView) mFinder.find(R.id.ll_unit_list);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_commit.setOnClickListener(this);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle args = getArguments();
        String list = args.getString("article_list");
        // With no stored JSON, articleInfo stays null.
        if (!TextUtils.isEmpty(list)) {
            articleInfo = JSONObject.parseObject(list, LaunchArticleInfo.class);
        }
    }

    @Override
    protected void process() {
        mPresenter = new SelectArticleUnitFragmentPresenter(this);
        mPresenter.getArticleUnitList();
    }

    @Override
    public LaunchArticleInfo getArticleInfo() {
        return articleInfo;
    }

    @Override
    public void onLoadArticleUnit(List<ArticleUnit> unitList) {
        mEmptyLayout.hideError();
        // Preselects the unit the article already has, so the current choice is marked among the
        // loaded units.
        ll_unit_list.setSelectUnitKey(articleInfo.getUnitKey());
        ll_unit_list.setUnitList(unitList);
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public void onSelectUnit(ArticleUnit unit) {
        // With no listener set, a chosen unit does nothing and the dialog stays open.
        if (listener != null) {
            listener.onConfirmUnit(articleInfo, unit);
            //关闭dialog的时候隐藏输入框
            View focusChild = ll_unit_list.getFocusedChild();
            if (focusChild != null) {
                //隐藏软件盘
                AppUtils.hideSoftInput(focusChild);
            }
            dismiss();
        }
    }

    @Override
    public SelectArticleUnitListView getUnitListView() {
        return ll_unit_list;
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.hideLoading();
    }

    @Override
    public int getApproveType() {
        // Read from the arguments on every call; without the key, Bundle returns 0, which takes
        // the default height.
        return getArguments().getInt("approve_type");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    protected void buildEmptyLayout() {
        // The loading and error states are shown over the unit ScrollView. The retry button calls
        // the presenter again, which process has already created by the time a load error can
        // appear.
        mEmptyLayout = new EmptyLayout(mActivity, layout_unit);
        mEmptyLayout.setErrorImageResId(-1);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getArticleUnitList();
            }
        });
        mEmptyLayout.setLoadingViewRes(R.layout.common_view_loading);
        ((TextView) mEmptyLayout.getLoadingView().findViewById(R.id.textViewMessage)).setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
        mEmptyLayout.getLoadingView().setBackgroundResource(R.drawable.select_unit_loading_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                View focusChild = ll_unit_list.getFocusedChild();
                if (focusChild != null) {
                    //隐藏软件盘
                    AppUtils.hideSoftInput(focusChild);
                }
                dismiss();
                break;
            case R.id.tv_dialog_commit:
                // Commit does not close the dialog itself; it closes only when the presenter
                // reports a unit through onSelectUnit.
                mPresenter.clickCommit();
                break;
        }
    }

    /**
     * Returns this, so it can be chained straight after newInstance.
     */
    public SelectArticleUnitDialogFragment setOnSelectUnitListener(OnSelectUnitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Types 10, 11 and 19 get 0.3 of the screen height and every other type gets 0.5; on a screen
     * 2000 px high that is 600 px against 1000 px.
     */
    private float getHeightFactor() {
        float heightFactor;
        switch (getApproveType()){
            case 10:
            case 11:
            case 19:
                heightFactor = 0.3f;
                break;
            default:
                heightFactor = HEIGHT_FACTOR;
                break;
        }
        return heightFactor;
    }

    public interface OnSelectUnitListener {

        /**
         * link_article is the dialog's parsed copy of the article, and unit is the one the
         * presenter returned.
         */
        void onConfirmUnit(LaunchArticleInfo link_article,
                           ArticleUnit unit);
    }

}
