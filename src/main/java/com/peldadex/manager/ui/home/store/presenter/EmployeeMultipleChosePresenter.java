/*
 * Drives a multi-select employee picker used when building or changing a department.
 * getChoseEmployeeList starts an AsyncTask whose background step, loadEmployee, prepares and sorts
 * the store's employees; onPostExecute stores that result as the base list and renders it through
 * a separate search list. searchEmployee refills the search list from the base list by name, while
 * addChoseEmployee and removeChoseEmployee keep the picked list and the confirm count in step.
 * Both add-members methods act only after validatedMembers finds picks: one hands them to
 * DepartmentManager and opens the permission screen, the other sends them to the server.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.bean.response.EmployeeListResponse;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.activity.PermissionChoseActivity;
import com.peldadex.manager.ui.home.store.iview.IEmployeeMulipleChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.pinyinsearch.model.PinyinSearchUnit;
import com.pinyinsearch.util.PinyinUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择员工列表的业务逻辑
 */
public class EmployeeMultipleChosePresenter extends BasePresenter {

    /**
     * The view supplies the store id and receives loading state, the rendered list, the view mode
     * and the confirm count.
     */
    private IEmployeeMulipleChoseView       mEmployeeChoseView;
    /**
     * Employees the user has ticked; created on the first add and null until then, and cleared in
     * place by handleAddMembers and resetEmployees.
     */
    private List<Employee>                  mChoseEmployeeList;
    /**
     * The list handed to renderEmployeeList; the same instance is cleared and refilled on load and
     * on each search.
     */
    private List<Employee>                  mSearchEmployeeList;
    /**
     * Stays null until the background load finishes, which lets searchEmployee tell "not loaded
     * yet" apart from "loaded but empty".
     */
    private List<Employee>                  mBaseEmployeesList; // 查询基础源

    /**
     * The view's activity goes to BasePresenter and is used below as activity for toasts,
     * navigation and finish.
     */
    public EmployeeMultipleChosePresenter(IEmployeeMulipleChoseView employeeChoseView) {
        super(employeeChoseView.getCpxActivity());
        mEmployeeChoseView = employeeChoseView;
    }

    /**
     * 获取需要被选择的员工列表 
     * @return void
     */
    public void getChoseEmployeeList() {
        // onLoading is shown first; the list itself arrives later in
        // EmployeeAsyncTask.onPostExecute.
        mEmployeeChoseView.onLoading();
        // A fresh task is created per call, since an AsyncTask instance can be executed only once.
        EmployeeAsyncTask task = new EmployeeAsyncTask();
        task.execute();
    }

    /**
     * 加载员工列表 
     * 
     * @return List<Employee>
     */
    public List<Employee> loadEmployee() {
        // Runs on the AsyncTask background thread; the timing is only written to the debug log.
        long startTime = System.currentTimeMillis();
        List<Employee> employeeList = new ArrayList<Employee>();
        String storeId = mEmployeeChoseView.getStoreId();
        // A null or empty store id yields an empty list rather than null, so onPostExecute can
        // addAll it.
        if (!TextUtils.isEmpty(storeId)) {
            List<Employee> employees = StoreManager.getInstance().findStoreById(storeId).getEmployees();
            if (!CommonUtils.isEmpty(employees)) {
                for (Employee e : employees) {
                    // Search data is set on the result of clone(), not on the store's own list
                    // entry.
                    Employee tarEmployee = e.clone();
                    tarEmployee.setSearchUnit(new PinyinSearchUnit(tarEmployee.getNickeName()));
                    // parse must run on the search unit before getSortKey reads it on the next
                    // line.
                    PinyinUtil.parse(tarEmployee.getSearchUnit());
                    // The uppercased pinyin sort key is passed through StringUtils.praseSortKey
                    // with '#' and false, and the result is what the comparator below orders by.
                    tarEmployee.setSortKey(StringUtils.praseSortKey(PinyinUtil.getSortKey(tarEmployee.getSearchUnit()).toUpperCase(), '#', false));
                    tarEmployee.setSearchByType(Contacts.SearchByType.SearchByNull); //默认不显示关键字
                    employeeList.add(tarEmployee);
                }
                // Sorting happens only when the store had employees; otherwise the empty list is
                // returned as is.
                Collections.sort(employeeList, Employee.ascBySortKeyComparator);// 按照首拼音进行排序
            }
        }
        long endTime = System.currentTimeMillis();
        DebugLog.d("loadEmployee耗时 :" + (endTime - startTime));
        return employeeList;
    }

    /**
     * 查询员工列表 
     * 
     * @return void
     */
    public void searchEmployee(String key) {
        if (mSearchEmployeeList == null) {
            mSearchEmployeeList = new ArrayList<Employee>();
        }
        // Cleared on every call so results never pile up across successive keys.
        mSearchEmployeeList.clear();
        if (mBaseEmployeesList == null) { // 未加载
            // Before the load finishes the view gets an empty list and the view mode is left
            // alone.
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
        } else {// 已加载
            // 列表内查询
            if (TextUtils.isEmpty(key)) {
                // An empty key resets search type and match keywords on every base employee, so
                // marks from the previous search do not linger, then shows the whole list in
                // normal mode.
                for(Employee e:mBaseEmployeesList){
                    e.setSearchByType(Contacts.SearchByType.SearchByNull);
                    e.clearMatchKeywords();
                }
                mSearchEmployeeList.addAll(mBaseEmployeesList);
                mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
                mEmployeeChoseView.changeViewMode(false);
            } else {// 基础查询
                // Plain, case-sensitive substring match on the nickname; the pinyin search unit is
                // not used here, so key "an" matches "Ryan" but not "Anna". Null nicknames never
                // match.
                for (Employee e : mBaseEmployeesList) {
                    String name = e.getNickeName();
                    if (name != null && name.contains(key)) {
                        e.setSearchByType(Contacts.SearchByType.SearchByName);
                        e.setMatchKeywords(key);
                        // The search list holds the same objects as the base list, so flags set
                        // here also show up in the base list.
                        mSearchEmployeeList.add(e);
                    }
                }
                mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
                mEmployeeChoseView.changeViewMode(true);
            }
        }
    }

