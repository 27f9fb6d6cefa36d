/*
 * Carries a list of LaunchArticleInfo by reference. The constructor and setter store it as given,
 * so the receiver and sender share one list, and null is accepted.
 */
package com.peldadex.manager.external.eventbus.mylaunch;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

/**
 * 选择了多少个配菜的商品
 *
 */

public class EventSelectArticleComplete {
    /**
     * 产品集合
     */
    private List<LaunchArticleInfo> list;

    public EventSelectArticleComplete(List<LaunchArticleInfo> list) {
        this.list = list;
    }

    public List<LaunchArticleInfo> getList() {
        return list;
    }

    public void setList(List<LaunchArticleInfo> list) {
        this.list = list;
    }
}
