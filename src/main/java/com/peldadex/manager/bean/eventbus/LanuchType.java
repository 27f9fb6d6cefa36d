/*
 * Message object holding one public integer type code, set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class LanuchType {

    public int type;

    public LanuchType(int type) {
        this.type = type;
    }
}
