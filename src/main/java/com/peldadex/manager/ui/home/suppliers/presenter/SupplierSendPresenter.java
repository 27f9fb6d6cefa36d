/*
 * Presenter for a screen that confirms sending orders to suppliers. init reads the store id, two
 * JSON strings and an edited-article map from the Intent, then requestData loads supplier details,
 * and handResponse stores them and builds one view block per supplier through addView. Each block
 * lists the supplier's article types and articles, has a check toggle kept in step with checkList,
 * and has a send button that downloads the supplier image and opens a notify dialog with phone and
 * message. sendOk only posts the final confirmation when every loaded supplier is checked; a
 * confirmed send posts a SupplierEvent and finishes the activity.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.Supplier;
import com.peldadex.manager.bean.SupplierDetailInfo;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.SupplierBillDetailMode;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.fragment.NotifySupplierDialogFragment;
import com.peldadex.manager.ui.home.suppliers.iview.ISendSupplierView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierSendPresenter extends BasePresenter {

    /**
     * Raw string from the "expense_sn_list" extra, passed unchanged to both the load request and
     * the confirm request.
     */
    private String expenseSnListJson;

    private String storeId;

    private String supplierActricleListJson;//供应商供货单品列表json

    /**
     * Ids of the suppliers currently checked; addView and the check-status listener keep it
     * matching each SupplierDetailInfo's selected flag, and sendOk compares its size with
     * dataList.
     */
    private List<String> checkList = new ArrayList<String>();

    /**
     * Map read from the Intent; it may be null, and only its values are used, serialized by
     * getEditArticleList.
     */
    private Map<String, ArticleInfo> updataDataMap;

    /**
     * Null until the first successful load; handResponse replaces it on each success.
     */
    private List<SupplierDetailInfo> dataList;

    private Store store;

    private ISendSupplierView iView;

    public SupplierSendPresenter(FragmentActivity activity,ISendSupplierView iView) {
        super(activity);
        this.iView = iView;
    }

    /**
     * Blocks confirmation until data is loaded and every supplier is checked; for example, three
     * suppliers with two checked gives sizes 3 and 2, so a toast is shown and nothing is sent.
     */
    public void sendOk() {
        if (dataList == null || dataList.size() != checkList.size()) {
            ToastUtils.showShort(activity,"还有没有发送的订单请确认");
            return;
        }
        StatisticUtils.onEvent(activity, "B010_012");
        sendRequestOk();
    }

    private void sendRequestOk() {
        showLoading();
        // Sends the same store id and JSON strings as the load request, plus the edited-article
        // JSON, which is null when nothing was edited.
        NetRequest<BaseVo> request = new NetRequest<BaseVo>(1,
                Param.getSendSupplierOkParam(storeId, expenseSnListJson, supplierActricleListJson, getEditArticleList()),
                BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

                    @Override
                    public void onResponse(BaseVo response) {
                        // Status 0 and the two listed codes all broadcast SupplierEvent(true) and
                        // close the screen, the listed codes also showing the server message; any
                        // other status only shows the message and leaves the screen open.
                        if (response.getStatus() == 0) {
                            EventBus.getDefault().post(new SupplierEvent(true));
                            activity.finish();
                        } else if (response.getStatus() == 9098 || response.getStatus() == 9793) {
                            ToastUtils.showShort(activity, " " + response.getMsg());
                            EventBus.getDefault().post(new SupplierEvent(true));
                            activity.finish();
                        } else {
                            ToastUtils.showShort(activity, " " + response.getMsg());
                        }
                        hideLoading();

                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        ToastUtils.showShort(activity, " " + error.getMsg());

                    }
                });
        request.execute();
    }


    /**
     * Must run before the other public methods, since it fills the fields both requests read; a
     * missing extra leaves its field null.
     */
    public void init(Intent intent) {
        expenseSnListJson = intent.getStringExtra("expense_sn_list");
        storeId = intent.getStringExtra("store_id");
        supplierActricleListJson = intent.getStringExtra("supplier_actricle_list_json");
        // Unchecked cast of the serializable extra; a null extra simply leaves the map null, which
        // getEditArticleList treats as no edits.
        updataDataMap = (Map<String, ArticleInfo>) intent.getSerializableExtra("article_update_info_map");
        requestData();
    }


    private void requestData() {
        showLoading();
        NetRequest<SupplierBillDetailMode> request = new NetRequest<SupplierBillDetailMode>(1,
                Param.getSendSupplierParam(storeId, expenseSnListJson, supplierActricleListJson),
                SupplierBillDetailMode.class, new NetWorkResponse.Listener<SupplierBillDetailMode>() {

            @Override
            public void onResponse(SupplierBillDetailMode response) {

                // On a non-zero status dataList keeps its previous value, which is null on the
                // first load, so sendOk keeps refusing.
                if (response.getStatus() == 0) {
                    handResponse(response.getData());
                } else {
                    ToastUtils.showShort(activity, " " + response.getMsg());
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, " " + error.getMsg());
            }
        });
        request.execute();

    }


    /**
     * The department model is read but discarded; the supplier list and store replace earlier
     * values and the whole view is rebuilt.
     */
    private void handResponse(SupplierBillDetailMode.SupplierDetailData data) {
        dataList = data.getList();
        data.getDepartmentModel();
        store = data.getShopModel();
        addView(dataList, store);
    }

    /**
     * Returns null when the map is null or empty; otherwise a JSON array of the map's values in
     * the map's iteration order, so two entries give a two-element array.
     */
    private String getEditArticleList() {
        String editArticleListJson = null;
        if (updataDataMap != null && updataDataMap.size() != 0) {
            List<ArticleInfo> mList = new ArrayList<ArticleInfo>();
            for (Map.Entry<String, ArticleInfo> map : updataDataMap.entrySet()) {
                mList.add(map.getValue());
            }
            editArticleListJson = JSON.toJSONString(mList);
        }
        return editArticleListJson;
    }

    /**
     * Marks every supplier whose id matches as selected, then rebuilds the view so addView adds
     * the id to checkList; dataList must already be loaded.
     */
    public void updateSupplieCheck(String supplierId) {
        for (SupplierDetailInfo info : dataList) {
            if (TextUtils.equals(info.getId(), supplierId)) {
                info.setIsSelected(true);
                StatisticUtils.onEvent(activity, "B010_010");
            }
        }
        addView(dataList, store);
    }

    /**
     * Clears the container and rebuilds every block from dataList on each call, which is why
     * checkList is reconciled from each supplier's flag here.
     */
    private void addView(final List<SupplierDetailInfo> dataList, final Store store) {
        iView.getSupplierContentView().removeAllViews();
        for (final SupplierDetailInfo info : dataList) {
            View supplierTypeView = View.inflate(activity, R.layout.view_item_supplier_type, null);
            final TextView tv_supplier_name = (TextView) supplierTypeView.findViewById(R.id.tv_supplier_name);
            final LinearLayout ll_supplier_item_container = (LinearLayout) supplierTypeView
                    .findViewById(R.id.ll_supplier_item_container);
            final TextView tv_send_supplier = (TextView) supplierTypeView.findViewById(R.id.tv_send_supplier);
            final TextView tv_check_status = (TextView) supplierTypeView.findViewById(R.id.tv_check_status);
            LinearLayout ll_send_supplier = (LinearLayout) supplierTypeView.findViewById(R.id.ll_send_supplier);
            ll_send_supplier.setVisibility(View.VISIBLE);
            String supplierName = info.getName();
            List<ArticleType> articleTypes = info.getList();
            final String id = info.getId();
            tv_supplier_name.setText(supplierName);

            if (info.isSelected()) {
                // The contains check stops repeated rebuilds from adding the same id twice; for a
                // supplier selected and rebuilt three times the list still holds its id once.
                if (!checkList.contains(id)) {
                    checkList.add(id);
                }
                tv_check_status.setSelected(true);
            } else {
                checkList.remove(id);
                tv_check_status.setSelected(false);
            }

            tv_send_supplier.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLog.d("TTT"," info getMessage  " + info.getMessage());
                    StatisticUtils.onEvent(activity, "B010_009");
                    sendToSupplier(info, info.getId(), true);
                }
            });
            // Prefetches the supplier image while building the block: with isSend false there is
            // no loading indicator, no dialog and no toast on download failure.
            sendToSupplier(info, info.getId(), false);

            // Toggling flips the model flag, checkList and the view state together, so no rebuild
            // is needed.
            tv_check_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (info.isSelected()) {
                        info.setIsSelected(false);
                        checkList.remove(id);
                        tv_check_status.setSelected(false);
                    } else {
                        info.setIsSelected(true);
                        checkList.add(id);
                        tv_check_status.setSelected(true);
                    }
                }
            });
            // Each article type gets a header view and each article a row inside it; rows show
            // count followed by unit name and price followed by a currency suffix, with the edit
            // control and line_3 hidden.
            for (ArticleType articleType : articleTypes) {
                View articleTypeView = View.inflate(activity, R.layout.view_item_supplier_article_type, null);
                TextView tv_article_type_name = (TextView) articleTypeView.findViewById(R.id.tv_article_type_name);
                LinearLayout ll_article_item_container = (LinearLayout) articleTypeView.findViewById(R.id.ll_article_item_container);
                ll_supplier_item_container.addView(articleTypeView);
                articleType.getId();
                String departmentName = articleType.getTypeName();
                List<ArticleInfo> articleInfos = articleType.getList();

                tv_article_type_name.setText(departmentName);

                // When CommonUtils.isEmpty reports the article list empty, only the type header is
                // added.
                if (!CommonUtils.isEmpty(articleInfos)) {
                    for (int i = 0; i < articleInfos.size(); i++) {
                        View articleDetailView = View.inflate(activity, R.layout.view_item_supplier_article_detail, null);
                        ArticleInfo articleInfo = articleInfos.get(i);
                        articleInfo.getTypeId();
                        articleInfo.getKeyId();
                        TextView tv_name = (TextView) articleDetailView
                                .findViewById(R.id.tv_name);
                        View view_line = articleDetailView.findViewById(R.id.view_line);
                        View line_3 = articleDetailView.findViewById(R.id.line_3);
                        TextView tv_count = (TextView) articleDetailView
                                .findViewById(R.id.tv_count);
                        TextView tv_price = (TextView) articleDetailView.findViewById(R.id.tv_price);
                        TextView tv_edit = (TextView) articleDetailView.findViewById(R.id.tv_edit);
                        tv_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
                        line_3.setVisibility(View.GONE);
                        tv_edit.setVisibility(View.GONE);
                        tv_name.setText(articleInfo.getName());
                        tv_price.setText(articleInfo.getPrice() + "元");

                        ll_article_item_container.addView(articleDetailView);
                        // Only the first row of each article type shows its view_line divider.
                        if (i == 0) {
                            view_line.setVisibility(View.VISIBLE);
                        } else {
                            view_line.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The supplier block is added to the screen only after all its type and article views
            // are attached.
            iView.getSupplierContentView().addView(supplierTypeView);
        }
    }

    /**
     * Any exception from reading the supplier fields or from downloadPic is printed and swallowed,
     * so one bad supplier does not stop addView from building the rest.
     */
    private void sendToSupplier(SupplierDetailInfo info, String supplierId, boolean isSend) {
        try {
            downloadPic(info.getImgUrl(), info.getPhone(), info.getMessage(), supplierId,isSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 下载指定图片  根据地址path 和发送短信整和的字符串
     *
     * @param path
     */
    public void downloadPic(final String path,final String phone,final String message,final String supplierId,final boolean isSend) {
        // This check runs before isSend is consulted, so the toast also appears during the silent
        // prefetch.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(activity, "不能为空");
            return;
        }
        // If getFileSuffix returns "jpg" the suffix becomes ".jpg" and imageExt "jpg"; an empty
        // suffix falls back to ".png".
        String suffix = FileUtils.getFileSuffix(path);
        if (!TextUtils.isEmpty(suffix)) {
            suffix = "." + suffix;
        } else {
            suffix = ".png";
        }
        // The cached file lives in the camera directory under StringUtils.generateName(path) plus
        // the suffix; the existence check below reuses it instead of downloading again.
        final File tarFile = new File(FileUtils.getCameraDir(activity), StringUtils.generateName(path) + suffix);
        final String imageExt = suffix.substring(1).toLowerCase();
        if (FileUtils.isExist(tarFile)) {
            DebugLog.d("file has exist!");
            // A cached image opens the dialog at once when sending; the prefetch call does nothing
            // further.
            if (isSend) {
                goNotifySupplierDialogFragment(tarFile.getAbsolutePath(),phone,message, supplierId);
            }
        } else {
            // The loading indicator is only shown for a user-started send, though both callbacks
            // call hideLoading regardless.
            if (isSend) {
                showLoading();
            }

            HttpUtils httpUtils = new HttpUtils();
            // Downloading into a ".tmp" sibling and renaming on success keeps an incomplete
            // download from sitting at the target path the existence check looks for.
            final File tmpFile = new File(tarFile.getAbsolutePath() + ".tmp");

            // In xUtils the two booleans are autoResume true and autoRename false, so a partial
            // tmp file can be resumed.
            httpUtils.download(path, tmpFile.getAbsolutePath(), true, false, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    hideLoading();
                    // If the rename fails, the downloaded tmp file is used as is, so the dialog
                    // still gets a valid path.
                    File file = responseInfo.result.renameTo(tarFile) ? tarFile : responseInfo.result;
                    DebugLog.d("download success:" + file.getName());
                    // 将图片保存到MediaStore中
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageExt);
                    FileUtils.insertIntoContent(activity, file.getAbsolutePath(), mimeType != null ? mimeType : "image/" + imageExt);
                    if (isSend) {
                        goNotifySupplierDialogFragment(file.getAbsolutePath(),phone,message,supplierId);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    hideLoading();
                    DebugLog.d("download failed:" + s);
                    e.printStackTrace();
                    // Download errors are only shown to the user when they pressed send; prefetch
                    // failures are just logged.
                    if (isSend) {
                        ToastUtils.showShort(activity, " " + s);
                    }
                }
            });
        }
    }

    /**
     * Only phone and id are set on the Supplier passed to the dialog, which is shown under the tag
     * "notifySupplier".
     */
    public void goNotifySupplierDialogFragment(String coverPath,String phone,String message, String  supplierId) {
        Supplier supplier = new Supplier();
        supplier.setPhone(phone);
        supplier.setId(supplierId);
        NotifySupplierDialogFragment dialog = NotifySupplierDialogFragment.newInstance(coverPath,message,supplier);
        dialog.show(activity.getSupportFragmentManager(), "notifySupplier");
    }
}
