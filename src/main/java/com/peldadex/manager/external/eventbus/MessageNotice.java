/*
 * Carries one int count that is private and has no setter, so it can only be read through getNum
 * after construction.
 */
package com.peldadex.manager.external.eventbus;

public class MessageNotice {
    private int num;

    public MessageNotice(int num){
        this.num = num;
    }

    public int getNum() {
        return num;
    }

}
