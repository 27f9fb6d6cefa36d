/*
 * Sends an SMS invitation with a body fixed at construction to a typed phone number once
 * RegularUtils.isMobileNO accepts it; a rejected number only produces a toast.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IInviteByPhoneView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ToastUtils;

/**
 * 手机邀请Presenter
 */
public class InviteByPhonePresenter extends BasePresenter {
    private IInviteByPhoneView mIInviteByPhoneView;
    private String smsBody;

    public InviteByPhonePresenter(IInviteByPhoneView inviteByPhoneView, String smsBody) {
        super(inviteByPhoneView.getCpxActivity());
        this.mIInviteByPhoneView = inviteByPhoneView;
        this.smsBody = smsBody;
    }

    /**
     * 短信邀请
     *
     * @param phone 手机号
     */
    public void inviteBySms(String phone) {
        // The check runs before any sending, so AppUtils.sendSMS receives only numbers that passed
        // it.
        boolean validPhone = RegularUtils.isMobileNO(phone);
        if (!validPhone) {
            ToastUtils.showShort(activity, R.string.validate_phone_tip);
        } else {
            AppUtils.sendSMS(activity, phone, smsBody);
        }
    }


}
