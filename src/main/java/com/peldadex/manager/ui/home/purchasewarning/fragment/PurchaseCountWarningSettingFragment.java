/*
 * Shows one shop's per-category warning values in a list and lets the user edit them, with loading
 * and saving done by a PurchasePriceWarningSettingPresenter that gets count-specific endpoints
 * from getRequestUrl and getSaveUrl. The presenter reports back through the view callbacks:
 * onSetAllPercent, onSetCategoryWarningList, and onLoadFinish or onLoadError. Loading is not
 * started when the presenter is created. It starts the first time the fragment becomes visible
 * without a non-null list having arrived, or when the error view's retry button is pressed. Dialog
 * edits change the adapter's data and the all-categories label, and getCategoryInfo and
 * getAllCategoryWarning return exactly those values.
 */
package com.peldadex.manager.ui.home.purchasewarning.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.peldadex.manager.ui.home.purchasewarning.adapter.PurchaseWarningSettingAdapter;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningSettingView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchasePriceWarningSettingPresenter;
import com.peldadex.manager.ui.home.purchasewarning.view.EditPurchaseWarningPercentDialog;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class PurchaseCountWarningSettingFragment extends BaseFragment implements IPurchaseWarningSettingView,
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

    /**
     * Becomes true only once a non-null category list has been delivered, and then stops
     * onHiddenChanged from loading again.
     */
    private boolean isLoadedInfo = false;

    private EmptyLayout mEmptyLayout;

    /**
     * The shop id is stored under "shop_id", the same key initPreProperty reads, so the fragment
     * has to be built here for getArguments() to hold it.
     */
    public static PurchaseCountWarningSettingFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        PurchaseCountWarningSettingFragment fragment = new PurchaseCountWarningSettingFragment();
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
        return R.layout.fragment_shop_purchase_count_warning_setting;
    }

    @Override
    protected void initView() {
        tv_all_percent = (TextView) mFinder.find(R.id.tv_all_percent);
        layout_all_percent = (LinearLayout) mFinder.find(R.id.layout_all_percent);
        gv_category = (RecyclerView) mFinder.find(R.id.gv_category);
        btn_commit = (Button) mFinder.find(R.id.btn_commit);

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
                // Saving is delegated to the presenter; the values available to it through this
                // view are the adapter rows and the all-categories label text.
                mPresenter.clickCommit();
            }
        });

        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void process() {
        // Only creates the presenter; mPresenter stays null until this runs, which is why
        // onHiddenChanged checks it before loading.
        mPresenter = new PurchasePriceWarningSettingPresenter(getCpxActivity(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.d("onHiddenChanged->" + hidden);
        // Loads only when the fragment is being shown, nothing has loaded yet and the presenter
        // exists; hiding the fragment or showing it again after a successful load does nothing.
        if (!hidden && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadPriceWarningSettingInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemEditDialog != null) {
            itemEditDialog.dismiss();
        }
    }

    @Override
    public String getShopId() {
        return shopId;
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
        mAdapter.setDatas(categoryInfoList);
        // A null list leaves the flag false, so the next time the fragment is shown it tries
        // loading again.
        if (categoryInfoList != null) {
            isLoadedInfo = true;
        }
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

    /**
     * These count endpoints are what set this fragment apart from the price fragment, which uses
     * the same presenter class.
     */
    @Override
    public String getRequestUrl() {
        return URLHelper.getShopPurchaseWarningCountSettingUrl();
    }

    @Override
    public String getSaveUrl() {
        return URLHelper.getSaveShopPurchaseWarningCountSettingUrl();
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
                .getString(R.string.purchase_warning_setting_count_article_category_empty_hint));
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
        // Only layout_all_percent is registered with this listener; the commit button has its own
        // anonymous listener.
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

        // Loads the chosen category into the reused dialog, replacing whatever it showed last
        // time.
        itemEditDialog.initWithCategoryInfo(categoryInfo);

        itemEditDialog.show();
    }

    /**
     * 显示统一设置弹窗
     */
    private void showAllPercentDialog() {
        // Creates a new dialog on every call; unlike itemEditDialog, it is not kept or dismissed
        // in onDestroy.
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
}
