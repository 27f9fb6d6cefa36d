/*
 * Keeps one configuration JSON string under an integer type. The local id has no accessor, so
 * callers only read and write type and configJson, and they parse the JSON themselves.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 配置模块的json数据，每种类型一行；id 为本地自增主键
 */
public class ConfigJsonEntity {
    /** 本地自增主键 */
    private int id;
    /** 配置类型，1 为模块列表 */
    private int type;
    /** 配置的json字符串 */
    private String configJson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }
}
