/*
 * Screen for filling in a business-situation order. The user picks a shop and a date, the
 * presenter loads that shop's income situations into the shared IncomeTypeManager, the container
 * view draws them, and the commit button sends the form once the presenter's input check passes.
 * When the intent carries the MODIFY action and an ORDER extra that parses, the shop, date and
 * situations are filled in from that order and cannot be changed. The presenter is created in
 * process and reads the screen back through the ICreateBusinessSituationView getters. The
 * isStartPager flag stops a second shop or date picker from opening until onResume or
 * onDialogDismiss resets it, and when the presenter reports edits the back press asks for
 * confirmation first.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventBusinessTypeChanged;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.LaunchIncomeSituationContainerView;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview.ICreateBusinessSituationView;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.presenter.CreateBusinessSituationPersenter;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Date;
import java.util.List;

public class CreateBusinessSituationActivity extends BasePagerActivity implements ICreateBusinessSituationView {

    /**
     * Request code the shop picker result must come back with; onActivityResult handles only this
     * one.
     */
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final String ACTION_MODIFY = "MODIFY";

    private Button btn_create_bussiness_situation_commit;

    private LinearLayout ll_select_shop;
    private TextView tv_selected_shop;
    private LinearLayout ll_select_date;
    private TextView tv_selected_date;
    private LaunchIncomeSituationContainerView layout_situation;

    private CreateBusinessSituationPersenter mPresenter;

    private String selectedDate = "";
    private Shop selectedShop;

    private EmptyLayout loadSituationErrorLayout;

    /**
     * Set when the presenter reports that it opened a shop or date picker, so repeated taps don't
     * open another; cleared again in onResume and onDialogDismiss.
     */
    private boolean isStartPager = false;

    /**
     * Created the first time back runs and reused on later back presses.
     */
    private TipsDialog exitDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_create_business_situation;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The right toolbar action opens the situation-type editor for the chosen shop and passes
        // its id as shop_id; with no shop chosen it only shows a toast.
        setDefaultToolBar(R.string.create_situation_title, R.string.create_situation_title_right, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedShop == null) {
                    ToastUtils.showToast(getCpxActivity(), ResourceUtils.getString(R.string.create_situation_shop_null));
                } else {
                    Intent intent = new Intent(getCpxActivity(), EditBusinessSituationTypeActivity.class);
                    intent.putExtra("shop_id", selectedShop.getId());
                    startActivity(getCpxActivity(), intent);
                }

            }
        });
        // Toolbar back follows the same rule as the hardware back key in dispatchKeyEvent: if the
        // presenter reports edits, ask for confirmation first.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter.isEdited()) {
                    back();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
        tv_selected_shop = (TextView) mFinder.find(R.id.tv_selected_shop);
        ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
        tv_selected_date = (TextView) mFinder.find(R.id.tv_selected_date);
        layout_situation = (LaunchIncomeSituationContainerView) mFinder.find(R.id.layout_situation);
        btn_create_bussiness_situation_commit = (Button) mFinder.find(R.id.btn_create_bussiness_situation_commit);

        // Must run after layout_situation is found, because the EmptyLayout is built around that
        // view.
        buildErrorLayout();

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ll_select_shop.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        btn_create_bussiness_situation_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ll_select_shop:
                // In modify mode the shop comes from the order, so it is locked.
                if (isModifyAction()) {
                    toast("不能修改门店");
                    break;
                }
                if (!isStartPager) {
                    // The return value of clickSelectShop becomes the guard, so a false result
                    // leaves later taps enabled.
                    isStartPager = mPresenter.clickSelectShop();
                }
                break;
            case R.id.ll_select_date:
                // In modify mode the date comes from the order, so it is locked.
                if (isModifyAction()) {
                    toast("不能修改日期");
                    break;
                }
                if (!isStartPager) {
                    isStartPager = mPresenter.clickSelectDate();
                }
                break;
            case R.id.btn_create_bussiness_situation_commit:
                // Commit goes ahead only when the presenter's checkInput passes.
                if (mPresenter.checkInput()) {
                    mPresenter.clickCommit();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a picker activity lets the shop and date rows open a picker again.
        isStartPager = false;
    }

    @Override
    protected void process() {
        // The presenter must exist before onSelectShop runs, because onSelectShop asks it to load
        // situations.
        mPresenter = new CreateBusinessSituationPersenter(this);

        // 如果是修改操作，显示修改信息
        if (isModifyAction()) {
            setModifyInfo();
        } else {
            // For a new order, a cached shop is restored if there is one, and the date defaults to
            // today in the DateUtils.ymd format.
            Shop cacheStore = LaunchedShopDeparmentCacheManager.getBusinessSituationShop(this);
            if (cacheStore != null) {
                onSelectShop(cacheStore);
            }
            // 设置日期为当天日期
            onSelectDate(DateUtils.formatDate(new Date(), DateUtils.ymd));

        }

    }

    /**
     * The shop is set first, which starts a server load; the order's own situation list is then
     * put into IncomeTypeManager and drawn.
     */
    private void setModifyInfo() {
        BusinessSituationOrder order = getModifyOrder();
        onSelectShop(order.getShopModel());
        onSelectDate(order.getDate());
        List<IncomeSituation> situationList = order.getSituationList();
        IncomeTypeManager.getInstance().setSituationList(situationList);
        layout_situation.refrushIncomeSituation();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public int getApproveType() {
        return 86;
    }

    @Override
    public Shop getSelectedShop() {
        return selectedShop;
    }

    @Override
    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public LaunchIncomeSituationContainerView getSituationView() {
        return layout_situation;
    }

    @Override
    public void onSelectShop(Shop shop) {
        // Stored situations are cleared only when moving between two different shop ids, compared
        // ignoring case. The first selection, or picking the same shop again, keeps them. Every
        // call reloads from the server.
        if (selectedShop != null && !shop.getId().equalsIgnoreCase(selectedShop.getId())) {
            IncomeTypeManager.getInstance().clear();
        }
        selectedShop = shop;
        tv_selected_shop.setText(shop.getName());
        mPresenter.getIncomeSituationInfoFromServer();
    }

    @Override
    public void onSelectDate(String date) {
        selectedDate = date;
        tv_selected_date.setText(date);
    }

    @Override
    public boolean isModifyAction() {
        // True only when the action is MODIFY, ignoring case, and the ORDER extra parses to an
        // order; a MODIFY intent whose ORDER is missing or won't parse is handled as a new order.
        String action = getIntent().getAction();
        boolean is = false;
        if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MODIFY)) {
            is = true;
        }
        return is && getModifyOrder() != null;
    }

    @Override
    public void onDialogDismiss() {
        isStartPager = false;
    }

    @Override
    public List<IncomeSituation> getSituationList() {

        return layout_situation.getSituationListInfo();
    }

    @Override
    public void clearSelectShop() {
        selectedShop = null;
        // Empties the shop label back to its hint and redraws the situation list.
        tv_selected_shop.setText("");
        tv_selected_shop.setHint(R.string.create_income_select_shop_hint);
        layout_situation.refrushIncomeSituation();
    }

    @Override
    public void onLoadSituationComplete() {
        refrushSituationLayout();
    }

    @Override
    public void onLoadSituationError(NetWorkError error) {
        // On a load failure the error view takes the list's place; INVISIBLE keeps the list's
        // space in the layout.
        loadSituationErrorLayout.showError(error);
        layout_situation.setVisibility(View.INVISIBLE);
    }

    @Override
    public BusinessSituationOrder getModifyOrder() {
        // Parsed again on every call, so each caller gets a new object; an empty extra or any
        // parse exception gives null.
        String jsonStr = getIntent().getStringExtra("ORDER");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            try {
                return JSONObject.parseObject(jsonStr, BusinessSituationOrder.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_STORE:
                    // The picker returns the shop as JSON in the result extra, and it is handled
                    // like any other shop selection.
                    String jsonStr = data.getStringExtra("result");
                    Shop shop = JSONObject.parseObject(jsonStr, Shop.class);
                    onSelectShop(shop);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled here; returning true marks it as consumed, and
        // every other event goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPresenter.isEdited()) {
                back();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    // Confirm closes the dialog and then leaves through onBackPressed; cancel only
                    // closes the dialog.
                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    private void buildErrorLayout() {
        loadSituationErrorLayout = new EmptyLayout(this, layout_situation);
        loadSituationErrorLayout.setEmptyMessage(ResourceUtils.getString(R.string.create_situation_type_list_empty_tips));
        // Retry after an error reloads the situations for the shop currently selected.
        loadSituationErrorLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getIncomeSituationInfoFromServer();
            }
        });
        loadSituationErrorLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        loadSituationErrorLayout.setTopMargin(50);
    }

    /**
     * EventBus callback run on the main thread when an EventBusinessTypeChanged is posted; it
     * redraws from IncomeTypeManager.
     */
    public void onEventMainThread(EventBusinessTypeChanged event) {
        refrushSituationLayout();
    }

    private void refrushSituationLayout() {
        List<IncomeSituation> situations = IncomeTypeManager.getInstance().getSituations();
        // With zero situations the empty message shows and the list is hidden; otherwise the empty
        // and error views are hidden. The container is redrawn in both cases.
        if (situations.size() == 0) {
            loadSituationErrorLayout.showEmpty();
            layout_situation.setVisibility(View.INVISIBLE);
        } else {
            loadSituationErrorLayout.hideEmpty();
            loadSituationErrorLayout.hideError();
            layout_situation.setVisibility(View.VISIBLE);
        }
        layout_situation.refrushIncomeSituation();
    }

}
