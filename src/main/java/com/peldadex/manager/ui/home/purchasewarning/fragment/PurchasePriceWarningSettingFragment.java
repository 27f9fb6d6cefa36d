/*
 * Shows one shop's per-category purchase price warning values and lets the user edit them, using
 * the same presenter, adapter and dialogs as the count fragment but with price endpoints. It loads
 * as soon as process runs, not when the fragment first becomes visible. An extra button opens the
 * per-article settings page for the shop, with the shop id and the shop name taken from the host
 * activity. A tooltip is anchored to that button until the button or the tooltip is clicked once.
 * That state lives in the showCase field and in a preference named "showcase007", which is read in
 * process and set in handleSettingClick.
 */
package com.peldadex.manager.ui.home.purchasewarning.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.purchasewarning.activity.PurchasePriceWarningArticleSettingActivity;
import com.peldadex.manager.ui.home.purchasewarning.activity.PurchaseWarningSettingActivity;
import com.peldadex.manager.ui.home.purchasewarning.adapter.PurchaseWarningSettingAdapter;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningSettingView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchasePriceWarningSettingPresenter;
import com.peldadex.manager.ui.home.purchasewarning.view.EditPurchaseWarningPercentDialog;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.tooltips.ToolTip;
import com.peldadex.manager.widget.tooltips.ToolTipRelativeLayout;
import com.peldadex.manager.widget.tooltips.ToolTipView;

import java.util.List;

/**
 * 采购价格警告设置
 */
