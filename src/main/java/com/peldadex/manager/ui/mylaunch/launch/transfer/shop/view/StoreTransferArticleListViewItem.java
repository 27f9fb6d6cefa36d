/*
 * A LinearLayout row for editing one article in a store transfer. It binds an ArticleInfo and
 * keeps three inputs consistent: the operate count, the unit price and the amount (subtotal). Each
 * edit is written back into the ArticleInfo. Text watchers send user edits to onInputCount,
 * onInputPrice or onInputAmount, which either recompute the subtotal as count × price or derive
 * the price as amount ÷ count. Repository and unit choices open dialog fragments, and their
 * callbacks update the bound ArticleInfo and the surplus label. The watchers are attached only in
 * setArticleInfo, so edits are handled only after it is called; the host learns of amount changes
 * and delete taps through ArticleItemListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.view;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreTransferArticleListViewItem extends LinearLayout implements
		View.OnClickListener {

	/**
	 * True when the last amount edit left a non-empty amount; a price edit clears it.
	 * onArticleUnit uses it to decide whether to keep the amount and re-derive the price, or to
	 * clear both price and amount.
	 */
	private boolean isInputAmount = false;

	public TextView tv_name;
	public TextView tv_specification;
	public TextView tv_repository_name;
	public TextView tv_price_unit_name;
	public AppCompatEditText et_price;
	public AppCompatEditText et_amount;
	public AppCompatEditText et_main_operate_count;
	public TextView tv_main_operate_unit_name;
	public LinearLayout ll_repository;
	public RelativeLayout rl_price;
	public ImageView iv_arrow;
	public ImageView iv_delete;

	private FragmentActivity mFragmentActivity;
	public ArticleItemListener articleItemListener;

	public ArticleInfo articleInfo;

	private List<Repository> repositoryList;

	public StoreTransferArticleListViewItem(Context context) {
		this(context, null);
	}

	public StoreTransferArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StoreTransferArticleListViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// The context must be a FragmentActivity, otherwise this cast throws ClassCastException;
		// its support fragment manager is needed to show the repository and unit dialogs.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_edit_store_transfer_article, this);
		setOrientation(VERTICAL);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
		et_price = (AppCompatEditText) findViewById(R.id.et_price);
		et_amount = (AppCompatEditText) findViewById(R.id.et_amount);
		et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);

		iv_delete = (ImageView) findViewById(R.id.iv_delete);

		ll_repository.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		// A null argument leaves the row unchanged. initArticleInfo fills the fields before any
		// watcher is attached, so those setText calls do not trigger the input handlers.
		if (articleInfo != null) {
			this.articleInfo = articleInfo;

			repositoryList = articleInfo.getWarehouseList();

			tv_name.setText(articleInfo.getName() + "");
			if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
				tv_specification.setVisibility(VISIBLE);
				tv_specification
						.setText(articleInfo.getSpecification() + "");
			} else {
				tv_specification.setVisibility(GONE);
			}
			setRepositoryView();
			
			ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo, R.mipmap.article_unit_change);
			
			initArticleInfo();

			tv_price_unit_name.setText(StringUtils.formatString(
					R.string.price_unit, articleInfo.getUnitName() + ""));

			
			// When formatting changes the text, setText re-enters afterTextChanged with the
			// already formatted string, which then matches and stops the loop. The handler runs
			// only while this field has focus, so prices set by code (for example from
			// calculatePrice) do not cascade into further recalculation.
			et_price.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String priceStr = s.toString();
            		String tempStr = StringUtils.getFormatInputMoneyString(priceStr);
            		if (!tempStr.equalsIgnoreCase(priceStr)){
            			et_price.setText(tempStr);
            			et_price.setSelection(tempStr.length());
            		}
            		articleInfo.setPrice(tempStr);
					if (et_price.hasFocus()) {
						onInputPrice();
					}
				}
			});
			
			et_amount.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String priceStr = s.toString();
            		// Keeps at most two decimals, so typing "12.345" leaves "12.34" in the field
            		// and in the ArticleInfo.
            		String tempStr = getFormatInputString(priceStr, 2);
            		if (!tempStr.equalsIgnoreCase(priceStr)){
            			et_amount.setText(tempStr);
            			et_amount.setSelection(tempStr.length());
            		}
            		articleInfo.setAmount(tempStr);
            		if (et_amount.hasFocus()) {
						onInputAmount();
					}
				}
			});
			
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
            		String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
            		if (!tempStr.equalsIgnoreCase(mainCountStr)){
            			et_main_operate_count.setText(tempStr);
            			et_main_operate_count.setSelection(tempStr.length());
            		} else {
            			// The cursor is moved to the end even when the text did not need
            			// reformatting.
            			et_main_operate_count.setSelection(tempStr.length());
            		}
            		
            		articleInfo.setOperateCount(tempStr);
            		
    				if (et_main_operate_count.hasFocus()) {
    					onInputCount();
    				}
				}
			});
			  

			// Only multi-unit articles get a clickable unit label; for the others the unit case in
			// onClick is never reached.
			if (articleInfo.getIsMultipleUnit()) {
				tv_main_operate_unit_name.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * An empty or unparsable stored value is replaced by the sentinel -0.1, and only non-negative
	 * values are shown: "3" fills the field, while "" or "abc" leaves it blank. The final
	 * calculateSubTotal derives the amount from the count and price just filled in, and notifies
	 * the listener.
	 */
	private void initArticleInfo() {
		String operaCount = articleInfo.getOperateCount();
		Float mainCount;
		try {
			if (TextUtils.isEmpty(operaCount)) {
				mainCount = (float) -0.1;
			} else {
				mainCount = Float.parseFloat(operaCount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mainCount = (float) -0.1;
		}
		if (!(mainCount < 0)) {
			et_main_operate_count.setText(operaCount);
			et_main_operate_count.setSelection(operaCount.length());
		}
		
		String price = articleInfo.getPrice();
		Float fprice;
		try {
			if (TextUtils.isEmpty(price)) {
				fprice = (float) -0.1;
			} else {
				fprice = Float.parseFloat(price);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			fprice = (float) -0.1;
		}
		if (!(fprice < 0)) {
			et_price.setText(price);
		}
		calculateSubTotal();
	}
	

	/**
	 * Looks up the article's warehouse id in its own list. If the id is not found and the list has
	 * exactly one entry, that entry is selected and its id, name and surplus are copied into the
	 * ArticleInfo. If the id is found, only the name and surplus are refreshed.
	 */
	private void setRepositoryView() {
		String repositoryId = articleInfo.getWarehouseId();
		Repository repository = Repository.findRepositoryById(repositoryList,
				repositoryId);
		if (repository == null) {
			if (repositoryList != null && repositoryList.size() == 1) {
				repository = repositoryList.get(0);
				articleInfo.setWarehouseId(repository.getId());
				articleInfo.setWarehouseName(repository.getName());
				articleInfo.setSurplus(repository.getSurplus());
			}
		} else {
			articleInfo.setWarehouseName(repository.getName());
			articleInfo.setSurplus(repository.getSurplus());
		}

		updateRepositoryView(repository);

		// The arrow is hidden when there are zero or one repositories, because choseRepository
		// does nothing in that case.
		if (isSingleRepository()) {
			ViewUtils.hideView(iv_arrow);
		} else {
			ViewUtils.showView(iv_arrow);
		}
	}

	/**
	 * A null repository shows an empty label when there is no list, and the chooser prompt
	 * otherwise. A non-null repository is checked only for null; the text itself comes from the
	 * ArticleInfo through updateSurplus, so callers must update the ArticleInfo first.
	 */
	public void updateRepositoryView(Repository repository) {
		if (repository == null) {
			if (CommonUtils.isEmpty(repositoryList)) {
				tv_repository_name.setText("");
			} else {
				tv_repository_name.setText(R.string.chose_repository_tip);
			}
		} else {
			updateSurplus();
		}

	}

	private boolean isSingleRepository() {
		return repositoryList == null || repositoryList.size() <= 1;
	}

	private void choseRepository() {
		if (!isSingleRepository()) {
			String repositoryId;
			if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
				repositoryId = "";
			} else {
				repositoryId = articleInfo.getWarehouseId();
			}
			// The cast requires the warehouse list to be an ArrayList at runtime; any other List
			// type throws ClassCastException.
			RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment
					.newInstance(5, articleInfo.getId(), "",
					repositoryId,
					(ArrayList<Repository>) repositoryList,
					articleInfo.getUnitName(), articleInfo.getUnitRatio());
			fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
				@Override
				public void onChoseRepository(Repository repository) {
					choseRepositoryComplete(repository);
				}
			});
			fragment.show(mFragmentActivity.getSupportFragmentManager(),
					"RepositoryChoseDialogFragment");
		}
	}

	/**
	 * Ignores null and re-selection of the current warehouse, so surplus and label are only
	 * rewritten on a real change.
	 */
	public void choseRepositoryComplete(Repository repository) {
		if (repository != null
				&& !StringUtils.isSameString(repository.getId(),
						articleInfo.getWarehouseId())) {
			changeArticleRepository(repository);
			updateRepositoryView(repository);
		}
	}

	private void changeArticleRepository(Repository repository) {
		articleInfo.setWarehouseName(repository.getName() + "");
		articleInfo.setWarehouseId(repository.getId() + "");
		String surplus = repository.getSurplus();
		try {
			if (surplus != null) {
				articleInfo.setSurplus(surplus);
			} else {
				// A missing surplus is stored as "0" so that updateSurplus always has a value to
				// convert.
				articleInfo.setSurplus("0");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** 选择物品单位 **/
	private void choseArticleUnit() {
		StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment
				.newInstance(articleInfo, 2);
		fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
			@Override
			public void onArticleUnitChose(StoreArticleUnit unit) {
				updateArticleUnit(unit);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(),
				"StoreArticleUnitChoseDialogFragment");
	}

	/**
	 * ArticleUtils.updateArticleUnit is applied first. If the chosen unit key equals the stored
	 * one, the count field is reloaded from the ArticleInfo and the price is re-derived from the
	 * amount. Otherwise the new key, name and ratio are stored and onArticleUnit decides whether
	 * to keep or clear the money fields. In both branches the unit labels and the surplus text are
	 * refreshed afterwards.
	 */
	public void updateArticleUnit(StoreArticleUnit unit) {
		if (unit != null) {
			ArticleUtils.updateArticleUnit(articleInfo, unit);
			if (StringUtils.isSameString(unit.getUnitKey(),
					articleInfo.getUnitKey())) {
				String operateCount = articleInfo.getOperateCount();
				if(TextUtils.isEmpty(operateCount)){
					et_main_operate_count.setText("");
				}else {
					et_main_operate_count.setText(operateCount+"");
				}
				calculatePrice();
			} else {
				articleInfo.setUnitKey(unit.getUnitKey());
				articleInfo.setUnitName(unit.getUnitName());
				articleInfo.setUnitRatio(unit.getUnitRatio());
				onArticleUnit();
			}
			
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
			tv_price_unit_name.setText(StringUtils.formatString(
					R.string.price_unit, articleInfo.getUnitName() + ""));
			
			updateSurplus();
			
		}
	}

	/** 更新库存 **/
	private void updateSurplus() {
		// The stored surplus is converted with the current unit ratio and appended to the
		// warehouse name, so it is shown in whatever unit is selected.
		String resultStr = ArticleUtils.convertSurplus(
				articleInfo.getUnitRatio(), articleInfo.getSurplus());
		String surplus = StringUtils.formatString(
				R.string.transfer_store_surplus_count,
				StringUtils.getFormatMyLaunchedCountString(resultStr),
				articleInfo.getUnitName());
		
		tv_repository_name.setText(articleInfo.getWarehouseName() + surplus);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_operate_unit_name:
			choseArticleUnit();
			break;
		case R.id.ll_repository:
			choseRepository();
			break;
		case R.id.iv_delete:
			if (articleItemListener != null) {
				// Passes this row so the host can tell which item to remove.
				articleItemListener.onDeleteArticle(this);
			}
			break;
		}
	}

	public void setArticleItemListener(ArticleItemListener articleItemListener) {
		this.articleItemListener = articleItemListener;
	}

	
	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	private void onArticleUnit() {
		
		// If the user last typed an amount and the ArticleInfo holds a count, the amount is kept.
		// The price is then re-derived with calculatePrice(true), which reads the count from the
		// ArticleInfo because the field still shows the old one. Otherwise price and amount are
		// cleared in both the fields and the model, and the host is told the amount changed.
		if (isInputAmount && hasNewInputCount()) {
			calculatePrice(true);
			et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
		} else {
			et_price.setText("");
			et_amount.setText("");
			et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
			articleInfo.setPrice("");
			articleInfo.setAmount("");
			if (articleItemListener != null) {
				articleItemListener.onAmountChange();
			}
		}
	}

	/**
	 * With an empty count, calculateSubTotal clears the amount. With a price, it sets amount =
	 * count × price. With no price but an amount, the price is derived: count 4 and amount 10 give
	 * a price of 2.50.
	 */
	private void onInputCount() {
		LogUtils.d("onInputCount->" + getCount());

		if (!hasInputCount()) {
			calculateSubTotal();
		} else if (hasInputPrice()) {
			calculateSubTotal();
		} else if (hasInputMoney()) {
			calculatePrice();
		}
	}

	/**
	 * A price edit means the amount is no longer the user's own figure. An empty price clears the
	 * amount; a price with a count recomputes it; a price without a count changes nothing.
	 */
	private void onInputPrice() {
		LogUtils.d("onInputPrice->" + getPrice());
		isInputAmount = false;
		if (!hasInputPrice()) {
			calculateSubTotal();
		} else if (hasInputCount()) {
			calculateSubTotal();
		}
	}

	/**
	 * The listener is notified before any recalculation. If either the amount or the count is
	 * empty, the price is cleared; otherwise the price becomes amount ÷ count.
	 */
	private void onInputAmount() {
		LogUtils.d("onInputTotalMoney->" + getMoney());
		if (articleItemListener != null) {
			articleItemListener.onAmountChange();
		}
		isInputAmount = hasInputMoney();
		if (!hasInputMoney() || !hasInputCount()) {
			et_price.setText("");
		} else {
			if (hasInputMoney() && hasInputCount()) {
				calculatePrice();
			}
		}
	}

	/**
	 * 根据总金额和Count单位算出单价
	 */
	private void calculatePrice() {
		calculatePrice(false);
	}
	
	/**
	 * Divides with scale 2 and rounding mode 4 (ROUND_HALF_UP): amount 10 with count 3 gives 3.33.
	 * A zero count writes "0" instead of dividing, which avoids an ArithmeticException, and an
	 * empty count clears the price.
	 */
	private void calculatePrice(boolean isInUnitChange) {
		String strCount;
		if (!isInUnitChange) {
			strCount = getCount();
		} else {
			strCount = getNewCount();
		}
		if (TextUtils.isEmpty(strCount)) {
			et_price.setText("");
			
		} else {
			BigDecimal count = StringUtils.strToBigDecimal(strCount);
			BigDecimal money = StringUtils.strToBigDecimal(getMoney());
			if (count.compareTo(BigDecimal.ZERO) == 0) {
				et_price.setText("0");
			} else {
				BigDecimal price = money.divide(count, 2, 4);
				et_price.setText(price.toString());
			}
		}
		// Reads back the field rather than the computed value, so the model gets whatever text the
		// price watcher's formatting left there.
		String input = et_price.getText().toString().trim();
		articleInfo.setPrice(input);
	}

	/**
	 * 根据总数量和单价 算出小计
	 */
	public void calculateSubTotal() {
		String amount = "";
		if (hasInputCount() && hasInputPrice()) {
			BigDecimal count = new BigDecimal(getCount());
			BigDecimal price = new BigDecimal(getPrice());
			BigDecimal money = count.multiply(price);
			amount = getFormatInputString(money.toString(), 2);
		}
		et_amount.setText(amount);
		articleInfo.setAmount(amount);
		if (articleItemListener != null) {
			articleItemListener.onAmountChange();
		}
	}
	
	private boolean hasNewInputCount(){
		// Reads the count from the model rather than the field, which matters during a unit change
		// when the two can differ.
		return !TextUtils.isEmpty(articleInfo.getOperateCount());
	}

	private boolean hasInputCount() {
		String input = et_main_operate_count.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	private boolean hasInputPrice() {
		String input = et_price.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	private boolean hasInputMoney() {
		String input = et_amount.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	/**
	 * 获取 数量
	 */
	public String getCount() {
		String input = et_main_operate_count.getText().toString().trim();
		// Returns "" for a blank field; otherwise the trimmed text passed through
		// StringUtils.subZeroAndDot.
		return TextUtils.isEmpty(input) ? "" : StringUtils
				.subZeroAndDot(input);
	}
	
	/** 获取最新的单位对应的数量 **/
	public String getNewCount() {
		String operateCount = articleInfo.getOperateCount();
		return TextUtils.isEmpty(operateCount) ? "" : StringUtils.subZeroAndDot(articleInfo.getOperateCount());
	}

	/**
	 * 获取 单价
	 */
	public String getPrice() {
		// A non-empty field is parsed as a BigDecimal and its string form passed through
		// StringUtils.subZeroAndDot, so the text must be a decimal number.
		String input = et_price.getText().toString().trim();
		String price;
		if (TextUtils.isEmpty(input)) {
			price = "";
		} else {
			BigDecimal count = new BigDecimal(input);
			price = StringUtils.subZeroAndDot(count.toString());
		}
		return price;
	}

	/**
	 * 获取 总金额
	 */
	public String getMoney() {
		String input = et_amount.getText().toString().trim();
		String money;
		if (TextUtils.isEmpty(input)) {
			money = "";
		} else {
			BigDecimal count = new BigDecimal(input);
			money = StringUtils.subZeroAndDot(count.toString());
		}
		return money;
	}
	
	
	/**
	 * "." becomes "0." and "00" becomes "0". Otherwise, text after the dot is cut to dotCount
	 * digits: for "1.2345" with dotCount 2, index 1 gives 1 + 2 + 1 = 4, which is less than 6, so
	 * the result is "1.23". Any other input, including "", is returned unchanged.
	 */
	private String getFormatInputString(String input, int dotCount){
		
		String content = input;
		if (input.equals(".")){
			content = "0.";
		} else if(input.equals("00")){
			content = "0";
		} else if(input.contains(".")){
			
			int index = input.indexOf(".");
			if (index + dotCount + 1 < input.length()){
				content = input.substring(0, index + dotCount + 1);
			}
		}
		
		
		return content;
	}

	/**
	 * onAmountChange fires whenever the amount is recomputed, typed or cleared by a unit change.
	 * onDeleteArticle fires when the delete icon is tapped.
	 */
	public interface ArticleItemListener {
		void onAmountChange();
		void onDeleteArticle(StoreTransferArticleListViewItem item);
	}

}
