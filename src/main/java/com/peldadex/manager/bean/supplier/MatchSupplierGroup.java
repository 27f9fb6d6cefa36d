/*
 * Holds a supplier's articles and tracks which of them are chosen, plus a category-wide all-chosen
 * flag kept on the first article of each category. A group with id UN_EFFECT_ID stands for
 * articles without a valid supplier, and setList sorts its list by category id. addArticle and
 * addChoseArticles also sort by category, so each category's articles stay next to each other.
 * childChoseChange recomputes a category's flag after one article changes, and toggleCategoryChose
 * pushes the flag down to the category's articles. addChoseArticles and removeChoseArticles build
 * new lists and leave this group unchanged.
 */
package com.peldadex.manager.bean.supplier;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchSupplierGroup extends BaseVo {
	public static final String UN_EFFECT_ID = "-1";
	/**
	 * Orders by category id ascending. A null category id on either side makes compareTo throw
	 * NullPointerException.
	 */
	private Comparator<SupplierArticle> comparator = new Comparator<SupplierArticle>() {
		@Override
		public int compare(SupplierArticle lhs, SupplierArticle rhs) {
			return lhs.getCategoryId().compareTo(rhs.getCategoryId());
		}
	};
	public String id; // id
	public String name; // name
	private List<SupplierArticle> list; // 商品列表或供应商列表

	/**
	 * 构造无效供应商
	 * 
	 * @return
	 */
	public static MatchSupplierGroup buildUnEffectSupplier() {
		// The returned group has no articles and no shop id until they are set, and
		// isEffectSupplier returns false for it because of its id.
		MatchSupplierGroup supplierGroup = new MatchSupplierGroup();
		supplierGroup.setId(UN_EFFECT_ID);
		supplierGroup.setName(StringUtils.getString(R.string.un_effect_supplier));
		return supplierGroup;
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

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public List<SupplierArticle> getList() {
		return list;
	}

	public String shopId; // 门店id

	public void setList(List<SupplierArticle> list) {
		// Only the ineffective group is sorted. The sort runs in place on the caller's list, and
		// that same list object is then stored.
		if (TextUtils.equals(id, UN_EFFECT_ID)) {
			Collections.sort(list, new Comparator<SupplierArticle>() {
				@Override
				public int compare(SupplierArticle lhs, SupplierArticle rhs) {
					return lhs.getCategoryId().compareTo(rhs.getCategoryId());
				}
			});
		}
		this.list = list;
	}

	public int getArticleCount() {
		return list == null ? 0 : list.size();
	}

	public void addArticle(SupplierArticle supplierArticle) {
		if (null == list) {
			list = new ArrayList<SupplierArticle>();
		}
		list.add(supplierArticle);
		// Re-sorting after each add moves the new article into its category's run. The sort is
		// stable, so earlier order within a category holds.
		Collections.sort(list, comparator);
	}

	public void addArticles(List<SupplierArticle> newList) {
		if (null == list) {
			list = new ArrayList<SupplierArticle>();
		}
		// Unlike addArticle, this appends without sorting, so category order holds only if it
		// already held.
		list.addAll(newList);
	}

	/**
	 * Builds a new list and leaves this group unchanged. If this group's list is empty, the new
	 * list holds only result.
	 */
	public List<SupplierArticle> addChoseArticles(List<SupplierArticle> result) {
		List<SupplierArticle> newList = new ArrayList<SupplierArticle>();
		if (!CommonUtils.isEmpty(list)) {
			newList.addAll(list);
		}
		newList.addAll(result);
		Collections.sort(newList, comparator);
		return newList;
	}

	public List<SupplierArticle> removeChoseArticles() {
		// An empty group gives an empty list, not null.
		List<SupplierArticle> newList = new ArrayList<SupplierArticle>();
		if (!CommonUtils.isEmpty(list)) {
			newList.addAll(list);
			List<SupplierArticle> choseArticleList = findChoseArticleList();
			if (choseArticleList != null) {
				newList.removeAll(choseArticleList);
			}
		}
		return newList;
	}

	public int getPositionByArticleId(SupplierArticle supplierArticle) {
		// Matches by id rather than by object and returns the first index found. An empty id or an
		// empty list gives -1.
		if (!TextUtils.isEmpty(supplierArticle.getId()) && !CommonUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				SupplierArticle mSupplierArticle = list.get(i);
				if (StringUtils.isSameString(mSupplierArticle.getId(), supplierArticle.getId())) {
					return i;
				}
			}
		}
		return -1;
	}

	public boolean isEffectSupplier() {
		// A null id also counts as effective, because only the exact string "-1" marks the
		// ineffective group.
		return !UN_EFFECT_ID.equals(id);
	}

	/**
	 * 查找对应分类下的货品
	 * 
	 * @param cid
	 * @return
	 */
	public List<SupplierArticle> findArticlesByCategoryId(String cid) {
		List<SupplierArticle> articles = null;
		if (!CommonUtils.isEmpty(list) && !TextUtils.isEmpty(cid)) {
			articles = new ArrayList<SupplierArticle>();
			for (SupplierArticle supplierArticle : list) {
				if (cid.equals(supplierArticle.getCategoryId())) {
					articles.add(supplierArticle);
				}
			}
		}
		return articles;
	}

	/**
	 * 获取输入对应分类下的货品数量
	 * 
	 * @param cid
	 * @return
	 */
	public int findArticlesCountByCategoryId(String cid) {
		List<SupplierArticle> articles = findArticlesByCategoryId(cid);
		return articles == null ? 0 : articles.size();
	}

	/**
	 * 获取对应分类cid 的第一个 货品数据
	 * 
	 * @param cid
	 * @return
	 */
	public SupplierArticle findFirstArticleByCategoryId(String cid) {
		// The first match is the article whose all-chosen flag childChoseChange sets and
		// toggleCategoryChose toggles.
		if (!CommonUtils.isEmpty(list) && !TextUtils.isEmpty(cid)) {
			for (SupplierArticle supplierArticle : list) {
				if (cid.equals(supplierArticle.getCategoryId())) {
					return supplierArticle;
				}
			}
		}
		return null;
	}

	public List<SupplierArticle> findChoseArticleList() {
		List<SupplierArticle> choseList = null;
		// Returns null when the group has no articles, which is why removeChoseArticles checks for
		// null.
		if (!CommonUtils.isEmpty(list)) {
			choseList = new ArrayList<SupplierArticle>();
			for (SupplierArticle supplierArticle : list) {
				if (supplierArticle.isChose()) {
					choseList.add(supplierArticle);
				}
			}
		}
		return choseList;
	}

	/**
	 * 获取对应分类的全选状态
	 * 
	 * @param categoryId
	 * @return
	 */
	public boolean getAllSelectStatusByCategoryId(String categoryId) {
		List<SupplierArticle> articles = findArticlesByCategoryId(categoryId);
		// A category with no articles reports false. Example: three articles with two chosen give
		// false; once the third is chosen, the result is true.
		if (!CommonUtils.isEmpty(articles)) {
			for (SupplierArticle mSupplierArticle : articles) {
				if (!mSupplierArticle.isChose()) {
					return false;
				}
			}
			return true;
		}
		return false;
	};

	public void childChoseChange(SupplierArticle currentArticle) {
		// Call after one article's chosen state changes, so the category's first article reflects
		// the whole category again.
		SupplierArticle firstArticle = findFirstArticleByCategoryId(currentArticle.getCategoryId());
		if (firstArticle != null) {
			boolean isAllSelect = getAllSelectStatusByCategoryId(currentArticle.getCategoryId());
			firstArticle.setAllChose(isAllSelect);
		}
	}

	/**
	 * 根据分类全选状态切换分类下的所有货品选择状态
	 * 
	 * @param currentArticle
	 */
	public void toggleCategoryChose(SupplierArticle currentArticle) {
		// The flag is toggled on the passed article itself and then copied as the chosen state of
		// every article in its category, the passed one included.
		currentArticle.toggleAllChose();
		List<SupplierArticle> articles = findArticlesByCategoryId(currentArticle.getCategoryId());
		if (articles != null) {
			for (SupplierArticle mSupplierArticle : articles) {
				mSupplierArticle.setChose(currentArticle.isAllChose());
			}
		}
	}

	/**
	 * 设置所有货品的选择状态
	 * 
	 * @param chose
	 */
	public void setAllArticleChoseStatus(boolean chose) {
		// Each category's all-chosen flag stays as it was; childChoseChange brings one category's
		// flag back in line.
		if (!CommonUtils.isEmpty(list)) {
			for (SupplierArticle mSupplierArticle : list) {
				mSupplierArticle.setChose(chose);
			}
		}
	}

}
