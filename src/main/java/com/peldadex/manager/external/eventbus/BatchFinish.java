/*
 * Carries one public boolean finish flag, given to the constructor.
 */
package com.peldadex.manager.external.eventbus;

public class BatchFinish {
    public boolean finish;

    public BatchFinish(boolean finish){
        this.finish = finish;
    }

}
