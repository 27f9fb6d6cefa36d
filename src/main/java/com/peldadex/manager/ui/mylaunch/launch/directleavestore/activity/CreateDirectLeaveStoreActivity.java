/*
 * Screen for creating a direct leave-store document. The activity only finds views, forwards
 * clicks and picker results to CreateDirectLeaveStorePresenter, and shows what the presenter
 * pushes back through the ICreateDirectLeaveStoreView setters. process creates the presenter and
 * hands it the launching Intent; onResume forwards to it, so process must have run by then. Picker
 * screens return through onActivityResult keyed by the request codes below, and the article list
 * reports add requests through OperaListener. Leaving with edits, by the back key or the toolbar,
 * goes through a confirmation dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.iview.ICreateDirectLeaveStoreView;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.presenter.CreateDirectLeaveStorePresenter;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.view.DirectLeaveStoreCategoryListView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.Date;
import java.util.List;

/**
 * 
 * @Description: 创建直接出库单
 * 
 */
public class CreateDirectLeaveStoreActivity extends BasePagerActivity implements ICreateDirectLeaveStoreView, DirectLeaveStoreCategoryListView.OperaListener {
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_MODIFY = 2;
    
    /**
     * onActivityResult dispatches on these codes alone, so they must stay distinct.
     */
    public static final int REQUEST_CODE_SELECT_ARTICLE = 0; // 添加出库单品
    public static final int REQUEST_CODE_SELECT_STORE = 1; // 选择门店请求码
    public static final int REQUEST_CODE_SELECT_DEPARTMENT = 2; // 选择部门
    public static final int REQUEST_CODE_APPROVE_SELECTED = 3; // 选择审核人
    
    private LinearLayout ll_select_store;
    private TextView tv_selected_store; // 所在门店
    private LinearLayout ll_select_date;
    private TextView tv_selected_date; // 出库日期
    private LinearLayout ll_select_department;
    private TextView tv_selected_department; // 所在部门
    private DirectLeaveStoreCategoryListView layout_article_list; // 出库清单列表

    private Button btn_leave_store; // 出库

    /**
     * Built on the first back with pending edits and reused after that.
     */
    private TipsDialog exitDialog;
    private CreateDirectLeaveStorePresenter mPresenter;
    
    @Override
    public int setContentView() {
        return R.layout.activity_create_direct_leavestore_approve;
    }
    
    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void initPreProperty() {
        super.initPreProperty();
    }
    
    /**
     * The title is looked up by the approve type turned into a string. Clicks on the left
     * container are routed to onClick.
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        int approveType = getApproveType();
        String title = ListMenuCacheManager.getApproveTypeNameById("" + approveType);
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(title);
        toolbar.getLeftContainertView().setOnClickListener(this);
    }
    
    @Override
    protected void initViews() {
        ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
        tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);
        
        ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
        tv_selected_date = (TextView) mFinder.find(R.id.tv_selected_date);
        
        ll_select_department = (LinearLayout) mFinder.find(R.id.ll_select_department);
        tv_selected_department = (TextView) mFinder.find(R.id.tv_selected_department);
        
        layout_article_list = (DirectLeaveStoreCategoryListView) mFinder.find(R.id.layout_article_list);

        btn_leave_store = (Button) mFinder.find(R.id.btn_leave_store);
    }
    
    @Override
    protected void setViewListener() {
        ll_select_store.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        ll_select_department.setOnClickListener(this);
        btn_leave_store.setOnClickListener(this);
    }
    
    @Override
    protected void process() {
        // The presenter reads its starting state from the launching Intent.
        mPresenter = new CreateDirectLeaveStorePresenter(this);
        mPresenter.init(getIntent());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public int getApproveType() {
        // Fixed type for this screen; initToolBar uses it to look up the title.
        return 24;
    }
    
    @Override
    public void setShopView(Shop shop) {
        // A null shop clears the field rather than leaving the previous name.
        if (shop != null) {
            tv_selected_store.setText(shop.getName());
        } else {
            tv_selected_store.setText("");
        }
    }
    
    @Override
    public void setDateView(Date date) {
        // Formatted with the DateUtils.ymd pattern; null clears the field.
        if (date != null) {
            tv_selected_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        } else {
            tv_selected_date.setText("");
        }
    }
    
    @Override
    public void setDepartmentView(Department department) {
        // A null department clears the field.
        if (department != null) {
            tv_selected_department.setText(department.getName());
        } else {
            tv_selected_department.setText("");
        }
    }
    
    @Override
    public void setArticleCategoryListView(List<ArticleCategorySection> categorySections, List<Repository> repositories) {
        // The activity and listener are set before initData so the list view has them when it
        // builds its content.
        layout_article_list.setFragmentActivity(this);
        layout_article_list.setOperaListener(this);
        layout_article_list.initData(categorySections, repositories);
    }
    
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Store and department come back as JSON under the
        // result extra and are parsed into beans before reaching the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_STORE:
                    Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    mPresenter.onSelectShop(resultShop);
                    break;
                case REQUEST_CODE_SELECT_DEPARTMENT:
                    Department resultDepartment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
                    mPresenter.onSelectDepartment(resultDepartment);
                    break;
                case REQUEST_CODE_APPROVE_SELECTED:
                    if(data != null) {
                        // The approver arrives as a Serializable extra, not JSON.
                        Employee employee = (Employee)data.getSerializableExtra("result");
                        mPresenter.onSelectEmployee(employee);
                    }
                    break;
                case REQUEST_CODE_SELECT_ARTICLE:
                    // Articles arrive as a JSON array under article_list. A missing or empty
                    // string leaves the presenter's articles unchanged, since TextUtils.isEmpty is
                    // true for null.
                    String json = data.getStringExtra("article_list");
                    DebugLog.d("select_articles:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        List<ArticleInfo> infoList = JSON.parseArray(json, ArticleInfo.class);
                        mPresenter.setArticles(infoList);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key down is handled, and it is consumed. With edits pending the exit dialog
        // decides; otherwise the activity goes back directly.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mPresenter.isEdited()) {
                back();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_store:
                mPresenter.selectStore();
                break;
            case R.id.ll_select_department:
                mPresenter.selectDepartment();
                break;
            case R.id.ll_select_date:
                mPresenter.selectData();
                break;
            case R.id.btn_leave_store:
                mPresenter.leaveStore();
                break;
            // The toolbar back area gets the same edit check as the hardware back key.
            case R.id.rl_left:
                if (mPresenter.isEdited()) {
                    back();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Cancel only dismisses the dialog. OK dismisses it and then performs the normal back.
     */
    private void back() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(CreateDirectLeaveStoreActivity.this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }
    
    @Override
    public void onAddArticle() {
        // Forwards the list view's add request to the presenter.
        mPresenter.addArticles();
    }
}
