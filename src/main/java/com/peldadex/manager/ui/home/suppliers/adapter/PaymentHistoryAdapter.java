/*
 * Binds payment history records to a RecyclerView; each row shows a formatted amount, a month-day
 * date from the record's utime, and a year header. showAlphabetIndex compares each row's year with
 * the row above, so the header appears only on the first row and where the year changes. This
 * groups correctly only when the records arrive ordered by time.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PaymentHistoryAdapter extends CpxRecyclerViewAdapter<PaymentHistory> {

    public PaymentHistoryAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final PaymentHistory data) {
        TextView alphabetTv = viewHolderHelper.getView(R.id.tv_alphabet);
        final TextView amountTv = viewHolderHelper.getView(R.id.tv_amount);

        showAlphabetIndex(alphabetTv, position, data);
        amountTv.setText(StringUtils.formatString(R.string.price_with_unit, data.getAmount()));
        viewHolderHelper.setText(R.id.tv_time, DateUtils.formatDate(data.getUtime() + "", DateUtils.md));
    }

    private void showAlphabetIndex(TextView alphabetTv, int position, PaymentHistory supplier) {
        if(alphabetTv == null || position < 0 || supplier == null){
            return;
        }

        String curAlphabet = getAlphabet(supplier);
        // Example: rows whose utimes fall in years Y, Y and Y-1 give a visible header at position
        // 0, a hidden one at 1 and a visible one at 2.
        if(position > 0){
            // 有前一个Item可以比较
            PaymentHistory preStoreHistory = getItem(position - 1);
            String preAlphabet = getAlphabet(preStoreHistory);
            if(curAlphabet.equals(preAlphabet)){
                alphabetTv.setVisibility(View.GONE);
                // The text is set even while the header is hidden, so a recycled view never
                // carries another row's year.
                alphabetTv.setText(curAlphabet);
            }else{
                alphabetTv.setVisibility(View.VISIBLE);
                alphabetTv.setText(curAlphabet);
            }
        }else{
            // 这是第一个Item 直接显示Alphabet
            alphabetTv.setVisibility(View.VISIBLE);
            alphabetTv.setText(curAlphabet);
        }
    }

    /**
     * Formats utime with a year-only pattern plus a literal suffix in the default locale. Two
     * records therefore give equal strings exactly when they fall in the same year.
     */
    private String getAlphabet(PaymentHistory history) {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy 年", Locale.getDefault());
        return DateUtils.formatDate(history.getUtime() + "", yearFormat);
    }
}
