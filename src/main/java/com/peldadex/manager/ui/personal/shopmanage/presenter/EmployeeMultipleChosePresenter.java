/*
 * Loads a store's employees, makes sorted, pinyin-searchable copies of them, and lets the user
 * filter the list and pick several employees for a department. getChoseEmployeeList takes the
 * employee list from the shop cached in ShopManager, or fetches shop info over the network.
 * EmployeeAsyncTask then runs parseEmployee off the main thread and stores the result in
 * mBaseEmployeesList. searchEmployee rebuilds mSearchEmployeeList from that base list, while
 * addChoseEmployee and removeChoseEmployee keep mChoseEmployeeList. Both addDepartmentMembers
 * methods refuse to go on while that selection is empty or null.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.EmployeeListResponse;
import com.peldadex.manager.response.shop.ShopInfoResponse;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.activity.PermissionChoseActivity;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeMultipleChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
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
 * Program Name: EmployeeMultipleChosePresenter
 * <p/>
 * Description：部门联系人选择p层
 */
public class EmployeeMultipleChosePresenter extends BasePresenter {
    private IEmployeeMultipleChoseView mEmployeeChoseView;
    /**
     * Filtered list handed to the view; it is cleared and refilled in place, so the same instance
     * is passed to renderEmployeeList on every load and every search.
     */
    private List<Employee> mSearchEmployeeList;
    /**
     * Employees the user has ticked, in the order they were ticked; created lazily by
     * addChoseEmployee, so it stays null until the first pick.
     */
    private List<Employee> mChoseEmployeeList;
    /**
     * Parsed and sorted copies from EmployeeAsyncTask; null until the first load finishes, and
     * searches write match state onto these same objects.
     */
    private List<Employee> mBaseEmployeesList;

    public EmployeeMultipleChosePresenter(IEmployeeMultipleChoseView choseView) {
        super(choseView.getCpxActivity());
        this.mEmployeeChoseView = choseView;
    }

    /**
     * Does nothing for an empty store id. A cached non-empty employee list is parsed directly;
     * otherwise, or when the shop is not cached, the shop info is fetched first.
     * Both paths end in EmployeeAsyncTask.
     */
    public void getChoseEmployeeList() {
        String storeId = mEmployeeChoseView.getStoreId();
        if(!TextUtils.isEmpty(storeId)) {
            mEmployeeChoseView.onLoading();
            Shop shop = ShopManager.getInstance().findStoreById(storeId);
            // A shop missing from the cache is treated like an empty employee list, so both cases
            // fall through to the network request.
            List<Employee> employeeList = shop != null ? shop.getEmployeeList() : null;
            if (CommonUtils.isEmpty(employeeList)) {
                requestEmployeeList(storeId);
            } else {
                // Parsing runs on a background thread because each employee needs pinyin analysis;
                // the cached list is only read, since each entry is cloned before it is changed.
                EmployeeAsyncTask asyncTask = new EmployeeAsyncTask();
                asyncTask.execute(employeeList);
            }
        }
    }

