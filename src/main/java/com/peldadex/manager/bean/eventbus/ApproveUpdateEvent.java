/*
 * Message object pairing a public update flag with a public integer type code, both set by the
 * constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class ApproveUpdateEvent {

    public boolean isUpdate;
    public int type;

    public ApproveUpdateEvent(boolean isUpdate, int type) {
        this.isUpdate = isUpdate;
        this.type = type;
    }
}
