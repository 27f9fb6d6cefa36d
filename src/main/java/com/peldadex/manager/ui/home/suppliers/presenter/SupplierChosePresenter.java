/*
 * Loads a shop's suppliers, prepares them for pinyin search and tracks which ones the user has
 * chosen. init must run before getSupplierList. That request runs SupplierAsyncTask on an OK
 * reply: parseSupplierList builds search units, sort keys and ordering off the main thread.
 * onPostExecute then merges the recently used and normal lists, pre-selects default ids and
 * renders. searchEmployee filters the normal list into the same mSearchSupplierList, while
 * addChoseSupplier and removeChoseSupplier keep mChoseSupplierList and the confirm count in step.
 * reset empties all lists and drops the activity.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierListResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.pinyinsearch.model.PinyinSearchUnit;
import com.pinyinsearch.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 供应商选择的Presenter
 */
public class SupplierChosePresenter extends BasePresenter {

    private ISupplierChoseView mSupplierChoseView;

    private String mShopId;
    private String mCategoryId;
    /**
     * Ids to pre-select once the list arrives; only key presence is checked, the Boolean values
     * are never read.
     */
    private HashMap<String, Boolean> mDefaultSupplierIdMap;
    /**
     * When 2, recently used suppliers are cleared before parsing, so none appear.
     */
    private int mType;

    /**
     * Self-published supplier from the reply, rendered apart from both lists.
     */
    private Supplier mSelfStockSupplier;
    private List<Supplier> mCommonSupplierList;
    private List<Supplier> mNormalSupplierList;
    /**
     * One list instance reused for every render: cleared and refilled, never replaced.
     */
    private List<Supplier> mSearchSupplierList;
    private List<Supplier> mChoseSupplierList;


    public SupplierChosePresenter(ISupplierChoseView supplierChoseView) {
        super(supplierChoseView.getCpxActivity());
        this.mSupplierChoseView = supplierChoseView;
    }

    public void init(String mShopId, String mSupplierType, HashMap<String, Boolean> mDefaultSupplierIdMap, int type) {
        this.mShopId = mShopId;
        this.mCategoryId = mSupplierType;
        this.mDefaultSupplierIdMap = mDefaultSupplierIdMap;
        this.mType = type;
    }

