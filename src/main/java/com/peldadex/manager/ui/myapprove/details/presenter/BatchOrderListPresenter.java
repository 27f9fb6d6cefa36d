/*
 * Loads a shop's batch purchase-order groups, lays them out under expected-time section headers
 * for the list, and tracks which groups are chosen, allowing only groups that share one expected
 * time to be chosen together. requestData hands the response to handResponse, which sorts, renders
 * and then restores the group matching the view's expenseSn through choseGroupChange. Chosen
 * groups, plus the article edits cached by handleEditArticle, feed both the reject request
 * (stopOperate, then the dialog, then handBottomRequest) and the jump to supplier matching. A
 * successful reject, or an "already handled" error, posts a RemoveObjectEvent with the chosen
 * expenseSns and closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.BatchOrderGroup;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.BatchOrderListResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IBatchOrderListView;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchOrderListPresenter extends BasePresenter {

    private IBatchOrderListView iView;

    /**
     * Holds the latest edited copy of each article keyed by keyId; the code here only adds or
     * replaces entries, and getEditArticleList filters them by the chosen groups at send time.
     */
    private Map<String, ArticleInfo> updateMap;// key值 keyId

    /**
     * The expected time every chosen group must share, with countDown counting how many chosen
     * groups hold it; "" or null means nothing is chosen and any time may be picked.
     */
    private String selectExpectTime;

    private volatile int countDown = 0;

    private ApproveDialog approveDialog;

    /**
     * The sorted groups without section headers; every selection query reads this list, not the
     * rendered one.
     */
    private List<BatchOrderGroup> data;// 列表数据

    public BatchOrderListPresenter(IBatchOrderListView view) {
        super(view.getCpxActivity());
        this.iView = view;
        this.approveDialog = new ApproveDialog(activity);
        updateMap = new HashMap<String, ArticleInfo>();
    }

    /**
     * 请求数据
     */
    public void requestData() {
        showLoading();
        // Loading is shown before the request, and both callbacks hide it before handling the
        // result or error.
        new NetRequest<BatchOrderListResponse>(1, URLHelper.getHqBatchPageUrl(), Param.getBatchOrderParam(iView.getShopId()),
                BatchOrderListResponse.class, new NetWorkResponse.Listener<BatchOrderListResponse>() {

            @Override
            public void onResponse(BatchOrderListResponse data) {
                hideLoading();
                handResponse(data);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        }).execute();
    }

    private void handResponse(BatchOrderListResponse data) {
        // formatData is called before getData so the groups read here are the formatted ones.
        data.formatData();
        this.data = data.getData();
        if (CommonUtils.isEmpty(this.data)) {
            ToastUtils.showShort(activity, R.string.request_error);
        } else {
            // 对全部数据作一次时间的降序排序
            Collections.sort(this.data, new Comparator<BatchOrderGroup>() {

                @Override
                public int compare(BatchOrderGroup o1, BatchOrderGroup o2) {
                    // Compares the expectTime strings in reverse, giving descending string order,
                    // which matches time order only when the strings sort that way.
                    return o2.getExpectTime().compareTo(o1.getExpectTime());
                }
            });

            // Builds the rendered list by inserting a header whenever expectTime differs from the
            // previous sorted group; for times B, B, A the result is header B, g1, g2, header A,
            // g3.
            List<BatchOrderGroup> resultGroups = new ArrayList<BatchOrderGroup>();
            BatchOrderGroup defaultChoseGroup = null;
            for (int i = 0; i < this.data.size(); i++) {
                BatchOrderGroup batchOrderGroup = this.data.get(i);
                batchOrderGroup.sortArticle();
                // 重新恢复选中状态
                if (StringUtils.isSameString(batchOrderGroup.getExpenseSn(), iView.getExpenseSn())) {
                    // Remembers the group whose expenseSn equals the view's, so a reload
                    // re-selects it; if several match, the last one wins.
                    defaultChoseGroup = batchOrderGroup;
                }
                // 把头部加入
                if (i == 0) {
                    // A header is a bare BatchOrderGroup carrying only expectTime and the header
                    // flag; it is not in this.data, so it is never counted or sent as chosen.
                    BatchOrderGroup section = new BatchOrderGroup();
                    section.setExpectTime(batchOrderGroup.getExpectTime());
                    section.setSectionHeader(true);
                    resultGroups.add(section);
                    resultGroups.add(batchOrderGroup);
                } else {
                    BatchOrderGroup preOrderGroup = this.data.get(i - 1);
                    if (StringUtils.isSameString(batchOrderGroup.getExpectTime(), preOrderGroup.getExpectTime())) {
                        resultGroups.add(batchOrderGroup);
                    } else {
                        BatchOrderGroup section = new BatchOrderGroup();
                        section.setExpectTime(batchOrderGroup.getExpectTime());
                        section.setSectionHeader(true);
                        resultGroups.add(section);
                        resultGroups.add(batchOrderGroup);
                    }
                }
            }
            // The view receives the list with headers, while this.data keeps only the real groups.
            iView.renderDate(resultGroups);

            // With no matching group this passes null, which choseGroupChange ignores by returning
            // false.
            choseGroupChange(defaultChoseGroup);

        }
    }

    /**
     * 驳回 弹出框提示
     */
    public void stopOperate() {
        // With nothing chosen only a toast is shown; otherwise the dialog's confirm button sends
        // the reject request.
        List<BatchOrderGroup> choseGroups = getChoseGroups();
        if (CommonUtils.isEmpty(choseGroups)) {
            ToastUtils.showLong(activity, "请选择要驳回的采购单!!!");
        } else {
            approveDialog.initCommonStyle("取消", "确定");
            approveDialog.setMessageHint("请输入[驳回]理由(选填)");
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    // Button type 1 selects the operate URL used for rejecting.
                    handBottomRequest(1);
                }
            });
            approveDialog.show();
        }

    }

    private void handBottomRequest(int buttonType) {
        showLoading();
        // The chosen expenseSns are captured before sending, so the callbacks report exactly the
        // orders that were in the request even if the selection changes meanwhile.
        final List<String> choseExpenseSns = getChoseGroupExpenseSns();
        // The request carries the shop id, the chosen expenseSns as JSON, the edited articles of
        // those groups, and the text typed into the dialog.
        new NetRequest<BaseResponse>(1, URLHelper.getHqBatchButtonOperateUrl(buttonType),
                Param.getBatchBottomParam(iView.getShopId(), getChoseExpenseNoList(), getEditArticleList(), approveDialog.getUserMessage(), ""), BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse data) {
                        hideLoading();
                        handleSuccess(data, choseExpenseSns);
                    }

                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleError(error, choseExpenseSns);
            }
        }).execute();
    }

    private void handleSuccess(BaseResponse data, List<String> choseGroups) {
        // Posts the handled expenseSns on the default EventBus and then closes this page.
        EventBus.getDefault().post(new RemoveObjectEvent(choseGroups));
        finishPage();
    }

    private void handleError(NetWorkError error, final List<String> choseGroups) {
        // An ORDER_HANDLED status is treated like success: a single-button dialog shows the server
        // message, and confirming posts the same removal event and closes the page. Any other
        // error only shows its message in a toast.
        if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
            approveDialog.initCommonStyle(R.string.ok);
            approveDialog.setBackKeyBeuseed(false);
            approveDialog.setMessageTips(error.getMsg());
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    EventBus.getDefault().post(new RemoveObjectEvent(choseGroups));
                    finishPage();
                }
            });
            approveDialog.show();
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
    }

    /**
     * 跳转到匹配供应商页面
     */
    public void goSupplierDispatchBillActivity() {
        List<BatchOrderGroup> choseGroups = getChoseGroups();
        if (CommonUtils.isEmpty(choseGroups)) {
            ToastUtils.showShort(activity, "请选择发给供应商的采购单");
        } else if (isAllZero(choseGroups)) {
            ToastUtils.showShort(activity, R.string.article_count_all_zero_tip);
        } else {
            // Passes the shop id, the chosen expenseSn JSON, the edited-article JSON and fixed
            // flag values to the supplier-matching page.
            NewMatchSupplierActivity.startPageFromApprove(activity, iView.getShopId(), getChoseExpenseNoList(), getEditArticleList(),
                    true, 64, true);
        }
    }

    /**
     * 判断是否所有选中的采购单都为零 有一个不为零 则返回否
     *
     * @param choseGroups
     * @return
     */
    public boolean isAllZero(List<BatchOrderGroup> choseGroups) {
        // Returns false as soon as one chosen group is not all zero; an empty list returns true.
        boolean isAllZero = true;
        for (BatchOrderGroup choseGroup : choseGroups) {
            if (!choseGroup.isAllZero()) {
                isAllZero = false;
                break;
            }
        }
        return isAllZero;
    }

    /**
     * 切换激活状态
     *
     * @param groupItem 当前改变激活状态的列
     * @return
     */
    public boolean choseGroupChange(BatchOrderGroup groupItem) {
        // Selecting a group first runs checkExpectTime, which may refuse it; deselecting releases
        // its time slot. The count shown by the view is refreshed only when the state actually
        // changed, and the return value reports whether it did.
        if (groupItem == null) {
            return false;
        }
        if (groupItem.isChose()) {// 当前被选中 执行取消选中
            unCheckExpectTime(groupItem.getExpectTime());
            groupItem.toggleChose();
        } else {// 无选中 执行选中
            if (checkExpectTime(groupItem.getExpectTime())) {
                groupItem.toggleChose();
            } else {
                return false;
            }
        }
        iView.setSelectedNumView(getChoseCount() + "");
        return true;
    }

    /**
     * 检测期望时间是否相同 相同返回true
     *
     * @param time
     * @return
     */
    private boolean checkExpectTime(String time) {
        // For example, choosing two groups at time T sets selectExpectTime to T and countDown to
        // 2, while choosing a third group at time U is refused with a toast and leaves the state
        // unchanged.
        if (TextUtils.isEmpty(selectExpectTime)) {
            selectExpectTime = time;
            countDown++;
            return true;
        } else {
            if (StringUtils.isSameString(selectExpectTime, time)) {
                countDown++;
                return true;
            } else {
                ToastUtils.showShort(activity, R.string.order_expect_time_unsame_tip);
                return false;
            }
        }
    }

    private void unCheckExpectTime(String selectExpectTime) {
        // Only a time equal to the current one is counted down; when the last such group is
        // released the time resets to "", so a group of any time can be chosen next.
        if (selectExpectTime.equals(this.selectExpectTime)) {
            countDown--;
            if (countDown == 0) {
                this.selectExpectTime = "";
            }
        }
    }

    /**
     * 获取当前的选中数量
     *
     * @return
     */
    private int getChoseCount() {
        return getChoseGroups().size();
    }

    /**
     * 从原始数据中获取选中的对象
     *
     * @return
     */
    private List<BatchOrderGroup> getChoseGroups() {
        // Scans this.data, so section headers are never included and the result follows the
        // descending time order.
        List<BatchOrderGroup> results = new ArrayList<BatchOrderGroup>();
        if (!CommonUtils.isEmpty(data)) {
            for (BatchOrderGroup batchOrderGroup : data) {
                if (batchOrderGroup.isChose()) {
                    results.add(batchOrderGroup);
                }
            }
        }
        return results;
    }

    /**
     * 获取选中的expenseSn
     *
     * @return
     */
    private List<String> getChoseGroupExpenseSns() {
        List<String> results = new ArrayList<String>();
        if (!CommonUtils.isEmpty(data)) {
            for (BatchOrderGroup batchOrderGroup : data) {
                if (batchOrderGroup.isChose()) {
                    results.add(batchOrderGroup.getExpenseSn());
                }
            }
        }
        return results;

    }

    /**
     * 获取修改了的物料
     *
     * @return
     */
    private String getEditArticleList() {
        // Returns "" when nothing was edited; otherwise it returns the JSON array of edits that
        // belong to currently chosen groups, which may be empty.
        if (updateMap.size() == 0) {
            return "";
        }

        List<String> choseSns = getChoseGroupExpenseSns();
        List<ArticleInfo> infoList = new ArrayList<ArticleInfo>();
        for (Map.Entry<String, ArticleInfo> map : updateMap.entrySet()) {
            ArticleInfo articleInfo = map.getValue();
            if (choseSns.contains(articleInfo.getExpenseSn())) {
                infoList.add(articleInfo);
            }
        }
        return JSON.toJSONString(infoList);
    }

    /**
     * 获取选中的expenseSn集合 json
     *
     * @return
     */
    private String getChoseExpenseNoList() {
        List<BatchOrderGroup> choseGroups = getChoseGroups();
        // The filter keeps only the expenseSn property, so each chosen group becomes an object
        // with just that key in the JSON array.
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter(BatchOrderGroup.class, "expenseSn");
        String expenseSnJson = JSONObject.toJSONString(choseGroups, filter, new SerializerFeature[0]);
        return expenseSnJson;
    }

    /**
     * 缓存用户修改后的物料
     *
     * @param info
     */
    public void handleEditArticle(ArticleInfo info) {
        // Keying by keyId means a later edit of the same article replaces the earlier one.
        updateMap.put(info.getKeyId(), info);
    }
}
