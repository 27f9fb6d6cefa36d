/*
 * Lists shops from the presenter and marks the one whose id came in as "shop_id". It is started
 * for a result, and a tap hands the chosen Shop to the presenter's clickItem. The shop list is
 * requested as soon as the page is set up. The empty layout covers three cases: an empty list
 * shows a message, a failed load with nothing shown offers a retry that reloads, and a failure
 * while shops are already listed only shows a toast.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter.PurchaseStandardEstablishSelectShopAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishSelectShopView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter.PurchaseStandardEstablishSelectShopPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * Description：进货标准中条款模块下选择门店的界面<br>
 */
public class PurchaseStandardEstablishSelectShopActivity extends BasePagerActivity implements IPurchaseStandardEstablishSelectShopView, CpxOnRvItemClickListener {

    private RecyclerView rv_shop;
    private PurchaseStandardEstablishSelectShopAdapter adapter;

    private EmptyLayout mEmptyLayout;
    //-----presenter
    private PurchaseStandardEstablishSelectShopPresenter mPresenter;

    /**
     *
     * @param activity
     * @param shopId ：已经选择的pid
     * @param requestCode
     */
    public static void startPage(Activity activity, String shopId, int requestCode) {
        // An empty or null id is normalized to "", so getSelectedShopId returns "" instead of null
        // on pages opened through this method.
        Intent intent = new Intent(activity, PurchaseStandardEstablishSelectShopActivity.class);
        if (TextUtils.isEmpty(shopId)) {
            intent.putExtra("shop_id", ""); // 传过去一个空的pid
        } else {
            intent.putExtra("shop_id", shopId);
        }
        AppUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_standard_establish_select_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.select_store_title, -1, null);
    }

    @Override
    protected void initViews() {
        rv_shop = (RecyclerView) mFinder.find(R.id.rv_shop);
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_shop, true);
        adapter = new PurchaseStandardEstablishSelectShopAdapter(rv_shop);
        // The selected id is set before any data arrives, so the adapter can mark the matching
        // shop once setDatas fills it.
        adapter.setSelectedShop(getSelectedShopId());
        rv_shop.setAdapter(adapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        adapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseStandardEstablishSelectShopPresenter(this);
        // Unlike the search page, this page loads immediately rather than waiting for input.
        mPresenter.loadDatas();
    }

    @Override
    public void setDatas(List<Shop> datas) {
        adapter.setDatas(datas);
        setEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        setError(msg);
    }

    @Override
    public String getSelectedShopId() {
        return getIntent().getStringExtra("shop_id"); // 得到pid
    }


    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * 初始化缺省页，错误时点击重新加载
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv_shop);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_store_list_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button in the error state repeats the same load.
                mPresenter.loadDatas();
            }
        });
    }

    /**
     * 设置界面空的处理
     */
    private void setEmpty() {
        // An empty list shows the empty message. Any other count hides both the empty and error
        // states.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError msg) {
        // The full-page error appears only when no shops are shown. For example, if a reload fails
        // while 5 shops are listed, the list stays and msg.getMsg() appears as a short toast.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The click does not mark the tapped shop itself; the presenter decides what to do with
        // the chosen Shop.
        Shop shop = adapter.getItem(position);
        mPresenter.clickItem(shop);
    }
}
