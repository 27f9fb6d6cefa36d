/*
 * Assigns a set of articles to suppliers before they are sent on. The data arrives in one of two
 * ways: as JSON in the launching intent (direct mode), or from a network request whose URL depends
 * on headquarters versus shop mode. Both paths seed selectedMap with a placeholder supplier whose
 * id is "#" and which holds every unassigned article, then call setData to rebuild the view. The
 * views record the articles the user checks in the shared tempSupplierArticle list. operation
 * either opens a supplier chooser that moves those articles off the placeholder, or, once the
 * placeholder list is empty, serialises the assignments and opens the send screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.batch.SupplierMatchResponse;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierChoseDialogFragment;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierNewActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.IMatchSupplierView;
import com.peldadex.manager.ui.myapprove.supplier.view.SupplierArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the assignment state for one screen. init must run once with the launching intent before
 * setData or operation, because both read the placeholder entry that init's handlers create.
 */
public class MatchSupplierPresenter extends BasePresenter {

    private IMatchSupplierView iMatchSupplierView;

    /**
     * Only filled in non-direct mode. These are forwarded unchanged to the match request and to
     * the send screen.
     */
    private String expenseSnListJson;
    private String expenseSnEditeListJson;
    private String shopId;
    private List<Supplier> supplierList;
    /**
     * Articles currently checked in the views. The same list object is handed to every
     * SupplierArticleView through transmit, so the views add to it and the presenter reads and
     * clears it.
     */
    private List<SupplierArticle> tempSupplierArticle;
    /**
     * Maps each supplier to its assigned articles, in insertion order. The placeholder key holds
     * the articles that are still unassigned.
     */
    private LinkedHashMap<Supplier, List<SupplierArticle>> selectedMap;
    private boolean isHeadquarters;
    private boolean isDirect;
    /**
     * These fields, through departmentName, are read only in direct mode. In the other mode they
     * stay null and are put into the send bundle as null.
     */
    private String quicklySend;
    private String reason;
    private String useTime;
    private String departmentId;
    private String departmentName;
    /**
     * Id of the placeholder supplier. setData never prunes that entry, and getSupplierArticleJson
     * leaves it out of the outgoing JSON.
     */
    private String DEFAULTSTRINGID= "#";
    /**
     * Placeholder key, created anew by each data handler. It stays null until data arrives, which
     * makes operation a no-op.
     */
    Supplier unSupplier;

    public MatchSupplierPresenter(FragmentActivity activity, IMatchSupplierView iMatchSupplierView) {
        super(activity);
        this.iMatchSupplierView = iMatchSupplierView;

        // Created here because init's handlers put into the map straight away.
        selectedMap = new LinkedHashMap<>();
        tempSupplierArticle = new ArrayList<>();
    }

    public void init(Intent intent) {
        isHeadquarters = intent.getBooleanExtra("is_headquarters", false);
        isDirect = intent.getBooleanExtra("is_direct_match_supplier", false);
        shopId = intent.getStringExtra("shop_id");
        // Direct mode takes the match data already fetched by the previous screen. The other mode
        // fetches it using the chosen statement numbers.
        if (isDirect) {
            quicklySend = intent.getStringExtra("quickly_send");
            reason = intent.getStringExtra("send_supplier_reason");
            useTime = intent.getStringExtra("send_supplier_useTime");
            departmentId = intent.getStringExtra("department_id");
            departmentName = intent.getStringExtra("department_name");
            // 直接匹配供应商时，从上个界面中获取数据
            String matchSupplierData = intent.getStringExtra("match_supplier_data");
            // handLocalResponse ignores a null parse result, which leaves the map without a
            // placeholder.
            SupplierMatchResponse.SupplierMatchData supplierMatchData = JSONObject.parseObject(matchSupplierData, SupplierMatchResponse.SupplierMatchData.class);
            handLocalResponse(supplierMatchData);
        } else {
            // 否则获取选择对账单中的参数
            expenseSnListJson = intent.getStringExtra("expense_sn_list_json");
            expenseSnEditeListJson = intent.getStringExtra("expense_sn_edite_list_json");
            requestData();
        }
    }

