/*
 * Shows the dishes on a shop's cost card as rows with name, category and price. The price is the
 * formatted unit price joined to the norms name by a slash, and the background alternates by
 * position. deleteDishes finds a dish by a linear, case-insensitive id search and removes it from
 * the base adapter's list in place, then refreshes the whole list.
 */
package com.peldadex.manager.ui.home.dishescostcard.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 菜品成本卡菜品列表适配器
 */
public class ShopDishesCostCardDishesListAdapter extends CpxRecyclerViewAdapter<CostCardDishes> {

  public ShopDishesCostCardDishesListAdapter(RecyclerView recyclerView) {
    super(recyclerView, R.layout.view_item_shop_cost_card_dishes);
  }

  @Override
  protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
    super.setItemChildListener(viewHolderHelper);
  }

  @Override
  protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CostCardDishes data) {
    viewHolderHelper.setText(R.id.tv_dishes_name, "" + data.getName());
    viewHolderHelper.setText(R.id.tv_category_name, "" + data.getCategoryName());
    viewHolderHelper.setText(R.id.tv_price,
        StringUtils.getFormatStatisticAmountString(data.getUnitPrice())+"/"+data.getNormsName());
    ViewUtils.setStatisticListItemBackgroudColor(position, viewHolderHelper.getConvertView());
  }

  public void deleteDishes(String dishesId) {
    // -1 means the id was empty or no item matched, and in that case nothing is removed or
    // refreshed.
    int disheIndex = getDisheIndex(dishesId);
    if (disheIndex != -1) {
      // Removes the item directly from the backing list returned by getDatas, so the full refresh
      // below is needed to update the rows.
      getDatas().remove(disheIndex);
      notifyDataSetChanged();
    }
  }

  private int getDisheIndex(String dishesId) {
    if (!TextUtils.isEmpty(dishesId)) {
      // Scans from the start and returns the first id that matches ignoring case, so if ids
      // repeat, only the earliest is found.
      int itemCount = getItemCount();
      for (int i = 0; i < itemCount; i++) {
        CostCardDishes item = getItem(i);
        if (item.getId().equalsIgnoreCase(dishesId)) {
          return i;
        }
      }
      return -1;
    }
    return -1;
  }
}