    /**
     * 创建部门添加部门成员 
     * 
     * @return void
     */
    public void addDepartmentMembersForCreate() {
        if (validatedMembers()) {
            // Hands the picked list to DepartmentManager as the second step of creating a
            // department, then opens PermissionChoseActivity with the "type" extra set to 0.
            DepartmentManager.getInstance().createDepartmentStep2(mChoseEmployeeList);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            startActivity(activity, PermissionChoseActivity.class, bundle);
        }
    }

    /**
     * 添加部门成员 
     * 
     * @param department
     * @return void
     */
    public void addDepartmentMembersForModify(final Department department) {
        if (validatedMembers()) {
            showLoading();
            // Only the id and userId properties of each picked employee are written into the JSON
            // sent to the server.
            SimplePropertyPreFilter membersFilter = new SimplePropertyPreFilter(Employee.class, "id", "userId");
            String membersJson = JSON.toJSONString(mChoseEmployeeList, membersFilter);
            NetRequest<EmployeeListResponse> request = new NetRequest<EmployeeListResponse>(1, Param.getDepartmentSetMembersParam(department.getId(), membersJson),
                    EmployeeListResponse.class, new NetWorkResponse.Listener<EmployeeListResponse>() {
                        @Override
                        public void onResponse(EmployeeListResponse response) {
                            // Loading is hidden before the result is handled, on both success and
                            // error.
                            hideLoading();
                            handleAddMembers(response, department);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            // On a network error the picked list is kept, so the user can try
                            // again without re-selecting.
                            ToastUtils.showShort(activity, error.getMsg());
                        }
                    });
            request.execute();
        }
    }

    /**
     * 验证成员 
     * @return boolean
     */
    private boolean validatedMembers() {
        boolean validated = true;
        // A null or empty picked list both count as "nothing chosen": a tip toast is shown and
        // false is returned.
        if (CommonUtils.isEmpty(mChoseEmployeeList)) {
            ToastUtils.showShort(activity, R.string.department_member_chose_tip);
            validated = false;
        }
        return validated;
    }

    /**
     * 添加选择员工 
     * @param employee
     * @return void
     */
    public void addChoseEmployee(Employee employee) {
        // No duplicate check: adding the same employee twice puts it in the list twice and counts
        // it twice.
        employee.setChose(true);
        if (mChoseEmployeeList == null) {
            mChoseEmployeeList = new ArrayList<Employee>();
        }
        mChoseEmployeeList.add(employee);
        // The confirm view receives the count as text, e.g. "3" after the third add.
        mEmployeeChoseView.setConfirmView(mChoseEmployeeList==null?"0":(mChoseEmployeeList.size() + ""));
    }

    /**
     * 移除选择员工 
     * @param employee
     * @return void
     */
    public void removeChoseEmployee(Employee employee) {
        // The chosen flag is cleared even if the list was never created; remove drops only the
        // first equal entry.
        employee.setChose(false);
        if (mChoseEmployeeList != null) {
            mChoseEmployeeList.remove(employee);
        }
        // The count reflects the new size, or "0" if nothing was ever added.
        mEmployeeChoseView.setConfirmView(mChoseEmployeeList==null?"0":(mChoseEmployeeList.size() + ""));
    }

    /**
     * 处理添加成员 
     * @param response
     * @param department
     * @return void
     */
    private void handleAddMembers(EmployeeListResponse response, Department department) {
        // The server message is shown whatever the status; only status 0 updates the department,
        // clears the picks, posts DepartmentEvent(2) and closes the screen.
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == 0) {
            DepartmentManager.getInstance().addDepartmentMembers(department, response.getData());
            mChoseEmployeeList.clear();// 清空选择员工
            EventBus.getDefault().post(new DepartmentEvent(2));
            activity.finish();
        }
    }
    
    /**
     * 重置无用的成员
     * @return void
     */
    public void resetEmployees() {
        // Clears the three lists in place (the instances stay, so searchEmployee then sees "loaded
        // but empty") and drops the activity reference; the elapsed time is only logged.
        long stime = System.currentTimeMillis();
        if(mChoseEmployeeList != null){
            mChoseEmployeeList.clear();
        }
        if(mSearchEmployeeList != null){
            mSearchEmployeeList.clear();
        }
        if(mBaseEmployeesList != null){
            mBaseEmployeesList.clear();
        }
        activity = null;
        long etime = System.currentTimeMillis();
        DebugLog.d("destory:"+(etime-stime));
    }

    /**
     * An inner, non-static class so its callbacks can set the presenter's fields.
     */
    public class EmployeeAsyncTask extends AsyncTask<Object, Object, List<Employee>> {

        @Override
        protected List<Employee> doInBackground(Object... params) {
            return loadEmployee();
        }

        @Override
        protected void onPostExecute(List<Employee> employees) {
            super.onPostExecute(employees);
            mBaseEmployeesList = employees;
            if (mSearchEmployeeList == null) {
                mSearchEmployeeList = new ArrayList<Employee>();
            }
            mSearchEmployeeList.clear();
            mSearchEmployeeList.addAll(mBaseEmployeesList);
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
            mEmployeeChoseView.changeViewMode(false);
        }

    }
}
