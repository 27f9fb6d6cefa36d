/*
 * Message object carrying one public boolean, copied from the constructor argument.
 */
package com.peldadex.manager.bean.eventbus;

public class BatchFinish {

    public boolean finish;

    public BatchFinish(boolean finsh) {
        this.finish = finsh;
    }
}
