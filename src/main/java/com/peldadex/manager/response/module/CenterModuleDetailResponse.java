/*
 * Pairs one CenterModule with a list of ShopModuleUse entries inside a nested ModuleDetailData
 * payload. The fields are public, so callers can read them directly as well as through the
 * accessors.
 */
package com.peldadex.manager.response.module;

import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.bean.module.ShopModuleUse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CenterModuleDetailResponse extends BaseResponse {
	public ModuleDetailData data;

	public ModuleDetailData getData() {
		return data;
	}

	public void setData(ModuleDetailData data) {
		this.data = data;
	}

	/**
	 * An inner (non-static) class, so creating one with new requires an enclosing
	 * CenterModuleDetailResponse instance.
	 */
	public class ModuleDetailData {
		public CenterModule moduleModel;
		public List<ShopModuleUse> shopList;

		public CenterModule getModuleModel() {
			return moduleModel;
		}

		public void setModuleModel(CenterModule moduleModel) {
			this.moduleModel = moduleModel;
		}

		public List<ShopModuleUse> getShopList() {
			return shopList;
		}

		public void setShopList(List<ShopModuleUse> shopList) {
			this.shopList = shopList;
		}

	}
}
