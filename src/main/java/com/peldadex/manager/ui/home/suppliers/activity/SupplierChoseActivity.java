/*
 * Lets the user pick a supplier from a list loaded by SupplierChosePresenter and hands it back to
 * the calling screen as JSON in the result Intent. initPreProperty reads the type, shop id,
 * optional category, article and department ids, and the filter and chosen id lists from the
 * extras. process then creates the presenter and adapter, makes the adapter the alphabet bar's
 * section indexer and asks for the list. The presenter answers through the ISupplierChoseView
 * methods, which fill the list and the self-stock header row and drive the EmptyLayout. Callers
 * read the returned supplier with parseData.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierChoseAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierChoseView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierChosePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as row click listener, search TextWatcher, alphabet bar listener and
 * presenter view, so every callback reads and writes the same fields.
 */
public class SupplierChoseActivity extends BasePagerActivity implements AdapterView.OnItemClickListener, TextWatcher,
        QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISupplierChoseView {

    /** 过滤的供货商ID列表 */
    public static String KEY_FILTER_SUPPLIER_IDS = "filter_supplier_ids";
    /** 已选中的供货商ID列表 */
    public static String KEY_CHOSE_SUPPLIER_IDS = "chose_supplier_ids";

    private ListView mListView;
    private EditText et_search;
    private TextView tv_select_char, tv_search_result;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private Button btn_complete;
    // 选择类型
    private int mChoseType;
    // 门店ID
    private String mStoreId;
    private String mCategoryId;
    private String mDepartmentId;
    private String mArticleId;
    /**
     * Stays -1 when the extras are missing or have no "type"; then no branch in initPreProperty
     * runs and both id maps stay null.
     */
    private int mType = -1;
    /**
     * Ids from KEY_FILTER_SUPPLIER_IDS turned into a map by CommonUtils.collection2Map; given to
     * the adapter and checked with CommonUtils.isContains on a row tap.
     */
    private HashMap<String, Boolean> mFilterSupplierIdMap;
    /**
     * Ids from KEY_CHOSE_SUPPLIER_IDS; given to the presenter in process and used by
     * renderSelfSupplier to decide whether the header tick shows.
     */
    private HashMap<String, Boolean> mChoseSupplierIdMap;

    private View layout_header_container;
    private TextView tv_self_supplier_name;
    private ImageView iv_self_selected;

    private SupplierChoseAdapter mChoseAdapter;
    private SupplierChosePresenter mSupplierChosePresenter;

    // 是否为搜索模式
    private boolean isSearch;

    /**
     * Built over mListView in buildEmptyLayout; showLoading, showEmpty and showError all draw
     * through it.
     */
    protected EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_chose;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mType = bundle.getInt("type", -1);
                mStoreId = bundle.getString("shop_id");
            }
            // mType stays -1 when bundle is null, so these branches only read bundle when extras
            // were present.
            if (mType == 0) {
                mChoseType = 0;
                mCategoryId = bundle.getString("article_type_id");
                mFilterSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_FILTER_SUPPLIER_IDS));
                mChoseSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_CHOSE_SUPPLIER_IDS));
            } else if (mType == 1) {
                mChoseType = 0;
                mCategoryId = bundle.getString("article_type_id");
                mFilterSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_FILTER_SUPPLIER_IDS));
                mChoseSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_CHOSE_SUPPLIER_IDS));
                // Type 1 also carries the article and department ids, which choseSupplier echoes
                // back unchanged.
                mArticleId = bundle.getString("article_id");
                mDepartmentId = bundle.getString("department_id");
            } else if (mType == 2) {
                // Type 2 reads no category id, so the presenter's init gets a null mCategoryId.
                mChoseType = 0;
                mFilterSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_FILTER_SUPPLIER_IDS));
                mChoseSupplierIdMap = CommonUtils.collection2Map(bundle
                        .getStringArrayList(KEY_CHOSE_SUPPLIER_IDS));
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.supplier_list, -1, null);
    }

    @Override
    protected void initViews() {
        et_search = mFinder.find(R.id.et_search);
        mListView = mFinder.find(R.id.listview);
        quick_alphabetic_bar = mFinder.find(R.id.quick_alphabetic_bar);
        tv_select_char = mFinder.find(R.id.tv_select_char);
        tv_search_result = mFinder.find(R.id.tv_search_result);
        btn_complete = mFinder.find(R.id.btn_complete);

        // The header goes on the list here, before process calls setAdapter; older Android
        // versions reject addHeaderView once an adapter is set.
        addHeaderView();
        setConfirmView("0");
        if (mChoseType == 0) {
            // 只有选择模式才有确认按钮，否则隐藏
            ViewUtils.hideView(btn_complete);
        }

        ViewUtils.showView(mListView);
        ViewUtils.hideView(tv_select_char);
        ViewUtils.hideView(tv_search_result);
        buildEmptyLayout();
    }

    private void addHeaderView() {
        // Inflated without a parent; the header row stays hidden until renderSelfSupplier or
        // changeViewMode shows it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_supplier_list_header, null);
        layout_header_container = headerView.findViewById(R.id.layout_header_container);
        tv_self_supplier_name = (TextView) headerView.findViewById(R.id.tv_self_supplier_name);
        iv_self_selected = (ImageView) headerView.findViewById(R.id.iv_self_selected);

        // Selectable, so taps on the header reach onItemClick with a position below
        // getHeaderViewsCount.
        mListView.addHeaderView(headerView, null, true);
        ViewUtils.hideView(layout_header_container);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads through the presenter, which only exists once process has run.
                mSupplierChosePresenter.getSupplierList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        et_search.addTextChangedListener(this);
        btn_complete.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        quick_alphabetic_bar.setAlphabeticBarListener(this);
    }

    @Override
    protected void process() {
        mSupplierChosePresenter = new SupplierChosePresenter(this);
        mSupplierChosePresenter.init(mStoreId, mCategoryId, mChoseSupplierIdMap, mType);
        mChoseAdapter = new SupplierChoseAdapter(this, R.layout.view_item_chose_supplier_adapter,
                mListView);
        // The adapter gets the choose type and filter map so it can render rows for the current
        // mode.
        mChoseAdapter.config(mChoseType, mFilterSupplierIdMap);
        mListView.setAdapter(mChoseAdapter);
        quick_alphabetic_bar.setLetters(StringUtils.getFastIndexLetters(true, true));
        // The adapter serves as the SectionIndexer, letting the bar move mListView to the section
        // for a pressed letter.
        quick_alphabetic_bar.setSectionIndexer(mChoseAdapter);
        quick_alphabetic_bar.setListView(mListView);
        // Starts the load; data comes back through renderSupplierList and renderSelfSupplier, and
        // progress through the onLoad callbacks.
        mSupplierChosePresenter.getSupplierList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (et_search != null)
            AppUtils.hideSoftInput(et_search);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its state when the screen goes away.
        mSupplierChosePresenter.reset();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_complete) {

        }
    }

    /***
     * 点击头部
     *
     * @param position
     */
    private void onHeadClick(int position) {
        // The position is not used; the header always stands for the presenter's self-stock
        // supplier, and nothing happens if it has none.
        Supplier supplier = mSupplierChosePresenter.getSelfStockSupplier();
        if (supplier != null) {
            choseSupplier(supplier);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows first, so adapter indexes are shifted by headCount:
        // with one header, position 0 is the header and position 3 is adapter item 2.
        int headCount = mListView.getHeaderViewsCount();
        if (position < headCount) {
            onHeadClick(position);
        } else {
            Supplier supplier = mChoseAdapter.getItem(position - headCount);
            if (mChoseType == 0) {
                // 单选模式，直接返回点击的供货商
                choseSupplier(supplier);
            } else {
                // Filtered suppliers never change selection; a tap only leaves search mode by
                // clearing the query.
                if (CommonUtils.isContains(mFilterSupplierIdMap, supplier.getId())) {
                    // 存在过滤列表不作选中切换，清空搜索内容即可
                    if (isSearch) {
                        et_search.setText("");
                    }
                } else {
                    if (isSearch) {
                        // 当前为搜索模式下不作选择，将选中的供货商加入到已选列表中，并切换为列表浏览模式
                        if (!supplier.isChose()) {
                            mSupplierChosePresenter.addChoseSupplier(supplier);
                        }
                        // Clearing the text triggers onTextChanged, so the presenter searches with
                        // an empty string and the list returns to browsing mode.
                        et_search.setText("");
                    } else {
                        // 选择或取消选择供货商
                        if (supplier.isChose()) {
                            mSupplierChosePresenter.removeChoseSupplier(supplier);
                        } else {
                            mSupplierChosePresenter.addChoseSupplier(supplier);
                        }
                        // The row's checkbox is toggled in place to match the presenter change,
                        // instead of redrawing the whole list.
                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select);
                        cb.toggle();
                    }
                }
            }
        }
    }

    private void choseSupplier(Supplier supplier) {
        Intent result = new Intent();
        // The extras that came in are sent back next to the supplier so the caller can tell which
        // item the choice is for; type 2 returns only the supplier.
        if (mType == 0) {
            result.putExtra("article_type_id", mCategoryId);
        } else if (mType == 1) {
            result.putExtra("article_type_id", mCategoryId);
            result.putExtra("article_id", mArticleId);
            result.putExtra("department_id", mDepartmentId);
        }
        // Serialized with fastjson; parseData turns it back into a Supplier.
        result.putExtra("result", JSONObject.toJSONString(supplier));
        setResult(RESULT_OK, result);
        // Closes the screen once the result is set.
        onBackPressed();
    }

    @Override
    public void setConfirmView(String text) {

    }

    @Override
    public void changeViewMode(boolean isSearch) {
        this.isSearch = isSearch;
        if (isSearch) {
            // Search mode hides the header and alphabet bar because section jumps and the
            // self-stock row only apply to the full list.
            ViewUtils.hideView(layout_header_container);
            ViewUtils.hideView(quick_alphabetic_bar);
        } else {
            // The header returns only if the presenter holds a self-stock supplier.
            if (mSupplierChosePresenter.getSelfStockSupplier() != null)
                ViewUtils.showView(layout_header_container);
            ViewUtils.showView(quick_alphabetic_bar);
        }
        // Re-run so the empty message matches the mode: search_empty while searching, data_empty
        // otherwise.
        showEmpty();
    }

    @Override
    public void renderSupplierList(List<Supplier> suppliers) {
        showLoading(false);// 隐藏加载
        mChoseAdapter.setDatas(suppliers);
    }

    @Override
    public void renderSelfSupplier(Supplier supplier) {
        // A null supplier leaves the header as it is, hidden since addHeaderView.
        if (supplier != null) {
            ViewUtils.showView(layout_header_container);
            tv_self_supplier_name.setText(supplier.getName());
            // The tick reflects whether the self-stock supplier's id was passed in as already
            // chosen.
            if (CommonUtils.isContains(mChoseSupplierIdMap, supplier.getId())) {
                ViewUtils.showView(iv_self_selected);
            } else {
                ViewUtils.invisibleView(iv_self_selected);
            }
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
        showLoading(true);
    }

    @Override
    public void onLoadFinished() {
        // Once loading ends, the empty view shows if the adapter has no rows.
        showLoading(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showLoading(false);
        showError(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Guards against text changes that arrive before process has created the presenter.
        if (mSupplierChosePresenter != null)
            mSupplierChosePresenter.searchEmployee(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        if (tv_select_char != null) {
            // The pressed letter is shown large while the finger is on the bar and hidden again on
            // release.
            ViewUtils.showView(tv_select_char);
            tv_select_char.setText(String.valueOf(selectCharacters));
        }
    }

    @Override
    public void onQuickAlphabeticBarUp(char selectCharacters) {
        if (tv_select_char != null) {
            ViewUtils.hideView(tv_select_char);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show)
                mEmptyLayout.showLoading();
            else
                mEmptyLayout.hideLoading();
        }
    }

    private void showEmpty() {
        // The empty view appears only when the adapter has no rows; otherwise it is hidden so the
        // list stays in view.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.setEmptyMessage(isSearch ? getString(R.string.search_empty)
                    : getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    private void showError(NetWorkError msg) {
        // With nothing on screen the full error view with its retry button is shown; with rows
        // already shown only a toast appears, so the list stays in view.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            toast(msg.getMsg());
        }
    }

    /***
     * 解析返回的数据
     *
     * @param data
     *            Intent
     * @return Supplier
     */
    public static Supplier parseData(Intent data) {
        Supplier result = null;
        String stringExtra = data.getStringExtra("result");
        try {
            // Any parse exception is caught and swallowed, so callers get null and must check for
            // it.
            result = JSONObject.parseObject(stringExtra, Supplier.class);
        } catch (Exception e) {

        }
        return result;
    }

}
