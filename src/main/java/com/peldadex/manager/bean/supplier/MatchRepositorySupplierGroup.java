/*
 * Holds one supplier's articles for a shop and assigns a warehouse to them. updateRepository
 * overwrites the warehouse id and name on every article. autoMatchRepository fills only the
 * articles whose warehouse id StringUtils.idEffective rejects, and leaves the rest as they are.
 * isAllChoseRepository then reports whether every article has a non-empty warehouse id.
 */
package com.peldadex.manager.bean.supplier;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchRepositorySupplierGroup extends BaseVo {
	public String id;       // id
	public String name;     // name
	public String shopId;	 // 门店id
	private List<SupplierArticle> list;       // 商品列表或供应商列表
	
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
	public void setList(List<SupplierArticle> list) {
		this.list = list;
	}
	public int getArticleCount() {
		return list == null ? 0 : list.size();
	}
	
	/**
	 * Counts 0 both for a category with no articles and for an empty list or empty cid, because in
	 * the latter case the lookup returns null.
	 */
	public int findArticlesCountByCategoryId(String cid) {
		List<SupplierArticle> articles = findArticlesByCategoryId(cid);
		return articles == null ? 0 : articles.size();
	}
	
	/**
	 * Returns null, not an empty list, when the group has no articles or cid is empty. Otherwise
	 * it returns a new list, possibly empty, holding the same article objects in list order.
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
	 * Unlike autoMatchRepository, this replaces a warehouse already set on an article. A null
	 * repository or an empty list changes nothing.
	 */
	public void updateRepository(Repository respository) {
		if (!CommonUtils.isEmpty(list) && respository != null) {
			for (SupplierArticle supplierArticle : list) {
				supplierArticle.setWarehouseId(respository.getId());
				supplierArticle.setWarehouseName(respository.getName());
			}
		}
	}
	
	/**
	 * 是否全部匹配仓库
	 * 
	 */
	@JSONField(serialize = false)
	public boolean isAllChoseRepository() {
		// An empty or null list gives false, so a group with no articles never counts as fully
		// matched.
		boolean result = false;
		if (!CommonUtils.isEmpty(list)) {
			for (SupplierArticle supplierArticle : list) {
				if (TextUtils.isEmpty(supplierArticle.getWarehouseId())) {
					return false;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 默认匹配仓库
	 * 
	 * @param warehouse
	 */
	public void autoMatchRepository(Repository warehouse) {
		if (warehouse != null && !CommonUtils.isEmpty(list)) {
			for (SupplierArticle supplierArticle : list) {
				if (!StringUtils.idEffective(supplierArticle.getWarehouseId())) {
					supplierArticle.setWarehouseId(warehouse.getId());
					supplierArticle.setWarehouseName(warehouse.getName());
				}
			}
		}
	}

}
