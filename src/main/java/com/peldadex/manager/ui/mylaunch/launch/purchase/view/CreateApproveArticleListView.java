/*
 * Shows the articles chosen for an approval as a list of item rows, with an add button and, for
 * some approval types, a common-list button. setArticleTypes stores the list and rebuilds the
 * rows. Tapping a row opens a dialog to edit that entry's unit and count. The dialog's answer
 * comes back through onConfirmUnit, which updates or removes the matching entry in that same list
 * and then posts the whole list on the default EventBus. Button clicks go to the OnClickListener
 * set with setClickListener, and setLaunchAction must come before setApproveType because
 * setApproveType reads launchAction.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.view;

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

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 编辑申批时 编辑选中物品的列表界面
 * 
 */
public class CreateApproveArticleListView extends FrameLayout implements View.OnClickListener,
		EditSelectArticleUnitCountDialogFragment.OnSelectUnitListener {

	// 物品类型布局
	private LinearLayout ll_article_type_show_list;
	// 选择物品的按钮
	private LinearLayout layout_add_article;
	private TextView tv_select_article_type;
	private LinearLayout layout_common_article_list;
	private TextView tv_common_article_list_name;
	private ImageView iv_common_article_list_icon;
	private View view_line;
	private View view_top_margin;
	/**
	 * Receives the add and common-list button clicks; until setClickListener is called it is null
	 * and those clicks do nothing.
	 */
	private OnClickListener listener;
	/**
	 * Null until setLaunchAction runs; only "MODIFY", compared ignoring case, changes which
	 * buttons show.
	 */
	private String launchAction = null;
	/**
	 * Stays 0 until setApproveType runs; whatever it holds is what the edit dialog receives when a
	 * row is tapped.
	 */
	private int approveType;
	/**
	 * The caller's list is stored by reference, so dialog edits and removals change that same
	 * list.
	 */
	private List<LaunchArticleInfo> articleList;

	public CreateApproveArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public CreateApproveArticleListView(Context context) {
		this(context, null);
	}

	public CreateApproveArticleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		// Inflates into this frame, so every findViewById below depends on the ids of that layout.
		inflate(context, R.layout.view_layout_create_approve_article_list, this);
		ll_article_type_show_list = (LinearLayout) findViewById(R.id.ll_article_type_show_list);
		tv_select_article_type = (TextView) findViewById(R.id.tv_select_article_type);
		tv_common_article_list_name = (TextView) findViewById(R.id.tv_common_article_list_name);
		iv_common_article_list_icon = (ImageView) findViewById(R.id.iv_common_article_list_icon);
		view_line = findViewById(R.id.view_line);
		view_top_margin = findViewById(R.id.view_top_margin);
		layout_add_article = (LinearLayout) findViewById(R.id.layout_add_article);
		layout_common_article_list = (LinearLayout) findViewById(R.id.layout_common_article_list);

		// Both buttons share onClick with the item rows; the view id tells them apart there.
		layout_add_article.setOnClickListener(this);
		layout_common_article_list.setOnClickListener(this);
	}

	/**
	 * 设置需要显示的物品列表信息
	 * 
	 * @param articleList
	 */
	public void setArticleTypes(List<LaunchArticleInfo> articleList) {
		// Each call throws away the existing rows and builds new ones from this list.
		this.articleList = articleList;
		fillData();
	}

	/**
	 * 设置申批类型
	 * 
	 * @param approveType
	 */
	public void setApproveType(int approveType) {
		this.approveType = approveType;

		setCommonArticleButtonStyle(approveType);

		// In modify mode only the add button shows, whatever the type; for example, launchAction
		// "modify" with type 4 still hides the common list and the line.
		if (!TextUtils.isEmpty(launchAction) && launchAction.equalsIgnoreCase("MODIFY")) {
			layout_add_article.setVisibility(View.VISIBLE);
			layout_common_article_list.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		} else {
			// Types 4 and 7 also show the common-list button and the line beside it; every other
			// type shows only the add button.
			switch (approveType) {
			case 4:
			case 7:
				layout_add_article.setVisibility(View.VISIBLE);
				layout_common_article_list.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
				break;
			default:
				layout_add_article.setVisibility(View.VISIBLE);
				layout_common_article_list.setVisibility(View.GONE);
				view_line.setVisibility(View.GONE);
				break;

			}
		}
	}

	private void setCommonArticleButtonStyle(int approveType) {
	}

	/**
	 * 设置是否编辑的模式
	 * 
	 * @param launchAction
	 */
	public void setLaunchAction(String launchAction) {
		this.launchAction = launchAction;
	}

	// 填充物品的类别信息,绘制页面
	private void fillData() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		ll_article_type_show_list.removeAllViews();
		// A null or empty list adds no rows and shows the top margin view instead.
		if (articleList == null || articleList.size() == 0) {
			view_top_margin.setVisibility(View.VISIBLE);
			return;
		}
		view_top_margin.setVisibility(View.GONE);
		for (int i = 0; i < articleList.size(); i++) {
			CreateApproveArticleListViewItem item = new CreateApproveArticleListViewItem(getContext());
			// For the first row the "previous" entry is the row itself, at index 0.
			LaunchArticleInfo lastInfo = articleList.get(i == 0 ? 0 : i - 1);
			LaunchArticleInfo currentInfo = articleList.get(i);
			item.setArticleInfo(currentInfo);
			// A category title shows only where the category id differs from the row above, so
			// entries of one category must be adjacent to share one header; ids A, A, B, A give
			// headers on rows 1, 3 and 4.
			if (currentInfo.getCategoryId().equalsIgnoreCase(lastInfo.getCategoryId()) && i != 0) {
				item.setTypeNameShow(false);
			} else {
				item.setTypeNameShow(true);
			}
			// onClick reads this tag back to know which entry was tapped.
			item.setTag(currentInfo);
			item.setOnClickListener(this);
			ll_article_type_show_list.addView(item);
		}
		ll_article_type_show_list.invalidate();
		invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_add_article:
			if (listener != null) {
				listener.onSelectArticle();
			}
			break;
		case R.id.layout_common_article_list:
			if (listener != null) {
				listener.onClickCommonList();
			}
			break;
		// Any click that is not one of the two buttons is taken as a row: the tag set in fillData
		// gives the entry, and the context must be a FragmentActivity to supply the fragment
		// manager.
		default:
			LaunchArticleInfo info = (LaunchArticleInfo) v.getTag();
			FragmentActivity activity = (FragmentActivity) getContext();
			EditSelectArticleUnitCountDialogFragment.newInstance(info, approveType).setOnSelectUnitListener(this).show(activity.getSupportFragmentManager(), "");
			break;
		}
	}

	/**
	 * 物品数量修改完成 isUpdate true代表修改完成 false 代表删除
	 * 
	 * @param info
	 */
	private void onEditComplete(LaunchArticleInfo info, boolean isUpdate) {
		if (isUpdate) {
			// Every entry whose id matches, ignoring case, gets the new count, unit key, unit name
			// and comment; the rows are not redrawn here.
			for (int i = 0; i < articleList.size(); i++) {
				LaunchArticleInfo articleInfo = articleList.get(i);
				if (articleInfo.getId().equalsIgnoreCase(info.getId())) {
					articleInfo.setCount(info.getCount());
					articleInfo.setUnitKey(info.getUnitKey());
					articleInfo.setUnitName(info.getUnitName());
					articleInfo.setComment(info.getComment());
				}
			}
		} else {
			// If several entries share the id, only the last match is removed.
			int index = -1;
			for (int i = 0; i < articleList.size(); i++) {
				LaunchArticleInfo articleInfo = articleList.get(i);
				if (articleInfo.getId().equalsIgnoreCase(info.getId())) {
					index = i;
				}
			}
			if (index != -1) {
				articleList.remove(index);
			}
		}

		// Subscribers receive the whole list after the change, not just the edited entry.
		EventBus.getDefault().post(new EventSelectArticleComplete(articleList));
	}

	public void setClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public interface OnClickListener {
		void onSelectArticle();

		void onEditArticle();

		void onClickCommonList();
	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo articleInfo) {
		// 当数量被修改为空,则执行删除操作
		String count = articleInfo.getCount();
		// An empty count is treated as a delete.
		if (TextUtils.isEmpty(count)) {
			onEditComplete(articleInfo, false);
		} else {
			// A count such as "0" or "0.0" parses to zero and removes the entry; "2.5" keeps it
			// and copies the edit.
			Float f = Float.valueOf(count);
			if (f == 0) {
				// 当数量被修改为0,则执行删除操作
				onEditComplete(articleInfo, false);
			} else {
				onEditComplete(articleInfo, true);
			}
		}
	}
}
