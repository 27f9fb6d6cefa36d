package com.peldadex.manager.storage.db.entity;

/**
 * 采购标准商品分类entity实体类
 */
public class PurchaseStandardArticleCategoryEntity extends ArticleCategoryEntity {

}
