/*
 * Shows one discount or allowance entry: a name label and an amount field bound to an IncomeLess.
 * Each edit is formatted by StringUtils.getFormatInputMoneyString and then reported to
 * IncomeLessItemListener as a plain decimal string, with an empty field reported as "0".
 * setIncomeLess must run before getIncomeLess, which copies the stored entry's id and name into a
 * new object.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.utils.StringUtils;

/**
 * 折扣折让item
 */
public class LaunchIncomeLessItemView extends LinearLayout {

	private TextView tv_less_name;
	
	private AppCompatEditText et_less_count;
	
	private IncomeLess incomeLess;
	
	/**
	 * Stays null until setItemListener is called; amount changes made before then are not reported
	 * anywhere.
	 */
	private IncomeLessItemListener listener;

	public LaunchIncomeLessItemView(Context context) {
		this(context, null);
	}

	public LaunchIncomeLessItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LaunchIncomeLessItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}
	
	private void initView(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_item_create_income_type_less_list_item, this);
		tv_less_name = (TextView) findViewById(R.id.tv_less_name);
		et_less_count = (AppCompatEditText) findViewById(R.id.et_less_count);
		
		et_less_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				String content = StringUtils.getFormatInputMoneyString(text);
				
				// setText fires this watcher again with the formatted text; the rewrite repeats
				// only while formatting still changes the text.
				if (!content.equalsIgnoreCase(text)) {
					et_less_count.setText(content);
					et_less_count.setSelection(content.length());
				}
				
				String input = et_less_count.getText().toString().trim();
				// The text is trimmed first, so a field holding only spaces is reported as "0"
				// rather than reaching the BigDecimal parse.
				if (TextUtils.isEmpty(input)) {
					if (listener != null) {
						listener.onInput(incomeLess, "0");
					}
				} else {
					// The amount goes through BigDecimal, so the listener sees plain decimal
					// text. Unparseable input makes the BigDecimal constructor
					// throw.
					BigDecimal value = new BigDecimal(input);
					if (listener != null) {
						listener.onInput(incomeLess, value.toPlainString());
					}
				}
			}
		});
	}
	
	public void setIncomeLess(IncomeLess incomeLess) {
		this.incomeLess = incomeLess;
		tv_less_name.setText(incomeLess.getName());
	}
	
	/**
	 * Returns a new IncomeLess holding the raw field text, not the BigDecimal form sent to the
	 * listener, or "0" when empty.
	 */
	public IncomeLess getIncomeLess() {
		IncomeLess less = new IncomeLess();
		less.setLess(getInputCount());
		less.setId(incomeLess.getId());
		less.setName(incomeLess.getName());
		
		return less;
	}
	
	public void setItemListener(IncomeLessItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 获取输入的金额，为空时返回"0"
	 */
	public String getInputCount() {
		// Unlike isEdited, this does not trim, so a field holding only spaces is returned as is
		// rather than as "0".
		String count = et_less_count.getText().toString();
		if (TextUtils.isEmpty(count)) {
			count = "0";
		}
		
		return count;
	}
	
	public String getInput() {
		return et_less_count.getText().toString();
	}
	
	/**
	 * Always accepts; any amount, including none, is valid for this entry.
	 */
	public boolean checkInput() {
		return true;
	}
	
	/**
	 * Trims before testing, so whitespace alone does not count as an edit.
	 */
	public boolean isEdited() {
		return !TextUtils.isEmpty(et_less_count.getText().toString().trim());
	}
	
	public interface IncomeLessItemListener {
		public void onInput(IncomeLess incomeOther, String money);
	}
}
