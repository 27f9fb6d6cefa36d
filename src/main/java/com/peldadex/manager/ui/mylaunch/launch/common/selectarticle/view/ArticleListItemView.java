/*
 * Renders one article row in which the user types a count. setInfo fills the section, name,
 * specification and unit from a LaunchArticleInfo and reloads the item's comment from
 * ArticleCommentManager. setApproveType decides which controls are shown and active. Every edit of
 * the count field is normalised by StringUtils and reported through ArticleItemListener.onInput.
 * Taps on the unit row and the comment button are forwarded to the listener with the current info.
 * setInfo chooses the count hint from approveType, so setApproveType has to be called before
 * setInfo for the hint to match.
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

/**
 * 数量相关选单
 */
public class ArticleListItemView extends LinearLayout implements View.OnClickListener {
    private TextView tv_section;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_article_input_unit;
    private ImageView iv_select_unit_arrow;
    private LinearLayout layout_unit;
    private TextView tv_comment_edit;
    private AppCompatEditText et_article_count;
    /**
     * The object last passed to setInfo, shared with the caller. setInfo and the unit tap write
     * its comment, and every listener callback receives this same object.
     */
    private LaunchArticleInfo info;
    private ArticleItemListener listener;
    /**
     * Stays 0 until setApproveType is called. A value of 0 falls outside both hint branches in
     * setInfo, so no hint is set.
     */
    private int approveType;

    public ArticleListItemView(Context context) {
        this(context, null);
    }

    public ArticleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_select_article_item, this);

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
        // Registered here for every type; setApproveType adds the same listener again, or removes
        // it for types 11 and 19, so a tap on the unit row does nothing when its arrow is hidden.
        layout_unit.setOnClickListener(this);
        findViewById(R.id.layout_input_count).setOnClickListener(this);

        et_article_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// If the formatter changes the text, setText re-enters this watcher with the new
				// value before this call goes on.
				String content = StringUtils.getFormatInputCountString(text);
				if (!content.equalsIgnoreCase(text)) {
					et_article_count.setText(content);
					// setText moves the cursor to the start, so it is put back at the end of the
					// formatted text so typing can continue.
					et_article_count.setSelection(content.length());
				}
				// Re-reads the field instead of using content, so any rewrite made by a nested
				// pass is reflected. Input made only of whitespace counts as empty.
				String input = et_article_count.getText().toString().trim();
				// A non-empty count is reported and switches to the input background. An empty
				// field reports an empty string and reverts to the enable background.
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
        // Types 4, 6, 11 and 19 hide the comment button. Every other type shows it and wires its
        // click to onClick.
        switch (approveType) {
            case 4:
            case 6:
            case 11:
            case 19:
                tv_comment_edit.setVisibility(View.GONE);
                break;
            default:
                tv_comment_edit.setVisibility(View.VISIBLE);
                tv_comment_edit.setOnClickListener(this);
                break;
        }

        // For types 11 and 19 the unit is fixed: the arrow is hidden, the text gets another color
        // and the tap handler is cleared. Other types restore all three, which matters when a row
        // is reused with a different type.
        if (approveType == 19 || approveType == 11) {
            iv_select_unit_arrow.setVisibility(View.GONE);
            tv_article_input_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
            layout_unit.setOnClickListener(null);
        } else {
            iv_select_unit_arrow.setVisibility(View.VISIBLE);
            tv_article_input_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_B3));
            layout_unit.setOnClickListener(this);
        }
    }

    public void setSectionShow(boolean show) {
        if (show) {
            tv_section.setVisibility(View.VISIBLE);
        } else {
            tv_section.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores null. The comment is reloaded from ArticleCommentManager by item id and written into
     * the passed object, replacing any comment it already carried.
     */
    public void setInfo(LaunchArticleInfo articleInfo) {
        if (articleInfo != null) {
            this.info = articleInfo;
            this.info.setComment(getArticleComment(articleInfo));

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
            // An empty comment gives the plain button style. A non-empty one changes both text
            // color and background, marking items that have a comment.
            if (TextUtils.isEmpty(comment)) {
                tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_B3));
                tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_bg);
            } else {
                tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
                tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_edited_bg);
            }

            // Types 4 and 5 get one fixed label before the formatted surplus, and types 19 and 11
            // get another. For any other type the hint is left as it was, which on a reused row is
            // whatever was set before.
            if (approveType == 4 || approveType == 5) {
                et_article_count.setHint("余" + StringUtils.getFormatMyLaunchedCountString(info.getSurplus()));
            } else if (approveType == 19 || approveType == 11) {
                et_article_count.setHint("账面" + StringUtils.getFormatMyLaunchedCountString(info.getSurplus()));
            }
        }
    }

    private String getArticleComment(LaunchArticleInfo info) {
        String comment = ArticleCommentManager.getInstance().getArticleComment(info.getId());
        return comment;
    }

    /**
     * Fills the count field from a saved value. Setting the text fires the watcher, so onInput is
     * reported again for this item. With an empty value the field is cleared only if it holds
     * text, which avoids a pass of the watcher when nothing would change.
     */
    public void setInputTempInfo(String count) {
        if (TextUtils.isEmpty(count)) {
            int length = et_article_count.getText().toString().length();
            if (length != 0) {
                et_article_count.setText(count);
            }
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
        } else {
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
            et_article_count.setText(count);
        }
    }

    public void setViceInputTempInfo(String temp) {

    }

    @Override
    public void clearFocus() {
        // Besides dropping focus from the count field, this hides the soft keyboard attached to
        // that field's window.
        et_article_count.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_article_count.getWindowToken(), 0);
    }

    public void setItemListener(ArticleItemListener listener) {
        // A null argument is ignored, so any listener already set stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_unit:
                if (listener != null) {
                    // The comment is reloaded just before the callback, so the listener sees the
                    // latest stored comment even if it changed after setInfo.
                    String articleComment = ArticleCommentManager.getInstance().getArticleComment(info.getId());
                    info.setComment(articleComment);
                    listener.onClickUnit(info);
                }
                break;

            case R.id.layout_input_count:
                // A tap anywhere in the count area focuses the field, but only while the field is
                // enabled.
                if (et_article_count.isEnabled()) {
                    et_article_count.requestFocus();
                }
                break;

            case R.id.tv_comment_edit:
                if (listener != null) {
                    listener.onClickComment(info);
                }
                break;
        }
    }

    /**
     * 点击回调接口
     */
    public interface ArticleItemListener {
        /**
         * Called after each edit with the trimmed count, or with an empty string when the field is
         * cleared.
         */
        void onInput(LaunchArticleInfo info, String input);

        void onViceInput(LaunchArticleInfo info, String input);

        /**
         * Receives the item with its comment freshly reloaded from ArticleCommentManager.
         */
        void onClickUnit(LaunchArticleInfo info);

        void onClickComment(LaunchArticleInfo info);
    }
}
