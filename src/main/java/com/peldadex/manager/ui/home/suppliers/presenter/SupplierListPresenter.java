/*
 * Loads a store's suppliers for statistics, sorts them by a pinyin-based key off the main thread,
 * and filters the displayed list by supplier status and article category. getSupplierList starts
 * the request. A successful response stores the category list and hands parsing to
 * SupplierAsyncTask, whose onPostExecute publishes the sorted list to the SupplierManager
 * singleton and renders it together with the filter options. The add and remove methods keep the
 * chosen-condition lists and each item's chose flag in step. filterSupplier rebuilds the displayed
 * list from the full list using those choices. init must run first, because it sets the store ID
 * and the status options that the filters compare against.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.os.AsyncTask;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierStatisticsResponse;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.pinyinsearch.model.PinyinSearchUnit;
import com.pinyinsearch.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SupplierListPresenter extends BasePresenter {

    /*** view接口 */
    private ISupplierListView mSupplierListView;

    /*** 门店ID */
    private String mStoreId;

    /**** 原始供应商列表，即全部数据 */
    private List<Supplier> mNormalSupplierList;
    /**** 当前展示的供应商列表数据 */
    private List<Supplier> mShowSupplierList;
    /*** 已经选中的供应商类别列表 */
    private List<Supplier.SupplierType> mChoseSupplierTypes;
    /*** 供应商类别列表 */
    private List<Supplier.SupplierType> mSupplierTypeList;
    /*** 已经选中的商品类别 */
    private List<ArticleCategory> mChoseArticleCategories;
    /*** 商品类别列表 */
    private List<ArticleCategory> mArticleCategoryList;

    public SupplierListPresenter(ISupplierListView supplierListView) {
        super(supplierListView.getCpxActivity());
        mSupplierListView = supplierListView;
    }

    /**
     * Builds the two status options with type codes 1 and 2; filterSupplierType compares these
     * codes with Supplier.getType.
     */
    public void init(String storeId) {
        mStoreId = storeId;
        mSupplierTypeList = new ArrayList<Supplier.SupplierType>();
        // 供应商状态
        Supplier.SupplierType normalType = new Supplier.SupplierType(1,
                ResourceUtils.getString(R.string.normal));
        Supplier.SupplierType frozenType = new Supplier.SupplierType(2,
                ResourceUtils.getString(R.string.freeze));
        mSupplierTypeList.add(normalType);
        mSupplierTypeList.add(frozenType);
    }

    public void getSupplierList() {
        // The view enters its loading state before the request is sent. The outcome then goes to
        // handleGetSupplierList or handleGetSupplierListError.
        mSupplierListView.onLoading();

        new NetRequest<SupplierStatisticsResponse>(0, URLHelper.getStatisticsSupplierListUrl(),
                Param.getSupplierListForStatisticsParam(mStoreId),
                SupplierStatisticsResponse.class, new NetWorkResponse.Listener<SupplierStatisticsResponse>() {

                    @Override
                    public void onResponse(SupplierStatisticsResponse response) {
                        handleGetSupplierList(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        handleGetSupplierListError(error);
                    }
                }).execute();
    }

    public void filterSupplier() {
        if (mShowSupplierList != null) {
            mShowSupplierList.clear();
        }
        // The filter counts as open when at least one status or category is chosen, and the view
        // is told this before the list is rebuilt.
        boolean isFilterOpen = true;
        if (CommonUtils.isEmpty(mChoseArticleCategories) && CommonUtils.isEmpty(mChoseSupplierTypes)) {
            isFilterOpen = false;
        }
        mSupplierListView.setFilterViewStatus(isFilterOpen);

        // renderSupplierList gets false as its second argument here and in onPostExecute. It gets
        // true only after a non-empty full list has been filtered or copied.
        if (CommonUtils.isEmpty(mNormalSupplierList)) {
            mSupplierListView.renderSupplierList(mShowSupplierList, false);
        } else {
            if (isFilterOpen) {
                // Conditions combine with AND across the two groups and with OR within each group.
                // For example, choosing frozen (2) and one category keeps only frozen suppliers
                // that contain that category.
                for (Supplier supplier : mNormalSupplierList) {
                    if (filterArticleCategory(supplier) && filterSupplierType(supplier)) {
                        mShowSupplierList.add(supplier);
                    }
                }
            } else {
                // With no conditions chosen, the full list is shown unchanged in its sorted order.
                mShowSupplierList.addAll(mNormalSupplierList);

            }
            mSupplierListView.renderSupplierList(mShowSupplierList, true);
        }

    }

    private boolean filterSupplierType(Supplier supplier) {
        // Choosing no status or every status means no restriction. With both 1 and 2 chosen, both
        // sizes are 2, so every supplier passes. The test compares counts, so it relies on each
        // option appearing only once in the chosen list.
        if (CommonUtils.isEmpty(mChoseSupplierTypes) || mChoseSupplierTypes.size() == mSupplierTypeList.size()) {
            return true;
        }
        boolean isContain = false;
        for (Supplier.SupplierType supplierType : mChoseSupplierTypes) {
            // Matches by type code. For example, if only normal (1) is chosen, a supplier of type
            // 2 returns false.
            if (supplierType.getType() == supplier.getType()) {
                isContain = true;
                break;
            }
        }
        return isContain;

    }

    private boolean filterArticleCategory(Supplier supplier) {
        // Uses the same rule as filterSupplierType, but the size comparison reads the category
        // list that handleGetSupplierList stored from the response.
        if (CommonUtils.isEmpty(mChoseArticleCategories)
                || mChoseArticleCategories.size() == mArticleCategoryList.size()) {
            return true;
        }
        boolean isContain = false;
        for (ArticleCategory articleCategory : mChoseArticleCategories) {
            // A supplier passes if containsArticleCategory reports any one of the chosen
            // categories.
            if (supplier.containsArticleCategory(articleCategory)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Clears both the chose flag on each object and the chosen lists, then asks the view to
     * refresh its condition items. The displayed supplier list is not rebuilt until filterSupplier
     * runs.
     */
    public void resetConditions() {
        if (mChoseArticleCategories != null) {
            for (ArticleCategory articleCategory : mChoseArticleCategories) {
                articleCategory.setChose(false);
            }
            mChoseArticleCategories.clear();
        }
        if (mChoseSupplierTypes != null) {
            for (Supplier.SupplierType supplierType : mChoseSupplierTypes) {
                supplierType.setChose(false);
            }
            mChoseSupplierTypes.clear();
        }
        mSupplierListView.updateConditionsDataSetChange();
    }

    private void handleGetSupplierList(SupplierStatisticsResponse response) {
        if (response.getStatus() == StatusCode.OK) {

            if (response.getData() != null) {
                // Categories are stored before parsing starts, so onPostExecute can hand them to
                // fillConditions. With null data, the earlier value is kept.
                mArticleCategoryList = response.getData().uniqueList;
            }

            // Parsing and sorting run on a background thread, and the view stays in its loading
            // state until onPostExecute.
            SupplierAsyncTask asyncTask = new SupplierAsyncTask(response);
            asyncTask.execute();
        } else if (response.getStatus() == StatusCode.PERMISSION_DENIED) {
            hideLoading();
            showPermissionDeniedDialog(response.getMsg());
            mSupplierListView.onPermissionDenied();
        } else {
            // Any status other than OK or PERMISSION_DENIED is reported to the view as a parse
            // error, not as the server message.
            mSupplierListView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    /** 处理请求错误 */
    private void handleGetSupplierListError(NetWorkError error) {
        // A permission error from the network layer gets the same dialog and view call as a
        // PERMISSION_DENIED status inside a response.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(error.getMsg());
            mSupplierListView.onPermissionDenied();
        } else {
            mSupplierListView.onLoadError(error);
        }
    }

    /** 显示权限不足对话框 */
    private void showPermissionDeniedDialog(String message) {
        // The dialog has only a confirm button and does not close on an outside touch. Confirming
        // dismisses it and finishes the page.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(message);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                finishPage();
            }
        });
        dialog.show();
    }

    /** 后台线程处理供应商列表 */
    public class SupplierAsyncTask extends AsyncTask<Object, Object, List<Supplier>> {
        private SupplierStatisticsResponse response;

        public SupplierAsyncTask(SupplierStatisticsResponse response) {
            this.response = response;
        }

        @Override
        protected List<Supplier> doInBackground(Object... params) {
            // parseSupplierList also assigns mNormalSupplierList, which onPostExecute reads
            // afterwards. AsyncTask runs onPostExecute on the main thread only after
            // doInBackground returns.
            return parseSupplierList(response);
        }

        @Override
        protected void onPostExecute(List<Supplier> result) {
            super.onPostExecute(result);

            // Publishes the sorted full list to the shared SupplierManager, which
            // SupplierSearchPresenter queries when searching.
            SupplierManager.getInstance().setSupplierList(mNormalSupplierList);

            if (mShowSupplierList == null) {
                mShowSupplierList = new ArrayList<Supplier>();
            }
            // When the response had no data, the list is null and nothing is added, so the view
            // renders whatever the display list already holds.
            if (mNormalSupplierList != null) {
                mShowSupplierList.addAll(mNormalSupplierList);
            }
            mSupplierListView.renderSupplierList(mShowSupplierList, false);
            // The filter options are the two statuses built in init and the categories taken from
            // the response.
            mSupplierListView.fillConditions(mSupplierTypeList, mArticleCategoryList);
            mSupplierListView.onLoadFinished();
        }
    }

    /** 用拼音库解析供应商名称，并按排序键排序 */
    public List<Supplier> parseSupplierList(SupplierStatisticsResponse response) {
        // Null data yields a null list, which skips parsing and is still stored as the full list.
        List<Supplier> supplierList = response.data == null ? null : response.data.list;
        if (!CommonUtils.isEmpty(supplierList)) {
            for (Supplier supplier : supplierList) {
                supplier.setSearchUnit(new PinyinSearchUnit(supplier.getName().trim()));
                PinyinUtil.parse(supplier.getSearchUnit());
                // The sort key is upper-cased and passed to StringUtils.praseSortKey with '#' and
                // false. The resulting key is what ascBySortKeyComparator orders by.
                String sortKey = PinyinUtil.getSortKey(supplier.getSearchUnit()).toUpperCase();
                supplier.setSortKey(StringUtils.praseSortKey(sortKey, '#', false));

                // The search type of each supplier is reset to SearchByNull.
                supplier.setSearchByType(Contacts.SearchByType.SearchByNull);
            }

            // Sorts in place, so the response's own list becomes the ordered full list.
            Collections.sort(supplierList, Supplier.ascBySortKeyComparator);
        }
        mNormalSupplierList = supplierList;
        return mNormalSupplierList;
    }

    /**
     * Sets the item's chose flag and records it. There is no duplicate check, and removal drops
     * only the first equal entry, so each item should be added once.
     */
    public void addChoseSupplierType(Supplier.SupplierType supplierType) {
        supplierType.setChose(true);
        if (mChoseSupplierTypes == null) {
            mChoseSupplierTypes = new ArrayList<Supplier.SupplierType>();
        }
        mChoseSupplierTypes.add(supplierType);
    }

    /**
     * When no chosen list exists yet, this only clears the item's flag.
     */
    public void removeChoseSupplierType(Supplier.SupplierType supplierType) {
        supplierType.setChose(false);
        if (mChoseSupplierTypes != null) {
            mChoseSupplierTypes.remove(supplierType);
        }
    }

    /**
     * Works like addChoseSupplierType for categories. The chosen list is created lazily on the
     * first add.
     */
    public void addChoseArticleType(ArticleCategory articleCategory) {
        articleCategory.setChose(true);
        if (mChoseArticleCategories == null) {
            mChoseArticleCategories = new ArrayList<ArticleCategory>();
        }
        mChoseArticleCategories.add(articleCategory);
    }

    public void removeChoseArticleType(ArticleCategory articleCategory) {
        articleCategory.setChose(false);
        if (mChoseArticleCategories != null) {
            mChoseArticleCategories.remove(articleCategory);
        }
    }

}
