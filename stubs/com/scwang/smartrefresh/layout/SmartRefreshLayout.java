// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds a content view and an optional MaterialHeader child. Pulling the content down past the
 * header's height (while the content cannot scroll up), or calling autoRefresh, shows the header
 * and calls the OnRefreshListener; finishRefresh hides the header again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private MaterialHeader mHeader;
    private View mContent;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    /** how far the content is pulled down, in pixels */
    private int mSpinner;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a MaterialHeader is taken as the header here, and every other child after the
            // first is ignored. SmartRefreshLayout itself accepts any RefreshHeader and also a
            // footer.
            if (child instanceof MaterialHeader) {
                mHeader = (MaterialHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        // The header jumps to full height on the next frame here. SmartRefreshLayout animates the
        // content down before it refreshes.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        moveSpinner(getHeaderHeight());
        if (mHeader != null) {
            mHeader.setRefreshing(true);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setRefreshing(false);
        }
        // The content snaps back at once. SmartRefreshLayout animates the header closed instead.
        moveSpinner(0);
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private int getHeaderHeight() {
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    private void moveSpinner(int spinner) {
        mSpinner = Math.max(0, spinner);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop() + mSpinner;
        if (mHeader != null) {
            int headerHeight = mHeader.getMeasuredHeight();
            mHeader.layout(0, top - headerHeight, mHeader.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), top, getPaddingLeft() + mContent.getMeasuredWidth(),
                    top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the content follows the finger at half speed
                moveSpinner(mSpinner + (int) ((event.getY() - mLastY) / 2));
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mHeader != null && mSpinner >= getHeaderHeight()) {
                    startRefresh();
                } else {
                    moveSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }
}
