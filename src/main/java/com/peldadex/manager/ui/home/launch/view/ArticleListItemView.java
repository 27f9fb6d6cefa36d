/*
 * Renders one selectable article row: section initial, name, remaining stock or a separate label
 * when stock is zero or less, unit, and a count field with confirm and cancel buttons. A
 * TextWatcher normalises the typed count to one decimal place and a ceiling, and reports every
 * change to the ArticleItemListener through onInput. Confirm runs checkInput, which, depending on
 * approve type, shows a toast, opens a dialog that confirms on its own, or lets onClick confirm
 * the rounded count. setInfo and setApproveType must be called before the buttons are used, since
 * validation reads the stored info and approve type.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.presenter.CreateArticlesApprovePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.TipsDialog;

import java.math.BigDecimal;

public class ArticleListItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * Number of decimal places kept when counts are rounded with BigDecimal, matching the single
	 * digit the input watcher allows after the point.
	 */
	public static final int FLOAT_POINT_COUNT = 1;
	/**
	 * Ceiling for a typed count; a larger value is replaced by this value's text.
	 */
	private static final float MAX_INPUT = 1000000;

	private ArticleInfo info;

	private TextView tv_section;

	private TextView tv_article_name;
	private LinearLayout layout_surplus;
	private TextView tv_article_surplus_count;
	private TextView tv_article_surplus_unit;
	private TextView tv_surplus_to_less;

	private TextView tv_article_input_unit;
	private AppCompatEditText et_article_count;
	private Button btn_confirm;
	private Button btn_cancel;
	private LinearLayout layout_input_count;
	private TipsDialog tipDialog;
	private ArticleItemListener listener;
	/**
	 * Selects the confirm button text and the branch taken in checkInput; it stays 0 until
	 * setApproveType is called, and 0 takes no special branch.
	 */
	private int approveType;

	/**
	 * Each callback carries the current info; onConfirm gets the count rounded to one decimal, and
	 * onInput gets it as text, or "0" when the field is empty.
	 */
	public interface ArticleItemListener {
		void onConfirm(ArticleInfo info, float count);

		void onCancel(ArticleInfo info);

		void onInput(ArticleInfo info, String tempCount);
	}

	public ArticleListItemView(Context context) {
		this(context, null);
	}

	public ArticleListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_select_article_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		tv_section = (TextView) findViewById(R.id.tv_section);

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		layout_surplus = (LinearLayout) findViewById(R.id.layout_surplus);
		tv_article_surplus_count = (TextView) findViewById(R.id.tv_article_surplus_count);
		tv_article_surplus_unit = (TextView) findViewById(R.id.tv_article_surplus_unit);
		tv_surplus_to_less = (TextView) findViewById(R.id.tv_surplus_to_less);

		tv_article_input_unit = (TextView) findViewById(R.id.tv_article_input_unit);
		et_article_count = (AppCompatEditText) findViewById(R.id.et_article_count);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		layout_input_count = (LinearLayout) findViewById(R.id.layout_input_count);

		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		layout_input_count.setOnClickListener(this);

		et_article_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each setText below re-enters this watcher with the rewritten text, which then
				// passes through unchanged. Examples: "." becomes "0." and "00" becomes "0".
				String content = s.toString();
				if (content.equals(".")) {
					content = "0.";
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				} else if (content.equals("00")) {
					content = "0";
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				} else {
					// keep at most one digit after the decimal point
					if (content.contains(".")) {
						// Example: "12.34" has the point at index 2 and length 5; since 2 + 2 < 5,
						// it is cut to "12.3".
						int index = content.indexOf(".");
						int len = content.length();
						if (index + 2 < len) {
							content = content.substring(0, index + 2);
							et_article_count.setText(content);
							et_article_count.setSelection(content.length());
						}
					}
					// Unparseable text is left as typed. A value above MAX_INPUT is replaced by
					// "1000000.0", the float's string form.
					try {
						float value = Float.valueOf(content.toString());
						if (value > MAX_INPUT) {
							et_article_count.setText(String.valueOf(MAX_INPUT));
						}
					} catch (Exception e) {
					}
				}
				// Reads the field again because the steps above may have rewritten it. Example:
				// "7" is reported as "7.0", and an empty field reports "0".
				String input = et_article_count.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					float count = Float.valueOf(input);
					float allPrice = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
					if (listener != null) {
						listener.onInput(info, allPrice+"");
					}
					
				} else {
					if (listener != null) {
						listener.onInput(info, "0");
					}
				}

				if (TextUtils.isEmpty(input)) {
					et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
				} else {
					et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
				}
			}
		});

		// The context must be an Activity, since it is cast here for the dialog.
		tipDialog = new TipsDialog((Activity) getContext());
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
		setButtonTextByAction(approveType);
	}

	/**
	 * Types 5 and 7 share one label; any other type leaves the button text as inflated.
	 */
	private void setButtonTextByAction(int approveType) {
		switch (approveType) {
		case 4:
			btn_confirm.setText(R.string.select_article_button_text_lingyong);
			break;
		case 5:
			btn_confirm.setText(R.string.select_article_button_text_caigou);
			break;
		case 7:
			btn_confirm.setText(R.string.select_article_button_text_caigou);
			break;
		case 6:
			btn_confirm.setText(R.string.select_article_button_text_huiku);
			break;
		}
	}

	/**
	 * GONE removes the header's space, so rows without a section collapse it entirely.
	 */
	public void setSectionShow(boolean show) {
		if (show) {
			tv_section.setVisibility(View.VISIBLE);
		} else {
			tv_section.setVisibility(View.GONE);
		}
	}

	/**
	 * A null info is ignored and the previous one is kept. Stock of zero or less hides the count
	 * block and shows tv_surplus_to_less instead.
	 */
	public void setInfo(ArticleInfo info) {
		if (info != null) {
			this.info = info;
			tv_section.setText(info.getInitial());
			tv_article_name.setText(info.getName());

			if (info.getSurplus() <= 0) {
				layout_surplus.setVisibility(View.GONE);
				tv_surplus_to_less.setVisibility(View.VISIBLE);
			} else {
				layout_surplus.setVisibility(View.VISIBLE);
				tv_surplus_to_less.setVisibility(View.GONE);
				tv_article_surplus_count.setText(info.getSurplus() + "");
			}
			tv_article_input_unit.setText(info.getUnitName());

			tv_article_surplus_unit.setText(info.getUnitName());
		}
	}

	/**
	 * Setting text fires the watcher, so onInput is called again with the rounded value. For an
	 * empty temp the field is cleared only when it has text, which avoids an extra onInput of "0"
	 * when it is already empty.
	 */
	public void setInputTempInfo(String temp) {
		if (TextUtils.isEmpty(temp)) {
			int length = et_article_count.getText().toString().length();
			if (length != 0) {
				et_article_count.setText(temp);
			}
			et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
		} else {
			et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
			et_article_count.setText(temp);
		}
	}

	/**
	 * Besides dropping focus from the count field, this also hides the soft keyboard for its
	 * window.
	 */
	@Override
	public void clearFocus() {
		et_article_count.clearFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_article_count.getWindowToken(), 0);
	}

	/**
	 * A null listener is ignored, so a listener, once set, can only be replaced, not removed.
	 */
	public void setItemListener(ArticleItemListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm needs both a listener and a true result from checkInput, and the count is
		// rounded half-up to one decimal. Tapping the input area focuses the field only when it is
		// enabled.
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (listener != null) {
				if (checkInput()) {
					float count = Float.valueOf(getInputCount());
					float allPrice = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
					listener.onConfirm(info, allPrice);
				}
			}
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				listener.onCancel(info);
			}
			break;
		case R.id.layout_input_count:
			if (et_article_count.isEnabled()) {
				et_article_count.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	// returns true only when the caller should confirm the input itself
	private boolean checkInput() {
		// Empty or zero input only shows a tip. Approve type 4 rejects zero or negative stock and asks before
		// capping a count above stock. Type 5 may ask when the count does not exceed stock. Any
		// other type confirms directly.
		boolean valid = false;
		String input = et_article_count.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(getContext(), R.string.select_article_tips_input_null, Toast.LENGTH_SHORT).show();
		} else {
			float inputCount = getInputCount();
			if (inputCount == 0) {
				Toast.makeText(getContext(), R.string.select_article_tips_input_zero, Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
				// Type 4 example: with stock 5, input 8 opens the dialog and returns false, and
				// choosing confirm there sends 5.0, the stock rounded; input 3 returns true.
				switch (approveType) {
				case 4:
					if (info.getSurplus() <= 0) {
						valid = false;
						Toast.makeText(getContext(), R.string.select_article_tips_kucun_zero, Toast.LENGTH_SHORT).show();
					} else {
						if (inputCount > info.getSurplus()) {
							valid = false;
							String tips = String.format(ResourceUtils.getString(R.string.select_article_dialog_lingyong_tips), info.getName(),
									info.getSurplus() + info.getUnitName(), info.getSurplus() + info.getUnitName());
							tipDialog.setMessage(tips);
							tipDialog.setOnCancelBtnListener(R.string.select_article_dialog_lingyong_cancel,
									new TipsDialog.MyOnClickListener() {
										@Override
										public void setOnClickListener(View view) {
											tipDialog.dismiss();
										}
									});
							tipDialog.setOnCommitBtnListener(R.string.select_article_dialog_lingyong_confirm,
									new TipsDialog.MyOnClickListener() {
										@Override
										public void setOnClickListener(View view) {
											tipDialog.dismiss();
											float allPrice = new BigDecimal(info.getSurplus()).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP)
													.floatValue();
											listener.onConfirm(info, allPrice);
										}
									});
							tipDialog.show();
						}
					}
					break;
				// Type 5 example: with stock 10, input 4 returns false and confirms through the
				// dialog or directly, while input 12 returns true, so onClick confirms 12.0.
				// Ticking the dialog's box sets the static flag to false, which skips the dialog
				// for later type 5 confirmations in every row.
				case 5:
					if (inputCount <= info.getSurplus()) {
						valid = false;
						if (CreateArticlesApprovePresenter.tipsCaigouDialog) {
							String title = info.getName();
							String stock = info.getSurplus() + info.getUnitName();
							String tips = String.format(ResourceUtils.getString(R.string.select_article_dialog_caigou_tips), title, stock);
							CaigouCountSmallSurplusTipsDialog dialog = new CaigouCountSmallSurplusTipsDialog(getContext());
							dialog.setMessage(tips).setBtnClickListener(new CaigouCountSmallSurplusTipsDialog.OnCaigouTipsBtnClickListener() {
								@Override
								public void onConfirm(Dialog dialog, boolean isChecked) {
									dialog.dismiss();
									CreateArticlesApprovePresenter.tipsCaigouDialog = !isChecked;
									float count = Float.valueOf(getInputCount());
									float allPrice = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
									listener.onConfirm(info, allPrice);
								}

								@Override
								public void onCancel(Dialog dialog) {
									dialog.dismiss();
								}
							}).show();
						} else {
							float count = Float.valueOf(getInputCount());
							float allPrice = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
							listener.onConfirm(info, allPrice);
						}
					}
					break;
				}
			}
		}
		return valid;
	}

	/**
	 * Returns 0 when the text is not a number, so checkInput treats unparseable input like zero.
	 */
	private float getInputCount() {
		float inputCount = 0;
		String input = et_article_count.getText().toString().trim();
		try {
			inputCount = Float.valueOf(input);
		} catch (Exception e) {
		}
		return inputCount;
	}
}
