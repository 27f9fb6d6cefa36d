/*
 * Pairs an update flag with an int type; the single constructor sets both public fields together.
 */
package com.peldadex.manager.external.eventbus;

public class ApproveUpdateEvent {

    public boolean isUpdate;
    public int type;

    public ApproveUpdateEvent(boolean isUpdate, int type){
        this.isUpdate = isUpdate;
        this.type = type;
    }

}
