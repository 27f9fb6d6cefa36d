/*
 * A vertical row for editing one article as it goes into stock: its warehouse, its operate unit,
 * the main and optional second-unit counts, the unit price and the subtotal. setArticleInfo fills
 * the widgets from an ArticleInfo and attaches text watchers that tidy each edit and write it back
 * into that same ArticleInfo. When the edited field has focus, the watchers recompute the field
 * that depends on it: count or price gives the subtotal, and subtotal with count gives the price.
 * Warehouse and unit changes go through dialog fragments whose callbacks update the ArticleInfo
 * and the row. Deletion and subtotal changes are reported to an ArticleItemListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 在库商品的View
 */
public class DirectInStoreArticleListViewItem extends LinearLayout implements View.OnClickListener {

	public LinearLayout ll_repository;
	public TextView tv_repository_name;
	public ImageView iv_arrow;

	public TextView tv_name, tv_specification, tv_main_unit_name,
			tv_main_count, tv_price_unit_name;
	public AppCompatEditText et_amount; // 小计
	public AppCompatEditText et_main_operate_count; // 主单位操作个数
	public TextView tv_main_operate_unit_name; // 主单位操作单位名称
	public View view_operate_line; // 主单位与辅单位的分割线
	public LinearLayout ll_vice_operate; // 辅单位操作布局
	public AppCompatEditText et_vice_operate_count; // 辅单位操作个数
	public TextView tv_vice_operate_unit_name; // 商品辅单位名称

	public RelativeLayout rl_price;
	public AppCompatEditText et_price;
	public ImageView iv_delete;
	/**
	 * Shared with the caller and edited in place by every watcher and dialog callback; a price or
	 * operate count of -0.1f marks "nothing entered".
	 */
	public ArticleInfo articleInfo;
	/**
	 * Needed to show the warehouse and unit dialogs, so the row only works inside a
	 * FragmentActivity.
	 */
	private FragmentActivity mFragmentActivity;
	/**
	 * Zero or one entry hides the arrow and turns the warehouse picker off; exactly one entry is
	 * also assigned automatically.
	 */
	private List<Repository> repositoryList;
	/**
	 * Read only inside setArticleInfo: 1 starts the entry blank, and any other value refills it
	 * from saved values.
	 */
	private int type;
	public TextView tv_tips_star;

	/**
	 * May stay null; every call site checks it first.
	 */
	public ArticleItemListener articleItemListener;

	public DirectInStoreArticleListViewItem(Context context) {
		this(context, null);
	}

	public DirectInStoreArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectInStoreArticleListViewItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The cast throws ClassCastException unless the row is created from a FragmentActivity
	 * context.
	 */
	private void initView(Context context) {
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_edit_in_store_article, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
		et_price = (AppCompatEditText) findViewById(R.id.et_price);
		et_amount = (AppCompatEditText) findViewById(R.id.et_amount);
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

		// The unit label gets its click listener later, in setArticleInfo, and only for multi-unit
		// articles.
		ll_repository.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
	}

