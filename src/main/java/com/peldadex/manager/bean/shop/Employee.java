/*
 * Models one shop employee with identity, role and profile fields, and moves it between components
 * both as a Parcelable and as a Serializable. Two orderings are offered: ascBySortKeyComparator
 * compares the sortKey inherited from BaseSort with a default-locale collator, and
 * EmployeeComparator orders by role number and then by nickname. The Role enum turns the stored
 * int role into ADMIN, MANAGER or NORMAL, and isSelf ties an employee to the signed-in user stored
 * in AccountSetting.
 */
package com.peldadex.manager.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseSort;
import com.peldadex.manager.storage.sp.AccountSetting;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Employee extends BaseSort implements Serializable, Parcelable {

	public String id;
	public String userId;
	public String shopId;

	public String departmentId;
	public int role;
	public String nickname;
	public String realName;
	public String avatar;
	public String phone;
	public int gender;

	/**
	 * Built once for the default locale when the class loads, so a later locale change does not
	 * affect ascBySortKeyComparator.
	 */
	private static Comparator<Object> collator = Collator.getInstance(Locale.getDefault());

	public static Comparator<Employee> ascBySortKeyComparator = new Comparator<Employee>() {
		@Override
		public int compare(Employee s1, Employee s2) {
			return collator.compare(s1.getSortKey(), s2.getSortKey());
		}
	};

	// 是否被选中
	public boolean chose;

	/**
	 * Copies the ten data fields into a new Employee; chose and any fields inherited from BaseSort
	 * are not copied.
	 */
	@Override
	public Employee clone() {
		Employee e = new Employee();
		e.setId(getId());
		e.setUserId(getUserId());
		e.setShopId(getShopId());
		e.setDepartmentId(getDepartmentId());
		e.setNickname(getNickname());
		e.setPhone(getPhone());
		e.setRealName(getRealName());
		e.setRole(getRole());
		e.setAvatar(getAvatar());
		e.setGender(getGender());
		return e;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	/**
	 * Any role value other than 1 or 2, such as 0 or 7, comes back as NORMAL.
	 */
	public Role getEmployeeRole() {
		return role == Role.ADMIN.getType() ? Role.ADMIN : role == Role.MANAGER.getType() ? Role.MANAGER : Role.NORMAL;
	}

	public void setEmployeeRole(Role role) {
		this.role = role.getType();
	}

	public boolean isManager(){
		return Role.isManager(role);
	}

	/**
	 * Kept out of JSON output; compares userId with the stored account id, so userId must not be
	 * null.
	 */
	@JSONField(serialize = false)
	public boolean isSelf(){
		return userId.equals(AccountSetting.getUserId());
	}

	@Override
	public String toString() {
		return "Employee{" +
				"createdAt='" + createdAt + '\'' +
				", userId='" + userId + '\'' +
				", nickname='" + nickname + '\'' +
				", realName='" + realName + '\'' +
				", phone='" + phone + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				'}';
	}

	/**
	 * Each role carries the int stored in the role field: ADMIN 1, MANAGER 2, NORMAL 3.
	 */
	public enum Role {
		ADMIN(1),
		MANAGER(2),
		NORMAL(3);
		public int type;

		Role(int id) {
			this.type = id;
		}

		public int getType() {
			return this.type;
		}

		public static boolean isManager(Role role) {
			return role != null && (role == ADMIN || role == MANAGER);
		}

		public static boolean isManager(int role) {
			return role == ADMIN.getType() || role == MANAGER.getType();
		}

		public static Role getRole(int role) {
			return role == ADMIN.getType() ? ADMIN : role == MANAGER.getType() ? MANAGER : NORMAL;
		}
	}

	/**
	 * Sorts by ascending role number, so admins (1) come before managers (2) and normal staff (3);
	 * equal roles fall back to nickname order under a China-locale collator.
	 */
	public static class EmployeeComparator implements Comparator<Employee> {

		@Override
		public int compare(Employee lhs, Employee rhs) {

			int lhsStatus = lhs.getRole();
			int rhsStatus = rhs.getRole();
			if (lhsStatus == rhsStatus) {
				Collator collator = Collator.getInstance(Locale.CHINA);
				CollationKey c1 = collator.getCollationKey(lhs.getNickname());
				CollationKey c2 = collator.getCollationKey(rhs.getNickname());
				// The collation keys only hand back the original nicknames, which the collator
				// then compares directly.
				return collator.compare(c1.getSourceString(), c2.getSourceString());
			} else {
				// For roles 1 and 3 this gives -2, so the admin sorts first.
				return lhsStatus - rhsStatus;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes ten fields in a fixed order that the Parcel constructor reads back in the same order;
	 * chose and inherited fields are not parcelled.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(shopId);
		dest.writeString(departmentId);
		dest.writeInt(role);
		dest.writeString(nickname);
		dest.writeString(realName);
		dest.writeString(avatar);
		dest.writeString(phone);
		dest.writeInt(gender);
	}

	public Employee() {
	}

	/**
	 * Reads must follow writeToParcel's exact order, since Parcel values carry no names.
	 */
	protected Employee(Parcel in) {
		this.id = in.readString();
		this.userId = in.readString();
		this.shopId = in.readString();
		this.departmentId = in.readString();
		this.role = in.readInt();
		this.nickname = in.readString();
		this.realName = in.readString();
		this.avatar = in.readString();
		this.phone = in.readString();
		this.gender = in.readInt();
	}

	public static final Parcelable.Creator<Employee> CREATOR = new Parcelable.Creator<Employee>() {
		@Override
		public Employee createFromParcel(Parcel source) {
			return new Employee(source);
		}

		@Override
		public Employee[] newArray(int size) {
			return new Employee[size];
		}
	};
}
