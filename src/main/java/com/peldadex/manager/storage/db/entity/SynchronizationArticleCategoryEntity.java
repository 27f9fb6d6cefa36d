package com.peldadex.manager.storage.db.entity;

/**
 * 库存查询-同步表的商品分类实体类
 */
public class SynchronizationArticleCategoryEntity extends ArticleCategoryEntity {
}
