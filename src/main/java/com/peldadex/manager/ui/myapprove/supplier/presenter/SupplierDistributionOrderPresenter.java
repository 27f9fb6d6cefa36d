/*
 * Drives the approval detail screen for a supplier distribution order. init reads the order
 * number, order type, approval category and shop from the launching Intent, sets up the bottom
 * buttons and calls requestData, whose successful response handResponse spreads into the base
 * presenter's setters and the view. On a pending order, the stop action sends a terminate
 * operation through handButtonOperation, and the finish action checks the edited quantities before
 * opening NewMatchSupplierActivity with the order number list and the view's edited JSON. Success,
 * or an order already handled elsewhere, posts a RemoveObjectEvent for this order on EventBus and
 * closes the page. init must run first, because orderSn, shopId and approveDialog are set there
 * and reused by every later request.
 */
package com.peldadex.manager.ui.myapprove.supplier.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.SupplierDistributionOrderInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.SupplierDistributionOrderResopnse;
import com.peldadex.manager.ui.myapprove.details.presenter.BaseOrderDetailPresenter;
import com.peldadex.manager.ui.myapprove.details.presenter.PurchaseArticlePresenter;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierDistributionOrderView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupplierDistributionOrderPresenter extends BaseOrderDetailPresenter{

    /**
     * One dialog shared by load errors, the stop and finish confirmations, and operation errors;
     * each use resets its style, message and commit listener before show(), so no earlier setup
     * carries over.
     */
    protected ApproveDialog approveDialog;
    private ISupplierDistributionOrderView iView;
    protected  String orderSn;     //单号
    /**
     * Starts as the Intent extra and is replaced by the shop model id after a successful load, so
     * the button operation and the supplier page use the server's value.
     */
    protected  String shopId;   //门店id;
    protected  String departmentId;  //部门id
    /**
     * Defaults to 1 when the extra is absent, so a missing category is handled as pending.
     */
    protected  int  fragmentType;  //审批分类 ， 1 待审批

    /**
     * Article groups from the last successful load; null before then. valid() and
     * getAllArticleSize() treat null as empty.
     */
    private List<SupplierDistributionOrderInfo> articleList;
    public SupplierDistributionOrderPresenter(FragmentActivity activity, ISupplierDistributionOrderView iView) {
        super(activity, iView);
        this.iView=iView;
    }

    public void init(Intent intent) {
        orderSn=intent.getStringExtra("expense_sn");
        // orderType is inherited from the base presenter and falls back to 0 when the extra is
        // missing.
        orderType=intent.getIntExtra("order_type",0);
        fragmentType=intent.getIntExtra("approve_type",1);
        shopId=intent.getStringExtra( "shop_id");
        approveDialog=new ApproveDialog(activity);
        // Only pending orders get the stop and finish buttons; any other category hides the whole
        // bottom bar, so none of the action handlers can be triggered.
        if(fragmentType==1){    //待审批
            setBottomAllView(true);
            setStopStr("终止");
            setNextStepStr(null);
            setFinishStr("发送给供应商并通知仓库人员");
        }else{  //已审批
            setBottomAllView(false);
        }

        // Called last, so the dialog and button labels already exist when the response or error
        // callback arrives.
        requestData();
    }

    public void requestData() {
        showLoading();
        NetRequest<SupplierDistributionOrderResopnse> request = new NetRequest<SupplierDistributionOrderResopnse>(1,
                URLHelper.getOrderDetailUrl(),
                Param.getApproveOrderDetailParam(orderSn,fragmentType,shopId),
                SupplierDistributionOrderResopnse.class,
                new NetWorkResponse.Listener<SupplierDistributionOrderResopnse>() {
                    @Override
                    public void onResponse(final SupplierDistributionOrderResopnse response) {
                        hideLoading();
                        handResponse(response);
                        iView.showEmpty();
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(final NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity," "+error.getMsg());
                // For an already-handled or no-permission status, the user must confirm a
                // one-button dialog, which removes this order from other lists and closes the
                // page. Every other error is handed to the view's error state.
                if(error.getStatusCode()==StatusCode.ORDER_HANDLED ||
                        error.getStatusCode()==StatusCode.NO_PERMISSION_HAND){
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips(""+error.getMsg());
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View v) {
                            List<String> orderSnList = new ArrayList<>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                    });
                    approveDialog.show();
                }else{
                    iView.showError(error);
                }
            }
        });
        request.execute();
    }

    /**
     * Fields are applied only when the status is OK and data is present; otherwise the server
     * message is toasted, and "" + msg turns a null message into the text "null".
     */
    private void handResponse(SupplierDistributionOrderResopnse response) {
        String msg=response.getMsg();
        if(response.getStatus()==StatusCode.OK){
            SupplierDistributionOrderResopnse.SupplierDistributionOrderData responseData = response.getData();
            if(responseData!=null){
                // formatData() runs before any getter is read, so every value below comes from the
                // formatted data.
                responseData.formatData();
                OrderType typeModel = responseData.getTypeModel();
                // Each nested model is null-checked, so a missing type, employee or shop leaves
                // that label at its previous value instead of failing.
                if(typeModel!=null){
                    String typeName=typeModel.getTypeName();
                    setOrderTypeName(typeName);
                }
                String createTime=responseData.getCreatedAt();
                setOrderCreateTime(createTime);
                Employee employeeModel = responseData.getEmployeeModel();
                if(employeeModel!=null){
                    String employeeNickname=employeeModel.getNickname();
                    setOrderCreateUser(employeeNickname);
                }
                Shop shopModel=responseData.getShopModel();
                if(shopModel!=null){
                    shopId=shopModel.getId();
                }
                Shop branchShop=responseData.getBranchShopModel();
                if(branchShop!=null){
                    String shopName=branchShop.getName();
                    setShopName(shopName);
                }
                String orderNo=responseData.getExpenseSn();
                setOrderSn(orderNo);
                String deliveryTime=responseData.getExpectTime();
                setDeliveryTime(deliveryTime);
                String comment=responseData.getReason();
                setCommentStr(comment);
                // Replaced wholesale on each load, possibly with null; this list is what the
                // validation and count helpers inspect.
                articleList=responseData.getArticleList();
                iView.setDetailView(articleList);
            }else{
                ToastUtils.showShort(activity,""+msg);
            }
        }else{
            ToastUtils.showShort(activity,""+msg);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //终止
    @Override
    public void stopOperate() {
        // The base handling runs before the dialog is reconfigured for termination.
        super.stopOperate();
        approveDialog.initCommonStyle("取消","确定");
        approveDialog.setMessageHint("请输入[终止]理由(选填)");
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
               // Sends the terminate tag with no employee and no edit JSON; the optional reason
               // typed in the dialog is read inside handButtonOperation when the request
               // parameters are built.
               handButtonOperation( "operationButtonOne",null,null);
            }
        });
        approveDialog.show();
    }

    //发送给供应商并通知仓库人员
    @Override
    public void finishOperate() {
        super.finishOperate();
        // If validation fails, no dialog appears; the only feedback is the toast, shown when every
        // quantity is zero.
        if(valid()){
            approveDialog.initCommonStyle("取消","确定");
            approveDialog.setMessageTips("确定发送给供货商并通知仓库人员!!!");
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    // Confirming opens the supplier matching page with the current shopId, a
                    // one-element order number JSON and the view's edited quantities as JSON.
                    NewMatchSupplierActivity.startPageFromApprove(activity, shopId,getOrderNoList(),iView.getEditJSONString(),true);
                }
            });
            approveDialog.show();
        }
    }
    /**
     * Returns false, without a toast, when no articles are loaded. It also returns false when the
     * view's zero-quantity count equals the total article count. Example: groups of 3 and 2
     * articles give 5; if editZeroSize() returns 5, the toast shows and the result is false; if it
     * returns 4, the result is true.
     */
    private boolean valid(){
        boolean isValid=false;
        if(!CommonUtils.isEmpty(articleList)){
            if(getAllArticleSize()==iView.editZeroSize()){
                ToastUtils.showShort(activity,"不能所有的物料采购数量都为零");
            }else{
                isValid=true;
            }
        }
        return isValid;
    }

    /**
     * A one-button tip whose commit only dismisses it; touching outside the dialog does not cancel
     * it.
     */
    private void showUnValidArticleDialog(String msg){
        final   TipsDialog dialog=new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * For each group, collects the articles whose count compares as non-zero and that are flagged
     * isVice. Each group with at least one match becomes one message: the group name plus "的" plus
     * the joined article text. Groups with a null list or no matches add nothing. articleList is
     * iterated directly, so it must already be loaded.
     */
    private List<String> getUnValidList(){
        List<String> list=new ArrayList<>();
        for(SupplierDistributionOrderInfo  orderInfo:articleList){
            StringBuilder sb=new StringBuilder();
            List<ArticleInfo>listArticle=orderInfo.getList();
            if(listArticle!=null){
                List<ArticleInfo> articleInfos=new ArrayList<>();
                for(ArticleInfo articleInfo:listArticle){
                    if(StringUtils.compareZero(articleInfo.getCount())!=0){
                        if(articleInfo.isVice()){
                            articleInfos.add(articleInfo);
                        }
                    }
                }
                if(!CommonUtils.isEmpty(articleInfos)){
                    sb.append(orderInfo.getName()+"的").append(buildArticleMsg(articleInfos));
                    list.add(sb.toString());
                }
            }
        }
        return list;
    }

    /**
     * 创建物料格式化信息
     */
    public String buildArticleMsg(List<ArticleInfo> articleInfos){
        // The list is copied into an exactly sized array and joined by StringUtils.joinArticle
        // with '、' as the separator.
        return  StringUtils.joinArticle(
                articleInfos.toArray(new ArticleInfo[articleInfos.size()]),'、');
    }

    private int getAllArticleSize(){
        int count=0;
        if(!CommonUtils.isEmpty(articleList)){
            for(SupplierDistributionOrderInfo orderInfo:articleList){
                // A group with a null list counts as 0, so the total is the sum of the sizes of
                // the non-null lists.
                count+= orderInfo.getList()==null?0:orderInfo.getList().size();
            }
        }
        return  count;
    }


    /**
     * Wraps the single current orderSn in a list of OrderNO beans and serializes it with fastjson
     * into a JSON array holding one object keyed by its expenseSn property.
     */
    private String getOrderNoList(){
        List<PurchaseArticlePresenter.OrderNO> mList=new ArrayList<>();
        PurchaseArticlePresenter.OrderNO orderNO=new PurchaseArticlePresenter.OrderNO();
        orderNO.setExpenseSn(orderSn);
        mList.add(orderNO);
        String expenseSnList=JSONObject.toJSONString(mList);
        return expenseSnList;
    }

    /**
     * 按钮操作
     */
    protected void handButtonOperation(final String operationTag,String selectEmployeeId,String editJsonStr) {
        // Sends the shop, the order, the operation tag, the dialog's user message, and the
        // optional employee id and edit JSON.
        showLoading(ResourceUtils.getString(R.string.loading_default));
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
                URLHelper.getButtonOperatorlUrl(),
                Param.getApproveButtonOperatorParam(shopId, orderSn, operationTag,approveDialog.getUserMessage(),selectEmployeeId,editJsonStr),
                BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(final BaseResponse response) {
                        // Only an OK status removes the order from other lists and closes the
                        // page; hideLoading runs in both cases.
                        if(response.getStatus()==StatusCode.OK){
                            List<String> orderSnList=new ArrayList<>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(final NetWorkError error) {
                hideLoading();
                // Unlike the load error handler, only ORDER_HANDLED gets the blocking confirm
                // dialog here; a no-permission error falls through to a plain toast.
                if(error.getStatusCode()==StatusCode.ORDER_HANDLED){
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips(""+error.getMsg());
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View v) {
                            List<String> orderSnList = new ArrayList<>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                    });
                    approveDialog.show();
                }else{
                    ToastUtils.showShort(activity,""+error.getMsg());
                }
            }
        });
        request.execute();
    }


    /**
     * A bean holding one order number, with a getter and setter so fastjson can serialize it as
     * the expenseSn property.
     */
    public static class OrderNO{
        private String expenseSn;

        public String getExpenseSn() {
            return expenseSn;
        }

        public void setExpenseSn(String expenseSn) {
            this.expenseSn = expenseSn;
        }
    }
}
