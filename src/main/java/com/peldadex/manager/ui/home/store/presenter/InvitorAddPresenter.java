/*
 * Uploads a batch of invitees for one store. addInvitorList takes the invitee list and store id
 * from the view, quietly does nothing if either is empty, checks every entry with validate, then
 * posts the list as JSON in a single request. handleAddInvitorList shows the server message and
 * closes the screen on status 0.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.iview.IInvitorAddView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

/**
 * 添加邀请人的业务逻辑
 */
public class InvitorAddPresenter extends BasePresenter {

    /**
     * The view supplies the entered invitees and the store id.
     */
    private IInvitorAddView  mInvitorAddView;

    public InvitorAddPresenter(IInvitorAddView invitorAddView) {
        super(invitorAddView.getCpxActivity());
        mInvitorAddView = invitorAddView;
    }
    
    /**
     * 添加邀请者列表 
     * @return void
     */
    public void addInvitorList(){
        List<Invitor> invitors = mInvitorAddView.getInvitorList();
        String storeId = mInvitorAddView.getStoreId();
        // A null or empty list, or an empty store id, sends nothing and shows no message.
        if(CommonUtils.isEmpty(invitors)||TextUtils.isEmpty(storeId)){
            // 没有填入任何数据，取消上传
        }else{
            // 验证邀请人数据是否完整
            if(validate(invitors)){
                showLoading();
                // The filter keeps only the properties named nickname and phone in each serialized
                // invitee.
                SimplePropertyPreFilter dataListFilter = new SimplePropertyPreFilter(Invitor.class, "nickname","phone");
                String dataList = JSON.toJSONString(invitors, dataListFilter);
                DebugLog.d("dataList:"+dataList);
                NetRequest<BaseVo> request = new NetRequest<BaseVo>(1,
                        Param.getAddInvitorsParam(storeId,dataList), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                            @Override
                            public void onResponse(BaseVo response) {
                                hideLoading();
                                handleAddInvitorList(response);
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
    }
    
    /**
     * 验证数据 
     * @param invitors
     * @return boolean
     */
    private boolean validate(List<Invitor> invitors){
        // Stops at the first incomplete entry and shows one toast; the name is checked before the
        // mobile, so an entry missing both reports only the name. For example, if the second entry
        // lacks a mobile, false is returned and nothing is sent.
        boolean validated = false;
        for(Invitor invitor:invitors){
            if(TextUtils.isEmpty(invitor.getName())){
                ToastUtils.showShort(activity, "用户名不能为空");
                return validated;
            }
            if(TextUtils.isEmpty(invitor.getMobile())){
                ToastUtils.showShort(activity, "手机号不能为空");
                return validated;
            }
        }
        // Reached only after every entry has both a name and a mobile.
        validated = true;
        return validated;
    }
    
    /**
     * 处理增加邀请返回信息 
     * @param response
     * @return void
     */
    public void handleAddInvitorList(BaseVo response){
        // The message is shown whatever the status; on a non-zero status the screen stays open so
        // the entries can be corrected.
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == 0) {
            activity.finish();
        } 
    }
}
