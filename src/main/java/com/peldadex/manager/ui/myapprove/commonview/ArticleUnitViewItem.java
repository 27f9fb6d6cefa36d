/*
 * One selectable row for a StoreArticleUnit, with a checkbox, unit name, specification and an
 * editable count. Tapping the root layout calls onChoseUnit, which forwards the unit to the
 * listener only if it is not already chosen. The listener is expected to update the chose flags,
 * and setChose then copies the unit's flag into the checkbox. Edits to the count are normalised by
 * StringUtils.getFormatInputCountString, parsed as a float and written straight into the unit.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;

public class ArticleUnitViewItem extends LinearLayout implements View.OnClickListener {

    public StoreArticleUnit articleUnit;

    public CheckBox cb_select;
    public TextView tv_main_operate_unit_name;
    public TextView tv_unit_spec;
    public AppCompatEditText et_main_operate_count;
    public ArticleUnitOperaListener listener;
    private LinearLayout ll_root;

    public ArticleUnitViewItem(Context context) {
        this(context, null);
    }

    public ArticleUnitViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleUnitViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_chose_article_unit, this);
        setOrientation(LinearLayout.VERTICAL);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        cb_select = (CheckBox) findViewById(R.id.cb_select);
        et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
        tv_unit_spec = (TextView) findViewById(R.id.tv_unit_spec);

        ll_root.setOnClickListener(this);
    }

    /**
     * A null unit is ignored and leaves the row without a unit, so setChose and onChoseUnit would
     * then fail. The count text is set before the watcher is attached, so the initial fill does
     * not write back into the unit. Each call adds another watcher.
     */
    public void setArticleUnit(final StoreArticleUnit unit) {
        if (unit == null) {
            return;
        }

        this.articleUnit = unit;
        setChose();
        tv_main_operate_unit_name.setText("" + articleUnit.getUnitName());
        tv_unit_spec.setText(unit.getUnitDescription());
        et_main_operate_count.setHint("0.0");
        et_main_operate_count.setText(unit.formatOperateCount());
        et_main_operate_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DebugLog.d("TTT", "afterTextChanged---> " + s.toString());
                String mainCountStr = s.toString();
                String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                // When the formatter changes the text, setText runs this callback again with the
                // formatted string. In both branches the cursor is placed at the end of the text.
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    et_main_operate_count.setText(tempStr);
                    et_main_operate_count.setSelection(tempStr.length());
                } else {
                    et_main_operate_count.setSelection(tempStr.length());
                }
                // If the formatted text does not parse as a float, the exception is printed and
                // -0.1 is stored as the operate count instead.
                Float mainCount = -0.1f;
                try {
                    mainCount = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                articleUnit.setOperateCount(mainCount);
            }
        });
    }

    /**
     * Needs articleUnit to be set, and it only reflects the flag; it never changes it.
     */
    public void setChose() {
        cb_select.setChecked(articleUnit.isChose());
    }

    /**
     * A tap on a row that is already chosen raises no callback. Without a listener the tap has no
     * effect.
     */
    public void onChoseUnit() {
        if (articleUnit.isChose()) {
            return;
        }
        if (listener != null) {
            listener.onArticleUnitChose(articleUnit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                onChoseUnit();
                break;
        }
    }

    public StoreArticleUnit getArticleUnit() {
        return articleUnit;
    }

    public void setOperaListener(ArticleUnitOperaListener listener) {
        this.listener = listener;
    }

    public interface ArticleUnitOperaListener {

        void onArticleUnitChose(StoreArticleUnit unit);

    }

}
