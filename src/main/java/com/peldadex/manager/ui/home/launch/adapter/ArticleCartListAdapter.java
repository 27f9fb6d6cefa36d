/*
 * Binds the cart's chosen articles into swipeable rows grouped under a type heading, and turns
 * edits to each row's quantity field into cart updates. fillValues shows the count held by the
 * ArticleCart singleton. It then attaches a fresh TextWatcher that normalizes the typed text,
 * rounds it to one decimal and passes it to onInput. onInput stores or removes the article and
 * posts EventConfirmSelectArticle on EventBus. Swipe-open, delete-button and row taps go to an
 * OnOperationListener with a row position, and reused row views carry their watcher and last bound
 * position in view tags.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.swipe.SimpleSwipeListener;
import com.peldadex.manager.views.swipe.SwipeLayout;
import com.peldadex.manager.views.swipe.adapter.BaseSwipeAdapter;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

/**
 * <ul>
 * <p/>
 * <li>description:已选商品adapter</li>
 * </ul>
 */

public class ArticleCartListAdapter extends BaseSwipeAdapter {
    /**
     * Number of decimal places kept for a typed quantity, used both when cutting the text and when
     * rounding the parsed value.
     */
    public static final int FLOAT_POINT_COUNT = 1;
    /**
     * Upper bound for a typed quantity; a larger value is replaced in the field by this value's
     * text, "1000000.0".
     */
    private static final float MAX_INPUT = 1000000;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ArticleInfo> mDatas;
    private OnOperationListener mListener;

    public ArticleCartListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOpeartionListener(OnOperationListener operationListener) {
        mListener = operationListener;
    }

