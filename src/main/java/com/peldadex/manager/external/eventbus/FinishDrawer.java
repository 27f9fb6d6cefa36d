/*
 * Carries one public boolean isFinish flag, given to the constructor.
 */
package com.peldadex.manager.external.eventbus;

public class FinishDrawer {
    //是否完成
    public boolean isFinish;

    public FinishDrawer(boolean isFinish){
        this.isFinish = isFinish;
    }

}
