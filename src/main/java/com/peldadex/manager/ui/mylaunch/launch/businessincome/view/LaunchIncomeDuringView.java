/*
 * Renders a single business period: one LaunchIncomeTypeItemView per income type, a person count
 * field, a comment field, and derived labels for total income and average per person.
 * setDuringInfo stores the period and calls refrushIncomeType, which rebuilds the type items and
 * recomputes both labels. After that, each item's onInput callback and each person count change
 * recompute the labels again. Totals are summed with BigDecimal from the items' getFinalTotalMoney
 * strings, and getIncomeDuringInfo packages the current state into a new IncomeDuring.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LaunchIncomeDuringView extends LinearLayout implements LaunchIncomeTypeItemView.IncomeTypeItemListener {

	private TextView tv_during_name;
	private TextView tv_during_no_type_tips;
	private TextView tv_during_total_income;
	private TextView tv_during_average_consumption;
	private EditText et_during_comment;
	
	private AppCompatEditText et_total_person;
	
	private LinearLayout ll_income_type_content;
	
	/**
	 * Set only by setDuringInfo with a non-null value; checkInput and getIncomeDuringInfo read its
	 * name and id, so calling either before setDuringInfo dereferences null.
	 */
	private IncomeDuring duringInfo;
	
	/**
	 * Holds the person count, normalised by Integer.valueOf so that "007" becomes
	 * "7". Clearing the field empties it.
	 */
	private String personCount = "";

	public LaunchIncomeDuringView(Context context) {
		this(context, null);
	}

	public LaunchIncomeDuringView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LaunchIncomeDuringView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.view_item_create_income_during_list_item, this);
		tv_during_name = (TextView) findViewById(R.id.tv_during_name);
		tv_during_no_type_tips = (TextView) findViewById(R.id.tv_during_no_type_tips);
		tv_during_total_income = (TextView) findViewById(R.id.tv_during_total_income);
		ll_income_type_content = (LinearLayout) findViewById(R.id.ll_income_type_content);
		et_total_person = (AppCompatEditText) findViewById(R.id.et_total_person);
		tv_during_average_consumption = (TextView) findViewById(R.id.tv_during_average_consumption);
		et_during_comment =(EditText) findViewById(R.id.et_during_comment);
		
		et_total_person.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int
					count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int
					after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// setText fires this watcher again with the formatted text; the rewrite repeats
				// only while formatting still changes the text.
				String content = StringUtils.getFormatInputCountString(text);
				
				if (!content.equalsIgnoreCase(text)) {
					et_total_person.setText(content);
					et_total_person.setSelection(content.length());
				}

				// Re-reading the field after a possible rewrite keeps personCount in step with
				// what is shown.
				String input = et_total_person.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					personCount = Integer.valueOf(input).toString();
				} else {
					personCount = "";
				}
				setDuringAverageConsumption();
			}
		});
	}
	
	/**
	 * A null period is ignored, and the previous one, if any, stays in place.
	 */
	public void setDuringInfo(IncomeDuring duringInfo) {
		if (duringInfo != null) {
			this.duringInfo = duringInfo;
			String name = String.format(ResourceUtils.getString(R.string.create_income_during_name_format), duringInfo.getName());
			tv_during_name.setText(name);
			refrushIncomeType();
		}
	}
	
	public void refrushIncomeType() {
		List<IncomeType> typeList = IncomeTypeManager.getInstance().getTypes();
		if (typeList.size() == 0) {
			tv_during_no_type_tips.setVisibility(View.VISIBLE);
		} else {
			tv_during_no_type_tips.setVisibility(View.GONE);
		}
		
		int childCount = ll_income_type_content.getChildCount();
		// Existing items are looked up by their String type id tag, so an item whose type still
		// exists keeps its entered amounts; items for types no longer listed are dropped, and new
		// types get fresh items.
		TreeMap<String, LaunchIncomeTypeItemView> typeMap = new TreeMap<String, LaunchIncomeTypeItemView>();
		for (int i = 0; i < childCount; ++i) {
			LaunchIncomeTypeItemView value = (LaunchIncomeTypeItemView) ll_income_type_content.getChildAt(i);
			String key = (String) value.getTag();
			typeMap.put(key, value);
		}
		
		List<LaunchIncomeTypeItemView> values = new ArrayList<LaunchIncomeTypeItemView>(typeList.size());
		for (int i = 0; i < typeList.size(); i++) {
			IncomeType incomeType = typeList.get(i);
			String id = incomeType.getId();
			if (typeMap.containsKey(id)) {
				LaunchIncomeTypeItemView incomeTypeItemView = typeMap.get(id);
				incomeTypeItemView.setIncomeType(incomeType);
				values.add(incomeTypeItemView);
			} else {
				LaunchIncomeTypeItemView newItemView = getIncomeTypeView(incomeType);
				values.add(newItemView);
			}
		}
		
		// Unlike the TreeMap, the rebuilt list follows the type list order; only the first item
		// hides its divider line, and every item gets this view as its listener again.
		ll_income_type_content.removeAllViews();
		for (int i = 0; i < values.size(); i++) {
			LaunchIncomeTypeItemView value = values.get(i);
			if (i == 0) {
				value.setTypeLineShow(false);
			} else {
				value.setTypeLineShow(true);
			}
			value.setItemListener(this);
			ll_income_type_content.addView(value);
		}
		
		invalidate();
		
		// Totals are recomputed last because items may have been added or dropped.
		setDuringTotalIncome();
		setDuringAverageConsumption();
	}
	
	private LaunchIncomeTypeItemView getIncomeTypeView(IncomeType incomeType) {
		LaunchIncomeTypeItemView typeItemView = new LaunchIncomeTypeItemView(getContext());
		typeItemView.setIncomeType(incomeType);
		typeItemView.setTag(incomeType.getId());
		
		return typeItemView;
	}
	
	private String getDuringAverageConsumption() {
		String content = "";
		// The zero check matches only the literal "0.00", which getDuringTotalIncome returns when
		// there are no items; a zero sum with different text, such as "0", goes on to the division
		// and yields 0.00.
		if (TextUtils.isEmpty(personCount) || Integer.valueOf(personCount) == 0 || getDuringTotalIncome().equalsIgnoreCase("0.00")) {
			content = "";
		} else {
			BigDecimal totalIncome = new BigDecimal(getDuringTotalIncome());
			// Divides to two decimals with rounding mode 4, BigDecimal.ROUND_HALF_UP: a total of
			// 100 over 6 persons is 16.666…, rounded to 16.67, and 100 over 3 gives 33.33.
			BigDecimal personTotal = totalIncome.divide(new BigDecimal(personCount), 2, 4);
			content = personTotal.toString();
		}
		
		return content;
	}
	
	private void setDuringAverageConsumption() {
		tv_during_average_consumption.setText("" + getDuringAverageConsumption());
	}
	
	private String getDuringTotalIncome() {
		int childCount = ll_income_type_content.getChildCount();
		if (childCount == 0) return "0.00";
		
		// Adding BigDecimals keeps the larger scale of the operands, so "12.5" plus "3.25" returns
		// "15.75", and the text is not padded to two decimals.
		BigDecimal totalIncome = new BigDecimal(0);
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeTypeItemView typeItemView = (LaunchIncomeTypeItemView) ll_income_type_content.getChildAt(i);
			totalIncome = totalIncome.add(new BigDecimal(typeItemView.getFinalTotalMoney()));
		}
		
		return totalIncome.toString();
	}
	
	
	private void setDuringTotalIncome() {
		tv_during_total_income.setText(getDuringTotalIncome());
	}
	
	private String getDuringReason() {
		return et_during_comment.getText().toString().trim();
	}
	
	/**
	 * Only income type items count here; a filled person count or comment alone still fails, with
	 * a toast naming the period.
	 */
	public boolean checkInput() {
		int childCount = ll_income_type_content.getChildCount();
		
		if (childCount == 0 || !isIncomeListEdit()) {
			ToastUtils.showToast(getContext(), duringInfo.getName() + "没有填写任何的营业收入");
			return false;
		}
		return true;
	}
	
	
	private String getFormatInputString(String content_A) {
		String content = content_A;
		if (content_A.equals(".")) {
			content = "0.";
		} else if (content_A.equals("00")) {
			content = "0";
		} else {
			if (content_A.contains(".")) {
				int index = content.indexOf(".");
				if (index + 2 + 1 < content_A.length()) {
					content = content.substring(0, index + 2 + 1);
				}
			}
			
			try {
				float newChange = Float.valueOf(content_A.toString());
				if (newChange > 1E06F) {
					content = String.valueOf(1E06F);
				}
			} catch (Exception e) {
			}
		}
		
		return content;
	}

	/**
	 * Ignores both arguments and recomputes the labels from every item, so the change just
	 * reported is included along with all the others.
	 */
	@Override
	public void onInput(IncomeType incomeType, String money) {
		setDuringTotalIncome();
		setDuringAverageConsumption();
	}
	
	public IncomeDuring getIncomeDuringInfo() {
		// Builds a fresh object rather than changing duringInfo, copying only its id and name.
		IncomeDuring incomeDuring = new IncomeDuring(duringInfo.getId(), duringInfo.getName());
		incomeDuring.setPerson(personCount);
		incomeDuring.setAverage(getDuringAverageConsumption());
		
		int childCount = ll_income_type_content.getChildCount();
		// Every item's type is added whether or not it was edited; only a null type is skipped.
		List<IncomeType> typeList = new ArrayList<IncomeType>();
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeTypeItemView typeItemView = (LaunchIncomeTypeItemView) ll_income_type_content.getChildAt(i);
			IncomeType type = typeItemView.getIncomeType();
			if (type != null) {
				typeList.add(type);
			}
		}
		
		String total = getDuringTotalIncome();
		BigDecimal totalIncome = new BigDecimal(total);
		// compareTo treats 0 and 0.00 as equal, so any zero sum is stored as an empty total.
		if (totalIncome.compareTo(BigDecimal.ZERO) == 0) {
			incomeDuring.setIncomeTotal("");
		} else {
			incomeDuring.setIncomeTotal(total);
		}
		incomeDuring.setIncomeList(typeList);
		incomeDuring.setReason(getDuringReason());
		
		return incomeDuring;
	}
	
	/**
	 * A non-blank person count or comment counts as an edit on its own; otherwise the result comes
	 * from the type items, and with no items it is false.
	 */
	public boolean isEdited() {
		if (TextUtils.isEmpty(et_total_person.getText().toString().trim()) &&
				TextUtils.isEmpty(et_during_comment.getText().toString().trim())) {
			int childCount = ll_income_type_content.getChildCount();
			if (childCount == 0) return false;
			
			for (int i = 0; i < childCount; i++) {
				LaunchIncomeTypeItemView typeItemView = (LaunchIncomeTypeItemView) ll_income_type_content.getChildAt(i);
				if (typeItemView.isEdited()) {
					return true;
				}
			}
			
			return false;
		} else {
			return true;
		}
	}
	
	public boolean isIncomeListEdit() {
		int childCount = ll_income_type_content.getChildCount();
		boolean isEdit = false;
		
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeTypeItemView typeItemView = (LaunchIncomeTypeItemView) ll_income_type_content.getChildAt(i);
			if (typeItemView.isEdited()) {
				isEdit = true;
				break;
			}
		}
		
		return isEdit;
	}
}
