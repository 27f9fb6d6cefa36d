/*
 * Loads a store's invitees from the server and lets the view filter them and resend invitations.
 * mBaseInvitorList holds the last successful result sorted by InvitorTimeComparator, and
 * mSearchInvitorList is the list actually rendered. getInvitorList fills both through
 * handleGetInvitorList, searchInvitor rebuilds the rendered list from the base list, and a
 * successful resend sets the status of the matching shown entry to 0 and renders again. clearData
 * empties both lists in place.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.bean.response.InvitorMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.iview.IInvitorListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请人列表
 */
public class InvitorListPresenter extends BasePresenter {

    private IInvitorListView mInvitorListView;
    /**
     * Replaced by the response's list on each successful load and sorted in place; null before the
     * first success.
     */
    private List<Invitor>    mBaseInvitorList;
    /**
     * Created in the constructor and afterwards only cleared and refilled, so the view is always
     * given this same instance.
     */
    private List<Invitor>    mSearchInvitorList;

    public InvitorListPresenter(IInvitorListView invitorListView) {
        super(invitorListView.getCpxActivity());
        mSearchInvitorList = new ArrayList<Invitor>();
        mInvitorListView = invitorListView;
    }

    /**
     * 获取邀请人列表 
     * @param storeId
     * @return void
     */
    public void getInvitorList(String storeId) {
        // A null store id is sent as an empty string.
        storeId = storeId == null ? "" : storeId;
        // No loading dialog here; the view learns the outcome through onLoadFinished or
        // onLoadError.
        NetRequest<InvitorMode> request = new NetRequest<InvitorMode>(Param.getInvitorListParam(storeId), InvitorMode.class,
                new NetWorkResponse.Listener<InvitorMode>() {
                    @Override
                    public void onResponse(InvitorMode response) {
                        handleGetInvitorList(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // A network failure passes the HTTP status code and message to the view;
                        // the current lists stay as they are.
                        mInvitorListView.onLoadError(error.statusCode, error.getMsg());
                    }
                });
        request.execute();
    }

    /**
     * 重新发送邀请信息 
     * @param invitor
     * @return void
     */
    public void resendInvitor(final Invitor invitor) {
        // A null invitor is ignored, and no loading is shown.
        if (invitor != null) {
            showLoading();
            NetRequest<BaseVo> request = new NetRequest<BaseVo>(1,
                    Param.getResendInvitorsParam(invitor.getId()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                        @Override
                        public void onResponse(BaseVo response) {
                            hideLoading();
                            handResendInvitor(response, invitor);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            ToastUtils.showShort(activity, error.toString());
                        }
                    });
            request.execute();
        }
    }

    /**
     * 根据关键字查询邀请人 
     * @param key
     * @return void
     */
    public void searchInvitor(String key) {
        if (mSearchInvitorList == null) {
            mSearchInvitorList = new ArrayList<Invitor>();
        }
        mSearchInvitorList.clear();
        // An empty key shows the whole base list, or an empty list before any load. Both branches
        // pass false to renderInvitorList, while a fresh load passes true.
        if (TextUtils.isEmpty(key)) {
            if (mBaseInvitorList != null) {
                mSearchInvitorList.addAll(mBaseInvitorList);
            }
            mInvitorListView.renderInvitorList(mSearchInvitorList, false);
        } else {
            if (mBaseInvitorList != null) {
                // Case-sensitive substring match on the name; invitors with a null name are
                // skipped.
                for (Invitor invitor : mBaseInvitorList) {
                    String name = invitor.getName();
                    if (name != null && name.contains(key)) {
                        // 列表内查询已经不需要高亮了
                        mSearchInvitorList.add(invitor);
                    }
                }
            }
            mInvitorListView.renderInvitorList(mSearchInvitorList, false);
        }
    }

    /**
     * 处理获取邀请人列表的返回信息 
     * @param invitorMode
     * @return void
     */
    public void handleGetInvitorList(InvitorMode invitorMode) {
        // Only status 0 replaces the data; any other status goes to onLoadError with the status
        // and message, and the shown list stays as it was.
        if (invitorMode.getStatus() == 0) {
            mBaseInvitorList = invitorMode.getData();
            // Cleared before the empty check, so an empty response also empties the screen.
            mSearchInvitorList.clear();
            if (!CommonUtils.isEmpty(mBaseInvitorList)) {
                Collections.sort(mBaseInvitorList, new Invitor.InvitorTimeComparator());
                mSearchInvitorList.addAll(mBaseInvitorList);
            }
            mInvitorListView.renderInvitorList(mSearchInvitorList, true);
            mInvitorListView.onLoadFinished();
        } else {
            mInvitorListView.onLoadError(invitorMode.getStatus(), invitorMode.getMsg());
        }
    }

    /**
     * 处理重发邀请请求的返回信息 
     * @param reponse
     * @param invitor
     * @return void
     */
    public void handResendInvitor(BaseVo reponse, Invitor invitor) {
        if (reponse.getStatus() == 0) {
            // Looked up in the rendered list, which holds the same objects as the base list, so
            // the status change shows in both. An invitor filtered out by the current search is
            // not found, and the list is rendered again unchanged.
            Invitor i = findInvitorById(invitor.getId());
            if (i != null) {
                i.setStatus(0);
            }
            mInvitorListView.renderInvitorList(mSearchInvitorList, false);
        } else {
            ToastUtils.showShort(activity, reponse.getMsg());
        }
    }

    /**
     * 根据id查找邀请人 
     * @param id
     * @return Invitor
     */
    public Invitor findInvitorById(String id) {
        // Linear scan returning the first entry whose id equals the given one, or null; each entry
        // must have a non-null id because equals is called on it.
        if (mSearchInvitorList != null) {
            for (Invitor invitor : mSearchInvitorList) {
                if (invitor.getId().equals(id)) {
                    return invitor;
                }
            }
        }
        return null;
    }
    
    /**
     * 清空数据 
     * @return void
     */
    public void clearData(){
        // Clears both lists in place, so a later searchInvitor renders an empty list until the
        // next load.
        if(mBaseInvitorList!=null){
            mBaseInvitorList.clear();
        }
        if(mSearchInvitorList!=null){
            mSearchInvitorList.clear();
        }
    }
}
