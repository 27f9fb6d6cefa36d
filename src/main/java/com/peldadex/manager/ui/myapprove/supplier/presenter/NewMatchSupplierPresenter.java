/*
 * Loads an approval's materials grouped by matched supplier, and either lets the user pick a
 * supplier for the one group still lacking one or hands all groups to the next sending screen.
 * Data arrives in one of two ways: as JSON in the launching intent (direct mode), or from a
 * network request built from order numbers and an edit list. Both paths end in handleDate, which
 * stores the shop, groups and selectable suppliers, marks articles, renders them and refreshes the
 * action button. The last group in the list is the only one treated as unmatched, and operaClick
 * reads it to choose between the picker and next.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.batch.NewSupplierMatchResponse;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierChoseDialogFragment;
import com.peldadex.manager.ui.myapprove.supplier.activity.MatchRepositoryActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierNewActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.INewMatchSupplierView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewMatchSupplierPresenter extends BasePresenter {
    /** 门店id */
    private String shopId;
    /** 单号列表 */
    private String orderSnListJson;
    /** 物资编辑列表 */
    private String editListJson;
    /** 物资分组列表 */
    private List<MatchSupplierGroup> supplierGroup;
    /** 可选供应商列表 */
    private List<Supplier> supplierList;
    /**
     * Only read from the intent in direct mode; otherwise it stays null and is forwarded as null
     * by next.
     */
    private String quicklySend;

    /**
     * Decides whether init parses intent data or calls requestData, and whether articles get the
     * department stamped on them.
     */
    private boolean isDirect;

    /** 快点发送参数 */
    private String reason; // 原因
    /**
     * Like reason, only filled in direct mode and forwarded unchanged to the sending screen.
     */
    private String useTime; // 使用时间
    /**
     * The department id and name are only used by handleDepartment, which copies them into every
     * article.
     */
    private String departmentId;
    private String departmentName;

    /** ui接口 */
    private INewMatchSupplierView iView;
    /** 订单类型 */
    private int orderType;
    /** 是否为分批订单 */
    private boolean isBatch;
    /** 当前门店 */
    private Shop shop;
    /** 是否是总部 */
    private boolean isHeadquarters;

    /**
     * The view's activity goes to the base class and is used later for dialogs, toasts and page
     * navigation.
     */
    public NewMatchSupplierPresenter(INewMatchSupplierView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * A null intent leaves everything unset and loads nothing. orderType and isHeadquarters are
     * read before requestData, because requestData uses them to pick the URL.
     */
    public void init(Intent intent) {
        if (intent != null) {
            shopId = intent.getStringExtra("shop_id");
            isHeadquarters = intent.getBooleanExtra("is_headquarters", false);
            isDirect = intent.getBooleanExtra("is_direct_match_supplier", false);
            orderType = intent.getIntExtra("order_type", 0);
            isBatch =
                intent.getBooleanExtra("key_send_supplier_is_batch", false);
            if (isDirect) {
                quicklySend = intent.getStringExtra("quickly_send");
                reason = intent.getStringExtra("send_supplier_reason");
                useTime = intent.getStringExtra("send_supplier_useTime");
                departmentId = intent.getStringExtra("department_id");
                departmentName = intent.getStringExtra("department_name");
                String data = intent.getStringExtra("match_supplier_data");

                // handleDate skips a null result, so nothing is rendered if parsing yields
                // nothing.
                NewSupplierMatchResponse.NewSupplierMatchData mData =
                    JSONObject.parseObject(data, NewSupplierMatchResponse.NewSupplierMatchData.class);

                handleDate(mData);
            } else {
                // In this mode the quick-send, reason, time and department fields stay null.
                orderSnListJson = intent.getStringExtra("expense_sn_list_json");
                editListJson = intent.getStringExtra("expense_sn_edite_list_json");

                requestData();
            }
        }
    }

    /**
     * Order type 64 and headquarters both use the page URL; any other case uses the batch URL. For
     * example, orderType 0 at a non-headquarters shop calls getBatchSupplierUrl. The loading
     * indicator is shown here and hidden in both callbacks.
     */
    public void requestData() {
        showLoading();
        String url = null;
        if (orderType == 64) {
            url = URLHelper.getBatchSupplierPageUrl();
        } else {
            if (isHeadquarters) {
                url = URLHelper.getBatchSupplierPageUrl();
            } else {
                url = URLHelper.getBatchSupplierUrl();
            }
        }

        new NetRequest<NewSupplierMatchResponse>(1, url, Param.getMatchSupplierParam(shopId,
            orderSnListJson,
            editListJson), NewSupplierMatchResponse.class, new NetWorkResponse.Listener<NewSupplierMatchResponse>() {

            @Override
            public void onResponse(NewSupplierMatchResponse response) {
                // The view is rendered before the loading indicator is hidden; on error the order
                // is reversed.
                handleResponse(response);
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleError(error);
            }
        }).execute();
    }

    /**
     * A status other than OK is dropped without rendering or reporting anything; only the loading
     * indicator goes away.
     */
    private void handleResponse(NewSupplierMatchResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            handleDate(response.getData());
        }
    }

    /**
     * The group list must be non-null, because handleDepartment iterates it directly. Department
     * handling runs before renderDate so the view receives already-chosen articles, and the button
     * refresh runs after rendering.
     */
    private void handleDate(NewSupplierMatchResponse.NewSupplierMatchData data) {
        if (data != null) {
            shop = data.getShopModel();
            supplierGroup = data.getMatchSupplierList();
            supplierList = data.getSupplierList();

            handleDepartment();

            iView.renderDate(supplierGroup);

            onEffectSupplierChange();
        }
    }

    /**
     * Every group that already has an effective supplier gets all its articles marked as chosen.
     * In direct mode, each article in every group also receives its own new Department built from
     * the intent's id and name. A null article list is skipped.
     */
    private void handleDepartment() {
        for (MatchSupplierGroup g : supplierGroup) {
            if (g.isEffectSupplier()) {
                g.setAllArticleChoseStatus(true);
            }

            List<SupplierArticle> data = g.getList();
            if (isDirect && data != null) {
                for (SupplierArticle a : data) {
                    Department department = new Department();
                    department.setName(departmentName);
                    department.setId(departmentId);
                    a.setDepartmentModel(department);
                }
            }
        }
    }

    /**
     * For ORDER_HANDLED, a dialog is shown with setBackKeyBeuseed(false). Its confirm button
     * clears state, posts SupplierEvent(true) and closes the page. Any other error is passed to
     * the view and shown as a toast.
     */
    private void handleError(NetWorkError error) {
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
            ApproveDialog dialog = new ApproveDialog(activity);
            dialog.initCommonStyle(StringUtils.getString(R.string.ok));
            dialog.setBackKeyBeuseed(false);
            dialog.setMessageTips(error.getMsg() + "");
            dialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    NewMatchSupplierPresenter.this.onDestroy();
                    EventBus.getDefault().post(new SupplierEvent(true));
                    finishPage();
                }
            });
            dialog.show();
        } else {
            iView.onLoadError(error);
            ToastUtils.showShort(activity, " " + error.getMsg());
        }
    }

    /**
     * Only the last group is checked. If it has an effective supplier, the button reads "next" and
     * the count is cleared. If not, the button reads "choose supplier" and shows how many articles
     * are chosen, e.g. "3" for three ticked articles.
     */
    public void onEffectSupplierChange() {
        if (!CommonUtils.isEmpty(supplierGroup)) {
            MatchSupplierGroup group = supplierGroup.get(supplierGroup.size() - 1);
            if (group.isEffectSupplier()) {
                iView.setOperaView(StringUtils.getString(R.string.next));
                iView.setSelectedNumView("");
            } else {
                iView.setOperaView(StringUtils.getString(R.string.supplier_chose));
                onChoseChange(group);
            }
        }
    }

    /**
     * A null chosen list is shown as "0".
     */
    public void onChoseChange(MatchSupplierGroup group) {
        List<SupplierArticle> chosedList = group.findChoseArticleList();
        iView.setSelectedNumView((chosedList == null ? 0 : chosedList.size()) + "");
    }

    /**
     * Returns null for a null or empty list, or when the last group already has an effective
     * supplier. Earlier groups are never examined.
     */
    public MatchSupplierGroup findNoEffectSupplier() {
        MatchSupplierGroup group = null;
        if (!CommonUtils.isEmpty(supplierGroup)) {
            group = supplierGroup.get(supplierGroup.size() - 1);
            if (group.isEffectSupplier()) {
                group = null;
            }
        }
        return group;
    }

    /**
     * Does nothing while no groups are loaded.
     */
    public void operaClick() {
        if (!CommonUtils.isEmpty(supplierGroup)) {
            MatchSupplierGroup group = findNoEffectSupplier();
            if (group != null) {
                selectSupplier();
            } else {
                next();
            }
        }
    }

    /**
     * The order numbers go under the key "expense_sn_list", while init read them from
     * "expense_sn_list_json".
     */
    private void next() {

        Bundle extras = new Bundle();
        extras.putString("shop_id", shopId);
        extras.putString("expense_sn_edite_list_json", editListJson);
        extras.putString("expense_sn_list", orderSnListJson);
        extras.putString("quickly_send", quicklySend);
        extras.putString("send_supplier_reason", reason);
        extras.putString("send_supplier_useTime", useTime);

        // Serialized once and used by whichever screen is opened next.
        String supplierArticleJson = getSupplierArticleJson();
        extras.putString("supplier_actricle_list_json", supplierArticleJson);

        extras.putInt("order_type", orderType);

        // The repository screen is only possible for order type 64 with a non-null shop that has
        // divided warehouses, and only when some group needs a repository. It receives explicit
        // arguments instead of the bundle. Every other case falls through to the same headquarters
        // check, where only SendSupplierNewActivity receives the batch flag.
        if (orderType == 64 && shop != null && shop.getIsOpenDivideWarehouse()) {
            if (needMatchRepository()) {
                MatchRepositoryActivity.startPageFromApprove(
                    activity,
                    shopId,
                    orderSnListJson,
                    editListJson,
                    supplierArticleJson,
                    orderType,
                    isBatch);
            } else {
                if (isHeadquarters) {
                    extras.putBoolean("key_send_supplier_is_batch", isBatch);
                    startActivity(activity, SendSupplierNewActivity.class, extras);
                } else {
                    startActivity(activity, SendSupplierActivity.class, extras);
                }
            }
        } else {
            if (isHeadquarters) {
                extras.putBoolean("key_send_supplier_is_batch", isBatch);
                startActivity(activity, SendSupplierNewActivity.class, extras);
            } else {
                startActivity(activity, SendSupplierActivity.class, extras);
            }
        }
    }

    /**
     * Looks up the unmatched group again. Choosing a supplier is refused with a toast until at
     * least one of its articles is chosen.
     */
    private void selectSupplier() {
        MatchSupplierGroup group = findNoEffectSupplier();
        if (group != null) {
            List<SupplierArticle> chosedArticleList = group.findChoseArticleList();
            if (CommonUtils.isEmpty(chosedArticleList)) {
                ToastUtils.showShort(activity, "请选择物料");
            } else {
                SupplierChoseDialogFragment fragment =
                    SupplierChoseDialogFragment.newInstance(shopId, "", (ArrayList<Supplier>) supplierList);
                fragment.setChoseSupplierListener(new SupplierChoseDialogFragment.OnChoseSupplierListener() {

                    @Override
                    public void onChoseSupplier(Supplier supplier) {
                        onSelectSupplier(supplier);
                    }
                });
                fragment.show(activity.getSupportFragmentManager(), "supplierChoseDialogFragment");
            }
        }
    }

    /**
     * A null pick from the dialog is ignored; otherwise the view applies the supplier.
     */
    private void onSelectSupplier(Supplier supplier) {
        if (supplier != null) {
            iView.onSelectSupplier(supplier);
        }
    }

    /**
     * True as soon as any group id passes StringUtils.needMatchRepository; a null or empty list
     * gives false.
     */
    private boolean needMatchRepository() {
        boolean needMatch = false;
        if (!CommonUtils.isEmpty(supplierGroup)) {
            for (MatchSupplierGroup group : supplierGroup) {
                if (StringUtils.needMatchRepository(group.getId())) {
                    needMatch = true;
                    break;
                }
            }
        }
        return needMatch;
    }

    /**
     * Builds one SupplierBillInfo per group, carrying its id, name and article list. For example,
     * two groups give a JSON array of two objects. The returned string writes null fields and
     * turns null strings into empty ones, so it can differ from the logged default serialization.
     */
    private String getSupplierArticleJson() {
        List<SupplierBillInfo> list = new ArrayList<SupplierBillInfo>();
        for (MatchSupplierGroup group : supplierGroup) {
            List<SupplierArticle> articleList = group.getList();
            SupplierBillInfo bean = new SupplierBillInfo();
            bean.setId(group.getId());
            bean.setName(group.getName());
            bean.setList(articleList);

            list.add(bean);
        }

        DebugLog.d("jsonList::: " + JSON.toJSONString(list));

        return JSON.toJSONString(list,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteNullStringAsEmpty);
    }

    /**
     * Clears only the supplier list; all other fields keep their values. The handled-order dialog
     * also calls this before closing the page.
     */
    public void onDestroy() {
        supplierList = null;
    }

}
