/*
 * A FrameLayout whose last child slides horizontally over its first child, driven by a
 * ViewDragHelper, while onLayout pins that first child to the right edge. Touch events go to the
 * helper only while swiping is enabled and a second child exists. DragCallback lets only the
 * surface move, between the left padding and that padding minus the bottom view's width. On
 * release, open or close picks an end point and either animates there through smoothSlideViewTo
 * and computeScroll or jumps at once. setOpen records the state and tells listeners only when it
 * changes, and onLayout reapplies the open offset after each layout pass.
 */
package com.peldadex.manager.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑列表项：最后一个子视图是表面视图，第一个子视图是藏在它下面、靠右的操作区（如删除按钮）。
 * 向左拖动表面视图露出操作区，松手时按拖动距离和速度打开或合上。
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Created in the constructor with DragCallback; it tracks the surface drag and animates the
     * settle to open or closed.
     */
    private ViewDragHelper mDragHelper;
    /**
     * While false, touches fall through to FrameLayout and tryCaptureView refuses every child.
     */
    private boolean mSwipeEnabled = true;
    /**
     * Logical state, set as soon as open or close is called and before any animation ends;
     * onLayout relies on it to re-offset the surface.
     */
    private boolean mOpen;
    /**
     * Listeners are called in insertion order; a listener added twice is called twice.
     */
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public View getSurfaceView() {
        // With one child the surface is child 0 as well; with no children this returns null.
        return getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        // Needs at least two children, so a single child never gets an action area.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        if (!enabled && mOpen) {
            close(false);
        }
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * The surface travels exactly the bottom view's current width, e.g. a 180px delete button
     * gives a 180px swipe; 0 when there is no bottom view.
     */
    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        View surface = getSurfaceView();
        if (smooth) {
            // Target left is paddingLeft minus the drag distance, e.g. padding 0 and width 180
            // give -180; smoothSlideViewTo returns true while movement remains, and posting a
            // frame keeps computeScroll stepping it.
            if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft() - getDragDistance(), surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // offsetLeftAndRight takes a delta, so the current left is subtracted to land exactly
            // on the target.
            surface.offsetLeftAndRight(getPaddingLeft() - getDragDistance() - surface.getLeft());
            invalidate();
        }
        // Reported open immediately, even while a smooth slide is still running.
        setOpen(true);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Stops any settle in progress so computeScroll does not keep moving the surface after
            // the jump.
            mDragHelper.abort();
            surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
            invalidate();
        }
        setOpen(false);
    }

    private void setOpen(boolean open) {
        // Repeated open or close calls fire no callbacks.
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        // Iterates a copy so a listener may add listeners during its callback without breaking the
        // loop.
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first puts every child at its normal position; both adjustments below start
        // from that.
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // 操作区靠右摆放
            int bottomLeft = getWidth() - getPaddingRight() - bottomView.getMeasuredWidth();
            // Keeps the vertical position FrameLayout gave and only moves it sideways, e.g. width
            // 1080, no padding and a 180px view give left 900.
            bottomView.layout(bottomLeft, bottomView.getTop(), bottomLeft + bottomView.getMeasuredWidth(), bottomView.getBottom());
        }
        if (mOpen && getSurfaceView() != null) {
            // 重新布局会把表面视图放回原位，打开状态下再移开
            View surface = getSurfaceView();
            surface.offsetLeftAndRight(getPaddingLeft() - getDragDistance() - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without swiping or an action area the layout behaves as a plain FrameLayout.
        if (!mSwipeEnabled || getBottomView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees the moves
        // and the release.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each step that leaves more to settle schedules another frame.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the top-most child can be dragged.
            return mSwipeEnabled && child == getSurfaceView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 拖动期间不让列表把手势抢去滚动
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper uses this range for its touch-slop check; with no bottom view it is 0.
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - getDragDistance();
            int max = getPaddingLeft();
            // Clamps between fully open and closed, e.g. padding 0 and drag distance 180 turn a
            // left of -250 into -180 and 40 into 0.
            return Math.max(min, Math.min(left, max));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top blocks any vertical movement.
            return child.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // How far the surface sits left of its closed position; positive means partly open.
            int distance = getPaddingLeft() - releasedChild.getLeft();
            float minVelocity = mDragHelper.getMinVelocity();
            // Opens on a fast leftward fling, or without a rightward fling when more than half is
            // revealed: with drag distance 180, a slow release at left -100 gives 100 > 90 and
            // opens, while a rightward fling always closes.
            if (xvel < -minVelocity || (xvel <= minVelocity && distance > getDragDistance() / 2)) {
                open(true);
            } else {
                close(true);
            }
        }
    }
}
