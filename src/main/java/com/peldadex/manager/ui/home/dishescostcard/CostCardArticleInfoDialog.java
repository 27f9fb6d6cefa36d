/*
 * Shows one cost-card article in a themed dialog: its name, its first-level category and, when
 * there is one, its specification. The constructor inflates the layout and binds the views, so
 * setInfo can be called before the dialog is shown. setInfo and setBtnClickListener both return
 * the dialog, which lets a caller chain them into show(). The window is resized to 80% of the
 * screen width each time the dialog starts, and the commit button dismisses it.
 */
package com.peldadex.manager.ui.home.dishescostcard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.utils.AppUtils;

public class CostCardArticleInfoDialog extends Dialog implements View.OnClickListener {
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_article_category_name;
    private TextView tv_dialog_commit;
    private OnBtnClickListener listener;
    /**
     * Holds the last non-null article passed to setInfo. A null argument never replaces it.
     */
    private CostCardDishesArticle info;

    public CostCardArticleInfoDialog(Context context) {
        this(context, R.style.dialog);
    }

    public CostCardArticleInfoDialog(Context context, int theme) {
        super(context, theme);
        // The views are bound here, during construction, so setInfo can fill them before show() is
        // ever called.
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent because setContentView attaches it to the dialog
        // window afterwards.
        View v = getLayoutInflater().inflate(R.layout.view_dialog_cost_card_articleinfo, null);
        tv_article_name = (TextView) v.findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) v.findViewById(R.id.tv_article_specification);
        tv_article_category_name = (TextView) v.findViewById(R.id.tv_article_category_name);

        tv_dialog_commit = (TextView) v.findViewById(R.id.tv_dialog_commit);
        tv_dialog_commit.setOnClickListener(this);

        setContentView(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is recomputed on every start. For example, a 1080 px wide screen gives
        // (int)(1080 × 0.8) = 864 px. The height wraps the content.
        int width = (int) (AppUtils.getScreenWidth() * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_dialog_commit:
                // Commit only closes the dialog. No listener callback is made for it.
                dismiss();
                break;
        }
    }

    public interface OnBtnClickListener {

        public void onConfirm(Dialog dialog, ArticleStockEntity article, String number);

        public void onCancel(Dialog dialog);

    }

    /**
     * 设置数据
     *
     * @param info    数据
     * @return {@link CostCardArticleInfoDialog}
     */
    public CostCardArticleInfoDialog setInfo(CostCardDishesArticle info) {
        // A null info leaves both the views and the stored article as they were, and the dialog is
        // still returned for chaining.
        if (info != null) {
            this.info = info;

            tv_article_name.setText(info.getName());
            // A null category name shows only the label, so the text "null" is never displayed.
            tv_article_category_name.setText("一级类别：" + (info.getCategoryName() == null ? "" : info.getCategoryName
                    ()));
            // TextUtils.isEmpty treats both null and "" as empty, and in that case the whole
            // specification row is removed from the layout.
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
     * 置监听
     *
     * @param l    监听
     * @return {@link CostCardArticleInfoDialog}
     */
    public CostCardArticleInfoDialog setBtnClickListener(OnBtnClickListener l) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (l != null) {
            this.listener = l;
        }
        return this;
    }
}
