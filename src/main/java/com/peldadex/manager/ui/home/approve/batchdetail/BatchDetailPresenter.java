/*
 * Lays out a purchase batch read from the intent and drives its approval actions. init reads the
 * item list and expense number JSON, then addView builds one collapsible block per item, holding
 * article type groups and article rows. Editing a row's count changes the article in place and
 * records it in updataDataMap by key id. That map is sent either to the supplier dispatch screen
 * (final approval) or, as JSON, with a terminate or approve-next request built in
 * handBottomRequest. Approve-next needs nextUid, which is set only when the approver picker opened
 * by nextPage returns. onActivityResult also writes into the dialog made by handOperate.
 */
package com.peldadex.manager.ui.home.approve.batchdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CookhouseBatchDetailMode;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.approve.approvedetail.ApproveDetailActivity;
import com.peldadex.manager.ui.home.launch.SelectApproveUtil;
import com.peldadex.manager.ui.home.launch.view.InputArticleCountDialog;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierDispatchBillActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchDetailPresenter extends BasePresenter {
    private IBatchDetailView iView;
    /**
     * nextPage and onActivityResult use the literal 1, which has the same value.
     */
    private static final int REQUESTCODE_AGREE = 1;
    private List<CookhouseBatchDetailMode.CookhouseBatchDetailData> mList;
    /**
     * Holds only articles whose count was edited; a second edit of the same key id replaces the
     * first entry.
     */
    private Map<String, ArticleInfo> updataDataMap;
    private ApproveDialog approveDialog;
    private String nextUid;
    private String expenseListStr;
    /**
     * Overwritten for each item in addView, so it ends as the shop id of the last item and is what
     * nextPage passes to the approver picker.
     */
    private String storeId;

    public BatchDetailPresenter(IBatchDetailView iView, FragmentActivity activity) {
        super(activity);
        this.iView = iView;
        updataDataMap = new HashMap<>();
    }

    public void init(Intent intent) {
        // Unchecked cast of the serializable extra; an empty or absent list shows an error toast
        // and lays out nothing.
        mList = (List<CookhouseBatchDetailMode.CookhouseBatchDetailData>) intent.getSerializableExtra("cookhousedetail");
        expenseListStr = intent.getStringExtra("expense_sn_list_json");
        if (mList == null || mList.size() == 0) {
            ToastUtils.showLong(activity, "传递的参数有误!");
        } else {
            // The header count is the number of items, e.g. a list of 4 gives "4".
            iView.setOderNumber("" + mList.size());
            addView();
        }
    }

    private void addView() {
        for (int i = 0; i < mList.size(); i++) {
            View headerView = View.inflate(activity, R.layout.view_item_detail_title, null);
            final TextView tv_left_title = (TextView) headerView.findViewById(R.id.tv_left_title);
            final LinearLayout ll_menue = (LinearLayout) headerView.findViewById(R.id.ll_menue);
            final View view_line_1 = headerView.findViewById(R.id.view_line_1);
            final TextView tv_middle_title = (TextView) headerView.findViewById(R.id.tv_middle_title);
            final TextView tv_right_title = (TextView) headerView.findViewById(R.id.tv_right_title);
            final LinearLayout ll_view_item_container = (LinearLayout) headerView.findViewById(R.id.ll_view_item_container);

            //menueView的内部布局
            TextView tv_label_1 = (TextView) headerView.findViewById(R.id.tv_label_1);
            tv_label_1.setText("物品名称");
            TextView tv_label_2 = (TextView) headerView.findViewById(R.id.tv_label_2);
            tv_label_2.setText("数量");
            TextView tv_label_3 = (TextView) headerView.findViewById(R.id.tv_label_3);
            tv_label_3.setText("单价");
            TextView tv_label_4 = (TextView) headerView.findViewById(R.id.tv_label_4);
            tv_label_4.setText("操作");
            final CookhouseBatchDetailMode.CookhouseBatchDetailData cookhouseBatchDetailData = mList.get(i);
            tv_left_title.setText(cookhouseBatchDetailData.getDepartmentModel().getName());
            // Each pass overwrites storeId, so only the last item's shop is kept.
            storeId = cookhouseBatchDetailData.getShopModel().getId();
            List<ArticleType> articleDetails = mList.get(i).getArticleDetails();

            // 添加折叠标题View
            for (ArticleType articleType : articleDetails) {
                //子ITEM的标题View
                View articleHeader = View.inflate(activity, R.layout.view_item_header_batch_cookhouse_detail_menu, null);
                TextView tv_header_title = (TextView) articleHeader.findViewById(R.id.tv_header_title);
                final LinearLayout ll_child_item_container = (LinearLayout) articleHeader.findViewById(R.id.ll_child_item_container);
                tv_header_title.setText(articleType.getTypeName());
                final List<ArticleInfo> articleInfoList = articleType.getList();

                //子ITEM的内容
                for (int j = 0; j < articleInfoList.size(); j++) {
                    final ArticleInfo articleInfo = articleInfoList.get(j);
                    View childView = View.inflate(activity, R.layout.view_item_child_batch_cookhouse_detail_menu, null);
                    final TextView tv_name = (TextView) childView.findViewById(R.id.tv_name);
                    final TextView tv_count = (TextView) childView.findViewById(R.id.tv_count);
                    final TextView tv_price = (TextView) childView.findViewById(R.id.tv_price);
                    final TextView tv_edit = (TextView) childView.findViewById(R.id.tv_edit);
                    View view_line = childView.findViewById(R.id.view_line);
                    tv_name.setText(articleInfo.getName());
                    // Count and unit are joined directly, e.g. count 2 and unit "kg" give "2kg" as
                    // the model returns it.
                    tv_count.setText(articleInfo.getCount() + "" + articleInfoList.get(j).getUnitName());
                    tv_price.setText(articleInfo.getPrice() + "元");
                    // Hides the divider under the last row of each type group, e.g. with 3 rows
                    // only row index 2 loses its line.
                    if (j == articleInfoList.size() - 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                    ll_child_item_container.addView(childView);

                    //按钮的绑定事件
                    tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InputArticleCountDialog dialog = new InputArticleCountDialog(activity);
                            dialog.setInfo(articleInfo);
                            dialog.setBtnClickListener(new InputArticleCountDialog.OnBtnClickListener() {

                                @Override
                                public void onConfirm(Dialog dialog, ArticleInfo info, float count) {
                                    // Changes the shared ArticleInfo held in mList, and then
                                    // stores the dialog's info in the map under its key id so the
                                    // request sends it.
                                    articleInfo.setCount(count);
                                    updataDataMap.put(info.getKeyId(), info);
                                    // The float count is printed as Java formats floats, e.g. 3
                                    // becomes "3.0" and 2.5 stays "2.5", followed by the unit.
                                    tv_count.setText(count + "" + articleInfo.getUnitName());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
                ll_view_item_container.addView(articleHeader);
            }
            // Each block is added and then collapsed, so every item starts folded with
            // tv_middle_title unselected, and the first tap expands it.
            iView.getContainer().addView(headerView);
            view_line_1.setVisibility(View.GONE);
            ll_menue.setVisibility(View.GONE);
            ll_view_item_container.setVisibility(View.GONE);

            tv_middle_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four views are captured per item, so each toggle only affects its own
                    // block.
                    isShowView(tv_middle_title, view_line_1, ll_menue, ll_view_item_container);
                }
            });

            tv_right_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到详情页
                    StatisticUtils.onEvent(activity, "B017_004");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("batch_detail_view_hide", true);
                    bundle.putString("expense_sn", cookhouseBatchDetailData.getExpenseSn());
                    bundle.putInt("expense_type", 7);
                    // Opens the single-item detail for this item's expense number, passing the
                    // hide flag and the fixed type 7.
                    startActivity(activity, ApproveDetailActivity.class, bundle);
                }
            });
        }
    }

    /**
     * The selected state of tv_middle_title is the open flag: selected means expanded, and each
     * call flips it and the visibility of the line, menu and rows together.
     */
    private void isShowView(TextView tv_middle_title, View view_line_1, LinearLayout ll_menue, LinearLayout ll_view_item_container) {
        if (tv_middle_title.isSelected()) {
            tv_middle_title.setText("展开");
            view_line_1.setVisibility(View.GONE);
            ll_menue.setVisibility(View.GONE);
            ll_view_item_container.setVisibility(View.GONE);
            tv_middle_title.setSelected(false);
            StatisticUtils.onEvent(activity, "B009_001");
        } else {
            tv_middle_title.setText("收起");
            view_line_1.setVisibility(View.VISIBLE);
            ll_menue.setVisibility(View.VISIBLE);
            ll_view_item_container.setVisibility(View.VISIBLE);
            tv_middle_title.setSelected(true);
            StatisticUtils.onEvent(activity, "B009_012");
        }
    }

    //去供应商分单页面
    public void goSupplierDispatchBillActivity() {
        Bundle bundle = new Bundle();
        StatisticUtils.onEvent(activity, "B017_003");
        bundle.putSerializable("expense_sn_list_json", expenseListStr);
        // Only edited articles go across; the HashMap is passed as a Serializable extra, and an
        // empty map means no edits.
        bundle.putSerializable("article_update_info_map", (Serializable) updataDataMap);
        startActivity(activity, SupplierDispatchBillActivity.class, bundle);
    }

    public void handOperate(final int categoryLabel) {
        // A new dialog is built on each call and replaces the previous one, which later calls and
        // onActivityResult use.
        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        // The next approver row is hidden for every case and shown again only for case 2.
        approveDialog.setNextApproveIsShow(false);
        switch (categoryLabel) {
            case 1:
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));
                break;

            case 2:
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                break;
        }
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {//审核对话框
            @Override
            public void setOnClickListener(View view) {
                if (categoryLabel == 2) {
                    // nextUid is a field, so an approver picked in an earlier dialog still meets
                    // this check.
                    if (TextUtils.isEmpty(nextUid)) {
                        ToastUtils.showShort(activity, "下一级审批人不能为空!!!");
                        return;
                    } else {
                        StatisticUtils.onEvent(activity, "B017_002");
                    }
                    // 必须选择下一级的同意
                } else if (categoryLabel == 1) {
                    StatisticUtils.onEvent(activity, "B017_001");
                }
                approveDialog.dismiss();
                // Any label other than 2 skips the approver check and still sends the request,
                // with no hint or statistics event set for values other than 1.
                handBottomRequest(categoryLabel);
            }
        });
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                nextPage();
            }
        });
        approveDialog.show();
    }

    private void handBottomRequest(int categoryLabel) {
        showLoading(getString(R.string.loading_default));
        // Parameters are the action code, the expense number list, the edited articles as JSON or
        // null, the text typed in the dialog, and nextUid (which may be null for terminate).
        new NetRequest<BaseVo>(1, Param.getBatchBottomParam(categoryLabel, expenseListStr, getEditArticleList(), approveDialog.getUserMessage(), nextUid), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

            @Override
            public void onResponse(BaseVo response) {
                // Status 0 broadcasts the finish event and closes this screen; any other status
                // shows the server message and the screen stays open.
                if (response.getStatus() == 0) {
                    EventBus.getDefault().post(new SupplierEvent(true));
                    activity.finish();
                } else ToastUtils.showShort(activity, " " + response.getMsg());
                hideLoading();
            }

        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, "操作失败");
            }
        }).execute();
    }

    /**
     * Returns null when nothing was edited, otherwise a JSON array of the edited articles in
     * HashMap iteration order, not display order; the local list shadows the field of the same
     * name.
     */
    private String getEditArticleList() {
        String s = null;
        if (updataDataMap == null || updataDataMap.size() == 0) {
            s = null;
        } else {
            List<ArticleInfo> mList = new ArrayList<>();
            for (Map.Entry<String, ArticleInfo> map : updataDataMap.entrySet()) {
                mList.add(map.getValue());
            }
            s = JSON.toJSONString(mList);
        }
        return s;
    }

    //请求选择下一级的界面
    public void nextPage() {
        // Request code 1 matches the only case onActivityResult acts on.
        Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, storeId);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1 that carries data is used; other results leave
        // nextUid and the dialog as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {//显示审批人
                case 1:
                    if (data != null) {
                        Employee appvoreUser = (Employee) data.getSerializableExtra("result");
                        // Sets the approver needed by approve-next and shows its nickname in the
                        // current dialog.
                        nextUid = appvoreUser.getUserId();
                        approveDialog.setNextApproveUser(appvoreUser.getNickeName());
                    }
                    break;
            }
        }
    }
}
