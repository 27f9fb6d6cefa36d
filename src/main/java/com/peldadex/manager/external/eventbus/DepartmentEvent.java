/*
 * Immutable holder for the department change code, which subscribers read through getType.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 部门变化后通知相关页面刷新：type为0时新建了部门，1时删除了部门，2时部门名称、成员或权限有修改
 */
public class DepartmentEvent {

    private int type;

    public DepartmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
