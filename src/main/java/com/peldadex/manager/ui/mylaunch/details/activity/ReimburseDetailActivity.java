/*
 * Shows one reimbursement approval order and lets the user modify or withdraw it. The start intent
 * carries the order number, approval type and shop id, and the view getters expose them to the
 * presenter created in process(). loadData() runs on every onResume and from the error view's
 * retry button. A loaded ReimburseOrder goes to setReimburseOrder, which fills the header, the
 * expense, photo and process lists, the status icon and the action buttons chosen by keys in the
 * order. A load failure swaps the content for the error view, and an EventCloseOrderDetailPage
 * closes the page.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.common.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.ui.mylaunch.details.iview.IReimburseDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.ReimburseDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.ExpenseDetailShowListView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * Both buttons and the toolbar's back area are wired here; the presenter does the modify, withdraw
 * and load work.
 */
public class ReimburseDetailActivity extends BasePagerActivity implements IReimburseDetailView {

    private ImageView iv_approve_status_icon;
    private ExpenseDetailShowListView layout_expense_list;
    /**
     * Receives the order's photo list in setReimburseOrder.
     */
    private ReimburseDetailShowImageGradView layout_image_list;
    private ApproveProcessList layout_process_list;

    /**
     * Visible only for operator button key 3, carrying the remaining time to modify the rejected
     * order.
     */
    private TextView tv_reject_count_down;
    private TextView tv_expense_detail_approve_create_time;
    private TextView tv_expense_detail_approve_type;
    private TextView tv_expense_detail_approve_date;

    private TextView tv_expense_detail_store_name;
    private TextView tv_expense_detail_approve_number;
    private TextView tv_expense_detail_total_money;

    private Button btn_withdraw_approve;
    private Button btn_modify_approve;

    /**
     * Content container; it is made invisible on load error and visible again when an order
     * arrives, and it also hosts the EmptyLayout.
     */
    private LinearLayout ll_root;
    private EmptyLayout mEmptyLayout;
    /**
     * Created in process() and used by onResume, onClick and the retry button.
     */
    private ReimburseDetailPresenter mPresenter;


