/*
 * Shows a popup describing one cost-card material: its name, its first-level category and, when
 * present, its specification. The constructor inflates the layout and binds the views, so setInfo
 * and setBtnClickListener can be chained on a new instance before it is shown. onStart then sizes
 * the window each time the dialog starts.
 */
package com.peldadex.manager.ui.home.dishesale;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.DishesCostArticleInfo;
import com.peldadex.manager.utils.AppUtils;

public class DishesSaleCostCardArticleInfoDialog extends Dialog implements
        View.OnClickListener {

    private OnBtnClickListener listener;
    private TextView tv_article_name, tv_article_specification;
    private TextView tv_dialog_commit;
    private DishesCostArticleInfo info;
    private TextView tv_article_category_name;

    public DishesSaleCostCardArticleInfoDialog(Context context) {
        this(context, R.style.dialog);
    }

    public DishesSaleCostCardArticleInfoDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(
                R.layout.view_dialog_cost_card_articleinfo, null);
        tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) view
                .findViewById(R.id.tv_article_specification);
        tv_article_category_name = (TextView) view.findViewById(R.id.tv_article_category_name);
        tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);

        // Only the commit view gets this dialog as its click listener.
        tv_dialog_commit.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 80% of the screen, e.g. a 1080 px screen gives 864 px; height follows the
        // content.
        int width = (int) (AppUtils.getScreenWidth() * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            // Confirming just closes the dialog; the listener is not called.
            case R.id.tv_dialog_commit:
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface OnBtnClickListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    /**
     * A null info leaves the views and stored info untouched. A missing category name shows the
     * label with nothing after it, and an empty specification hides its row entirely rather than
     * showing a bare label; returns this for chaining.
     */
    public DishesSaleCostCardArticleInfoDialog setInfo(
            DishesCostArticleInfo info) {
        if (info != null) {
            this.info = info;
            tv_article_name.setText(info.getName());
            tv_article_category_name.setText("一级类别：" + (info.getCategoryName() == null ? "" : info.getCategoryName()));
            if (TextUtils.isEmpty(info.getSpecification())) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText("物料规格：" + info.getSpecification());
            }

        }
        return this;
    }

    /**
     * A null listener is ignored, so an earlier listener stays in place; returns this for
     * chaining.
     */
    public DishesSaleCostCardArticleInfoDialog setBtnClickListener(
            OnBtnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }
}
