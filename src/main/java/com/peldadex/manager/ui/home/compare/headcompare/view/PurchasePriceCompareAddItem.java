/*
 * Builds a list row that shows an item's name and optional specification, with an add button that
 * can be turned on or off. When the button is on, a tap passes the bound item to an
 * OnAddArticleClickListener. The button has no click handler until setAddButtonEnable(true) is
 * called, so taps do nothing before then.
 */
package com.peldadex.manager.ui.home.compare.headcompare.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;

/**
 * @Description: 添加对比项条目
 */
public class PurchasePriceCompareAddItem extends LinearLayout implements View.OnClickListener {

    private TextView                 tv_name;
    private TextView                 tv_specification;
    private TextView                 tv_add;

    private OnAddArticleClickListener listener;
    /**
     * Bound by setItemInfo and passed as is to onClickAdd; it is null until an item is bound.
     */
    private ICompareSettingAdapterItem          articleInfo;

    public PurchasePriceCompareAddItem(Context context) {
        this(context, null);
    }

    public PurchasePriceCompareAddItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchasePriceCompareAddItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_purchase_compare_setting_add_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.cpx_W1);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_add = (TextView) findViewById(R.id.tv_add);
    }

    public void setItemInfo(ICompareSettingAdapterItem articleInfo) {
        this.articleInfo = articleInfo;
        // A null item clears the stored reference but leaves the old name and specification on
        // screen.
        if (articleInfo != null) {
            tv_name.setText(articleInfo.getName());

            String specification = articleInfo.getItemSpecification();
            // An empty or null specification hides its label entirely (GONE), so the name takes up
            // the space it left.
            if (TextUtils.isEmpty(specification)) {
                tv_specification.setVisibility(View.GONE);
            } else {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getItemSpecification());
            }
        }
    }

    public void setOnAddArticleClickListener(OnAddArticleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the button's look and attaches or removes this view as its click handler. While it
     * is disabled, taps reach no code in this class.
     */
    public void setAddButtonEnable(boolean isEnable) {
        if (isEnable) {
            tv_add.setBackgroundResource(R.drawable.selector_general_blue_button);
            tv_add.setOnClickListener(this);
        } else {
            tv_add.setBackgroundResource(R.drawable.selector_general_dark_sidelin_button);
            tv_add.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_add has this view set as its click handler, so the default branch is reached
        // only if another view is given this handler.
        switch (v.getId()) {
            case R.id.tv_add:
                if (listener != null) {
                    listener.onClickAdd(articleInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * T is not bounded, and the row calls this listener in its raw form with an
     * ICompareSettingAdapterItem.
     */
    public interface OnAddArticleClickListener<T> {

        public void onClickAdd(T articleInfo);
    }
}
