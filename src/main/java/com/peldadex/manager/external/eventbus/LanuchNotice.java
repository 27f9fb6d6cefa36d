/*
 * Carries two int counts, invalidNum and rejectNum, plus an int pageType; all three fields are
 * public and also have getters and setters.
 */
package com.peldadex.manager.external.eventbus;

public class LanuchNotice {
    public int invalidNum;
    public int rejectNum;
    public int pageType;

    /**
     * The parameter order is invalidNum, rejectNum, pageType; the assignments run in another
     * order, but each goes to its matching field, so the order has no effect.
     */
    public LanuchNotice(int invalidNum, int rejectNum,int pageType){
        this.rejectNum = rejectNum;
        this.pageType = pageType;
        this.invalidNum = invalidNum;
    }

    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getRejectNum() {
        return rejectNum;
    }

    public void setRejectNum(int rejectNum) {
        this.rejectNum = rejectNum;
    }
}
