/*
 * Carries one public boolean isFinish flag, given to the constructor.
 */
package com.peldadex.manager.external.eventbus;

public class UpdatePassword {
    public boolean isFinish;

    public UpdatePassword(boolean isFinish){
        this.isFinish = isFinish;
    }
}
