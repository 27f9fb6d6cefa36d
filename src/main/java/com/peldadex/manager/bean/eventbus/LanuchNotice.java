/*
 * Message object carrying a page type plus two counts, exposed both as public fields and through
 * getters and setters.
 */
package com.peldadex.manager.bean.eventbus;

public class LanuchNotice {

    public int pageType;
    public int rejectNum;
    public int invalidNum;

    /**
     * Arguments come as invalid count, reject count, page type, which is not the field order; for
     * example new LanuchNotice(3, 1, 2) gives invalidNum 3, rejectNum 1 and pageType 2.
     */
    public LanuchNotice(int invalidNum, int rejectNum, int pageType) {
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
