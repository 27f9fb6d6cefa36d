/*
 * Holds a vertical stack of article entry rows and coordinates them for a smart replenishment
 * form. Rows report clicks through ItemListener. This view records the clicked row's position in
 * clickSelectIndex and forwards the request to an outer OnClickSelectListener. The chosen article,
 * unit or department comes back through the matching onSelect method, which writes it into that
 * recorded row. Adding, deleting and validating rows keep row positions, delete buttons and
 * duplicate checks consistent across the children of ll_article_list.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description:自定义商品容器
 */
public class AddSmartReplenishmentArticleListView extends LinearLayout implements View.OnClickListener,
																	AddSmartReplenishmentArticleListViewItem.ItemListener{

	private LinearLayout ll_article_list;
	private LinearLayout ll_add_article;
	private View empty_view;
	
	/**当前条目的下标*/
	private int clickSelectIndex = -1;
	
	public final static int MODEL_SINGLE = 1; 
	public final static int MODEL_MULTIPLE = 2;
	/**当前界面的模式*/
	private int layoutModel = MODEL_SINGLE;
	
	public AddSmartReplenishmentArticleListView(Context context) {
		this(context, null);
	}

	public AddSmartReplenishmentArticleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_add_smart_replenishment_article_listview, this);
		setFocusable(false);
		ll_article_list = (LinearLayout) findViewById(R.id.ll_article_list);
		ll_add_article = (LinearLayout) findViewById(R.id.ll_add_article);
		empty_view = findViewById(R.id.empty_view);
		ll_add_article.setOnClickListener(this);
		empty_view.setOnClickListener(null);
		ll_article_list.setOnClickListener(null);
	}

	/**
	 * In MODEL_SINGLE the add button is hidden, so rows are added only through direct addArticle
	 * calls; any other value shows the button.
	 */
	public void setLayoutModel(int layoutModel){
		this.layoutModel = layoutModel;

		if(layoutModel == MODEL_SINGLE){
			ll_add_article.setVisibility(View.GONE);
		}else{
			ll_add_article.setVisibility(VISIBLE);
		}

	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_article:
			// An empty list can always get its first row. Otherwise every existing row must pass
			// checkInput(false) first, so a new row never follows an incomplete or duplicated one.
			if(ll_article_list.getChildCount() == 0){
				addArticle();
			}else{
				if(checkInput(false)){
					addArticle();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置存在的品类
	 */
	public void setExistArticleList(List<SmartReplenishmentArticle> list){
		// Marks each row that matches an entry of list on both id and department id, ignoring
		// case; a null or empty list clears every mark.
		AddSmartReplenishmentArticleListViewItem typeItemView;
		int childCount = ll_article_list.getChildCount();
		for(int i=0; i<childCount; i++){
			typeItemView = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(i);
			if (CommonUtils.isEmpty(list)) {
				typeItemView.setExist(false);
			} else {
				// 用当前List的每个元素和list中的每个元素对比,如果有任意一个元素相等，则报存在警告
				for (int j = 0; j < list.size(); j++) {
					SmartReplenishmentArticle smartReplenishmentArticle = list.get(j);
					// getArticleInfo also copies the row's current count and remark text into the
					// returned article.
					SmartReplenishmentArticle articleInfo = typeItemView.getArticleInfo();
					if (articleInfo.getId().equalsIgnoreCase(smartReplenishmentArticle.getId()) && 
															articleInfo.getDepartmentId().equalsIgnoreCase(smartReplenishmentArticle.getDepartmentId())) {
						// The break stops later non-matching entries from overwriting a match;
						// without it, only the last entry would decide the flag.
						typeItemView.setExist(true);
						break;
					} else {
						typeItemView.setExist(false);
					}
				}

			}
		}
	}

	/**
	 * 检查输入
	 */
	public boolean checkInput(boolean isCommit) {
		// Stops at the first row whose own check fails, since that row has already shown its
		// toast. It then rejects duplicate rows, and rejects an empty list outright.
		int childCount = ll_article_list.getChildCount();
		if(childCount != 0){
			AddSmartReplenishmentArticleListViewItem typeItemView;
			SmartReplenishmentArticle articleInfo;
			Set<String> articles = new HashSet<String>();//存储一个set，用于避免相同品类的添加
			for(int i=0; i<childCount; i++){
				typeItemView = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(i);
				if(!typeItemView.checkInput(isCommit)){
					return false;
				}
				
				articleInfo = typeItemView.getArticleInfo();
				articles.add(articleInfo.getId() + "_" + articleInfo.getDepartmentId());//存储一个id和部门的组合，例如：“111_22”
			}
			// A set smaller than the row count means two rows share an id and department. For
			// example, two rows with id 111 and department 22 give the single key 111_22, so the
			// set size of 1 is less than the 2 rows and the check fails.
			if(articles.size() != childCount){
				ToastUtils.showToast("不能添加相同部门的相同物料!");
				return false;
			}else{
				return true;
			}
		}else{
			ToastUtils.showToast("还未填写任何物品");
			return false;
		}
	}
	
	/**
	 * 是否编辑过 
	 */
	public boolean hasEdit(){
		// True as soon as any row has an article chosen.
		int childCount = ll_article_list.getChildCount();
		for(int i = 0; i < childCount; i++){
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(i);
			if(childAt.hasEdit()){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 获取品类List 
	 */
	public List<SmartReplenishmentArticle> getArticleList(){
		// Returns each row's own article object in row order, with count and remark refreshed from
		// its inputs.
		List<SmartReplenishmentArticle> list = new ArrayList<SmartReplenishmentArticle>();
		
		int childCount = ll_article_list.getChildCount();
		for(int i = 0; i < childCount; i++){
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(i);
			SmartReplenishmentArticle articleInfo = childAt.getArticleInfo();
			list.add(articleInfo);
		}
		
		return list;
	}
	
	/**
	 * 设置空白的控件
	 */
	public void setEmptyViewHeight(int height){
		// Replaces the empty view's layout params with full width and the given height in pixels.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		empty_view.setLayoutParams(layoutParams);
		invalidate();
	}
	
	/**
	 * 添加一条品类item
	 */
	public void addArticle(){
		// Rows are appended at the end, and delete buttons are recomputed because a second row
		// makes deletion possible.
		ll_article_list.addView(getItemView());
		setItemDeleteabel();
		ll_article_list.invalidate();
		if(listener != null){
			listener.onClickAddItem();
		}
	}
	
	/**
	 * 获取一个条目
	 */
	public AddSmartReplenishmentArticleListViewItem getItemView(){
		AddSmartReplenishmentArticleListViewItem item = new AddSmartReplenishmentArticleListViewItem(getContext());
		item.setItemListener(this);
		// The current child count becomes the new row's position once addView appends it; with 2
		// rows, the new one gets index 2.
		item.setIndex(ll_article_list.getChildCount());
		item.setLayoutModel(layoutModel);
		return item;
	}
	
	//设置每个元素是否可删除
	private void setItemDeleteabel() {
	    int childCount = ll_article_list.getChildCount();
	    boolean deleteable = false;
	    // A lone row can never be deleted, so the list keeps at least one row once it has any.
	    if(childCount > 1){
	    	deleteable = true;
	    }
	    
	    for(int i=0; i < childCount; i++){
	    	AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem)ll_article_list.getChildAt(i);
	    	childAt.setDeleteable(deleteable);
	    }
	}
	
	/**
	 * 选择品类名称 
	 */
	public void onSelectArticle(SmartReplenishmentArticle ai){
		if(clickSelectIndex != -1){
			// Writes the chosen article into the row that raised the last onCLickSelectArticle;
			// that row ignores an article with the same id.
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(clickSelectIndex);
			childAt.setArticle(ai);
		}
	}
	
	/**
	 * 选择品类单位
	 */
	public void onSelectUnit(ArticleUnit unitInfo){
		if(clickSelectIndex != -1){
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(clickSelectIndex);
			childAt.setUnit(unitInfo);
		}
	}

	/**
	 * 选择部门
	 */
	public void onSelectDepartment(Department department){
		if(clickSelectIndex != -1){
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(clickSelectIndex);
			childAt.setDepartment(department);
		}
	}
	
	//刷新每次的下标
	private void refrushItemIndex(){
		int childCount = ll_article_list.getChildCount();
		for(int i = 0 ; i < childCount;i ++){
			AddSmartReplenishmentArticleListViewItem childAt = (AddSmartReplenishmentArticleListViewItem) ll_article_list.getChildAt(i);
			childAt.setIndex(i);
		}
	}

	@Override 
	public void onDeleteItem(int index) {
		// Removal shifts later rows down, so indices are rewritten to match their new positions,
		// or a row's callbacks would name a stale position. Deleting index 0 of three rows turns
		// indices 1 and 2 into 0 and 1.
		ll_article_list.removeViewAt(index);
		setItemDeleteabel();
		refrushItemIndex();
		ll_article_list.invalidate();
	}
	
	@Override
	public void onClickSelectUnit(int index, SmartReplenishmentArticle smartReplenishmentArticle) {
		// The index is recorded before notifying, so a later onSelectUnit finds this row.
		this.clickSelectIndex = index;
		if(listener != null){
			listener.onClickSelectUnit(smartReplenishmentArticle);
		}
	}

	@Override
	public void onClickSelectDeparmanet(int index, SmartReplenishmentArticle smartReplenishmentArticle) {
		this.clickSelectIndex = index;
		if(listener != null){
			listener.onClickSelectDepartment(smartReplenishmentArticle);
		}
	}
	
	@Override
	public void onCLickSelectArticle(int index) {
		this.clickSelectIndex = index;
		if(listener != null){
			listener.onCLickSelectArticle();
		}
	}

	
	/**
	 * Implemented by the owner of this view to receive selection requests and the add event. The
	 * onSelect methods apply results only to the row recorded when the request was made.
	 */
	public static interface OnClickSelectListener{
		/**选择品类的名称*/
		public void onCLickSelectArticle();
		/**选择品类的单位*/
		public void onClickSelectUnit(SmartReplenishmentArticle ai);
		/**添加一个品类*/
		public void onClickAddItem();

		/** 选择部门*/
		void onClickSelectDepartment(SmartReplenishmentArticle smartReplenishmentArticle);
	}
	
	/**
	 * Optional; every call to it is skipped while it is null.
	 */
	private OnClickSelectListener listener;

	/**
	 * 选择品类或者单位的监听
	 * @param listener
	 */
	public void setOnClickSelectListener(OnClickSelectListener listener){
		this.listener = listener;
	}

}
