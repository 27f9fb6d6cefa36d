/*
 * Article with three independent public flags for replenishment selection: chose, participate and
 * tempChose. chose and tempChose can be flipped by toggle methods, while participate changes only
 * through its setter or the public field; all three start false.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;

public class ReplenishmentArticleInfo extends ArticleInfo {
    public boolean chose;
    public boolean participate;
    public boolean tempChose;

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public boolean isParticipate() {
        return participate;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public boolean isTempChose() {
        return tempChose;
    }

    public void setTempChose(boolean tempChose) {
        this.tempChose = tempChose;
    }

    public void toggleChose() {
        chose = !chose;
    }

    public void toggleTempChose() {
        tempChose = !tempChose;
    }
}
