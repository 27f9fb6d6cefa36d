/*
 * Lists a purchase order's articles grouped under names, inside a header that collapses and
 * expands the list, and collects what the user edits in each row. Each row is an item view that
 * reports back through onZero and onEdit. This view keeps the latest edited article per keyId in
 * editMap and the keyIds currently set to zero in zeroMap. Callers read the results through
 * getEditArticleList and getZeroMapSize. Call setEditable before setData, because each row takes
 * the editable flag only when it is created.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.HeadquartersPurchaseOrderArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadquartersPurchaseOrderArticleDetailView extends LinearLayout implements HeadquartersPurchaseOrderArticleDetailItemView.EditListener {

	private LinearLayout layout_list_title;
	private LinearLayout ll_container;

	private TextView tv_label_3;

	private TextView tv_unfold;

	private View view_line;


	/**
	 * Keyed by article keyId, so editing the same article twice keeps only the last article passed
	 * in.
	 */
	private Map<String, ArticleInfo> editMap = new HashMap<>();
	/**
	 * Maps keyId to article id for each article whose last confirmed count was zero. An entry is
	 * removed once the same article is confirmed with a non-zero count.
	 */
	private Map<String, String> zeroMap = new HashMap<>();

	private boolean editable = true;

	public HeadquartersPurchaseOrderArticleDetailView(Context context) {
		super(context);
		init(context);
	}

	public HeadquartersPurchaseOrderArticleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadquartersPurchaseOrderArticleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}


	/**
	 * 获取被修改过为零的物品数量
	 *
	 * @return
	 */
	public int getZeroMapSize() {
		return zeroMap.size();
	}

	/**
	 * 获取被修改过的物品列表信息
	 *
	 * @return
	 */
	public String getEditArticleList() {
		// Returns an empty string when nothing was edited. Otherwise it returns a JSON array of
		// the edited articles in HashMap iteration order, which does not follow the row order.
		String result = "";
		if (editMap.size() != 0) {
			List<ArticleInfo> mList = new ArrayList<>();
			for (Map.Entry<String, ArticleInfo> map : editMap.entrySet()) {
				ArticleInfo articleInfo = map.getValue();
				mList.add(articleInfo);
			}
			result = JSON.toJSONString(mList);
		}
		return result;
	}


	public void init(Context context) {
		inflate(context, R.layout.view_layout_headquarters_purchase_order_article_view, this);
		RelativeLayout rl_article_header = ((RelativeLayout) findViewById(R.id.rl_article_header));
		layout_list_title = ((LinearLayout) findViewById(R.id.layout_list_title));
		ll_container = ((LinearLayout) findViewById(R.id.ll_container));
		view_line = findViewById(R.id.view_line);
		tv_label_3 = (TextView) findViewById(R.id.tv_label_3);
		tv_unfold = ((TextView) findViewById(R.id.tv_unfold));

		// The selected state of tv_unfold records whether the list is expanded. It starts
		// expanded, and each header tap flips both that state and the visibility of the title row
		// and the rows.
		tv_unfold.setSelected(true);
		rl_article_header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tv_unfold.isSelected()) {
					ll_container.setVisibility(GONE);
					layout_list_title.setVisibility(GONE);
					tv_unfold.setSelected(false);
				} else {
					ll_container.setVisibility(VISIBLE);
					layout_list_title.setVisibility(VISIBLE);
					tv_unfold.setSelected(true);
				}

			}
		});

	}

	public void setData(List<HeadquartersPurchaseOrderArticleInfo> orderInfoList) {
		if (orderInfoList != null) {
			for (HeadquartersPurchaseOrderArticleInfo headquartersPurchaseOrderArticleInfo : orderInfoList) {
				List<ArticleInfo> infoArticleList = headquartersPurchaseOrderArticleInfo.getList();
				String name = headquartersPurchaseOrderArticleInfo.getName();
				// Only the first article of each group gets the group name, so the name appears
				// once above its group. Rows are appended, so calling setData again adds to the
				// existing rows.
				for (int i = 0; i < infoArticleList.size(); i++) {
					HeadquartersPurchaseOrderArticleDetailItemView itemView;
					if (i == 0) {
						itemView = getItemView(infoArticleList.get(i), name);
					} else {
						itemView = getItemView(infoArticleList.get(i), "");
					}
					ll_container.addView(itemView);
				}

			}
		}
	}


	private HeadquartersPurchaseOrderArticleDetailItemView getItemView(ArticleInfo articleInfo, String parentName) {
		HeadquartersPurchaseOrderArticleDetailItemView itemView = new HeadquartersPurchaseOrderArticleDetailItemView(getContext());
		itemView.setData(articleInfo, parentName);
		itemView.setEditListener(this);
		itemView.setEditable(editable);
		return itemView;

	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		if (editable) {
			tv_label_3.setVisibility(VISIBLE);
			view_line.setVisibility(VISIBLE);
		} else {
			tv_label_3.setVisibility(GONE);
			view_line.setVisibility(GONE);
		}
	}

	@Override
	public void onEdit(ArticleInfo articleInfo) {
		String keyId = articleInfo.getKeyId();
		editMap.put(keyId, articleInfo);
		// For a zero count, onZero runs before onEdit, so the zero entry survives this call. For
		// example, an edit to 0 adds the keyId to both maps, and a later edit to 5 removes it from
		// zeroMap.
		if (StringUtils.strToFloat(articleInfo.getCount()) != 0) {
			//不为0判断此物品之前是否被设置成零,如果被设置成零则从zeroMap中删除
			if (zeroMap.containsKey(keyId)) {
				zeroMap.remove(keyId);
			}
		}
	}

	@Override
	public void onZero(ArticleInfo articleInfo) {
		zeroMap.put(articleInfo.getKeyId(), articleInfo.getId());
	}
}
