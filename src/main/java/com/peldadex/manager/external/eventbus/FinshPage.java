/*
 * Holds two private boolean flags, finish and allFinish; with no constructor arguments, both start
 * false and change only through their setters.
 */
package com.peldadex.manager.external.eventbus;

public class FinshPage {

    private boolean finish;
    private boolean allFinish;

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
