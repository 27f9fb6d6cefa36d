/*
 * Draws a vertical wheel of strings and lets the user drag it. onTouchEvent adds drag distance to
 * mMoveLength, and each time that passes half a row it moves mSelected by one and takes a full row
 * height back off the offset, so the offset stays near the selected row. onDraw places up to seven
 * rows around the vertical center, shifted by that offset, and sizes and fades each by its
 * distance from the center. On release or cancel, settle animates the offset back to zero and then
 * reports endSelect, unless a new touch cancelled the animation first.
 */
package com.peldadex.manager.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldadex.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，选中项显示在中间并带后缀（如“年”“月”），离中间越远的项越淡。
 * 拖动中回调 selecting，松手对齐到某一项后回调 endSelect。
 */
public class ScrollerPickerView extends View {

    /** 中间项上下各显示的项数 */
    private static final int HALF_VISIBLE_COUNT = 2;

    private List<String> mDataList = new ArrayList<>();
    private int mSelected;
    private String mSuffix = "";
    /** 当前拖动偏移，向下为正 */
    private float mMoveLength;
    /**
     * Y of the previous touch event, not only of the down; ACTION_MOVE resets it after each step
     * so drag distance is added in increments.
     */
    private float mLastDownY;
    /**
     * Kept so that a new ACTION_DOWN can cancel a running settle, which also suppresses that
     * settle's endSelect.
     */
    private ValueAnimator mAnimator;

    private Paint mPaint;
    /**
     * Text size of the centered row; twice this is also the row height before layout and the basis
     * of the default measured height.
     */
    private float mMaxTextSize;
    private float mMinTextSize;
    private int mSelectedColor;
    private int mNormalColor;

    private OnSelectListener mSelectListener;

    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }

    public ScrollerPickerView(Context context) {
        this(context, null);
    }

    public ScrollerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMaxTextSize = getResources().getDimension(R.dimen.scroller_picker_selected_text_size);
        mMinTextSize = getResources().getDimension(R.dimen.scroller_picker_normal_text_size);
        mSelectedColor = getResources().getColor(R.color.scroller_picker_selected_text_color);
        mNormalColor = getResources().getColor(R.color.scroller_picker_normal_text_color);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix == null ? "" : suffix;
        invalidate();
    }

    /**
     * 换一组数据，选中第一项。null 视为空列表。
     */
    public void setData(List<String> data) {
        // Stores the caller's list reference itself, so a later change to that list shows on the
        // next draw.
        mDataList = data == null ? new ArrayList<String>() : data;
        mSelected = 0;
        mMoveLength = 0;
        invalidate();
    }

    /**
     * 选中第 index 项，超出范围时不变。
     */
    public void setDefault(int index) {
        // Does not call the listener; only drags report selecting and endSelect.
        if (index >= 0 && index < mDataList.size()) {
            mSelected = index;
            mMoveLength = 0;
            invalidate();
        }
    }

    public int getListSize() {
        return mDataList.size();
    }

    /**
     * 没有数据时返回空字符串。
     */
    public String getSelectedText() {
        if (mSelected >= 0 && mSelected < mDataList.size()) {
            return mDataList.get(mSelected);
        }
        return "";
    }

    /**
     * Splits the view height into five equal rows: two above, the selected one, two below. A 500px
     * view gives 100px rows; when the height is still 0 it falls back to twice the selected text
     * size.
     */
    private float getItemHeight() {
        int height = getHeight();
        return height > 0 ? height / (float) (HALF_VISIBLE_COUNT * 2 + 1) : mMaxTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of twice the selected text size; resolveSize lets an EXACTLY spec or
        // a smaller AT_MOST bound win over it.
        int defaultHeight = (int) (mMaxTextSize * 2 * (HALF_VISIBLE_COUNT * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Runs one row past each visible side (i from -3 to 3), so a row sliding in from the edge
        // during a drag is drawn before it fully enters.
        for (int i = -HALF_VISIBLE_COUNT - 1; i <= HALF_VISIBLE_COUNT + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // With 100px rows, a 500px view and mMoveLength 30, the row at i = -1 sits at 250 -
            // 100 + 30 = 180.
            float y = centerY + i * itemHeight + mMoveLength;
            // 离中间越远，字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * (HALF_VISIBLE_COUNT + 1)));
            // Scale falls linearly from 1 at the center to 0 at three rows away; a row 100px
            // off-center with 100px rows gets 1 - 100/300 ≈ 0.67 of the way from the small size to
            // the large one.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // Only i == 0 gets the selected color and the suffix, even while it is dragged
            // off-center.
            mPaint.setColor(i == 0 ? mSelectedColor : mNormalColor);
            // Alpha never drops below 0.2 × 255 = 51, so rows at or past the fade distance stay
            // faintly visible.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, scale)));
            String text = i == 0 ? mDataList.get(index) + mSuffix : mDataList.get(index);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Moving the baseline down by half of ascent plus descent centers the glyphs
            // vertically on y instead of sitting them on it.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, touches go to View's default handling, so the view neither drags nor
        // reports.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset stays where the animation stopped, and the cancel flag skips that
                // settle's endSelect.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once a drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLength += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // With 100px rows, an offset of 130 steps once: mSelected drops by one and the
                // offset becomes 30. The loops stop at index 0 or at the last index, and the clamp
                // that follows then caps the overdrag at 50.
                float itemHeight = getItemHeight();
                // 拖过半项就换选中项
                while (mMoveLength > itemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mMoveLength -= itemHeight;
                }
                while (mMoveLength < -itemHeight / 2 && mSelected < mDataList.size() - 1) {
                    mSelected++;
                    mMoveLength += itemHeight;
                }
                // 到两端后最多再拖出半项
                mMoveLength = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, mMoveLength));
                if (mSelectListener != null) {
                    // Fires on every move event, even when the selected index did not change.
                    mSelectListener.selecting(mSelected, getSelectedText());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no move also settles, animating from 0 to 0, and still reports
                // endSelect.
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 把偏移归零，使选中项回到正中，结束后回调 endSelect。
     */
    private void settle() {
        // Replaces mAnimator with a new animator that starts from the current offset.
        mAnimator = ValueAnimator.ofFloat(mMoveLength, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Needed because Animator calls onAnimationEnd after onAnimationCancel; without the
            // flag, a cancelled settle would still report endSelect.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && mSelectListener != null) {
                    mSelectListener.endSelect(mSelected, getSelectedText());
                }
            }
        });
        mAnimator.start();
    }
}
