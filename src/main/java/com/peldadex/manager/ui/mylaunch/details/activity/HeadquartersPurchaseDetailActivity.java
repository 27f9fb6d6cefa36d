/*
 * Displays one order's details: type, creation time, store, department, serial number, expected
 * time, reason and article list, plus a countdown line for one button key. The launching intent
 * carries the order serial, approve type and shop id, which are exposed again through the view
 * interface getters. process() creates the presenter and starts loading. setArticleOrder fills the
 * screen, while onLoadError hides the content behind an error panel whose retry button reloads.
 * Receiving EventCloseOrderDetailPage finishes the activity.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.details.iview.IHeadquartersPurchaseDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.HeadquartersPurchaseDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ArticlesApproveDetailArticleListView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 总部采购详情
 *
 */
public class HeadquartersPurchaseDetailActivity extends BasePagerActivity implements IHeadquartersPurchaseDetailView{
    /**
     * The three extra keys written here must match the ones read back by getOrderSn,
     * getApproveType and getShopId. If a key is renamed on one side only, the getter returns null
     * or its default.
     */
    public static Intent getStartIntent(Context context, String approveOrderSn, int approveType, String shop_id) {
        Intent intent = new Intent(context, HeadquartersPurchaseDetailActivity.class);
        intent.putExtra("approveOrderSn", approveOrderSn);
        intent.putExtra("approveType", approveType);
        intent.putExtra("shop_id", shop_id);
        return intent;
    }

    private HeadquartersPurchaseDetailPresenter mPresenter;

