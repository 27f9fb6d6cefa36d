/*
 * Turns the letter column into a touch-driven scroller for a ListView: the y coordinate of a touch
 * picks a letter, a SectionIndexer turns that letter into a list position, the list jumps there
 * and a listener is told the letter. setListView must be called first, because touches are passed
 * on unhandled while no list is set. The indexer is taken from the list's adapter at that moment,
 * or from setSectionIndexer. Press and drag run the same lookup, and release or cancel clears the
 * highlight and the background.
 */
package com.peldadex.manager.external.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;

/**
 * 快速索引条
 * 
 */
public class QuickAlphabeticBar extends LetterIndexView
{

    // 可以获取相应字母的索引
    private SectionIndexer mSectionIndexer;
    private ListView mListView;
    private OnQuickAlphabeticBarListener mAlphabeticBarListener;
    public static final char DEFAULT_WELL_CHARACTER = '#';
    public static final char DEFAULT_STAR_CHARACTER = '\u2606';

    public QuickAlphabeticBar(Context context)
    {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs)
    {
        super.init(context, attrs);
        // Fills the letter array the base class draws, so it exists before any touch indexes into
        // it.
        mLetter = StringUtils.getFastIndexLetters(false, true);
    }

    /**
     * 设置传如的索引条目
     *
     */
    public void setLetters(char[] letter)
    {
        // Takes effect on the next redraw; nothing is invalidated here.
        this.mLetter = letter;
    }

    /**
     * 设置Item索引
     */
    public void setSectionIndexer(SectionIndexer sectionIndexer)
    {
        this.mSectionIndexer = sectionIndexer;
    }

    public void setListView(ListView listView)
    {
        mListView = listView;
        // A list with headers or footers wraps its adapter, so the indexer is the wrapped adapter.
        // Either way, the adapter must implement SectionIndexer or the cast throws
        // ClassCastException, and an adapter set on the list later is not picked up.
        if (listView.getAdapter() instanceof HeaderViewListAdapter)
            mSectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();
        else
            mSectionIndexer = (SectionIndexer) listView.getAdapter();
    }

    public void setCurrentSelectChar(char currentSelectChar)
    {
        // onDraw compares this against each letter on the next redraw; Integer.MAX_VALUE, used
        // elsewhere to clear it, matches no char.
        mSelectedChar = currentSelectChar;
    }

    public interface OnQuickAlphabeticBarListener
    {
        public void onQuickAlphabeticBarDown(char currentSelectChar);

        public void onQuickAlphabeticBarUp(char currentSelectChar);
    }

    public void setAlphabeticBarListener(OnQuickAlphabeticBarListener listener)
    {
        this.mAlphabeticBarListener = listener;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Without a list the event is left unhandled so other views can receive it; with one,
        // every action is consumed.
        if(mListView != null)
        {
            int selectIndex = getCurrentIndex(event);
            DebugLog.d("selectIndex:" + selectIndex);
            
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    mShowBackground = true;

                    // 如果没有设置标签索引，或索引回调，只重绘
                    if (mSectionIndexer == null
                            || mAlphabeticBarListener == null)
                    {
                        this.invalidate();
                        break;
                    }

                    // The letter's char value becomes the section number, so touching 'C' asks the
                    // indexer about section 67.
                    int position = mSectionIndexer
                            .getPositionForSection(mLetter[selectIndex]);
                    mAlphabeticBarListener
                            .onQuickAlphabeticBarDown(mLetter[selectIndex]);
                    // A letter with no entries gets a negative position: the highlight is cleared
                    // and the list stays where it is, while the background remains shown.
                    if (position < 0)
                    {
                        mSelectedChar = Integer.MAX_VALUE;
                        this.invalidate();
                        return true;
                    }
                    mListView.setSelection(position);
                    mSelectedChar = mLetter[selectIndex];
                    DebugLog.d("selectChar:" + mSelectedChar);
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 如果没有设置标签索引，或索引回调，只重绘
                    if (mSectionIndexer == null
                            || mAlphabeticBarListener == null)
                    {
                        this.invalidate();
                        break;
                    }

                    int positionMove = mSectionIndexer
                            .getPositionForSection(mLetter[selectIndex]);
                    // Dragging reports each letter through the same down callback, so the listener
                    // gets repeated down calls while the finger moves.
                    mAlphabeticBarListener
                            .onQuickAlphabeticBarDown(mLetter[selectIndex]);
                    if (positionMove < 0)
                    {
                        mSelectedChar = Integer.MAX_VALUE;
                        this.invalidate();
                        return true;
                    }
                    mListView.setSelection(positionMove);
                    mSelectedChar = mLetter[selectIndex];
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_UP:

                    // no break
                case MotionEvent.ACTION_CANCEL:
                    // Release and cancel both hide the background and drop the highlight. The up
                    // callback receives the letter under the lift point, which can differ from the
                    // last highlighted one.
                    mShowBackground = false;
                    // 回调接口传回去
                    if (mSectionIndexer != null
                            && mAlphabeticBarListener != null)
                    {
                        mAlphabeticBarListener
                                .onQuickAlphabeticBarUp(mLetter[selectIndex]);
                    }
                    mSelectedChar = Integer.MAX_VALUE;
                    this.invalidate();
                    break;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    private int getCurrentIndex(MotionEvent event)
    {
        int selectIndex;
        if (null == event)
            selectIndex = 0;
        else
        {
            int yPos = (int) event.getY();
            // Integer division by the band height, then clamping: with 270 px and 27 letters, y=95
            // gives 95/10=9, and y=300 gives 30, clamped to 26, so a touch past either end selects
            // the first or last letter.
            selectIndex = yPos / (this.getMeasuredHeight() / mLetter.length);
            if (selectIndex < 0)
                selectIndex = 0;
            else if (selectIndex >= mLetter.length)
                selectIndex = mLetter.length - 1;
        }
        return selectIndex;
    }
}
