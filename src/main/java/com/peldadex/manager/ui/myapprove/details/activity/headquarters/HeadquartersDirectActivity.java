/*
 * Shows one headquarters direct in-store order for approval and acts as the view that
 * HeadquartersDirectPresenter fills. initViews binds the widgets. process() then creates the
 * presenter and hands it the launch intent. Taps on the business date, "next step" and "finish"
 * views are forwarded to the presenter. The presenter reaches the widgets back through the
 * IHeadquartersDirectView getters, several of which return null because this layout has no such
 * view. InvalidArticleManager is a singleton shared with the presenter: the presenter fills it on
 * article sync errors and onDestroy empties it.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.commonview.HeadquartersDirectInStoreArticleListView1;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class HeadquartersDirectActivity extends BasePagerActivity implements IHeadquartersDirectView {

    private TextView tv_shop_name;

    private TextView tv_order_sn;

    private TextView tv_department;

    private TextView tv_send_date;

    private TextView tv_business_date;

    private TextView tv_business_date_arrow;

    private TextView tv_in_storage_direct;

    private TextView tv_in_storage;

    private LinearLayout ll_header;

    private HeadquartersDirectPresenter presenter;

    private HeadquartersDirectInStoreArticleListView1 layout_article_list;

    private EmptyLayout mEmptyLayout;

    private ApproveProcessList layout_process_list;

    private LinearLayout ll_opearte;

    @Override
    public int setContentView() {
        return R.layout.activity_headquarters_direct;
    }

    /**
     * Inflates the bottom bar with rl_base_all supplying layout params but not attaching to it,
     * then adds it to rl_bottom by hand. rl_bottom is what getBottomView later returns to the
     * presenter.
     */
    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_headquartersdirect, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the singleton the presenter filled from sync-error data, so later readers of
        // InvalidArticleManager do not see this order's articles.
        InvalidArticleManager.getInstance().clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {

        // Every widget is looked up through mFinder and cast to its concrete type; a wrong id or
        // type in the layout fails here with a ClassCastException.
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);

        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);

        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);

        tv_department = (TextView) mFinder.find(R.id.tv_department);

        tv_send_date = (TextView) mFinder.find(R.id.tv_send_date);

        tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);

        tv_business_date_arrow = (TextView) mFinder.find(R.id.tv_business_date_arrow);

        layout_article_list = (HeadquartersDirectInStoreArticleListView1) mFinder.find(R.id.layout_article_list);

        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);

        ll_opearte = (LinearLayout) mFinder.find(R.id.ll_opearte);

        tv_in_storage_direct = (TextView) mFinder.find(R.id.tv_in_storage_direct);

        tv_in_storage = (TextView) mFinder.find(R.id.tv_in_storage);

    }

    @Override
    protected void process() {

        // The presenter is created and started before mEmptyLayout exists. showEmpty and showError
        // therefore null-check mEmptyLayout and fall back to simpler behaviour until it is
        // assigned below.
        presenter = new HeadquartersDirectPresenter(this, this);
        presenter.process(getIntent());

        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        // The retry button on the error overlay re-runs the presenter's data request instead of
        // restarting the activity.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    protected void setViewListener() {

        // All four listeners point at this activity, so every tap lands in onClick below and is
        // routed by view id.
        tv_business_date.setOnClickListener(this);
        tv_business_date_arrow.setOnClickListener(this);
        tv_in_storage_direct.setOnClickListener(this);
        tv_in_storage.setOnClickListener(this);

    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolbar.getTitleView().setText(R.string.headquarters_direct_in_store_title);
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base pager activity can handle its own views before the
        // id switch.
        super.onClick(v);

        switch (v.getId()) {
            // The date text and its arrow share one case, so tapping either opens the same
            // calendar.
            case R.id.tv_business_date:
            case R.id.tv_business_date_arrow:
                presenter.selectBusinessDate();
                break;
            // "Next step" goes to the department-selection dialog flow and "finish" goes to the
            // plain in-store flow. Both live in the presenter and both require a business date
            // first.
            case R.id.tv_in_storage_direct:
                presenter.nextStep();
                break;
            case R.id.tv_in_storage:
                presenter.finishOperate();
                break;

            default:
                break;
        }
    }

    /**
     * Despite its name, this is the loaded-content state: the header is shown and both the empty
     * and error overlays of EmptyLayout are hidden.
     */
    @Override
    public void showEmpty() {
        if (mEmptyLayout != null) {
            visible(ll_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            visible(ll_header);
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        // With the overlay available, the header is hidden behind the error view and its retry
        // button. Without it, only a short toast with the error message is shown.
        if (mEmptyLayout != null) {
            hide(ll_header);
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    /**
     * Subscriber method found by greenrobot EventBus naming, delivered on the main thread. Only an
     * ApproveEditEvent with approve type 50 closes this screen; any other type is ignored.
     */
    public void onEventMainThread(ApproveEditEvent event) {
        if (event.getApproveType() == 50) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can read the department chosen in SelectDepartmentActivity,
        // launched with its own request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TextView getOrderTypeNameView() {
        // This layout has no order-type view, so the presenter receives null here, as it does for
        // the other null-returning getters below.
        return null;
    }

    @Override
    public TextView getOrderCreateTimeView() {
        return null;
    }

    @Override
    public TextView getOrderCreateUserView() {
        return null;
    }

    @Override
    public TextView getShopNameView() {
        return tv_shop_name;
    }

    @Override
    public TextView getDepartmentNameLabelView() {
        return null;
    }

    @Override
    public TextView getDepartmentNameView() {
        return tv_department;
    }

    @Override
    public TextView getSuppliersNameView() {
        return null;
    }

    @Override
    public TextView getOrderSnLabelView() {
        return null;
    }

    @Override
    public TextView getOrderSnView() {
        return tv_order_sn;
    }

    @Override
    public TextView getDeliveryTimeLabelView() {
        return null;
    }

    @Override
    public TextView getDeliveryTimeView() {
        return null;
    }

    @Override
    public TextView getTotalMoneyLabelView() {
        return null;
    }

    @Override
    public TextView getTotalMoneyView() {
        return null;
    }

    @Override
    public TextView getCommentStrViewLabel() {
        return null;
    }

    @Override
    public TextView getCommentStrView() {
        return null;
    }

    @Override
    public ApproveProcessList getProcessView() {
        return layout_process_list;
    }

    @Override
    public TextView getStopView() {
        return null;
    }

    @Override
    public TextView getNextStepView() {
        // "Next step" and "finish" map to the two in-storage buttons whose labels the presenter
        // sets in addHandResponse.
        return tv_in_storage_direct;
    }

    @Override
    public TextView getFinishView() {
        return tv_in_storage;
    }

    @Override
    public View getBottomView() {
        return rl_bottom;
    }

    @Override
    public void setBusinessDate(String businessDate) {
        tv_business_date.setText(businessDate);
    }

    @Override
    public void setSendDate(String sendDate) {
        tv_send_date.setText(sendDate);
    }

    @Override
    public void setArticleListData(List<ArticleInfo> articleInfos, List<Repository> repositories, int fragmentType,
            String totalMoney) {
        // The list is made visible only when there is at least one article. With an empty list its
        // visibility is left as the layout set it, but data is still passed in.
        if (articleInfos.size() > 0) {
            visible(layout_article_list);
        }

        // The list title is fixed to the in-store list label whatever fragmentType is.
        layout_article_list.setTitle("入库清单");
        layout_article_list.setData(articleInfos, repositories, this, fragmentType, totalMoney);
    }

    @Override
    public TextView getBusinessDateBView() {
        return tv_business_date;
    }

    @Override
    public TextView getBusinessDateBViewArrow() {
        return tv_business_date_arrow;
    }

    @Override
    public List<ArticleInfo> getEditArticleList() {
        // Returns the rows as edited in the list view. The presenter serializes this list into the
        // operation request body.
        return layout_article_list.getEditArticleInfo();
    }

    @Override
    public LinearLayout getOpearteBottomLayout() {

        return ll_opearte;
    }

    @Override
    public LinearLayout getEditBottomLayout() {
        return null;
    }

    @Override
    public void refrushArticleList() {
        // Called by the presenter after an article sync error, once InvalidArticleManager has been
        // updated, so the list redraws against the new state.
        layout_article_list.refrushView();

    }

}
