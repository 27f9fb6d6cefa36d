/*
 * Renders one article row in the supplier-matching screen, optionally topped by a category header
 * with a select-all toggle. The parent view creates each row and calls setData, then transmit.
 * Rows of one category share a row list and a selected-article list, and every row of the parent
 * shares tempSupplierArticle and the presenter. In supplier mode, a click moves the article from
 * the supplier's entry in selectedMap to the unSupplier entry and asks the presenter to rebuild.
 * Otherwise a click toggles selection, updates the shared lists and the count, and refreshes the
 * select-all state on the group's first row, so transmit must run before any click.
 */
package com.peldadex.manager.ui.myapprove.supplier.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.myapprove.supplier.presenter.MatchSupplierPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemArticleView extends LinearLayout implements View.OnClickListener{

	private LinearLayout ll_header;
	private TextView tv_category_name;
	private RelativeLayout ll_all_selected;
	private ImageView iv_all_check_status;
	private TextView tv_all_selected;
	private LinearLayout ll_article;
	private TextView tv_name;
	private TextView tv_specification;
	TextView tv_department_name;
	private ImageView iv_check_status;
	Supplier unSupplier;
	MatchSupplierPresenter presenter;
	/**
	 * Rows of this row's category group, shared by every row in it; index 0 is the row whose
	 * header is shown.
	 */
	List<ItemArticleView> categoryArticleViews;
	/**
	 * Articles of this category group that are currently selected, shared across the group and
	 * compared against the group size to decide the select-all state.
	 */
	List<SupplierArticle> selectedArticles;
	/**
	 * Selected articles across all groups of the parent view; its size is what the presenter
	 * receives as the article count.
	 */
	List<SupplierArticle> tempSupplierArticle;
	private boolean isSupplier;
	Supplier supplier;
	/**
	 * Supplier to article-list map; supplier-mode clicks move an article from the supplier key's
	 * list to the unSupplier key's list.
	 */
	Map<Supplier, List<SupplierArticle>> selectedMap;
	private SupplierArticle supplierArticle;
	
	public ItemArticleView(Context context) {
		super(context);
		init(context);
	}

	public ItemArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ItemArticleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context mContext) {
		View itemView = View.inflate(mContext, R.layout.view_match_supplier_item, null);
		addView(itemView);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		ll_all_selected = (RelativeLayout) findViewById(R.id.ll_all_selected);
		iv_all_check_status = (ImageView) findViewById(R.id.iv_all_check_status);
		tv_all_selected = (TextView) findViewById(R.id.tv_all_selected);
		ll_article = (LinearLayout) findViewById(R.id.ll_article);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_department_name = (TextView) findViewById(R.id.tv_department_name);
		iv_check_status = (ImageView) findViewById(R.id.iv_check_status);
		ll_article.setOnClickListener(this);
		ll_all_selected.setOnClickListener(this);
		iv_check_status.setOnClickListener(this);
	}
	
	/**
	 * titleLabel 1 fills the third column with the unit name, 2 with the department name or a
	 * placeholder when there is none, and any other value leaves it as inflated. Supplier-mode
	 * rows start checked and hide select-all.
	 */
	public void setData(boolean isSupplier, SupplierArticle supplierArticle, Map<Supplier, List<SupplierArticle>> selectedMap, Supplier supplier, Supplier unSupplier, int titleLabel) {
		this.supplierArticle = supplierArticle;
		this.isSupplier= isSupplier;
		this.selectedMap = selectedMap;
		this.supplier = supplier;
		this.unSupplier = unSupplier;
		// Concatenating with "" makes a null name display as the text "null" rather than passing
		// null to setText.
		tv_name.setText(supplierArticle.getName()+ "");
		if(TextUtils.isEmpty(supplierArticle.getSpecification())){
			tv_specification.setText("无");
		}else{
			tv_specification.setText(supplierArticle.getSpecification());
		}
		
		Department departmentModel = supplierArticle.getDepartmentModel();
		if(titleLabel == 1) {
			tv_department_name.setText(supplierArticle.getUnitName());
		}else if(titleLabel == 2) {
			if(departmentModel != null){
				tv_department_name.setText(departmentModel.getName());
			}else{
				tv_department_name.setText("无");
			}
		}
		iv_check_status.setSelected(isSupplier);
		ll_article.setSelected(isSupplier);
		if(isSupplier){
			ll_all_selected.setVisibility(View.INVISIBLE);
		}else{
			ll_all_selected.setVisibility(View.VISIBLE);
		}
	}

	public SupplierArticle getArticleInfo() {
		return supplierArticle;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check_status:
		case R.id.ll_article:
			if(isSupplier){//当前页面为供货商商品(组) 再次点击取消供货商商品(组)     回到未匹配商品页面
				// Creates the unSupplier list on first use, and the contains check keeps the
				// article from being listed twice there before the presenter rebuilds the screen.
				List<SupplierArticle> selectedSupplierArticleList = selectedMap.get(supplier);
				//去除供货商商品
				selectedSupplierArticleList.remove(supplierArticle);
				List<SupplierArticle> supplierArticleList = selectedMap.get(unSupplier);
				if(supplierArticleList == null){
					supplierArticleList = new ArrayList<SupplierArticle>();
					selectedMap.put(unSupplier, supplierArticleList);
				}
				if(!supplierArticleList.contains(supplierArticle)){
					supplierArticleList.add(supplierArticle);
				}
				presenter.setData();
			} else {
				// 当前页面为未匹配商品(单个商品，取反)
				setItemSelected(!ll_article.isSelected(), 1);
			}
			break;
		case R.id.ll_all_selected:
			// Every row gets the negation of the header's current state, with status 2 so no row
			// recomputes the header mid-loop; the header then flips itself. Example: header
			// unselected, so all rows become selected and the header switches to its selected
			// state and label.
			for (ItemArticleView itemArticleView : categoryArticleViews) {
				itemArticleView.setItemSelected(!ll_all_selected.isSelected(), 2);
			}
			iv_all_check_status.setSelected(!ll_all_selected.isSelected());
			tv_all_selected.setText(!ll_all_selected.isSelected() ? "取消" : "全选");
			ll_all_selected.setSelected(!ll_all_selected.isSelected() ? true: false);
			break;
		}
	}
	/**
	 * 单击或全选添加或删除选中的item数据	
	 * @param isSelected
	 * @param status 1:单个item 2:全选 
	 */
	public void addOrRemoveItem(boolean isSelected, int status) {
		//列表增删改查
		if(isSelected){
			// The contains checks keep both lists free of duplicates, so select-all after some
			// single selections does not double count.
			if(!tempSupplierArticle.contains(supplierArticle)){
				tempSupplierArticle.add(supplierArticle);
			}
			if(!selectedArticles.contains(supplierArticle)){
				selectedArticles.add(supplierArticle);
			}
		} else {
			if(tempSupplierArticle.contains(supplierArticle)){
				tempSupplierArticle.remove(supplierArticle);
			}
			if(selectedArticles.contains(supplierArticle)){
				selectedArticles.remove(supplierArticle);
			}
		}
		// Reported after every change, so select-all updates the count once per row.
		presenter.setArticleCount(tempSupplierArticle.size());
		//设置全选结果
		if(status == 1){
			// Only single clicks recompute the header, comparing sizes. Example: group of 3 with 2
			// selected gives false; selecting the third makes 3 == 3 and sets it true.
			if(selectedArticles.size() < categoryArticleViews.size()){
				categoryArticleViews.get(0).setAllSelectedStatus(false);
			}else if(selectedArticles.size() == categoryArticleViews.size()){
				categoryArticleViews.get(0).setAllSelectedStatus(true);
			}
		}
	}
	
	/**
	 * 设置全选状态
	 * @param isSelected
	 */
	public void setAllSelectedStatus(boolean isSelected) {
		if(isSelected){
			iv_all_check_status.setSelected(true);
			tv_all_selected.setText("取消");
			ll_all_selected.setSelected(true);
		}else{
			iv_all_check_status.setSelected(false);
			tv_all_selected.setText("全选");
			ll_all_selected.setSelected(false);
		}
	}

	/**
	 * 设置选中状态
	 * @param isSelected
	 * @param status 1:单个点击 2:全选
	 */
	public void setItemSelected(boolean isSelected, int status) {
		// Visual state is set first, then the shared lists and counts follow in addOrRemoveItem.
		iv_check_status.setSelected(isSelected);
		ll_article.setSelected(isSelected);
		addOrRemoveItem(isSelected, status);
	}

	/**
	 * itemView全选条赋值
	 * @param categoryName
	 * @param size
	 */
	public void setCategoryName(String categoryName, int size) {
		// Appends the group size in parentheses with an item suffix, e.g. size 4 yields "(4项)"
		// after the name.
		tv_category_name.setText(categoryName + "(" + size + "项)");
	}

	/**
	 * 是否显示项分组名
	 * @param showCategory
	 */
	public void setShowCategory(boolean showCategory) {
		// GONE rather than INVISIBLE, so rows after the first in a group take no header space.
		if(showCategory){
			ll_header.setVisibility(View.VISIBLE);
		}else{
			ll_header.setVisibility(View.GONE);
		}
	}
	
	public void transmit(List<SupplierArticle> selectArticles,
			List<ItemArticleView> categoryArticleViews, List<SupplierArticle> tempSupplierArticle, MatchSupplierPresenter presenter) {
		this.selectedArticles = selectArticles;
		this.categoryArticleViews = categoryArticleViews;
		this.tempSupplierArticle = tempSupplierArticle;
		this.presenter = presenter;
		// Called as each row is added, so the first row's header is relabelled with the running
		// size; with three rows it shows 1, then 2, then 3.
		ItemArticleView itemArticleView = categoryArticleViews.get(0);
		itemArticleView.setCategoryName(itemArticleView.getArticleInfo().getCategoryName(), categoryArticleViews.size());
	}
}
