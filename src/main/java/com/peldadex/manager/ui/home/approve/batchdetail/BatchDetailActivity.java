/*
 * Shows one purchase batch for review and hosts three bottom actions, leaving loading, editing and
 * requests to BatchDetailPresenter. process sets the button labels, creates the presenter once and
 * hands it the launching intent. The presenter then fills ll_content through getContainer and the
 * header through setOderNumber. Button clicks call into the presenter, and onActivityResult passes
 * every result on so a chosen next approver reaches the open dialog. The screen closes when a
 * SupplierEvent marked finished arrives.
 */
package com.peldadex.manager.ui.home.approve.batchdetail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

/**
 * @description:厨房采购单详情界面
 */

public class BatchDetailActivity extends BasePagerActivity implements IBatchDetailView {

    /**
     * Created in process and then reused, so edited counts and the chosen approver stay in one
     * place.
     */
    private BatchDetailPresenter presenter;
    private TextView tv_order_num;
    private LinearLayout ll_content;
    private TextView tv_ok;
    private TextView tv_reject;
    private TextView tv_ok_next;

    @Override
    public int setContentView() {
        return R.layout.activity_batch_detail;
    }

    @Override
    public boolean addBottomBar() {
        // Inflated with rl_base_all supplying layout params but not attached there, then added to
        // rl_bottom; this bar holds the three buttons looked up in initViews.
        View bottomView = getLayoutInflater().inflate(R.layout.view_approve_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        tv_order_num = (TextView) mFinder.find(R.id.tv_order_num);
        ll_content = (LinearLayout) mFinder.find(R.id.ll_content);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getTitleView().setText("厨房每日采购单");
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and pause statistics pair with the start and resume calls in onResume.
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void process() {
        tv_ok.setText("完成,通知供应商");
        tv_reject.setText("终止");
        tv_ok_next.setText("同意,选择下一级");
        // The null check keeps a single presenter if process runs more than once, so its edit map
        // and selected approver are not replaced.
        if (presenter == null) {
            presenter = new BatchDetailPresenter(this, this);
        }
        presenter.init(getIntent());
    }

    /**
     * Finishes on a SupplierEvent with isFinish true, such as the one the presenter posts after a
     * successful request.
     */
    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public LinearLayout getContainer() {
        return ll_content;
    }

    @Override
    public void setOderNumber(String oderNumber) {
        // For example, a count of "3" shows as 采购单(3项).
        tv_order_num.setText("采购单(" + oderNumber + "项)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, which acts only on RESULT_OK for request code 1.
        presenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The codes passed to handOperate choose the dialog setup: 1 is terminate, 2 is approve
        // and pick the next approver.
        switch (v.getId()) {
            case R.id.tv_ok:
                //最后一级审批
                presenter.goSupplierDispatchBillActivity();
                break;
            case R.id.tv_reject:
                //终止
                presenter.handOperate(1);
                break;
            case R.id.tv_ok_next:
                //不是最后一级审批通过
                presenter.handOperate(2);
                break;
            default:
                break;
        }
    }
}
