/*
 * Handles renaming and deleting an employee from the profile screen through the server.
 * modifyEmployee reads the new nickname and the original employee from the view, rejects an empty
 * or unchanged name locally, and otherwise sends a request; on status 0 handleModifyEmployee
 * updates the local object, posts an EmployeeUpdateEvent and closes the screen. deleteEmployee
 * follows the same pattern, and its success path either leaves the store or removes another
 * employee from it, depending on isSelf.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IEmployeeProfileView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 员工信息资料业务逻辑交互类
 */
public class EmployeeProfilePresenter extends BasePresenter {

    /**
     * The view supplies the edited nickname and the employee being shown.
     */
    private IEmployeeProfileView mEmployeeProfileView;

    public EmployeeProfilePresenter(IEmployeeProfileView employeeProfileView) {
        super(employeeProfileView.getCpxActivity());
        mEmployeeProfileView = employeeProfileView;
    }

    /**
     * 修改店员 
     * @return void
     */
    public void modifyEmployee() {
        String newName = mEmployeeProfileView.getNickName();
        final Employee orgEmployee = mEmployeeProfileView.getOrgEmployee();
        // Checks run in order: an empty name is reported first, then a name equal to the current
        // one; in both cases no request is sent.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(activity, "昵称不能为空");
        } else if (newName.equals(orgEmployee.getNickeName())) {
            ToastUtils.showShort(activity, "昵称没有改变");
        } else {
            showLoading();
            // A final copy so the anonymous listener can pass the new name on to the handler.
            final String nickName = newName;
            NetRequest<BaseVo> requet = new NetRequest<BaseVo>(Param.getModifyEmployee(orgEmployee.getId(), newName),
                    BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                        @Override
                        public void onResponse(BaseVo response) {
                            hideLoading();
                            handleModifyEmployee(response, orgEmployee, nickName);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            ToastUtils.showShort(activity, error.getMsg());
                        }
                    });
            requet.execute();
        }

    }

    /**
     * 删除店员 
     * @return void
     */
    public void deleteEmployee(final Employee employee) {
        // A null employee does nothing, and no loading is shown.
        if (employee != null) {
            showLoading();
            NetRequest<BaseVo> requet = new NetRequest<BaseVo>(Param.getDeleteEmployeeParam(employee.getId()),
                    BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                        @Override
                        public void onResponse(BaseVo response) {
                            hideLoading();
                            handleDeleteEmployee(response, employee);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            ToastUtils.showShort(activity, error.getMsg());
                        }
                    });
            requet.execute();
        }
    }
    
    /**
     * 成功修改
     * @param response
     * @param orgEmployee
     * @param newName
     * @return void
     */
    private void handleModifyEmployee(BaseVo response, Employee orgEmployee, String newName) {
        // The server message is always shown; the local nickname changes only on status 0, so a
        // rejected rename leaves the object untouched.
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == 0) {
            orgEmployee.setNickeName(newName);
            EventBus.getDefault().post(new EmployeeUpdateEvent(false));
            activity.finish();
        }
    }

    /**
     * 删除员工
     * @param response
     * @param employee
     * @return void
     */
    private void handleDeleteEmployee(BaseVo response, Employee employee) {
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == 0) {
            // Deleting one's own entry goes through quitStore and posts the event with 1; any
            // other employee is removed by shopId and id and the event carries 2.
            if(employee.isSelf()){
                StoreManager.getInstance().quitStore(employee);
                EventBus.getDefault().post(new EmployeeUpdateEvent(false,1));
            }else{
                StoreManager.getInstance().removeEmployee(employee.shopId, employee.getId());
                EventBus.getDefault().post(new EmployeeUpdateEvent(false,2));
            }
            // The screen closes only after a successful delete; on failure it stays open.
            activity.finish();
        }
    }
}
