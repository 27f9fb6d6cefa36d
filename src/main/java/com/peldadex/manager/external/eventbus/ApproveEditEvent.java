/*
 * Carries a single int approve type, set by the constructor and read through getApproveType or the
 * public field.
 */
package com.peldadex.manager.external.eventbus;

public class ApproveEditEvent {
    public int approveType;

    public ApproveEditEvent(int approveType){
        this.approveType= approveType;
    }

    public int getApproveType() {
        return approveType;
    }

}