    /**
     * 请求匹配数据
     */
    public void requestData() {
        showLoading();
        String url;
        if (isHeadquarters) {
            // 总部使用
            url = URLHelper.getBatchSupplierPageUrl();
        } else {
            // 门店使用
            url = URLHelper.getBatchSupplierUrl();
        }
        // On success the body goes to handResponse before the loader is hidden. On failure the
        // loader is hidden first.
        new NetRequest<SupplierMatchResponse>(1, url, Param.getMatchSupplierParam(shopId, expenseSnListJson, expenseSnEditeListJson), SupplierMatchResponse.class,
                new NetWorkResponse.Listener<SupplierMatchResponse>() {
                    @Override
                    public void onResponse(SupplierMatchResponse response) {
                        handResponse(response);
                        hideLoading();
                    }
                },
                new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        // An ORDER_HANDLED status shows a dialog with a single confirm button.
                        // Confirming drops the state, posts SupplierEvent(true) and closes the
                        // page. Any other error only toasts the server message.
                        if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                            ApproveDialog approveDialog = new ApproveDialog(activity);
                            approveDialog.initCommonStyle("确定");
                            approveDialog.setBackKeyBeuseed(false);
                            approveDialog.setMessageTips("" + error.getMsg());
                            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                                @Override
                                public void setOnClickListener(View view) {
                                    selectedMap = null;
                                    tempSupplierArticle = null;
                                    unSupplier = null;
                                    supplierList = null;
                                    EventBus.getDefault().post(new SupplierEvent(true));
                                    finishPage();
                                }
                            });
                            approveDialog.show();
                        }else {
                            ToastUtils.showShort(activity, "" + error.getMsg());
                        }
                    }
                }).execute();
    }

    private void handResponse(SupplierMatchResponse response) {
        // Only an OK status with non-null data changes state. Otherwise the screen stays empty and
        // the caller still hides the loader.
        if (response.getStatus() == StatusCode.OK) {
            SupplierMatchResponse.SupplierMatchData data = response.getData();
            if (data != null) {
                List<SupplierArticle> articleList = data.getArticleList();
                supplierList = data.getSupplierList();
                // Every article starts under the placeholder. Suppliers gain entries only when the
                // user assigns articles in handSelectSupplier.
                unSupplier = new Supplier();
                unSupplier.setId(DEFAULTSTRINGID);
                unSupplier.setName("未选择供应商物料");
                selectedMap.put(unSupplier, articleList);
                setData();
            }
        }
    }

    /**
     * Same seeding as handResponse, but for data parsed from the intent rather than fetched.
     */
    private void handLocalResponse(SupplierMatchResponse.SupplierMatchData supplierMatchData) {
        if (supplierMatchData != null) {
            List<SupplierArticle> articleList = supplierMatchData.getArticleList();
            supplierList = supplierMatchData.getSupplierList();
            unSupplier = new Supplier();
            unSupplier.setId(DEFAULTSTRINGID);
            unSupplier.setName("未选择供应商物料");
            selectedMap.put(unSupplier, articleList);
            setData();
        }
    }

    /**
     * 从界面中传递过来的供应商和物料数据
     * 把该参数经过处理再填入供应商信息
     */
    private String getSupplierArticleJson() {
        // Builds one SupplierBillInfo per real supplier. operation calls this only when the
        // placeholder list is empty, so no article is left out.
        List<SupplierBillInfo> list = new ArrayList<>();
        for (Map.Entry<Supplier, List<SupplierArticle>> map : selectedMap.entrySet()) {
            Supplier mapKey = map.getKey();
            List<SupplierArticle> mapValue = map.getValue();
            // In direct mode each article is given a new Department built from the intent values,
            // which changes the articles held in the map in place.
            if (isDirect) {
                for (SupplierArticle supplierArticle : mapValue) {
                    Department department = new Department();
                    department.setName(departmentName);
                    department.setId(departmentId);
                    supplierArticle.setDepartmentModel(department);
                }
            }
            SupplierBillInfo billInfo = new SupplierBillInfo();
            billInfo.setId(mapKey.getId());
            billInfo.setName(mapKey.getName());
            billInfo.setList(mapValue);
            // The placeholder entry is built but never added, so the JSON lists real suppliers
            // only.
            if (!TextUtils.equals(mapKey.getId(),DEFAULTSTRINGID)){
                list.add(billInfo);
            }
        }
        DebugLog.d("TTT", "jsonList::: " + JSON.toJSONString(list));
        // The features write null fields and turn null strings into empty ones. For example, a
        // supplier with a null name serialises as "name":"".
        return JSON.toJSONString(list, SerializerFeature.WriteMapNullValue,
				SerializerFeature.WriteNullStringAsEmpty );
    }

    /**
     * 设置所有数据，然后刷新界面，同时对按钮状态进行处理
     */
    public void setData() {
        // The whole list of supplier views is rebuilt from the map on each call.
        iMatchSupplierView.getSelectedSupplierView().removeAllViews();
        List<SupplierArticle> unSupplierArticleList = selectedMap.get(unSupplier);
        // When nothing is left unassigned, the button becomes the next-step action and -1 is
        // passed as the count. Otherwise it offers supplier selection and the count is 0.
        if (unSupplierArticleList.size() == 0) {
            iMatchSupplierView.setOperationButtonStr("下一步");
            setArticleCount(-1);
        } else {
            setArticleCount(0);
            iMatchSupplierView.setOperationButtonStr("选择供应商");
        }
        //去除value为空的key
        for (Iterator<Map.Entry<Supplier,List<SupplierArticle>>> iterator = selectedMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Supplier,List<SupplierArticle>> entry = iterator.next();
            Supplier entryKey = entry.getKey();
            List<SupplierArticle> entryValue = entry.getValue();
            if (entryKey != null && !TextUtils.equals(entryKey.getId(),DEFAULTSTRINGID) && entryValue.size() == 0) {
                DebugLog.d("TTT", "setData  remove");
                iterator.remove();
            }
        }
        for (Map.Entry<Supplier, List<SupplierArticle>> map : selectedMap.entrySet()) {
            Supplier supplier = map.getKey();
            List<SupplierArticle> supplierArticleList = map.getValue();
            // Each list is sorted in place by category id, so the map's own lists are reordered
            // and the send JSON keeps that order.
            Collections.sort(supplierArticleList, new Comparator<SupplierArticle>() {
                @Override
                public int compare(SupplierArticle o1, SupplierArticle o2) {
                    return o1.getCategoryId().compareTo(o2.getCategoryId());
                }
            });
            // Only the empty placeholder can still have an empty list after pruning, and it gets
            // no view.
            if (supplierArticleList.size() > 0) {
                SupplierArticleView supplierArticleView = new SupplierArticleView(activity);
                boolean isSupplier;
                String supplierName;
                if (TextUtils.equals(DEFAULTSTRINGID, supplier.getId())) {
                    isSupplier = false;
                    // For example, a placeholder with 3 articles reads "未选择供应商物料(3项)", and a
                    // supplier named X with 2 articles reads "X(2项)".
                    supplierName = "未选择供应商物料(" + supplierArticleList.size() + "项)";
                } else {
                    isSupplier = true;
                    supplierName = supplier.getName() + "(" + supplierArticleList.size() + "项)";
                }
                // Label code passed to the view: 1 for headquarters, 2 for shops.
                int titleLabel;
                if (isHeadquarters) {
                    titleLabel = 1;
                } else {
                    titleLabel = 2;
                }
                supplierArticleView.setSupplier(supplier, supplierName, unSupplier, titleLabel);
                // Gives the view the shared checked list and this presenter, so checking and
                // callbacks from the view act on the same state.
                supplierArticleView.transmit(tempSupplierArticle, this);
                supplierArticleView.setData(isSupplier, supplierArticleList, selectedMap);
                iMatchSupplierView.getSelectedSupplierView().addView(supplierArticleView);
            }
        }
    }

    /**
     * 从选中的集合中获取是否拥有此供应商的id
     */
    public Supplier getExistSupplier(String supplierId) {
        // Matches by id with a linear scan rather than a map lookup, so a Supplier returned by the
        // chooser finds an existing key with the same id whatever Supplier's equals does. Returns
        // the first match, or null if there is none.
        Supplier key;
        for (Map.Entry<Supplier, List<SupplierArticle>> tempMap : selectedMap.entrySet()) {
            key = tempMap.getKey();
            if (key != null && TextUtils.equals(supplierId, key.getId())) {
                return key;
            }
        }
        return null;
    }

    /**
     * 设置选中的物料数
     */
    public void setArticleCount(int count) {
        iMatchSupplierView.setSelectedArticleCount(count);
    }

    /**
     * 选择供应商 OR 下一步
     */
    public void operation() {
        // Data has not loaded yet, so there is nothing to act on.
        if (unSupplier == null) {
            return;
        }
        List<SupplierArticle> unSupplierArticleList = selectedMap.get(unSupplier);
        // A missing placeholder list, for example a null article list in the data, is replaced
        // with an empty one. This sends the user straight on to the next step.
        if (unSupplierArticleList == null) {
            unSupplierArticleList = new ArrayList<>();
            selectedMap.put(unSupplier, unSupplierArticleList);
        }
        if (unSupplierArticleList.size() == 0) {

            // Packs the shop, the statement JSON, the direct-mode fields and the serialised
            // assignments for the send screen.
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopId);
            bundle.putString("expense_sn_edite_list_json", expenseSnEditeListJson);

            bundle.putString("expense_sn_list", expenseSnListJson);
            bundle.putString("quickly_send", quicklySend);
            bundle.putString("send_supplier_reason", reason);
            bundle.putString("send_supplier_useTime", useTime);
            bundle.putString("supplier_actricle_list_json", getSupplierArticleJson());
            // Headquarters and shops go to different send screens, matching the split in
            // requestData.
            if (isHeadquarters) {
                // 总部使用
                startActivity(activity, SendSupplierNewActivity.class, bundle);
            } else {
                // 门店使用
                startActivity(activity, SendSupplierActivity.class, bundle);
            }
        } else {
            handSelectSupplier(unSupplierArticleList);
        }
    }

    /**
     * 选择供应商
     */
    private void handSelectSupplier(final List<SupplierArticle> unSupplierArticleList) {
        // Picking a supplier needs at least one checked article. Otherwise the user is asked to
        // choose articles.
        if (tempSupplierArticle.size() == 0) {
            ToastUtils.showShort(activity, "请选择物料");
        } else {
            // The supplier list is passed to the chooser as an ArrayList, so it must actually be
            // one for the cast to succeed.
            SupplierChoseDialogFragment supplierChoseDialogFragment = SupplierChoseDialogFragment.newInstance(shopId, "", (ArrayList<Supplier>) supplierList);
            supplierChoseDialogFragment.setChoseSupplierListener(new SupplierChoseDialogFragment.OnChoseSupplierListener() {
                @Override
                public void onChoseSupplier(Supplier supplier) {
                    if (supplier != null) {
                        // For example, with A, B and C unassigned, checking A and C and then
                        // picking a new supplier S gives S the list [A, C] and leaves [B] on the
                        // placeholder. Picking S again for B appends B to S's existing list.
                        unSupplierArticleList.removeAll(tempSupplierArticle);
                        String tempSupplierId = supplier.getId();
                        Supplier existSupplier = getExistSupplier(tempSupplierId);
                        // A copy is stored so that clearing the checked list afterwards does not
                        // empty the supplier's list.
                        List<SupplierArticle> tempList = new ArrayList<>();
                        tempList.addAll(tempSupplierArticle);
                        if (existSupplier == null) {
                            selectedMap.put(supplier, tempList);
                        } else {
                            List<SupplierArticle> supplierArticleList = selectedMap.get(existSupplier);
                            supplierArticleList.addAll(tempList);
                        }
                        // Removing and re-putting moves the placeholder to the end of the
                        // insertion order, so assigned suppliers are drawn first and unassigned
                        // articles last.
                        selectedMap.remove(unSupplier);
                        selectedMap.put(unSupplier, unSupplierArticleList);
                        // The checked list is cleared and the count reset before the redraw, so
                        // the new views start with nothing checked.
                        tempSupplierArticle.clear();
                        setArticleCount(0);
                        setData();
                    }
                }
            });
            supplierChoseDialogFragment.show(activity.getSupportFragmentManager(), "supplierChoseDialogFragment");
        }
    }

    /**
     * Drops the shared state. After this, setData and operation must not be called.
     */
    public void onDestory() {
        selectedMap = null;
        tempSupplierArticle = null;
        unSupplier = null;
        supplierList = null;
    }

    /**
     * Plain holder with the same id, name and list shape as the SupplierBillInfo entries built in
     * getSupplierArticleJson, but with each article reduced to an id.
     */
    public static class SimpleRequest {
        private String id;
        private String name;
        private List<SimpleArticle> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SimpleArticle> getList() {
            return list;
        }

        public void setList(List<SimpleArticle> list) {
            this.list = list;
        }
    }

    /**
     * Article holder that carries only an id.
     */
    public static class SimpleArticle {
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id;

    }


}
