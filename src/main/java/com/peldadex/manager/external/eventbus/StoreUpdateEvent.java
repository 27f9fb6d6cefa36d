/*
 * Event with mutable public fields. The one-argument constructor leaves type at its default 0, so
 * only the two-argument form can signal a deletion.
 */
package com.peldadex.manager.external.eventbus;

/**
 * 门店创建、修改、删除后通知相关页面，forceRequest为true时需要重新请求门店列表，type为1时门店已删除
 */
public class StoreUpdateEvent {

    public boolean forceRequest;
    public int type;

    public StoreUpdateEvent(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    public StoreUpdateEvent(boolean forceRequest, int type) {
        this.forceRequest = forceRequest;
        this.type = type;
    }
}
