package com.peldadex.manager.storage.db.entity;

/**
 * 实体类Entity基类
 */
public class BaseEntity {
}
