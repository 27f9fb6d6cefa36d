/*
 * Model of one store with its employees and departments, filled by fastjson, where JSON keys
 * "userList", "departmentList" and "isShowRed" map to the employees, departments and unsetMembers
 * fields. Methods look up, add, remove and update employees and departments by id in the in-memory
 * lists. The count field is recomputed from the employee list only by updateEmployeeCount, which
 * removeEmployee and updateStoreEmployees call. validateDepartment checks the departments the
 * system created against SYSTEM_DEPARTMENT_COUNT, and getStoreSimpleInfoJson serializes only the
 * basic address fields.
 */
package com.peldadex.manager.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serializable, so every field type stored in it, including Employee and Department, must also be
 * serializable when a Store is written out.
 */
public class Store implements Serializable {

    /**门店默认的部门数**/
    public static final int SYSTEM_DEPARTMENT_COUNT = 3;

    public String id;
    public String name;
    public String address;
    public String province;
    public String city;
    public String updateAt;
    public String createAt;
    public int status;

    /**
     * Mapped from the JSON key "isShowRed"; the value is copied between stores by
     * updateStoreEmployees.
     */
    @JSONField(name = "isShowRed")
    public boolean unsetMembers;

    /**
     * Mapped from "userList"; may be null until addEmployee creates it.
     */
    @JSONField(name = "userList")
    public List<Employee> employees;

    // 门店员工总数
    public int count;
    /**
     * Not read by any method in this class other than its getter.
     */
    public String encodeId;

    /**
     * Mapped from "departmentList"; may be null until addDepartments creates it.
     */
    @JSONField(name = "departmentList")
    public List<Department> departments;

    public Store() {
    }

