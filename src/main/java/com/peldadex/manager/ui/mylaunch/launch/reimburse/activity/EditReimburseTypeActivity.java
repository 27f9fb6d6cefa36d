/*
 * Shows a shop's reimbursement types as a three-column grid and lets the user switch into an edit
 * mode where types can be added or deleted. process creates the presenter and asks it to load the
 * types, using the shop id from the intent; the presenter answers through setTypeList or
 * onLoadError, which set reqSuccess and drive the empty and error layout. The adapter holds the
 * list, so getTypeList returns whatever the grid currently shows, edits included. The toolbar's
 * right button first enters edit mode and afterwards hands off to the presenter's save; the left
 * button and the hardware back key both go to the presenter's back.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter.EditReimburseTypeAdapter;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.iview.IEditReimburseTypeView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.presenter.EditReimburseTypePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class EditReimburseTypeActivity extends BasePagerActivity implements IEditReimburseTypeView,
        EditReimburseTypeAdapter.OnItemClickListener {

    private RecyclerView rv_types;
    private EditReimburseTypeAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private EditReimburseTypePresenter mPresenter;

    /**
     * Within this class mode only ever moves to MODE_EDIT, and it uses the adapter's constants so
     * that showEmpty and toggleMode agree with what the adapter draws.
     */
    private int mode = EditReimburseTypeAdapter.MODE_NORMAL;// 0:正常模式;1:可编辑模式
    /**
     * Set true by a successful load and false by a load error; toggleMode ignores the edit button
     * while it is false, so editing never starts on a list that failed to load.
     */
    private boolean reqSuccess;// 请求成功



    @Override
    public int setContentView() {
        return R.layout.activity_edit_reimburse_type;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // This activity is the toolbar's click listener, and onClick tells the buttons apart by
        // view id.
        setDefaultToolBar(R.string.edit_reimburse_type, R.string.edit, this);
        toolbar.getLeftContainertView().setOnClickListener(this);
    }



    @Override
    protected void initViews() {
        rv_types = (RecyclerView) mFinder.find(R.id.rv_types);
        GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 3);
        rv_types.setLayoutManager(manager);
        // The adapter turns the null list into an empty one; the real data arrives later through
        // setTypeList.
        mAdapter = new EditReimburseTypeAdapter(this, null);
        rv_types.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv_types);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button on the error view repeats the same load that process starts.
                mPresenter.getReimburseTypes();
            }
        });
        mEmptyLayout.setEmptyMessage("还没有任何报销类别,点击右上角编辑进行添加");
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new EditReimburseTypePresenter(this);
        mPresenter.getReimburseTypes();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void setTypeList(List<OrderType> orderTypes) {
        reqSuccess = true;
        mAdapter.setItemInfo(orderTypes);
        // The placeholder appears only for an empty list outside edit mode (see showEmpty).
        showEmpty(CommonUtils.isEmpty(orderTypes));
    }

    @Override
    public List<OrderType> getTypeList() {
        return mAdapter.getItems();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        reqSuccess = false;
        // The grid is hidden so that the error view takes its place.
        rv_types.setVisibility(View.GONE);
        mEmptyLayout.showError(error);
    }

    public void showEmpty(boolean isEmpty) {
        // In edit mode the adapter appends an add tile even to an empty list, so both overlays are
        // hidden to keep that tile reachable.
        if (isEmpty && mode == EditReimburseTypeAdapter.MODE_NORMAL) {
            mEmptyLayout.showEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.hideEmpty();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onClickItem(OrderType orderType) {
        if (orderType != null) {
            toast(orderType.getTypeName());
        }
    }

    @Override
    public void onClickItemDelete(OrderType orderType) {
        if (orderType != null) {
            mPresenter.clickDeleteType(orderType);
        }
    }

    @Override
    public void onClickItemAdd() {
        mPresenter.clickAddType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                mPresenter.back();
                break;
            case R.id.rl_right:
                toggleMode();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is always consumed here, and the presenter decides how to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回时返回上页页面
            mPresenter.back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void toggleMode() {
        if (reqSuccess) {
            if (mode == EditReimburseTypeAdapter.MODE_NORMAL) {
                // Clears the empty placeholder before the adapter shows the add tile.
                showEmpty(false);
                mode = EditReimburseTypeAdapter.MODE_EDIT;
                toolbar.getRightView().setText(R.string.complete);
                mAdapter.setMode(mode);
            } else {
                // The second press saves, and mode is not changed here.
                mPresenter.save();
            }
        }
    }
}
