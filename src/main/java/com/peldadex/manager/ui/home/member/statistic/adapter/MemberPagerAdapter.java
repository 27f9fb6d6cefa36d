/*
 * A FragmentPagerAdapter over two parallel lists filled by addFragment, where page i is fragment i
 * with title i. getTabView inflates a custom tab layout and sets only its title, from the same
 * title list.
 */
package com.peldadex.manager.ui.home.member.statistic.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单店会员统计的分页：每页一个会员列表，标签为自定义视图（标题 + 人数）
 */
public class MemberPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * The two lists stay the same length because addFragment is the only method that adds to
     * either of them.
     */
    private final List<Fragment> mFragments = new ArrayList<Fragment>();
    private final List<String> mFragmentTitles = new ArrayList<String>();

    public MemberPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    /**
     * Appends one page at the end. A page added after the pager is attached appears only after
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    /**
     * 标签视图：tv_title 显示页标题，tv_count 显示人数（收到人数后由页面填入）
     */
    public View getTabView(int position) {
        // Inflated with a null parent, so the layout root's own layout params are dropped and the
        // tab container supplies its own.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_member_statistic_tab, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(mFragmentTitles.get(position));
        // A new view is inflated on every call, so a later count update must go to the instance
        // that was actually placed in the tab.
        return view;
    }
}
