/*
 * Mutable holder of two independent flags with only the default constructor, so both start false
 * until their setters are called.
 */
package com.peldadex.manager.bean.eventbus;

public class FinshPage {

    private boolean allFinish;
    private boolean finish;

    public boolean isAllFinish() {
        return allFinish;
    }

    public void setAllFinish(boolean allFinish) {
        this.allFinish = allFinish;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
