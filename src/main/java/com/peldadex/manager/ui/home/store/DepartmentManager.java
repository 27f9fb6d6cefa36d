/*
 * Keeps an in-memory cache of department lists keyed by store admin id, and builds a new
 * department in three steps. Each edit looks up the cached Department by store id and department
 * id, changes that instance, and then pushes it into the matching Store held by StoreManager.
 * Member edits also recompute the store's unset-members flag. Creation works on one shared draft:
 * step 1 replaces it, steps 2 and 3 throw unless step 1 has run, and clearTempDepartment or clear
 * drop it.
 */
package com.peldadex.manager.ui.home.store;

import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Permission;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 部门信息数据管理单元<br>
 * 此类的主要功能将部门信息变成全局变量<br>
 * 
 * */
public class DepartmentManager {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly
	 * constructed instance.
	 */
	private volatile static DepartmentManager sInstance;
	
	private StoreManager mStoreManager;
	
	/**
	 * Created lazily by putDepartmentList and set back to null by clear, so reads go through
	 * getDepartmentList, which checks it first.
	 */
	private HashMap<String, List<Department>> mDepartmentMap;
	
	/**
	 * One shared draft, so only one department creation can be in progress at a time.
	 */
	private Department mTempDepartment;
	
	private DepartmentManager(){
		mStoreManager = StoreManager.getInstance();
	};
	
	public static DepartmentManager getInstance(){
		if(sInstance == null){
			synchronized (DepartmentManager.class) {
				if(sInstance == null){
					sInstance = new DepartmentManager();
				}
			}
		}
		return sInstance;
	}
	
	/*********************************
	 * 部门信息查询更新逻辑
	 **************************************/
	
	
	/** 更新部门成员状态<br>
	 * 根据商户部门校验结果修改未设置成员状态
	 * */
	public void updateMemberStatus(String adminId){
		Store store = StoreManager.getInstance().findStoreById(adminId);
		if(store != null){
			// The flag is the negation of validateDepartment, so a store whose departments fail
			// validation is marked as having unset members.
			store.setUnsetMembers(!store.validateDepartment());
		}
	}
	
	/** 添加部门全局列表<br>
	 * key值为商店adminId
	 * */
	public void putDepartmentList(String adminId, List<Department> departmentList){
		if(mDepartmentMap == null){
			mDepartmentMap = new HashMap<String, List<Department>>();
		}
		// Replaces any earlier list for the same adminId; the caller's list object is stored as
		// is, so deleteDepartment later removes from that same list.
		mDepartmentMap.put(adminId, departmentList);
	}
	
	/** 根据adminId获得部门列表*/
	public List<Department> getDepartmentList(String adminId){
		// Gives null both when the map is empty or missing and when adminId has no entry.
		return CommonUtils.isEmpty(mDepartmentMap) ? null : mDepartmentMap.get(adminId);
	}
	
	/** 根据adminId获得部门列表(此方法遍历部门列表，找出系统创建的部门组成新的列表)*/
	public List<Department> getSystemDepartmentList(String adminId){
		// The result is a new list on every call, and empty rather than null when nothing is
		// cached.
		List<Department> systemList = new ArrayList<Department>();
		List<Department> departments = getDepartmentList(adminId);
		if(!CommonUtils.isEmpty(departments)){
			for(Department department : departments){
				if(department.isSystemCreate()){
					systemList.add(department);
				}
			}
		}
		return systemList;
	}
	
	/** 根据Id查找部门*/
	public Department findDepartmentById(String adminId, String departmentId){
		List<Department> departments = getDepartmentList(adminId);
		if(!CommonUtils.isEmpty(departments)){
			for(Department department : departments){
				// The first cached department with an equal id wins, and the cached instance is
				// returned rather than the caller's object.
				if(department.getId().equals(departmentId)){
					return department;
				}
			}
		}
		return null;
	}
	
	/** 删除部门列表中的此部门*/
	public boolean deleteDepartment(Department department){
		
		boolean result =  false;
		
		List<Department> departments = getDepartmentList(department.getStoreId());
		if(!CommonUtils.isEmpty(departments)){
			// List.remove matches by equals; the Store's own department list is touched only when
			// no list is cached, and in that branch the result stays false.
			result = departments.remove(department);
		}else{
			Store store = mStoreManager.findStoreById(department.getStoreId());
			if(store != null){
				store.deleteDepartment(department.getId());
			}
		}
		
		return result;
	}
	
