/*
 * Holds the income type list and the income situation list in a single instance, as handed over by
 * the setters. The getters give back an empty list while nothing is set. updateIncomeLessList and
 * deleteIncomeLess find their IncomeType through findIncomeTypeById and do nothing when it returns
 * null. clear empties the stored lists and then drops them, which returns isEmpty to true.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeTypeManager {
	private List<IncomeType> types;
	private List<IncomeSituation> situations;
	
	private static IncomeTypeManager instance = new IncomeTypeManager();
	
	private IncomeTypeManager() {}

	public static IncomeTypeManager getInstance() {
		return instance;
	}

	public void setIncomeTypes(List<IncomeType> typeList) {
		// Stores the caller's list itself, so later changes through either reference are shared.
		types = typeList;
	}
	
	public void setSituationList(List<IncomeSituation> situations) {
		this.situations = situations;
	}
	
	public List<IncomeType> getTypes() {
		if (types == null) {
			// A new list each call, so items added to it are not kept by the manager.
			return new ArrayList<IncomeType>();
		}
		return types;
	}
	
	public List<IncomeSituation> getSituations() {
		if (situations == null) {
			return new ArrayList<IncomeSituation>();
		}
		return situations;
	}

	public void updateIncomeLessList(String typeId, List<IncomeLess> lessList) {
		IncomeType incomeType = findIncomeTypeById(typeId);
		if (incomeType != null) {
			incomeType.setLessList(lessList);
		}
	}

	public void deleteIncomeLess(String typeId, String lessId) {
		IncomeType incomeType = findIncomeTypeById(typeId);
		if (incomeType != null) {
			incomeType.deleteIncomeLess(lessId);
		}
	}

	/**
	 * 根据typeId 获取 IncomeType
	 **/
	public IncomeType findIncomeTypeById(String typeId) {
		// Returns null when typeId is empty or CommonUtils judges the type list empty, before any
		// loop.
		if (CommonUtils.isEmpty(types) || TextUtils.isEmpty(typeId)) {
			return null;
		}
		for (IncomeType incomeType : types) {
			// Compares in this order so an IncomeType with a null id does not throw; the first
			// match wins if ids repeat.
			if (typeId.equals(incomeType.getId())) {
				return incomeType;
			}
		}
		return null;
	}

	public void clear() {
		if (types != null) {
			// Clearing before nulling also empties the list the caller passed to setIncomeTypes.
			types.clear();
			types = null;
		}
		if (situations != null) {
			situations.clear();
			situations = null;
		}
	}

	public boolean isEmpty() {
		// True only while neither list is set, for example after clear; one set list, even an
		// empty one, makes it false.
		return types == null && situations == null;
	}
}
