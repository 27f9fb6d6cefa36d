/*
 * Serializable address made of province, city and district ids plus free-text street.
 * getDetailAddress turns the three ids into names through DistrictManager and joins them with the
 * street, without separators. equals and hashCode compare all four fields and treat null as an
 * ordinary value. updateAddress copies all four fields from another Address.
 */
package com.peldadex.manager.bean;

import com.peldadex.manager.utils.DistrictManager;

import java.io.Serializable;

public class Address implements Serializable {

	/** 下属省级 */
	public String province;

	/** 下属城市 */
	public String city;

	/** 下属区县（区县 ） */
	public String district;

	/** 下属街道 */
	public String street;

	/**
	 * The argument must be non-null; its four field references are copied over this object's.
	 */
	public void updateAddress(Address address) {
		this.province = address.getProvince();
		this.city = address.getCity();
		this.district = address.getDistrict();
		this.street = address.getStreet();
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * The first three fields hold ids resolved through DistrictManager, and an unknown id
	 * contributes empty text. street is appended as is, and a null street contributes empty text.
	 */
	public String getDetailAddress() {
		District province = DistrictManager.getInstance().getDistrictById(this.province);
		District city = DistrictManager.getInstance().getDistrictById(this.city);
		District district = DistrictManager.getInstance().getDistrictById(this.district);

		StringBuilder sb = new StringBuilder();
		// Example: the province resolves to "ProvA" and the city to "CityB", the district id is
		// unknown, and street is "Main St". The result is "ProvACityBMain St".
		sb.append((province == null ? "" : province.getName()))
				.append((city == null ? "" : city.getName()))
				.append((district == null ? "" : district.getName())).append((street == null ? "" : street));

		return sb.toString();

	}
	/**
	 * Requires the exact same class, so an instance of a subclass never equals a plain Address.
	 * Two null fields count as equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Address address = (Address) o;

		if (province != null ? !province.equals(address.province) : address.province != null)
			return false;
		if (city != null ? !city.equals(address.city) : address.city != null) return false;
		if (district != null ? !district.equals(address.district) : address.district != null)
			return false;
		return !(street != null ? !street.equals(address.street) : address.street != null);

	}

	/**
	 * Uses the usual 31-multiplier combination over the same four fields as equals, with null
	 * contributing 0, so equal addresses hash alike.
	 */
	public int hashCode() {
		int result = province != null ? province.hashCode() : 0;
		result = 31 * result + (city != null ? city.hashCode() : 0);
		result = 31 * result + (district != null ? district.hashCode() : 0);
		result = 31 * result + (street != null ? street.hashCode() : 0);
		return result;
	}
}
