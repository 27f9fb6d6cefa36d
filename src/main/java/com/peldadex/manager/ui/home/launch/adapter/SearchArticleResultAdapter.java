/*
 * Lists article search results as ArticleListItemView rows and keeps them in step with the
 * ArticleCart singleton. Each row shows the cart count for its article. The row callbacks change
 * the cart, redraw the list and post EventBus events so other listeners can react. As a
 * SectionIndexer, the adapter maps an index-bar section to the first article whose initial matches
 * it.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.event.EventCancelSelectArticle;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.ui.home.launch.view.ArticleListItemView;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 搜索货品结果列表
 */
public class SearchArticleResultAdapter extends BaseAdapter implements ArticleListItemView.ArticleItemListener, SectionIndexer {

    private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();
    /**
     * Approval type handed to newly built row views; it starts at 4.
     */
    private int approveType = 4;


    public SearchArticleResultAdapter(List<ArticleInfo> mDatas) {
        if (null != mDatas) {
            this.mDatas = mDatas;
        }
    }

    /**
     * Clears the list in place, which also empties a list the caller passed to the constructor,
     * and then drops the reference.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    /**
     * 设置单据类型
     *
     * @param approveType
     */
    public void setApproveType(int approveType) {
        // Only rows built after this call get the new type, because getView passes it only when it
        // creates a view.
        this.approveType = approveType;
    }

    /**
     * A non-null list replaces the reference without copying, and null empties the current list in
     * place; the view is refreshed in either case.
     */
    public void setDatas(List<ArticleInfo> datas) {
        if (null != datas) {
            mDatas = datas;
        } else {
            mDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleListItemView itemView = null;
        // Only ArticleListItemView instances are reused; any other view is replaced by a new row
        // that has this adapter as its listener.
        if (null != convertView && convertView instanceof ArticleListItemView) {
            itemView = (ArticleListItemView) convertView;
        } else {
            itemView = new ArticleListItemView(parent.getContext());
            itemView.setItemListener(this);
            itemView.setApproveType(approveType);
        }
        ArticleInfo article = mDatas.get(position);
        itemView.setInfo(article);
        // 显示缓存的值
        float tempInput = ArticleCart.getInstance().getArticleCount(article.getId());
        // A cart count of 0 means the article is not in the cart and shows an empty input; any
        // other count is shown as float text, so 2 becomes "2.0".
        if (tempInput == 0) {
            itemView.setInputTempInfo("");
        } else {
            itemView.setInputTempInfo(tempInput + "");
        }

        itemView.setSectionShow(false);
        return itemView;
    }

    // 取消输入缓存的数量
    @Override
    public void onCancel(ArticleInfo info) {
        DebugLog.d("onCancel:" + info.toString());
        ArticleCart.getInstance().removeArticle(info.getId());
        this.notifyDataSetChanged();
        EventBus.getDefault().post(new EventCancelSelectArticle());
    }

    // 确定保存数量到购物车中
    @Override
    public void onConfirm(ArticleInfo info, float count) {
        DebugLog.d("onConfirm:" + info.toString() + "-->" + count);
        // 移除临时缓存
        ArticleInputCache.getInstance().removeInputCache(info.getId());
        // 设置货品数量
        info.setCount(count);
        // 加入购物车
        ArticleCart.getInstance().putArticle(info);
        this.notifyDataSetChanged();
        EventBus.getDefault().post(new EventConfirmSelectArticle());
    }

    // 仅输入货品数量不保存
    @Override
    public void onInput(ArticleInfo info, String data) {
        DebugLog.d("onInput:" + info.toString() + "-->" + data);
        try {
            // Text that does not parse, such as "" or "abc", throws and is caught below, so the
            // cart stays unchanged.
            Float count = Float.valueOf(data);
            if (count > 0) {
                info.setCount(count);
                ArticleCart.getInstance().putArticle(info);
                // 加入购物车
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            } else {
                // Zero or negative input removes the article. The confirm event is posted in both
                // branches, and the list is not redrawn here.
                ArticleCart.getInstance().removeArticle(info.getId());
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 35 always maps to the top of the list.
        if (35 == section) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            ArticleInfo info = mDatas.get(i);
            char zimu = info.getInitial().charAt(0);
            // The char is compared by its code, so section 65 matches the first article whose
            // initial starts with "A"; if nothing matches, the method returns -1.
            if (zimu == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

}
