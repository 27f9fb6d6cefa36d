/*
 * Plain data holder for an account member: id, name and person strings, expiry and countdown times
 * kept as unparsed strings, an integer status, and links to a Shop and a BaseModule. No value is
 * checked or derived here.
 */
package com.peldadex.manager.bean.account;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.module.BaseModule;
import com.peldadex.manager.bean.shop.Shop;

public class Member extends BaseVo {
	/**
	 * The fields are public and also have accessors, so a value written straight to a field is the
	 * same one the getter returns.
	 */
	public String id;
	public String name;
	public String person;
	public String expireTime;
	public String countdownTime;
	public int status;
	public Shop shopModel;
	public BaseModule moduleModel;
	
	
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
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public String getCountdownTime() {
		return countdownTime;
	}
	public void setCountdownTime(String countdownTime) {
		this.countdownTime = countdownTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Shop getShopModel() {
		return shopModel;
	}
	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}
	public BaseModule getModuleModel() {
		return moduleModel;
	}
	public void setModuleModel(BaseModule moduleModel) {
		this.moduleModel = moduleModel;
	}
}
