/*
 * Immutable carrier of a single int code that the supplier list checks through getType.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 供应商新增、修改、删除后通知供应商列表，type为1时需要刷新
 */
public class SupplierManageEvent {

    private int type;

    public SupplierManageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
