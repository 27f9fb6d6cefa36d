/*
 * Manages the reductions (IncomeLess entries) of one income type: init fills a working list, the
 * user adds blank rows or deletes rows, and submitIncomeLess posts the whole list as JSON. Rows
 * with no id exist only locally and are removed at once; rows with an id are deleted on the server
 * after a confirmation dialog. The view is told each insert and removal by position, and about
 * successful submits and server deletes so the caller can update shared state. init must run
 * before the other methods because shopId and incomeType are set only there.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AddIncomeLessResponse;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.IIncomeLessView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IncomeLessManagePresenter extends BasePresenter {

    private IIncomeLessView iView;

    /**
     * Holds the clone() result of each of the type's reductions plus rows added here; positions in
     * this list are the positions reported to the view.
     */
    private List<IncomeLess> showLessList;

    private IncomeType       incomeType;
    private String           shopId;

    public IncomeLessManagePresenter(IIncomeLessView incomeLessView) {
        super(incomeLessView.getCpxActivity());
        iView = incomeLessView;
        showLessList = new ArrayList<IncomeLess>();
    }

    public void init(String shopId, IncomeType incomeType) {
        this.incomeType = incomeType;
        this.shopId = shopId;
        List<IncomeLess> lessList = incomeType.getLessList();
        // A null or empty reduction list leaves the working list empty, and the view renders no
        // rows.
        if (!CommonUtils.isEmpty(lessList)) {
            for (IncomeLess incomeLess : lessList) {
                showLessList.add(incomeLess.clone());
            }
        }
        iView.renderIncomeLessList(showLessList);
    }

    /**
     * 提交减项
     */
    public void submitIncomeLess() {
        // 前项检查
        if (validate()) {
            showLoading();
            // Only id and name of each row are serialized; a row added by onAddIncomeLess carries
            // an empty id, which is how new rows travel with existing ones in one request.
            String showLesses = JSON.toJSONString(showLessList, new SimplePropertyPreFilter("id", "name"), new SerializerFeature[0]);
            DebugLog.d("submitIncomeLess:", showLesses);
            new NetRequest<AddIncomeLessResponse>(1, URLHelper.getIncomeLessUrl(), Param.getAddIncomeLessParam(shopId, incomeType.getId(), showLesses), AddIncomeLessResponse.class, new NetWorkResponse.Listener<AddIncomeLessResponse>() {

                @Override
                public void onResponse(AddIncomeLessResponse response) {
                    hideLoading();
                    // The server message is shown and the returned data passed to onAddSuccess
                    // without checking the status.
                    handleAddIncomeLessResponse(response);
                }

            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
					ToastUtils.showShort(activity, error.getMsg());
                }
            }).execute();
        }
    }

    // ====================处理接口返回===========================
    private void handleAddIncomeLessResponse(AddIncomeLessResponse response) {
        ToastUtils.showToast(activity, response.getMsg());
        iView.onAddSuccess(response.getData());
    }

    // =================数据处理=======================================================================================

    /**
     * 校验
     */
    private boolean validate() {
        // Fails with one toast on an empty list, or on the first row whose name is empty; later
        // rows are not checked.
        if (!CommonUtils.isEmpty(showLessList)) {
            for (IncomeLess incomeLess : showLessList) {
                String name = incomeLess.getName();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "减项名称不能为空");
                    return false;
                }
            }
        } else {
            ToastUtils.showToast(activity, "请添加减项");
            return false;
        }
        return true;
    }

    /**
     * Returns the first row with that id, or null when the id or the list is empty or nothing
     * matches.
     */
    private IncomeLess findIncomeLessById(String lessId) {
        if (!CommonUtils.isEmpty(showLessList) && !TextUtils.isEmpty(lessId)) {
            for (IncomeLess incomeLess : showLessList) {
                if (lessId.equals(incomeLess.getId())) {
                    return incomeLess;
                }
            }
        }
        return null;
    }

    /**
     * 根据减项id找到减项的位置
     * 
     * @param lessId
     * @return 返回位号
     */
    private int findIncomeLessPosById(String lessId) {
        // An empty id never matches, so rows added locally cannot be found here; -1 means no
        // match.
        if (!CommonUtils.isEmpty(showLessList) && !TextUtils.isEmpty(lessId)) {
            for (int i = 0; i < showLessList.size(); i++) {
                IncomeLess incomeLess = showLessList.get(i);
                if (lessId.equals(incomeLess.getId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void deleteIncomeLess(int pos) {
        DebugLog.d("DeletePos", pos + "");
        // pos must be a valid index into showLessList, since get is called before any check.
        final IncomeLess incomeLess = showLessList.get(pos);
        if (incomeLess != null && TextUtils.isEmpty(incomeLess.getId())) {// 还没加到服务器的减项，由本地直接删除
            showLessList.remove(pos);
            iView.removeNotify(pos);
        } else {// 从服务器中删除的减项

            showDeleteDialog(incomeLess);

        }
    }

    /**
     * 显示删除项对话框
     */
    private void showDeleteDialog(final IncomeLess incomeLess) {
        // Only a commit listener is set; confirming starts the server request for this row.
        new TipsDialog(activity).setMessage(R.string.delete_income_less_tip).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                requestDeleteIncomeLess(incomeLess);
            }
        }).show();
    }

    /**
     * 从服务器中删除项目
     */
    private void requestDeleteIncomeLess(final IncomeLess incomeLess) {
        showLoading();
        // The reduction's id goes into the URL, while shop and type ids go into the parameters.
        new NetRequest<BaseResponse>(3, URLHelper.getDeleteIncomeLessUrl(incomeLess.getId()), Param.getDeleteIncomeLessParam(shopId, incomeType.getId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                handleDeleteIncomeLessResponse(incomeLess, response);
            }

        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
				ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();
    }

    public void handleDeleteIncomeLessResponse(IncomeLess incomeLess, BaseResponse response) {
        ToastUtils.showToast(activity, response.getMsg());
        // The row is looked up again by id instead of reusing a position, because rows may have
        // been added or removed while the request ran; if it is gone, only the toast is shown.
        int pos = findIncomeLessPosById(incomeLess.getId());
        if (pos >= 0) {
            showLessList.remove(pos);
            iView.removeNotify(pos);
            iView.onDeleteSuccess(incomeLess.getId());
        }
    }

    public void onAddIncomeLess() {
        // Caps the list at five rows; the new row goes at the end, so with three rows it is
        // inserted at position 3.
        if (showLessList != null && showLessList.size() >= 5) {
            ToastUtils.showToast(activity, R.string.income_less_tip);
        } else {
            int pos = showLessList.size();
            IncomeLess incomeLess = new IncomeLess();
            // The empty id marks the row as local, so deleteIncomeLess removes it without a server
            // call.
            incomeLess.setId("");
            showLessList.add(incomeLess);
            iView.insertNotify(pos);
        }

    }

}
