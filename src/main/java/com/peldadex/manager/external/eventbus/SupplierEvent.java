/*
 * Carries a finish flag; type has no constructor argument, so it stays 0 unless it is written
 * directly.
 */
package com.peldadex.manager.external.eventbus;

public class SupplierEvent {

    public boolean isFinish;
    public int type;

    public SupplierEvent(boolean isFinish){
        this.isFinish = isFinish;
    }



}
