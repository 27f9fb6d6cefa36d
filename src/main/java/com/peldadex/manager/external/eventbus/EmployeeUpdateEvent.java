/*
 * Carries a forceRequest flag and an int type meant to match TYPE_QUIT or TYPE_DELETE. Both fields
 * are public and also have getters and setters.
 */
package com.peldadex.manager.external.eventbus;

public class EmployeeUpdateEvent {

    public boolean forceRequest;
    public int type;
    public static final int TYPE_QUIT = 1;
    public static final int TYPE_DELETE = 2;

    /**
     * Leaves type at 0, which matches neither TYPE_QUIT (1) nor TYPE_DELETE (2), so receivers can
     * tell this form apart.
     */
    public EmployeeUpdateEvent(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    public EmployeeUpdateEvent(boolean forceRequest, int type) {
        this.forceRequest = forceRequest;
        this.type = type;
    }

    public boolean isForceRequest() {
        return forceRequest;
    }

    public void setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
