package com.peldadex.manager.storage.db.entity;

/**
 * 账号实体类；id 为本地自增主键
 */
public class AccountEntity extends BaseEntity {
    /** 本地自增主键 */
    private int id;
    /** 账号名 */
    private String account_name;
}
