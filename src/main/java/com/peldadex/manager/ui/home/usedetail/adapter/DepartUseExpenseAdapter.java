/*
 * Lists expense days and their articles in one AdapterView using two row kinds. The
 * MultiTypeSupport picks the date-section layout and type EXPENSE_SECTION for rows flagged
 * isHeader, and the article layout and type EXPENSE_CONTENT for all others. Section rows show the
 * date and formatted day total, and forward clicks to the ExpenseSectionClickListener. Article
 * rows show name, optional specification, count with unit, unit price and amount, each passed
 * through the statistic formatters.
 */
package com.peldadex.manager.ui.home.usedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.DepartUseArticleInfo;
import com.peldadex.manager.bean.statistic.ExpenseDate;
import com.peldadex.manager.bean.statistic.ExpenseDateSection;
import com.peldadex.manager.ui.comm.adapter.CpxMultiTypeAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.comm.adapter.MultiTypeSupport;
import com.peldadex.manager.utils.StringUtils;

public class DepartUseExpenseAdapter extends CpxMultiTypeAdapterViewAdapter<ExpenseDateSection> {

    /**
     * View type ids must lie in 0..getViewTypeCount()-1, as AdapterView requires; here 0 is a date
     * section and 1 is an article row.
     */
    public static final int EXPENSE_SECTION = 0;
    public static final int EXPENSE_CONTENT = 1;

    /**
     * Must be set before any section row is clicked, because the click handler calls it without a
     * null check.
     */
    private ExpenseSectionClickListener sectionClickListener;

    public void setSectionClickListener(ExpenseSectionClickListener sectionClickListener) {
        this.sectionClickListener = sectionClickListener;
    }

    public DepartUseExpenseAdapter(Context context) {
        super(context, new MultiTypeSupport<ExpenseDateSection>() {
            @Override
            public int getLayoutId(int position, ExpenseDateSection expenseDateSection) {
                return expenseDateSection.isHeader ? R.layout.view_layout_expense_date_section : R.layout.view_layout_expense_date_list_item;
            }

            @Override
            public int getItemViewType(int position, ExpenseDateSection expenseDateSection) {
                return expenseDateSection.isHeader ? EXPENSE_SECTION : EXPENSE_CONTENT;
            }

            @Override
            public int getViewTypeCount() {
                // Must equal the number of distinct values getItemViewType can return, which is 2
                // here.
                return 2;
            }
        });
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ExpenseDateSection model) {

        // Switches on the row's view type: EXPENSE_SECTION reads the date from h, and any other
        // type reads the article from t.
        int type = getItemViewType(position);
        switch (type) {
            case EXPENSE_SECTION:
                // Declared final so the anonymous listener can capture it. The listener is set
                // again on every bind, so with recycled rows a click reports the date of the row
                // now shown.
                final ExpenseDate expenseDate = model.h;
                viewHolderHelper.setText(R.id.tv_date, expenseDate.getDate());
                viewHolderHelper.setText(R.id.tv_total_amount, StringUtils.formatString(R.string.depart_use_order_amount, StringUtils.getFormatStatisticAmountString(expenseDate.getAmountTotal())));
                viewHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sectionClickListener.onSectionClick(expenseDate);
                    }
                });
                break;
            default:
                DepartUseArticleInfo departUseArticleInfo = model.t;
                viewHolderHelper.setText(R.id.tv_article_name, departUseArticleInfo.getName());
                String specification = departUseArticleInfo.getSpecification();
                // An empty specification hides the view with GONE; VISIBLE is set again otherwise,
                // because a recycled row may have been hidden.
                if (TextUtils.isEmpty(specification)) {
                    viewHolderHelper.setVisibility(R.id.tv_specification, View.GONE);
                } else {
                    viewHolderHelper.setVisibility(R.id.tv_specification, View.VISIBLE);
                    viewHolderHelper.setText(R.id.tv_specification, specification);
                }
                // The count is formatted first and the unit name appended with no separator.
                viewHolderHelper.setText(R.id.tv_article_count, StringUtils.getFormatStatisticCountString(departUseArticleInfo.getCount()) + departUseArticleInfo.getUnitName());
                // The unit price is formatted as an amount and then filled into
                // price_with_unit_name together with the unit name.
                viewHolderHelper.setText(R.id.tv_article_price, StringUtils.formatString(R.string.price_with_unit_name, "" + StringUtils.getFormatStatisticAmountString(departUseArticleInfo.getPrice()), departUseArticleInfo.getUnitName()));
                viewHolderHelper.setText(R.id.tv_article_amount, StringUtils.getFormatStatisticAmountString(departUseArticleInfo.getAmount()));
                break;
        }
    }


    public interface ExpenseSectionClickListener {
        void onSectionClick(ExpenseDate expenseDate);
    }
}
