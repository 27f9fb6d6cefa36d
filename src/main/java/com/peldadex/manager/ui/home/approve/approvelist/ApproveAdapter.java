/*
 * Binds each ApproveInfo in an approval list to a recycled row, filling the type name, number,
 * date, status, shop name, icon, an amount and up to two optional label/content pairs. fillData
 * first resets the parts of the row that depend on the record. It then branches twice: on the
 * record's own type to pick the icon, and on the adapter-wide type from setType, then the record
 * type, to choose the name color, the amount label and which optional views appear. A last check
 * on the total money decides whether the amount shows, and updateTextColor applies the chosen
 * color only if one was picked.
 */
package com.peldadex.manager.ui.home.approve.approvelist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ApproveInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.approve.batch.BatchActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * Rows come from R.layout.view_approve_list_item when the activity constructor is used; the base
 * adapter supplies mContext and calls fillData for every bind.
 */
public class ApproveAdapter extends CpxRecyclerViewAdapter<ApproveInfo> {

    /**
     * Used by the batch click listener for the statistics event and for the transition animation;
     * only the activity constructor assigns it.
     */
    private FragmentActivity activity;

    /**
     * Adapter-wide mode checked in fillData: 1 and 2 select the two styling branches, and any
     * other value leaves the color, amount label and batch button as the recycled row last had
     * them.
     */
    private int type;

    /**
     * Delegates to the layout-id constructor with the standard row layout, then keeps the activity
     * for the batch listener.
     */
    public ApproveAdapter(RecyclerView recyclerView, FragmentActivity activity) {
        this(recyclerView, R.layout.view_approve_list_item);
        this.activity = activity;
    }

