/*
 * Carries one public int count, given to the constructor.
 */
package com.peldadex.manager.external.eventbus;

public class ApproveNotice {
    public int num;

    public ApproveNotice(int num){
        this.num = num;
    }
}
