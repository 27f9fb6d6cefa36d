/*
 * Swipe-enabled list adapter for saved common article templates. Each row shows the template name,
 * highlighted when it is the list selected in CommonArticleManager and has at least one article.
 * Swiping a row open reveals delete and modify buttons. User actions go to OnOperationListener:
 * swipe-open and delete pass the row position, while modify and a tap on the row surface pass the
 * template itself. setDatas copies entries into a list the adapter owns, so later edits to the
 * caller's list appear only after another setDatas call.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.swipe.SimpleSwipeListener;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用菜品列表模板展示adapter
 *
 */
public class CommonArticleModelListAdapter extends BaseSwipeAdapter {

    /**
     * Optional. While it is null, the row buttons neither report anything nor close the swipe.
     */
    private OnOperationListener mListener;
    private List<CommonArticleModel> mDatas = new ArrayList<CommonArticleModel>();
    private LayoutInflater mInflater;
    private Context mContext;

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, and fillValues finds the layout by it.
        return R.id.swipe_model;
    }

    public CommonArticleModelListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOpeartionListener(OnOperationListener operationListener) {
        this.mListener = operationListener;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<CommonArticleModel> datas) {
        // Clearing before the null check means a null argument leaves the adapter empty.
        this.mDatas.clear();
        if (datas != null) {
            this.mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }


    @Override
    public View generateView(int position, ViewGroup parent) {
        return mInflater.inflate(R.layout.view_item_common_article_model_adapter, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final CommonArticleModel model = mDatas.get(position);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        TextView tv_common_article_model_name = (TextView) convertView.findViewById(R.id.tv_common_article_model_name);
        // The id comparison ignores case. A selected template with zero articles is not
        // highlighted and gets the D4 color instead of B1.
        if (CommonArticleManager.getInstance().getSelectCommonListId().equalsIgnoreCase(model.getId()) && model.getArticleList().size() != 0) {
            //高亮显示已选择的list
            tv_common_article_model_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        } else {
            tv_common_article_model_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
        }
        Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_model);
        Button btn_modify_model = (Button) convertView.findViewById(R.id.btn_modify_model);
        // The listener is added once per recycled view; the position passed to onOpen is the one
        // stored in the tag when this row was last bound.
        if (swipeLayout.getTag() == null) {
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    if (mListener != null) {
                        mListener.onOpen((Integer) layout.getTag());
                    }
                }
            });
        }
        // The tag is set after the null check, so the swipe listener is attached only on the first
        // bind of each view. Later binds just update the position it reads.
        swipeLayout.setTag(position);
        tv_common_article_model_name.setText(model.getName());
        // Click listeners are replaced on every bind, capturing this row's position and model.
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position passed is the one captured when this row was last bound, and
                    // the swipe closes after the callback.
                    mListener.onDeleteModel(position);
                    swipeLayout.close();
                }
            }
        });
        btn_modify_model.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onModifyModel(model);
                    swipeLayout.close();
                }
            }
        });
        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the row surface reports the template but leaves the swipe state alone.
                if (mListener != null && model != null) {
                    mListener.onModelClick(model);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public CommonArticleModel getItem(int position) {
        int count = getCount();
        // A position equal to or past the count returns null instead of throwing; for example,
        // position 3 with three templates gives null.
        return (position < count) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Template ids must parse as long values, or Long.parseLong throws NumberFormatException;
        // for example, id "12" gives 12.
        return Long.parseLong(mDatas.get(position).getId());
    }

    /**
     * Row action callbacks. onOpen receives the position read from the swipe layout's tag, and the
     * other callbacks fire only from button or surface clicks.
     */
    public interface OnOperationListener {

        /**
         * 点击展开删除的布局后触发
         *
         * @param position
         */
        void onOpen(int position);

        /**
         * 点击删除按钮后触发
         *
         * @param position 点击位置
         */
        void onDeleteModel(int position);

        /**
         * 点击编辑后触发
         *
         * @param model 点击对象
         */
        void onModifyModel(CommonArticleModel model);

        /**
         * 点击当前列表后触发
         *
         * @param model
         */
        void onModelClick(CommonArticleModel model);

    }
}
