/*
 * Models a shop department with its employees and permissions, and keeps count and isMember in
 * step with the employee list. The membership methods addMembers, removeMember, clearMembers and
 * updateDepartmentEmployees recompute count from the list size after they change the list; a
 * direct setEmployeeList does not. isMember is set or cleared by checking members against the
 * signed-in user through Employee.isSelf. The permission helpers work the same way on the
 * permissions list, and lookups and id lists return null or an empty list instead of failing when
 * a list is missing.
 */
package com.peldadex.manager.bean.shop;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Department extends BaseVo implements Serializable {

	public String id;
	public String shopId;
	public String name;
	public int status;
	public int count;
	public int type;
	public List<Employee> employeeList;
	@JSONField(name = "permission")
	public List<Permission> permissions;
	// 是否被选择
	public boolean chose;
	/**
	 * True when the signed-in user is among the members; addMembers can only set it, while
	 * removeMember and clearMembers clear it.
	 */
	public boolean isMember;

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

	public List<Employee> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<Employee> members) {
		this.employeeList = members;
	}

	public List<Permission> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<Permission> permissions) {
		this.permissions = permissions;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setMember(boolean member) {
		isMember = member;
	}

	public boolean isSystemCreate() {
		// Status 1 marks a department as system-created; every other status returns false.
		if (status == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns a new list, empty when there are no members, in the same order as
	 * employeeList.
	 */
	public ArrayList<String> getMembersUserIds() {
		ArrayList<String> ids = new ArrayList<String>();
		if (CommonUtils.isEmpty(employeeList)) {
			return ids;
		}
		for (Employee employee : employeeList) {
			ids.add(employee.getUserId());
		}
		return ids;
	}

	/**
	 * Appends without checking for duplicates, so an employee already present is added again and
	 * counted twice; a null or empty argument changes nothing.
	 */
	public void addMembers(List<Employee> members) {
		if (CommonUtils.isEmpty(members)) {
			return;
		}
		if (employeeList == null) {
			employeeList = new ArrayList<>();
		}
		for (Employee e : members) {
			if(e.isSelf()){
				isMember = true;
			}
		}
		employeeList.addAll(members);
		updateEmployeeCount();
	}

	public boolean removeMember(Employee member) {
		// Matches by userId rather than identity, so a different Employee object with the same
		// userId removes the stored one; the argument must not be null.
		Employee tarEmployee = findMemberByUserId(member.getUserId());
		if (tarEmployee != null && employeeList != null) {
			boolean result = employeeList.remove(tarEmployee);
			updateEmployeeCount();
			if(tarEmployee.isSelf()){
				isMember = false;
			}
			return result;
		}
		return false;
	}

	public void sortMembers() {
		if (employeeList != null) {
			Collections.sort(employeeList, new Employee.EmployeeComparator());
		}
	}

	public Employee findMemberByUserId(String userId) {
		if (CommonUtils.isEmpty(employeeList)) {
			return null;
		}
		// The first employee whose userId equals the argument wins; later duplicates are never
		// reached.
		for (Employee employee : employeeList) {
			if (employee.getUserId().equals(userId)) {
				return employee;
			}
		}
		return null;
	}

	/**
	 * 更新部门中的员工列表
	 */
	public void updateDepartmentEmployees(Department department) {
		// Takes the other department's list object itself rather than a copy, so later changes
		// through either department show in both; isMember is left as it was.
		setEmployeeList(department.getEmployeeList());
		updateEmployeeCount();
	}

	private void updateEmployeeCount() {
		count = employeeList == null ? 0 : employeeList.size();
	}

	/**
	 * Empties the existing list in place rather than dropping it, then resets count to 0 and
	 * clears isMember.
	 */
	public void clearMembers() {
		if (employeeList != null) {
			employeeList.clear();
		}
		updateEmployeeCount();
		isMember = false;
	}

	public void addPermissions(List<Permission> permissions) {
		if (CommonUtils.isEmpty(permissions)) {
			return;
		}
		if (this.permissions == null) {
			this.permissions = new ArrayList<>();
		}
		this.permissions.addAll(permissions);
	}

	public ArrayList<String> getPermissionIds() {
		ArrayList<String> ids = new ArrayList<>();
		if (CommonUtils.isEmpty(permissions)) {
			return ids;
		}
		for (Permission p : permissions) {
			ids.add(p.getId());
		}
		return ids;
	}

	public void clearPermissions() {
		if (permissions != null) {
			permissions.clear();
		}
	}

	/**
	 * Prints shopId under the label storeId.
	 */
	@Override
	public String toString() {
		return "Department{" +
				"id='" + id + '\'' +
				", storeId='" + shopId + '\'' +
				", name='" + name + '\'' +
				'}';
	}

}
