/*
 * Shows and edits the members of the one department given at construction. getMemberList renders
 * that department's member list, and deleteMember sends a delete request for the member at a given
 * position. On status 0, handleDeleteMember removes the member through DepartmentManager, tells
 * the view which position went away and posts a DepartmentEvent.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.iview.IMemberListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 部门成员的业务逻辑
 */
public class MemberListPresenter extends BasePresenter {
    
    private IMemberListView mMemberListView;
    /**
     * May be null; getMemberList checks this, but deleteMember needs it to be non-null.
     */
    private Department mDepartment;

    public MemberListPresenter(IMemberListView memberListView,Department department) {
        super(memberListView.getCpxActivity());
        mMemberListView = memberListView;
        mDepartment = department;
    }
    
    /**
     * 获取成员列表 
     * @return void
     */
    public void getMemberList(){
        if(mDepartment!=null){
            mMemberListView.renderMemberList(mDepartment.getMembers());
        }
    }
    
    /**
     * 删除成员
     * @param pos
     * @return void
     */
    public void deleteMember(final int pos){
        // pos must be a valid index into the department's member list. The member object is
        // captured now, so the handler works on that object even if the list changes while the
        // request is pending.
        final Employee member = mDepartment.getMembers().get(pos);
        if(member!=null){
            showLoading();
            // The delete request carries only the member's id.
            NetRequest<BaseVo> request = new NetRequest<BaseVo>(Param.getDepartmentMemberDeleteParam(member.getId()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                @Override
                public void onResponse(BaseVo response) {
                    hideLoading();
                    handleDeleteMember(response,member);
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, error.getMsg());
                }
            });
            request.execute();
        }
    }
    
    /**
     * 处理删除部门成员返回信息
     * @param response
     * @param member
     * @return void
     */
    private void handleDeleteMember(BaseVo response,Employee member){
        // The server message is shown whatever the status.
        ToastUtils.showShort(activity, response.getMsg());
        if(response.getStatus()==0){
            // The member's index is read when the response arrives; once it is no longer listed
            // (-1), only the event is posted.
            int pos = mDepartment.getMembers().indexOf(member);
            if(pos >= 0){
                // 从列表里删除
                DepartmentManager.getInstance().deleteDepartmentMembers(mDepartment, member);
                mMemberListView.onDeleteMemberSuccess(pos);
            }
            // EventBus通知跟新
            EventBus.getDefault().post(new DepartmentEvent(2));
        }
    }
    
}
