/*
 * Process-wide holder for the supplier list and the supplier settlement list, filled through the
 * setters and queried by keyword. Both searches build a new result list holding the same objects
 * as the stored list, and return an empty list when nothing is stored or the key is empty.
 */
package com.peldadex.manager.ui.home.suppliers;

import android.text.TextUtils;

import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商
 */
public class SupplierManager {

	/**全部供应商列表*/
	private List<Supplier> mSupplierList;
	/**常用供应商*/
	private List<Supplier> mCommonSupplierList;
	/**账款列表*/
	private List<SupplierSettle> mSupplierSettles;
	
	private SupplierManager() {

	}

	/**
	 * Volatile so the double-checked lock in getInstance cannot hand another thread a partly built
	 * instance.
	 */
	private volatile static SupplierManager sInstance;

	/** 单例模式 */
	public static SupplierManager getInstance() {
		if (sInstance == null) {
			synchronized (SupplierManager.class) {
				if (sInstance == null) {
					sInstance = new SupplierManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Case-sensitive substring match on the name only. Each hit is tagged on the shared Supplier
	 * object, so a later search overwrites the tags on objects returned earlier.
	 */
	public List<Supplier> searchSupplier(String key) {
		List<Supplier> resultList = new ArrayList<Supplier>();
		if (mSupplierList == null || TextUtils.isEmpty(key)) {
			return resultList;
		}
		for (Supplier supplier : mSupplierList) {
			String name = supplier.getName();
			if (name != null && name.contains(key)) {
				supplier.setSearchByType(Contacts.SearchByType.SearchByName);
				supplier.setMatchKeywords(key);
				resultList.add(supplier);
			}
		}
		return resultList;
	}
	
	public List<SupplierSettle> searchSupplierSettles(String key) {
		List<SupplierSettle> resultList = new ArrayList<SupplierSettle>();
		if (mSupplierSettles == null || TextUtils.isEmpty(key)) {
			return resultList;
		}
		for (SupplierSettle articleStockStat : mSupplierSettles) {
			// A settlement is kept if the key appears, ignoring case, in its name, full pinyin or
			// short pinyin.
			if (StringUtils.ignoreCaseContains(articleStockStat.getName(), key)
					|| StringUtils.ignoreCaseContains(articleStockStat.getPinyin(), key)
					|| StringUtils.ignoreCaseContains(articleStockStat.getSimplePinyin(), key)) {
				resultList.add(articleStockStat);
			}
		}
		return resultList;
	}

	public List<Supplier> getSupplierList() {
		return mSupplierList;
	}

	public void setSupplierSettles(List<SupplierSettle> mSupplierSettles) {
		this.mSupplierSettles = mSupplierSettles;
	}

	public void setSupplierList(List<Supplier> supplierList) {
		this.mSupplierList = supplierList;
	}
	
	/**
	 * Empties the stored lists in place rather than dropping them, so a list handed to a setter is
	 * emptied for its caller too.
	 */
	public void clear() {
		if(mCommonSupplierList != null) {
			mCommonSupplierList.clear();
		}
		if(mSupplierList != null) {
			mSupplierList.clear();
		}
		if(mSupplierSettles != null) {
			mSupplierSettles.clear();
		}
	}
}
