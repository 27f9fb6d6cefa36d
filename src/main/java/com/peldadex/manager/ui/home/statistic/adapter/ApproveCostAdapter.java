/*
 * Backs a list of expense categories: each row shows an icon chosen by the expense type code, the
 * category name and the total amount in yuan. Tapping a row opens CostDetailActivity for that
 * type. The store id and date given at construction go unchanged into every detail intent, so
 * showing another store or period needs a new adapter.
 */
package com.peldadex.manager.ui.home.statistic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.statistic.activity.CostDetailActivity;
import com.peldadex.manager.views.CustomItemView;

import java.util.List;

public class ApproveCostAdapter extends BaseAdapter {

    /**
     * Used both to build each row view and to start the detail screen with its transition
     * animation.
     */
    private Activity           activity;
    private List<ApproveCost>  mList;
    private String             storeId;
    private String             date;

    public ApproveCostAdapter(Activity activity, List<ApproveCost> mList, String storeId,
                              String date) {
        this.activity = activity;
        this.mList = mList;
        this.storeId = storeId;
        this.date = date;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new CustomItemView instead of reusing convertView, so icon, texts and
        // listener are set from scratch for every row.
        CustomItemView itemView = new CustomItemView(activity);
        View rl_item_view = itemView.findViewById(R.id.rl_item_view);
        final ApproveCost approveCost = mList.get(position);
        // Codes 1 to 3 and 21 to 23 each get their own icon; any other code falls back to the same
        // icon as code 3.
        switch (approveCost.getExpenseType()) {
            case 1:
                itemView.setIconLabel(R.mipmap.icon_apprpve_purchase);
                break;
            case 2:
                itemView.setIconLabel(R.mipmap.icon_apprpve_travel);
                break;
            case 3:
                itemView.setIconLabel(R.mipmap.icon_apprpve_other);
                break;
            case 21:
                itemView.setIconLabel(R.mipmap.icon_approve_caiwu);
                break;
            case 22:
                itemView.setIconLabel(R.mipmap.icon_approve_nengyuan);
                break;
            case 23:
                itemView.setIconLabel(R.mipmap.icon_approve_rcgl);
                break;
            default:
                itemView.setIconLabel(R.mipmap.icon_apprpve_other);
                break;
        }
        itemView.setTitleStr(approveCost.getExpenseTypeValue());
        String money = approveCost.getAmountTotal();
        // TextUtils.isEmpty covers both null and an empty string, so such a row reads "0.00元"
        // rather than "null元" or a bare "元".
        if (TextUtils.isEmpty(money)) {
            money = "0.00";
        }
        itemView.setDescStr(money + "元", R.color.cpx_R1);
        // The listener goes on the inner rl_item_view, not on the returned row, and approveCost is
        // captured as final so each row opens its own type.
        rl_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticUtils.onEvent(activity, "C001_013");
                Intent intent = new Intent(activity, CostDetailActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("expense_type", approveCost.getExpenseType());
                intent.putExtra("expense_type_name", approveCost.getExpenseTypeValue());
                // The detail screen receives the type code, its display name, and the same store
                // id and date string this adapter was built with.
                intent.putExtra("date", date);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }
        });

        return itemView;
    }

}
