/*
 * Dialog that lets the user pick one of an article's units, type a quantity for it, and add an
 * optional remark. setData builds one row per ArticleUnit, preselects the row whose key matches
 * the article's current unit, and keeps the pending choice in the temp fields; row taps and typing
 * update those fields. Commit copies the temp values into the same ArticleInfo object, reports
 * whether anything differed, and optionally closes. setHideComments must be called before setData,
 * because setData reads that flag, and setOnClickListener must be called before commit, because
 * commit calls the listener unconditionally.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物料信息编辑对话框
 */
public class ArticleInfoEditDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;

    private EditText et_remarks;

    private LinearLayout ll_remarks;
    /**
     * 物料单位父容器
     */
    private LinearLayout ll_unit_container;

    /**
     * 物料信息
     */
    private ArticleInfo articleInfo;
    /**
     * 物料名称
     */
    private TextView tv_article_name;
    /**
     * Has no default, so setOnClickListener must supply one before commit is pressed.
     */
    private OnBtnClickListener listener;

    /**
     * 单位key -> 选择框
     */
    private Map<String, ImageView> imageViews;
    /**
     * 临时物料数量
     */
    private String tempCount;

    /**
     * 临时的单位key
     */
    private String tempUnitKey;

    /**
     * 临时的单位Name
     */
    private String tempUnitName;

    /**
     * 临时的单位类型
     */
    private int tempUnitType;
    /**
     * 是否自动关闭弹窗，默认关闭
     */
    private boolean autoDismiss = true;

    /**
     * 隐藏备注，默认不隐藏
     */
    private boolean hideComments = false;

    public ArticleInfoEditDialog(Context context) {
        this(context, R.style.dialog);
        this.init(context);
    }


    public ArticleInfoEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init(context);
    }

    private void init(Context context) {
        mContext = context;
        imageViews = new HashMap<>();

        View dialog = getLayoutInflater().inflate(R.layout.view_dialog_article_info_edit, null);
        setContentView(dialog);

        tv_article_name = (TextView) dialog.findViewById(R.id.tv_article_name);
        ll_unit_container = (LinearLayout) dialog.findViewById(R.id.ll_unit_container);
        ll_remarks = (LinearLayout) dialog.findViewById(R.id.ll_remarks);
        et_remarks = (EditText) dialog.findViewById(R.id.et_remarks);
        tv_dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_commit = (TextView) dialog.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel only dismisses; onCancel is never called from this class.
                dismiss();
                hideSoftInput(getCurrentFocus());
                break;
            case R.id.tv_dialog_commit:
                // tempCount stays null when no unit row matched the article's key, and an emptied
                // field gives an empty string; both keep the dialog open with a toast.
                if (TextUtils.isEmpty(tempCount)) {
                    ToastUtils.showToast(mContext, "数量不能为空!");
                    return;
                }
                // Must run before the setters below, because afterwards the article already holds
                // the temp values and every comparison would match.
                boolean isChange = isChange();
                articleInfo.setCount(tempCount);
                articleInfo.setUnitName(tempUnitName);
                articleInfo.setUnitKey(tempUnitKey);
                articleInfo.setUnitType(tempUnitType);
                // With remarks hidden, the article's comment is left as is, though isChange above
                // still compared it with the hidden field's text.
                if (!hideComments) {
                    //如果备注不隐藏， 设置备注
                    articleInfo.setComment(getComment());
                }
                listener.onConfirm(this, articleInfo, isChange);
                // With autoDismiss off, closing the dialog is left to the caller.
                if (autoDismiss) {
                    dismiss();
                }
                hideSoftInput(getCurrentFocus());
                break;
        }
    }

    private String getComment() {
        return et_remarks.getText().toString().trim();
    }

    private boolean isChange() {
        if (articleInfo != null) {
            // A change means a different count, unit key or trimmed remark, with a null stored
            // remark read as empty. For example, count "3" in unit A becoming "3" in unit B
            // returns true.
            return !StringUtils.isSameString(articleInfo.getCount(), tempCount)
                    || !StringUtils.isSameString(articleInfo.getUnitKey(), tempUnitKey)
                    || !StringUtils.isSameString(articleInfo.getComment() == null ? "" : articleInfo.getComment(), getComment());
        } else {
            return false;
        }
    }

    public void setData(ArticleInfo data) {
        if (data == null) {
            ToastUtils.showToast(mContext, "物料不能为空");
            return;
        }
        articleInfo = data;
        // hideComments is read here, so setHideComments has to come first for the visibility to
        // match.
        if (hideComments) {
            //隐藏备注
            ll_remarks.setVisibility(View.GONE);
        } else {
            ll_remarks.setVisibility(View.VISIBLE);
        }
        tv_article_name.setText("" + data.getName());
        // Filled even when hidden, so isChange compares against the original remark.
        et_remarks.setText(data.getComment() == null ? "" : data.getComment());
        List<ArticleUnit> articleUnitList = data.getArticleUnitList();
        // getArticleUnitList is iterated directly, so the article must carry a non-null unit list.
        for (final ArticleUnit articleUnit : articleUnitList) {
            View inflate = getLayoutInflater().inflate(R.layout.view_item_dialog_article_info_edit, null);
            ll_unit_container.addView(inflate);
            final ImageView iv_check_status = (ImageView) inflate.findViewById(R.id.iv_check_status);
            final AppCompatEditText et_count = (AppCompatEditText) inflate.findViewById(R.id.et_count);
            TextView tv_vice = (TextView) inflate.findViewById(R.id.tv_vice);
            TextView tv_unit = (TextView) inflate.findViewById(R.id.tv_unit);
            TextView tv_unit_desc = (TextView) inflate.findViewById(R.id.tv_unit_desc);
            // Rows register by unit key so that a tap can deselect every other row; units sharing
            // a key keep only the last row's image.
            imageViews.put(articleUnit.getUnitKey(), iv_check_status);
            if (articleUnit.isViceUnit()) {
                tv_vice.setVisibility(View.VISIBLE);
            } else {
                tv_vice.setVisibility(View.GONE);
            }
            tv_unit.setText(articleUnit.getUnitName());
            if (TextUtils.isEmpty(articleUnit.getUnitDescription())) {
                tv_unit_desc.setVisibility(View.GONE);
            } else {
                tv_unit_desc.setVisibility(View.VISIBLE);
                tv_unit_desc.setText(articleUnit.getUnitDescription());
            }
            // Only the row matching the article's current unit key starts selected and seeds the
            // temp fields; a null count shows as empty.
            if (TextUtils.equals(data.getUnitKey(), articleUnit.getUnitKey())) {
                //初始化原始数据
                et_count.setText(data.getCount() == null ? "" : data.getCount());
                et_count.requestFocus();
                tempCount = data.getCount() == null ? "" : data.getCount();
                tempUnitKey = articleUnit.getUnitKey();
                tempUnitType = articleUnit.getUnitType();
                tempUnitName = articleUnit.getUnitName();
                et_count.setSelection(tempCount.length());
                iv_check_status.setSelected(true);
            } else {
                iv_check_status.setSelected(false);
            }
            iv_check_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a row adopts whatever its field currently holds as the pending
                    // count, then clears every other row's check, giving radio-button behaviour
                    // across rows.
                    iv_check_status.setSelected(true);
                    tempCount = et_count.getText().toString().trim();
                    tempUnitKey = articleUnit.getUnitKey();
                    tempUnitType = articleUnit.getUnitType();
                    tempUnitName = articleUnit.getUnitName();
                    for (Map.Entry<String, ImageView> map : imageViews.entrySet()) {
                        if (!TextUtils.equals(articleUnit.getUnitKey(), map.getKey())) {
                            map.getValue().setSelected(false);
                        }
                    }
                }
            });
            et_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    DebugLog.d("TTT", " afterTextChanged text " + text);
                    String content = StringUtils.getFormatInputCountString(text);
                    // Rewriting the text re-enters this watcher with the formatted value.
                    if (!content.equalsIgnoreCase(text)) {
                        et_count.setText(content);
                        et_count.setSelection(content.length());
                    }
                    // Typing into an unselected row only changes that row's text; its value
                    // becomes pending only once the row is selected.
                    if (iv_check_status.isSelected()) {
                        tempCount = content;
                        tempUnitKey = articleUnit.getUnitKey();
                        tempUnitType = articleUnit.getUnitType();
                        tempUnitName = articleUnit.getUnitName();
                    }
                }
            });
        }
    }


    public interface OnBtnClickListener {
        void onConfirm(Dialog dialog, ArticleInfo info, boolean isChange);

        void onCancel(Dialog dialog);
    }

    public ArticleInfoEditDialog setOnClickListener(OnBtnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Row visibility follows this flag only on the next setData, but at commit it decides whether
     * the remark is written.
     */
    public void setHideComments(boolean hideComments) {
        this.hideComments = hideComments;
    }

    private void hideSoftInput(View view) {
        // No view holds the focus (e.g. no unit row matched), so no keyboard is up to hide.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
    }
}
