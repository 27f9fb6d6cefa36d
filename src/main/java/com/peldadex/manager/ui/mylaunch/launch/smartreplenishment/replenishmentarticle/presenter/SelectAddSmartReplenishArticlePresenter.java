/*
 * Runs a paged keyword search of a shop's articles: search fetches the first page and searchMore
 * fetches the following pages. Both methods read the key and shop id from the view and send the
 * same request. Both store the hasNext flag and minId cursor that the server returns. searchMore
 * depends on those stored values, so paging only works after a search has succeeded. Results go to
 * onSearchResult or onSearchMoreResult, and an empty key, an exhausted list or a network error is
 * each reported as null.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.SearchAddSmartReplenishmentArticleResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISelectAddSmartReplenishmentArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

//spa 添加界面的搜索presenter
public class SelectAddSmartReplenishArticlePresenter extends BasePresenter{
    /**
     * Starts false, so calling searchMore before any successful search only shows the no-more-data
     * toast; each response overwrites it.
     */
    private boolean hasNext=false;
    /**
     * Paging cursor sent with every request: search resets it to "0" for the first page, and each
     * response replaces it with the server's minId.
     */
    private String minId="0";
    private ISelectAddSmartReplenishmentArticleView iView;

    public SelectAddSmartReplenishArticlePresenter(ISelectAddSmartReplenishmentArticleView iView) {
        super(iView.getCpxActivity());
        this.iView=iView;
    }
    //搜索第一页
    public void search(){
        String searchKey=iView.getSearchKey();
        // An empty key sends no request, and the view gets null instead of a list.
        if (TextUtils.isEmpty(searchKey)) {
            iView.onSearchResult(null);
            return;
        }
        // Resetting the cursor makes a new key start from the first page rather than continue from
        // the previous key's position.
        minId="0";
        Map<String,String> params= Param.getSearchAddSmartReplenishrticleParam(iView.getShopId(),minId,searchKey);
        new NetRequest<>(0, URLHelper.getSearchSmartReplenishArticleListUrl(), params, SearchAddSmartReplenishmentArticleResponse.class, new NetWorkResponse.Listener<SearchAddSmartReplenishmentArticleResponse>() {
            @Override
            public void onResponse(SearchAddSmartReplenishmentArticleResponse searchAddSmartReplenishmentArticleResponse) {
                SearchAddSmartReplenishmentArticleResponse.SearchAddSmartReplenishmentArticleResponseData data=searchAddSmartReplenishmentArticleResponse.getData();
                // The hasNext and minId values saved here drive the next searchMore call.
                hasNext=data.hasNext();
                minId=data.getMinId();
                iView.onSearchResult(data.getList());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                // On failure the paging state is left unchanged and the view gets null.
                iView.onSearchResult(null);
            }
        }).execute();
    }
    //搜索更多
    public void searchMore(){
        // When no further pages are known, a fixed no-more-data toast appears, and the view still
        // receives a null callback.
        if(!hasNext){
            ToastUtils.showToast("没有更多数据了");
            iView.onSearchMoreResult(null);
            return;
        }
        String searchKey=iView.getSearchKey();
        // The key is read again here. A key cleared since the first page stops paging with null. A
        // key changed without calling search pages on under the new key using the old key's
        // cursor.
        if (TextUtils.isEmpty(searchKey)) {
            iView.onSearchMoreResult(null);
            return;
        }
        // The parameters match those of search, except that they carry the stored minId instead of
        // "0".
        Map<String,String> params= Param.getSearchAddSmartReplenishrticleParam(iView.getShopId(),minId,searchKey);
        new NetRequest<>(0, URLHelper.getSearchSmartReplenishArticleListUrl(), params, SearchAddSmartReplenishmentArticleResponse.class, new NetWorkResponse.Listener<SearchAddSmartReplenishmentArticleResponse>() {
            @Override
            public void onResponse(SearchAddSmartReplenishmentArticleResponse searchAddSmartReplenishmentArticleResponse) {
                SearchAddSmartReplenishmentArticleResponse.SearchAddSmartReplenishmentArticleResponseData data=searchAddSmartReplenishmentArticleResponse.getData();
                hasNext=data.hasNext();
                minId=data.getMinId();
                iView.onSearchMoreResult(data.getList());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                iView.onSearchMoreResult(null);
            }
        }).execute();
    }
}
