/*
 * Shows an article's name, surplus and warning level, each with its unit, plus one confirm button
 * that forwards to a caller-supplied listener. Views are built in the constructor, so setInfo and
 * setBtnClickListener can be chained before or after show.
 */
package com.peldadex.manager.ui.home.stock.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleStockInfo;

public class ArticleStockWarningDialog extends Dialog implements View.OnClickListener {

    private TextView tv_article_name;
    private TextView tv_article_surplus;
    private TextView tv_article_surplus_unit;
    private TextView tv_article_surplus_warning;
    private TextView tv_article_surplus_warning_unit;
    private TextView tv_dialog_commit;

    private ArticleStockInfo info;
    private OnBtnClickListener listener;

    public ArticleStockWarningDialog(Context context) {
        // Uses the app's dialog style as the default theme.
        this(context, R.style.dialog);
    }

    public ArticleStockWarningDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Fields are looked up on the inflated view because setContentView runs only after the
     * lookups.
     */
    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_dialog_article_stock_warning, null);
        tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
        tv_article_surplus = (TextView) view.findViewById(R.id.tv_article_surplus);
        tv_article_surplus_unit = (TextView) view.findViewById(R.id.tv_article_surplus_unit);
        tv_article_surplus_warning = (TextView) view.findViewById(R.id.tv_article_surplus_warning);
        tv_article_surplus_warning_unit = (TextView) view.findViewById(R.id.tv_article_surplus_warning_unit);
        tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_commit.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onConfirm(this);
        }
    }

    /**
     * A null info leaves the current text unchanged; both unit labels show the same unit name.
     * Returns this for chaining.
     */
    public ArticleStockWarningDialog setInfo(ArticleStockInfo info) {
        if (info != null) {
            this.info = info;
            tv_article_name.setText(info.getName());
            tv_article_surplus.setText(info.getSurplus() + "");
            tv_article_surplus_unit.setText(info.getUnitName());
            tv_article_surplus_warning.setText(info.getWarning() + "");
            tv_article_surplus_warning_unit.setText(info.getUnitName());
        }
        return this;
    }

    public ArticleStockWarningDialog setBtnClickListener(OnBtnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // setter.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * Callback for the confirm button; the dialog is passed in so the handler can dismiss it.
     */
    public interface OnBtnClickListener {
        public void onConfirm(Dialog dialog);
    }
}
