/*
 * Vertical container whose own scroll offset, clamped to zero through the top view's height, hides
 * and reveals the top view. The bottom view stays exactly the layout height minus the indicator,
 * so the indicator pins at the top once the top view is gone. Children that support nested
 * scrolling have their drags consumed here before they scroll, while for other children
 * onInterceptTouchEvent takes the gesture and onTouchEvent scrolls it. Both paths fling through
 * the shared OverScroller, which computeScroll replays frame by frame, and onLayout refreshes the
 * top height that bounds every scroll.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

/**
 * 顶部视图 + 指示条 + 底部列表的吸顶布局。整体向上滚动时先把顶部视图滚出屏幕，指示条随后吸在顶部，
 * 底部视图的高度等于布局高度减去指示条高度；底部列表滚到顶后再向下拉，顶部视图重新滚出来。
 * 子类给出三个子视图的 id，没有指示条时 getIndicatorViewId 返回 -1。
 */
public abstract class CpxBaseNestedLayout extends LinearLayout implements NestedScrollingParent {

    private View mTopView;
    private View mIndicatorView;
    private View mBottomView;
    /**
     * Upper bound for getScrollY; it is zero when the top view is absent or GONE, which stops this
     * layout from scrolling at all.
     */
    private int mTopViewHeight;

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Y of the last handled touch event; drags scroll by the difference from it.
     */
    private float mLastY;
    /**
     * True once a drag has passed the touch slop and belongs to this layout rather than to a
     * child.
     */
    private boolean mDragging;

    public CpxBaseNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public abstract int getTopViewId();

    public abstract int getIndicatorViewId();

    public abstract int getBottomViewId();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTopView = findViewById(getTopViewId());
        // An id of -1 means no indicator, and the bottom view then gets the full height.
        mIndicatorView = getIndicatorViewId() == -1 ? null : findViewById(getIndicatorViewId());
        mBottomView = findViewById(getBottomViewId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int indicatorHeight = 0;
        // 除底部视图外的子视图按内容高度量
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mBottomView && child.getVisibility() != GONE) {
                // The top view and indicator are measured with an unspecified height, so they take
                // their content height whatever this layout's size is.
                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
        }
        if (mIndicatorView != null && mIndicatorView.getVisibility() != GONE) {
            indicatorHeight = mIndicatorView.getMeasuredHeight();
        }
        if (mBottomView != null) {
            ViewGroup.LayoutParams params = mBottomView.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width);
            // Example: with a layout height of 1000, an indicator of 100 and a top view of 300,
            // the bottom view gets exactly 900, the stacked content is 1300, and scrolling the
            // full 300 leaves the indicator at the top. Math.max keeps the spec from going
            // negative when the indicator is taller than the layout.
            mBottomView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - indicatorHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The top height is read after layout so it follows size and visibility changes; an offset
        // beyond the new height is pulled back.
        mTopViewHeight = mTopView == null || mTopView.getVisibility() == GONE ? 0 : mTopView.getMeasuredHeight();
        if (getScrollY() > mTopViewHeight) {
            scrollTo(0, mTopViewHeight);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // All scrolling, including scrollBy and the fling replay, passes through this clamp.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // An unchanged offset is skipped to avoid a redundant scroll change and invalidation.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the fling runs; each frame applies its position and
        // asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(int velocityY) {
        // The fling's y range is zero through mTopViewHeight, so it never carries the offset past
        // either end.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 底部视图里的列表能否继续向上滚（即还没到列表顶部）。
     */
    private boolean bottomCanScrollUp() {
        View scrollable = findScrollable(mBottomView);
        // canScrollVertically(-1) is true while the list is not yet at its top; with no scrollable
        // child the result is false.
        return scrollable != null && scrollable.canScrollVertically(-1);
    }

    private View findScrollable(View view) {
        // The search is depth-first in child order, the first visible list or scroll view wins,
        // and invisible or GONE branches are skipped.
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------- 嵌套滚动（RecyclerView 等） ----------------

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Positive dy means the finger moves up, so the top view is hidden first while any of it
        // is still showing.
        boolean hideTop = dy > 0 && getScrollY() < mTopViewHeight;
        // Negative dy reveals the top view only once the child can no longer scroll toward its
        // top, so the list returns to its start before the header comes back.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually scrolled is reported, so the child gets the rest.
            // Example: scrollY 280, top 300, dy 50 stops at 300, so 20 is consumed and the child
            // scrolls 30.
            consumed[1] = getScrollY() - oldScrollY;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // These are the same conditions as in onNestedPreScroll; returning true takes the whole
        // fling, so the child does not fling.
        if ((velocityY > 0 && getScrollY() < mTopViewHeight)
                || (velocityY < 0 && getScrollY() > 0 && !target.canScrollVertically(-1))) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    // ---------------- 普通触摸（ListView 等不支持嵌套滚动的子视图） ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and resets the drag.
                mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    // Only moves beyond the touch slop are judged, so taps and small jitters still
                    // reach the child.
                    boolean topShown = getScrollY() < mTopViewHeight;
                    // 顶部视图还没完全滚出时向上拖，或列表在顶部时向下拖，都由本布局滚动
                    if ((topShown && dy < 0) || (dy > 0 && getScrollY() > 0 && !bottomCanScrollUp())) {
                        // Returning true sends the rest of the gesture to onTouchEvent, and mLastY
                        // is reset so scrolling starts from this point.
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            // The tracker is created lazily and released on UP or CANCEL.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Returning true on DOWN keeps the later events of a gesture that no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The offset moves against the finger. Example: a finger moving from 500 to
                    // 470 gives dy -30 and scrollBy(0, 30), hiding more of the top view.
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity is in pixels per second and capped at the system maximum; it is
                    // negated for the same reason as the drag.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        fling(-velocityY);
                    }
                }
                // no break
            case MotionEvent.ACTION_CANCEL:
                // UP falls through to here too, so every gesture end clears the drag and recycles
                // the tracker.
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
