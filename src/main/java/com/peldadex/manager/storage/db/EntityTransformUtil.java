/*
 * Converts between the app's article and category database entities and the info beans used by
 * purchase warning, inventory, synchronization, launch and sorting screens. The list methods build
 * a new ArrayList and add one converted element per input element, keeping input order; an empty
 * input gives an empty list, and a null input throws NullPointerException at the for-each loop.
 * Some conversions leave all field mapping to the target type's constructor. Others copy fields
 * one by one through getters and setters, and the purchase/general pairs mirror each other so a
 * round trip keeps the copied fields.
 */
package com.peldadex.manager.storage.db;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.db.entity.PurchaseArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.PurchaseArticleEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类转化工具类
 */
public class EntityTransformUtil {

	/**
	 * 商品实体列表转换成－－》 采购预警实体列表
	 */
	public static List<PurchaseWarningArticleInfo> articleEntity2PurchaseWarningArticleInfo(List<ArticleEntity> mList) {
		// Field mapping for each element lives in the PurchaseWarningArticleInfo constructor that
		// takes an ArticleEntity.
		List<PurchaseWarningArticleInfo> result = new ArrayList<PurchaseWarningArticleInfo>();
		for (ArticleEntity entity : mList) {
			result.add(new PurchaseWarningArticleInfo(entity));
		}
		return result;
	}

	/**
	 * 商品实体列表转换成－－》 盘点商品实体列表
	 */
	public static List<WarehouseInventoryArticleEntity> articleEntity2InventoryArticleInfo(List<ArticleEntity> mList) {
		// Each article is wrapped through the WarehouseInventoryArticleEntity(ArticleEntity)
		// constructor.
		List<WarehouseInventoryArticleEntity> result = new ArrayList<WarehouseInventoryArticleEntity>();
		for (ArticleEntity entity : mList) {
			result.add(new WarehouseInventoryArticleEntity(entity));
		}
		return result;
	}

	/**
	 * 商品实体列表转换成－－》同步商品实体列表
	 */
	public static List<SynchronizationArticleEntity> articleEntity2SynchronizationArticleInfo(List<ArticleEntity> mList) {
		// Each article is wrapped through the SynchronizationArticleEntity(ArticleEntity)
		// constructor.
		List<SynchronizationArticleEntity> result = new ArrayList<SynchronizationArticleEntity>();
		for (ArticleEntity entity : mList) {
			result.add(new SynchronizationArticleEntity(entity));
		}
		return result;
	}

	/**
	 * 商品实体列表转换成－－》发起订货实体列表
	 */
	public static List<LaunchArticleInfo> articleEntity2LaunchArticleInfo(List<ArticleEntity> mList) {
		// List form of articleEntity2LaunchArticleInfo(ArticleEntity); both build
		// LaunchArticleInfo through the same constructor.
		List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
		for (ArticleEntity entity : mList) {
			result.add(new LaunchArticleInfo(entity));
		}
		return result;
	}

	/**
	 * 同步商品实体转换成－－》发起订货实体
	 */
	public static LaunchArticleInfo synchronizationArticleEntity2LaunchArticleInfo(SynchronizationArticleEntity entity) {
		// Single-entity overload of the list method below; Java picks between them by the
		// argument's static type.
		return new LaunchArticleInfo(entity);
	}

	/**
	 * 同步商品实体列表转换成－－》发起订货实体列表
	 */
	public static List<LaunchArticleInfo> synchronizationArticleEntity2LaunchArticleInfo(
			List<SynchronizationArticleEntity> mList) {
		// Uses the LaunchArticleInfo constructor that takes a SynchronizationArticleEntity, one
		// element at a time.
		List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
		for (SynchronizationArticleEntity entity : mList) {
			result.add(new LaunchArticleInfo(entity));
		}
		return result;
	}

