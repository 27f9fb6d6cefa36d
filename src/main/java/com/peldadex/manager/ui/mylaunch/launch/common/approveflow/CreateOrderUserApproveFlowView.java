/*
 * A vertical LinearLayout that hosts the approval-flow grid: it inflates its own layout, sizes the
 * grid's columns from the screen width and attaches an ApproveUsersAdapter. Add-button taps come
 * back through onClickAddItem and go on to OnClickAddListener, while the get, set and add methods
 * simply delegate to the adapter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.approveflow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class CreateOrderUserApproveFlowView extends LinearLayout  implements ApproveUsersAdapter.OnClickItemListener {

    private RecyclerView rv_approve_users;// 审批人
    private OnClickAddListener listener;
    private ApproveUsersAdapter approveUsersAdapter;


    public CreateOrderUserApproveFlowView(Context context) {
        this(context, null);
    }

    public CreateOrderUserApproveFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateOrderUserApproveFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.view_layout_create_order_user_approve_flow, this);
        rv_approve_users =(RecyclerView) findViewById(R.id.rv_approve_users);
        // Turns nested scrolling off so the grid does not scroll on its own inside an enclosing
        // scrolling parent.
        rv_approve_users.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new FullyGridLayoutManager(context, getSpanCount());
        rv_approve_users.setLayoutManager(manager);
        approveUsersAdapter = new ApproveUsersAdapter(context);
        rv_approve_users.setAdapter(approveUsersAdapter);
        approveUsersAdapter.setListener(this);

    }

    private int getSpanCount(){
        int itemWidth = ResourceUtils.getDimensionPixelSize(R.dimen.launch_approve_user_flow_item_width);

        int margin = ResourceUtils.getDimensionPixelSize(R.dimen.launch_approve_user_flow_view_margin);
        int recycleMargin = ResourceUtils.getDimensionPixelSize(R.dimen.launch_approve_user_flow_recycle_view_margin);

        // The available width is the screen width minus the view margin and the RecyclerView
        // margin, each taken on both sides.
        int screenWidth = AppUtils.getScreenWidth() - (margin * 2) - (recycleMargin * 2);
        DebugLog.d("getSpanCount", "screenWidth:" + screenWidth + ";dimension:" + itemWidth);
        // Integer division rounds down: a 1080 px screen with 30 px and 15 px margins leaves 990
        // px, and 150 px items give 6 columns. GridLayoutManager needs at least one span, so the
        // space must fit at least one item.
        int widthCount = screenWidth / itemWidth;
        DebugLog.d("getSpanCount", "" + widthCount);

        return widthCount;
    }

    @Override
    public void onClickAddItem() {
        // The null check means taps made before setOnClickAddListener is called do nothing.
        if (listener != null) {
            listener.onClickAdd();
        }
    }

    public void setOnClickAddListener(OnClickAddListener listener) {
        this.listener = listener;
    }

    public interface OnClickAddListener {
        void onClickAdd();
    }

    public List<LaunchApproveUserFlowItemInfo> getApproveUserList() {
        // Returns only the users, without the arrow or add markers.
        return approveUsersAdapter.getDatas();
    }

    public void setApproveUsersList(List<LaunchApproveUserFlowItemInfo> list) {
        approveUsersAdapter.setDatas(list);
    }

    public void addApproveUser(LaunchApproveUserFlowItemInfo user){
        approveUsersAdapter.addEmployee(user);
    }



}
