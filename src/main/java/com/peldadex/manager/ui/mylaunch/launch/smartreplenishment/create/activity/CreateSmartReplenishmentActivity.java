/*
 * Screen for creating a smart replenishment order. Taps on the shop, date and plan rows and on the
 * commit button go to the presenter. The presenter answers through the
 * ICreateSmartReplenishmentView methods, which fill the text fields and show or hide the plan
 * view. The presenter is built in process(), and every click, result and back handler relies on
 * it. Dish selections and commit success arrive as events. The shared dishes cache is cleared when
 * the screen is destroyed.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchSmartReplenishmentPlanInfo;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCommitSmartReplenishmentSuccess;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectReplenishmentDishesComplete;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.iview.ICreateSmartReplenishmentView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.presenter.CreateSmartReplenishmentPresenter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view.CreateSmartReplenishmentPlanView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Date;
import java.util.List;

/**
 * 创建智能补货单页面
 *
 */
public class CreateSmartReplenishmentActivity extends BasePagerActivity implements ICreateSmartReplenishmentView, CreateSmartReplenishmentPlanView.ViewListener{

    /**
     * Created in process(); the click, activity-result and back handlers all dereference it, so
     * process() must have run before any of them.
     */
    private CreateSmartReplenishmentPresenter mPresenter;
    private LinearLayout ll_select_shop;
    private TextView tv_selected_shop;
    private LinearLayout ll_select_time;
    private TextView tv_selected_time;
    private LinearLayout ll_select_replenishment_plan;
    private TextView tv_selected_replenishment_plan;
    private CreateSmartReplenishmentPlanView layout_plan_view;
    private Button btn_commit;

    @Override
    public int setContentView(){
        return R.layout.activity_create_smart_replenishment;
    }

    @Override
    public boolean addBottomBar(){
        return false;
    }

    @Override
    protected void initToolBar(){
        super.initToolBar();
        // The toolbar's right-hand button is labelled with the setting string and hands the tap to
        // the presenter.
        setDefaultToolBar(R.string.create_smart_replenishment_title, R.string.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickSetting();
            }
        });
        // The toolbar back arrow follows the same rule as the hardware back key in
        // dispatchKeyEvent: it shows a confirmation dialog when the presenter reports edits, and
        // otherwise goes straight back.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter.isEdited()){
                    back();
                }else{
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
        tv_selected_shop = (TextView) mFinder.find(R.id.tv_selected_shop);
        ll_select_time = (LinearLayout) mFinder.find(R.id.ll_select_time);
        tv_selected_time = (TextView) mFinder.find(R.id.tv_selected_time);
        ll_select_replenishment_plan = (LinearLayout) mFinder.find(R.id.ll_select_replenishment_plan);
        tv_selected_replenishment_plan = (TextView) mFinder.find(R.id.tv_selected_replenishment_plan);
        layout_plan_view = (CreateSmartReplenishmentPlanView) mFinder.find(R.id.layout_plan_view);
        btn_commit = (Button) mFinder.find(R.id.btn_commit);
        // Stays hidden until onLoadReplenishmentPlanInfo receives both a plan info and a plan.
        layout_plan_view.setVisibility(View.GONE);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // The activity is the single click listener, and onClick picks the presenter action by
        // view id.
        ll_select_shop.setOnClickListener(this);
        ll_select_time.setOnClickListener(this);
        ll_select_replenishment_plan.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // Makes the plan view call goDishesDetailPage on this activity.
        layout_plan_view.setViewListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new CreateSmartReplenishmentPresenter(this);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the presenter, whatever its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelectShop(Shop shop){
        // A null shop clears the field rather than leaving the previous name showing.
        if(shop != null) {
            tv_selected_shop.setText("" + shop.getName());
        }else{
            tv_selected_shop.setText("");
        }
    }

    @Override
    public void onSelectReplenishmentPlan(ReplenishmentPlan plan){
        if(plan != null) {
            tv_selected_replenishment_plan.setText("" + plan.getName());
        }else{
            tv_selected_replenishment_plan.setText("");
        }
    }

    @Override
    public void onSelectTime(Date date){
        if(date != null) {
            // The date is shown in the DateUtils.ymd pattern and also handed to the plan view. A
            // null date only clears the text and leaves the plan view's date as it was.
            tv_selected_time.setText("" + DateUtils.formatDate(date, DateUtils.ymd));
            layout_plan_view.setSelectDate(date);
        }else{
            tv_selected_time.setText("");
        }
    }

    @Override
    public void onLoadReplenishmentPlanInfo(LaunchSmartReplenishmentPlanInfo planInfo, ReplenishmentPlan plan) {
        // initData is called even when either argument is null. The view is shown only when both
        // are set, so a chosen plan whose info is null stays hidden.
        layout_plan_view.initData(planInfo, plan);
        if(planInfo != null && plan != null) {
            layout_plan_view.setVisibility(View.VISIBLE);
        }else{
            layout_plan_view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getApproveType(){
        // Fixed constant: every caller gets the same value, regardless of screen state.
        return 102;
    }

    @Override
    public CreateSmartReplenishmentPlanView getPlanView() {
        return layout_plan_view;
    }

    @Override
    public void onClick(View v) {
        // Base-class handling runs first. Ids not listed reach the default branch and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                mPresenter.clickComplete();
                break;
            case R.id.ll_select_time:
                mPresenter.selectDate();
                break;
            case R.id.ll_select_shop:
                mPresenter.selectShop();
                break;
            case R.id.ll_select_replenishment_plan:
                mPresenter.selectReplenishmentPlan();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared singleton dishes cache when this screen goes away.
        ReplenishmentDishesCache.getInstance().clear();
    }


    /**
     * Replaces the plan view's dishes with the list carried by the selection event.
     */
    public void onEventMainThread(EventSelectReplenishmentDishesComplete event){
        List<ReplenishmentDishesInfo> dishesList = event.getDishesList();
        layout_plan_view.setDishesInfo(dishesList);
    }

    /**
     * Closes the screen once a commit is reported as successful.
     */
    public void onEventMainThread(EventCommitSmartReplenishmentSuccess event) {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Only the back key's ACTION_DOWN is consumed here and answered with true. Its ACTION_UP
        // and all other keys go to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(mPresenter.isEdited()){
                back();
            }else{
                onBackPressed();
            }
            return true;
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Built on the first edited back press and reused afterwards.
     */
    private TipsDialog exitDialog;

    private void back(){
        if(exitDialog == null){
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            // Cancel only dismisses, so the user stays on the screen with their edits intact.
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    // Dismissed before onBackPressed so the dialog is not left showing while the
                    // activity closes.
                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public void goDishesDetailPage(List<ReplenishmentDishesInfo> dishesList) {
        // Forwards the plan view's request with its dishes list to the presenter.
        mPresenter.goDishesDetail(dishesList);
    }
}