    public Store(String storeName) {
        name = storeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public boolean isUnsetMembers() {
        return unsetMembers;
    }

    public void setUnsetMembers(boolean unsetMembers) {
        this.unsetMembers = unsetMembers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEncodeId() {
        return encodeId;
    }

    public void setEncodeId(String encodeId) {
        this.encodeId = encodeId;
    }

    /**
     * The filter keeps only id, name, province, city and address, so employees, departments,
     * status and the timestamps never appear in this JSON; null values among the five are left out
     * by fastjson's default settings.
     */
    public String getStoreSimpleInfoJson() {
        SimplePropertyPreFilter preFilter = new SimplePropertyPreFilter(
                Store.class, "id", "name", "province", "city", "address");

        return JSON.toJSONString(this, preFilter, new SerializerFeature[] {});
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    /**
     * Appends rather than replaces: the list is created on first use, and a null argument leaves
     * the current list as it is (or empty if it was just created).
     */
    public void addDepartments(List<Department> departments) {
        if (this.departments == null) {
            this.departments = new ArrayList<Department>();
        }

        if (departments != null) {
            this.departments.addAll(departments);
        }
    }

    /**
     * Empties the existing list in place, keeping the same instance, and does nothing if no list
     * was ever set.
     */
    public void clearDepartments() {
        if (departments != null) {
            departments.clear();
        }
    }

    /**
     * 校验店内系统创建的部门数是否足够，且这些部门都有成员
     * 
     * @return
     */
    public boolean validateDepartment() {
        // Stays false when departments is null or empty, so a store with no departments never
        // passes.
        boolean result = false;
        if (!CommonUtils.isEmpty(departments)) {
            int systemDepartmentCount = 0;
            for (Department department : departments) {
                if (department.isSystemCreate()) {
                    systemDepartmentCount++;
                    // One system-created department with zero members fails the whole check at
                    // once, whatever the count would reach.
                    if (department.getMemberCount() == 0) {
                        return false;
                    }
                }
            }

            // Example: system departments with 2, 5 and 1 members give a count of 3 and pass; two
            // system departments give 2 and fail even if both have members.
            if (systemDepartmentCount >= SYSTEM_DEPARTMENT_COUNT) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 根据部门id删除部门
     * 
     * @param departmentId
     */
    public void deleteDepartment(String departmentId) {
        // Finds the department by id first, then removes that object with List.remove(Object), so
        // an unknown or empty id removes nothing.
        Department d = findDepartmentById(departmentId);
        if (d != null && departments != null) {
            departments.remove(d);
        }
    }

    /**
     * 修改部门信息
     * 
     * @param newDepartment
     */
    public void updateDepartment(Department newDepartment) {
        // Updates the department already in the list in place, so other references to it see the
        // change; the id stays the same, and a null argument or an unknown id does nothing.
        if (newDepartment != null) {
            Department orgDepartment = findDepartmentById(newDepartment
                    .getId());
            if (orgDepartment != null) {
                orgDepartment.setName(newDepartment.getName());
                // Clearing before adding makes the new members and permissions replace the old
                // ones rather than merge with them.
                orgDepartment.clearMembers();
                orgDepartment.clearPermissions();
                orgDepartment.addPermissions(newDepartment.getPermissions());
                orgDepartment.addMembers(newDepartment.getMembers());
            }
        }
    }

    /**
     * 根据id查找
     * 
     * @param id
     * @return
     */
    public Department findDepartmentById(String id) {
        // An empty id or an empty list returns null without a search; otherwise the first
        // department whose id matches is returned.
        if (TextUtils.isEmpty(id) || CommonUtils.isEmpty(departments)) {
            return null;
        }

        for (Department d : departments) {
            if (id.equals(d.getId())) {
                return d;
            }
        }
        return null;
    }

    /**
     * 更新门店信息，只需要更新门店基本信息，如名称、省份等
     * 
     * @param store
     */
    public void updateStoreInfo(Store store) {
        // Copies only name, province, city and address; id, status, employees and departments stay
        // as they were. A null argument throws NullPointerException.
        setName(store.getName());
        setProvince(store.getProvince());
        setCity(store.getCity());
        setAddress(store.getAddress());
    }

    public void updateStoreEmployees(Store store) {
        // Assigns the other store's list itself, so both stores then share one list object, and
        // count is recomputed from it straight after.
        setEmployees(store.employees);
        updateEmployeeCount();
        unsetMembers = store.unsetMembers;
    }

    /**
     * Creates the list on first use; count is not recomputed here, so it stays behind until
     * updateEmployeeCount runs.
     */
    public void addEmployee(Employee employee) {
        if (employees == null) {
            employees = new ArrayList<Employee>();
        }
        employees.add(employee);
    }

    /**
     * 删除员工
     * 
     * @param employee
     */
    public void removeEmployee(Employee employee) {
        // Delegates to the id-based overload; a null employee throws NullPointerException.
        removeEmployee(employee.getId());
    }

    /**
     * 删除员工
     * 
     * @param id
     */
    public void removeEmployee(String id) {
        // Does nothing if the id is empty or not found; otherwise removes the first matching
        // employee and brings count back in line with the list size.
        Employee e = findEmployeeById(id);
        if (e != null) {
            employees.remove(e);
            updateEmployeeCount();
        }
    }

    /**
     * 更新门店员工数
     */
    public void updateEmployeeCount() {
        // A null list gives 0, so count always matches the list after this call.
        count = employees == null ? 0 : employees.size();
    }

    /**
     * 根据userId查找员工
     * 
     * @param userId
     * @return
     */
    public Employee findEmployeeByUserId(String userId) {
        // Returns null for an empty list or empty userId, else the first employee whose user id
        // equals userId.
        if (CommonUtils.isEmpty(employees) || TextUtils.isEmpty(userId)) {
            return null;
        }

        for (Employee e : employees) {
            if (userId.equals(e.getUserId())) {
                return e;
            }
        }
        return null;
    }

    /**
     * 根据id查找员工
     * 
     * @param id
     * @return
     */
    public Employee findEmployeeById(String id) {
        // Same search as findEmployeeByUserId but on the employee's own id; the first match wins.
        if (CommonUtils.isEmpty(employees) || TextUtils.isEmpty(id)) {
            return null;
        }

        for (Employee e : employees) {
            if (id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }

    /**
     * 获取门店内的管理员和店长，并排序
     * 
     * @return
     */
    public List<Employee> getEmployeeManagers() {
        // The filter returns true to drop an employee, so only those whose role is ADMIN or
        // MANAGER are kept.
        List<Employee> employees = filterEmployee(new EmployeeFilter() {

            @Override
            public boolean filter(Employee employee) {
                Employee.Role role = employee.getRole();
                return role != Employee.Role.ADMIN
                        && employee.getRole() != Employee.Role.MANAGER;
            }

        });

        // Sorts the new list only, in the order Employee.EmployeeComparator defines; the store's
        // own employee list is never reordered.
        if (!CommonUtils.isEmpty(employees)) {
            Collections.sort(employees, new Employee.EmployeeComparator());
        }
        return employees;
    }

    /**
     * 根据条件过滤员工，可提供指定条件的过滤，条件需继承 {@link EmployeeFilter}，如需要过滤自己提供Filter即可
     * 
     * @param filter
     * @return
     */
    public List<Employee> filterEmployee(EmployeeFilter filter) {
        // Always returns a new list, empty when the store has no employees, never null; the filter
        // is called once for each employee, in list order.
        List<Employee> results = new ArrayList<Employee>();
        if (!CommonUtils.isEmpty(employees)) {
            for (Employee employee : employees) {
                // Adds an employee only when the filter returns false, since true means "filter
                // out".
                if (!filter.filter(employee)) {
                    results.add(employee);
                }
            }
        }

        return results;
    }

    /**
     * 门店员工过滤器，返回true表示过滤掉该员工
     *
     */
    public static interface EmployeeFilter {
        /**
         * Return true to leave the employee out of the result of filterEmployee.
         */
        public boolean filter(Employee employee);
    }

    @Override
    public String toString() {
        // Prints only id, name and departments; the departments part uses the list's own toString,
        // so it shows "null" when no list is set.
        return "Store{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", departments=" + departments +
                '}';
    }

}
