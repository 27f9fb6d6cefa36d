/*
 * Message object holding one public integer type code, set by its constructor.
 */
package com.peldadex.manager.bean.eventbus;

public class ApproveType {

    public int type ;

    public ApproveType(int type){
        this.type = type;
    }
}
