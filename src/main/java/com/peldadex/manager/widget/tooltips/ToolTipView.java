/*
 * A vertical LinearLayout with a drawn up-pointing arrow on top and the tooltip's content view
 * below it. setToolTip supplies that content after construction: it fills the title TextView when
 * text is set, detaches the content view from any earlier parent and appends it under the arrow.
 * ToolTipRelativeLayout then calls setArrowCenterX to line the arrow up with the anchor. A click
 * anywhere on the view goes to the listener if one is set.
 */
package com.peldadex.manager.widget.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.tooltips.exception.NoTitleViewRuntimeException;

/**
 * 提示气泡：上方一个指向锚点的小三角，下面是 ToolTip 的内容视图。点击气泡通知监听者。
 * 由 ToolTipRelativeLayout 创建并摆放在锚点下方。
 */
public class ToolTipView extends LinearLayout implements View.OnClickListener {

    private ArrowView mArrowView;
    private View mContentView;
    private OnToolTipViewClickedListener mListener;

    public ToolTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setOnClickListener(this);
        mArrowView = new ArrowView(context);
        // The arrow size comes from dimension resources; setArrowCenterX later uses this width to
        // center the arrow.
        int arrowWidth = getResources().getDimensionPixelSize(R.dimen.tooltip_arrow_width);
        int arrowHeight = getResources().getDimensionPixelSize(R.dimen.tooltip_arrow_height);
        addView(mArrowView, new LayoutParams(arrowWidth, arrowHeight));
    }

    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        mListener = listener;
    }

    void setToolTip(ToolTip toolTip) {
        mContentView = toolTip.getContentView();
        if (toolTip.getText() != null) {
            // With text set, the content view must hold a TextView with id tooltip_contenttv; any
            // other view, or none, throws NoTitleViewRuntimeException.
            View titleView = mContentView.findViewById(R.id.tooltip_contenttv);
            if (!(titleView instanceof TextView)) {
                throw new NoTitleViewRuntimeException();
            }
            ((TextView) titleView).setText(toolTip.getText());
        }
        // A view can have only one parent, so it is detached before being added here.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 把小三角移到水平位置 arrowCenterX（相对本视图左边）。
     */
    void setArrowCenterX(int arrowCenterX) {
        LayoutParams params = (LayoutParams) mArrowView.getLayoutParams();
        // The left margin puts the arrow's middle at the given x, e.g. center 100 with a 20px
        // arrow gives margin 90; a center nearer the edge than half the width gives 0.
        params.leftMargin = Math.max(0, arrowCenterX - params.width / 2);
        // Setting the params again requests a layout, so the new margin takes effect.
        mArrowView.setLayoutParams(params);
    }

    /**
     * 气泡上下轻轻跳动，提醒用户点击。
     */
    public void startContentAnimation() {
        // Moves the whole view between 0 and the bounce distance downward, reversing every 600 ms
        // until endContentAnimation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.tooltip_bounce_distance));
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
    }

    public void endContentAnimation() {
        // Stops the endless bounce started by startContentAnimation.
        clearAnimation();
    }

    /**
     * 从所在的布局中移除。
     */
    public void remove() {
        // Does nothing when the view is not attached to a ViewGroup.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onToolTipViewClicked(this);
        }
    }

    /**
     * 朝上的三角形
     */
    private static class ArrowView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ArrowView(Context context) {
            super(context);
            mPaint.setColor(context.getResources().getColor(R.color.tooltip_background_color));
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // Apex at the top center, base along the bottom edge, filled with the tooltip
            // background color.
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth(), getHeight());
            mPath.lineTo(0, getHeight());
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
