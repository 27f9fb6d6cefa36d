/*
 * Turns a touch on the vertical index bar into a letter. Each down or move maps the touch Y to a
 * slot of mLetter, highlights that slot and tells the listener once per new letter. Up or cancel
 * clears the highlight and the remembered letter. The letters come from StringUtils in init, and
 * drawing is left to LetterIndexView, which reads mShowBackground and mSelectedChar after each
 * invalidate.
 */
package com.peldadex.manager.external.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.peldadex.manager.utils.StringUtils;

/**
 * 字母索引条：按下或滑动到某个字母时，把该字母作为分段首字母交给 OnSectionSelectListener，
 * 由列表自己决定滚到哪里。与 QuickAlphabeticBar 不同，它不直接操作 ListView。
 */
public class NewQuickAlphabeticBar extends LetterIndexView {

    private OnSectionSelectListener mOnSectionSelectListener;
    /** 本次触摸中最近一次通知过的字母，同一字母滑动时不重复通知 */
    private int mLastNotifiedIndex = -1;

    public NewQuickAlphabeticBar(Context context) {
        super(context);
    }

    public NewQuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewQuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Runs after super.init, so this letter set is the one onTouchEvent divides the bar's
        // height among.
        mLetter = StringUtils.getFastIndexLetters(false, true);
    }

    public interface OnSectionSelectListener {
        void onSectionSelect(String section);
    }

    public void setOnSectionSelectListener(OnSectionSelectListener listener) {
        mOnSectionSelectListener = listener;
    }

    /**
     * 页面销毁时调用，断开监听，之后的触摸不再回调。
     */
    public void destory() {
        // Clears the listener and puts the highlight fields back to the same released state that
        // ACTION_UP uses; mLastNotifiedIndex is not touched here.
        mOnSectionSelectListener = null;
        mShowBackground = false;
        mSelectedChar = Integer.MAX_VALUE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, or before layout gives the view a height, there is nothing to map a
        // touch to, so the event falls back to the default handling.
        if (mLetter == null || mLetter.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // Maps Y proportionally to a slot: with 26 letters on a 520 px bar, y = 100 gives 100 /
        // 520 * 26 = 5.0, which is index 5. The clamp keeps drags above or below the bar on the
        // first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetter.length);
        index = Math.max(0, Math.min(mLetter.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mShowBackground = true;
                mSelectedChar = mLetter[index];
                // Moves inside one letter's slot repeat the same index, so the listener hears each
                // letter once per gesture.
                if (index != mLastNotifiedIndex) {
                    mLastNotifiedIndex = index;
                    if (mOnSectionSelectListener != null) {
                        mOnSectionSelectListener.onSectionSelect(String.valueOf(mLetter[index]));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBackground = false;
                mSelectedChar = Integer.MAX_VALUE;
                // Resetting to -1 makes the next ACTION_DOWN notify even when it lands on the last
                // letter of this gesture.
                mLastNotifiedIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }
}
