/*
 * Filter bar for the approval list with a shop selector and a type selector, each opening a modal
 * ListPopupWindow anchored to the bar. Option lists are read from ListMenuCacheManager, which the
 * home presenter fills. They are read once at construction to preselect the first entry of each
 * list, and again on every click, so each popup shows the current cache. The type selector
 * switches between approval types and statement types according to setIsApproveStatementShow, and
 * each mode keeps its own selected name. Picking an entry updates the label and posts an EventBus
 * event carrying the chosen shop id or type value.
 */
package com.peldadex.manager.ui.myapprove.main.view;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.ApproveType;
import com.peldadex.manager.external.eventbus.myapprove.ApproveStatementFilterChangeEvent;
import com.peldadex.manager.external.eventbus.myapprove.ShopFilterChangeEvent;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.main.ListPopupWindowAdapter;
import com.peldadex.manager.ui.myapprove.main.adapter.ShopListPopupWindowAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ApproveFilterView extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_filter;

    private LinearLayout ll_shop;
    private LinearLayout ll_type;

    private TextView tv_shop;
    private TextView tv_type;

    /**
     * 筛选店铺相关
     */
    private ListPopupWindow shopListPopupWindow;
    private ShopListPopupWindowAdapter shopListPopupWindowAdapter;

    /**
     * 筛选审批种类相关
     */
    private ListPopupWindow approveTypePopupWindow;
    private ListPopupWindowAdapter approveTypePopupWindowAdapter;

    /**
     * 筛选方案种类相关
     */
    private ListPopupWindow statementPopupWindow;
    private ListPopupWindowAdapter statementListPopupWindowAdapter;


    /**
     * Shared list layout for all three popups, limiting the list to half the screen height; it is
     * applied after show() because a ListPopupWindow has no list view until it is shown.
     */
    private FrameLayout.LayoutParams listParams;

    /**
     * Selections are kept as display names, not ids; the adapters mark the selected row by
     * matching these names.
     */
    private String selectedShopName;
    private String selectedApproveType;
    private String selectedApproveStatementType;


    /**
     * Copies of the cached lists, read again from ListMenuCacheManager before each use so they
     * follow the cache.
     */
    private List<Shop> shopList;
    private List<ApplyType> approveList;
    private List<ApplyType> approveStatementList;

    //是否是方案
    private boolean isApproveStatementShow;


    public ApproveFilterView(Context context) {
        this(context, null);
    }

    public ApproveFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApproveFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_layout_approve_filter, this);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);

        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);

        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_type = (TextView) findViewById(R.id.tv_type);

        ll_shop.setOnClickListener(this);
        ll_type.setOnClickListener(this);

        // Must follow the ll_filter lookup because it becomes the popups' anchor, and must precede
        // initFilterCache and the listeners below, which use the popups.
        initPopupWindow();

        initFilterCache();


        approveTypePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the cached list, the same list handed to the adapter in
                // onClick, so row and item match as long as the cache is not replaced while the
                // popup is open.
                approveList = ListMenuCacheManager.getApproveList();
                ApplyType applyType = approveList.get(position);
                onSelectApproveType(applyType);
                // Subscribers receive the type value, while the view keeps only the display name.
                EventBus.getDefault().post(new ApproveType(applyType.getType()));
                approveTypePopupWindow.dismiss();
            }
        });
        statementPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                approveStatementList = ListMenuCacheManager.getApproveStatementList();
                ApplyType applyType = approveStatementList.get(position);
                onSelectApproveStatementType(applyType);
                EventBus.getDefault().post(new ApproveStatementFilterChangeEvent(applyType.getType()));
                statementPopupWindow.dismiss();
            }
        });
        shopListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shop is taken from the adapter itself rather than from the cache.
                ShopListPopupWindowAdapter adapter = (ShopListPopupWindowAdapter) parent.getAdapter();
                Shop shop = adapter.getItem(position);
                onSelectShop(shop);
                // Posts the shop id; the view keeps only the shop name for display and row
                // selection.
                EventBus.getDefault().post(new ShopFilterChangeEvent(shop.getId()));
                shopListPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop:
                shopList = ListMenuCacheManager.getApproveShopList();
                shopListPopupWindowAdapter.setData(shopList);
                // Writes the stored name back to the label; a null name leaves the label
                // unchanged.
                setLabel(tv_shop, selectedShopName);
                shopListPopupWindowAdapter.setSelected(selectedShopName);
                shopListPopupWindow.show();
                // getListView() returns null before show(), so the half-height params can only be
                // set here.
                shopListPopupWindow.getListView().setLayoutParams(listParams);
                break;
            case R.id.ll_type:
                // Both type modes share tv_type; the mode set through setIsApproveStatementShow
                // decides which list and selection are used.
                if (isApproveStatementShow) {
                    approveStatementList = ListMenuCacheManager.getApproveStatementList();

                    statementListPopupWindowAdapter.setmArrayList(approveStatementList);
                    setLabel(tv_type, selectedApproveStatementType);

                    statementListPopupWindowAdapter.setSelected(selectedApproveStatementType,3);
                    statementPopupWindow.show();
                    statementPopupWindow.getListView().setLayoutParams(listParams);
                } else {

                    approveList = ListMenuCacheManager.getApproveList();

                    approveTypePopupWindowAdapter.setmArrayList(approveList);
                    setLabel(tv_type, selectedApproveType);

                    approveTypePopupWindowAdapter.setSelected(selectedApproveType,3);
                    approveTypePopupWindow.show();
                    approveTypePopupWindow.getListView().setLayoutParams(listParams);
                }
                break;
        }
    }

    /**
     * Preselects the first entry of each cached list; a null or empty list leaves that selection
     * null and its label as inflated.
     */
    private void initFilterCache() {

        approveList = ListMenuCacheManager.getApproveList();
        if (approveList != null && approveList.size() != 0) {
            ApplyType applyType = approveList.get(0);
            onSelectApproveType(applyType);
        }
        approveStatementList = ListMenuCacheManager.getApproveStatementList();
        if (approveStatementList != null && approveStatementList.size() != 0) {
            ApplyType applyType = approveStatementList.get(0);
            // Only the name is stored; tv_type shows approval types by default, and
            // setTypeFilterList writes this name when the mode switches to statements.
            selectedApproveStatementType = applyType.getTypeName();
        }
        shopList = ListMenuCacheManager.getApproveShopList();
        if (shopList != null && shopList.size() != 0) {
            Shop shop = shopList.get(0);
            onSelectShop(shop);
        }
    }

    private void onSelectShop(Shop shop) {
        selectedShopName = shop.getName();
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        tv_shop.setText("" + selectedShopName);
    }

    private void onSelectApproveType(ApplyType applyType) {
        selectedApproveType = applyType.getTypeName();
        tv_type.setText("" + selectedApproveType);
    }
    private void onSelectApproveStatementType(ApplyType applyType) {
        selectedApproveStatementType = applyType.getTypeName();
        tv_type.setText("" + selectedApproveStatementType);
    }

    private void initPopupWindow() {
        // Half the screen height, computed once at construction.
        listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight() / 2);


        approveTypePopupWindow = new ListPopupWindow(getContext());
        approveTypePopupWindowAdapter = new ListPopupWindowAdapter(getContext());
        setPopupWindow(approveTypePopupWindow);
        approveTypePopupWindow.setAdapter(approveTypePopupWindowAdapter);


        shopListPopupWindow = new ListPopupWindow(getContext());
        shopListPopupWindowAdapter = new ShopListPopupWindowAdapter(getContext());
        setPopupWindow(shopListPopupWindow);
        shopListPopupWindow.setAdapter(shopListPopupWindowAdapter);


        statementPopupWindow = new ListPopupWindow(getContext());
        statementListPopupWindowAdapter = new ListPopupWindowAdapter(getContext());
        setPopupWindow(statementPopupWindow);
        statementPopupWindow.setAdapter(statementListPopupWindowAdapter);

    }

    private void setPopupWindow(ListPopupWindow popupWindow) {
        // The window matches its parent, while listParams limits the list inside it to half the
        // screen height.
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setAnchorView(ll_filter);
        // A modal window receives all touch and key input while it is shown.
        popupWindow.setModal(true);
        popupWindow.setBackgroundDrawable(ResourceUtils.getColorDrawable(R.color.filter_spinner_window_bg));
    }

    /**
     * Switches the type selector between approval types and statement types. Only the label
     * changes now; the next tap opens the matching popup.
     */
    public void setIsApproveStatementShow(boolean isApproveStatementShow) {
        this.isApproveStatementShow = isApproveStatementShow;
        setTypeFilterList();
    }

    private void setTypeFilterList() {
        if (isApproveStatementShow) {
            setLabel(tv_type, selectedApproveStatementType);
        } else {
            setLabel(tv_type, selectedApproveType);
        }
    }

    private void setLabel(TextView textView, String text) {
        // A null name leaves the current text, so after a mode switch with no cached selection the
        // other mode's label stays visible.
        if (text != null) {
            textView.setText(text);
        }
    }


}
