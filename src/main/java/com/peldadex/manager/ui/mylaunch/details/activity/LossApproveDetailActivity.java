/*
 * Shows one loss-report approval order and lets the user modify or withdraw it. The start intent
 * carries the order number, approval type and shop id, and the view getters expose them to the
 * presenter created in process(). loadData() runs on every onResume and from the error view's
 * retry button. A loaded ArticleOrder goes to setArticleOrder, which fills the header, the article
 * and process lists, the status icon and the action buttons chosen by keys in the order. A failure
 * goes to onLoadError, which hides the content behind the error view, and an
 * EventCloseOrderDetailPage closes the page.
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
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.details.iview.ILossApproveDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.LossApproveDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.ArticlesApproveDetailArticleListView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

public class LossApproveDetailActivity extends BasePagerActivity
        implements ILossApproveDetailView {

    /**
     * Shown only when the order's operator button key is 3, with the time left to modify the
     * rejected order.
     */
    private TextView tv_reject_count_down;
    private TextView tv_articles_approve_detail_approve_type;//审批主题名
    private TextView tv_create_time;//创建时间
    private TextView tv_articles_approve_detail_store_name;
    /**
     * Label text depends on the approval type from the intent: department for 10, warehouse for
     * 20, and the layout's own text otherwise.
     */
    private TextView tv_position_lable;
    private TextView tv_position_name;
    private TextView tv_order_sn;
    private TextView tv_date;
    private ImageView iv_approve_status_icon;//状态图标

    private ArticlesApproveDetailArticleListView layout_article_list;
    private ApproveProcessList layout_process_list;


    private Button btn_modify_approve;//修改审批
    private Button btn_withdraw_approve;//撤销审批
    /**
     * Content container; it is made invisible on load error and visible again when an order
     * arrives, and it also hosts the EmptyLayout.
     */
    private LinearLayout ll_root;
    private EmptyLayout mEmptyLayout;
    /**
     * Set in process(); onResume and the retry button both call it, so it must exist before either
     * runs.
     */
    private LossApproveDetailPresenter mPresenter;

    /**
     * The extra keys must match the getters below: "approveOrderSn" is read by getReimburseNo,
     * "approveType" by getApproveType and "shop_id" by getShopId.
     */
    public static Intent getStartIntent(Context context, String approveOrderSn, int approveType, String shopId) {
        Intent intent = new Intent(context, LossApproveDetailActivity.class);
        intent.putExtra("approveOrderSn", approveOrderSn);
        intent.putExtra("approveType", approveType);
        intent.putExtra("shop_id", shopId);
        return intent;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_mylaunch_loss_approve_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The default title is kept for any type other than 10 or 20.
        int titleResid = R.string.articles_approve_detail_title_default;
        // The type comes from the intent and defaults to 10, so a missing extra gives the
        // department title.
        int approveType = getApproveType();
        switch (approveType) {
            case 10:// 部门报损
                titleResid = R.string.mylaunch_loss_approve_detail_department_title;
                break;
            case 20:// 仓库报损
                titleResid = R.string.mylaunch_loss_approve_detail_warehouse_title;
                break;
        }
        setDefaultToolBar(titleResid, -1, null);
    }


    @Override
    protected void initViews() {

        tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
        tv_articles_approve_detail_approve_type = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_type);
        tv_create_time = (TextView) mFinder.find(R.id.tv_create_time);
        tv_articles_approve_detail_store_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_store_name);
        tv_position_lable = (TextView) mFinder.find(R.id.tv_position_lable);
        tv_position_name = (TextView) mFinder.find(R.id.tv_position_name);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        tv_date = (TextView) mFinder.find(R.id.tv_date);
        iv_approve_status_icon = (ImageView) mFinder.find(R.id.iv_approve_status_icon);
        layout_article_list = (ArticlesApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        btn_modify_approve = (Button) mFinder.find(R.id.btn_modify_approve);
        btn_withdraw_approve = (Button) mFinder.find(R.id.btn_withdraw_approve);
        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);

        // Must run after layout_article_list and tv_position_lable are found, because it writes to
        // both.
        initLayoutByApproveType();

        // Needs ll_root, so it comes after the view lookups.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        // The activity is the listener for both buttons; onClick tells them apart by view id.
        btn_modify_approve.setOnClickListener(this);
        btn_withdraw_approve.setOnClickListener(this);
    }


    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry re-runs the same load used on resume.
                mPresenter.loadData();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initLayoutByApproveType() {
        int approveType = getApproveType();
        // Gives the article list the intent's type before any data exists; setArticleOrder later
        // overrides it with the type stored in the order.
        layout_article_list.setApproveType(approveType);

        switch (approveType) {
            case 10:
                tv_position_lable.setText(R.string.mylaunch_loss_approve_detail_lable_position_department);
                break;

            case 20:
                tv_position_lable.setText(R.string.mylaunch_loss_approve_detail_lable_position_warehouse);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the order each time the page comes to the foreground, including its first
        // display.
        mPresenter.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void process() {
        mPresenter = new LossApproveDetailPresenter(this);
    }

    @Override
    public String getReimburseNo() {
        // Returns null when the intent was built without this extra.
        String reimburseNo = getIntent().getStringExtra("approveOrderSn");
        return reimburseNo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setArticleOrder(ArticleOrder order) {
        // Restores the content and clears any error view only for a real order; a null order
        // leaves the page as it is.
        if (order != null) {
            ll_root.setVisibility(View.VISIBLE);
            layout_article_list.setVisibility(View.VISIBLE);
            layout_process_list.setVisibility(View.VISIBLE);
            mEmptyLayout.hideError();
        }
        if (order == null) {
            return;
        }

        // The order's own type replaces the intent type for the article list only; the title and
        // position label keep the intent type.
        int approveType = order.getTypeModel().getType();
        layout_article_list.setApproveType(approveType);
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

        tv_articles_approve_detail_approve_type.setText(order.getTypeModel().getTypeName());
        tv_create_time.setText(order.getCreatedAt());
        tv_articles_approve_detail_store_name.setText(order.getShopModel().getName());

        tv_position_name.setText(order.getDepartmentModel().getName());
        // Concatenation with an empty string turns the expected time into text for setText.
        tv_date.setText(order.getExpectTime() + "");
        tv_order_sn.setText(order.getExpenseSn());

        layout_article_list.setArticls(order.getArticleList());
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
            case 3:// 已拒绝，显示修改剩余时间
                btn_withdraw_approve.setVisibility(View.VISIBLE);
                btn_modify_approve.setVisibility(View.VISIBLE);
                tv_reject_count_down.setVisibility(View.VISIBLE);
                // The update time is treated as seconds, since getCountDownString multiplies it by
                // 1000 before adding the 15-day window.
                String countDownLable = String.format(ResourceUtils.getString(R.string.expense_detail_reject_count_down), getCountDownString(order.getUtime()));
                tv_reject_count_down.setText(countDownLable);
                break;

            case 4:// 需修改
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

    @Override
    public int getApproveType() {
        // Defaults to 10 when the extra is absent.
        int approveType = getIntent().getIntExtra("approveType", 10);
        return approveType;
    }


    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // INVISIBLE hides the content while it keeps its place in the layout, under the error
        // view.
        ll_root.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // Only the two buttons registered in setViewListener reach this switch.
        switch (v.getId()) {
            case R.id.btn_modify_approve://修改审批
                mPresenter.modifyReimburse();
                break;
            case R.id.btn_withdraw_approve://撤销审批
                mPresenter.withdrawReimburse();
                break;
        }
    }

    // 拒绝后15天内可修改，返回剩余时间
    private String getCountDownString(long time) {
        // Deadline is the update time in milliseconds plus 15 days, which is 1,296,000,000 ms.
        long deadline = time * 1000l + 1000l * 60l * 60 * 24 * 15;
        long countDownTime = deadline - System.currentTimeMillis();
        // Past deadlines are clamped to zero, so an expired window shows "0小时0分钟" and never a
        // negative time.
        if (countDownTime < 0) {
            countDownTime = 0;
        }

        int day = (int) (countDownTime / (1000 * 60 * 60 * 24l));
        // The remainder is below one day (86,400,000 ms), so the int cast cannot overflow.
        int hourTmp = (int) (countDownTime % (1000 * 60 * 60 * 24l));
        int hour = (int) (hourTmp / (1000 * 60 * 60l));

        int minuteTmp = (int) (countDownTime % (1000 * 60 * 60l));
        int minute = (int) (minuteTmp / (1000 * 60l));
        // With days left, the string drops the minutes: 2 days 5 hours 30 minutes gives "2天5小时",
        // while 3 hours 20 minutes gives "3小时20分钟".
        if (day > 0) {
            return day + "天" + hour + "小时";
        }
        return hour + "小时" + minute + "分钟";
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventCloseOrderDetailPage event) {
        // Any posted close event finishes this page regardless of which order it shows.
        finish();
    }
}
