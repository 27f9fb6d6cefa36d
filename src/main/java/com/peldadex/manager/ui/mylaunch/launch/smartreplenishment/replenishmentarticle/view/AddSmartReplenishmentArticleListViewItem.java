/*
 * Renders one article row of the replenishment list and keeps the SmartReplenishmentArticle chosen
 * for it. Clicks on the article, department, unit and delete areas are reported with the row's
 * index through ItemListener, and the department and unit pickers require an article first.
 * Results come back through setArticle, setDepartment and setUnit. These update the article
 * object, then refresh the labels through refrushArticleInfo, which also clears the exist mark.
 * checkInput validates article, department and count in that order, and getArticleInfo copies the
 * typed count and remark into the article.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

/**
 * @Description:智能补货物品item
 */
public class AddSmartReplenishmentArticleListViewItem extends LinearLayout implements View.OnClickListener {

	private LinearLayout layout_item_header;
	private LinearLayout ll_select_article;
	private TextView tv_article_name;
	private LinearLayout ll_select_department;
	private TextView tv_department_name;
	private LinearLayout ll_select_unit;
	private TextView tv_article_unit;
	private EditText et_article_count;
	private EditText et_article_remark;
	private TextView tv_article_index;
	private TextView tv_article_exist;
	/**
	 * Shown only while deleteable is true; onClick also checks deleteable, so hiding the button is
	 * not the only thing that blocks deletion.
	 */
	private ImageButton ib_delete;
	
	/**品类信息*/
	private SmartReplenishmentArticle articleInfo;
	/**当前条目的下标*/
	private int index;
	/**当前条目是否可以删除*/
	private boolean deleteable = true;
	/**是否是存在的*/
	private boolean exist = false;
	
	/**当前界面的模式*/
	private int layoutModel = AddSmartReplenishmentArticleListView.MODEL_SINGLE;

	public AddSmartReplenishmentArticleListViewItem(Context context) {
		this(context, null);
	}

	public AddSmartReplenishmentArticleListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_layout_add_smart_replenishment_article_listview_item,
																									this);
		// Resource id 0 removes any background from the root.
		setBackgroundResource(0);
		layout_item_header = (LinearLayout) findViewById(R.id.layout_item_header);
		ll_select_article = (LinearLayout) findViewById(R.id.ll_select_article);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		ll_select_article.setOnClickListener(this);
		ll_select_department = (LinearLayout) findViewById(R.id.ll_select_department);
		tv_department_name = (TextView)findViewById(R.id.tv_department_name);
		ll_select_department.setOnClickListener(this);
		ll_select_unit = (LinearLayout) findViewById(R.id.ll_select_unit);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
		ll_select_unit.setOnClickListener(this);
		et_article_count = (EditText) findViewById(R.id.et_article_count);
		et_article_remark = (EditText) findViewById(R.id.et_article_remark);
		tv_article_index = (TextView) findViewById(R.id.tv_article_index);
		tv_article_exist = (TextView) findViewById(R.id.tv_article_exist);
		ib_delete = (ImageButton) findViewById(R.id.ib_delete);
		ib_delete.setOnClickListener(this);
		
		et_article_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Normalises the typed count. The text is reset only when the formatted string
				// differs, because setText fires this watcher again and an unconditional reset
				// would loop. The cursor is then moved to the end of the new text.
				String input = s.toString();
				String content = StringUtils.getFormatInputCountString(input);
				if(!content.equalsIgnoreCase(input)){
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				}
			}
		});
		
		setOnClickListener(null);
	}
	
	/** 设置是否可以删除 */
	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
		if(deleteable){
			ib_delete.setVisibility(View.VISIBLE);
		}else{
			ib_delete.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置当前item的下标
	 */
	public void setIndex(int index){
		this.index = index;
		setTitle();
	}
	
	private void setTitle(){
		String string = getResources().getString(R.string.add_smart_replenishment_article_item_title);
		// The title shows a 1-based position, so index 0 is formatted as 1.
		String format = String.format(string, index + 1);
		tv_article_index.setText(format);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_department:
			// Department and unit choices depend on the chosen article, so both are refused with a
			// toast until an article is set.
			if(articleInfo == null){
				ToastUtils.showToast(R.string.add_smart_replenishment_article_article_name_null);
			}else{
				if (listener != null) {
					listener.onClickSelectDeparmanet(index,articleInfo);
				}
			}
			break;
		case R.id.ll_select_unit:
			if(articleInfo == null){
				ToastUtils.showToast(R.string.add_smart_replenishment_article_article_name_null);
			}else{
				if(listener != null){
					listener.onClickSelectUnit(index, articleInfo);
				}
			}
			break;
		case R.id.ib_delete:
			// deleteable is checked here too, so the click does nothing while the parent holds
			// only this one row.
			if (listener != null && deleteable) {
				listener.onDeleteItem(index);
			}
			break;
		case R.id.ll_select_article:
			if (listener != null) {
				listener.onCLickSelectArticle(index);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置品类 
	 */
	public void setArticle(SmartReplenishmentArticle ai){
		// A null argument only refreshes the labels. An article with the same id, ignoring case,
		// returns without change and keeps the typed count and remark. A different article
		// replaces the object and clears both inputs.
		if(ai != null){
			if(articleInfo == null || !ai.getId().equalsIgnoreCase(articleInfo.getId())){
				this.articleInfo = ai;
				et_article_remark.setText("");
				et_article_count.setText("");
			}else{
				return;
			}
		}
		refrushArticleInfo();
	}

	/**
	 * 设置部门
	 */
	public void setDepartment(Department department){
		if(department != null){
			// Writes into the current article object in place, the same object getArticleInfo
			// hands to the parent list. onClick requires an article before a department can be
			// requested.
			articleInfo.setDepartmentId(department.getId());
			articleInfo.setDepartmentName(department.getName());
		}
		refrushArticleInfo();
	}

	/**
	 * 设置单位
	 */
	public void setUnit(ArticleUnit unitInfo){
		if(unitInfo != null){
			articleInfo.setUnitKey(unitInfo.getUnitKey());
			articleInfo.setUnitName(unitInfo.getUnitName());
		}
		refrushArticleInfo();
	}
	
	/**
	 * 刷新品类信息
	 */
	private void refrushArticleInfo(){
		// Any change to the article invalidates an earlier duplicate check, so the exist mark
		// stays cleared until the parent runs setExistArticleList again.
		setExist(false);
		//名称
		String name = articleInfo.getName();
		if(!TextUtils.isEmpty(name)){
			String spec = articleInfo.getSpecification();
			if(TextUtils.isEmpty(spec)){
				tv_article_name.setText("" + name);
			}else{
				// With a specification the label reads name(spec); for example, name Milk and spec
				// 1L give Milk(1L).
				tv_article_name.setText(name + "(" + spec + ")");
			}
		}else{
			tv_article_name.setText("");
		}

		//部门
		String departmentName = articleInfo.getDepartmentName();
		if (!TextUtils.isEmpty(departmentName)) {
			tv_department_name.setText("" + departmentName);
		} else {
			tv_department_name.setText("");
		}

		//单位
		String unitName = articleInfo.getUnitName();
		if(!TextUtils.isEmpty(unitName)){
			tv_article_unit.setText("" + unitName);
		}else{
			tv_article_unit.setText("");
		}
	}
	
	/**
	 * 检查输入
	 */
	public boolean checkInput(boolean isCommit){
		String format;
		if(articleInfo == null){
			ToastUtils.showToast(R.string.add_smart_replenishment_article_article_name_null);
			return false;
		}

		// The department is read from the displayed label, which refrushArticleInfo fills from the
		// article.
		String department = tv_department_name.getText().toString().trim();
		if (TextUtils.isEmpty(department)) {
			format = String.format(getResources().getString(R.string.add_smart_replenishment_article_article_department_null), articleInfo.getName());
			ToastUtils.showToast(format);
			return false;
		}

		String count = getCount();
		if(TextUtils.isEmpty(count)){
			format = String.format(getResources().getString(R.string.add_smart_replenishment_article_article_count_null), articleInfo.getName());
			ToastUtils.showToast(format);
			return false;
		}
		
		// An existing article only produces a warning, and the row still passes. isCommit chooses
		// between the commit and add wording.
		if(exist){
			if (isCommit) {
				format = String.format(getResources().getString(R.string.add_smart_replenishment_article_article_commit_name_exist), articleInfo.getName());
			} else {
				format = String.format(getResources().getString(R.string.add_smart_replenishment_article_article_add_name_exist), articleInfo.getName());
			}
			ToastUtils.showToast(format);
		}
		
		return true;
	}
	
	/**
	 * 获取输入的数量 
	 */
	private String getCount(){
		// Trimmed, so a count made only of spaces is treated as empty by checkInput.
		return et_article_count.getText().toString().trim();
	}
	
	/**
	 * 获取输入的备注 
	 */
	private String getRemark(){
		return et_article_remark.getText().toString().trim();
	}
	
	/**
	 * 是否编辑过 
	 */
	public boolean hasEdit(){
		// A row counts as edited only once an article is chosen; a typed count or remark alone
		// does not count.
		if(articleInfo != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获得品类信息
	 */
	public SmartReplenishmentArticle getArticleInfo(){
		// Each call overwrites count and comment with the current trimmed inputs, so callers
		// always see the latest text. It expects an article to be set.
		articleInfo.setCount(getCount());
		articleInfo.setComment(getRemark());
		return articleInfo;
	}
	
	/**
	 * 条目操作的监听
	 */
	public static interface ItemListener{
		/**
		 * 删除指定Item
		 * @param index
		 */
		public void onDeleteItem(int index);
		public void onCLickSelectArticle(int index);
		public void onClickSelectDeparmanet(int index,SmartReplenishmentArticle ai);
		public void onClickSelectUnit(int index,SmartReplenishmentArticle ai);
	}
	
	private ItemListener listener;

	/**
	 * The parent list registers itself here when it creates the row in getItemView.
	 */
	public void setItemListener(ItemListener itemListener){
		this.listener = itemListener;
	}
	
	/**
	 * 设置是否已经存在
	 */
	public void setExist(boolean isExist){
		this.exist = isExist;
		if(isExist){
			tv_article_exist.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the label's space, so toggling the mark does not shift the row's
			// layout.
			tv_article_exist.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置当前条目的模式 
	 */
	public void setLayoutModel(int layoutModel){
		this.layoutModel = layoutModel;

		// MODEL_SINGLE hides the header area; any other mode shows it.
		if(layoutModel == AddSmartReplenishmentArticleListView.MODEL_SINGLE){
			layout_item_header.setVisibility(View.GONE);
		}else{
			layout_item_header.setVisibility(View.VISIBLE);
		}

	}
	
}
