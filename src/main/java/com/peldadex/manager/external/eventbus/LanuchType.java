/*
 * Wraps one public int type value given to the constructor, with no accessors.
 */
package com.peldadex.manager.external.eventbus;

public class LanuchType {
    public int type;

    public LanuchType(int type){
        this.type = type;
    }
}