    /**
     * Extra keys must match the getters: "approveOrderSn" for getReimburseNo, "approveType" for
     * getApproveType and "shop_id" for getShopId.
     */
    public static Intent getStartIntent(Context context, String approveOrderSn, int approveType, String shopId) {
        Intent intent = new Intent(context, ReimburseDetailActivity.class);
        intent.putExtra("approveOrderSn", approveOrderSn);
        intent.putExtra("approveType", approveType);
        intent.putExtra("shop_id", shopId);
        return intent;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_reimburse_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Unlike the title, which is fixed, the toolbar's left container gets its own click
        // handler that routes to the normal back behaviour.
        setDefaultToolBar(R.string.expense_detail_title_default, -1, null);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {

        tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
        tv_expense_detail_approve_create_time = (TextView) mFinder.find(R.id.tv_expense_detail_approve_create_time);
        tv_expense_detail_approve_type = (TextView) mFinder.find(R.id.tv_expense_detail_approve_type);
        tv_expense_detail_approve_date = (TextView) mFinder.find(R.id.tv_expense_detail_approve_date);

        tv_expense_detail_store_name = (TextView) mFinder.find(R.id.tv_expense_detail_store_name);
        tv_expense_detail_approve_number = (TextView) mFinder.find(R.id.tv_expense_detail_approve_number);
        tv_expense_detail_total_money = (TextView) mFinder.find(R.id.tv_expense_detail_total_money);

        iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
        layout_expense_list = (ExpenseDetailShowListView) mFinder.find(R.id.layout_expense_list);
        layout_image_list = (ReimburseDetailShowImageGradView) mFinder.find(R.id.layout_image_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);

        btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);
        btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);

        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);

        // Needs ll_root, so it runs after all lookups.
        buildEmptyLayout();
    }


    @Override
    protected void setViewListener() {
        // The activity handles both clicks itself and tells them apart by view id in onClick.
        btn_withdraw_approve.setOnClickListener(this);
        btn_modify_approve.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ReimburseDetailPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the order each time the page returns to the foreground, including its first
        // display.
        mPresenter.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_approve://修改审批
                mPresenter.modifyReimburse();
                break;
            case R.id.btn_withdraw_approve://撤销审批
                mPresenter.withdrawReimburse();
                break;
        }
    }

    @Override
    public String getReimburseNo() {
        // Returns null when the intent lacks this extra.
        String reimburseNo = getIntent().getStringExtra("approveOrderSn");
        return reimburseNo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setReimburseOrder(ReimburseOrder order) {
        // A null order is ignored entirely, so the page keeps whatever it showed before.
        if (order != null) {
            ll_root.setVisibility(View.VISIBLE);
            layout_expense_list.setVisibility(View.VISIBLE);
            layout_process_list.setVisibility(View.VISIBLE);
            mEmptyLayout.hideError();
            int key = order.getStatusImgKey();
            // Key 1 shows the passed icon, 2 the failed icon, and any other value hides the icon.
            switch (key) {
                case 1:// 审批通过

                    iv_approve_status_icon.setVisibility(View.VISIBLE);
                    iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_success_icon);
                    break;
                case 2:// 审批未通过

                    iv_approve_status_icon.setVisibility(View.VISIBLE);
                    iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_failed_icon);
                    break;
                default:
                    iv_approve_status_icon.setVisibility(View.GONE);
                    break;
            }

            tv_expense_detail_store_name.setText(order.getShopModel().getName());
            tv_expense_detail_approve_type.setText(order.getTypeModel().getTypeName());
            tv_expense_detail_approve_create_time.setText(order.getCreatedAt());

            tv_expense_detail_approve_number.setText(order.getExpenseSn());
            tv_expense_detail_approve_date.setText(order.getCustomAt());
            // Concatenation with an empty string turns the total amount into text for setText.
            tv_expense_detail_total_money.setText(order.getAmountTotal() + "");

            layout_expense_list.setExpenseDetailList(order.getExpenseList());
            layout_image_list.setImageList(order.getPhotoList());
            order.getProcessList();
            layout_process_list.setProcessList(order.getProcessList());
            int operatorButtonKey = order.getOperatorButtonKey();

            // Key 1 shows no button, 2 only withdraw, 3 withdraw, modify and the countdown, 4 only
            // modify, and any other value nothing.
            switch (operatorButtonKey) {
                case 1:// 无按钮显示
                    btn_withdraw_approve.setVisibility(View.GONE);
                    btn_modify_approve.setVisibility(View.GONE);
                    tv_reject_count_down.setVisibility(View.GONE);
                    break;
                case 2:// 撤销

                    btn_withdraw_approve.setVisibility(View.VISIBLE);
                    btn_modify_approve.setVisibility(View.GONE);
                    tv_reject_count_down.setVisibility(View.GONE);
                    break;
                case 3: // 已拒绝

                    btn_withdraw_approve.setVisibility(View.VISIBLE);
                    btn_modify_approve.setVisibility(View.VISIBLE);
                    tv_reject_count_down.setVisibility(View.VISIBLE);
                    //大于15天不能修改
                    String countDown = String.format(ResourceUtils.getString(R.string.expense_detail_reject_count_down),
                            getCountDownString(order.getUtime()));
                    // The update time is treated as seconds by getCountDownString, which adds a
                    // 15-day window to it.
                    tv_reject_count_down.setText(countDown);
                    break;
                case 4: // 需修改

                    btn_withdraw_approve.setVisibility(View.GONE);
                    btn_modify_approve.setVisibility(View.VISIBLE);
                    tv_reject_count_down.setVisibility(View.GONE);
                    break;
                default:
                    btn_withdraw_approve.setVisibility(View.GONE);
                    btn_modify_approve.setVisibility(View.GONE);
                    tv_reject_count_down.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The error message is set before showError so that the error view displays this failure's
        // text.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
        ll_root.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getApproveType() {
        // Defaults to 1 when the extra is absent.
        return getIntent().getIntExtra("approveType", 1);
    }

    // 拒绝后15天内可修改，返回剩余时间
    private String getCountDownString(long time) {
        // Deadline is the update time in milliseconds plus 15 days, 1,296,000,000 ms.
        long deadline = time * 1000l + 1000l * 60l * 60 * 24 * 15;
        long countDownTime = deadline - System.currentTimeMillis();
        // Clamping makes an expired window read "0小时0分钟" and keeps negative values out of the
        // casts below.
        if (countDownTime < 0) {
            countDownTime = 0;
        }

        int day = (int) (countDownTime / (1000 * 60 * 60 * 24l));
        // The remainder is below one day (86,400,000 ms), so the int cast is safe from overflow.
        int hourTmp = (int) (countDownTime % (1000 * 60 * 60 * 24l));
        int hour = (int) (hourTmp / (1000 * 60 * 60l));

        int minuteTmp = (int) (countDownTime % (1000 * 60 * 60l));
        int minute = (int) (minuteTmp / (1000 * 60l));
        // With whole days left, minutes are dropped: 1 day 2 hours 40 minutes gives "1天2小时", while
        // 45 minutes gives "0小时45分钟".
        if (day > 0) {
            return day + "天" + hour + "小时";
        }
        return hour + "小时" + minute + "分钟";
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry repeats the same load used on resume.
                mPresenter.loadData();
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventCloseOrderDetailPage event) {
        // Any posted close event finishes this page, whatever order it shows.
        finish();
    }
}