	/**
	 * 商品实体转换成－－》发起订货实体
	 */
	public static LaunchArticleInfo articleEntity2LaunchArticleInfo(ArticleEntity entity) {
		return new LaunchArticleInfo(entity);
	}

	/**
	 * 盘点商品实体列表转换成－－》发起订货实体列表
	 */
	public static List<LaunchArticleInfo> warehouseInventoryArticleEntity2LaunchArticleInfo(
			List<WarehouseInventoryArticleEntity> mList) {
		// Uses the LaunchArticleInfo constructor that takes a WarehouseInventoryArticleEntity.
		List<LaunchArticleInfo> result = new ArrayList<LaunchArticleInfo>();
		for (WarehouseInventoryArticleEntity entity : mList) {
			result.add(new LaunchArticleInfo(entity));
		}
		return result;
	}

	/**
	 * 盘点商品实体转换成－－》发起订货实体
	 */
	public static LaunchArticleInfo warehouseInventoryArticleEntity2LaunchArticleInfo(WarehouseInventoryArticleEntity entity) {
		return new LaunchArticleInfo(entity);
	}

	/**
	 * 商品分类数据实体转换成－－》分类排序实体
	 */
	public static ArticleCategorySortEntity articleCategoryEntity2SortEntity(ArticleCategoryEntity entity, int pageType) {
		// setPageType runs after the constructor, so the result carries the pageType passed here.
		ArticleCategorySortEntity result = new ArticleCategorySortEntity(entity);
		result.setPageType(pageType);
		return result;
	}

	/**
	 * 商品分类数据实体列表转换成－－》分类排序实体列表
	 */
	public static List<ArticleCategorySortEntity> articleCategoryEntityList2SortEntityList(List<ArticleCategoryEntity> entityList,
			int pageType) {
		// Every element gets the same pageType; e.g. three categories with pageType 2 give three
		// sort entities, all with page type 2.
		List<ArticleCategorySortEntity> result = new ArrayList<ArticleCategorySortEntity>();
		for (ArticleCategoryEntity entity : entityList) {
			result.add(articleCategoryEntity2SortEntity(entity, pageType));
		}
		return result;
	}

	/**
	 * 搜索过来商品信息列表实体转换成－－》商品列表实体
	 */
	public static List<ArticleEntity> articleSettingList2ArticleEntityList(List<ArticleSettingAddArticleInfo> entity) {
		// Delegates each element to articleSettingInfo2ArticleEntity.
		List<ArticleEntity> result = new ArrayList<ArticleEntity>();
		for (ArticleSettingAddArticleInfo articleEntity : entity) {
			result.add(articleSettingInfo2ArticleEntity(articleEntity));
		}
		return result;
	}

	/**
	 * 搜索过来商品信息实体转换成－－》商品实体
	 */
	public static ArticleEntity articleSettingInfo2ArticleEntity(ArticleSettingAddArticleInfo entity) {
		// Copies twelve fields, from id through surplus; price and utime are not set and keep
		// whatever a new ArticleEntity holds.
		ArticleEntity result = new ArticleEntity();
		result.setId(entity.getId());
		result.setName(entity.getName());
		result.setSimplePinyin(entity.getSimplePinyin());
		result.setPinyin(entity.getPinyin());
		result.setCategoryId(entity.getCategoryId());
		result.setCategoryName(entity.getCategoryName());
		result.setSpecification(entity.getSpecification());
		result.setUnitKey(entity.getUnitKey());
		result.setUnitName(entity.getUnitName());
		result.setViceUnitName(entity.getViceUnitName());
		result.setShopId(entity.getShopId());
		result.setSurplus(entity.getSurplus());
		return result;
	}