public class PurchasePriceWarningSettingFragment extends BaseFragment implements IPurchaseWarningSettingView,
        CpxOnItemChildClickListener, View.OnClickListener {

    private RecyclerView gv_category;
    private TextView tv_all_percent;
    private Button btn_commit;
    private LinearLayout layout_all_percent;
    /**
     * Holds the category rows that are displayed, edited by the dialogs and returned by
     * getCategoryInfo.
     */
    private PurchaseWarningSettingAdapter mAdapter;
    /**
     * Created on the first single-item edit and reused for later ones; onDestroy dismisses it.
     */
    private EditPurchaseWarningPercentDialog itemEditDialog;

    private PurchasePriceWarningSettingPresenter mPresenter;

    private String shopId;
    private TextView btn_article_setting;
    private ToolTip toolTip;
    private ToolTipView mToolTipView;
    private ToolTipRelativeLayout mToolTipRelativeLayout;
    /**
     * True once the article-setting tooltip has been dealt with; when it is false, showCase
     * displays the tooltip.
     */
    private boolean showCase;
    private EmptyLayout mEmptyLayout;

    /**
     * The shop id is stored under "shop_id", the same key initPreProperty reads, so the fragment
     * has to be built here for getArguments() to hold it.
     */
    public static PurchasePriceWarningSettingFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        PurchasePriceWarningSettingFragment fragment = new PurchasePriceWarningSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        shopId = getArguments().getString("shop_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_purchase_price_warning_setting;
    }

    @Override
    protected void initView() {
        tv_all_percent = (TextView) mFinder.find(R.id.tv_all_percent);
        layout_all_percent = (LinearLayout) mFinder.find(R.id.layout_all_percent);
        gv_category = (RecyclerView) mFinder.find(R.id.gv_category);
        btn_article_setting = (TextView) mFinder.find(R.id.btn_article_setting);
        btn_commit = (Button) mFinder.find(R.id.btn_commit);
        // Container the article-setting tooltip is drawn into; it is shown and hidden as a whole.
        mToolTipRelativeLayout = (ToolTipRelativeLayout) mFinder.find(R.id.tooltip_layout);

        ViewUtils.setLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, gv_category, false);
        mAdapter = new PurchaseWarningSettingAdapter(gv_category);
        gv_category.setAdapter(mAdapter);
        // Must run after gv_category is found, because the empty layout is built around that
        // RecyclerView.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_all_percent.setOnClickListener(this);
        btn_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.clickCommit();
            }
        });
        // Clicking the article-setting button goes through handleSettingClick, the same path as
        // clicking the tooltip.
        btn_article_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSettingClick();
            }
        });
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void process() {
        // Defaults to false when the preference is missing, so the tooltip appears until it has
        // been dismissed once.
        showCase = SettingUtils.getSharedPreferences(mActivity, "showcase007", Boolean.valueOf(false));
        mPresenter = new PurchasePriceWarningSettingPresenter(getCpxActivity(), this);
        // Loads at once; there is no visibility check or loaded flag here, unlike the count
        // fragment.
        mPresenter.loadPriceWarningSettingInfo();
        // Runs after the preference has been read, because the tooltip is shown only when showCase
        // is false.
        showCase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the reused item dialog so its window does not outlive the fragment.
        if (itemEditDialog != null) {
            itemEditDialog.dismiss();
        }
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    private String getShopName() {
        // The cast requires the host activity to be a PurchaseWarningSettingActivity; any other
        // host throws ClassCastException here.
        PurchaseWarningSettingActivity cpxActivity = (PurchaseWarningSettingActivity) getCpxActivity();
        return cpxActivity.getShopName();
    }

    @Override
    public void onSetAllPercent(String percent) {
        // A null or empty value shows "0", so the label never goes blank and the all-categories
        // dialog always has a starting value.
        if (TextUtils.isEmpty(percent)) {
            tv_all_percent.setText("0");
        } else {
            tv_all_percent.setText(StringUtils.getFormatStatisticCountString(percent));
        }
    }

    @Override
    public void onSetCategoryWarningList(List<CategoryNode> categoryInfoList) {
        // Unlike the count fragment, no loaded flag is kept, because loading here does not depend
        // on visibility.
        mAdapter.setDatas(categoryInfoList);
    }

    @Override
    public void onLoadFinish() {
        // Picks the empty hint or the list based on what the adapter holds after loading, and on
        // success also clears any earlier error view.
        if (mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The message is set before showError, so the error view shows the text for this failure.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public String getRequestUrl() {
        // These price endpoints are what set this fragment apart from the count fragment, which
        // uses the same presenter class.
        return URLHelper.getShopPurchaseWarningPriceSettingUrl();
    }

    @Override
    public String getSaveUrl() {
        return URLHelper.getSaveShopPurchaseWarningPriceSettingUrl();
    }

    @Override
    public List<CategoryNode> getCategoryInfo() {
        return mAdapter.getDatas();
    }

    @Override
    public String getAllCategoryWarning() {
        // Returns the label as it currently reads: "0", the formatted loaded value, or the last
        // value confirmed in the all-categories dialog.
        return tv_all_percent.getText().toString();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(getContext(), gv_category);
        mEmptyLayout.setEmptyMessage(ResourceUtils
                .getString(R.string.purchase_warning_setting_price_article_category_empty_hint));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the same load call, and its results come back through the
                // same callbacks.
                mPresenter.loadPriceWarningSettingInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_all_percent:
            showAllPercentDialog();
            break;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only taps on a row's ll_percent child open the editor, and a position with no item is
        // ignored.
        if (childView.getId() == R.id.ll_percent) {
            CategoryNode item = mAdapter.getItem(position);
            if (item != null) {
                showItemEditDialog(item);
            }
        }
    }

    /**
     * 编辑单个品类警告占比弹窗
     */
    private void showItemEditDialog(CategoryNode categoryInfo) {
        if (itemEditDialog == null) {
            itemEditDialog = new EditPurchaseWarningPercentDialog(getCpxActivity());
        }

        // The listener is set again on every call, even though the dialog is reused.
        itemEditDialog.setBtnClickListener(new EditPurchaseWarningPercentDialog.OnBtnClickListener() {

            @Override
            public void onConfirm(EditPurchaseWarningPercentDialog dialog, String warning) {
                // The category is read from the dialog, not from the captured parameter, so a
                // confirm applies to whichever category the dialog was last set up with.
                CategoryNode dialogCategoryInfo = dialog.getCategoryInfo();
                if (dialogCategoryInfo != null) {
                    mAdapter.changeCategoryWarningInfo(dialogCategoryInfo, warning);
                }
                // The keyboard is hidden while the dialog's focused view still exists, before
                // dismiss takes it off screen.
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }

            @Override
            public void onCancel(EditPurchaseWarningPercentDialog dialog) {
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        });

        itemEditDialog.initWithCategoryInfo(categoryInfo);

        itemEditDialog.show();
    }

    /**
     * 显示统一设置弹窗
     */
    private void showAllPercentDialog() {
        // Creates a new dialog on every call; it is neither kept nor dismissed in onDestroy.
        EditPurchaseWarningPercentDialog dialog = new EditPurchaseWarningPercentDialog(getCpxActivity());

        dialog.setBtnClickListener(new EditPurchaseWarningPercentDialog.OnBtnClickListener() {

            @Override
            public void onConfirm(EditPurchaseWarningPercentDialog dialog, String warning) {
                // The label and every adapter row get the same value, so getAllCategoryWarning and
                // getCategoryInfo agree after a bulk set.
                tv_all_percent.setText(warning);
                mAdapter.setAllPercent(warning);
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }

            @Override
            public void onCancel(EditPurchaseWarningPercentDialog dialog) {
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        });

        // Prefills the dialog with the label's current text.
        dialog.initWithPercent(tv_all_percent.getText().toString());

        dialog.show();
    }

    /**
     * Reports through the presenter whether there are edits; process must already have run, since
     * mPresenter is assigned there.
     */
    public boolean checkEdit() {
        return mPresenter.checkEdit();
    }

    public void showCase() {
        // The content view is inflated with no parent, and this happens even when showCase is true
        // and the tooltip is not shown.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_tooltip_setting_article_waring_count, null);
        if (!showCase) {
            // The tooltip container is made visible first, because the tooltip is drawn inside it.
            ViewUtils.showView(mToolTipRelativeLayout);
            toolTip = new ToolTip()
                    .withAnimationType(ToolTip.AnimationType.NONE)
                    .withText(getString(R.string.tooltip_setting_single_article_waring_count))
                    .withContentView(view);
            // The tooltip is anchored to btn_article_setting, and clicking it runs
            // handleSettingClick just like the button does.
            mToolTipView = mToolTipRelativeLayout.showToolTipForView(toolTip, btn_article_setting);
            mToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                @Override
                public void onToolTipViewClicked(ToolTipView toolTipView) {
                    handleSettingClick();
                }
            });
            mToolTipView.startContentAnimation();
        }
    }

    public void clearCase() {
        // mToolTipView is set to null after removal, so a second call skips this block and only
        // hides the container again.
        if (mToolTipView != null) {
            mToolTipView.endContentAnimation();
            mToolTipView.remove();
            mToolTipView = null;
        }

        if (mToolTipRelativeLayout != null) {
            ViewUtils.hideView(mToolTipRelativeLayout);
        }
    }

    private void handleSettingClick() {
        // Only the first click clears the tooltip, saves true under "showcase007" and sets the
        // field, so later clicks go straight to navigation.
        if (!showCase) {
            clearCase();
            SettingUtils.setEditor(mActivity, "showcase007", Boolean.valueOf(true));
            showCase = true;
        }

        // Navigation happens on every click, whether or not the tooltip was still showing.
        PurchasePriceWarningArticleSettingActivity.startPage(getCpxActivity(), getShopId(), getShopName());
    }

}
