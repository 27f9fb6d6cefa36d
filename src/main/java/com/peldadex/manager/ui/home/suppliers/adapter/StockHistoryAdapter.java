/*
 * Binds stock history records to a RecyclerView. Each row gets a price, a detail text, a time
 * split into prefix and suffix parts, and a year-month header. The header appears on the first row
 * and wherever a row's year and month differ from the row above, so the records are expected in
 * time order.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StockHistoryAdapter extends CpxRecyclerViewAdapter<StockHistory> {

    public StockHistoryAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final StockHistory data) {
        TextView alphabetTv = viewHolderHelper.getView(R.id.tv_alphabet);
        final TextView moneyTv = viewHolderHelper.getView(R.id.tv_money);

        showAlphabetIndex(alphabetTv, position, data);
        moneyTv.setText(StringUtils.formatString(R.string.price_with_unit, data.getPrice()));
        viewHolderHelper.setText(R.id.tv_desc, data.getDetail());
        // utime is turned into a string before DateUtils parses it into the prefix and suffix
        // pieces, which go into two separate views.
        StockHistory.SimpleDisplayTime time = DateUtils.getStockHistoryTimeString(data.getUtime() + "");
        viewHolderHelper.setText(R.id.tv_time_prefix, time.getPrefixTime());
        viewHolderHelper.setText(R.id.tv_time_suffix, time.getSuffixTime());
    }

    private void showAlphabetIndex(TextView alphabetTv, int position, StockHistory supplier) {
        if(alphabetTv == null || position < 0 || supplier == null){
            return;
        }

        String curAlphabet = getAlphabet(supplier);
        if(position > 0){
            // 有前一个Item可以比较
            StockHistory preStoreHistory = getItem(position - 1);
            String preAlphabet = getAlphabet(preStoreHistory);
            // Both year and month must match to hide the header. The same month in different years
            // still starts a new group.
            if(curAlphabet.equals(preAlphabet)){
                alphabetTv.setVisibility(View.GONE);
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

    private String getAlphabet(StockHistory supplier) {
        // A new formatter is built on every call, so each bind builds two: one for the current row
        // and one for the row above.
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy 年 MM 月", Locale.getDefault());
        return DateUtils.formatDate(supplier.getUtime() + "", yearMonthFormat);
    }
}
