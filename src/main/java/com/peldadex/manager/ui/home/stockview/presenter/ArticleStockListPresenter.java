/*
 * Fetches a store's article stock data from the server with an optional filter, stores it through
 * ArticleStockManager on the application executor, then reads the categories back and delivers
 * them to the view on the main thread. Before delivery, the category with id "-1" has its count
 * and amount replaced by the sums over every other category. allTypes holds the loaded categories
 * and is shared by the background load and clickSearch, which opens the search screen only once a
 * load has finished. A permission denial shows a dialog that finishes the page when confirmed, and
 * the view is handed a null list.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.StockArticleList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.StockArticleResponse;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.ui.home.stockview.ArticleStockManager;
import com.peldadex.manager.ui.home.stockview.activity.SearchArticleStockActivity;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArticleStockListPresenter extends BasePresenter {

    private IArticleStockListView iview;
    private List<ArticleStockCategoryEntity> allTypes;
    private ArticleStockManager articleStockManager = ArticleStockManager.getInstance();

    public ArticleStockListPresenter(IArticleStockListView iview) {
        super(iview.getCpxActivity());
        this.iview = iview;
    }

    /**
     * The filter map is folded into the request params; success continues through handleResponse
     * and failure through handleError.
     */
    public void loadArticleInfoFromServer(Map<String, HashSet<String>> filter) {
        showLoading();
        Map<String, String> params = Param.getStockArticleListParam(iview.getStoreId(), filter);
        NetRequest<StockArticleResponse> net = new NetRequest<StockArticleResponse>(0, URLHelper.getStockArticleListUrl(), params, StockArticleResponse.class, new NetWorkResponse.Listener<StockArticleResponse>() {

            @Override
            public void onResponse(StockArticleResponse response) {
                handleResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                handleError(error);
            }
        });
        net.execute();
    }

    /**
     * 处理返回信息
     * 
     * @param response
     */
    private void handleResponse(final StockArticleResponse response) {
        // Storing the response and rereading it both happen off the main thread, and the view is
        // then filled from the stored data rather than straight from the response.
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                StockArticleList data = response.getData();
                articleStockManager.updateInfo(data);
                loadArticleTypeFromDB();
            }
        });
    }

    /**
     * 错误处理
     * 
     * @param error
     */
    private void handleError(NetWorkError error) {
        if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
            hideLoading();
            // 没有菜品库存权限的提示
            showPermissionDeniedDialog(error.getMsg());
            // A null list is what the view gets in place of categories when permission is denied.
            iview.onLoadArticleInfoComplete(null);
        }else{
            hideLoading();
            ToastUtils.showShort(activity, error.getMsg());
            // Other errors reach onLoadError, and onLoadFinish is not called on this path.
            iview.onLoadError(error);
        }
    }

    /**
     * 显示无菜品库存权限的dialog
     */
    private void showPermissionDeniedDialog(String msg) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            
            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
                // Confirming both closes the dialog and finishes the current page.
                finishPage();
            }
        });
        dialog.show();
    }

    /**
     * 从db获取分类信息
     */
    public void loadArticleTypeFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                allTypes = articleStockManager.getAllCategorys(iview.getStoreId());
                // The totals are computed on the background thread before posting, so the "-1"
                // entry already carries the new sums when the view receives the list.
                setAllCategoryTotalCount();
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // The list is delivered first, then the loader is hidden, then
                        // onLoadFinish is called.
                        iview.onLoadArticleInfoComplete(allTypes);
                        hideLoading();
                        iview.onLoadFinish();
                    }
                });
            }
        });
    }

    /**
     * Adds the stock count and amount of every category except "-1" with BigDecimal, so decimal
     * strings sum without floating-point rounding; null or empty values count as 0, and a
     * non-numeric string throws NumberFormatException. Example: counts "3" and "2.5" give the "-1"
     * entry the count "5.5". allTypes must already be loaded.
     */
    private void setAllCategoryTotalCount() {
        BigDecimal countCount = new BigDecimal(0);
        BigDecimal countAmount = new BigDecimal(0);
        for (ArticleStockCategoryEntity entity : allTypes) {
            if (!"-1".equals(entity.getId())) {
                String count = entity.getStockCount();
                if(TextUtils.isEmpty(count)){
                    count = "0";
                }
                countCount = countCount.add(new BigDecimal(count));
                String amount = entity.getStockAmount();
                if(TextUtils.isEmpty(amount)){
                    amount = "0";
                }
                countAmount = countAmount.add(new BigDecimal(amount));
            }
        }
        // A second pass is needed because the sums are complete only after the first loop; every
        // entry with id "-1" receives the same totals.
        for (ArticleStockCategoryEntity entity : allTypes) {
            if ("-1".equals(entity.getId())) {
                entity.setStockCount(countCount.toString());
                entity.setStockAmount(countAmount.toString());
            }
        }
    }

    /**
     * Does nothing until a load has set allTypes; the search screen gets the store id and shop
     * name under the keys "shop_id" and "shop_name".
     */
    public void clickSearch(){
        if(allTypes != null){
            Intent intent = new Intent(activity, SearchArticleStockActivity.class);
            intent.putExtra("shop_id", iview.getStoreId());
            intent.putExtra("shop_name", iview.getShopName());
            startActivity(activity, intent);
        }
    }

}