    private LinearLayout ll_root;
    private TextView tv_reject_count_down;
    private TextView tv_articles_approve_detail_approve_type, tv_articles_approve_detail_approve_create_time,
            tv_articles_approve_detail_store_name, tv_articles_approve_detail_department_name,
            tv_articles_approve_detail_approve_order_sn, tv_articles_approve_detail_expect_time,
            tv_articles_approve_detail_remark;
    private LinearLayout layout_launch_remark;
    private ArticlesApproveDetailArticleListView layout_article_list;
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_headquarters_purchase_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.articles_approve_detail_title_zbcg, -1, null);
    }

    /**
     * Every view is looked up before buildEmptyLayout runs, because the empty layout is built
     * around ll_root. A view not found here stays null and would fail when setArticleOrder writes
     * to it.
     */
    @Override
    protected void initViews() {
        tv_reject_count_down = (TextView) mFinder.find(R.id.tv_reject_count_down);
        tv_articles_approve_detail_approve_type = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_type);
        tv_articles_approve_detail_approve_create_time = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_create_time);
        tv_articles_approve_detail_store_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_store_name);
        tv_articles_approve_detail_department_name = (TextView) mFinder.find(R.id.tv_articles_approve_detail_department_name);
        tv_articles_approve_detail_approve_order_sn = (TextView) mFinder.find(R.id.tv_articles_approve_detail_approve_order_sn);
        tv_articles_approve_detail_expect_time = (TextView) mFinder.find(R.id.tv_articles_approve_detail_expect_time);
        layout_launch_remark = (LinearLayout) mFinder.find(R.id.layout_launch_remark);
        tv_articles_approve_detail_remark = (TextView) mFinder.find(R.id.tv_articles_approve_detail_remark);
        layout_article_list = (ArticlesApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);
        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * The retry button reloads through mPresenter, which is only assigned in process(). The
     * listener therefore depends on process having run before retry can be tapped.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The presenter is created and asked for data in one step. Results arrive through the
     * interface methods setArticleOrder and onLoadError.
     */
    @Override
    protected void process() {
        mPresenter = new HeadquartersPurchaseDetailPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public String getOrderSn() {
        return getIntent().getStringExtra("approveOrderSn");
    }

    /**
     * A null order returns before touching any view, so whatever was showing stays as it was. A
     * non-null order first reveals the content and article list and hides the error panel, then
     * fills each field from the order's nested type, shop and department models.
     */
    @Override
    public void setArticleOrder(ArticleOrder order) {
        if (order != null){
            ll_root.setVisibility(View.VISIBLE);
            layout_article_list.setVisibility(View.VISIBLE);
            mEmptyLayout.hideError();
        } else {
            return;
        }
        // The approve type is handed to the article list before setArticls is called at the end.
        // Keep that order in case the list uses the type while building its rows.
        int approveType = order.getTypeModel().getType();
        layout_article_list.setApproveType(approveType);
        tv_articles_approve_detail_approve_type.setText(order.getTypeModel().getTypeName());
        tv_articles_approve_detail_approve_create_time.setText(order.getCreatedAt());
        tv_articles_approve_detail_store_name.setText(order.getShopModel().getName());
        tv_articles_approve_detail_department_name.setText(order.getDepartmentModel().getName());
        tv_articles_approve_detail_approve_order_sn.setText(order.getExpenseSn());
        tv_articles_approve_detail_expect_time.setText(order.getExpectTime());
        String launchCause = order.getReason();
        // TextUtils.isEmpty is true for both null and "", so a missing reason shows the fixed
        // placeholder text instead of a blank field.
        if (TextUtils.isEmpty(launchCause)) {
            tv_articles_approve_detail_remark.setText("无");
        } else {
            tv_articles_approve_detail_remark.setText(launchCause);
        }
        layout_article_list.setArticls(order.getArticleList());

        // Only key 3 shows the countdown line. Any other key sets it to GONE, so it takes no
        // space.
        int operatorButtonKey = order.getOperatorButtonKey();
        switch (operatorButtonKey){
            case 3:
                tv_reject_count_down.setVisibility(View.VISIBLE);
                // The resource string is a format pattern. Its placeholder receives the
                // remaining-time text that getCountDownString computes from the order's utime.
                String countDown = String.format(ResourceUtils.getString(R.string.headquarters_purchase_expense_detail_reject_count_down),getCountDownString(order.getUtime()));
                tv_reject_count_down.setText(countDown);
                break;
            default:
                tv_reject_count_down.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public int getApproveType() {
        // Falls back to 5 when the extra is absent, as with an intent not built by getStartIntent.
        return getIntent().getIntExtra("approveType",5);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * INVISIBLE hides the content but keeps its space in the layout. The network error's message
     * goes into the empty layout, whose retry button calls loadData again.
     */
    @Override
    public void onLoadError(NetWorkError error) {
        ll_root.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(error.getMsg());
        mEmptyLayout.showError( error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * rejectTime is treated as seconds (multiplied by 1000), and the deadline is that moment plus
     * 15 days. The time left until then is split into days, hours and minutes. For example, 2 days
     * 3 hours 10 minutes left gives "2天3小时", while 5 hours 20 minutes left (day is 0) gives
     * "5小时20分钟".
     */
    private String getCountDownString(long rejectTime){

        long oneDay = 24 * 60 * 60 * 1000;
        long overRejectTime = rejectTime  * 1000 + oneDay * 15;
        long timeLag = overRejectTime - System.currentTimeMillis();
        // A deadline already passed is clamped to zero, so the text reads "0小时0分钟" rather than
        // showing negative numbers.
        if (timeLag < 0){
            timeLag = 0;
        }
        int day = (int) (timeLag / oneDay);
        // Taking timeLag % oneDay drops the whole days before dividing by one hour. The minute
        // line uses the remainder of one hour, so hours stay within 0–23 and minutes within 0–59.
        int hours = (int) (timeLag % oneDay / (60 * 60 * 1000));
        int minute = (int) (timeLag % (60 * 60 * 1000) / (60 * 1000));

        return day > 0 ?  (String.valueOf(day) + "天" + String.valueOf(hours) + "小时") : (String.valueOf(hours) + "小时" +String.valueOf(minute) + "分钟");
    }

    /**
     * Handles EventCloseOrderDetailPage by closing this screen. The method name follows the
     * EventBus onEventMainThread convention, so the handler runs on the main thread.
     */
    public void onEventMainThread(EventCloseOrderDetailPage event) {
        finish();
    }
}