    /**
     * A non-null list is adopted by reference; null empties the current list in place rather than
     * dropping it, so getCount then returns 0, or stays 0 if no list was ever set.
     */
    public void setDatas(List<ArticleInfo> datas) {
        if (datas != null) {
            mDatas = datas;
        } else {
            if (mDatas != null) {
                mDatas.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A row starts a new type group when it is the first row or its type id differs, ignoring
     * case, from the previous row's; this relies on rows of one type being adjacent, e.g. types A,
     * A, B give true, false, true.
     */
    private boolean isSection(int position) {
        if (position == 0)
            return true;
        ArticleInfo currentInfo = mDatas.get(position);
        ArticleInfo last = mDatas.get(position - 1);
        return !currentInfo.getTypeId().equalsIgnoreCase(last.getTypeId());
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_model;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.view_item_article_cart_adapter, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ArticleInfo info = mDatas.get(position);
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_model);
        TextView tv_section = (TextView) convertView.findViewById(R.id.tv_section);
        TextView tv_article_name = (TextView) convertView.findViewById(R.id.tv_article_name);
        TextView tv_article_cart_common_edit = (TextView) convertView.findViewById(R.id.tv_article_cart_common_edit);
        final AppCompatEditText et_article_count = (AppCompatEditText) convertView.findViewById(R.id.et_article_count);
        // The watcher added on an earlier bind of this reused view is kept in the field's tag and
        // must be removed before the setText below, or it would fire for the new text and write
        // the count into the previously bound article.
        TextWatcher remove_history_watcher = (TextWatcher) et_article_count.getTag();
        if (remove_history_watcher != null) {
            et_article_count.removeTextChangedListener(remove_history_watcher);
        }
        TextView tv_article_unit = (TextView) convertView.findViewById(R.id.tv_article_unit);

        tv_section.setText(info.getTypeName());
        tv_article_name.setText(info.getName());
        // The count is filled in before the new watcher is attached, so showing it does not feed
        // back into the cart; the float is shown as-is, e.g. "2.0" for a count of 2.
        et_article_count.setText(ArticleCart.getInstance().getArticleCount(info.getId()) + "");
        tv_article_unit.setText(info.getUnitName());

        String comment = info.getComment();
        // The label and color show whether a comment exists: add-comment text when it is null or
        // empty, edit-comment text otherwise.
        if (TextUtils.isEmpty(comment)) {
            tv_article_cart_common_edit.setText(R.string.article_cart_item_add_comment);
            tv_article_cart_common_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            tv_article_cart_common_edit.setText(R.string.article_cart_item_edit_comment);
            tv_article_cart_common_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
        }

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The raw text is normalized first: a lone "." becomes "0." and "00" becomes "0",
                // with the cursor moved to the end; each setText here re-enters this watcher with
                // the new text.
                String content = editable.toString();
                if (content.equals(".")) {
                    content = "0.";
                    et_article_count.setText(content);
                    et_article_count.setSelection(content.length());
                } else if (content.equals("00")) {
                    content = "0";
                    et_article_count.setText(content);
                    et_article_count.setSelection(content.length());
                } else {
                    if (content.contains(".")) {
                        int index = content.indexOf(".");
                        // At most FLOAT_POINT_COUNT digits are kept after the point: for "12.345"
                        // the point is at index 2, and 2+1+1=4 is less than 6, so the text is cut
                        // to "12.3".
                        if (index + FLOAT_POINT_COUNT + 1 < content.length()) {
                            // 动态设置有效位数
                            content = content.substring(0, index + FLOAT_POINT_COUNT + 1);
                            et_article_count.setText(content);
                            et_article_count.setSelection(content.length());
                        }
                    }
                    // Text that does not parse as a float, such as an empty field, is left as
                    // typed.
                    try {
                        float input = Float.valueOf(content.toString());
                        if (input > MAX_INPUT) {
                            et_article_count.setText(String.valueOf(MAX_INPUT));
                        }
                    } catch (Exception e) {

                    }
                }

                // The field is read again instead of content, because the steps above may have
                // replaced its text.
                String temp = et_article_count.getText().toString().trim();
                // 修改商品数量，触发重新选择商品的监听事件
                if (!TextUtils.isEmpty(temp)) {
                    // The value is rounded half up to FLOAT_POINT_COUNT places from the float's
                    // exact binary value, so "0.3" reaches onInput as "0.3"; an empty field is
                    // sent as "0", which removes the article from the cart.
                    float in = Float.valueOf(temp);
                    // 设置保留一位有效数字
                    BigDecimal b = new BigDecimal(in);
                    float f = b.setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
                    onInput(info, f + "");
                } else {
                    onInput(info, 0 + "");
                }
                if (TextUtils.isEmpty(temp)) {
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                } else {
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
                }
            }
        };
        // Stored in the tag so the next bind of this view can detach it before reusing the field.
        et_article_count.addTextChangedListener(watcher);
        et_article_count.setTag(watcher);

        // The type heading is shown only on the first row of each group.
        if (isSection(position)) {
            tv_section.setVisibility(View.VISIBLE);
        } else {
            tv_section.setVisibility(View.GONE);
        }
        // add a drag listener once per recycled view; the tag holds the latest bound position
        if (swipeLayout.getTag() == null) {
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    if (mListener != null) {
                        // Positions passed to the listener are the ones stored when this row was
                        // last bound.
                        mListener.onOpen((Integer) layout.getTag());
                    }
                }
            });
        }
        swipeLayout.setTag(position);

        // Click handlers are replaced on every bind, so they capture this bind's position
        // directly, while the swipe listener reads the position from the tag.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteModel(position);
                }
            }
        });

        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onModelClick(position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ArticleInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the article id string parsed as a long, so a non-numeric id throws
        // NumberFormatException here.
        return Long.parseLong(mDatas.get(position).getId());
    }

    /**
     * Row-action callbacks; each receives the position the row was bound at.
     */
    public interface OnOperationListener {
        void onDeleteModel(int position);

        void onOpen(int position);

        void onModelClick(int position);
    }

    /**
     * A positive count is written into the info and the info is put in the cart; zero or a
     * negative count removes the article by id. Both paths post EventConfirmSelectArticle, while
     * text that does not parse as a float changes nothing and posts nothing.
     */
    public void onInput(ArticleInfo info, String data) {
        DebugLog.d("onInput:" + info.toString() + "-->" + data);
        try {
            Float t = Float.valueOf(data);
            if (t > 0) {
                info.setCount(t);
                ArticleCart.getInstance().putArticle(info);
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            } else {
                ArticleCart.getInstance().removeArticle(info.getId());
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            }
        } catch (Exception e) {

        }
    }
}
