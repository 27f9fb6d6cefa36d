/*
 * Fills the rows of a dish search list: name, category and a price line built from the unit price
 * and norms name through a string resource, with a background that alternates by position.
 * Registering the set-cost-card icon as a child click view sends taps on it to the base adapter's
 * child click handling, separate from the row click.
 */
package com.peldadex.manager.ui.home.dishescostcard.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class SearchDishesAdapter extends CpxRecyclerViewAdapter<CostCardDishes> {

  public SearchDishesAdapter(RecyclerView rv) {
    // Uses the search dish item layout; the second constructor accepts another layout, which needs
    // the same view ids that fillData sets.
    this(rv, R.layout.view_item_search_cost_card_dishes);
  }

  public SearchDishesAdapter(RecyclerView recyclerView, int itemLayoutId) {
    super(recyclerView, itemLayoutId);
  }

  @Override
  protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
    super.setItemChildListener(viewHolderHelper);
    // The base registrations run first, then the icon is added.
    viewHolderHelper.setOnItemChildClickListener(R.id.iv_set_cost_card);
  }

  @Override
  protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CostCardDishes data) {
    viewHolderHelper.setText(R.id.tv_dishes_name, data.getName());
    viewHolderHelper.setText(R.id.tv_dishes_category_name, data.getCategoryName());
    viewHolderHelper.setText(R.id.tv_dishes_price,
        StringUtils.formatString(R.string.content_with_back_slash, data.getUnitPrice(), data.getNormsName()));
    ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
  }
}
