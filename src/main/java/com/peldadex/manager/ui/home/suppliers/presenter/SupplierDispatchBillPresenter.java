/*
 * Fetches the material types, departments and store for a set of expense sns and renders them. It
 * keeps the supplier chosen for each material type in a map that the screen fills through
 * putSupplier. onNextClick runs only after a successful load, when every type has a supplier. It
 * then forwards the store id, the expense sn list, the choices as JSON and the view's edited
 * articles to SupplierBillDetailActivity, whose presenter reads the same keys.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.Supplier;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.ArticleTypeSupplierListResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierBillDetailActivity;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDispatchBillView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupplierDispatchBillPresenter extends BasePresenter
{
    /**
     * 分配供应商页面
     */
    private ISupplierDispatchBillView mSupplierDispatchBillView;
    /**
     * 门店
     */
    private Store mStore;
    /**
     * 采购部门
     */
    private List<Department> departmentList;
    /**
     * 物料分类
     */
    private List<ArticleType> mArticleTypes;
    /**
     *expenseSnList
     */
    private String expenseSnListJson;
    /**
     * 暂存已选择的供应商的map<materialTypeId, Supplier>
     */
    private HashMap<String, Supplier> mChoseSupplierMap;
    
    /**
     * The activity comes from the view. The map is created here, so getSupplier returns null only
     * for types that have no choice.
     */
    public SupplierDispatchBillPresenter( ISupplierDispatchBillView supplierDispatchBillView, String expenseSnListJson )
    {
        super(supplierDispatchBillView.getCpxActivity());
        mSupplierDispatchBillView = supplierDispatchBillView;
        this.expenseSnListJson = expenseSnListJson;
        mChoseSupplierMap = new HashMap<String, Supplier>();
    }
    
    /**
     * 获取分配供应商信息
     */
    public void getArticleTypeSupplierList()
    {
        showLoading();
        // Loading is hidden before the reply is handled. A network error only shows its message.
        new NetRequest<ArticleTypeSupplierListResponse>( Param.getArticleTypeSupplierListParam( expenseSnListJson ),
                ArticleTypeSupplierListResponse.class, new NetWorkResponse.Listener<ArticleTypeSupplierListResponse>() {
                    
                    @Override
                    public void onResponse(ArticleTypeSupplierListResponse response)
                    {
                        hideLoading();
                        handleGetArticleTypeSupplierList(response);
                    }
                }, new NetWorkResponse.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(NetWorkError error)
                    {
                        hideLoading();
                        ToastUtils.showShort(activity, error.getMsg());
                    }
                } ).execute();
        
    }
    
    private void handleGetArticleTypeSupplierList(ArticleTypeSupplierListResponse supplierListResponse)
    {
        // Status 0 is success. A success with no data renders nulls and leaves mStore and
        // mArticleTypes as they were, which is null on the first load, so onNextClick stays
        // blocked.
        if (supplierListResponse.getStatus() == 0)
        {
            ArticleTypeSupplierListResponse.ArticleTypeSupplierListData data = supplierListResponse.data;
            if (data != null)
            {
                mStore = data.shopModel;
                mArticleTypes = data.materialTypeModel;
                departmentList = data.departmentModel;
                mSupplierDispatchBillView.render(data.departmentModel, data.materialTypeModel);
                
            }
            else
            {
                mSupplierDispatchBillView.render( null, null );
            }
        }
        else
        {
            ToastUtils.showShort(activity, supplierListResponse.getMsg());
        }
    }
    
    public void onNextClick()
    {
        // Both fields are set only by a successful load. validate stops at the first material type
        // with no supplier and names it in a toast.
        if (mStore != null && mArticleTypes != null && validate())
        {
            Bundle bundle = new Bundle();
            bundle.putString("store_id", mStore.getId());
            bundle.putString("expense_sn_list", expenseSnListJson);
            bundle.putString("supplier_list", getSupplierJson());
            // The view's map is cast to Serializable and arrives in
            // SupplierBillDetailPresenter.init under the same key.
            bundle.putSerializable("article_update_info_map", (Serializable)mSupplierDispatchBillView.getUpdateMapArticle());
            
            startActivity(activity, SupplierBillDetailActivity.class, bundle);
            DebugLog.d("expenseSnList:" + expenseSnListJson + " supplierJson:" + getSupplierJson());
        }
    }
    
    /**
     * Turned into JSON by getSupplierJson. Each element carries a material type id, the chosen
     * supplier id and the supplier's name.
     */
    class SimpleSupplier
    {
        String materialTypeId;
        String supplierId;
        String name;
        
        public SimpleSupplier()
        {
            super();
        }
        
        public SimpleSupplier(String materialTypeId, String supplierId, String name)
        {
            super();
            this.materialTypeId = materialTypeId;
            this.supplierId = supplierId;
            this.name = name;
        }
        
        public String getMaterialTypeId()
        {
            return materialTypeId;
        }
        
        public void setMaterialTypeId(String materialTypeId)
        {
            this.materialTypeId = materialTypeId;
        }
        
        public String getSupplierId()
        {
            return supplierId;
        }
        
        public void setSupplierId(String supplierId)
        {
            this.supplierId = supplierId;
        }
        
        public String getName()
        {
            return name;
        }
        
        public void setName(String name)
        {
            this.name = name;
        }
    }
    
    /**
     * Follows the order of mArticleTypes and skips types with no choice, so it needs a completed
     * load. For example, type 7 mapped to supplier 3 yields one element with materialTypeId 7,
     * supplierId 3 and that supplier's name.
     */
    public String getSupplierJson()
    {
        List<SimpleSupplier> simpleSuppliers = new ArrayList<SimpleSupplier>();
        for (ArticleType articleType : mArticleTypes)
        {
            Supplier selectedSupplier = getSupplier(articleType.getId());
            if (selectedSupplier != null)
            {
                SimpleSupplier simpleSupplier = new SimpleSupplier(articleType.getId(), selectedSupplier.getId(),
                        selectedSupplier.getName());
                simpleSuppliers.add(simpleSupplier);
            }
        }
        return JSON.toJSONString(simpleSuppliers);
    }
    
    /**
     * 检验是否可以往下走
     * 
     * @return
     */
    public boolean validate()
    {
        // An empty or null type list passes. Otherwise the first type without a supplier shows a
        // toast formatted with its type name and fails the check.
        boolean isValidate = true;
        if (!CommonUtils.isEmpty(mArticleTypes))
        {
            for (ArticleType articleType : mArticleTypes)
            {
                Supplier selectedSupplier = getSupplier(articleType.getId());
                if (selectedSupplier == null)
                {
                    ToastUtils.showToast(activity, StringUtils.formatString(R.string.supplier_empty_tip, articleType.getTypeName()));
                    isValidate = false;
                    break;
                }
            }
        }
        
        return isValidate;
    }
    
    /**
     * 将已选择的供应商放进暂行的map中
     * 
     * @param materialTypeId
     * @param supplier
     */
    public void putSupplier(String materialTypeId, Supplier supplier)
    {
        // A later call for the same material type replaces the earlier choice.
        if (mChoseSupplierMap == null)
        {
            mChoseSupplierMap = new HashMap<String, Supplier>();
        }
        mChoseSupplierMap.put(materialTypeId, supplier);
    }
    
    /**
     * 通过materialTypeId 获取既定的 供应商
     * 
     * @param materialTypeId
     * @return
     */
    public Supplier getSupplier(String materialTypeId)
    {
        return mChoseSupplierMap == null ? null : mChoseSupplierMap.get(materialTypeId);
    }
    
    public HashMap<String, Supplier> getChoseSupplierMap()
    {
        // Returns the live map, so any change the caller makes also changes this presenter's
        // choices.
        return mChoseSupplierMap;
    }
    
    public Store getStore()
    {
        return mStore;
    }
    
}
