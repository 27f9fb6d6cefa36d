/*
 * Article category with two public selection flags, allChose and participate. Each can be read,
 * set or flipped by its own toggle method; the two flags are independent and both start false.
 */
package com.peldadex.manager.bean.launched;

public class ReplenishmentArticleCategory extends ArticleCategory{
    public boolean allChose;
    public boolean participate;

    public boolean isAllChose() {
        return allChose;
    }

    public void setAllChose(boolean allChose) {
        this.allChose = allChose;
    }

    public boolean isParticipate() {
        return participate;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public void toggleChose() {
        allChose = !allChose;
    }

    public void toggleParticipate() {
        participate = !participate;
    }
}