    public ApproveAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /**
     * Set before rows bind (the fragment calls it right after creating the adapter); rows already
     * bound keep the old styling until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Called on every bind, and rows are reused, so each view whose state depends on the record
     * must be set here or it keeps the previous record's state.
     */
    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final ApproveInfo data) {
        // Only the first row hides its divider line, so the list starts without a leading line.
        if (position == 0) {
            viewHolderHelper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            viewHolderHelper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        // The operator time is in seconds and DateUtils gets milliseconds; casting to long before
        // multiplying keeps the product in long arithmetic, so 1,600,000,000 s becomes
        // 1,600,000,000,000 ms instead of wrapping as an int would.
        long time = ((long) data.getOperatorTime()) * 1000;

        ImageView iv_icon = viewHolderHelper.getView(R.id.iv_icon);
        TextView tv_expense_type = viewHolderHelper.getView(R.id.tv_expense_type);
        TextView tv_expense_shop_name = viewHolderHelper.getView(R.id.tv_expense_shop_name);
        TextView tv_expense_name_label_1 = viewHolderHelper.getView(R.id.tv_expense_name_label_1);
        TextView tv_expense_content_1 = viewHolderHelper.getView(R.id.tv_expense_content_1);
        TextView tv_expense_name_label_2 = viewHolderHelper.getView(R.id.tv_expense_name_label_2);
        TextView tv_expense_content_2 = viewHolderHelper.getView(R.id.tv_expense_content_2);
        TextView tv_approve_batch = viewHolderHelper.getView(R.id.tv_approve_batch);
        TextView tv_expense_money = viewHolderHelper.getView(R.id.tv_expense_money);
        TextView tv_expense_money_label = viewHolderHelper.getView(R.id.tv_expense_money_label);

        // Number and date are set through the helper by id only, since nothing else in this method
        // touches those views.
        viewHolderHelper.setText(R.id.tv_expense_type, data.getTypeName());
        viewHolderHelper.setText(R.id.tv_expense_number, data.getApproveNo());
        viewHolderHelper.setText(R.id.tv_expense_date, DateUtils.formatDate(time, DateUtils.launchApproveListTime));
        viewHolderHelper.setText(R.id.tv_approve_status, data.getStatusName());

        // Both optional pairs start hidden on every bind; only approveType 6, 8 and 9 turn them
        // back on, so a reused row never keeps the labels of an earlier record.
        tv_expense_name_label_1.setVisibility(View.GONE);
        tv_expense_content_1.setVisibility(View.GONE);
        tv_expense_name_label_2.setVisibility(View.GONE);
        tv_expense_content_2.setVisibility(View.GONE);

        // Copied into a final local so the anonymous listener captures the number of the record
        // bound now; a new listener replaces the old one on each bind, so a reused row opens the
        // current record.
        final String expenseSn = data.getApproveNo();
        tv_approve_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The statistics event is logged before the launch, using the stored activity as
                // its context.
                StatisticUtils.onEvent(activity, "A006_003");
                bundle.putString("expense_sn", expenseSn);
                // BatchActivity gets the approval number under the key expense_sn; the transition
                // override comes after startActivity so it applies to this launch.
                AppUtils.startActivity(mContext, BatchActivity.class, bundle);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }
        });
        tv_expense_shop_name.setText(data.getShopName());

        int approveType = data.getType();
        // Forced visible on every bind; the switch below has no default, so an approveType outside
        // 1–9 and 21–23 keeps the image from the row's previous binding.
        iv_icon.setVisibility(View.VISIBLE);

        // 1–3 and 21–23 share one icon; 4 to 9 each get their own.
        switch (approveType) {
            case 1:
            case 2:
            case 3:
            case 21:
            case 22:
            case 23:// 报销类单据
                iv_icon.setImageResource(R.mipmap.icon_approve);
                break;
            case 4:// 店领用单
                iv_icon.setImageResource(R.mipmap.icon_reception_use);
                break;

            case 5:// 采购单
                iv_icon.setImageResource(R.mipmap.icon_purchase);
                break;

            case 6:// 回库单
                iv_icon.setImageResource(R.mipmap.icon_return_storehouse);
                break;

            case 7:// 厨房采购
                iv_icon.setImageResource(R.mipmap.icon_kitchen_purchase);
                break;

            case 8:// 物料出库单
                iv_icon.setImageResource(R.mipmap.icon_out_storehouse);
                break;

            case 9:// 物料入库单
                iv_icon.setImageResource(R.mipmap.icon_enter_storehouse);
                break;
        }

        // Zero means no color chosen, and updateTextColor skips it, so with a type other than 1 or
        // 2, or an unlisted approveType, the type name keeps its previous color.
        int colorId = 0;
        // The type 1 and type 2 branches set the same values for every approveType except 7, where
        // only type 1 shows the batch button.
        if (type == 1) {
            switch (approveType) {
                case 1:
                case 2:
                case 3:
                case 21:
                case 22:
                case 23:// 报销类单据
                    // The amount visibility set in these cases is provisional: the check after the
                    // switch shows or hides it again from getTotalMoney alone.
                    colorId = ResourceUtils.getColor(R.color.type_name_color_baoxiao);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    break;
                case 4:// 店领用单
                    // Sets the bound record's total to 0 so the check after the switch hides the
                    // amount for this type; the change stays on the ApproveInfo object after
                    // binding.
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_lingyong);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    break;
                case 5:// 采购单
                    colorId = ResourceUtils.getColor(R.color.type_name_color_caigou);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    // The label reads as a pending amount for 5, 7 and 9 and as a plain amount for
                    // 1–3 and 21–23; its text is written only inside these branches.
                    tv_expense_money_label.setText("待定金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    break;

                case 6:// 回库单
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_huiku);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    // For 6 getDgName fills the first pair as the return department, for 8 as the
                    // receiving department and for 9 as the supplier. TextUtils.isEmpty treats
                    // null and "" alike, so either one hides the pair.
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("回库部门:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    // getMaterialTypeContent fills the second pair, labelled as the return,
                    // outbound or inbound category depending on the case.
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("回库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;

                case 7:// 厨房采购
                    colorId = ResourceUtils.getColor(R.color.type_name_color_cfmrcg);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("待定金额:");
                    // The only place the batch button becomes visible: type 1 with approveType 7.
                    tv_approve_batch.setVisibility(View.VISIBLE);
                    break;
                case 8:// 物料出库单
                    // Zeroed like 4 and 6, so outbound records never show an amount.
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_chuku);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("领用部门:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("出库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;

                case 9:// 物料入库单
                    // Unlike 6 and 8, an inbound record keeps its total, so its amount shows
                    // whenever that total is nonzero.
                    colorId = ResourceUtils.getColor(R.color.type_name_color_ruku);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("待定金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("供应商:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("入库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;

            }
        } else if (type == 2) {
            // Same mapping as the type 1 branch apart from case 7.
            switch (approveType) {
                case 1:
                case 2:
                case 3:
                case 21:
                case 22:
                case 23:// 报销类单据
                    colorId = ResourceUtils.getColor(R.color.type_name_color_baoxiao);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    break;
                case 4:// 店领用单
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_lingyong);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    break;
                case 5:// 采购单
                    colorId = ResourceUtils.getColor(R.color.type_name_color_caigou);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("待定金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    break;

                case 6:// 回库单
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_huiku);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("回库部门:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("回库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;
                case 7:// 厨房采购
                    colorId = ResourceUtils.getColor(R.color.type_name_color_cfmrcg);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("待定金额:");
                    // In this mode kitchen purchases keep the batch button hidden.
                    tv_approve_batch.setVisibility(View.GONE);
                    break;
                case 8:// 物料出库单
                    data.setTotalMoney(0);
                    colorId = ResourceUtils.getColor(R.color.type_name_color_chuku);
                    tv_expense_money.setVisibility(View.GONE);
                    tv_expense_money_label.setVisibility(View.GONE);
                    tv_approve_batch.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("领用部门:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {// 如果领用部门为空就隐藏
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("出库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {// 如果类型为空就隐藏
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;
                case 9:// 物料入库单
                    colorId = ResourceUtils.getColor(R.color.type_name_color_ruku);
                    tv_expense_money.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setVisibility(View.VISIBLE);
                    tv_expense_money_label.setText("待定金额:");
                    tv_approve_batch.setVisibility(View.GONE);
                    // 供应商不为空就显示
                    if (!TextUtils.isEmpty(data.getDgName())) {
                        tv_expense_name_label_1.setVisibility(View.VISIBLE);
                        tv_expense_content_1.setVisibility(View.VISIBLE);
                        tv_expense_name_label_1.setText("供应商:");
                        tv_expense_content_1.setText(data.getDgName());
                    } else {// 如果供应商为空就隐藏
                        tv_expense_name_label_1.setVisibility(View.GONE);
                        tv_expense_content_1.setVisibility(View.GONE);
                    }
                    // 如果入库类别不为空
                    if (!TextUtils.isEmpty(data.getMaterialTypeContent())) {
                        tv_expense_name_label_2.setVisibility(View.VISIBLE);
                        tv_expense_content_2.setVisibility(View.VISIBLE);
                        tv_expense_name_label_2.setText("入库类别:");
                        tv_expense_content_2.setText(data.getMaterialTypeContent());
                    } else {// 如果入库类别为空就隐藏
                        tv_expense_name_label_2.setVisibility(View.GONE);
                        tv_expense_content_2.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Final say on the amount: a total of 0 hides both views whatever the switch did. For
        // example, approveType 5 with total 0 sets its label and is then hidden, while any nonzero
        // total shows both.
        if (data.getTotalMoney() == 0) {
            tv_expense_money.setVisibility(View.GONE);
            tv_expense_money_label.setVisibility(View.GONE);
        } else {
            tv_expense_money.setVisibility(View.VISIBLE);
            tv_expense_money_label.setVisibility(View.VISIBLE);
            // The text is the total in default string form followed by the general_money_unit
            // string.
            viewHolderHelper.setText(R.id.tv_expense_money,
                    data.getTotalMoney() + mContext.getResources().getString(R.string.general_money_unit));
        }
        // Applied last so the color reflects the branch chosen above.
        updateTextColor(tv_expense_type, colorId);
    }

    /** 设置文字颜色 */
    private void updateTextColor(TextView textView, int colorId) {
        // colorId holds a resolved color value from ResourceUtils.getColor, not a resource id, so
        // it goes straight to setTextColor; a resolved value of 0 counts as no color.
        if (colorId != 0) {
            textView.setTextColor(colorId);
        }
    }
}
