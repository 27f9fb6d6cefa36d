/*
 * Shows a single approval request and lets the user act on it. process() creates an
 * ApproveDetailPresenter and hands it the launching Intent. The presenter then fills the screen
 * through the IApproveDetailView setters, most of which show a view only when their value is
 * non-empty. Button taps and activity results go straight back to that presenter, so process()
 * must run before either can arrive. On back press, fragmentType (set through setFromPageType) is
 * posted in an ApproveUpdateEvent, and a SupplierEvent with isFinish set closes the page.
 */
package com.peldadex.manager.ui.home.approve.approvedetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApproveProcess;
import com.peldadex.manager.bean.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.view.ApproveProcessList;
import com.peldadex.manager.ui.home.launch.view.ExpenseDetailShowListView;
import com.peldadex.manager.ui.home.launch.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.views.ArticleDetailShowListView;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ApproveDetailActivity extends BasePagerActivity implements IApproveDetailView {
    /**
     * Created in process(); onClick and onActivityResult call it without a null check, so they
     * rely on process() having run first.
     */
    private ApproveDetailPresenter presenter;
    private RelativeLayout rl_detail;
    private TextView tv_empty_tips;
    private RelativeLayout rl_label;
    private TextView tv_expense_type;
    private TextView tv_expense_time;
    private TextView tv_expense_user_label;
    private TextView tv_expense_user;
    private TextView tv_store_name_label;
    private TextView tv_store_name;
    private TextView tv_department_name_label;
    private TextView tv_department_name;
    private TextView tv_expense_sn_label;
    private TextView tv_expense_sn;
    private TextView tv_expense_money_label;
    private TextView tv_expense_money;
    private TextView tv_expense_custom_time_label;
    private TextView tv_expense_custom_time;
    private TextView tv_expense_reason_label;
    private TextView tv_expense_reason;
    private ImageView iv_approve_status;
    private RelativeLayout rl_detail_content;
    private ExpenseDetailShowListView layout_expense_list;
    private ArticleDetailShowListView layout_article_list;
    private ReimburseDetailShowImageGradView layout_image_list;
    private ApproveProcessList layout_process_list;
    private TextView tv_call;
    private TextView tv_ok;
    private TextView tv_reject;
    private TextView tv_ok_next;
    private LinearLayout ll_bottom_bar;
    /**
     * Starts as a non-null string; the activity never writes it except through setApproveReason,
     * so it only carries back what the presenter stored.
     */
    private String approveReason = "";
    private LinearLayout ll_bottom_all;
    /**
     * Filled by the presenter through setFromPageType and echoed in the ApproveUpdateEvent posted
     * by onBackPressed; it stays 0 if setFromPageType is never called.
     */
    private int fragmentType;
    @Override
    protected void onResume() {
        // Starts StatisticUtils page and session tracking, which onPause ends with matching calls,
        // so the two overrides must change together.
        super.onResume();
        StatisticUtils.onPageStart(this);//友盟页面统计
        StatisticUtils.onResume(this);//友盟session统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_approve_detail;
    }

    @Override
    public boolean addBottomBar() {
        // Inflating with rl_base_all as parent but attachToRoot false gives the bar proper layout
        // params without attaching it, so the explicit addView into rl_bottom adds it exactly
        // once.
        View bottomView = getLayoutInflater().inflate(
                R.layout.view_approve_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        // Each cast must match the widget type declared for that id, or it throws
        // ClassCastException; every setter below dereferences these fields without null checks.
        rl_detail = (RelativeLayout) mFinder.find(R.id.rl_detail);
        tv_empty_tips = (TextView) mFinder.find(R.id.tv_empty_tips);
        rl_label = (RelativeLayout) mFinder.find(R.id.rl_label);
        tv_expense_type = (TextView) mFinder.find(R.id.tv_expense_type);
        tv_expense_time = (TextView) mFinder.find(R.id.tv_expense_time);
        tv_expense_user_label = (TextView) mFinder.find(R.id.tv_expense_user_label);
        tv_expense_user = (TextView) mFinder.find(R.id.tv_expense_user);
        tv_store_name_label = (TextView) mFinder.find(R.id.tv_store_name_label);
        tv_store_name = (TextView) mFinder.find(R.id.tv_store_name);
        tv_department_name_label = (TextView) mFinder.find(R.id.tv_department_name_label);
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        tv_expense_sn_label = (TextView) mFinder.find(R.id.tv_expense_sn_label);
        tv_expense_sn = (TextView) mFinder.find(R.id.tv_expense_sn);
        tv_expense_custom_time_label = (TextView) mFinder.find(R.id.tv_expense_custom_time_label);
        tv_expense_custom_time = (TextView) mFinder.find(R.id.tv_expense_custom_time);
        tv_expense_money_label = (TextView) mFinder.find(R.id.tv_expense_money_label);
        tv_expense_money = (TextView) mFinder.find(R.id.tv_expense_money);
        tv_expense_reason_label = (TextView) mFinder.find(R.id.tv_expense_reason_label);
        tv_expense_reason = (TextView) mFinder.find(R.id.tv_expense_reason);
        iv_approve_status = (ImageView) mFinder.find(R.id.iv_approve_status);
        rl_detail_content = (RelativeLayout) mFinder.find(R.id.rl_detail_content);
        layout_expense_list = (ExpenseDetailShowListView) mFinder.find(R.id.layout_expense_list);
        layout_article_list = (ArticleDetailShowListView) mFinder.find(R.id.layout_article_list);
        layout_image_list = (ReimburseDetailShowImageGradView) mFinder.find(R.id.layout_image_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        tv_call = (TextView) mFinder.find(R.id.tv_call);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        ll_bottom_bar = (LinearLayout) mFinder.find(R.id.ll_bottom_bar);
        ll_bottom_all = (LinearLayout) mFinder.find(R.id.ll_bottom_all);
    }

    /* (non-Javadoc)
     * @see com.peldadex.manager.base.BasePagerActivity#initToolBar()
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.getTitleView().setText(getText(R.string.approve_title));
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // The back arrow calls onBackPressed rather than finish(), so it also posts the
        // ApproveUpdateEvent.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // The activity itself is the listener, and onClick dispatches by view id; making
        // tv_empty_tips clickable is what lets the user retry loading through
        // presenter.requestData.
        tv_ok.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_empty_tips.setOnClickListener(this);
    }

    /**
     * 骨架流程方法
     */
    @Override
    protected void process() {
        isQuitAnimation = true;
        // The guard keeps the existing presenter if process() runs again instead of replacing it.
        if (presenter == null) {
            presenter = new ApproveDetailPresenter(this, this);
        }
        //详情隐藏
        setDetailContentViewIsShow(false);
        // The header row has just been made invisible, so it stays hidden until the presenter
        // calls setDetailContentViewIsShow(true) after reading the Intent.
        presenter.init(getIntent());
        // The action bar is hidden until the presenter chooses which buttons apply.
        setBottomBarIsShow(false);
    }

    /**
     * 内容和底部显示
     */
    public void setContentAndBottom(boolean isHide) {
        // isHide true hides rl_bottom, which holds the inflated bottom bar, along with all four
        // list sections; false shows them all, including both the expense and article lists, which
        // setViewIsShow keeps mutually exclusive.
        if (isHide) {
            hide(rl_bottom);
            hide(layout_expense_list);
            hide(layout_image_list);
            hide(layout_article_list);
            hide(layout_process_list);
        } else {
            visible(rl_bottom);
            visible(layout_expense_list);
            visible(layout_image_list);
            visible(layout_article_list);
            visible(layout_process_list);
        }
    }

    /**
     * 费用类型
     */
    public void setExpenseType(String expenseType) {
        // An empty or null type leaves the previous text in place rather than clearing or hiding
        // the view.
        if (!TextUtils.isEmpty(expenseType)) {
            tv_expense_type.setText(expenseType);
        }
    }

    /**
     * 申请时间
     */
    public void setExpenseTime(long expenseTime) {
        tv_expense_time.setText(DateUtils.getYMDHM(expenseTime));
    }

    /**
     * 申请人
     */
    public void setExpenseUser(String expenseUserLabel, String expenseUser) {
        // expenseUserLabel is unused: the label keeps its layout text, and only the emptiness of
        // expenseUser decides whether label and value show.
        if (!TextUtils.isEmpty(expenseUser)) {
            visible(tv_expense_user);
            visible(tv_expense_user_label);
            tv_expense_user.setText(expenseUser);
        } else {
            hide(tv_expense_user_label);
            hide(tv_expense_user);
        }
    }

    /**
     * 门店名称
     */
    public void setStoreName(String storeName) {
        // A null or empty name keeps the old text, and the store label is never hidden.
        if (!TextUtils.isEmpty(storeName)) {
            tv_store_name.setText(storeName);
        }
    }

    /**
     * 单号
     */
    public void setExpenseSn(String expenseSnLabel, String expenseSn) {
        // Both texts are set unconditionally, with no visibility change, so null or empty values
        // leave a blank row.
        tv_expense_sn_label.setText(expenseSnLabel);
        tv_expense_sn.setText(expenseSn);
    }

    /**
     * 总金额
     */
    public void setTotalMoney(String totalMoneySnLabel, float totalMoney) {
        // An exact float compare: only 0 hides the row. For 12.5 the text is "12.5" followed by
        // the general_money_unit string, and 100 prints as "100.0" because float concatenation
        // keeps the decimal.
        if (totalMoney == 0) {
            hide(tv_expense_money_label);
            hide(tv_expense_money);
        } else {
            visible(tv_expense_money_label);
            visible(tv_expense_money);
            tv_expense_money_label.setText(totalMoneySnLabel);
            tv_expense_money.setText(totalMoney + getResources().getString(R.string.general_money_unit));
        }
    }

    /**
     * 报销时间
     */
    public void setLauchTime(String timeLabel, String time) {
        // Label and value are toggled independently, so a label can show with no value or the
        // reverse.
        if (TextUtils.isEmpty(timeLabel)) {
            hide(tv_expense_custom_time_label);
        } else {
            visible(tv_expense_custom_time_label);
            tv_expense_custom_time_label.setText(timeLabel);
        }

        if (TextUtils.isEmpty(time)) {
            hide(tv_expense_custom_time);
        } else {
            visible(tv_expense_custom_time);
            tv_expense_custom_time.setText(time);
        }
    }

    /**
     * 具体费用明细
     */
    public void setExpenseDetailList(List<ExpenseDetails> list) {
        // A null or empty list hides the section; otherwise the list view receives the same list
        // reference.
        if (list != null && list.size() > 0) {
            visible(layout_expense_list);
            layout_expense_list.setExpenseDetailList(list);
        } else {
            hide(layout_expense_list);
        }
    }

    /**
     * 图片列表
     */
    public void setExpenseImageList(List<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            visible(layout_image_list);
            layout_image_list.setImageList(imageList);
        } else {
            hide(layout_image_list);
        }
    }

    /**
     * 设置审批流程
     *
     * @param approveList
     */
    public void setApproveList(List<ApproveProcess> approveList) {
        // The same null-or-empty rule applies: no steps means the process section is hidden.
        if (approveList != null && approveList.size() > 0) {
            visible(layout_process_list);
            layout_process_list.setProcessList(approveList);
        } else {
            hide(layout_process_list);
        }
    }

    /**
     * 设置是否显示“下一级同意”按钮
     *
     * @param isShow
     */
    public void setNextOKIsShow(boolean isShow) {
        // setBottomBarTextView also toggles tv_ok_next based on its middle label, so whichever of
        // the two is called last decides its visibility.
        if (isShow) {
            visible(tv_ok_next);
        } else {
            hide(tv_ok_next);
        }
    }

    /**
     * 设置底部操作栏是否显示
     *
     * @param isShow
     */
    public void setBottomBarIsShow(boolean isShow) {
        if (isShow) {
            visible(ll_bottom_bar);
        } else {
            hide(ll_bottom_bar);
        }
    }

    /**
     * 设置联系人按钮是否显示
     *
     * @param isShow
     */
    public void setBtCallIsShow(boolean isShow) {
        if (isShow) {
            visible(tv_call);
        } else {
            hide(tv_call);
        }
    }

    /**
     * 获取
     */
    public String getApproveReason() {
        // The activity only stores this value; the presenter both sets and reads it.
        return approveReason;
    }

    /**
     * 设置
     */
    public void setApproveReason(String approveReason) {
        this.approveReason = approveReason;
    }

    /**
     * 是否显示bottom all
     */
    public void setBottomAllIsShow(boolean isShow) {
        if (isShow) {
            visible(ll_bottom_all);
        } else {
            hide(ll_bottom_all);
        }
    }

    @Override
    public void setFromPageType(int type) {
        // Only stored here; the value is used once, in onBackPressed.
        fragmentType = type;
    }

    @Override
    public void setViewIsShow(boolean isShow) {
        // true selects the expense layout (expense list and images shown, article list hidden),
        // and false selects the reverse.
        if (isShow) {
            visible(layout_expense_list);
            visible(layout_image_list);
            hide(layout_article_list);
        } else {
            hide(layout_expense_list);
            hide(layout_image_list);
            visible(layout_article_list);
        }
    }

    @Override
    public void setArticleDetailList(int fragmentType, int operateType, int type, List<ArticleType> mList) {
        // The fragmentType parameter shadows the field of the same name; the field is not changed
        // here.
        if (mList != null && mList.size() > 0) {
            visible(layout_article_list);
            layout_article_list.initDataType(fragmentType, operateType, type, mList);
        } else {
            hide(layout_article_list);
        }
    }

    @Override
    public void setDepartmentName(String departmentNameLabel, String departmentName) {
        if (TextUtils.isEmpty(departmentName)) {
            hide(tv_department_name);
            hide(tv_department_name_label);
        } else {
            visible(tv_department_name_label);
            visible(tv_department_name);
            tv_department_name.setText(departmentName);
            tv_department_name_label.setText(departmentNameLabel);
        }
    }

    @Override
    public void setBottomBarTextView(String leftStr, String middleStr, String rightStr) {
        // Each button shows only when its label is non-empty. For example, ("A", "", "B") shows
        // reject with "A" and ok with "B", and hides ok_next.
        if (!TextUtils.isEmpty(leftStr)) {
            visible(tv_reject);
            tv_reject.setText(leftStr);
        } else {
            hide(tv_reject);
        }

        if (!TextUtils.isEmpty(middleStr)) {
            visible(tv_ok_next);
            tv_ok_next.setText(middleStr);
        } else {
            hide(tv_ok_next);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            tv_ok.setText(rightStr);
            visible(tv_ok);
        } else {
            hide(tv_ok);
        }
    }

    @Override
    public List<ArticleInfo> updateData() {
        // Returns the article list's edited items so the presenter can read back what the user
        // changed.
        return layout_article_list.getUpdateData();
    }

    @Override
    public void setReasonView(String reasonStr) {
        if (TextUtils.isEmpty(reasonStr)) {
            hide(tv_expense_reason_label);
            hide(tv_expense_reason);
        } else {
            visible(tv_expense_reason_label);
            visible(tv_expense_reason);
            tv_expense_reason.setText(reasonStr);
        }
    }

    @Override
    public void setDetailContentViewIsShow(boolean isShow) {
        // Unlike the other setters, which use hide, this one uses inVisible for the header row.
        if (isShow) {
            visible(rl_label);
        } else {
            inVisible(rl_label);
        }
    }

    @Override
    public void setApproveStatus(int approveStatus) {
        // 1 shows the icon_approve_ok image, 2 shows icon_approve_fail, and any other value hides
        // the status image.
        if (approveStatus == 1) {
            visible(iv_approve_status);
            iv_approve_status.setImageResource(R.mipmap.icon_approve_ok);
        } else if (approveStatus == 2) {
            visible(iv_approve_status);
            iv_approve_status.setImageResource(R.mipmap.icon_approve_fail);
        } else {
            hide(iv_approve_status);
        }
    }

    @Override
    public void setEmptyViewShow(boolean isShow) {
        if (isShow) {
            visible(tv_empty_tips);
        } else {
            hide(tv_empty_tips);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled entirely by the presenter; if process() never ran, this throws a
        // NullPointerException.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons map to operator codes reject=1, ok_next=2 and ok=3, each after a StatisticUtils
        // event is logged. Ids not listed do nothing beyond super.onClick.
        switch (v.getId()) {
            case R.id.tv_empty_tips:
                presenter.requestData();
                break;
            case R.id.tv_ok:
                //友盟打点--同意
                StatisticUtils.onEvent(this, "A019_003");

                presenter.handBottomOperator(3);
                break;
            case R.id.tv_reject:
                //友盟打点--拒绝
                StatisticUtils.onEvent(this, "A019_001");

                presenter.handBottomOperator(1);
                break;
            case R.id.tv_ok_next:
                //友盟打点--下级同意
                StatisticUtils.onEvent(this, "A019_002");

                presenter.handBottomOperator(2);
                break;
            case R.id.tv_call:
                presenter.callPhone();
                break;
        }
    }

    public void onEventMainThread(SupplierEvent event) {
        // Closes the page only when the event's isFinish flag is set; other SupplierEvents are
        // ignored.
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed so subscribers receive fragmentType while
        // this activity is still finishing.
        EventBus.getDefault().post(new ApproveUpdateEvent(true, fragmentType));
        super.onBackPressed();
    }
}
