/*
 * Immutable holder of an int type and the id of the handled invite, so the list can find that
 * entry.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 处理门店邀请后通知邀请列表
 */
public class InviteEvent {

    private int type;
    private String inviteId;

    public InviteEvent(int type, String inviteId) {
        this.type = type;
        this.inviteId = inviteId;
    }

    public int getType() {
        return type;
    }

    public String getInviteId() {
        return inviteId;
    }
}