    /** ------------start 网络请求 start------------ **/
    private void requestEmployeeList(String storeId) {
        // Request with method code 0 and the common params; success goes to handleStoreInfo, and
        // on failure the error is toasted and passed to the view's onLoadError.
        NetRequest<ShopInfoResponse> request = new NetRequest<ShopInfoResponse>(0, URLHelper.getShopInfoUrl(storeId), Param.getCommonParams(), ShopInfoResponse.class, new NetWorkResponse.Listener<ShopInfoResponse>() {
            @Override
            public void onResponse(ShopInfoResponse response) {
                handleStoreInfo(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                ToastUtils.showShort(activity, error.getMsg());
                mEmployeeChoseView.onLoadError(error);
            }
        });
        request.execute();
    }

    /** ------------start 网络回调相关 start------------ **/
    private void handleStoreInfo(ShopInfoResponse response) {
        // Only an OK status starts parsing; for any other status only the server message is
        // toasted.
        if (response.getStatus() == StatusCode.OK) {
            Shop shop = response.getData();
            List<Employee> employeeList = shop.getEmployeeList();
            EmployeeAsyncTask asyncTask = new EmployeeAsyncTask();
            asyncTask.execute(employeeList);
        } else {
            ToastUtils.showShort(activity, response.getMsg());
        }
    }

    /** ------------start 数据相关 start------------ **/
    public class EmployeeAsyncTask extends AsyncTask<List<Employee>, Object, List<Employee>> {
        /**
         * doInBackground parses only the first list given to execute; onPostExecute runs on the
         * main thread, so the presenter fields and the view are touched only there.
         */
        @Override
        protected List<Employee> doInBackground(List<Employee>... params) {
            return parseEmployee(params[0]);
        }

        @Override
        protected void onPostExecute(List<Employee> employees) {
            super.onPostExecute(employees);
            // The parsed list becomes the base for every later search; the search list receives
            // its entries rather than the list itself, so clearing the search list never empties
            // the base.
            mBaseEmployeesList = employees;

            if (mSearchEmployeeList == null) {
                mSearchEmployeeList = new ArrayList<Employee>();
            }
            mSearchEmployeeList.clear();
            mSearchEmployeeList.addAll(mBaseEmployeesList);
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
            // false sets the view to the unfiltered mode, the same mode searchEmployee restores
            // for an empty key.
            mEmployeeChoseView.changeViewMode(false);
        }
    }

    /**
     * 解析员工集合
     */
    public List<Employee> parseEmployee(List<Employee> employees) {
        // Returns a new list of clones, so the search unit, sort key and search type are set on
        // the clones and not on the input objects; null or empty input gives an empty list with no
        // sort.
        long startTime = System.currentTimeMillis();
        List<Employee> employeeList = new ArrayList<Employee>();
        if (!CommonUtils.isEmpty(employees)) {
            Employee tarEmployee;
            for (Employee e : employees) {
                tarEmployee = e.clone();// 深克隆
                tarEmployee.setSearchUnit(new PinyinSearchUnit(tarEmployee.getNickname()));
                PinyinUtil.parse(tarEmployee.getSearchUnit());
                // The sort key is the nickname's pinyin sort key in upper case, processed by
                // praseSortKey with '#'; ascBySortKeyComparator orders the list by it after the
                // loop.
                tarEmployee.setSortKey(StringUtils.praseSortKey(PinyinUtil.getSortKey(tarEmployee.getSearchUnit()).toUpperCase(), '#', false));
                // Each copy starts unmatched, whatever match state the source employee carried.
                tarEmployee.setSearchByType(Contacts.SearchByType.SearchByNull);
                employeeList.add(tarEmployee);
            }
            Collections.sort(employeeList, Employee.ascBySortKeyComparator);
        }
        long endTime = System.currentTimeMillis();
        // Logs the parse time in milliseconds.
        DebugLog.d("loadEmployee耗时 :" + (endTime - startTime));
        return employeeList;
    }

    /**
     * 搜索员工
     */
    public void searchEmployee(String key) {
        if (mSearchEmployeeList == null) {
            mSearchEmployeeList = new ArrayList<Employee>();
        }
        // Cleared first so that a key with no hits renders an empty list.
        mSearchEmployeeList.clear();

        if (mBaseEmployeesList == null) {
            // Before the first load finishes there is no base list, so an empty result is shown.
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
        } else if (TextUtils.isEmpty(key)) {
            // 查询条件为空，直接返回所有
            for(Employee e : mBaseEmployeesList) {
                // Match state lives on the base objects themselves, so it has to be reset here or
                // marks from the previous key would remain.
                e.setSearchByType(Contacts.SearchByType.SearchByNull);
                e.clearMatchKeywords();
            }
            mSearchEmployeeList.addAll(mBaseEmployeesList);
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
            mEmployeeChoseView.changeViewMode(false);
        } else {
            String name;
            for (Employee e : mBaseEmployeesList) {
                name = e.getNickname();
                // Plain substring match on the nickname, case-sensitive, and employees with a null
                // name are skipped; for example the key "an" matches "Zhang" but not "ZHANG".
                if (name != null && name.contains(key)) {
                    e.setSearchByType(Contacts.SearchByType.SearchByName);
                    e.setMatchKeywords(key);
                    mSearchEmployeeList.add(e);
                }
            }
            mEmployeeChoseView.renderEmployeeList(mSearchEmployeeList);
            // true sets the view to search-result mode.
            mEmployeeChoseView.changeViewMode(true);
        }
    }

    /**
     * Hands the selection to DepartmentManager as the second step of creating a department, then
     * opens PermissionChoseActivity with type 0; with no selection only the toast appears.
     */
    public void addDepartmentMembersForCreate() {
        if(validatedMembers()) {
            // 生成新建部门所需要的人员信息
            DepartmentManager.getInstance().createDepartmentStep2(mChoseEmployeeList);

            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            startActivity(activity, PermissionChoseActivity.class, bundle);
        }
    }

    /**
     * Sends the chosen user ids as a JSON array string, such as ["u1","u2"], together with the
     * department id to the shop's add-user URL using method code 1; the loading state is hidden on
     * both outcomes.
     */
    public void addDepartmentMembersForModify(final Department department) {
        if (validatedMembers()) {
            showLoading();
            List<String> employeeUserIds = new ArrayList<String>();
            for (Employee employee : mChoseEmployeeList) {
                employeeUserIds.add(employee.getUserId());
            }
            String teamUsers = JSON.toJSONString(employeeUserIds);
            NetRequest<EmployeeListResponse> request = new NetRequest<EmployeeListResponse>(1, URLHelper.getAddDepartmentUserUrl(department.getShopId()), Param.getDepartmentSetMembersParam(department.getId(), teamUsers), EmployeeListResponse.class, new NetWorkResponse.Listener<EmployeeListResponse>() {
                @Override
                public void onResponse(EmployeeListResponse response) {
                    hideLoading();
                    handleAddMembers(response, department);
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
     * Toasts and returns false when nothing is selected, which includes a selection list that was
     * never created.
     */
    private boolean validatedMembers() {
        boolean valid = true;
        if (CommonUtils.isEmpty(mChoseEmployeeList)) {
            ToastUtils.showShort(activity, R.string.department_member_chose_tip);
            valid = false;
        }
        return valid;
    }

    /**
     * 添加选中的员工
     */
    public void addChoseEmployee(Employee choseEmployee) {
        // The chose flag is set on the object itself; duplicates are not checked, so adding the
        // same employee twice counts it twice.
        choseEmployee.setChose(true);
        if (mChoseEmployeeList == null) {
            mChoseEmployeeList = new ArrayList<Employee>();
        }
        mChoseEmployeeList.add(choseEmployee);
        // The confirm view gets the count as text; for example, three picks give "3".
        mEmployeeChoseView.setConfirmView(mChoseEmployeeList == null ? "0" : mChoseEmployeeList.size() + "");
    }

    /**
     * 删除选中的员工
     */
    public void removeChoseEmployee(Employee choseEmployee) {
        choseEmployee.setChose(false);
        if (mChoseEmployeeList != null) {
            // remove drops only the first equal entry; if the list was never created, the count
            // shown is "0".
            mChoseEmployeeList.remove(choseEmployee);
        }
        mEmployeeChoseView.setConfirmView(mChoseEmployeeList == null ? "0" : mChoseEmployeeList.size() + "");
    }


    /**
     * The server message is toasted whatever the status; on OK the returned employees are added to
     * the cached department, the selection is cleared, DepartmentEvent(2) is posted and the screen
     * closes.
     */
    private void handleAddMembers(EmployeeListResponse response, Department department) {
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == StatusCode.OK) {
            DepartmentManager.getInstance().addDepartmentMembers(department, response.getData());
            mChoseEmployeeList.clear();

            EventBus.getDefault().post(new DepartmentEvent(2));
            activity.finish();
        }
    }

    /**
     * Clears all three lists in place and drops the activity reference; mBaseEmployeesList holds
     * the clones from parseEmployee, so clearing it leaves the shop's cached employee list
     * untouched.
     */
    public void resetEmployees() {
        if (mChoseEmployeeList != null) {
            mChoseEmployeeList.clear();
        }
        if (mSearchEmployeeList != null) {
            mSearchEmployeeList.clear();
        }
        if (mBaseEmployeesList != null) {
            mBaseEmployeesList.clear();
        }
        activity = null;
    }
}
