/*
 * Form screen for requesting a service: the user picks a shop, a date and a service option, enters
 * a phone number and a reason, then commits. The activity only wires views and forwards events.
 * CreateServicePresenter holds the form state, pushes changes back through the ICreateServiceView
 * setters for shop, date, option list and hint, and reads phone and reason through the getters.
 * The chosen shop comes back in onActivityResult as a JSON string that is parsed into a Shop.
 */
package com.peldadex.manager.ui.personal.servicecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.bean.personal.ServiceOption;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.personal.servicecenter.iview.ICreateServiceView;
import com.peldadex.manager.ui.personal.servicecenter.presenter.CreateServicePresenter;
import com.peldadex.manager.ui.personal.servicecenter.view.OptionListView;
import com.peldadex.manager.ui.personal.servicecenter.view.QuestionView;
import com.peldadex.manager.ui.personal.servicecenter.view.ServiceOptionListView;
import com.peldadex.manager.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class CreateServiceActivity extends BasePagerActivity implements ICreateServiceView, OptionListView.OptionOnItemClickListener<ServiceOption>{

    /**
     * Request code for the shop picker; onActivityResult handles only this code, so any other
     * result is ignored.
     */
    public static final int REQUEST_CODE_SELECT_SHOP = 1;


    private LinearLayout ll_select_shop;
    private TextView tv_shop_name;
    private LinearLayout ll_select_date;
    private TextView tv_date;
    private AppCompatEditText et_phone;
    private ServiceOptionListView lv_service;
    private QuestionView view_question;
    private Button btn_commit;

    private CreateServicePresenter presenter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.request_o2o_service, -1, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_create_o2o_service;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
        ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
        tv_date = (TextView) mFinder.find(R.id.tv_date);
        et_phone = (AppCompatEditText) mFinder.find(R.id.et_phone);
        lv_service = (ServiceOptionListView) mFinder.find(R.id.lv_service);
        view_question = (QuestionView) mFinder.find(R.id.view_question);
        btn_commit = (Button) mFinder.find(R.id.btn_commit);

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lv_service.setItemClickListener(this);
        // All three clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        ll_select_shop.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created here, and onClick and onActivityResult both call it, so they
        // rely on process() having run first.
        presenter = new CreateServicePresenter(this);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setOptionListView(List<ServiceOption> optionList) {
        lv_service.setOptions(optionList);
    }

    /**
     * Shows the chosen option's hint in the question box, so picking a service type changes the
     * prompt for the reason text.
     */
    @Override
    public void setQuestionHint(BaseOption option) {
        view_question.setHint(option.getHint());
    }

    @Override
    public void setDateView(Date date) {
        // A null date clears the field instead of being formatted; any other date is shown with
        // the DateUtils.ymd pattern.
        if(date == null){
            tv_date.setText("");
        }else{
            tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        }
    }

    @Override
    public void setShopView(Shop shop) {
        // A null shop clears the shop name shown.
        if(shop == null){
            tv_shop_name.setText("");
        }else{
            tv_shop_name.setText(shop.getName());
        }
    }

    @Override
    public String getPhone() {
        // Leading and trailing whitespace is trimmed, so the presenter receives only the entered
        // number.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getReason() {
        return view_question.getContent();
    }

    @Override
    public void onItemClick(ServiceOption serviceOption) {
        setQuestionHint(serviceOption);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The picker returns the chosen Shop serialized by fastjson
        // under the "result" extra. It is parsed back here and handed to the presenter, which
        // decides how to update the view.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_SELECT_SHOP:
                    Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    presenter.onSelectShop(resultShop);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_commit:
                presenter.commit();
                break;
            case R.id.ll_select_shop:
                presenter.selectShop();
                break;
            case R.id.ll_select_date:
                presenter.selectData();
                break;
        }

    }
}
