/*
 * Holds a single selected InventoryDraft in a static field, reached through one shared instance.
 * Setting a draft also rewrites each of its articles' counts in place through the StringUtils
 * formatter, so the getter returns that same draft with the formatted counts.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class InventorySaveCache {
	
	private static InventoryDraft selectDraft;
	
	private static InventorySaveCache instance;
	
	static {
		instance = new InventorySaveCache();
		selectDraft = null;
	}

	private InventorySaveCache() {
		super();
	}
	
	public static InventorySaveCache getInstance() {
		return instance;
	}

	public InventoryDraft getInventoryDraft() {
		return selectDraft;
	}

	public void setInventoryDraft(InventoryDraft selectDraft) {
		InventorySaveCache.selectDraft = selectDraft;
		// A null draft, or one with no article list, is stored without any formatting.
		if (selectDraft != null && selectDraft.getArticleList() != null) {
			for(LaunchArticleInfo info : selectDraft.getArticleList()) {
				info.setCount(StringUtils.getFormatMyLaunchedCountString(info.getCount()));
			}
		}
	}
	
}
