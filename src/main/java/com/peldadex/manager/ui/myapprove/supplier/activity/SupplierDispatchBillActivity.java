/*
 * First step of splitting requisition orders among suppliers. It lists article categories, each
 * with the supplier chosen for it, above a grid of receiving departments. The shop id and the
 * requisition number list come from the launching extras and are used to build a
 * SupplierDispatchBillPresenter. Its chosen-supplier map is given to the category adapter before
 * the presenter loads data and calls render. Tapping a category opens SupplierChoseActivity for a
 * result, and the returned supplier is stored through putSupplier before the list is redrawn.
 * btn_next goes to the presenter, and a finishing SupplierEvent closes the screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierChoseActivity;
import com.peldadex.manager.ui.home.suppliers.adapter.ArticleSupplierAdapter;
import com.peldadex.manager.ui.home.suppliers.adapter.DepartmentGridAdapter;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierDispatchBillView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.SupplierDispatchBillPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商分单
 *
 */
public class SupplierDispatchBillActivity extends BasePagerActivity implements AdapterView.OnItemClickListener, ISupplierDispatchBillView {
    /**
     * 选择供应商界面请求码
     */
    private static final int REQUEST_CODE_FOR_SUPPLIER = 1;

    /**
     * 申领单号列表json
     */
    private String mExpenseSnList;
    /**
     * 编辑的申领单json
     */
    private String mEditJson;

    /**
     * 店铺id
     */
    private String mShopId;

    /**
     * 完成
     */
    private Button btn_next;
    /**
     * 物品类别
     */
    private ListView listview_article_type;
    /**
     * 收货部门列表
     */
    private GridView gridview_departments;

    /**
     * 物品类别适配器
     */
    private ArticleSupplierAdapter mArticleSupplierAdapter;

    /**
     * 部门列表适配器
     */
    private DepartmentGridAdapter mDepartmentGridAdapter;
    /**
     * p层对象
     */
    private SupplierDispatchBillPresenter mPresenter;

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Each field stays null when the intent or its extras are missing, and the presenter then
        // receives a null shop id or a null list json.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mExpenseSnList = bundle.getString("expense_sn_list_json");
                mEditJson = bundle.getString("expense_sn_edite_list_json");
                mShopId = bundle.getString("shop_id");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_dispatch_bill;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.supplier_dispatch_bill_title, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        // Returns false, unlike the other two screens, and relies on btn_next from the content
        // layout instead of a shared bottom bar.
        return false;
    }

    @Override
    protected void initViews() {
        // 物品类别
        listview_article_type = (ListView) mFinder.find(R.id.listview_article_type);
        // 收货部门列表
        gridview_departments = (GridView) mFinder.find(R.id.gridview_departments);
        // 完成
        btn_next = (Button) mFinder.find(R.id.btn_next);

        // process uses mArticleSupplierAdapter, so both adapters must already exist by the time it
        // runs.
        mDepartmentGridAdapter = new DepartmentGridAdapter(this);
        gridview_departments.setAdapter(mDepartmentGridAdapter);

        mArticleSupplierAdapter = new ArticleSupplierAdapter(this);
        listview_article_type.setAdapter(mArticleSupplierAdapter);
    }

    @Override
    protected void setViewListener() {
        btn_next.setOnClickListener(this);

        listview_article_type.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        // setChoseSupplierMap is called before getArticleTypeSupplierList, so the adapter already
        // holds the presenter's map when any category data arrives.
        mPresenter = new SupplierDispatchBillPresenter(this, mShopId, mExpenseSnList);
        mArticleSupplierAdapter.setChoseSupplierMap(mPresenter.getChoseSupplierMap());
        mPresenter.getArticleTypeSupplierList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                mPresenter.onNextClick();
                break;
        }
    }

    /**
     * 供应商分单选择
     *
     * @param event
     */
    public void onEventMainThread(SupplierEvent event) {
        // A SupplierEvent with isFinish false is ignored.
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped category's current supplier, if any, is sent as a preselected list with at
        // most one id; with none chosen the list is empty. For example, a category whose supplier
        // has id s1 opens the chooser with [s1]. The chooser must return article_type_id in its
        // result, because onActivityResult uses it to know which category to update.
        ArticleCategory articleType = mArticleSupplierAdapter.getItem(position);
        Bundle bundle = new Bundle();
        ArrayList<String> articleIds = new ArrayList<>();
        Supplier supplier = mArticleSupplierAdapter.getSupplier(articleType.getId());
        if (supplier != null) {
            articleIds.add(supplier.getId());
        }
        bundle.putInt("type", 0);
        bundle.putString("article_type_id", articleType.getId());
        bundle.putString("shop_id", mShopId);
        bundle.putStringArrayList(SupplierChoseActivity.KEY_CHOSE_SUPPLIER_IDS, articleIds);
        // The chooser is launched through the presenter with REQUEST_CODE_FOR_SUPPLIER, the code
        // that onActivityResult checks.
        mPresenter.startActivityForResult(this, SupplierChoseActivity.class, bundle, REQUEST_CODE_FOR_SUPPLIER);
    }

    @Override
    public void render(List<Department> departmentList, List<ArticleCategory> articleTypeList) {
        // Both adapters are filled from this single presenter callback.
        mDepartmentGridAdapter.setDatas(departmentList);

        mArticleSupplierAdapter.setDatas(articleTypeList);
    }

    @Override
    public String getEditStringJson() {
        // Returns the raw expense_sn_edite_list_json extra, which is null when it was not
        // supplied.
        return mEditJson;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return SupplierDispatchBillActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other request code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_SUPPLIER:
                    // 关联配送供应商
                    String articleTypeId = null;
                    String supplierJson = null;
                    try {
                        articleTypeId = data.getStringExtra("article_type_id");
                        supplierJson = data.getStringExtra("result");
                        // Both extras must be non-empty before the supplier json is parsed; if
                        // either is empty, nothing changes.
                        if (!TextUtils.isEmpty(articleTypeId) && !TextUtils.isEmpty(supplierJson)) {
                            Supplier supplier = JSON.parseObject(supplierJson, Supplier.class);
                            mPresenter.putSupplier(articleTypeId, supplier);
                            // putSupplier records the supplier under the category id, and
                            // notifyDataSetChanged then redraws the category list.
                            mArticleSupplierAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any exception, including a null data intent or malformed json, is
                        // printed and leaves the chosen suppliers unchanged.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
