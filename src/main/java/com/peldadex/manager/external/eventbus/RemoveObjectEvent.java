/*
 * Carries the orderSnList of strings given to the constructor, kept by reference in a public
 * field.
 */
package com.peldadex.manager.external.eventbus;

import java.util.List;

/**
 * 移除对象事件
 */
public class RemoveObjectEvent {

    public RemoveObjectEvent(List<String> orderSnList) {
        this.orderSnList = orderSnList;
    }

    public List<String> orderSnList;
}
