/*
 * Loads and saves a shop's consumption-frequency thresholds: a high-frequency count, a middle band
 * given by a high and a low bound, and a low-frequency count. getFrequencySetting fetches the
 * current values and hands them to the view. clickSave reads the four input strings from the view,
 * validates them with check, and only then submits them. After a successful save it shows the
 * server message, posts EventConsumptionFrequencySettingSuccess on the default EventBus and closes
 * the page. Fields may be left empty (the middle pair only together), and check enforces ordering
 * only between fields that are filled in.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencySetting;
import com.peldadex.manager.external.eventbus.statistic.member.analyse.EventConsumptionFrequencySettingSuccess;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.member.MemberAnalyseConsumptionFrequencySettingResponse;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseConsumptionFrequencySettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class MemberAnalyseConsumptionFrequencySettingPresenter extends BasePresenter {
    private IMemberAnalyseConsumptionFrequencySettingView iView;

    public MemberAnalyseConsumptionFrequencySettingPresenter(IMemberAnalyseConsumptionFrequencySettingView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 获取频率设置
     */
    public void getFrequencySetting() {
        showLoading();
        new NetRequest<>(0, URLHelper.getMemberAnalyseConsumptionFrequencySettingUrl(), Param
                .getMemberAnalyseConsumptionFrequencySettingParam(iView.getShopId()),
                MemberAnalyseConsumptionFrequencySettingResponse.class, new NetWorkResponse.Listener<MemberAnalyseConsumptionFrequencySettingResponse>() {

            @Override
            public void onResponse(MemberAnalyseConsumptionFrequencySettingResponse response) {
                hideLoading();
                handleResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        }).execute();
    }

    /**
     * 处理响应
     *
     * @param response
     */
    private void handleResponse(MemberAnalyseConsumptionFrequencySettingResponse response) {
        // The data object is passed to the view as received, without a null check.
        ShopMemberConsumptionFrequencySetting data = response.getData();
        iView.onLoadSettingInfo(data);
    }

    /**
     * 点击保存
     */
    public void clickSave() {
        if (check()) {
            showLoading();
            // The four inputs are read from the view again here and sent as the raw strings, not
            // as the BigDecimal values check parsed.
            new NetRequest<>(1, URLHelper.saveMemberAnalyseConsumptionFrequencySettingUrl(),
                    Param.saveMemberAnalyseConsumptionFrequencySettingParam(iView.getShopId(), iView.getHeightFrequency(),
                    iView.getMiddleFrequencyHeight(), iView.getMiddleFrequencyLow(), iView.getLowFrequency()), BaseResponse.class,
                    new NetWorkResponse.Listener<BaseResponse>() {

                        @Override
                        public void onResponse(BaseResponse response) {
                            hideLoading();
                            ToastUtils.showToast(response.getMsg());
                            // The event carries no data; subscribers only learn that a save
                            // succeeded.
                            EventBus.getDefault().post(new EventConsumptionFrequencySettingSuccess());
                            finishPage();
                        }
                    }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    iView.onLoadError(error);
                }
            }).execute();
        }
    }

    /**
     * Returns true only when every rule passes; at the first failing rule it shows one toast and
     * returns false. Ordering rules: high > middle high >= middle low > low, with each comparison
     * applied only when both sides are filled.
     */
    private boolean check() {
        boolean result = false;
        // matchInput runs first, so every value parsed below is either empty (null) or a run of
        // digits.
        if (!matchInput(iView.getHeightFrequency())) {
            ToastUtils.showToast("高频消费次数不合法");
        } else if (!matchInput(iView.getMiddleFrequencyHeight()) || !matchInput(iView.getMiddleFrequencyLow())) {
            ToastUtils.showToast("中频消费次数不合法");
        } else if (!matchInput(iView.getLowFrequency())) {
            ToastUtils.showToast("低频消费次数不合法");
        } else {
            BigDecimal heightF = getBigdecimal(iView.getHeightFrequency());
            BigDecimal middleH = getBigdecimal(iView.getMiddleFrequencyHeight());
            BigDecimal middleL = getBigdecimal(iView.getMiddleFrequencyLow());
            BigDecimal lowF = getBigdecimal(iView.getLowFrequency());
            // The middle band is all-or-nothing: one bound filled and the other empty is rejected.
            if ((middleL != null && middleH == null) || (middleL == null && middleH != null)) {
                ToastUtils.showToast("中频消费次数不合法");
            } else {
                if (middleL != null) {
                    // compareTo == -1 means "less than", since BigDecimal.compareTo returns
                    // exactly -1, 0 or 1.
                    if (middleH.compareTo(BigDecimal.ZERO) == -1 || middleL.compareTo(BigDecimal.ZERO) == -1) {
                        ToastUtils.showToast("中频消费次数不能小于0");
                    } else {
                        if (middleH.compareTo(middleL) == -1) {
                            ToastUtils.showToast("中频消费次数高位必须大于等于中频消费次数低位");
                        } else {
                            // compareTo != 1 also rejects equality. Example: high 10, middle 6..3,
                            // low 2 passes; high 6 with middle high 6 gives 0 and is rejected.
                            if (heightF != null && heightF.compareTo(middleH) != 1) {
                                ToastUtils.showToast("高频消费次数必须大于中频消费次数高位");
                            } else if (lowF != null && middleL.compareTo(lowF) != 1) {
                                ToastUtils.showToast("低频消费次数必须小于中频消费次数低位");
                            } else {
                                result = true;
                            }
                        }
                    }
                } else {
                    // Without a middle band, only high and low are compared, and only if both are
                    // present. For example, high 5 with low 5 fails, while high 5 with low empty
                    // passes.
                    if (heightF != null && heightF.compareTo(BigDecimal.ZERO) == -1) {
                        ToastUtils.showToast("高频消费次数不能小于0");
                    } else if (lowF != null && lowF.compareTo(BigDecimal.ZERO) == -1) {
                        ToastUtils.showToast("低频消费次数不能小于0");
                    } else if (heightF != null && lowF != null && heightF.compareTo(lowF) != 1) {
                        ToastUtils.showToast("高频消费次数必须大于低频消费次数");
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empty or unparsable input maps to null, which check treats as a field left blank.
     */
    private BigDecimal getBigdecimal(String num) {
        BigDecimal result = null;
        if (!TextUtils.isEmpty(num)) {
            try {
                result = new BigDecimal(num);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private boolean matchInput(String num) {
        // Empty passes because the field is optional; otherwise only one or more ASCII digits are
        // accepted, so signs, decimals and spaces are rejected.
        return TextUtils.isEmpty(num) || (num.matches("^[0-9]{1,}$"));
    }
}
