/*
 * Marker class with no fields, so only its type carries meaning.
 */
package com.peldadex.manager.external.eventbus.myapprove;

/**
 * 设置排序成功事件
 */

public class SaveTabSortSuccessEvent {
    public SaveTabSortSuccessEvent() {
    }
}