	/** 添加部门成员*/
	public void addDepartmentMembers(Department department, List<Employee> newMembers){
		// The argument only supplies the keys; a department missing from the cache is ignored
		// without error.
		Department tarDepartment = findDepartmentById(department.getStoreId(), department.getId());
		if(tarDepartment != null){
			tarDepartment.addMembers(newMembers);
			tarDepartment.sortMembers();
			updateStoreDepartment(tarDepartment);
			// Only member changes can alter the validation result, so name and permission edits
			// skip this step.
			updateMemberStatus(department.getStoreId());
		}
	}
	
	/** 添加部门权限*/
	public void addDepartmentPermissions(Department department, List<Permission> newPermissions){
		Department tarDepartment = findDepartmentById(department.getStoreId(), department.getId());
		if(tarDepartment != null){
			// Clearing first makes this a replacement of the permission set, not a merge.
			tarDepartment.clearPermissions();
			tarDepartment.addPermissions(newPermissions);
			updateStoreDepartment(tarDepartment);
		}
	}
	
	/** 删除部门成员*/
	public void deleteDepartmentMembers(Department department, Employee deleteMember){
		Department tarDepartment = findDepartmentById(department.getStoreId(), department.getId());
		if(tarDepartment != null){
			tarDepartment.removeMember(deleteMember);
			updateStoreDepartment(tarDepartment);
			updateMemberStatus(department.getStoreId());
		}
	}
	
	/** 修改部门名称*/
	public void updateDepartmentName(Department department){
		Department tarDepartment = findDepartmentById(department.getStoreId(), department.getId());
		if(tarDepartment != null){
			tarDepartment.setName(department.getName());
			updateStoreDepartment(tarDepartment);
		}
	}
	
	/**
	 * Does nothing when StoreManager holds no store with the department's store id.
	 */
	private void updateStoreDepartment(Department department){
		Store store = mStoreManager.findStoreById(department.getStoreId());
		if(store != null){
			store.updateDepartment(department);
		}
	}
	
	/** 临时创建部门<br>
	 * 此方法将临时部门重置
	 * */
	public Department createDepartmentStep1(Department newDepartment){
		// Only the name and store id are copied into a fresh object, so the later steps never
		// change the caller's department.
		mTempDepartment = new Department();
		mTempDepartment.setName(newDepartment.getName());
		mTempDepartment.setStoreId(newDepartment.getStoreId());
		return mTempDepartment;
	}
	
	/** 第二步临时创建部门<br>
	 * 将此部门的成员临时清空<br>
	 * 并添加新传入的成员
	 * */
	public Department createDepartmentStep2(List<Employee> newMembers){
		if(mTempDepartment == null){
			// Thrown when step 2 or 3 runs before step 1, or after clearTempDepartment.
			throw new IllegalArgumentException("非法调用");
		}
		// Clearing first means calling step 2 twice leaves only the second member list.
		mTempDepartment.clearMembers();
		mTempDepartment.addMembers(newMembers);
		return mTempDepartment;
	}
	
	/** 第三步临时创建部门<br>
	 * 将此部门的权限临时清空<br>
	 * 并添加新传入的权限
	 * */
	public Department createDepartmentStep3(List<Permission> newPermissions){
		if(mTempDepartment == null){
			throw new IllegalArgumentException("非法调用");
		}
		mTempDepartment.clearPermissions();
		mTempDepartment.addPermissions(newPermissions);
		return mTempDepartment;
	}
	
	public Department getTempDepartment(){
		return mTempDepartment;
	}
	
	public HashMap<String, List<Department>> getDepartmentMap(){
		return mDepartmentMap;
	}
	
	public void clearTempDepartment(){
		if(mTempDepartment != null){
			mTempDepartment = null;
		}
	}
	
	public void clear(){
		clearTempDepartment();
		if(mDepartmentMap != null){
			mDepartmentMap.clear();
			mDepartmentMap = null;
		}
	}
}
