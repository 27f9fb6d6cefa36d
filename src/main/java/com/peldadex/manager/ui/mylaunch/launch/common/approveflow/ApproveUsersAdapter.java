/*
 * Backs a grid of approval users in which each user is followed by an arrow marker and the list
 * ends with one add-button marker, so each cell's view type is read straight from its element's
 * getItemType. setDatas, addEmployee and removeEmployee keep that user-then-arrow pairing in
 * place. Tapping a user removes it together with its arrow. Tapping the add marker is passed to
 * OnClickItemListener, and getDatas hands back only the type 0 entries.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.approveflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.ui.mylaunch.common.ApproveUserResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ApproveUsersAdapter extends RecyclerView.Adapter{

    /**
     * Flat display list holding users (type 0) interleaved with markers built with 1, plus a
     * trailing marker built with 2; getDatas filters the markers out again.
     */
    private List<LaunchApproveUserFlowItemInfo> datas = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnClickItemListener listener;

    public ApproveUsersAdapter(Context context) {
        super();

        mInflater = LayoutInflater.from(context);
        // Seeds the trailing add marker so an empty flow still shows the add button and
        // addEmployee has an element to insert before.
        datas.add(new LaunchApproveUserFlowItemInfo(2));
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list as user, arrow, user, arrow, ..., add; for example [A, B] becomes [A,
     * arrow, B, arrow, add], five items. An empty input leaves only the add marker, and a null
     * input throws when iterated.
     */
    public void setDatas(List<LaunchApproveUserFlowItemInfo> datas){
        this.datas.clear();
        for(LaunchApproveUserFlowItemInfo data : datas){
            this.datas.add(data);
            this.datas.add(new LaunchApproveUserFlowItemInfo(1));
        }
        this.datas.add(new LaunchApproveUserFlowItemInfo(2));
        notifyDataSetChanged();
    }


    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void addEmployee(LaunchApproveUserFlowItemInfo userFlowItem){
        // 插入到尾部的添加元素之前
        List<LaunchApproveUserFlowItemInfo> addList = new ArrayList<LaunchApproveUserFlowItemInfo>();
        addList.add(userFlowItem);
        addList.add(new LaunchApproveUserFlowItemInfo(1));
        // The last index holds the add marker, so the pair lands just before it: with [A, arrow,
        // add] the index is 2 and the result is [A, arrow, C, arrow, add].
        int insertIndex = datas.size() - 1;
        datas.addAll(insertIndex, addList);
        notifyItemRangeInserted(insertIndex, 2);
    }

    /**
     * 移除数据
     * @param userFlowItem
     * @param position 被点击View数据的所在的集合下标
     */
    public void removeEmployee(LaunchApproveUserFlowItemInfo userFlowItem, int position){
        List<LaunchApproveUserFlowItemInfo> removeList = new ArrayList<LaunchApproveUserFlowItemInfo>();
        removeList.add(userFlowItem);
        // The element after a user is its arrow, so position + 1 must be in range; in [A, arrow,
        // B, arrow, add], removing B at 2 also takes the arrow at 3.
        removeList.add(datas.get(position + 1));
        datas.removeAll(removeList);
        // The two removed items sit next to each other starting at position, which is the range
        // reported here.
        notifyItemRangeRemoved(position, 2);
    }

    public List<LaunchApproveUserFlowItemInfo> getDatas(){
        // Builds a new list of users only, so a caller changing it does not alter the adapter's
        // display list.
        List<LaunchApproveUserFlowItemInfo> result = new ArrayList<LaunchApproveUserFlowItemInfo>();
        for(LaunchApproveUserFlowItemInfo data : datas){
            if(data.getItemType() == 0){
                result.add(data);
            }
        }
        return result;
    }

    // 每个Item的布局类型
    @Override
    public int getItemViewType(int position){
        return datas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is a user cell, and tapping it removes that user from the flow.
        if(viewType == 0){
            View view = mInflater.inflate(R.layout.view_item_approve_user_flow_user, parent, false);
            final ApproveUserItemHolder viewHolder = new ApproveUserItemHolder(view);
            viewHolder.laytou_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is detached or its
                    // update is pending, so such taps are ignored instead of indexing datas.
                    if(adapterPosition != RecyclerView.NO_POSITION){
                        onRemoveItem(adapterPosition);
                    }
                }
            });

            return viewHolder;
        }
        else if(viewType == 2){
            // Type 2 is the add cell; its tap only notifies the listener, and nothing is inserted
            // here.
            View view = mInflater.inflate(R.layout.view_item_approve_user_flow_add, parent, false);
            final AddItemHolder viewHolder = new AddItemHolder(view);
            viewHolder.layout_flow_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION){
                        onClickAddItem();
                    }
                }
            });

            return viewHolder;
        }
        else{
            // Any other type, including 1, gets the arrow layout, which has no views to bind.
            View view = mInflater.inflate(R.layout.view_item_approve_user_flow_arrow, parent, false);

            return new ArrowItemHolder(view);
        }
    }

    private void onClickAddItem() {
        if(this.listener != null){
            listener.onClickAddItem();
        }
    }

    /**
     * 删除被点击的数据
     * @param adapterPosition
     */
    private void onRemoveItem(int adapterPosition) {
        // Looks up the clicked element and removes it with its arrow; no listener is told about
        // the removal.
        LaunchApproveUserFlowItemInfo launchApproveUserFlowItemInfo = datas.get(adapterPosition);
        removeEmployee(launchApproveUserFlowItemInfo,adapterPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only user cells carry data; arrow and add cells keep their inflated layout unchanged.
        if(holder instanceof  ApproveUserItemHolder){
            LaunchApproveUserFlowItemInfo launchApproveUserFlowItemInfo = datas.get(position);
            ((ApproveUserItemHolder)holder).iv_approve_headicon.setImageResource(ApproveUserResourceUtil.getUserHeadPortraitDefaultBackgroudDrawable(launchApproveUserFlowItemInfo));
            ((ApproveUserItemHolder)holder).tv_approve_headicon_name.setText(ApproveUserResourceUtil.getUserHeadPortraitShowNameString(launchApproveUserFlowItemInfo));
            ((ApproveUserItemHolder)holder).tv_approve_user_nick_name.setText(launchApproveUserFlowItemInfo.getNickname()+"");
	}
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holder：选择审批人链表中的人
     */
    public class ApproveUserItemHolder extends RecyclerView.ViewHolder{
        //头像
        private ImageView iv_approve_headicon;
        // 姓
        private TextView tv_approve_headicon_name;

        private TextView tv_approve_user_nick_name;
        //点击区域
        private LinearLayout laytou_content;

        public ApproveUserItemHolder(View itemView) {
            super(itemView);
            iv_approve_headicon = (ImageView) itemView.findViewById(R.id.iv_approve_headicon);
            tv_approve_headicon_name = (TextView) itemView.findViewById(R.id.tv_approve_headicon_name);
            tv_approve_user_nick_name = (TextView) itemView.findViewById(R.id.tv_approve_user_nick_name);
            laytou_content = (LinearLayout) itemView.findViewById(R.id.laytou_content);
        }
    }

    /**
     * Holder：选择审批人的 加号
     */
    public class AddItemHolder extends RecyclerView.ViewHolder{
        //添加审批人
        private LinearLayout layout_flow_add;

        public AddItemHolder(View itemView) {
            super(itemView);
            layout_flow_add = (LinearLayout) itemView.findViewById(R.id.layout_flow_add);
        }
    }

    /**
     * Holder：审批人之间的 箭头
     */
    public class ArrowItemHolder extends RecyclerView.ViewHolder{

        public ArrowItemHolder(View itemView) {
            super(itemView);

        }
    }

    public interface OnClickItemListener{
        void onClickAddItem();
    }
}
