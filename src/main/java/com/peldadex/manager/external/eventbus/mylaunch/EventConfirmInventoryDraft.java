/*
 * Wraps one InventoryDraft reference, stored as given without copying or null checks, so receivers
 * share the same draft object as the sender.
 */
package com.peldadex.manager.external.eventbus.mylaunch;

import com.peldadex.manager.bean.launched.InventoryDraft;

/**
 * 备注：确定盘点草稿事件
 *
 */

public class EventConfirmInventoryDraft {
    private InventoryDraft draft;

    public EventConfirmInventoryDraft(InventoryDraft draft) {
        this.draft = draft;
    }

    public InventoryDraft getDraft() {
        return draft;
    }

    public void setDraft(InventoryDraft draft) {
        this.draft = draft;
    }
}
