/*
 * Batch approval screen for several purchase orders: process starts BatchDetailPresenter with the
 * launching intent, and the presenter uses the ll_content container from getContainer for the
 * entries and reports their count and the page title through the view methods. A toolbar toggle
 * selects or clears all entries, and the three bottom buttons map to reject, pass-on and finishing
 * through the supplier dispatch step. Activity results go to the presenter, and a SupplierEvent
 * with isFinish set closes the screen.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.ui.myapprove.details.iview.IBatchDetailView;
import com.peldadex.manager.ui.myapprove.details.presenter.BatchDetailPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 批量审核详情
 */
public class BatchDetailActivity extends BasePagerActivity implements
        IBatchDetailView {

    private BatchDetailPresenter presenter;
    private TextView tv_ok;
    private TextView tv_reject;
    private TextView tv_ok_next;
    private LinearLayout ll_content;
    private TextView tv_order_num;

    @Override
    public int setContentView() {
        return R.layout.activity_batch_detail;
    }

    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(
                R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }


    @Override
    protected void initViews() {
        tv_order_num = mFinder.find(R.id.tv_order_num);
        ll_content = mFinder.find(R.id.ll_content);
        tv_ok = mFinder.find(R.id.tv_ok);
        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getRightView().setText("全选");
        toolbar.getLeftContainertView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // The toggle keeps its state in the right view's selected flag. When unselected it shows
        // 全选 and a tap selects all; when selected it shows 全不选 and a tap clears all. It calls the
        // presenter, which exists only after process has run.
        toolbar.getRightContainertView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (toolbar.getRightView().isSelected()) {
                            toolbar.getRightView().setSelected(false);
                            presenter.selectedAll(false);
                            toolbar.getRightView().setText("全选");
                        } else {
                            toolbar.getRightView().setSelected(true);
                            presenter.selectedAll(true);
                            toolbar.getRightView().setText("全不选");
                        }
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

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void process() {
        // The shared bottom bar gets this screen's captions; here tv_ok opens the supplier
        // dispatch step rather than plainly finishing.
        tv_ok.setText("完成,通知供应商");
        tv_reject.setText("驳回");
        tv_ok_next.setText(ResourceUtils.getString(R.string.pass_on));
        if (presenter == null) {
            presenter = new BatchDetailPresenter(this, this);
        }
        // The presenter is created only once, even if process runs again, and is then initialised
        // from the launching intent.
        presenter.init(getIntent());

    }

    /**
     * Closes this screen only when the event has isFinish set; every other SupplierEvent is
     * ignored. The method name follows the event-bus convention for main-thread handlers.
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
    public void setOderNumber(int size) {
        // For example, a size of 3 shows 采购单(3项).
        tv_order_num.setText("采购单(" + size + "项)");
    }


    @Override
    public void setRightTitle(boolean isSelectedAll){
        // True resets the toggle to its unselected 全选 state, so the next tap selects all; false
        // puts it in the selected 全不选 state, so the next tap clears all. Text and selected flag
        // must change together, because the click handler reads only the flag.
        if(isSelectedAll){
            toolbar.getRightView().setText("全选");
            toolbar.getRightView().setSelected(false);
        }else{
            toolbar.getRightView().setSelected(true);
            toolbar.getRightView().setText("全不选");
        }


    }

    @Override
    public void setNextSetpViewHide(boolean isHide) {
        // Hiding next step leaves only reject and finish in the bottom bar.
        if (isHide) {
            hide(tv_ok_next);
        } else {
            visible(tv_ok_next);
        }
    }

    @Override
    public void setPageTitle(String title) {
        toolbar.getTitleView().setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reject: // 驳回
                presenter.stopOperate();
                break;

            case R.id.tv_ok_next: // 下一步
                presenter.nextStep();
                break;

            case R.id.tv_ok: // 通知供应商
                // Finishing goes through the supplier dispatch bill step; this screen closes only
                // on a later SupplierEvent with isFinish set, not here.
                presenter.goSupplierDispatchBillActivity();
                break;

            default:
                break;
        }

    }
}
