/*
 * Binds article search results to list rows. The name is always shown, while the specification
 * line appears only when it has text. The divider is hidden on the first row so no line appears
 * above the list.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class SelectRelateArticleAdapter extends CpxRecyclerViewAdapter<ArticleInfo> {

	public SelectRelateArticleAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_select_relate_article_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleInfo data) {
	     if (position == 0) {
				viewHolderHelper.setVisibility(R.id.view_line, View.GONE);
			} else {
				viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
			}
	      viewHolderHelper.setText(R.id.tv_article_name, data.getName());
	      
	      String standard=data.getSpecification();
	      // TextUtils.isEmpty treats both null and "" as empty, so a missing specification
	      // collapses the second line with GONE instead of leaving blank space.
	      if(TextUtils.isEmpty(standard)){
	    	  viewHolderHelper.setVisibility(R.id.tv_article_specification, View.GONE);
	      }else{
	    	  viewHolderHelper.setVisibility(R.id.tv_article_specification, View.VISIBLE);
	    	  viewHolderHelper.setText(R.id.tv_article_specification, standard);
	      }

	}
}
