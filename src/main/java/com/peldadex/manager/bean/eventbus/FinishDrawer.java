/*
 * Message object carrying one public boolean set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class FinishDrawer {
    public boolean isFinish;

    public FinishDrawer(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
