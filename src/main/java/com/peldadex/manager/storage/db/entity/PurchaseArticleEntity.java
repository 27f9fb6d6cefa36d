package com.peldadex.manager.storage.db.entity;

/**
 * 采购订单商品实体类
 */
public class PurchaseArticleEntity extends ArticleEntity {

}
