/*
 * Message object carrying one public boolean set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class UpdatePassword {

    public boolean isFinish;

    public UpdatePassword(boolean finsh) {
        this.isFinish = finsh;
    }
}
