/*
 * Carries one suppilerId string, given to the constructor; the field is public and also has a
 * getter and setter.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 通知电子供应商选择界面更新列表
 */
public class NotifySupplierEvent {

    public NotifySupplierEvent(String suppilerId) {
        this.suppilerId = suppilerId;
    }

    public String suppilerId;

    public String getSuppilerId() {
        return suppilerId;
    }

    public void setSuppilerId(String suppilerId) {
        this.suppilerId = suppilerId;
    }
}
