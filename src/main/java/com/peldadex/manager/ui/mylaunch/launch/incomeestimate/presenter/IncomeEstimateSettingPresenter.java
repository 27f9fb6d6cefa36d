/*
 * Loads a shop's monthly income setting, lets the user edit each month and the yearly estimate in
 * dialogs, recalculates the totals, and saves the whole model. settingList is the single source
 * for the monthly incomes: loading replaces it, item edits change it in place, and saving
 * serializes it. The estimate lives in the view and is read back through getEstimateIncome. Each
 * edit calls caculate, which pushes the estimate, the income total and the percent change back to
 * the view. A successful save posts a refresh event and closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchMonthIncomeEstimateSettingInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventRefrushIncomeEstimate;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ShopIncomeEstimateSettingResponse;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.iview.IIncomeEstimateSettingView;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.view.EditIncomeDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncomeEstimateSettingPresenter extends BasePresenter {

    private IIncomeEstimateSettingView iView;
    /**
     * Holds the monthly rows as returned by the server and edited by clickItem. Positions here
     * must match the adapter's positions, because clickItem and onRefrushListItem use the same
     * index.
     */
    private List<LaunchMonthIncomeEstimateSettingInfo> settingList = new ArrayList<>();

    public IncomeEstimateSettingPresenter(IIncomeEstimateSettingView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadEstimateInfo() {
        if (TextUtils.isEmpty(iView.getShopId())) {
            return;
        }
        // The loading indicator is cleared on every response and on network error, but not when
        // the shop id is empty, because the method returns before this point.
        showLoading();
        Map<String, String> articleListParam = Param.getShopIncomeEstimateSettingParam(iView.getShopId());
        new NetRequest<>(0, URLHelper.getShopIncomeEstimatetSettingUrl(), articleListParam, ShopIncomeEstimateSettingResponse.class,
                new NetWorkResponse.Listener<ShopIncomeEstimateSettingResponse>() {
                    @Override
                    public void onResponse(ShopIncomeEstimateSettingResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleError(error);
            }
        }).execute();
    }

    private void handleError(NetWorkError error) {
        iView.onLoadError(error);
    }

    private void handleResponse(ShopIncomeEstimateSettingResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            ShopIncomeEstimateSettingResponse.ShopIncomeEstimateSettingResponseData data = response.getData();
            data.formateData();
            // The list from the response replaces the old one entirely, so edits made before a
            // reload are dropped.
            settingList = data.getList();
            iView.onLoadEstimateInfoComplete(settingList);
            iView.onSetIncome(data.getIncome());
            iView.onSetEstimateIncome(data.getEstimateIncome());
            iView.onLoadPercent(data.getPercent(), data.rise());
            iView.onLoadFinish();
            hideLoading();
        } else {
            // On a status other than OK, settingList keeps its previous contents and the view
            // receives no new values.
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
        }
    }

    /**
     * Nothing is sent unless saveCheck passes. The income, estimate, rise flag and percent are
     * recalculated from current state rather than taken from the loaded response. For example, a
     * percent of 20.00 is sent as "20.00%" with isRise 1.
     */
    public void clickSave() {
        if (saveCheck()) {
            showLoading();
            ShopIncomeEstimateSettingResponse.ShopIncomeEstimateSettingResponseData estimateModel = new ShopIncomeEstimateSettingResponse.ShopIncomeEstimateSettingResponseData();
            estimateModel.setIncome(getIncomeTotal().toPlainString());
            estimateModel.setEstimateIncome(getEstimateIncome().toPlainString());
            estimateModel.setIsRise(getCurrentRise() ? 1 : 0);
            estimateModel.setPercent(getPercent().toString() + "%");
            estimateModel.setList(settingList);
            // The whole model, including the monthly list, is sent as a single JSON string
            // parameter, not as separate fields.
            String modelString = JSONObject.toJSONString(estimateModel);
            Map<String, String> saveParams = Param.getSaveShopIncomeEstimateSettingParam(iView.getShopId(), modelString);
            new NetRequest<>(1, URLHelper.getSaveShopIncomeEstimatetSettingUrl(), saveParams, BaseResponse.class,
                    new NetWorkResponse.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            // The listener does not check the status here: it shows the message,
                            // hides loading, posts the refresh event and closes the page.
                            ToastUtils.showToast("" + response.getMsg());
                            hideLoading();
                            // Subscribers to EventRefrushIncomeEstimate can reload their data
                            // before this page finishes.
                            EventBus.getDefault().post(new EventRefrushIncomeEstimate());
                            finishPage();
                        }
                    }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    // On a network error the page stays open with its edits, so the user can try
                    // to save again.
                    ToastUtils.showToast("" + error.getMsg());
                    hideLoading();
                }
            }).execute();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: a zero estimate,
     * then a zero income total, then any month with an empty income. The third check is needed
     * because getIncomeTotal skips empty months, so the total can be non-zero while some months
     * are still blank.
     */
    private boolean saveCheck() {
        if (getEstimateIncome().compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showToast(iView.getEstimateIncomeString() + "不能为0");
            return false;
        }
        if (getIncomeTotal().compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showToast("营业合计不能为0");
            return false;
        }
        for (LaunchMonthIncomeEstimateSettingInfo info : settingList) {
            String income = info.getIncome();
            if (TextUtils.isEmpty(income)) {
                ToastUtils.showToast(info.getDate() + "营业额不能为空");
                return false;
            }
        }
        return true;
    }

    public void clickItem(final int position) {
        // An out-of-range position is ignored, which also covers an empty list before loading has
        // finished.
        if (position < 0 || position >= settingList.size()) {
            return;
        }
        LaunchMonthIncomeEstimateSettingInfo item = settingList.get(position);
        if (item == null) {
            return;
        }
        // The month is the dialog title and the current income is pre-filled as the editable
        // value.
        new EditIncomeDialog(iView.getCpxActivity()).setTitleString(item.getDate() + "")
                .setIncome(item.getIncome()).setBtnClickListener(new EditIncomeDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(EditIncomeDialog dialog, String income) {
                // The income text is stored as entered. getIncomeTotal later skips it if it is
                // empty or not a number, rather than rejecting it here.
                settingList.get(position).setIncome(income);
                iView.onRefrushListItem(position);
                // Recalculation runs after the row is refreshed, so the total and percent reflect
                // the new value.
                caculate();
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }

            @Override
            public void onCancel(EditIncomeDialog dialog) {
                AppUtils.hideSoftInput(dialog.getCurrentFocus());
                dialog.dismiss();
            }
        }).show();
    }

    public void clickEstimateIncome() {
        // The dialog is pre-filled with the current estimate parsed from the view and written back
        // as a plain string, so "1E+3" would appear as "1000".
        new EditIncomeDialog(iView.getCpxActivity()).setTitleString(iView.getEstimateIncomeString()).setIncome(getEstimateIncome().toPlainString())
                .setBtnClickListener(new EditIncomeDialog.OnBtnClickListener() {
                    @Override
                    public void onConfirm(EditIncomeDialog dialog, String income) {
                        // The new value is pushed to the view first, because caculate reads the
                        // estimate back through iView.getEstimateIncome.
                        iView.onSetEstimateIncome(income);
                        caculate();
                        AppUtils.hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(EditIncomeDialog dialog) {
                        AppUtils.hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Recomputes from current state and pushes the estimate, the monthly total and the percent
     * with its rise flag, in that order.
     */
    private void caculate() {
        iView.onSetEstimateIncome(getEstimateIncome().toPlainString());
        iView.onSetIncome(getIncomeTotal().toString());
        iView.onLoadPercent(getPercent().toString() + "%", getCurrentRise());
    }

    private boolean getCurrentRise() {
        BigDecimal percent = getPercent();
        // A percent of zero or more counts as a rise; only a negative percent gives false. A zero
        // income total makes getPercent return zero, so that case also counts as a rise.
        return percent.compareTo(BigDecimal.ZERO) != -1;
    }

    /**
     * Sums every month's income as an exact decimal. Empty values and values BigDecimal cannot
     * parse are skipped instead of failing. For example, "100", "", "abc" and "50.5" give a total
     * of 150.5.
     */
    private BigDecimal getIncomeTotal() {
        BigDecimal total = new BigDecimal(0);
        String income;
        for (LaunchMonthIncomeEstimateSettingInfo info : settingList) {
            income = info.getIncome();
            if (TextUtils.isEmpty(income)) {
                continue;
            }
            try {
                total = total.add(new BigDecimal(income));
            } catch (Exception e) {
                continue;
            }
        }
        return total;
    }

    private BigDecimal getEstimateIncome() {
        String estimateIncome = iView.getEstimateIncome();
        // An empty estimate is treated as zero; any other text is parsed directly with BigDecimal.
        return TextUtils.isEmpty(estimateIncome) ? BigDecimal.ZERO : new BigDecimal(estimateIncome);
    }

    // Change of the estimate against the income total, in percent
    private BigDecimal getPercent() {
        // The result is estimate ÷ total × 100 − 100, rounded half-up to two decimals. For
        // example, an estimate of 1200 with a total of 1000 gives 120000 / 1000 = 120.00, then
        // 20.00. An estimate of 900 gives -10.00.
        BigDecimal estimateIncome = getEstimateIncome();
        BigDecimal incomeTotal = getIncomeTotal();
        // A zero total returns zero rather than dividing by it, which also makes getCurrentRise
        // report a rise.
        if (incomeTotal.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal bigDecimal = estimateIncome.multiply(new BigDecimal(100)).divide(incomeTotal, 2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.subtract(new BigDecimal(100));
    }
}
