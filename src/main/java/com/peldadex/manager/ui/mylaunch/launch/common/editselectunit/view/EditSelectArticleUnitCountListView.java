/*
 * Builds a vertical list of unit rows from a unit list and keeps one selected unit key, compared
 * ignoring letter case. setArticleInfo must come before setUnitList, because building the rows
 * reads the article's stored unit key and count and the current selection. Each row is tagged with
 * its unit key, and clicks land in onClick, which moves the selection and repaints every row's
 * checkbox. Callers read the chosen unit with getSelectUnit and the count typed into its row with
 * getSelectUnitInputCount.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class EditSelectArticleUnitCountListView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private LaunchArticleInfo articleInfo;

	private List<ArticleUnit> unitList = new ArrayList<ArticleUnit>();
	/**
	 * Starts empty, so no row is selected until setArticleInfo supplies a key or a row is clicked.
	 */
	private String selectUnitKey = "";

	public EditSelectArticleUnitCountListView(Context context) {
		this(context, null);
	}

	public EditSelectArticleUnitCountListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public EditSelectArticleUnitCountListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		this.context = context;
	}

	public void setUnitList(List<ArticleUnit> unitList) {
		// Keeps the given list itself rather than a copy and rebuilds every row at once.
		this.unitList = unitList;
		addUnitView();
	}

	public void setArticleInfo(LaunchArticleInfo articleInfo) {
		if (articleInfo != null) {
			this.articleInfo = articleInfo;
			// A null article, or one with an empty unit key, leaves the previous selection in
			// place.
			if (!TextUtils.isEmpty(articleInfo.getUnitKey())) {
				selectUnitKey = articleInfo.getUnitKey();
			}
		}
	}

	private void addUnitView() {
		removeAllViews();
		EditSelectArticleUnitCountItem itemView;
		for (ArticleUnit articleUnit : unitList) {
			itemView = new EditSelectArticleUnitCountItem(context);
			itemView.setArticleUnit(articleUnit);
			// The tag carries the unit key so onClick and findViewWithTag can map a row back to
			// its unit.
			itemView.setTag(articleUnit.getUnitKey());
			itemView.setOnClickListener(this);
			// Only the row for the article's stored unit gets its saved count prefilled. For
			// example, with a stored key of "2", the row whose unit key is "2" shows the count and
			// the others stay empty.
			if (articleUnit.getUnitKey().equalsIgnoreCase(articleInfo.getUnitKey())) {
				itemView.setCount(articleInfo.getCount());
			}
			itemView.setSelectStatus(
					articleUnit.getUnitKey().equalsIgnoreCase(selectUnitKey));
			addView(itemView);
		}
		invalidate();
	}

	private void refrushSelectStatus() {
		int childCount = getChildCount();
		EditSelectArticleUnitCountItem itemView;
		for (int i = 0; i < childCount; i++) {
			itemView = (EditSelectArticleUnitCountItem) getChildAt(i);
			if (itemView.getUnitKey().equalsIgnoreCase(selectUnitKey)) {
				itemView.setSelectStatus(true);
			} else {
				itemView.setSelectStatus(false);
			}
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		String unitKey = (String) v.getTag();
		// Clicking the already selected row does nothing, which avoids a repaint.
		if (!selectUnitKey.equalsIgnoreCase(unitKey)) {
			selectUnitKey = unitKey;
			refrushSelectStatus();
		}
	}


	public ArticleUnit getSelectUnit() {
		for (ArticleUnit articleUnit : unitList) {
			if (articleUnit.getUnitKey().equalsIgnoreCase(selectUnitKey)) {
				return articleUnit;
			}
		}
		// Null when no unit in the list matches the selected key, including when no selection has
		// been made.
		return null;
	}

	public String getSelectUnitInputCount() {
		// findViewWithTag matches the tag with equals, so the loop below is a fallback that finds
		// the row when the keys differ only in letter case.
		EditSelectArticleUnitCountItem viewWithTag = (EditSelectArticleUnitCountItem) findViewWithTag(selectUnitKey);
		for (int i = 0; viewWithTag == null && i < getChildCount(); i++) {
			EditSelectArticleUnitCountItem item = (EditSelectArticleUnitCountItem) getChildAt(i);
			if (item.getUnitKey().equalsIgnoreCase(selectUnitKey)) {
				viewWithTag = item;
			}
		}
		// Returns an empty string when no child carries the selected key, in any letter case.
		return viewWithTag == null ? "" : viewWithTag.getInputCount();
	}
}
