/*
 * Tracks which articles the user picks in a sectioned article grid, kept apart from the entries
 * that were already chosen before the screen opened. Pre-chosen signatures in selectedIds make an
 * entry unselectable. Current picks live in addList, keyed by article id. Each click on a
 * selectable entry toggles it in or out of addList, and getAddList hands the result back.
 * Subclasses may override getArticleSign to match pre-chosen entries by another key, but addList
 * stays keyed by id.
 */
package com.peldadex.manager.ui.home.settingaddarticle.adapter;

import android.content.Context;

import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.common.adapter.BaseSectionSelectArticleGridRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleSettingAddArticleAdapter extends BaseSectionSelectArticleGridRecycleViewAdapter<ArticleEntity> {

	/**选中的id**/
	private Set<String> selectedIds = new HashSet<>();
	
	/**添加列表**/
	private HashMap<String, ArticleSettingAddArticleInfo> addList = new HashMap<>();

	/**点击回调**/
	private OnItemClickListener listener;

	public ArticleSettingAddArticleAdapter(Context context) {
		super(context);
	}

	public void destory() {
	}

	/**
	 * 设置已经选择的id
	 */
	public void setSelectedIds(List<String> selectedIds) {
		// Ids accumulate across calls and are never cleared; passing a null list throws
		// NullPointerException from addAll.
		this.selectedIds.addAll(selectedIds);
	}

	/**
	 * 点击单品
	 */
	public void clickItem(ArticleSettingAddArticleInfo itemInfo) {
		// This path compares the raw id rather than getArticleSign. A pre-chosen entry is ignored,
		// and a second click on the same item removes it again.
		if (!selectedIds.contains(itemInfo.getId())) {
			if (addList.containsKey(itemInfo.getId())) {
				addList.remove(itemInfo.getId());
			} else {
				addList.put(itemInfo.getId(), itemInfo);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置item的点击回调
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 获得数量
	 */
	public int getAddCount() {
		return addList.size();
	}

	/**
	 * 添加到列表中
	 */
	public void addAddList(List<ArticleSettingAddArticleInfo> selectArticleList) {
		for (ArticleSettingAddArticleInfo item : selectArticleList) {
			addList.put(item.getId(), item);
		}
		notifyDataSetChanged();
	}
	
	public List<ArticleSettingAddArticleInfo> getAddList(){
		// A fresh list built from the map's values, in HashMap iteration order rather than click
		// order.
		return new ArrayList<>(addList.values());
	}

	@Override
	public boolean isSelected(ArticleEntity itemData) {
		// Reports only the current picks; pre-chosen entries are answered through canSelect
		// instead.
		return addList.containsKey(itemData.getId());
	}

	@Override
	public void onClickItem(ArticleEntity articleEntity) {
		// The pre-chosen check goes through getArticleSign, so a subclass's key applies here while
		// addList is still keyed by id.
		if (!selectedIds.contains(getArticleSign(articleEntity))) {
			if (addList.containsKey(articleEntity.getId())) {
				addList.remove(articleEntity.getId());
			} else {
				// The grid data must really be ArticleSettingAddArticleInfo instances, or this
				// cast throws ClassCastException.
				addList.put(articleEntity.getId(), (ArticleSettingAddArticleInfo)articleEntity);
			}
			// Unlike clickItem, this path does not refresh the adapter itself; it only tells the
			// listener, if one is set.
			if (listener != null) {
				listener.onClickItem(articleEntity);
			}
		}
	}
	
	@Override
	public boolean canSelect(ArticleEntity articleEntity) {
		return !selectedIds.contains(getArticleSign(articleEntity));
	}

	public interface OnItemClickListener {
		void onClickItem(ArticleEntity articleEntity);
	}

	/**
	 * The default signature is the plain article id, which matches the ids given to
	 * setSelectedIds.
	 */
	public String getArticleSign(ArticleEntity articleInfo) {
		return articleInfo.getId();
	}

}
