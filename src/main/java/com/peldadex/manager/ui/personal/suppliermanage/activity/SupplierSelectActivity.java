/*
 * Lets the user pick one supplier from a list and hands it back to the calling activity. Callers
 * start it with launchActivityForResult and decode the reply with parseData, which reverses the
 * JSON string that onChoseSupplier stores under "result". The presenter created in process reads
 * the intent extras, fetches the list and answers through renderSupplierList or onLoadError.
 * Pull-down refresh, the empty layout's retry button and a SupplierManageEvent of type 1 all fetch
 * again. mType, taken from the "type" extra, goes to the adapter and decides whether the toolbar
 * offers an add button.
 */
package com.peldadex.manager.ui.personal.suppliermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.SupplierManageEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.suppliermanage.adapter.SupplierSelectItemAdapter;
import com.peldadex.manager.ui.personal.suppliermanage.presenter.SupplierSelectPresenter;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierSelectView;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SupplierSelectActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, ISupplierSelectView, CpxOnRvItemClickListener {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SupplierSelectItemAdapter mAdapter;
    private SupplierSelectPresenter mPresenter;
    protected EmptyLayout mEmptyLayout;
    private int mType;

    /**
     * Sends no "type" extra, so mType falls back to 0, the only mode in which updateAuth(true) can
     * show the add button.
     */
    public static final void launchActivityForResult(Activity activity, String shopId, String pickId, int requestCode) {
        Intent intent = new Intent(activity, SupplierSelectActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("supplier_id", pickId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Any non-zero type keeps the toolbar without an add button, whatever updateAuth is told.
     */
    public static final void launchActivityForResult(Activity activity, String shopId, String pickId, int requestCode, int type) {
        Intent intent = new Intent(activity, SupplierSelectActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("supplier_id", pickId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Read from the intent into a field, because initViews and updateAuth both read mType.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar starts without the add button; a later updateAuth(true) call can add it.
        updateAuth(false);
    }


    @Override
    public int setContentView() {
        return R.layout.activity_supplier_select;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, true);
        mAdapter = new SupplierSelectItemAdapter(mRecyclerView);
        // The adapter gets the same mode as the toolbar before it is attached to the list.
        mAdapter.setType(mType);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnRvItemClickListener(this);
    }

    /**
     * The retry button on the error view takes the same delayed path as other reloads.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        // The presenter must exist before loadData's runnable fires, because that runnable calls
        // mPresenter directly.
        mPresenter = new SupplierSelectPresenter(this);
        mPresenter.init(getIntent());
        loadData();
    }


    /**
     * Waits 300 ms on a Handler for the current thread, then turns on the spinner and requests the
     * list, so the spinner appears just as the request starts.
     */
    private void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getSupplierList();
            }
        }, 300);
    }

    @Override
    public void renderSupplierList(List<Supplier> list) {
        // Replaces the adapter data, then onLoadFinished stops the spinner and picks the empty or
        // normal view from the new contents.
        mAdapter.setDatas(list);
        onLoadFinished();
    }

    @Override
    public void updateAuth(boolean isAuth) {
        // Only mode 0 with permission gets the "add" right action wired to this activity's
        // onClick; every other case shows the title alone.
        if (mType == 0) {
            if (isAuth) {
                setDefaultToolBar(R.string.supplier_chose, R.string.add, this);
            } else {
                setDefaultToolBar(R.string.supplier_chose, -1, null);
            }
        } else {
            setDefaultToolBar(R.string.supplier_chose, -1, null);
        }
    }


    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {

            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * With nothing listed, the error fills the page with a retry button; if old rows are still
     * shown, they stay and only a toast reports the message.
     */
    public void showError(NetWorkError msg) {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {

            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull reloads; pulls from the bottom do nothing, since the list has no paging.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getSupplierList();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View view, final int position) {
        Supplier supplier = mAdapter.getItem(position);
        onChoseSupplier(supplier);
    }

    /**
     * Serializes the supplier with fastjson, sets RESULT_OK and leaves through onBackPressed, so
     * the caller's onActivityResult receives it.
     */
    public void onChoseSupplier(Supplier supplier) {
        Intent intent = new Intent();
        intent.putExtra("result", JSONObject.toJSONString(supplier));
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rl_right is the right toolbar action that updateAuth(true) adds; a tap opens the create
        // page through the presenter.
        if (v.getId() == R.id.rl_right) {
            mPresenter.goCreateSupplierPage();
        }
    }

    /**
     * Only type 1 events reload the list; other event types are ignored.
     */
    public void onEventMainThread(SupplierManageEvent event) {
        if (event.getType() == 1) {
            loadData();
        }
    }


    /**
     * Returns null when the "result" string fails to parse, because the exception is swallowed.
     */
    public static Supplier parseData(Intent data) {
        Supplier supply = null;
        String result = data.getStringExtra("result");
        try {
            supply = JSONObject.parseObject(result, Supplier.class);
        } catch (Exception e) {
        }
        return supply;
    }
}
