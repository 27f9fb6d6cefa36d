/*
 * Keeps an in-memory cache of each store's departments, keyed by store id, in a lazily created
 * singleton, and edits cached departments in place. Member, permission and name changes look up
 * the cached department by shop id and department id and change that object, not the argument.
 * Member changes on system-created departments recompute the owning Shop's set-employee flag. A
 * separate temporary department supports a three-step create sequence in which step 1 must run
 * before steps 2 and 3. clear() drops both the cache and the temporary department.
 */
package com.peldadex.manager.ui.personal.shopmanage;

import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentManager {

    /**
     * volatile together with the double-checked lock in getInstance keeps other threads from
     * seeing a partly constructed instance.
     */
    private static volatile DepartmentManager sInstance;
    /**
     * Null until the first putDepartmentList, and null again after clear().
     */
    private HashMap<String, List<Department>> mDepartmentMap;
    private Department mTempDepartment;
    private ShopManager mShopManager = ShopManager.getInstance();

    private DepartmentManager() {

    }

    public static DepartmentManager getInstance() {
        if (sInstance == null) {
            synchronized (DepartmentManager.class) {
                if (sInstance == null) {
                    sInstance = new DepartmentManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The flag is true when the store has no departments cached, or when any system-created
     * department has a count of 0. Example: a system department with count 3 and a custom one with
     * count 0 give false; a system department with count 0 gives true. Unknown shop ids are
     * ignored.
     */
    public void updateShopIsSetEmployee(String shopId) {
        Shop shop = ShopManager.getInstance().findStoreById(shopId);
        if (shop != null) {
            boolean isSetEmployee = false;
            List<Department> departmentList = getDepartmentList(shopId);
            if (CommonUtils.isEmpty(departmentList)) {
                isSetEmployee = true;
            } else {
                for (Department department : departmentList) {
                    if (department.isSystemCreate()&&department.getCount() == 0) {
                        isSetEmployee = true;
                        break;
                    }
                }
            }
            shop.setIsSetEmployee(isSetEmployee);
        }
    }

    public void putDepartmentList(String storeId, List<Department> data) {
        if (mDepartmentMap == null) {
            mDepartmentMap = new HashMap<>();
        }
        // Replaces any earlier list for the store. The list reference is stored as given, so later
        // edits through this class change the caller's list as well.
        mDepartmentMap.put(storeId, data);
    }

    public List<Department> getDepartmentList(String storeId) {
        // Returns null both when CommonUtils.isEmpty reports the map empty and when the store has
        // no entry.
        return CommonUtils.isEmpty(mDepartmentMap) ? null : mDepartmentMap.get(storeId);
    }

    public List<Department> getSystemDepartmentList(String storeId) {
        List<Department> systemDepartments = new ArrayList<Department>();
        List<Department> departments = getDepartmentList(storeId);
        if (!CommonUtils.isEmpty(departments)) {
            for (Department d : departments) {
                if (d.isSystemCreate()) {
                    systemDepartments.add(d);
                }
            }
        }
        return systemDepartments;
    }

    public Department findDepartmentById(String storeId, String departmentId) {
        List<Department> departments = getDepartmentList(storeId);
        if (!CommonUtils.isEmpty(departments)) {
            for (Department department : departments) {
                // Every cached department needs a non-null id, since equals is called on it.
                if (department.getId().equals(departmentId)) {
                    return department;
                }
            }
        }
        return null;
    }

    public Department updateDepartment(Department department) {
        // When the department is cached, its employees are merged into the cached object, which is
        // returned. Otherwise the argument itself is returned and is not added to the map.
        Department orgDepartment = findDepartmentById(department.getShopId(), department.getId());
        if (orgDepartment != null) {
            orgDepartment.updateDepartmentEmployees(department);
        } else {
            orgDepartment = department;
        }
        return orgDepartment;
    }

    public boolean deleteDepartment(Department department) {
        List<Department> departments = getDepartmentList(department.getShopId());
        // List.remove matches by equals, so removal depends on Department's equality; returns
        // false when the store has no departments.
        return !CommonUtils.isEmpty(departments) ? departments.remove(department) : false;
    }

    public void addDepartmentMembers(Department department, List<Employee> employees) {
        Department tarDepartment = findDepartmentById(department.getShopId(), department.getId());
        if (tarDepartment != null) {
            tarDepartment.addMembers(employees);
            tarDepartment.sortMembers();
            // The argument's isSystemCreate decides whether to recompute, whereas
            // deleteDepartmentMembers checks the cached department.
            if (department.isSystemCreate()) {
                updateShopIsSetEmployee(department.getShopId());
            }
        }
    }

    public void addDepartmentPermissions(Department department, List<Permission> permissions) {
        Department tarDepartment = findDepartmentById(department.getShopId(), department.getId());
        if (tarDepartment != null) {
            // Permissions are replaced, not merged.
            tarDepartment.clearPermissions();
            tarDepartment.addPermissions(permissions);
        }

    }

    public void deleteDepartmentMembers(Department department, Employee member) {
        Department tarDepartment = findDepartmentById(department.getShopId(), department.getId());
        if (tarDepartment != null) {
            tarDepartment.removeMember(member);
            if (tarDepartment.isSystemCreate()) {
                updateShopIsSetEmployee(department.getShopId());
            }
        }
    }

    public void updateDepartmentName(Department department) {
        Department tarDepartment = findDepartmentById(department.getShopId(), department.getId());
        if (tarDepartment != null) {
            tarDepartment.setName(department.getName());
        }
    }

    public Department createDepartmentStep1(Department department) {
        // A fresh Department takes only the name and shop id from the argument, and it is not put
        // into the cache.
        mTempDepartment = new Department();
        mTempDepartment.setName(department.getName());
        mTempDepartment.setShopId(department.getShopId());
        return mTempDepartment;
    }

    public Department createDepartmentStep2(List<Employee> employees) {
        // Steps 2 and 3 clear before adding, so repeating a step replaces the members or
        // permissions rather than duplicating them.
        if (mTempDepartment == null) throw new IllegalArgumentException("非法调用");
        mTempDepartment.clearMembers();
        mTempDepartment.addMembers(employees);
        return mTempDepartment;
    }

    public Department createDepartmentStep3(List<Permission> permissions) {
        if (mTempDepartment == null) throw new IllegalArgumentException("非法调用");
        mTempDepartment.clearPermissions();
        mTempDepartment.addPermissions(permissions);
        return mTempDepartment;
    }

    public Department getTempDepartment() {
        return mTempDepartment;
    }

    public HashMap<String, List<Department>> getDepartmentMap() {
        // Returns the live map, or null, rather than a copy.
        return mDepartmentMap;
    }

    public void clearTempDepartment() {
        if (mTempDepartment != null) {
            mTempDepartment = null;
        }
    }

    public void clear() {
        clearTempDepartment();
        if (mDepartmentMap != null) {
            mDepartmentMap.clear();
            // Setting the field to null lets putDepartmentList create a new map on next use.
            mDepartmentMap = null;
        }
    }

}
