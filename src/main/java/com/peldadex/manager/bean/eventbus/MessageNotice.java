/*
 * The count is private, set once by the constructor and only readable afterwards, since there is
 * no setter.
 */
package com.peldadex.manager.bean.eventbus;

/**
 * @说明:消息类型数量的bean
 */
public class MessageNotice {

    private int num;

    public MessageNotice(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
