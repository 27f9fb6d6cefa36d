/*
 * Message object carrying one public boolean set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class SupplierEvent {


    public boolean isFinish;

    public SupplierEvent(boolean finsh) {
        this.isFinish = finsh;
    }
}