    public void getSupplierList() {
        // Loading is shown first and ends through onLoadError, the non-OK branch or onPostExecute.
        mSupplierChoseView.onLoading();
        new NetRequest<>(0, URLHelper.getSupplierListByShopId(),
                Param.getSupplierListParam(mShopId), SupplierListResponse.class,
                new NetWorkResponse.Listener<SupplierListResponse>() {
                    @Override
                    public void onResponse(SupplierListResponse response) {
                        handleGetSupplierList(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                mSupplierChoseView.onLoadError(error);
            }
        }).execute();
    }

    private void handleGetSupplierList(SupplierListResponse response) {
        // On a non-zero status, the view is told loading has finished.
        if (response.getStatus() == StatusCode.OK) {
            SupplierAsyncTask task = new SupplierAsyncTask(response);
            task.execute();
        } else {
            mSupplierChoseView.onLoadFinished();
        }
    }

    //处理供应商数据
    public List<Supplier> parseSupplierList(SupplierListResponse response) {
        // Called from doInBackground, so these field writes happen off the main thread;
        // response.data is dereferenced without a null check.
        mSelfStockSupplier = response.data.getSelfPublished();

        //类型为2时隐藏常用供应商
        if (mType == 2) {
            if (!CommonUtils.isEmpty(response.data.recentUseList)) {
                // Clearing the reply's own list leaves commonSuppliers empty, so the loop below is
                // skipped.
                response.data.recentUseList.clear();
            }
        }

        List<Supplier> commonSuppliers = response.data.recentUseList;
        if (!CommonUtils.isEmpty(commonSuppliers)) {
            for (Supplier supplier : commonSuppliers) {
                // The timing feeds only the debug log and has no effect on the result.
                long sTime = System.currentTimeMillis();
                supplier.setSearchUnit(new PinyinSearchUnit(supplier.getName()));
                PinyinUtil.parse(supplier.getSearchUnit());
                long eTime = System.currentTimeMillis();
                DebugLog.d("单个耗时：" + supplier.getName() + " time :" + (eTime - sTime));
                // Common suppliers pass '☆' and true to praseSortKey, and normal ones pass '#' and
                // false, so the two groups get different sort keys; each group is sorted
                // separately.
                supplier.setSortKey(StringUtils.praseSortKey(PinyinUtil.getSortKey(supplier.getSearchUnit()).toUpperCase(), '☆', true));
                supplier.setSearchByType(Contacts.SearchByType.SearchByNull);
            }
            Collections.sort(commonSuppliers, Supplier.ascBySortKeyComparator);
        }

        List<Supplier> normalSuppliers = response.data.supplierList;
        if (!CommonUtils.isEmpty(normalSuppliers)) {
            for (Supplier supplier : normalSuppliers) {
                supplier.setSearchUnit(new PinyinSearchUnit(supplier.getName()));
                PinyinUtil.parse(supplier.getSearchUnit());
                supplier.setSortKey(StringUtils.praseSortKey(PinyinUtil.getSortKey(supplier.getSearchUnit()).toUpperCase(), '#', false));
                supplier.setSearchByType(Contacts.SearchByType.SearchByNull);
            }
            Collections.sort(normalSuppliers, Supplier.ascBySortKeyComparator);
        }

        mCommonSupplierList = commonSuppliers;
        mNormalSupplierList = normalSuppliers;
        // The returned common list arrives in onPostExecute as its parameter, but that method
        // reads the fields instead.
        return mCommonSupplierList;
    }

    // 搜索供应商
    public void searchEmployee(String key) {

        if (mSearchSupplierList == null) {
            mSearchSupplierList = new ArrayList<>();
        }
        mSearchSupplierList.clear();

        // Before any list has loaded, an empty result is rendered.
        if (mNormalSupplierList == null) {
            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
        } else {

            // An empty key restores the full list. Match marks on normal suppliers are cleared,
            // common suppliers are shown followed by normal ones, and search mode is turned off.
            if (TextUtils.isEmpty(key)) {

                for (Supplier supplier : mNormalSupplierList) {
                    supplier.setSearchByType(Contacts.SearchByType.SearchByNull);
                    supplier.clearMatchKeywords();
                }

                if (mCommonSupplierList != null) {
                    mSearchSupplierList.addAll(mCommonSupplierList);
                }

                if (mNormalSupplierList != null) {
                    mSearchSupplierList.addAll(mNormalSupplierList);
                }

                mSupplierChoseView.renderSupplierList(mSearchSupplierList);
                mSupplierChoseView.changeViewMode(false);
            } else {
                // Only normal suppliers are searched, matching the name, full pinyin or short
                // pinyin without regard to case. For example, key "ab" matches a supplier named
                // "ABC Foods", which is then marked as a name match for highlighting.
                for (Supplier supplier : mNormalSupplierList) {
                    if (StringUtils.ignoreCaseContains(supplier.getName(), key)
                            || StringUtils.ignoreCaseContains(supplier.getPinyin(), key)
                            || StringUtils.ignoreCaseContains(supplier.getSimplePinyin(), key)) {
                        supplier.setSearchByType(Contacts.SearchByType.SearchByName);
                        supplier.setMatchKeywords(key);
                        mSearchSupplierList.add(supplier);
                    }
                }
                mSupplierChoseView.renderSupplierList(mSearchSupplierList);
                mSupplierChoseView.changeViewMode(true);
            }
        }
    }

    /**
     * An inner class so both phases reach the presenter's fields: parsing runs in the background
     * and rendering on the main thread.
     */
    public class SupplierAsyncTask extends AsyncTask<Object, Object, List<Supplier>> {
        private SupplierListResponse response;

        public SupplierAsyncTask(SupplierListResponse response) {
            this.response = response;
        }

        @Override
        protected List<Supplier> doInBackground(Object... params) {
            return parseSupplierList(response);
        }

        @Override
        protected void onPostExecute(List<Supplier> normalList) {
            super.onPostExecute(normalList);
            // Builds the same order the empty-key search produces: common suppliers first, then
            // normal ones.
            if (mSearchSupplierList == null) {
                mSearchSupplierList = new ArrayList<>();
            }
            mSearchSupplierList.clear();

            if (!CommonUtils.isEmpty(mCommonSupplierList)) {
                mSearchSupplierList.addAll(mCommonSupplierList);
            }

            if (!CommonUtils.isEmpty(mNormalSupplierList)) {
                mSearchSupplierList.addAll(mNormalSupplierList);
            }
            // 设置默认供应商
            if (!CommonUtils.isEmpty(mSearchSupplierList) && !CommonUtils.isEmpty(mDefaultSupplierIdMap)) {
                // Pre-selection happens before rendering, so chosen flags and the confirm count
                // are set when the list is first drawn.
                for (Supplier supplier : mSearchSupplierList) {
                    if (mDefaultSupplierIdMap.containsKey(supplier.getId())) {
                        addChoseSupplier(supplier);
                    }
                }
            }
            // The self supplier is rendered first, then the list; search mode is turned off after
            // loading ends.
            mSupplierChoseView.renderSelfSupplier(mSelfStockSupplier);
            mSupplierChoseView.renderSupplierList(mSearchSupplierList);
            mSupplierChoseView.onLoadFinished();
            mSupplierChoseView.changeViewMode(false);
        }
    }

    /**
     * 新增供应商
     *
     * @param supplier
     */
    public void addChoseSupplier(Supplier supplier) {
        // There is no duplicate check, so adding the same supplier twice counts it twice; the
        // count is sent as text, e.g. "3" after three additions.
        supplier.setChose(true);
        if (mChoseSupplierList == null) {
            mChoseSupplierList = new ArrayList<>();
        }
        mChoseSupplierList.add(supplier);
        mSupplierChoseView.setConfirmView(mChoseSupplierList == null ? "0" : "" + mChoseSupplierList.size());
    }

    /**
     * 移除供应商
     *
     * @param supplier
     */
    public void removeChoseSupplier(Supplier supplier) {
        // The flag is cleared even if the supplier was never in the list; with no list yet, the
        // count shows "0".
        supplier.setChose(false);
        if (mChoseSupplierList != null) {
            mChoseSupplierList.remove(supplier);
        }
        mSupplierChoseView.setConfirmView(mChoseSupplierList == null ? "0" : "" + mChoseSupplierList.size());
    }

    /**
     * 获取自有出品供应商
     *
     * @return
     */
    public Supplier getSelfStockSupplier() {
        return mSelfStockSupplier;
    }

    /**
     * The lists are emptied in place rather than replaced, and the activity reference is released.
     */
    public void reset() {

        if (mChoseSupplierList != null) {
            mChoseSupplierList.clear();
        }
        if (mSearchSupplierList != null) {
            mSearchSupplierList.clear();
        }
        if (mCommonSupplierList != null) {
            mCommonSupplierList.clear();
        }
        if (mNormalSupplierList != null) {
            mNormalSupplierList.clear();
        }
        activity = null;
    }
}
