/*
 * Draws a column of index letters, one per equal horizontal band of the view's height, centered
 * horizontally, with the selected letter in a highlight color and an optional tinted background.
 * Subclasses fill mLetter and change mSelectedChar and mShowBackground, and onDraw reads them on
 * each redraw.
 */
package com.peldadex.manager.external.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.manager.R;

/**
 * 字母索引视图
 * 
 */
public class LetterIndexView extends View
{

    protected Paint mPaint;
    protected char[] mLetter;

    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mBackgroundColor;

    /**
     * When true, onDraw fills the whole view with mBackgroundColor before drawing the letters.
     */
    protected boolean mShowBackground    = false;
    // 当前选中的字符
    protected int     mSelectedChar = Integer.MAX_VALUE;

    public LetterIndexView(Context context)
    {
        super(context);
        init(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, so an override runs while the subclass's constructor has not
     * yet finished; center alignment makes drawText treat its x as the middle of each letter.
     */
    protected void init(Context context, AttributeSet attrs)
    {
        mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getContext().getResources().getDimensionPixelSize(
                R.dimen.letter_size));
        mNormalColor = 0xFF000000;
        mSelectedColor = getResources().getColor(android.R.color.holo_blue_dark);
        mBackgroundColor = getResources().getColor(R.color.alpha_bar_bg);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (mShowBackground)
            canvas.drawColor(mBackgroundColor);
        // The background is drawn before this check, so a view with fewer than two letters still
        // shows it but no text.
        if (mLetter.length < 2)
            return;

        // Both operands are int, so the band height is truncated: 270 px over 27 letters gives 10,
        // which puts letter 0 on baseline y=10 and letter 26 on y=270.
        final float normalTextHeight = getMeasuredHeight() / mLetter.length;
        final float centerX = getMeasuredWidth() / 2;

        // 绘制chars
        for (int i = 0; i < mLetter.length; i++)
        {
            // 每个字符画在自己所占区域的底部
            float yPosition = normalTextHeight * (i + 1);
            // 选中项用不同的颜色标注
            if (mLetter[i] == mSelectedChar)
                mPaint.setColor(mSelectedColor);
            else
                mPaint.setColor(mNormalColor);

            String curCharacter = String.valueOf(mLetter[i]);
            canvas.drawText(curCharacter, centerX, yPosition, mPaint);
        }
    }

}
