/*
 * A vertical LinearLayout row for one article on an editable warehouse transfer form: it shows the
 * article's name and specification, its source warehouse with stock, the required count and unit,
 * and input fields for the operate count in the main unit and, when present, the vice unit.
 * setArticleInfo binds a shared ArticleInfo and the warehouse list, resolves the warehouse, fills
 * the views and attaches text watchers that write the formatted input back into that same
 * ArticleInfo. Taps on the warehouse row and the unit name open dialog fragments whose callbacks
 * change the article's warehouse, surplus, unit and operate count in place and refresh the labels.
 * The delete icon is passed on to ArticleItemListener, and the construction context must be a
 * FragmentActivity because initView casts it.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 调拨物料item布局
 * 
 */
public class WarehouseTransferArticleListViewItem extends LinearLayout implements View.OnClickListener{

	/******************************** 自定义数据变量 *******************************/
	private int type;
	/**
	 * Taken from the construction context; its support FragmentManager shows the warehouse and
	 * unit chooser dialogs.
	 */
	private FragmentActivity mFragmentActivity;
	/**
	 * The article bound by setArticleInfo; every handler in this class reads and writes this one
	 * object in place.
	 */
	public ArticleInfo articleInfo;
	/**
	 * Candidate source warehouses; a null list or one with at most one entry counts as a single
	 * warehouse, so the arrow is hidden and the chooser is not opened.
	 */
	private List<Repository> repositoryList;
	/******************************** 引用传递数据变量 *******************************/
	public ArticleItemListener articleItemListener;
	/******************************** UI变量 *******************************/
	public TextView tv_name;             //物料名称
	public TextView tv_specification;    //物料规格
	public LinearLayout ll_repository;   //仓库布局
	public TextView tv_repository_name;  //仓库名称
	public ImageView iv_arrow;           //箭头
	public TextView tv_main_count;       //主单位个数
	public TextView tv_main_unit_name;   //主单位名称
	
	public TextView tv_tips_star;		//提示*
	public AppCompatEditText et_main_operate_count;	//主操作个数
	public TextView tv_main_operate_unit_name;		//主操作单位名称
	public View view_operate_line;		//操作行
	public LinearLayout ll_vice_operate;		//辅操作布局
	public AppCompatEditText et_vice_operate_count;	//辅操作个数
	public TextView tv_vice_operate_unit_name;		//辅操作单位名称
	public ImageView iv_delete;		//删除按钮
	public TextView tv_invalid_article_tag;	//无效物料标记
	
	public WarehouseTransferArticleListViewItem(Context context) {
		this(context, null);
	}
	