	public void setArticleInfo(ArticleInfo articleInfo,
			List<Repository> repositoryList, int type) {
		// A null article leaves the row unbound and attaches no watchers.
		if(articleInfo != null){
			this.type = type;
			this.articleInfo = articleInfo;
			this.repositoryList = repositoryList;
			tv_name.setText(articleInfo.getName() + "");
		    if(!TextUtils.isEmpty(articleInfo.getSpecification())){
		    	tv_specification.setVisibility(View.VISIBLE);
		    	tv_specification.setText(articleInfo.getSpecification()+"");
		    }else{
		    	tv_specification.setVisibility(View.GONE);
		    }
			setRepositoryView();
			tv_main_count.setText(articleInfo.getCount()+"");

			ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
			if (articleUnit != null) {
				tv_main_unit_name.setText(articleUnit.getUnitName());
			}
			et_main_operate_count.setHint("0.0");
			setArticleUnit();
			tv_price_unit_name.setText(StringUtils.formatString(
					R.string.price_unit, articleInfo.getUnitName() + ""));

			// For type 1 the count is reset to the "not entered" value, and a zero price is also
			// marked as not entered so the field shows only a hint.
			if (type == 1) {
				articleInfo.putOperateCount(-0.1f);
				if (!StringUtils.equalsZero(articleInfo.getPrice())) {
					et_price.setText(articleInfo.getPrice() + "");
				} else {
					articleInfo.putPrice(-0.1f);
					et_price.setHint("0.0");
				}
				et_amount.setHint("0.0");
			} else {
				et_main_operate_count.setText(articleInfo.getOperateCount());
				et_price.setText(articleInfo.getPrice());
				et_amount.setText(articleInfo.getAmount());
			}
			if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
				ll_vice_operate.setVisibility(View.GONE);
				view_operate_line.setVisibility(View.GONE);
			} else {
				view_operate_line.setVisibility(View.VISIBLE);
				ll_vice_operate.setVisibility(View.VISIBLE);
				et_vice_operate_count.setHint("0.0");
				tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName()
						+ "");
				// The second-unit count is refilled only for type 2 and only when it is non-zero,
				// so a zero value shows the hint instead.
				if (type == 2 && !TextUtils.isEmpty(articleInfo.getViceOperateCount()) && articleInfo.getViceOperateCountFloat() != 0) {
					et_vice_operate_count.setText(articleInfo.getViceOperateCount()+ "");
				}
			}
			// Each watcher is attached after the initial setText calls above, so filling the row
			// does not run them.
			et_price.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String priceStr = s.toString();
					String tempStr = StringUtils
							.getFormatInputMoneyString(priceStr);
					// Rewriting the text runs this watcher again with the tidied string, which
					// then matches and stops; the cursor is moved to the end.
					if (!tempStr.equalsIgnoreCase(priceStr)) {
						et_price.setText(tempStr);
						et_price.setSelection(tempStr.length());
					}
					// Text that does not parse, such as an empty field, is stored as -0.1f.
					float price;
					try {
						price = Float.parseFloat(tempStr);
					} catch (NumberFormatException e) {
						price = -0.1f;
					}
					articleInfo.putPrice(price);
					// The focus check means only the user's own typing recalculates; a price
					// written by calculatePrice runs this watcher without focus, so it does not
					// recompute the subtotal in a loop.
					if (et_price.hasFocus()) {
						onInputPrice();
					}
				}
			});

			et_amount.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String priceStr = s.toString();
					// Cuts the subtotal to two decimals, for example "7.456" becomes "7.45".
					String tempStr = getFormatInputString(priceStr, 2);
					if (!tempStr.equalsIgnoreCase(priceStr)) {
						et_amount.setText(tempStr);
						et_amount.setSelection(tempStr.length());
					}
					articleInfo.setAmount(tempStr);
					// As with price, only typing in a focused subtotal field derives the price, so
					// writing the subtotal from calculateSubTotal does not feed back.
					if (et_amount.hasFocus()) {
						onInputAmount();
					}
				}
			});

			et_main_operate_count.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					DebugLog.d("TTT", "afterTextChanged---> " + s.toString());

					String mainCountStr = s.toString();
					String tempStr = StringUtils
							.getFormatInputCountString(mainCountStr);
					if (!tempStr.equalsIgnoreCase(mainCountStr)) {
						et_main_operate_count.setText(tempStr);
						et_main_operate_count.setSelection(tempStr.length());
					} else {
						// The cursor goes to the end even when the text is unchanged.
						et_main_operate_count.setSelection(tempStr.length());
					}

					float mainCount;

					try {
						mainCount = Float.parseFloat(tempStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						// A count that cannot be parsed, for example an empty field, is stored as
						// the -0.1f "not entered" marker.
						mainCount = -0.1f;
					}
					articleInfo.putOperateCount(mainCount);

					// The focus guard keeps count text set by updateArticleUnit or onArticleUnit
					// from recalculating through onInputCount.
					if (et_main_operate_count.hasFocus()) {
						onInputCount();
					}
				}
			});

			// The second-unit count only stores its value; unlike the main count it triggers no
			// recalculation, and text that cannot be parsed becomes 0 rather than -0.1f.
			et_vice_operate_count.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String viceCountStr = s.toString();
					String tempStr = StringUtils
							.getFormatInputCountString(viceCountStr);
					if (!tempStr.equalsIgnoreCase(viceCountStr)) {
						et_vice_operate_count.setText(tempStr);
						et_vice_operate_count.setSelection(tempStr.length());
					}

					float viceCount;
					try {
						viceCount = Float.parseFloat(tempStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						viceCount = 0f;
					}
					articleInfo.setViceOperateCountFloat(viceCount);
				}
			});
			if(articleInfo.getIsMultipleUnit()){
				tv_main_operate_unit_name.setOnClickListener(this);
			}
		}
	}

	/**
	 * 设置操作单位
	 */
	private void setArticleUnit() {
		ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo);
	}

	/**
	 * Resolves the article's warehouse from its id; with no match and exactly one warehouse, that
	 * one is written into the article.
	 */
	private void setRepositoryView() {
		String repositoryId = articleInfo.getWarehouseId();
		Repository repository = Repository.findRepositoryById(repositoryList,
				repositoryId);
		if (repository == null && repositoryList != null
				&& repositoryList.size() == 1) {
			repository = repositoryList.get(0);
			articleInfo.setWarehouseId(repository.getId());
			articleInfo.setWarehouseName(repository.getName());
		}
		updateRepositoryView(repository);

		// Zero or one warehouse means nothing to choose, so the arrow is hidden.
		boolean flag = isSingleRepository();
		if (flag) {
			ViewUtils.hideView(iv_arrow);
		} else {
			ViewUtils.showView(iv_arrow);
		}

	}

	/**
	 * A null repository shows an empty label when there are no warehouses, otherwise a prompt to
	 * choose one; both use the red colour and red arrow.
	 */
	public void updateRepositoryView(Repository repository) {
		if (repository == null) {
			if (CommonUtils.isEmpty(repositoryList)) {
				tv_repository_name.setText("");
			} else {
				tv_repository_name.setText(R.string.chose_repository_tip);
			}
			tv_repository_name.setTextColor(ResourceUtils
					.getColor(R.color.cpx_R1));
			iv_arrow.setImageResource(R.mipmap.small_red_right_arrow);
		} else {
			tv_repository_name.setText(repository.getName());
			tv_repository_name.setTextColor(ResourceUtils
					.getColor(R.color.cpx_B1));
			iv_arrow.setImageResource(R.mipmap.small_blue_right_arrow);
		}
	}

	private boolean isSingleRepository() {
		return repositoryList == null || repositoryList.size() <= 1;
	}

	/**
	 * Does nothing when there is at most one warehouse; otherwise opens the picker with the
	 * current warehouse id, or "" if none is set.
	 */
	private void choseRepository() {
		if (!isSingleRepository()) {
			String repositoryId;
			if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
				repositoryId = "";
			} else {
				repositoryId = articleInfo.getWarehouseId();
			}

			// The cast requires repositoryList to be an ArrayList.
			RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment
					.newInstance(
							3,
							articleInfo.getId(),
							"",
							repositoryId,
							(ArrayList<Repository>) repositoryList);
			fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
				@Override
				public void onChoseRepository(Repository repository) {
					// Choosing nothing or the warehouse already set leaves the article and label
					// unchanged.
					if (repository != null
							&& !StringUtils.isSameString(repository.getId(),
									articleInfo.getWarehouseId())) {
						articleInfo.updateRepository(repository);
						updateRepositoryView(repository);
					}
				}
			});
			fragment.show(mFragmentActivity.getSupportFragmentManager(),
					"RepositoryChoseDialogFragment");
		}

	}

	/**
	 * Reached only from the unit label, which is clickable only for multi-unit articles.
	 */
	private void choseArticleUnit() {
		StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
		fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
			@Override
			public void onArticleUnitChose(StoreArticleUnit storeArticleUnit) {
				updateArticleUnit(storeArticleUnit);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(),
				"StoreArticleUnitChoseDialogFragment");
	}
	
	public void updateArticleUnit(StoreArticleUnit storeArticleUnit){
		if (storeArticleUnit != null) {
			// The count returned by the dialog is stored before any branch, so both paths below
			// read it.
			articleInfo.putOperateCount(storeArticleUnit.getOperateCount());
			// Same unit: only the count changed, so its text is refreshed and the price is derived
			// again from the subtotal and the new count.
			if (StringUtils.isSameString(storeArticleUnit.getUnitKey(),
					articleInfo.getUnitKey())) {
				et_main_operate_count.setText(ArticleUtils
						.formatArticleOperaCount(articleInfo));
				calculatePrice();
			} else {
				// New unit: key, name and ratio are copied first, because onArticleUnit then works
				// from the updated article.
				articleInfo.setUnitKey(storeArticleUnit.getUnitKey());
				articleInfo.setUnitName(storeArticleUnit.getUnitName());
				articleInfo.setUnitRatio(storeArticleUnit.getUnitRatio());
				onArticleUnit();
			}
			// Both unit labels follow the article's unit name, whichever branch ran.
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
			tv_price_unit_name.setText(StringUtils.formatString(
					R.string.price_unit, articleInfo.getUnitName() + ""));
		}
	}

	@Override
	public void onClick(View v) {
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
	 * onAmountChange is called after every subtotal change, whether typed, calculated or cleared;
	 * onDeleteArticle passes this row back to the owner.
	 */
	public interface ArticleItemListener {
		void onAmountChange();

		void onDeleteArticle(DirectInStoreArticleListViewItem view);
	}

	/**
	 * True while the subtotal was the last value typed and is non-empty; typing a price sets it
	 * false.
	 */
	private boolean isInputAmount = false;

	/**
	 * 切换单位
	 */
	private void onArticleUnit() {
		// If the user last typed a subtotal and the stored count is valid, that subtotal is kept
		// and the price is derived from the new count; otherwise price and subtotal are cleared
		// and the listener is told.
		if (isInputAmount && hasNewInputCount()) {
			calculatePrice(true);
			et_main_operate_count.setText(ArticleUtils
					.formatArticleOperaCount(articleInfo));
		} else {
			et_price.setText("");
			et_amount.setText("");
			et_main_operate_count.setText(ArticleUtils
					.formatArticleOperaCount(articleInfo));
			articleInfo.putPrice(-0.1f);
			articleInfo.setAmount("");
			if (articleItemListener != null) {
				articleItemListener.onAmountChange();
			}
		}
	}

	/**
	 * 输入数量
	 */
	private void onInputCount() {
		LogUtils.d("onInputCount->" + getCount());
		// An empty count clears the subtotal through calculateSubTotal. A count with a price
		// recomputes the subtotal. A count with only a subtotal derives the price.
		if (!hasInputCount()) {
			calculateSubTotal();
		} else if (hasInputPrice()) {
			calculateSubTotal();
		} else if (hasInputMoney()) {
			calculatePrice();
		}
	}

	/**
	 * 输入价格
	 */
	private void onInputPrice() {
		LogUtils.d("onInputPrice->" + getPrice());
		// Typing a price means the subtotal is no longer the user's value. An empty price clears
		// the subtotal, and a count with a price recomputes it; a price with no count changes
		// nothing.
		isInputAmount = false;
		if (!hasInputPrice()) {
			calculateSubTotal();
		} else if (hasInputCount()) {
			calculateSubTotal();
		}
	}

	/**
	 * 输入总金额
	 */
	private void onInputAmount() {
		LogUtils.d("onInputTotalMoney->" + getMoney());
		if (articleItemListener != null) {
			articleItemListener.onAmountChange();
		}

		// With both subtotal and count, the price is derived; if either is missing the price field
		// is cleared.
		isInputAmount = hasInputMoney();
		if (hasInputMoney() && hasInputCount()) {
			if (hasInputMoney() && hasInputCount()) {
				calculatePrice();
			}
		} else {
			et_price.setText("");
		}
	}

	private void calculatePrice() {
		calculatePrice(false);
	}

	/**
	 * When inUnitChange is true, the count comes from the article's stored operate count instead
	 * of the count field, since the field may not show the new unit's count yet.
	 */
	private void calculatePrice(boolean inUnitChange) {
		String strCount;
		if (inUnitChange) {
			strCount = getNewCount();
		} else {
			strCount = getCount();
		}

		// No count clears the price; a zero count gives a price of "0" rather than dividing by
		// zero.
		if (TextUtils.isEmpty(strCount)) {
			et_price.setText("");
		} else {
			BigDecimal count = StringUtils.strToBigDecimal(strCount);
			BigDecimal money = StringUtils.strToBigDecimal(getMoney());
			if (count.compareTo(BigDecimal.ZERO) == 0) {
				et_price.setText("0");
			} else {
				// Rounds half up to two decimals: a subtotal of 10 over a count of 3 gives 3.33.
				BigDecimal price = money.divide(count, 2, BigDecimal.ROUND_HALF_UP);
				et_price.setText(price.toString());
			}
		}

		// The price is read back from the field, so a cleared field is stored as -0.1f.
		String input = et_price.getText().toString().trim();
		float price;
		try {
			price = Float.parseFloat(input);
		} catch (NumberFormatException e) {
			price = -0.1f;
		}
		articleInfo.putPrice(price);
	}

	/**
	 * 计算小计
	 */
	public void calculateSubTotal() {
		String amount = "";
		// If either count or price is missing, the subtotal is set to "" and the listener is still
		// told.
		if (hasInputCount() && hasInputPrice()) {
			BigDecimal count = new BigDecimal(getCount());
			BigDecimal price = new BigDecimal(getPrice());
			// The product is cut, not rounded, to two decimals, as the amount field shows it:
			// count 1.5 and price 2.25 give "3.37".
			BigDecimal money = count.multiply(price);
			amount = getFormatInputString(money.toString(), 2);
		}
		et_amount.setText(amount);
		articleInfo.setAmount(amount);
		if (articleItemListener != null) {
			articleItemListener.onAmountChange();
		}
	}

	/**
	 * 是否输入数量
	 */
	private boolean hasNewInputCount() {
        // True when the article's stored operate count is not the -0.1f "not entered" marker.
        return articleInfo.convertOperateCountToFloat() >= 0;
	}

	/**
	 * 是否输入数量
	 */
	private boolean hasInputCount() {
		// Checks only whether the trimmed count text is non-empty; it does not parse the text.
		String input = et_main_operate_count.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	/**
	 * 是否输入了单价
	 */
	private boolean hasInputPrice() {
		String input = et_price.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	/**
	 * 是否输入总金额
	 */
	private boolean hasInputMoney() {
		String input = et_amount.getText().toString().trim();
		return !TextUtils.isEmpty(input);
	}

	/**
	 * Returns "" for a blank field, otherwise the trimmed text passed through
	 * StringUtils.subZeroAndDot.
	 */
	public String getCount() {
		String input = et_main_operate_count.getText().toString().trim();
		return TextUtils.isEmpty(input) ? "" : StringUtils
				.subZeroAndDot(input);
	}

	/**
	 * Returns "" when the stored operate count is negative, which covers the -0.1f marker.
	 */
	public String getNewCount() {
		return articleInfo.convertOperateCountToFloat() < 0 ? ""
				: StringUtils
						.subZeroAndDot(articleInfo.getOperateCount());
	}

	/**
	 * The text is parsed with new BigDecimal, so it must be a valid number when not blank.
	 */
	public String getPrice() {
		String input = et_price.getText().toString().trim();
		return TextUtils.isEmpty(input) ? "" : StringUtils
				.subZeroAndDot(new BigDecimal(input).toString());
	}

	public String getMoney() {
		String input = et_amount.getText().toString().trim();
		return TextUtils.isEmpty(input) ? "" : StringUtils
				.subZeroAndDot(new BigDecimal(input).toString());
	}

	/**
	 * Trims the text to at most dotCount digits after the point: "12.345" with 2 gives index 2,
	 * and 2+2+1=5 is less than 6, so the result is "12.34".
	 */
	private String getFormatInputString(String input, int dotCount) {
		String content = input;
		// A lone "." becomes "0." and "00" becomes "0"; other text without a point comes back
		// unchanged.
		if (input.equals(".")) {
			content = "0.";
		} else if (input.equals("00")) {
			content = "0";
		} else if (input.contains(".")) {
			int index = input.indexOf(".");
			if (index + dotCount + 1 < input.length()) {
				content = input.substring(0, index + dotCount + 1);
			}
		}
		return content;
	}
}
