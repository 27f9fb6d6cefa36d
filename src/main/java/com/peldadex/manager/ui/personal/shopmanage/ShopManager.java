/*
 * Keeps a process-wide in-memory list of shops and a per-shop cache of the current user's role,
 * and answers lookups about shops, their employees and that user's place in them. Nearly every
 * method starts from findStoreById, a linear scan by id, and then reads or edits the matching Shop
 * in place. findRoleInStore fills the role cache lazily from getSelfRoleInStore, which matches
 * employees against AccountSetting.getUserId(). updateRoleInStore and removeRoleInStore keep that
 * cache in step when roles or membership change. clear drops both collections and the singleton
 * itself, so the next getInstance starts empty.
 */
package com.peldadex.manager.ui.personal.shopmanage;

import android.text.TextUtils;

import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads; clear resets it to null.
     */
    private static volatile ShopManager sInstance;
    /**
     * Null until addStore or setShops runs; findStoreById treats a null list and an empty one
     * alike.
     */
    private List<Shop> mShops;
    /**
     * Maps a store id to the current user's role there; clear sets it to null and the methods that
     * write to it recreate it on demand.
     */
    private Map<String, Employee.Role> mRoleMap = new HashMap<>();

    private ShopManager() {
    }

    public static ShopManager getInstance() {
        if (sInstance == null) {
            synchronized (ShopManager.class) {
                if (sInstance == null) {
                    sInstance = new ShopManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * A shop whose id is not yet held is appended, and the list's add result is returned; for an
     * id already present it only copies the new count onto the existing Shop and returns false, so
     * callers can tell an insert from a refresh.
     */
    public boolean addStore(Shop newStore) {
        if (mShops == null) {
            mShops = new ArrayList<Shop>();
        }

        Shop tarStore = findStoreById(newStore.getId());
        if (tarStore != null) {
            tarStore.setCount(newStore.count);
            return false;
        } else {
            return mShops.add(newStore);
        }
    }

    /**
     * Merges the new info into the stored Shop with the same id and returns that stored object; if
     * no such shop is held, it returns the argument unchanged without adding it to the list.
     */
    public Shop updateStoreInfo(Shop newStore) {
        Shop tarStore = findStoreById(newStore.getId());
        if (tarStore != null) {
            tarStore.updateStoreInfo(newStore);
        } else {
            tarStore = newStore;
        }

        return tarStore;
    }

    /**
     * Works like updateStoreInfo but copies only the encoded id and the employee list onto the
     * stored shop.
     */
    public Shop updateStore(Shop newStore) {
        Shop tarStroe = findStoreById(newStore.getId());
        if (tarStroe != null) {
            tarStroe.setEncodeId(newStore.getEncodeId());
            tarStroe.updateStoreEmployees(newStore);
        } else {
            tarStroe = newStore;
        }

        return tarStroe;
    }

    public boolean removeStore(String storeId) {
        Shop tarStore = findStoreById(storeId);
        if (tarStore == null) {
            return false;
        } else {
            return removeStore(tarStore);
        }
    }

    /**
     * Reports true when no list exists, so removing from a never-filled manager counts as success;
     * otherwise it relies on List.remove, which matches by equals.
     */
    public boolean removeStore(Shop tarStore) {
        if (mShops == null) {
            return true;
        } else {
            return mShops.remove(tarStore);
        }
    }

    /**
     * The role entry is removed first while the Shop is at hand; both steps are skipped when the
     * employee's shop id is unknown.
     */
    public void quitStore(Employee self) {
        Shop tarStore = findStoreById(self.getShopId());
        if (tarStore != null) {
            removeRoleInStore(tarStore);
            removeStore(tarStore);
        }
    }

    public Shop findStoreById(String storeId) {
        // A null or empty list, or an empty id, gives null without scanning; if ids repeat, the
        // first matching shop wins.
        if (!CommonUtils.isEmpty(mShops) && !TextUtils.isEmpty(storeId)) {
            for (Shop tar : mShops) {
                if (storeId.equals(tar.getId())) {
                    return tar;
                }
            }
        }

        return null;
    }

    public Employee findEmployeeByUserId(String storeId, String userId) {
        Shop tarShop = findStoreById(storeId);
        return tarShop != null ? tarShop.findEmployeeByUserId(userId) : null;
    }

    public List<Employee> findEmployeeListByStoreId(String storeId) {
        Shop tarStore = findStoreById(storeId);
        return tarStore != null ? tarStore.getEmployeeList() : null;
    }

    public void updateRoleInStore(Shop tarStroe) {
        // Recreates the map after clear has set it to null.
        if (mRoleMap == null) {
            mRoleMap = new HashMap<String, Employee.Role>();
        }
        // Recomputes the role from the current employee list rather than trusting the cache, so
        // call it after any role change in this shop.
        mRoleMap.put(tarStroe.getId(), getSelfRoleInStore(tarStroe.getId()));
    }

    public void removeRoleInStore(Shop tarStore) {
        if (mRoleMap != null) {
            if (tarStore != null && mRoleMap.containsKey(tarStore.getId())) {
                mRoleMap.remove(tarStore.getId());
            }
        }
    }

    /**
     * Answers from the cache when it can; on a miss it computes the role and stores it, including
     * the NORMAL default for an unknown store, which stays cached until updateRoleInStore or
     * removeRoleInStore replaces it.
     */
    public Employee.Role findRoleInStore(String storeId) {
        if (mRoleMap == null) {
            mRoleMap = new HashMap<String, Employee.Role>();
        }

        if (mRoleMap.containsKey(storeId)) {
            return mRoleMap.get(storeId);
        } else {
            Employee.Role role = getSelfRoleInStore(storeId);
            mRoleMap.put(storeId, role);
            return role;
        }
    }

    //查找自己在商铺中的角色
    public Employee.Role getSelfRoleInStore(String storeId) {
        // NORMAL is the fallback for an empty id, an unknown store or a user who is not among the
        // store's employees.
        Employee.Role role = Employee.Role.NORMAL;
        if (!TextUtils.isEmpty(storeId)) {
            Employee employee = findSelfInStore(storeId);
            if (employee != null) {
                role = employee.getEmployeeRole();
            }
        }

        return role;
    }

    //查找自己在商铺中信息
    public Employee findSelfInStore(Shop shop) {
        return shop != null ? shop.findEmployeeByUserId(AccountSetting.getUserId()) : null;
    }

    public Employee findSelfInStore(String storeId) {
        Shop shop = findStoreById(storeId);
        return findSelfInStore(shop);
    }

    public void removeEmployee(String storeId, String userId) {
        Shop tarStore = findStoreById(storeId);
        if (tarStore != null) {
            tarStore.removeEmployee(userId);
        }
    }

    /**
     * The new role is set on the stored employee found by shop id and user id and mirrored onto
     * the passed object; nothing changes if either lookup fails.
     */
    public void updateEmployeeRole(Employee employee, Employee.Role newRole) {
        Shop tarStore = findStoreById(employee.shopId);
        Employee tarEmployee = tarStore != null ? tarStore.findEmployeeByUserId(
                employee.getUserId()) : null;
        if (tarEmployee != null) {
            tarEmployee.setEmployeeRole(newRole);
            employee.setEmployeeRole(newRole);
        }
    }

    public void transferAdmin(String storeId,
                              String orgUserId, String tarUserId) {
        Shop shop = findStoreById(storeId);
        if (shop != null) {
            Employee orgEmployee = shop.findEmployeeByUserId(orgUserId);
            Employee tarEmployee = shop.findEmployeeByUserId(tarUserId);

            // Both users must be found; otherwise roles stay as they were, though the cache
            // refresh below still runs.
            if (orgEmployee != null && tarEmployee != null) {
                // The new holder becomes ADMIN and the previous one drops to MANAGER.
                tarEmployee.setEmployeeRole(
                        Employee.Role.ADMIN);
                orgEmployee.setEmployeeRole(
                        Employee.Role.MANAGER);
            }

            // Refreshes the cached role so that a transfer involving the current user shows up in
            // findRoleInStore.
            updateRoleInStore(shop);
        }
    }

    public List<Shop> getShops() {
        return mShops;
    }

    /**
     * Keeps the caller's list object itself, so changes made here show up in that list and changes
     * made there show up here.
     */
    public void setShops(List<Shop> mShops) {
        this.mShops = mShops;
    }

    public Map<String, Employee.Role> getRoleMap() {
        return mRoleMap;
    }

    /**
     * Contents are cleared before the references are nulled, so any caller still holding the list
     * or map from getShops or getRoleMap sees it emptied too.
     */
    public void clear() {
        if (mShops != null) {
            mShops.clear();
            mShops = null;
        }

        if (mRoleMap != null) {
            mRoleMap.clear();
            mRoleMap = null;
        }

        // After this, getInstance builds a new manager; references to the old one still work but
        // no longer belong to the singleton.
        if (sInstance != null) {
            sInstance = null;
        }
    }
}
