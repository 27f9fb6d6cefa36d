/*
 * Two-level reconciliation list: a group row shows a date title and a formatted group total, and
 * beneath it one child row for each order in the group. setGroup rebuilds all of its children on
 * each call, creating a child item per SupplierAccountOrder and binding it with setOrder. The
 * nested child class is static, so it holds no reference to the group that created it.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class SupplierReconcileDetailOrderGroupViewItem extends LinearLayout {

    private TextView tv_group_title;

    private TextView tv_group_total_amount;

    private LinearLayout ll_child_container;

    /**
     * The last group bound; it is kept only as a reference and is not read back in the code here.
     */
    private SupplierAccountOrderGroup group;

    public SupplierReconcileDetailOrderGroupViewItem(Context context) {
        this(context, null);
    }

    public SupplierReconcileDetailOrderGroupViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplierReconcileDetailOrderGroupViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_supplier_reconcile_detail_order_group_item, this);
        setOrientation(LinearLayout.VERTICAL);
        tv_group_title = (TextView) findViewById(R.id.tv_group_title);
        tv_group_total_amount = (TextView) findViewById(R.id.tv_group_total_amount);
        ll_child_container = (LinearLayout) findViewById(R.id.ll_child_container);
    }

    /**
     * The group must be non-null because its date and total are read straight away; its order list
     * may be null or empty, which leaves no child rows.
     */
    public void setGroup(SupplierAccountOrderGroup group) {
        this.group = group;
        tv_group_title.setText(group.getDate());
        tv_group_total_amount.setText(StringUtils.formatString(R.string.reconcile_order_total_amount, group.getAmountTotal()));

        List<SupplierAccountOrder> list = group.getList();
        // Cleared before adding, so rebinding the same item replaces its children instead of
        // appending to them.
        ll_child_container.removeAllViews();
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Children use this view's own context, so no activity has to be supplied to the
                // group.
                SupplierReconcileDetailOrderChildViewItem child = new SupplierReconcileDetailOrderChildViewItem(getContext());
                child.setOrder(list.get(i));
                ll_child_container.addView(child);
            }
        }
    }

    /**
     * A single order line showing the expense serial number and the order amount formatted through
     * reconcile_order_amount.
     */
    public static class SupplierReconcileDetailOrderChildViewItem extends LinearLayout {
        private TextView tv_expense_sn;
        private TextView tv_child_total_amount;
        private SupplierAccountOrder order;

        public SupplierReconcileDetailOrderChildViewItem(Context context) {
            this(context, null);
        }

        public SupplierReconcileDetailOrderChildViewItem(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SupplierReconcileDetailOrderChildViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            inflate(context, R.layout.view_layout_supplier_reconcile_detail_order_child_item, this);
            setOrientation(LinearLayout.VERTICAL);
            tv_expense_sn = (TextView) findViewById(R.id.tv_expense_sn);
            tv_child_total_amount = (TextView) findViewById(R.id.tv_child_total_amount);
        }

        /**
         * The order must be non-null, since both texts are read from it immediately.
         */
        public void setOrder(SupplierAccountOrder order) {
            this.order = order;
            tv_expense_sn.setText(this.order.getExpenseSn());
            tv_child_total_amount.setText(StringUtils.formatString(R.string.reconcile_order_amount, this.order.getAmount()));
        }
    }
}
