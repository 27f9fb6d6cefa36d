/*
 * Loads one category's article stock for a store from ArticleStockManager on the application
 * executor and hands it to the view on the main thread after a 300 ms delay; it also sends a new
 * upper-warning threshold for an article to the server. The typeInfo list is written by the
 * background task and read by the main-thread callback. onDestory clears that list and nulls the
 * view, which is why the delayed callback checks iView first. A successful threshold update posts
 * SetArticleUpperWarningCompleteEvent on the default EventBus; failures show either a permission
 * dialog or a toast.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.home.stockview.ArticleStockManager;
import com.peldadex.manager.ui.home.stockview.event.SetArticleUpperWarningCompleteEvent;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockListFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ArticleStockListFragmentPresenter extends BasePresenter{

    private IArticleStockListFragmentView iView;
    private List<StockViewArticleInfo> typeInfo;

    public ArticleStockListFragmentPresenter(IArticleStockListFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadInfoFromCache(){
        showLoading();
        // The view is captured in a final local because the background task reads its ids; the
        // main-thread callback instead rereads iView, so it sees the null set by onDestory.
        final IArticleStockListFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                typeInfo = ArticleStockManager.getInstance().getArticleByCategory(view.getArticleTypeId(), view.getStoreId());
                // Results are posted to the main looper because view updates must run on the UI
                // thread; the 300 ms delay holds back both delivery and hiding the loader.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if(iView != null){
                            iView.loadComplete(typeInfo);
                        }
                        // hideLoading runs whether or not the view is still attached, so the
                        // loading indicator is dismissed even after onDestory.
                        hideLoading();
                    }
                }, 300);
                
            }
        });
    }

    /**
     * Empties the list instance that was handed to loadComplete and drops the view;
     * changeUpperWarningSurplus reads iView directly, so it needs the view still attached.
     */
    public void onDestory() {
        if(typeInfo != null){
            typeInfo.clear();
            typeInfo = null;
        }
        iView = null;
    }

    public void changeUpperWarningSurplus(String articleId, String inputStr) {
        showLoading();
        Map<String, String> param = Param.setStockArticleUpperWarningParam(iView.getStoreId(), articleId, inputStr);
        // The store id, article id and the raw input text go into the params; on success the
        // server's message is shown as a toast whatever it says.
        new NetRequest<BaseResponse>(1, URLHelper.setStockArticleUpperWarningUrl(), param, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                ToastUtils.showShort(activity, response.getMsg());
                hideLoading();
                EventBus.getDefault().post(new SetArticleUpperWarningCompleteEvent());
            }
        }, new NetWorkResponse.ErrorListener() {
            
            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        }).execute();
    }

    /**
     * A PERMISSION_DENIED status shows a dialog with the server message, while any other error
     * shows the message as a short toast; both paths hide the loader first.
     */
    private void handleError(NetWorkError error) {
        if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
            hideLoading();
            // 没有菜品库存权限的提示
            showPermissionDeniedDialog(error.getMsg());
        }else{
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
        }
    }
    /**
     * 显示无菜品库存权限的dialog
     */
    private void showPermissionDeniedDialog(String msg) {
        // The dialog has only a confirm button and ignores outside touches; confirming just
        // dismisses it and leaves the page open, unlike the store-level list presenter.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
