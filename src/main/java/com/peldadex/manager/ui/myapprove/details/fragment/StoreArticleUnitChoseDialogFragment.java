/*
 * Dialog that loads the purchase units of one store article and lets the user commit one of them.
 * newInstance stores the article and a type in the arguments; process() hands these to
 * ArticleUnitDialogChosePresenter, which loads the unit list and reports progress through the
 * onLoad* and renderArticleUnits callbacks. An EmptyLayout over the list container shows loading,
 * empty and error states, and its error button asks the presenter to load again. Pressing commit
 * passes the selected unit to the listener and dismisses the dialog; if setListener was never
 * called, neither button does anything.
 */
package com.peldadex.manager.ui.myapprove.details.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleUnitListView;
import com.peldadex.manager.ui.myapprove.details.iview.IArticleUnitChoseView;
import com.peldadex.manager.ui.myapprove.details.presenter.ArticleUnitDialogChosePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 门店商品进货单位选择dialogFragment
 * 
 */
public class StoreArticleUnitChoseDialogFragment extends BaseDialogFragment implements IArticleUnitChoseView,
        View.OnClickListener {

    /**
     * These are fractions of the screen size, applied to the dialog window in onStart.
     */
    public static final float WIDTH_FACTOR = 0.9f;

    public static final float HEIGHT_FACTOR = 0.6f;

    private ArticleUnitDialogChosePresenter mPresenter;

    private ArticleUnitListView ll_container;

    protected EmptyLayout mEmptyLayout;

    private TextView tv_dialog_cancel;

    private TextView tv_dialog_commit;

    private List<StoreArticleUnit> units;

    private OnArticleUnitChoseListener listener;

    private int type;

    /**
     * These values travel in the "type" argument; the one-argument newInstance uses TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0x0001;

    public static final int TYPE_SHOP_TRANSFER = 0x0002;

    public static StoreArticleUnitChoseDialogFragment newInstance(ArticleInfo articleInfo) {
        return newInstance(articleInfo, TYPE_NORMAL);
    }

    public static StoreArticleUnitChoseDialogFragment newInstance(ArticleInfo articleInfo, int type) {
        StoreArticleUnitChoseDialogFragment fragment = new StoreArticleUnitChoseDialogFragment();
        Bundle bundle = new Bundle();
        // The article is passed as a Serializable so that presenter.init can read it from the same
        // bundle.
        bundle.putSerializable("article", articleInfo);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnArticleUnitChoseListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background replace the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            DebugLog.d("onStart", "hasDialog");
            // For example, a 1080×1920 screen gives a 972×1152 window; the int casts truncate any
            // fraction.
            int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
            int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_store_article_unit_chose;
    }

    @Override
    protected void initView() {
        ll_container = mFinder.find(R.id.ll_container);
        tv_dialog_commit = mFinder.find(R.id.tv_dialog_commit);
        tv_dialog_cancel = mFinder.find(R.id.tv_dialog_cancel);
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        buildEmptyLayout();
    }

    /**
     * 添加EmptyLayout控件
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, ll_container);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry goes through the presenter; the button appears only after a load error, by
                // which time process() has created mPresenter.
                mPresenter.getArticleUnitList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void process() {
        mPresenter = new ArticleUnitDialogChosePresenter(this);
        mPresenter.init(getArguments());
        mPresenter.getArticleUnitList();
    }

    @Override
    public void renderArticleUnits(List<StoreArticleUnit> units) {
        showLoading(false);
        // The units are kept so that showEmpty and showError can tell whether anything has loaded.
        this.units = units;
        ll_container.setFragmentActivity(getCpxActivity());
        ll_container.setData(units);
    }

    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is visible.
        return isVisible();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
        showLoading(true);
    }

    /**
     * When the load ends, the spinner is replaced by the empty message, but only if no units
     * arrived.
     */
    @Override
    public void onLoadFinished() {
        showLoading(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showLoading(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    private void showLoading(boolean isShow) {
        if (mEmptyLayout != null) {
            if (isShow) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    private void showEmpty() {
        if (mEmptyLayout != null && CommonUtils.isEmpty(units)) {
            mEmptyLayout.setEmptyMessage(getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    private void showError(NetWorkError msg) {
        // A full-page error appears only when nothing has loaded yet; otherwise a toast reports
        // the error and the list stays visible.
        if (mEmptyLayout != null && CommonUtils.isEmpty(units)) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showToast(mActivity, msg.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_dialog_cancel:
            // Cancel closes the dialog only when a listener has been set.
            if (listener != null) {
                dismiss();
            }
            break;
        case R.id.tv_dialog_commit:
            if (listener != null) {
                StoreArticleUnit chose = ll_container.getChoseUnit();
                // If no unit is selected, commit just closes the dialog without calling the
                // listener.
                if (chose == null) {
                    dismiss();
                } else {
                    DebugLog.d("choseUnit:" + JSON.toJSONString(chose));
                    listener.onArticleUnitChose(chose);
                    dismiss();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Implemented by the caller to receive the unit chosen when commit is pressed.
     */
    public static interface OnArticleUnitChoseListener {
        public void onArticleUnitChose(StoreArticleUnit unit);
    }
}
