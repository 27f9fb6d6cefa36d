/*
 * Renders a list of replenishment dishes as DishesListItemView rows and backs an alphabet
 * quick-jump bar through SectionIndexer. Each row prefers the copy held in
 * ReplenishmentDishesCache over the list entry, so quantities typed earlier reappear when rows are
 * recycled or the list is reloaded. Rows report edits back through DishesItemListener. onInput
 * stores the count in the cache and posts EventConfirmSelectArticle. Subclasses only choose
 * whether building a row also hides the soft keyboard.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.view.DishesListItemView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReplenishmentDishesAdapter extends BaseAdapter implements SectionIndexer, DishesListItemView.DishesItemListener {

    /**
     * Replaced by reference in setDatas, not copied, so clearing it in destory also empties the
     * caller's list.
     */
    private List<ReplenishmentDishesInfo> mDatas = new ArrayList<ReplenishmentDishesInfo>();
    /**
     * Used only to host the missing-cost-card TipsDialog; stays null if the constructor got null.
     */
    private FragmentActivity activity;

    public BaseReplenishmentDishesAdapter(FragmentActivity activity){
        if(activity != null){
            this.activity = activity;
        }
    }

    /**
     * Called from the fragment's onDestroy; afterwards the adapter holds no list and must not be
     * asked to draw again.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    /**
     * A null list is ignored and the previous rows stay on screen.
     */
    public void setDatas(List<ReplenishmentDishesInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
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
        // Rows are built while scrolling, so the focused input loses focus here; the keyboard is
        // hidden only when something had focus and the subclass asks for it.
        Activity activity = (Activity) parent.getContext();
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            if (hideSoftKeyboardOnScroll()) {
                AppUtils.hideSoftKeyboard(activity);
            }
        }

        DishesListItemView itemView;
        // A convertView is reused only if it is a DishesListItemView; new views get this adapter
        // as their listener, while reused ones already carry it.
        if (convertView == null || !(convertView instanceof DishesListItemView)) {
            itemView = new DishesListItemView(parent.getContext());
            itemView.setItemListener(this);
        } else {
            itemView = (DishesListItemView) convertView;
        }
        ReplenishmentDishesInfo info = mDatas.get(position);
        // The cart copy wins so an entered count survives; an empty count shows a blank input
        // rather than a stale one.
        ReplenishmentDishesInfo orderItem = ReplenishmentDishesCache.getInstance().getCartDishes(info);
        if (orderItem != null) {
            itemView.setInfo(orderItem);
            if (TextUtils.isEmpty(orderItem.getCount())) {
                itemView.setInputTempInfo("");
            } else {
                itemView.setInputTempInfo(""
                        + orderItem.getCount());
            }
        } else {
            itemView.setInfo(info);
            itemView.setInputTempInfo("");
        }

        // A header shows on the first row and wherever the initial changes from the row above.
        if (isSection(position)) {
            itemView.setSectionShow(true);
        } else {
            itemView.setSectionShow(false);
        }
        return itemView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section is a character code; returns the first index whose initial starts with exactly
     * that character (case-sensitive), or -1 if none. E.g. initials "A","B","B" with section 'B'
     * give 1.
     */
    @Override
    public int getPositionForSection(int section) {
        // '#' jumps to the top of the list
        if ('#' != section) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                ReplenishmentDishesInfo info = mDatas.get(i);

                String mName = info.getInitial();
                char firstChar = mName.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * Row 0 always starts a section; later rows compare initials ignoring case, so "a" after "A"
     * gets no header.
     */
    private boolean isSection(int position) {
        boolean flag = true;
        if (position != 0) {
            ReplenishmentDishesInfo itemInfo = mDatas.get(position);

            ReplenishmentDishesInfo previousItemInfo = mDatas.get(position - 1);
            if (itemInfo.getInitial().equalsIgnoreCase(previousItemInfo.getInitial())) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Always 0, and getSections returns null, so only getPositionForSection carries real section
     * data.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Writes the value into the passed info, caches it, then notifies listeners; any exception in
     * these steps is swallowed and no event is posted.
     */
    @Override
    public void onInput(ReplenishmentDishesInfo info, String value) {
        try {
            info.setCount(value);
            ReplenishmentDishesCache.getInstance().putCartDishes(info);

            EventBus.getDefault().post(new EventConfirmSelectArticle());
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a one-button notice naming the dish; the confirm button only dismisses it.
     */
    @Override
    public void onClickNoiSettingCostCard(final ReplenishmentDishesInfo info) {
        final TipsDialog tipsDialog = new TipsDialog(activity);
        tipsDialog.setMessage(info.getName() + "没有关联成本卡!");
        tipsDialog.setOnCommitBtnListener("确定",new TipsDialog.MyOnClickListener(){

            @Override
            public void setOnClickListener(View view) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.hideCancelBtn();
        tipsDialog.show();
    }

    public abstract boolean hideSoftKeyboardOnScroll();
}
