/*
 * A header row for a list that lets the user flip the sort direction of one column by tapping its
 * title area. Tapping the title runs onClick, which swaps sortType between 0 and 1, redraws the
 * arrow icon and then notifies the optional listener. The listener is expected to read the new
 * direction back through getSortType. Both init and onClick refresh the icon after sortType is
 * settled, so the arrow always matches the stored value.
 */
package com.peldadex.manager.ui.home.articlecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;

/**
 * 进销存-库存详情  列表title控件
 */
public class ArticleControlArticleDetailListTitleView extends LinearLayout implements View.OnClickListener {

    private LinearLayout layout_theory_amount_title;
    private ImageView iv_theory_amount_sort_icon;
    /**
     * Starts at 1, so a new header shows the descending arrow and the first tap switches it to
     * ascending.
     */
    private int sortType = 1;   //0:升序 1:降序

    /**
     * The other two constructors delegate here through this(...), so init runs exactly once per
     * instance whichever constructor the inflater picks.
     */
    public ArticleControlArticleDetailListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ArticleControlArticleDetailListTitleView(Context context) {
        this(context, null);
    }

    public ArticleControlArticleDetailListTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // The lookups below depend on this inflate having attached the child layout to this view;
        // before it, findViewById finds nothing.
        inflate(context, R.layout.view_layout_article_control_article_detail_adapter_title, this);

        layout_theory_amount_title = (LinearLayout) findViewById(R.id.layout_theory_amount_title);
        iv_theory_amount_sort_icon = (ImageView) findViewById(R.id.iv_theory_amount_sort_icon);

        layout_theory_amount_title.setOnClickListener(this);

        setImageBySortType();
    }

    private void setImageBySortType() {
        // The neutral icon is set first, so a sortType outside 0 and 1 falls through to the
        // default branch and keeps this image.
        iv_theory_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        switch (sortType) {
            case 0: //升序
                iv_theory_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case 1: //降序
                iv_theory_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
            default:
                break;
        }
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_theory_amount_title:
                // A value other than 0 or 1 is left unchanged, so such a state never toggles.
                switch (sortType) {
                    case 0: //升序
                        sortType = 1;
                        break;
                    case 1: //降序
                        sortType = 0;
                        break;
                    default:
                        break;
                }

                // The icon is updated before the listener runs, so a listener that redraws the
                // list sees a header that already matches getSortType.
                setImageBySortType();

                if (listener != null)
                    listener.onSortChange();
                break;
            default:
                break;
        }
    }

    private OnSortChangedListener listener;

    public void setOnSortChangedListener(OnSortChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSortChangedListener {
        void onSortChange();
    }
}
