/*
 * Holds the current user's store list, a per-store cache of the user's own role, and a separate
 * per-store employee cache (the V1 methods), all in one lazily created singleton. Almost every
 * lookup goes through findStoreById, a linear scan returning the first store whose id equals the
 * given one. Updates then change that cached Store in place instead of replacing it. The role
 * cache is filled on demand from the user's Employee entry, found through AccountUtils.getUserId.
 * transferAdmin refreshes it and quitStore removes it. clear empties every collection and also
 * drops the singleton itself.
 */
package com.peldadex.manager.ui.home.store;

import android.text.TextUtils;

import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreManager {

	private volatile static StoreManager sInstance;
	
	/**
	 * Null until addStore or setStores runs, and again after clear.
	 */
	private List<Store> mStores;
	/** 商户员工列表*/
	private Map<String, List<Employee>> mEmployeeMap;
	/** 查看商户员工权限缓存Map*/
	private Map<String, Employee.Role> mRoleMap;
	
	private StoreManager()
	{
		// Created eagerly here, but clear sets both maps to null, so later methods either recreate
		// them or check for null.
		mEmployeeMap = new HashMap<String, List<Employee>>();
		mRoleMap = new HashMap<String, Employee.Role>();
	};
	
	public static StoreManager getInstance(){
		if(sInstance == null){
			synchronized (StoreManager.class) {
				if(sInstance == null){
					sInstance = new StoreManager();
				}
			}
		}
		return sInstance;
	}
	
	/** 添加商户*/
	public boolean addStore(Store store){
		
		if(mStores == null){
			mStores = new ArrayList<Store>();
		}
		
		Store tarStore = findStoreById(store.getId());
		boolean result = false;
		if(tarStore != null){
			// For a known id only the count is copied and false is returned; true comes only when
			// a new store is appended.
			tarStore.setCount(store.count);
		}else{
			result = mStores.add(store);
		}
		return result;
	}
	
	/** 更新商户信息*/
	public Store updateStoreInfo(Store newStore){
		Store orgStore = findStoreById(newStore.getId());
		if(orgStore != null){
			orgStore.updateStoreInfo(newStore);
		}else{
			// An unknown store is returned as passed but is not added to the list.
			orgStore = newStore;
		}
		return orgStore;
	}
	
	/** 更新商户信息*/
	public Store updateStore(Store newStore){
		Store orgStore = findStoreById(newStore.getId());
		if(orgStore != null){
			// Only the encoded id and the employees are taken from newStore; other cached fields
			// keep their values.
			orgStore.setEncodeId(newStore.getEncodeId());
			orgStore.updateStoreEmployees(newStore);
		}else{
			orgStore = newStore;
		}
		return orgStore; 
	}
	
	public void quitStore(Employee employee){
		Store store = findStoreById(employee.getShopId());
		if(store != null){
			// The role cache entry goes first, because removeRoleInStore needs the store object to
			// find its key.
			removeRoleInStore(store);
			removeStore(store);
		}
	}
	
	/** 根据商铺Id删除商铺*/
	public boolean removeStore(String stroeId){
		boolean result = false;
		Store store = findStoreById(stroeId);
		if(store != null){
			result = removeStore(store);
		}
		return result;
	}
	
	/** 删除商铺*/
	public boolean removeStore(Store store){
		// A missing list counts as a successful removal; otherwise the store is matched by equals.
		return mStores == null ? true : mStores.remove(store);
	}

	/** 根据Id找到商铺信息*/
	public Store findStoreById(String adminId){
		
		// An empty id or an empty store list both give null without scanning.
		if(!CommonUtils.isEmpty(mStores) && !TextUtils.isEmpty(adminId)){
			for(Store store : mStores){
				if(adminId.equals(store.getId())){
					return store;
				}
			}
		}
		return null;
	}
	
	/** 根据Id找到商户员工列表信息*/
	public List<Employee> findEmployeeListByStoreId(String id){
		List<Employee> employees = null;
		Store store = findStoreById(id);
		if(store != null){
			employees = store.getEmployees();
		}
		return employees;
	}

	/** 更新商户角色信息缓存*/
	public void updateRoleInStore(Store store){
		if(mRoleMap == null){
			mRoleMap = new HashMap<String, Employee.Role>();
		}
		// Recomputed from the store's current employee data, overwriting any cached role.
		mRoleMap.put(store.getId(), getSelfRoleInStore(store.getId()));
	}
	
	/** 商户删除时移除自身角色数据*/
	public void removeRoleInStore(Store store){
		if(mRoleMap != null && store != null){
			if(mRoleMap.containsKey(store.getId())){
				mRoleMap.remove(store.getId());
			}
		}
	}
	/** 某个商户的角色信息*/
	public Employee.Role findRoleInStore(String stroeId){
		
		if(mRoleMap == null){
			mRoleMap = new HashMap<String, Employee.Role>();
		}
		
		Employee.Role role = null;
		// A miss computes the role from store data and caches it, so later employee changes are
		// not seen until updateRoleInStore or removeRoleInStore runs.
		if(mRoleMap.containsKey(stroeId)){
			role = mRoleMap.get(stroeId);
		}else{
			Employee.Role roleFromNet = getSelfRoleInStore(stroeId);
			mRoleMap.put(stroeId, roleFromNet);
			role = roleFromNet;
		}
		return role;
	}
	
	/** 获得自己在商户中角色*/
	public Employee.Role getSelfRoleInStore(String stroeId){
		
		if(!TextUtils.isEmpty(stroeId)){
			Employee employee = findSelfInStore(stroeId);
			if(employee != null){
				return employee.getRole();
			}
		}
		
		// NORMAL is the fallback when the id is empty, the store is not cached, or the user is not
		// among its employees.
		return Employee.Role.NORMAL;
	}
	
	/** 获得account根据storeId*/
	public Employee findSelfInStore(String storeId){
		Store store = findStoreById(storeId);
		return findSelfInStore(store);
	}
	
	/** 获得account根据store*/
	public Employee findSelfInStore(Store store){
		//自己在商户中的员工信息
		Employee employee = null;
		if(store != null){
			String userId = AccountUtils.getUserId();
			employee = store.findEmployeeByUserId(userId);
		}
		return employee;
	}
	
	/** 添加员工临时数据*/
	public void addEmployee(String adminId, Employee employee){
		Store store = findStoreById(adminId);
		if(store != null){
			store.addEmployee(employee);
		}
	}
	/** 移除员工临时数据*/
	public void removeEmployee(String adminId, String employeeId){
		Store store = findStoreById(adminId);
		if(store != null){
			store.removeEmployee(employeeId);
		}
	}
	
	/** 更新员工角色*/
	public void updateEmployeeRole(Employee employee, Employee.Role newRole){
		Store store = findStoreById(employee.shopId);
		// Reads the shopId field directly; both the cached employee and the caller's object get
		// the new role, so they stay in step.
		Employee tar = store != null ? store.findEmployeeById(employee.getId()) : null;
		if(tar != null){
			tar.setRole(newRole);
			employee.setRole(newRole);
		}
	}
	
	public void transferAdmin(String adminId, String orgAdminEmployeeId, String tarEmployeeId){
		Store store = findStoreById(adminId);
		if(store != null){
			Employee orgAdmin = store.findEmployeeById(orgAdminEmployeeId);
			Employee tarEmployee = store.findEmployeeById(tarEmployeeId);
			if(orgAdmin != null && tarEmployee != null){
				// The target becomes ADMIN and the previous admin MANAGER; the role cache is
				// refreshed even when either employee is not found.
				tarEmployee.setRole(Employee.Role.ADMIN);
				orgAdmin.setRole(Employee.Role.MANAGER);
			}
			updateRoleInStore(store);
		}
	}
	
	
	/************************此段代码为缓存商户员工列表数据部分**********************************/
	public void setEmployeesV1(String stordId, List<Employee> employees){
		// This cache is separate from Store.getEmployees, and the caller's list is stored as is.
		if(mEmployeeMap == null){
			mEmployeeMap = new HashMap<String, List<Employee>>();
		}
		mEmployeeMap.put(stordId, employees);
	}
	
	public void addEmployeeV1(String storeId, Employee employee){
		// Unlike setEmployeesV1, this does nothing when the map is null after clear.
		if(!TextUtils.isEmpty(storeId) && employee != null && mEmployeeMap != null){
			if(mEmployeeMap.containsKey(storeId)){
				List<Employee> employeeList = mEmployeeMap.get(storeId);
				// A key stored with a null list gets a new list, so the employee is not lost.
				if(employeeList == null){
					employeeList = new ArrayList<Employee>();
					mEmployeeMap.put(storeId, employeeList);
				}
				employeeList.add(employee);
			}else{
				List<Employee> employeeList = new ArrayList<Employee>();
				employeeList.add(employee);
				mEmployeeMap.put(storeId, employeeList);
			}
		}
	}
	
	public void removeEmployeeV1(String storeId, Employee employee){
		removeEmployeeV1(storeId, employee.getId());
	}
	
	public void removeEmployeeV1(String storeId, String employeeId){
		if(!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(employeeId)){
			List<Employee> employees = getEmployeesByStoreIdV1(storeId);
			//判断是否存在
			if(!CommonUtils.isEmpty(employees)){
				// The first employee with a matching id is removed by instance.
				Employee delEmployee = getEmployeeByIdV1(employees, employeeId);
				if(delEmployee != null){
					employees.remove(delEmployee);
				}
			}
		}
	}
	
	public List<Employee> getEmployeesByStoreIdV1(String storeId){
		// A missing map and a missing key both give null.
		return mEmployeeMap == null || !mEmployeeMap.containsKey(storeId) ? null : mEmployeeMap.get(storeId);
	}
	
	public Employee getEmployeeV1(String storeId, String employeeId){
		return getEmployeeByIdV1(getEmployeesByStoreIdV1(storeId), employeeId);
	}
	
	private Employee getEmployeeByIdV1(List<Employee> employees, String employeeId){
		if(!CommonUtils.isEmpty(employees) && !TextUtils.isEmpty(employeeId))
		{
			for(Employee employee : employees){
				if(employeeId.equals(employee.getId())){
					return employee;
				}
			}
		}
		return null;
	}
	/************************此段代码为缓存商户员工列表数据部分**********************************/
	
	
	
	public List<Store> getStores(){
		return mStores;
	}
	
	/** 获得商铺名称列表*/
	public List<String> getStoreNameList(){
		List<String> list = new ArrayList<String>();
		if(mStores != null){
			for(Store store : mStores){
				list.add(store.getName());
			}
		}
		return list;
	}
	
	/** 根据索引获得商铺信息*/
	public Store getStoreByIndex(int index){
		// Throws for an index outside the list, or when no stores are set.
		return mStores.get(index);
	}
	
	/** 获得部门名称列表*/
	public List<String> getDepartmentNameList(String adminId){
		// adminId must name a cached store; for an unknown id findStoreById returns null and this
		// line throws NullPointerException.
		List<Department> departmentList = findStoreById(adminId).getDepartments();
		List<String> nameList = new ArrayList<String>();
		for(Department department : departmentList){
			nameList.add(department.getName());
		}
		return nameList;
	}
	
	/** 根据索引获得部门信息*/
	public Department getDepartmentByIndex(String adminId, int index){
		List<Department> departmentList = findStoreById(adminId).getDepartments();
		// An index past the end gives null; a negative index still throws from List.get.
		return index >= departmentList.size() ? null : departmentList.get(index);
	}
	
	public void setStores(List<Store> stores){
		// Keeps the caller's list, so addStore and removeStore later change that same list.
		mStores = stores;
	}
	
	public Map<String, Employee.Role> getRoleMap(){ return mRoleMap; }
	
	public Map<String, List<Employee>> getEmployeeMap(){ return mEmployeeMap; }
	
	public void clear(){
		
		if(mStores != null){
			mStores.clear();
			mStores = null;
		}
		
		if(mRoleMap != null){
			mRoleMap.clear();
			mRoleMap = null;
		}
		
		if(mEmployeeMap != null){
			mEmployeeMap.clear();
			mEmployeeMap = null;
		}
		
		// With the field set to null, the next getInstance builds a new manager with fresh empty
		// maps.
		if(sInstance != null){
			sInstance = null;
		}
		
	}
}
