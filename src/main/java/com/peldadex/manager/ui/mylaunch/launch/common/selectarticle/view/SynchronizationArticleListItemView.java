/*
 * A list row for picking an article: it shows the article's section letter, name, specification
 * and unit, takes a typed count, and reports unit taps, comment taps and count changes to an
 * ArticleItemListener. setInfo binds a LaunchArticleInfo after reloading its comment from
 * ArticleCommentManager, and colours the comment button by whether that comment is empty.
 * setApproveType switches comment-button visibility, and the approve type also picks the count
 * hint's prefix, but only when setInfo runs, so setApproveType should come first. The count
 * field's watcher rewrites each edit into the StringUtils input format and then forwards the
 * trimmed text, sending "" when the field is empty.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class SynchronizationArticleListItemView extends LinearLayout implements View.OnClickListener{

    private TextView tv_section;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_article_input_unit;
    private ImageView iv_select_unit_arrow;//选择单位箭头
    private LinearLayout layout_unit;
    private TextView tv_comment_edit;
    private AppCompatEditText et_article_count;//剩余

    /**
     * The bound article; it changes only when setInfo gets a non-null argument, and it is the
     * object passed to every listener callback.
     */
    private LaunchArticleInfo info;
    private ArticleItemListener listener;

    /**
     * Stays 0 until setApproveType is called, so the switches below take their default branches
     * until then.
     */
    private int approveType;

    public SynchronizationArticleListItemView(Context context) {
        this(context, null);
    }

    public SynchronizationArticleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so the layout is inflated once per instance
     * whichever constructor is used.
     */
    public SynchronizationArticleListItemView(Context context, AttributeSet attrs,
                                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.view_layout_synchronization_select_article_item, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_section = (TextView) findViewById(R.id.tv_section);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
        tv_article_input_unit = (TextView) findViewById(R.id.tv_article_input_unit);
        iv_select_unit_arrow = (ImageView) findViewById(R.id.iv_select_unit_arrow);
        layout_unit = (LinearLayout) findViewById(R.id.layout_unit);
        tv_comment_edit = (TextView) findViewById(R.id.tv_comment_edit);
        et_article_count = (AppCompatEditText) findViewById(R.id.et_article_count);

        layout_unit.setOnClickListener(this);
        // A tap anywhere in the count area only moves focus to the count field, and only while
        // that field is enabled (see onClick).
        findViewById(R.id.layout_input_count).setOnClickListener(this);

        et_article_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String content = StringUtils.getFormatInputCountString(text);
                // When the formatted text differs, setText runs this watcher again; the nested
                // pass sees text that is already formatted and skips the rewrite, so the loop
                // stops after one extra call. The caret then goes to the end.
                if (!content.equalsIgnoreCase(text)) {

                    et_article_count.setText(content);
                    et_article_count.setSelection(content.length());
                }
                // Reads the field again instead of using content, so after a rewrite the listener
                // gets exactly what is shown, trimmed; whitespace alone counts as empty and is
                // sent as "".
                String input = et_article_count.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    if (listener != null) {
                        listener.onInput(info, input);
                    }
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
                } else {
                    if (listener != null) {
                        listener.onInput(info, "");
                    }
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                }
            }
        });
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
        setStyleWithApproveType();
    }

    private void setStyleWithApproveType() {
        setCommentButtonWithApproveType();
        setUnitWithApproveType();
    }

    /**
     * Only the visible branch registers the click listener; for the listed types the button is
     * hidden and gets no listener from here.
     */
    private void setCommentButtonWithApproveType() {
        switch (approveType) {
            // approve types without comment editing
            case 11:
            case 19:
            case 33:
            case 44:
            case 87:
                tv_comment_edit.setVisibility(View.GONE);
                break;
            default:
                tv_comment_edit.setVisibility(View.VISIBLE);
                tv_comment_edit.setOnClickListener(this);
                break;
        }
    }

    /**
     * Does the same whatever the approve type, and sets again the unit click listener already set
     * in initView.
     */
    private void setUnitWithApproveType() {
        //设置点击事件
        iv_select_unit_arrow.setVisibility(View.VISIBLE);
        tv_article_input_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_B3));
        layout_unit.setOnClickListener(this);
    }


    /**
     * Types 11 and 19 put "账面" before the formatted surplus, and every other type puts "余" there.
     */
    private String getSurplusHintStringWithApproveType(String surplus) {

        String hint = "";
        switch (approveType) {
            case 11:
            case 19:
                hint = "账面" + StringUtils.getFormatMyLaunchedCountString(surplus);
                break;
            default:
                hint = "余" + StringUtils.getFormatMyLaunchedCountString(surplus);
                break;
        }
        return hint;
    }

    public void setSectionShow(boolean isShow) {
        if (isShow) {
            tv_section.setVisibility(View.VISIBLE);
        } else {
            tv_section.setVisibility(View.GONE);
        }

    }

    /**
     * A null argument is ignored and the previous article stays bound. The comment on the article
     * is always replaced by the one ArticleCommentManager stores for its id, so a stale comment
     * carried in the bean is dropped.
     */
    public void setInfo(LaunchArticleInfo articleInfo) {
        if (articleInfo != null) {
            info = articleInfo;
            info.setComment(getArticleComment(articleInfo));

            tv_section.setText(info.getInitial());
            tv_article_name.setText(info.getName());
            tv_article_input_unit.setText(info.getUnitName());

            String specification = info.getSpecification();
            if (TextUtils.isEmpty(specification)) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText(specification);
            }

            String comment = info.getComment();

            if (TextUtils.isEmpty(comment)) {
                tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_B3));
                tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_bg);
            } else {
                tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
                tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_edited_bg);
            }

            // The hint uses approveType as it is now; a later setApproveType call does not refresh
            // it.
            et_article_count.setHint(getSurplusHintStringWithApproveType(info.getSurplus()));
        }
    }


    private String getArticleComment(LaunchArticleInfo info) {
        String comment;
        comment = ArticleCommentManager.getInstance().getArticleComment(info.getId());
        return comment;
    }

    /**
     * Restores a count kept elsewhere. Non-empty text goes through setText, which fires the
     * watcher, so the listener gets onInput again with the formatted value.
     */
    public void setInputTempInfo(String count) {
        if (TextUtils.isEmpty(count)) {
            int length = et_article_count.getText().toString().length();
            // setText is skipped when the field is already empty, so no needless watcher pass
            // sends "" to the listener.
            if (length != 0) {
                et_article_count.setText(count);
            }
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
        } else {
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
            et_article_count.setText(count);
        }
    }

    /**
     * Replaces the framework clearFocus without calling super: it clears focus from the count
     * field only and hides the soft keyboard for that field's window.
     */
    @Override
    public void clearFocus() {
        et_article_count.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_article_count.getWindowToken(), 0);
    }

    /**
     * A null argument is ignored, so the listener cannot be removed through this method.
     */
    public void setItemListener(ArticleItemListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_unit:
                if (listener != null) {
                    // The comment is read again at tap time, so the receiver sees a comment saved
                    // after setInfo ran.
                    String articleComment = ArticleCommentManager.getInstance().getArticleComment(info.getId());
                    info.setComment(articleComment);
                    listener.onClickUnit(info);
                }
                break;
            case R.id.layout_input_count:
                if (et_article_count.isEnabled()) {
                    et_article_count.requestFocus();
                }
                break;
            case R.id.tv_comment_edit:
                if (listener != null)
                    listener.onClickComment(info);
                break;
        }
    }

    /**
     * Callbacks from a row; onInput gets "" when the count field is empty, and a non-empty value
     * otherwise.
     */
    public interface ArticleItemListener {

        void onClickUnit(LaunchArticleInfo info);

        void onClickComment(LaunchArticleInfo info);

        void onInput(LaunchArticleInfo info, String input);
    }


}
