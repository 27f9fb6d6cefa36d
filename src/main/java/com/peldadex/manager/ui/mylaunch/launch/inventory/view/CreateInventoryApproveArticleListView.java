/*
 * Compound view that lists the articles chosen for an inventory approval, with one button to add
 * articles and one to open the inventory order list. setArticleTypes stores the list and rebuilds
 * one row per article. Tapping a row opens EditSelectArticleUnitCountDialogFragment, and its
 * onConfirmUnit callback either updates the matching article or removes it when the count is empty
 * or zero. After each edit the whole list is posted on the default EventBus as
 * EventSelectArticleComplete; that event is how edits leave this view. The two buttons are
 * forwarded to the OnClickListener given to setClickListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.fragment.EditSelectArticleUnitCountDialogFragment;
import com.peldadex.manager.utils.ResourceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CreateInventoryApproveArticleListView extends FrameLayout
        implements View.OnClickListener, EditSelectArticleUnitCountDialogFragment.OnSelectUnitListener {

    private LinearLayout layout_add_article, layout_inventory_order_list, layout_title;
    private ImageView iv_common_article_list_icon;
    private TextView tv_select_article_type, tv_common_article_list_name;
    private LinearLayout ll_article_type_show_list;
    private View view_top_margin;

    /**
     * Receives the add-article and order-list button clicks; a null listener simply ignores them.
     */
    private OnClickListener listener;

    /**
     * Held by reference and changed in place by onEditComplete. The rows are rebuilt only by
     * setArticleTypes, not after an edit.
     */
    private List<LaunchArticleInfo> articleList;

    /**
     * Passed to the edit dialog for every row tapped.
     */
    private int approveType;
    private String launchAction = null;

    public CreateInventoryApproveArticleListView(Context context) {
        this(context, null);
    }

    public CreateInventoryApproveArticleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateInventoryApproveArticleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_create_department_inventory_approve_article_list, this);
        ll_article_type_show_list = (LinearLayout) findViewById(R.id.ll_article_type_show_list);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);

        tv_select_article_type = (TextView) findViewById(R.id.tv_select_article_type);
        tv_common_article_list_name = (TextView) findViewById(R.id.tv_common_article_list_name);
        iv_common_article_list_icon = (ImageView) findViewById(R.id.iv_common_article_list_icon);
        layout_add_article = (LinearLayout) findViewById(R.id.layout_add_article);
        layout_inventory_order_list = (LinearLayout) findViewById(R.id.layout_inventory_order_list);
        view_top_margin = findViewById(R.id.view_top_margin);

        // 添加物品按钮点击事件
        layout_add_article.setOnClickListener(this);
        layout_inventory_order_list.setOnClickListener(this);
    }

    public void setArticleTypes(List<LaunchArticleInfo> articleList) {
        this.articleList = articleList;
        fillData();
    }

    /**
     * Also resets the buttons, showing add and hiding the order list. setShowInventoryOrderList
     * must therefore be called after this method to show the order-list button.
     */
    public void setApproveType(int approveType) {
        this.approveType = approveType;
        layout_add_article.setVisibility(View.VISIBLE);
        layout_inventory_order_list.setVisibility(View.GONE);
    }

    public void setShowInventoryOrderList(boolean isShowInventoryOrderList) {
        if (isShowInventoryOrderList) {
            layout_inventory_order_list.setVisibility(View.VISIBLE);
        } else {
            layout_inventory_order_list.setVisibility(View.GONE);
        }

    }

    /**
     * Only approveType 4 restyles the order-list button green; any other value leaves the layout's
     * default look.
     */
    private void setCommonArticleButtonStyle(int approveType) {
        switch (approveType) {
            case 4:
                layout_inventory_order_list.setBackgroundResource(R.drawable.create_article_approve_common_list_button_green_corners_bg);
                iv_common_article_list_icon.setImageResource(R.mipmap.common_article_list_green_icon);
                tv_common_article_list_name.setTextColor(ResourceUtils.getColor(R.color.cpx_G2));
                break;
        }
    }

    public void setLaunchAction(String launchAction) {
        this.launchAction = launchAction;
    }

    /**
     * 列表展示数据
     */
    private void fillData() {
        // Old rows are cleared first, so repeated calls do not stack duplicates.
        ll_article_type_show_list.removeAllViews();

        // A null or empty list hides the title and shows the top margin spacer instead.
        if (articleList == null || articleList.size() == 0) {
            layout_title.setVisibility(View.GONE);
            view_top_margin.setVisibility(View.VISIBLE);
            return;
        }
        layout_title.setVisibility(View.VISIBLE);
        view_top_margin.setVisibility(View.GONE);
        CreateInventoryApproveArticleListViewItem child;
        LaunchArticleInfo currentInfo;
        for (int i = 0; i < articleList.size(); i++) {
            child = new CreateInventoryApproveArticleListViewItem(getContext());
            currentInfo = articleList.get(i);
            child.setArticleInfo(currentInfo);
            // The tag carries the article so that onClick can recover it for the edit dialog.
            child.setTag(currentInfo);
            // Rows share this view's listener; their ids match neither button, so their clicks
            // fall through to the default branch.
            child.setOnClickListener(this);
            ll_article_type_show_list.addView(child);
        }
        ll_article_type_show_list.invalidate();
        this.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加物品
            case R.id.layout_add_article:
                if (listener != null) {
                    listener.onSelectArticle();
                }
                break;
            // 盘点单列表
            case R.id.layout_inventory_order_list:
                if (listener != null) {
                    listener.onClickInventoryOrderList();
                }
                break;
            default:
                LaunchArticleInfo articleInfo = (LaunchArticleInfo) v.getTag();
                // The context is cast to FragmentActivity, so the view must be hosted in one or
                // this throws ClassCastException.
                FragmentActivity activity = (FragmentActivity) getContext();
                EditSelectArticleUnitCountDialogFragment.newInstance(articleInfo, approveType)
                        .setOnSelectUnitListener(this).show(activity.getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * 结束编辑
     */
    private void onEditComplete(LaunchArticleInfo articleInfo, boolean isUpdate) {
        if (isUpdate) {
            // Fields are copied onto every entry whose id matches ignoring case, so the list keeps
            // its own objects.
            for (int i = 0; i < articleList.size(); i++) {
                LaunchArticleInfo launchArticleInfo = articleList.get(i);
                if (launchArticleInfo.getId().equalsIgnoreCase(articleInfo.getId())) {
                    launchArticleInfo.setCount(articleInfo.getCount());
                    launchArticleInfo.setUnitKey(articleInfo.getUnitKey());
                    launchArticleInfo.setUnitName(articleInfo.getUnitName());
                    launchArticleInfo.setComment(articleInfo.getComment());
                }
            }
        } else {
            // Only the last matching index is removed, so one entry goes even if several share the
            // id.
            int delIndex = -1;
            for (int i = 0; i < articleList.size(); i++) {
                LaunchArticleInfo launchArticleInfo = articleList.get(i);
                if (launchArticleInfo.getId().equalsIgnoreCase(articleInfo.getId())) {
                    delIndex = i;
                }
            }
            if (delIndex != -1) {
                articleList.remove(delIndex);
            }
        }

        // Posted even when no entry matched, so listeners always receive the current list after a
        // confirm.
        EventBus.getDefault().post(new EventSelectArticleComplete(articleList));
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        public void onSelectArticle();

        public void onClickInventoryOrderList();
    }

    @Override
    public void onConfirmUnit(LaunchArticleInfo articleInfo) {
        // An empty count removes the article. Otherwise the count is parsed as a float: "0" or
        // "0.00" removes it, while "2.5" updates it. Text that does not parse throws
        // NumberFormatException.
        String count = articleInfo.getCount();
        if (TextUtils.isEmpty(count)) {
            onEditComplete(articleInfo, false);
        } else {
            Float countI = Float.valueOf(count);
            if (countI == 0) {
                // 数量为0
                onEditComplete(articleInfo, false);
            } else {
                onEditComplete(articleInfo, true);
            }
        }

    }
}
