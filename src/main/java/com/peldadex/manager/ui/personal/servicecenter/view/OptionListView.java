/*
 * Lays out a list of options as tiles in a flexbox, either as wrapping rows or as a single column,
 * and makes them behave as a single-choice group. setOptions replaces all tiles, building one
 * OptionChildView per option with this view as its click listener. On a click, onClick first
 * updates the chosen flag of every tile's option and redraws the tiles, then passes the clicked
 * option to the registered listener. The selection lives in the option objects themselves, so the
 * caller's list shows the current choice.
 */
package com.peldadex.manager.ui.personal.servicecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class OptionListView<T extends BaseOption> extends LinearLayout implements View.OnClickListener {

    private FlexboxLayout fbl;
    private List<T>       options;
    // 0: horizontal wrapping rows, otherwise a single column
    private int           orientation = 0;
    private OptionOnItemClickListener itemClickListener;

    public OptionListView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OptionListView(Context context) {
        this(context, null);
    }

    public OptionListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_layout_options, this);
        fbl = (FlexboxLayout) findViewById(R.id.fbl);
    }

    /**
     * A null or empty list is ignored, leaving the previous options and tiles in place.
     */
    public void setOptions(List<T> list) {
        if (!CommonUtils.isEmpty(list)) {
            this.options = list;
            if (this.orientation == 0) {
                // row, wrap, space around
                fbl.setFlexDirection(0);
                fbl.setFlexWrap(1);
                fbl.setJustifyContent(4);
            } else {
                // column, no wrap
                fbl.setFlexDirection(2);
                fbl.setFlexWrap(0);
            }
            // Clearing first means every flexbox child is an OptionChildView for the current list,
            // which the casts in onClickChildView depend on.
            fbl.removeAllViews();
            for (T option : options) {
                fbl.addView(buildConditionChildView(option));
            }
        }
    }

    /*
    *构建选项的item view
    */
    private View buildConditionChildView(T child) {
        OptionChildView<T> childView = new OptionChildView<>(getContext());
        if (this.orientation == 0) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Tiles keep their text width so rows wrap, and flexGrow 1 shares each row's
            // leftover space among the tiles in it.
            params.width = FlexboxLayout.LayoutParams.WRAP_CONTENT;
            params.flexGrow = 1;
            childView.setLayoutParams(params);
        }
        childView.setOption(child);
        // All tiles report to this group, which decides the selection for the whole set instead of
        // each tile toggling itself.
        childView.setOnClickListener(this);
        return childView;
    }

    @Override
    public void onClick(View v) {
        // The listener fires even when the tapped option was already chosen, and it fires only
        // after the group's flags are settled.
        if (v instanceof OptionChildView) {
            OptionChildView<T> childView = (OptionChildView<T>) v;
            onClickChildView(childView);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(childView.getT());
            }
        }
    }

    /**
     * <p>点击childview需要对整组选项都进行刷新</p>
     *
     * @param childView
     */
    private void onClickChildView(OptionChildView<T> childView) {
        T conditionChild = childView.getT();
        // An already chosen option is left alone, so tapping it again cannot deselect it.
        if (!conditionChild.isChose()) {
            int childCount = fbl.getChildCount();
            if (childCount == 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                OptionChildView<T> itemView = (OptionChildView<T>) fbl.getChildAt(i);
                T tarChild = itemView.getT();
                // Options are matched by id, not by object, so every option that shares the tapped
                // id is marked chosen and all others are cleared.
                if (StringUtils.isSameString(conditionChild.getId(), tarChild.getId())) {
                    tarChild.setChose(true);
                } else {
                    tarChild.setChose(false);
                }
                //更新当前itemChild页面状态
                itemView.setCheckStatus();
            }
        }
    }

    public void setItemClickListener(OptionOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OptionOnItemClickListener<T extends BaseOption> {
        void onItemClick(T t);
    }
}
