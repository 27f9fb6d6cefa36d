package com.peldadex.manager.storage.db.entity;

/**
 * 仓库盘点商品分类实体类
 */
public class WarehouseInventoryArticleCategoryEntity extends ArticleCategoryEntity {
}
