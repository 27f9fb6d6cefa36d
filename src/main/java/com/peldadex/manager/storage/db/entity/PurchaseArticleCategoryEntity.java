package com.peldadex.manager.storage.db.entity;

/**
 * 采购订单商品分类实体类
 */
public class PurchaseArticleCategoryEntity extends ArticleCategoryEntity {

}
