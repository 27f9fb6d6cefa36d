/*
 * Models a shop with its address, employees, departments, members and repositories, and adds
 * lookups, counting and JSON or Parcel conversions on top of the plain fields. count follows
 * employeeList only when updateStoreEmployees, removeEmployee or updateEmployeeCount runs;
 * setEmployeeList alone leaves it stale. Two fastjson filters produce trimmed JSON holding just id
 * and name, one of them with the address as well. The Parcel form carries only some scalar fields,
 * so lists, address and several flags do not survive parcelling.
 */
package com.peldadex.manager.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.bean.Address;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.account.Member;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Shop extends BaseVo implements Serializable, Parcelable {

	public String id;
	public String parentId;
	public String encodeId;
	public String name;
	public int status;
	public int count;
	/**
	 * Copied from the incoming shop by updateStoreEmployees and carried through the Parcel form.
	 */
	public boolean isSetEmployee;
	public Address addressModel;
	public List<Employee> employeeList;
	public List<Department> departmentList;
	public boolean chose;
	public int role;
	public String downloadUrl;
	public String inviteMsg;
	public List<Member> memberList;
	public int vipStatus;
	private String authMessage;
	private List<Repository> repositoryList;
	private String accountDate;
	private boolean isSimpleShop;
	private boolean isAccount;
	private boolean isOpenDivideWarehouse;
	public boolean isAccount() {
		return isAccount;
	}
	public void setIsAccount(boolean account) {
		isAccount = account;
	}
	public boolean getIsSimpleShop() {
		return isSimpleShop;
	}
	public void setIsSimpleShop(boolean simpleShop) {
		isSimpleShop = simpleShop;
	}
	public boolean getIsOpenDivideWarehouse() {
		return isOpenDivideWarehouse;
	}
	public void setIsOpenDivideWarehouse(boolean isOpenDivideWarehouse) {
		this.isOpenDivideWarehouse = isOpenDivideWarehouse;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public List<Employee> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<Employee> employees) {
		this.employeeList = employees;
	}

	public boolean isSetEmployee() {
		return isSetEmployee;
	}

	public void setIsSetEmployee(boolean isSetEmployee) {
		this.isSetEmployee = isSetEmployee;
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

	public Address getAddressModel() {
		return addressModel;
	}

	public void setAddressModel(Address addressModel) {
		this.addressModel = addressModel;
	}

	/**
	 * Each address getter returns an empty string when no address is set, otherwise the address's
	 * own value.
	 */
	public String getStreet() {
		return addressModel == null ? "" : addressModel.getStreet();
	}

	public String getDistrict() {
		return addressModel == null ? "" : addressModel.getDistrict();
	}

	public String getProvince() {
		return addressModel == null ? "" : addressModel.getProvince();
	}

	public String getCity() {
		return addressModel == null ? "" : addressModel.getCity();
	}

	public void setDepartmentList(List<Department> departments) {
		this.departmentList = departments;
	}

	public List<Department> getDepartmentList() {
		return departmentList;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getInviteMsg() {
		return inviteMsg;
	}

	public void setInviteMsg(String inviteMsg) {
		this.inviteMsg = inviteMsg;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public List<Member> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<Member> memberList) {
		this.memberList = memberList;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	public List<Repository> getRepositoryList() {
		return repositoryList;
	}

	public void setRepositoryList(List<Repository> repositoryList) {
		this.repositoryList = repositoryList;
	}

	public String getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(String accountDate) {
		this.accountDate = accountDate;
	}

	public String getAuthMessage() {
		return authMessage;
	}

	public void setAuthMessage(String authMessage) {
		this.authMessage = authMessage;
	}

	/**
	 * The property filter keeps only id, name and addressModel in the output; every other property
	 * is dropped.
	 */
	public String getStoreSimpleInfoJson() {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter(Shop.class,
				"id", "name", "addressModel");
		return JSON.toJSONString(this, filter);
	}

	public String getRecordShopSimpleInfoJson() {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter(Shop.class, "id", "name");
		return JSON.toJSONString(this, filter);
	}

	/**
	 * Returns null for an empty id or an empty department list; otherwise returns the first
	 * department whose id equals the argument, or null.
	 */
	public Department findDepartmentById(String id) {
		if (TextUtils.isEmpty(id) || CommonUtils.isEmpty(departmentList)) {
			return null;
		}
		for (Department department : this.departmentList) {
			if (id.equals(department.getId())) {
				return department;
			}
		}
		return null;
	}

	/**
	 * 更新门店信息，
	 *
	 * @param shop
	 */
	public void updateStoreInfo(Shop shop) {
		// The name is always overwritten, even with null; the address is adopted when this shop
		// has none, otherwise merged in place by updateAddress.
		setName(shop.getName());
		if (getAddressModel() == null) {
			setAddressModel(shop.getAddressModel());
		} else {
			getAddressModel().updateAddress(shop.getAddressModel());
		}
	}

	/**
	 * 更新门店中的员工，
	 *
	 * @param shop
	 */
	public void updateStoreEmployees(Shop shop) {
		// Shares the incoming shop's list object rather than copying it, recounts, and copies its
		// isSetEmployee flag.
		setEmployeeList(shop.getEmployeeList());
		updateEmployeeCount();
		this.isSetEmployee = shop.isSetEmployee;
	}

	public void removeEmployee(String userId) {
		// Does nothing when no employee has this userId; only the first match is removed.
		Employee e = findEmployeeByUserId(userId);
		if (e != null) {
			employeeList.remove(e);
			updateEmployeeCount();
		}
	}

	/**
	 * Public so that callers who replace employeeList through setEmployeeList can bring count back
	 * in line.
	 */
	public void updateEmployeeCount() {
		count = employeeList == null ? 0 : employeeList.size();
	}

	public Employee findEmployeeByUserId(String userId) {
		// A null or empty userId and an empty list both give null; employees with a null userId
		// never match.
		if (CommonUtils.isEmpty(employeeList) || TextUtils.isEmpty(userId)) {
			return null;
		}
		for (Employee employee : employeeList) {
			if (userId.equals(employee.getUserId())) {
				return employee;
			}
		}
		return null;
	}

	public List<Employee> getEmployeeManagers() {
		// The filter returns true for anyone who is neither ADMIN nor MANAGER, and filterEmployee
		// drops those, so the result holds only admins and managers, sorted with admins first and
		// each role by nickname.
		List<Employee> list = filterEmployee(new EmployeeFilter() {
			@Override
			public boolean filter(Employee employee) {
				Employee.Role role = employee.getEmployeeRole();
				return role != Employee.Role.ADMIN && employee.getEmployeeRole() != Employee.Role.MANAGER;
			}
		});

		if (!CommonUtils.isEmpty(list)) {
			Collections.sort(list, new Employee.EmployeeComparator());
		}
		return list;
	}

	/**
	 * A true result excludes the employee from filterEmployee's output.
	 */
	public interface EmployeeFilter {
		boolean filter(Employee employee);
	}

	public List<Employee> filterEmployee(EmployeeFilter filter) {
		// Always returns a new list, empty when there are no employees, so sorting or changing
		// this list leaves employeeList untouched.
		List<Employee> results = new ArrayList<>();
		if (CommonUtils.isEmpty(employeeList)) {
			return results;
		}

		for (Employee employee : employeeList) {
			if (!filter.filter(employee)) {
				results.add(employee);
			}
		}
		return results;
	}

	/**
	 * True when memberList has at least one entry.
	 */
	public boolean isMember(){
		return !CommonUtils.isEmpty(memberList);
	}

	/**
	 * Excluded from JSON; a null or empty authMessage counts as authorised.
	 */
	@JSONField(serialize = false)
	public boolean isAuth(){
		return TextUtils.isEmpty(authMessage);
	}

	/**
	 * Excluded from JSON; a shop counts as a group when parentId equals the string "-3".
	 */
	@JSONField(serialize = false)
	public boolean isGroup(){
		return StringUtils.isSameString(parentId, "-3");
	}

	@Override
	public String toString() {
		return "Store{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nine fields in the order the Parcel constructor reads them; parentId, addressModel,
	 * the lists, vipStatus, chose and the private fields are not written and are left at Java
	 * defaults on the receiving side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.encodeId);
		dest.writeString(this.name);
		dest.writeInt(this.status);
		dest.writeInt(this.count);
		dest.writeByte(this.isSetEmployee ? (byte) 1 : (byte) 0);
		dest.writeInt(this.role);
		dest.writeString(this.downloadUrl);
		dest.writeString(this.inviteMsg);
	}

	public Shop() {
	}

	/**
	 * Reads in writeToParcel's exact order; changing one side without the other shifts every later
	 * value.
	 */
	protected Shop(Parcel in) {
		this.id = in.readString();
		this.encodeId = in.readString();
		this.name = in.readString();
		this.status = in.readInt();
		this.count = in.readInt();
		this.isSetEmployee = in.readByte() != 0;
		this.role = in.readInt();
		this.downloadUrl = in.readString();
		this.inviteMsg = in.readString();
	}

	public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
		@Override
		public Shop createFromParcel(Parcel source) {
			return new Shop(source);
		}

		@Override
		public Shop[] newArray(int size) {
			return new Shop[size];
		}
	};
}
