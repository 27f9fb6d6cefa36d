/*
 * A three-level category picker that keeps the chosen first, second and third category, shows
 * their names, and reveals a deeper row only when the level above it has children. A tap on a row
 * is passed to OnClickCategoryListener with that level's current choice, its parent and the level
 * number. The caller then reports the picked category back through onSelectCategory, which clears
 * the deeper levels when a higher level changes and redraws through setViewStyleByCategoryInfo.
 * initCategory fills all three levels at once, and commitCheck and the getters read the held state
 * back.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;

/**
 * 添加个人物品信息选择分类控件
 */
public class AddEditArticleInfoSelectCategoryView extends LinearLayout implements View.OnClickListener {

	/**
	 * Each level has a tappable row container, a name label and an arrow icon that setCanEdit
	 * shows or hides.
	 */
	private LinearLayout ll_first_category;
	private TextView tv_first_category;
	private ImageView iv_arrow_first;

	private LinearLayout ll_second_category;
	private TextView tv_second_category;
	private ImageView iv_arrow_second;
	
	private LinearLayout ll_third_category;
	private TextView tv_third_category;
	private ImageView iv_arrow_third;
	
	/**
	 * Current selection per level, each possibly null; deeper levels are reset only by the select
	 * methods, while initCategory can store any combination.
	 */
	private AddEditArticleCategoryInfo firstCategory;
	private AddEditArticleCategoryInfo secondCategory;
	private AddEditArticleCategoryInfo thirdCategory;
	
	/**
	 * Stays null until set; clicks are then ignored.
	 */
	private OnClickCategoryListener listener;
	
	public AddEditArticleInfoSelectCategoryView(Context context) {
		this(context, null);
	}
	
	public AddEditArticleInfoSelectCategoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AddEditArticleInfoSelectCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.view_layout_add_edit_article_info_select_category_view, this);
		ll_first_category = (LinearLayout) findViewById(R.id.ll_first_category);
		tv_first_category = (TextView) findViewById(R.id.tv_first_category);
		iv_arrow_first = (ImageView) findViewById(R.id.iv_arrow_first);

		ll_second_category = (LinearLayout) findViewById(R.id.ll_second_category);
		tv_second_category = (TextView) findViewById(R.id.tv_second_category);
		iv_arrow_second = (ImageView) findViewById(R.id.iv_arrow_second);

		ll_third_category = (LinearLayout) findViewById(R.id.ll_third_category);
		tv_third_category = (TextView) findViewById(R.id.tv_third_category);
		iv_arrow_third = (ImageView) findViewById(R.id.iv_arrow_third);
		
		ll_first_category.setOnClickListener(this);
		ll_second_category.setOnClickListener(this);
		ll_third_category.setOnClickListener(this);
		
		// Deeper rows start hidden because nothing is selected yet; setViewStyleByCategoryInfo
		// reveals them once a first category with children exists.
		ll_second_category.setVisibility(View.GONE);
		ll_third_category.setVisibility(View.GONE);
		
	}

	/**
	 * A deeper row is reported only once its parent level is chosen, because the listener needs
	 * the parent to offer child categories; the category passed is the current choice, which may
	 * be null.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_first_category:
			if(listener != null){
				listener.onClickCategory(firstCategory, null, 1);
			}
			break;
		case R.id.ll_second_category:
			if(firstCategory != null && listener != null){
				listener.onClickCategory(secondCategory, firstCategory, 2);
			}
			break;
		case R.id.ll_third_category:
			if(secondCategory != null && listener != null){
				listener.onClickCategory(thirdCategory, secondCategory, 3);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stores the three values as given, without checking that they form a parent-child chain, then
	 * redraws the rows and names.
	 */
	public void initCategory(AddEditArticleCategoryInfo firstCategory, AddEditArticleCategoryInfo secondCategory, AddEditArticleCategoryInfo thirdCategory){
		this.firstCategory = firstCategory;
		this.secondCategory = secondCategory;
		this.thirdCategory = thirdCategory;
		setViewStyleByCategoryInfo();
	}
	
	/**
	 * 选择某一分类时调用
	 * @param category 分类
	 * @param level 分类级别 1:一级分类  2:二级分类 3:三级分类
	 */
	public void onSelectCategory(AddEditArticleCategoryInfo category, int level){
		// Levels other than 1, 2 or 3 are ignored.
		switch (level) {
		case 1:
			onSelectFirstCategory(category);
			break;
		case 2:
			onSelectSecondCategory(category);
			break;
		case 3:
			onSelectThirdCategory(category);
			break;

		default:
			break;
		}
	}
	
	private void onSelectFirstCategory(AddEditArticleCategoryInfo firstCategory){
		if(firstCategory != null){
			// Ids compare case-insensitively. Picking the same id again keeps the deeper choices.
			// A different first category clears second and third, since they belonged to the old
			// parent: with A and A1 chosen, picking B leaves second and third null.
			if(this.firstCategory == null || !this.firstCategory.getId().equalsIgnoreCase(firstCategory.getId())){
				this.firstCategory = firstCategory;
				this.secondCategory = null;
				this.thirdCategory = null;
				setViewStyleByCategoryInfo();
			}
		}
	}
	
	private void onSelectSecondCategory(AddEditArticleCategoryInfo secondCategory){
		if(secondCategory != null){
			// A new second category drops the third, which was a child of the old second; the
			// first is kept.
			if(this.secondCategory == null || !this.secondCategory.getId().equalsIgnoreCase(secondCategory.getId())){
				this.secondCategory = secondCategory;
				this.thirdCategory = null;
				setViewStyleByCategoryInfo();
			}
		}
	}
	
	private void onSelectThirdCategory(AddEditArticleCategoryInfo thirdCategory){
		if(thirdCategory != null){
			if(this.thirdCategory == null || !this.thirdCategory.getId().equalsIgnoreCase(thirdCategory.getId())){
				this.thirdCategory = thirdCategory;
				setViewStyleByCategoryInfo();
			}
		}
	}
	
	public void setOnClickCategoryListener(OnClickCategoryListener listener){
		this.listener = listener;
	}

	/**
	 * The second row shows only when the first category has children, and the third row only when
	 * a second is chosen and has children. For example, a first category with children and no
	 * second chosen shows the second row and hides the third.
	 */
	private void setViewStyleByCategoryInfo() {
		if(firstCategory == null){
			ll_second_category.setVisibility(View.GONE);
			ll_third_category.setVisibility(View.GONE);
		}else{
			if(firstCategory.hasChild()){
				ll_second_category.setVisibility(View.VISIBLE);
				if(secondCategory == null){
					ll_third_category.setVisibility(View.GONE);
				}else{
					if(secondCategory.hasChild()){
						ll_third_category.setVisibility(View.VISIBLE);
					}else{
						ll_third_category.setVisibility(View.GONE);
					}
				}
			}else{
				ll_second_category.setVisibility(View.GONE);
				ll_third_category.setVisibility(View.GONE);
			}
		}
		
		// A missing category or an empty name shows as blank text, so a cleared level never keeps
		// its old label.
		if(firstCategory == null || TextUtils.isEmpty(firstCategory.getName())){
			tv_first_category.setText("");
		}else{
			tv_first_category.setText(""+firstCategory.getName());
		}
		
		if(secondCategory == null || TextUtils.isEmpty(secondCategory.getName())){
			tv_second_category.setText("");
		}else{
			tv_second_category.setText(""+secondCategory.getName());
		}
		
		if(thirdCategory == null || TextUtils.isEmpty(thirdCategory.getName())){
			tv_third_category.setText("");
		}else{
			tv_third_category.setText(""+thirdCategory.getName());
		}		
	}
	
	/**
	 * Only the first level is required; second and third may stay empty.
	 */
	public boolean commitCheck(){
		boolean check = false;
		if(firstCategory != null){
			check = true;
		}
		return check;
	}

	public AddEditArticleCategoryInfo getFirstCategory() {
		return firstCategory;
	}

	public AddEditArticleCategoryInfo getSecondCategory() {
		return secondCategory;
	}

	public AddEditArticleCategoryInfo getThirdCategory() {
		return thirdCategory;
	}

	/**
	 * Editing is turned off by hiding the arrows, removing the click listeners and making the rows
	 * unclickable; turning it on restores all three.
	 */
	public void setCanEdit(boolean canEdit){
		if(canEdit){
			iv_arrow_first.setVisibility(View.VISIBLE);
			iv_arrow_second.setVisibility(View.VISIBLE);
			iv_arrow_third.setVisibility(View.VISIBLE);

			ll_first_category.setOnClickListener(this);
			ll_second_category.setOnClickListener(this);
			ll_third_category.setOnClickListener(this);
			
			ll_first_category.setClickable(true);
			ll_second_category.setClickable(true);
			ll_third_category.setClickable(true);
		}else{
			iv_arrow_first.setVisibility(View.GONE);
			iv_arrow_second.setVisibility(View.GONE);
			iv_arrow_third.setVisibility(View.GONE);

			ll_first_category.setOnClickListener(null);
			ll_second_category.setOnClickListener(null);
			ll_third_category.setOnClickListener(null);
			
			ll_first_category.setClickable(false);
			ll_second_category.setClickable(false);
			ll_third_category.setClickable(false);
		}
	}
	
	/**
	 * Any held category whose id matches, ignoring case, gets the new name; categories with empty
	 * ids are skipped. The rows are redrawn even when nothing matched.
	 */
	public void onCategoryModifyName(String categoryId, String newName){
		if(firstCategory != null){
			String firstCategoryId = firstCategory.getId();
			if(!TextUtils.isEmpty(firstCategoryId) && firstCategoryId.equalsIgnoreCase(categoryId)){
				firstCategory.setName(newName);
			}
		}
		
		if(secondCategory != null){
			String secondCategoryId = secondCategory.getId();
			if(!TextUtils.isEmpty(secondCategoryId) && secondCategoryId.equalsIgnoreCase(categoryId)){
				secondCategory.setName(newName);
			}
		}
		
		if(thirdCategory != null){
			String thirdCategoryId = thirdCategory.getId();
			if(!TextUtils.isEmpty(thirdCategoryId) && thirdCategoryId.equalsIgnoreCase(categoryId)){
				thirdCategory.setName(newName);
			}
		}
		setViewStyleByCategoryInfo();
	}
	
	/**
	 * The category argument is null when nothing is chosen at that level; the parent is null for
	 * level 1.
	 */
	public static interface OnClickCategoryListener{
		public void onClickCategory(AddEditArticleCategoryInfo category, AddEditArticleCategoryInfo parentCategory, int level);
	}

}
