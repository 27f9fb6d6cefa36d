/*
 * Receives the members MembershipPresenter fetches; load errors go through the inherited base view
 * methods.
 */
package com.peldadex.manager.ui.account.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.account.Member;

import java.util.List;

/**
 * 会员列表视图接口
 */
public interface IMembershipListView extends ILoadDataBaseView {

    void renderMemberList(List<Member> data);
}
