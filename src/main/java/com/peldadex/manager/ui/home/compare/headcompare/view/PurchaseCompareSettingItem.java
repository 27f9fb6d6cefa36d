/*
 * Builds a horizontal list row that shows an item's name, its optional specification and an
 * editable comparison value. Each edit is reformatted through StringUtils, then passed with the
 * bound item to an OnArticleEditListener. A long press on the row sends that item to the same
 * listener. setArticleInfo binds the item and fills the text field, and that also fires the edit
 * callback.
 */
package com.peldadex.manager.ui.home.compare.headcompare.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;
import com.peldadex.manager.utils.StringUtils;

/**
 * @Description: 采购价对比订单进货设置类别项
 */
public class PurchaseCompareSettingItem extends LinearLayout implements View.OnLongClickListener {

    private TextView              tv_name;
    private TextView              tv_specification;
    private TextView              tv_compare_string_title;
    private LinearLayout          layout_input;
    private AppCompatEditText     et_compare_string;

    private OnArticleEditListener listener;
    /**
     * The item bound by setArticleInfo and passed back in every listener call. It is null until an
     * item is bound, or after null is bound.
     */
    private ICompareSettingAdapterItem      itemInfo;

    public PurchaseCompareSettingItem(Context context) {
        this(context, null);
    }

    public PurchaseCompareSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseCompareSettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_purchase_compare_setting_item, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.selector_general_item);
        setOnLongClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_compare_string_title = (TextView) findViewById(R.id.tv_compare_string_title);
        layout_input = (LinearLayout) findViewById(R.id.layout_input);
        // A tap anywhere in the input area moves focus to the edit field, which gives a larger
        // touch target than the field alone.
        layout_input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                et_compare_string.requestFocus();
            }
        });
        et_compare_string = (AppCompatEditText) findViewById(R.id.et_compare_string);
        et_compare_string.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String source = s.toString();
                String output = StringUtils.getFormatInputMoneyString(source);
                if (!output.equalsIgnoreCase(source)) {
                    // Calling setText from inside afterTextChanged runs this watcher again with
                    // the formatted text, so the listener can be called once from the nested pass
                    // and again from this one.
                    et_compare_string.setText(output);
                    // 新的光标位置，总是在输入框的最后
                    et_compare_string.setSelection(output.length());
                }

                // The text is read back from the field rather than from the Editable, so it holds
                // the formatted value if a replacement just happened.
                String compareString = et_compare_string.getText().toString().trim();
                if (!TextUtils.isEmpty(compareString)) {
                    compareString = StringUtils.subZeroAndDot(compareString);
                }
                // Empty input still reaches the listener, as an empty string, so clearing the
                // field can be told apart from entering a value.
                if (listener != null) {
                    listener.onEditComparePrice(itemInfo, compareString);
                }
            }
        });
    }

    public void setArticleInfo(ICompareSettingAdapterItem articleInfo) {
        this.itemInfo = articleInfo;
        // With null, the field is set to null but the old texts stay on screen.
        if (articleInfo != null) {
            tv_name.setText(articleInfo.getName());

            String specification = articleInfo.getItemSpecification();
            if (TextUtils.isEmpty(specification)) {
                tv_specification.setVisibility(View.GONE);
            } else {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(specification);
            }

            // setText fires the text watcher, so a listener that is already set gets an
            // onEditComparePrice call during binding, not only when the user types.
            et_compare_string.setText(articleInfo.getCompareString());
        }
    }

    /**
     * 设置比较项的标题
     * @param resId 字符串资源id
     */
    public void setCompareStringTitle(int resId){
        tv_compare_string_title.setText(resId);
    }

    public void setOnrticleEditListener(OnArticleEditListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onLongClick(itemInfo);
        }
        return true;
    }

    /**
     * The row calls this interface in its raw form, so the bound ICompareSettingAdapterItem
     * reaches the listener whatever T it declares.
     */
    public interface OnArticleEditListener<T extends ICompareSettingAdapterItem> {

        public void onEditComparePrice(T articleInfo, String setPrice);

        public void onLongClick(T articleInfo);
    }
}
