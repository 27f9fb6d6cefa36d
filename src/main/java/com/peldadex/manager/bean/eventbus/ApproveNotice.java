/*
 * Message object holding one public integer count, set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class ApproveNotice {

    public int num;

    public ApproveNotice(int num) {
        this.num = num;
    }
}