	/**
	 * 采购商品实体列表转换成－－》基类商品实体列表
	 */
	public static List<ArticleEntity> purchaseArticleEntity2GeneralArticleEntity(List<PurchaseArticleEntity> list) {
		// Copies the same twelve fields as articleSettingInfo2ArticleEntity plus price and utime,
		// fourteen in all, into a fresh ArticleEntity per element.
		List<ArticleEntity> mList = new ArrayList<ArticleEntity>();
		for (PurchaseArticleEntity entity : list) {
			ArticleEntity result = new ArticleEntity();
			result.setId(entity.getId());
			result.setName(entity.getName());
			result.setSimplePinyin(entity.getSimplePinyin());
			result.setPinyin(entity.getPinyin());
			result.setCategoryId(entity.getCategoryId());
			result.setCategoryName(entity.getCategoryName());
			result.setSpecification(entity.getSpecification());
			result.setUnitKey(entity.getUnitKey());
			result.setUnitName(entity.getUnitName());
			result.setViceUnitName(entity.getViceUnitName());
			result.setShopId(entity.getShopId());
			result.setSurplus(entity.getSurplus());
			result.setPrice(entity.getPrice());
			result.setUtime(entity.getUtime());
			mList.add(result);
		}
		return mList;
	}

	/**
	 * 基类商品实体列表转换成－－》采购商品实体列表
	 */
	public static List<PurchaseArticleEntity> generalArticleEntity2PurchaseArticleEntity(List<ArticleEntity> list) {
		// Mirror of purchaseArticleEntity2GeneralArticleEntity with the same fourteen fields, so
		// converting one way and back keeps those fields.
		List<PurchaseArticleEntity> mList = new ArrayList<PurchaseArticleEntity>();
		for (ArticleEntity entity : list) {
			PurchaseArticleEntity result = new PurchaseArticleEntity();
			result.setId(entity.getId());
			result.setName(entity.getName());
			result.setSimplePinyin(entity.getSimplePinyin());
			result.setPinyin(entity.getPinyin());
			result.setCategoryId(entity.getCategoryId());
			result.setCategoryName(entity.getCategoryName());
			result.setSpecification(entity.getSpecification());
			result.setUnitKey(entity.getUnitKey());
			result.setUnitName(entity.getUnitName());
			result.setViceUnitName(entity.getViceUnitName());
			result.setShopId(entity.getShopId());
			result.setSurplus(entity.getSurplus());
			result.setPrice(entity.getPrice());
			result.setUtime(entity.getUtime());
			mList.add(result);
		}
		return mList;
	}

	/**
	 * 基类商品分类实体列表转换成－－》采购商品分类实体列表
	 */
	public static List<PurchaseArticleCategoryEntity> generalArticleCategoryEntity2PurchaseArticleCategoryEntity(
			List<ArticleCategoryEntity> list) {
		// Only id, name, shopId and utime are carried over to each purchase category.
		List<PurchaseArticleCategoryEntity> mList = new ArrayList<PurchaseArticleCategoryEntity>();
		for (ArticleCategoryEntity entity : list) {
			PurchaseArticleCategoryEntity result = new PurchaseArticleCategoryEntity();
			result.setId(entity.getId());
			result.setName(entity.getName());
			result.setShopId(entity.getShopId());
			result.setUtime(entity.getUtime());
			mList.add(result);
		}
		return mList;
	}

	/**
	 * 采购商品分类实体列表转换成－－》基类商品分类实体列表
	 */
	public static List<ArticleCategoryEntity> purchaseArticleCategoryEntity2GeneralArticleCategoryEntity(
			List<PurchaseArticleCategoryEntity> list) {
		// Inverse of the method above, carrying the same four fields: id, name, shopId and utime.
		List<ArticleCategoryEntity> mList = new ArrayList<ArticleCategoryEntity>();
		for (PurchaseArticleCategoryEntity entity : list) {
			ArticleCategoryEntity result = new ArticleCategoryEntity();
			result.setId(entity.getId());
			result.setName(entity.getName());
			result.setShopId(entity.getShopId());
			result.setUtime(entity.getUtime());
			mList.add(result);
		}
		return mList;
	}
}
