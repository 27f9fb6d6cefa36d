// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. Only the members the app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The spinning circle shown above the content while SmartRefreshLayout refreshes.
 */
public class MaterialHeader extends View {

    /**
     * Unlike SmartRefreshLayout's own MaterialHeader, this one draws the spinning circle straight
     * onto a plain view, with no round shadowed background behind it.
     */
    private CircularProgressDrawable mProgress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setCallback(this);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
        invalidate();
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mProgress.start();
        } else {
            mProgress.stop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == mProgress || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        mProgress.setBounds(left, top, left + size, top + size);
        mProgress.draw(canvas);
    }
}
