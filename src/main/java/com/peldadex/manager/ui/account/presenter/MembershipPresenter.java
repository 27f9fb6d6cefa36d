/*
 * Loads the member list for an IMembershipListView. getMemberList() sends a request with the
 * common parameters. It passes the response's data to renderMemberList, or the error to
 * onLoadError. The activity given to the base class comes from the view's getCpxActivity(), so the
 * view must already have one when the presenter is built.
 */
package com.peldadex.manager.ui.account.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.account.MemberListResponse;
import com.peldadex.manager.ui.account.iview.IMembershipListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

/**
 * 会员业务
 */
public class MembershipPresenter extends BasePresenter {
    private final IMembershipListView iView;

    public MembershipPresenter(IMembershipListView iMembershipListView) {
        super(iMembershipListView.getCpxActivity());
        this.iView = iMembershipListView;
    }

    /***获取会员列表**/
    public void getMemberList() {
        new NetRequest<MemberListResponse>(
                0,
                URLHelper.getMemberListUrl(),
                Param.getCommonParams(),
                MemberListResponse.class,
                new NetWorkResponse.Listener<MemberListResponse>() {
                    @Override
                    public void onResponse(MemberListResponse response) {
                        handleResponse(response);
                    }
                },
                new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        iView.onLoadError(error);
                    }
                }
        ).execute();
    }

    private void handleResponse(MemberListResponse response) {
        // There is no status check here: whatever getData() returns, including null or an empty
        // list, is handed to the view as it is.
        iView.renderMemberList(response.getData());
    }
}
