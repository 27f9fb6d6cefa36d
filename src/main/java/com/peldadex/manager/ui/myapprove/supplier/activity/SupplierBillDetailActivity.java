/*
 * Detail step of splitting a bill among suppliers. It shows the receiving departments in a grid
 * and hands its supplier container to a SupplierBillDetailPresenter, which is initialised from the
 * launching intent. The 下一步 button and every activity result are forwarded to the presenter. A
 * SupplierEvent with isFinish set closes the screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.ui.home.suppliers.adapter.DepartmentGridAdapter;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierBillDetailView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.SupplierBillDetailPresenter;
import com.peldadex.manager.widget.WrapContentHeightGridView;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 供应商分单 详情 activity
 */
public class SupplierBillDetailActivity extends BasePagerActivity implements
        ISupplierBillDetailView {

    private LinearLayout ll_purchases;

    private WrapContentHeightGridView gridview_departments;

    private LinearLayout ll_suppliers_content;
    private DepartmentGridAdapter mDepartmentGridAdapter;
    private SupplierBillDetailPresenter presenter;
    private TextView tv_add;

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_bill_detail;
    }

    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all,
                false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        ll_purchases = (LinearLayout) mFinder.find(R.id.ll_purchases);

        gridview_departments = (WrapContentHeightGridView) mFinder.find(R.id.gridview_departments);

        ll_suppliers_content = (LinearLayout) mFinder.find(R.id.ll_suppliers_content);

        tv_add = (TextView) mFinder.find(R.id.tv_add);
    }

    public void onEventMainThread(SupplierEvent event) {
        // Events whose isFinish is false are ignored; only a finishing event ends this activity.
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getTitleView().setText("供应商分单详情");
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // tv_add is the only view given this activity as click listener, and onClick filters on
        // its id.
        tv_add.setOnClickListener(this);
    }

    @Override
    protected void process() {
        tv_add.setText("下一步");
        // The adapter is rebuilt and reattached on every process call. The presenter is created
        // only the first time and reused after that, yet init still runs with the current intent
        // each time.
        mDepartmentGridAdapter = new DepartmentGridAdapter(this);
        gridview_departments.setAdapter(mDepartmentGridAdapter);
        if(presenter == null){
            presenter = new SupplierBillDetailPresenter(this, this);
        }
        presenter.init(getIntent());
    }

    /**
     * 收货部门更新
     */
    @Override
    public void setPurchaseDepartments(List<Department> datas) {
        // A null or empty list hides the whole department section instead of showing an empty
        // grid. For example, a list of two departments makes the section visible and passes both
        // to the adapter.
        if (datas == null || datas.size() == 0) {
            hide(ll_purchases);
        } else {
            visible(ll_purchases);
            mDepartmentGridAdapter.setDatas(datas);
        }
    }

    @Override
    public LinearLayout getSupplierContentView() {
        return ll_suppliers_content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add) {
            presenter.nextPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No filtering happens here: every request code and result code, including cancelled ones,
        // reaches the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
