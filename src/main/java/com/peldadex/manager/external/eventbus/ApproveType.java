/*
 * Wraps one public int type value given to the constructor, with no accessors.
 */
package com.peldadex.manager.external.eventbus;

public class ApproveType {
    public int type;

    public ApproveType(int type){
        this.type = type;
    }
}
