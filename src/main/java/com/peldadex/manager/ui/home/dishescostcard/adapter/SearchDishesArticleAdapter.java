/*
 * Fills the rows of a dish article search list with each article's name, unit, specification and
 * warehouse name, and gives rows a background that alternates by position. Beyond what the base
 * adapter already registers, it adds no child click views of its own.
 */
package com.peldadex.manager.ui.home.dishescostcard.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class SearchDishesArticleAdapter extends CpxRecyclerViewAdapter<CostCardDishesArticle> {

  public SearchDishesArticleAdapter(RecyclerView rv) {
    // Uses the search article item layout by default; any other layout must supply the four text
    // view ids that fillData fills.
    this(rv, R.layout.view_item_search_cost_card_dishes_article);
  }

  public SearchDishesArticleAdapter(RecyclerView recyclerView, int itemLayoutId) {
    super(recyclerView, itemLayoutId);
  }

  @Override
  protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
    super.setItemChildListener(viewHolderHelper);
  }

  @Override
  protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CostCardDishesArticle
      data) {
    viewHolderHelper.setText(R.id.tv_article_name, data.getName());
    viewHolderHelper.setText(R.id.tv_article_unit, data.getUnitName());
    viewHolderHelper.setText(R.id.tv_article_specification, data.getSpecification());
    viewHolderHelper.setText(R.id.tv_repository_name, data.getWarehouseName());
    // The background alternates by position, matching the search dish list.
    ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
  }
}
