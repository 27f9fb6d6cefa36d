/*
 * Lets the user choose an inventory time for one shop and department; the screen is started for a
 * result. The shop id, department id and previously chosen time id live only in the intent, and
 * the getters read them from it on every call. process creates the presenter and starts the server
 * load. onLoadTimeList or onLoadError then switch between the list and the empty or error layout,
 * and a tapped row is handed to the presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.launch.inventory.adapter.SelectDepartmentInventoryTimeAdapter;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ISelectDepartmentInventoryTimeView;
import com.peldadex.manager.ui.mylaunch.launch.inventory.presenter.SelectDepartmentInventoryTimePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectDepartmentInventoryTimeActivity extends BasePagerActivity implements ISelectDepartmentInventoryTimeView, CpxOnRvItemClickListener {

    private RecyclerView rv_inventory_time;

    private SelectDepartmentInventoryTimeAdapter mAdapter;

    private EmptyLayout mEmptyLayout;

    private SelectDepartmentInventoryTimePresenter mPresenter;

    /**
     * The inventoryTimeId extra is added only for a non-empty selection, so without one
     * getSelectedTimeId returns null.
     */
    public static void startPage(Activity activity, String shopId, String departmentId, String selectedTime, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartmentInventoryTimeActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("department_id", departmentId);
        if (!TextUtils.isEmpty(selectedTime)) {
            intent.putExtra("inventoryTimeId", selectedTime);
        }
        AppUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_select_department_inventory_time;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.select_department_inventory_time_title, -1, null);
    }

    @Override
    protected void initViews() {
        rv_inventory_time = (RecyclerView) mFinder.find(R.id.rv_inventory_time);
        ViewUtils.setLayoutManager(getCpxActivity(), RecyclerView.VERTICAL, rv_inventory_time, false);
        mAdapter = new SelectDepartmentInventoryTimeAdapter(rv_inventory_time);
        rv_inventory_time.setAdapter(mAdapter);
        // The empty layout wraps the recycler view, so it can only be built after the view has
        // been found above.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnRvItemClickListener(this);
        // A missing selection is passed to the adapter as an empty string rather than null.
        mAdapter.setSelectedTime(getSelectedTimeId() == null ? "" : getSelectedTimeId());
    }

    @Override
    protected void process() {
        mPresenter = new SelectDepartmentInventoryTimePresenter(this);
        mPresenter.loadDataFromServer();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadTimeList(List<InventoryTime> datas) {
        // The adapter gets the data before the emptiness check, so a null or empty result also
        // clears rows from any earlier load.
        mAdapter.setDatas(datas);
        if (datas == null || datas.size() == 0) {
            mEmptyLayout.showEmpty();
            // The list is hidden while the empty message shows; a later non-empty load makes it
            // visible again.
            rv_inventory_time.setVisibility(View.INVISIBLE);
        }
        else {
            rv_inventory_time.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // On failure the list is hidden and the error view shows the server's message, with a
        // button that retries the load.
        rv_inventory_time.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getDepartmentId() {
        return getIntent().getStringExtra("department_id");
    }

    @Override
    public String getSelectedTimeId() {
        return getIntent().getStringExtra("inventoryTimeId");
    }

    /**
     * 构建emptylayout
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv_inventory_time);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_store_list_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries go straight to the presenter with no delay; mPresenter is set in process
                // before any load result can make this button appear.
                mPresenter.loadDataFromServer();
            }
        });
    };

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The row is looked up in the adapter by position, and a null item is ignored.
        InventoryTime inventoryTime = mAdapter.getItem(position);
        if (inventoryTime != null) {
            mPresenter.clickItem(inventoryTime);
        }
    }

}
