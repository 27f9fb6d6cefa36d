/*
 * Pairs a section title with its favourite modules, and is read from and written to JSON through
 * fastjson.
 */
package com.peldadex.manager.bean.module;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FavModuleSection {
    public String title;

    /**
     * fastjson maps the JSON key "list" to this field instead of using the field name.
     */
    @JSONField(name = "list")
    public List<FavModule> moduleList;

    public FavModuleSection(String title, List<FavModule> moduleList) {
        this.title = title;
        this.moduleList = moduleList;
    }

    /**
     * Empty constructor for code that creates the object first and fills it through setters.
     */
    public FavModuleSection() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FavModule> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<FavModule> moduleList) {
        this.moduleList = moduleList;
    }
}