	public WarehouseTransferArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WarehouseTransferArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Throws ClassCastException if the view is built with a context that is not a
		// FragmentActivity.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_edit_warehouse_transfer_article, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		tv_main_count = (TextView) findViewById(R.id.tv_main_count);
		tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
		tv_tips_star = (TextView) findViewById(R.id.tv_tips_star);
		et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		view_operate_line = findViewById(R.id.view_operate_line);
		ll_vice_operate = (LinearLayout) findViewById(R.id.ll_vice_operate);
		et_vice_operate_count = (AppCompatEditText) findViewById(R.id.et_vice_operate_count);
		tv_vice_operate_unit_name = (TextView) findViewById(R.id.tv_vice_operate_unit_name);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		tv_invalid_article_tag = (TextView) findViewById(R.id.tv_invalid_article_tag);

		
		// Only these two are listened to here; the unit name gets its listener in setArticleInfo,
		// and only for multi-unit articles.
		ll_repository.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
	}
	/**
	 * A null articleInfo leaves the view untouched. The warehouse is resolved first so the surplus
	 * is set before setArticleOperateCount compares against it.
	 */
	public void setArticleInfo(ArticleInfo articleInfo, List<Repository> repositoryList, int type) {
		if (articleInfo != null) {
			this.type = type;
			this.articleInfo = articleInfo;
			this.repositoryList = repositoryList;
			tv_name.setText("" + articleInfo.getName());
			if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText("" + articleInfo.getSpecification());
			} else {
				tv_specification.setVisibility(View.GONE);
			}
			setRepositoryView();
			updateInvalidArticle();
			tv_main_count.setText("" + articleInfo.getCount());
			ArticleUnit mainUnit = articleInfo.getShouldUnitModel();
			if (mainUnit != null) {
				tv_main_unit_name.setText(mainUnit.getUnitName());
			}

			ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo, R.mipmap.article_unit_change);
			// Clears any earlier operate count before the prefill logic below decides whether to
			// fill it.
			articleInfo.setOperateCount("");
			// With no vice unit, the star, vice row and divider are hidden and the main field is
			// always considered for prefill.
			if(TextUtils.isEmpty(articleInfo.getViceUnitName())){
				tv_tips_star.setVisibility(GONE);
				ll_vice_operate.setVisibility(GONE);
				view_operate_line.setVisibility(GONE);
				setArticleOperateCount(false);
			}else{
				tv_tips_star.setVisibility(VISIBLE);
				ll_vice_operate.setVisibility(View.VISIBLE);
				view_operate_line.setVisibility(View.VISIBLE);
				// With a vice unit, prefill is skipped only when the required count is zero and
				// the vice count is not zero; the main field then stays empty.
				if (!StringUtils.equalsZero(articleInfo.getCount()) || StringUtils.equalsZero(articleInfo.getViceCount())) {
					setArticleOperateCount(false);
				}
				tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
			}
			
			
			/**
			 * 主单位操作个数
			 */
			et_main_operate_count.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					DebugLog.d("TTT", "afterTextChanged---> " + s.toString());
					String mainCountStr = s.toString();
					// If formatting changes the text, setText re-enters this watcher with the
					// formatted string, which then matches and only moves the cursor to the end.
					// The formatted string is what gets stored.
					String tempStr =StringUtils.getFormatInputCountString(mainCountStr);
					if(!tempStr.equalsIgnoreCase(mainCountStr)) {
						et_main_operate_count.setText(tempStr);
						et_main_operate_count.setSelection(tempStr.length());
					}else{
						et_main_operate_count.setSelection(tempStr.length());
					}
					articleInfo.setOperateCount(tempStr);
				}
			});
			/**
			 * 辅单位操作个数
			 */
			et_vice_operate_count.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String viceCountStr = s.toString();
					// Same normalisation as the main field, but the cursor is moved only when the
					// text was rewritten.
					String tempStr =StringUtils.getFormatInputCountString(viceCountStr);
					if(!tempStr.equalsIgnoreCase(viceCountStr)) {
						et_vice_operate_count.setText(tempStr);
						et_vice_operate_count.setSelection(tempStr.length());
					}
					articleInfo.setViceOperateCount(tempStr);
				}
			});
			
			// The unit chooser opens only for articles with more than one unit.
			if (articleInfo.getIsMultipleUnit()) {
				tv_main_operate_unit_name.setOnClickListener(this);
			}
		}
	}

	/**
	 * True when the required unit's key is "-1"; in that case setArticleOperateCount leaves the
	 * main field untouched.
	 */
	private boolean isVice(){
		ArticleUnit mainUnit = articleInfo.getShouldUnitModel();
		return mainUnit!=null && "-1".equals(mainUnit.getUnitKey());
	}

	/**
	 * Fills the main field with the required count only when the surplus is positive, the chosen
	 * unit matches the required unit, and the surplus is at least the count converted by the unit
	 * ratio. For example, a surplus of 10 against a converted need of 6 fills in the count, while
	 * a surplus of 4 leaves the field empty on first bind. When isLoadSurplusChange is true, as
	 * after a warehouse change, the existing operate count is kept instead of being cleared.
	 */
	private void setArticleOperateCount(boolean isLoadSurplusChange){
		if(!isVice()){
			String operaCount = "";
			ArticleUnit mainUnit = articleInfo.getShouldUnitModel();
			if(mainUnit != null){
				if (StringUtils.compareZero(articleInfo.getSurplus()) > 0) {
					boolean isSameUnit = mainUnit.getUnitKey().equals(articleInfo.getUnitKey());
					BigDecimal first = StringUtils.convertRatioToBigDecimal(articleInfo.convertCountToFloat(), mainUnit.getUnitRatio());
					BigDecimal second = new BigDecimal(String.valueOf(articleInfo.getSurplus()));
					if (isSameUnit && second.compareTo(first) >= 0) {
						operaCount = "" + articleInfo.getCount();
						articleInfo.setOperateCount(articleInfo.getCount());
					} else {
						if(isLoadSurplusChange){
							operaCount = "" + articleInfo.getOperateCount();
						}
					}
				} else if (isLoadSurplusChange) {
					operaCount = "" + articleInfo.getOperateCount();
				}
			}
			// When the text is empty, no selection is set.
			if(TextUtils.isEmpty(operaCount)){
				et_main_operate_count.setText("");
			}else{
				et_main_operate_count.setText(operaCount);
				et_main_operate_count.setSelection(operaCount.length());
			}
			// The field and the stored count must agree even when no watcher is attached yet, as
			// on the first bind, where the watchers are added after this call.
			articleInfo.setOperateCount(operaCount);
		}
	}

	/**
	 * 设置仓库name
	 */
	private void setRepositoryView() {
		// If the stored warehouse id is found, its name and surplus are taken. If it is not found
		// and there is exactly one warehouse, that warehouse is assigned. Otherwise the article
		// stays unassigned and the label shows the red prompt.
		String repositoryId = articleInfo.getWarehouseId();
		Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
		if (repository == null) {
			if (repositoryList != null && repositoryList.size() == 1) {
				repository = repositoryList.get(0);
				articleInfo.setWarehouseId(repository.getId());
				articleInfo.setWarehouseName(repository.getName());
				setArticleSurplus(repository);
			}
		} else {
			articleInfo.setWarehouseName(repository.getName());
			setArticleSurplus(repository);
		}
		
		updateRepositoryView( repository);
		boolean isSingle = isSingleRepository();
		if (isSingle) {
			ViewUtils.hideView(iv_arrow);
		} else {
			ViewUtils.showView(iv_arrow);
		}
	}
	
	/**
	 * Uses the repository's surplus for this article, or "0" when the repository has no entry; a
	 * NumberFormatException from setSurplus is caught and printed.
	 */
	private void setArticleSurplus(Repository repository) {
		String surplus = repository.findArticleSurplusById(articleInfo.getId());
		try {
			if (surplus != null) {
				articleInfo.setSurplus(surplus);
			} else {
				articleInfo.setSurplus("0");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a null warehouse, the text turns red and shows either the choose prompt or nothing when
	 * there are no warehouses. With a warehouse, it turns blue and shows the converted surplus, or
	 * "name:无该物料" when that warehouse does not stock the article.
	 */
	public void updateRepositoryView(Repository repository){
		if(repository==null){
			if (CommonUtils.isEmpty(repositoryList)) {
				tv_repository_name.setText("");
			} else {
				tv_repository_name.setText(R.string.chose_transfer_out_repository_tip);
			}
			tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
			iv_arrow.setImageResource(R.mipmap.small_red_right_arrow);
		}else {
			tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			iv_arrow.setImageResource(R.mipmap.small_blue_right_arrow);
			if(repository.hasArticleById(articleInfo.getId())){
				updateSurplus();
			}else{
				tv_repository_name.setText(""+articleInfo.getWarehouseName()+":无该物料");
			}
		}
	}
	
	/**
	 * Articles flagged by InvalidArticleManager show the tag and hide the whole warehouse row, so
	 * no warehouse can be chosen for them.
	 */
	public void updateInvalidArticle() {
		boolean isInvalid = InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId());
		if(isInvalid){
			tv_invalid_article_tag.setVisibility(View.VISIBLE);
			ll_repository.setVisibility(View.GONE);
		}else{
			tv_invalid_article_tag.setVisibility(View.GONE);
			ll_repository.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 是否为单仓库
	 */
	private boolean isSingleRepository() {
		if (repositoryList == null || repositoryList.size() <= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Does nothing for a single warehouse. It passes the current warehouse id, or "" when none is
	 * set, and the dialog's pick is routed to choseRepositoryComplete.
	 */
	private void choseRepository() {
		if (isSingleRepository()) {
			return;
		}
		String repositoryId;
		if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
			repositoryId = "";
		} else {
			repositoryId = articleInfo.getWarehouseId();
		}
		RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(6, articleInfo.getId(), "", repositoryId,
				(ArrayList) repositoryList, articleInfo.getUnitName(), articleInfo.getUnitRatio());
		fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

			@Override
			public void onChoseRepository(Repository repository) {
				choseRepositoryComplete(repository);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
	}
	
	public void choseRepositoryComplete(Repository repository) {
		// Null picks and re-picks of the same warehouse are ignored. Otherwise the article's
		// fields and surplus are updated first, then the label, then the count is re-evaluated
		// against the new surplus while the typed count is kept.
		if (repository != null && !StringUtils.isSameString(repository.getId(), articleInfo.getWarehouseId())) {
			changeArticleRepository(repository);
			updateRepositoryView( repository);
			setArticleOperateCount(true);
		}
	}

	/**
	 * Records the new warehouse's name and id and reloads the surplus, falling back to "0" when
	 * the warehouse has no entry for the article.
	 */
	private void changeArticleRepository(Repository repository) {
		articleInfo.setWarehouseName("" + repository.getName());
		articleInfo.setWarehouseId("" + repository.getId());
		String surplus = repository.findArticleSurplusById(articleInfo.getId());
		try {
			if (surplus != null) {
				articleInfo.setSurplus(surplus);
			} else {
				articleInfo.setSurplus("0");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	private void choseArticleUnit(){
		StoreArticleUnitChoseDialogFragment fragment= StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
		fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
			
			@Override
			public void onArticleUnitChose(StoreArticleUnit item) {
				updateArticleUnit(item);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
	}

	/**
	 * Applies the chosen unit through ArticleUtils, then copies the key, name and ratio when the
	 * key differs. Writing the main field fires its watcher, which re-stores the formatted count;
	 * finally the unit label and the surplus, converted to the new ratio, are refreshed.
	 */
	public void updateArticleUnit(StoreArticleUnit item) {
		if(item!=null){
			ArticleUtils.updateArticleUnit(articleInfo, item);
			
			if (!StringUtils.isSameString(item.getUnitKey(), articleInfo.getUnitKey())) {
				articleInfo.setUnitKey(item.getUnitKey());
				articleInfo.setUnitName(item.getUnitName());
				articleInfo.setUnitRatio(item.getUnitRatio());
			}
			
			String operateCount = articleInfo.getOperateCount();
			if (TextUtils.isEmpty(operateCount)) {
				et_main_operate_count.setText("");
			} else {
				et_main_operate_count.setText("" + operateCount);
			}
			
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
			updateSurplus();
		}
	}
	
	private void updateSurplus(){
		// Converts the stored surplus with the current unit ratio so it is shown in the unit being
		// operated on.
		String surplus = ArticleUtils.convertSurplus(articleInfo.getUnitRatio(), articleInfo.getSurplus());
		tv_repository_name.setText(StringUtils.formatString(R.string.warehouse_transfer_surplus_count, articleInfo.getWarehouseName(), "" + surplus, articleInfo.getUnitName()));
	}
	
	@Override
	public void onClick(View v) {
		// tv_main_operate_unit_name only reaches this method for multi-unit articles, since only
		// they register the listener.
		switch (v.getId()) {
		case R.id.iv_delete:
			if (articleItemListener != null) {
				articleItemListener.onDeleteArticle(this);
			}
			break;
		case R.id.ll_repository:
			choseRepository();
			break;
		case R.id.tv_main_operate_unit_name:
			choseArticleUnit();
			break;
		default:
			break;
		}
	}

	public void setArticleItemListener(ArticleItemListener articleItemListener) {
		this.articleItemListener = articleItemListener;
	}

	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	/**
	 * 格式化输入，限制小数点后的位数
	 */
	private String getFormatInputString(String inputStr, int decimalNumber) {
		String hasDot = ".";
		String indexStart = "0";
		String chgStr = inputStr;
		if(inputStr.equals(hasDot)){
			chgStr = indexStart + hasDot;
		} else if(inputStr.equals("00")){
			chgStr = indexStart;
		} else if (inputStr.contains(hasDot)) {
			//出现第一个点时
			int index = inputStr.indexOf(hasDot);
			if(index+decimalNumber+1 < inputStr.length()){
				chgStr = inputStr.substring(0, index + decimalNumber + 1);
			}
		}
		return chgStr;
	}

	
	/**
	 * Called when the delete icon is tapped; the row itself is passed so the host can remove it
	 * and its article.
	 */
	public interface ArticleItemListener {
		public void onDeleteArticle(WarehouseTransferArticleListViewItem item);
	}
}
