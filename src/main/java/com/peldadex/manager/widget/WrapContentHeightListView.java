/*
 * ListView that swaps the height spec for a very large AT_MOST before measuring. It then reports
 * the height of all its items, which suits a scrolling parent; the width spec passes through
 * unchanged.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容撑开的 ListView，放在滚动视图里时显示全部项而不自己滚动。
 */
public class WrapContentHeightListView extends ListView {

    public WrapContentHeightListView(Context context) {
        super(context);
    }

    public WrapContentHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给最大的 AT_MOST，列表就量出全部项的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
