/*
 * Shows one article as a list row with a count field and handles the confirm and cancel buttons
 * for it. The owner calls setInfo, setApproveType and setConfirmCount, then receives results
 * through ArticleItemListener. Typed text is cleaned, capped and rounded, and each change goes to
 * onInput. On confirm, checkInput validates against approveType and the article's surplus, and may
 * open a dialog or send onConfirm itself. The view must be created with an Activity context,
 * because the tips dialog is built from it.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.view;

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
import com.peldadex.manager.ui.home.launch.view.CaigouCountSmallSurplusTipsDialog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.TipsDialog;

import java.math.BigDecimal;

public class CommonArticleDetailListItemView extends LinearLayout implements View.OnClickListener{

	private TextView tv_section;
	private TextView tv_article_name;
	private TextView tv_article_surplus_count;
	private TextView tv_article_surplus_unit;
	private TextView tv_article_input_unit;
	private Button btn_confirm;
	private Button btn_cancel;
	private LinearLayout layout_input_count;
	private AppCompatEditText et_article_count;

	/**
	 * One dialog is reused for each over-surplus confirm, and its button listeners are set again
	 * each time.
	 */
	private TipsDialog tipDialog;

	/**
	 * Picks the confirm label and the checks checkInput applies. Only 4 and 5 have extra checks.
	 */
	private int approveType;
	private ArticleInfo info;
	/**
	 * The decimal scale used for rounding, which matches the one-decimal limit in the text
	 * watcher.
	 */
	public static final int FLOAT_POINT_COUNT = 1;
	private ArticleItemListener listener;

	/**
	 * The cap on typed values. Anything above it is replaced by "1000000.0".
	 */
	private static final float MAX_INPUT = 1000000;
	public CommonArticleDetailListItemView(Context context) {
		this(context, null);
	}

	public CommonArticleDetailListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonArticleDetailListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_common_article_list_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		tv_section = (TextView) findViewById(R.id.tv_section);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_surplus_count = (TextView) findViewById(R.id.tv_article_surplus_count);
		tv_article_surplus_unit = (TextView) findViewById(R.id.tv_article_surplus_unit);
		tv_article_input_unit = (TextView) findViewById(R.id.tv_article_input_unit);
		et_article_count = (AppCompatEditText) findViewById(R.id.et_article_count);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		layout_input_count = (LinearLayout) findViewById(R.id.layout_input_count);

		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		layout_input_count.setOnClickListener(this);

		// Each setText inside afterTextChanged runs this watcher again, so a corrected text is
		// checked and reported a second time.
		et_article_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// A lone "." becomes "0." and "00" becomes "0". The cursor is moved to the end so
				// typing continues after the fix.
				if(content.equals(".")){
					content = "0.";
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				}else if(content.equals("00")){
					content = "0";
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				}else{
					// Keeps one digit after the point. For "12.345" the index is 2 and 4 < 6, so
					// the text is cut to "12.3".
					if(content.contains(".")){//小数最多1位
						int index = content.indexOf(".");
						if((index+2)<content.length()){
							content = content.substring(0, index+2);
							et_article_count.setText(content);
							et_article_count.setSelection(content.length());
						}
					}
					// Text that does not parse, such as "0.", is left unchanged here.
					try {
						float textValue = Float.valueOf(content);
						if(textValue > MAX_INPUT){
							et_article_count.setText(String.valueOf(MAX_INPUT));
						}
					}catch (Exception e){

					}
				}
				// The text is read again because the steps above may have replaced it. An empty
				// field sends no onInput.
				String input = et_article_count.getText().toString().trim();
				if(!TextUtils.isEmpty(input)){
					float count = Float.valueOf(input);
					// The float is rounded half-up to one decimal, so 2.25 gives 2.3 and the
					// listener gets "2.3".
					float calculateCount = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
					if(listener != null){
						listener.onInput(info, ""+ calculateCount);
					}
				}

			}
		});

		// The cast throws ClassCastException if this view was inflated with a non-Activity
		// context.
		tipDialog = new TipsDialog((Activity) getContext());

	};

	/**
	 * Stores the type for checkInput and updates the confirm label. Call it before the user can
	 * confirm.
	 */
	public void setApproveType(int approveType){
		this.approveType = approveType;
		setButtonTextByAction(approveType);
	}

	/**
	 * 根据操作类型设置确认按钮文字
	 * @param action
	 */
	private void setButtonTextByAction(int action){
		// Types 5 and 7 share a label. Any other value leaves the current text unchanged.
		switch (action) {
			case 4:
				btn_confirm.setText(R.string.select_article_button_text_lingyong);
				break;
			case 5:
				btn_confirm.setText(R.string.select_article_button_text_caigou);
				break;
			case 6:
				btn_confirm.setText(R.string.select_article_button_text_huiku);
				break;
			case 7:
				btn_confirm.setText(R.string.select_article_button_text_caigou);
				break;
		}
	}

	public void setSectionShow(boolean isShow){
		if(isShow){
			tv_section.setVisibility(View.VISIBLE);
		}else{
			tv_section.setVisibility(View.GONE);
		}
	}

	/**
	 * A null info is ignored and the previous article stays shown. checkInput reads surplus from
	 * this field, so set it before confirming.
	 */
	public void setInfo(ArticleInfo info){
		if(info != null){
			this.info = info;
			tv_section.setText(info.getTypeName());
			tv_article_name.setText(info.getName());
			tv_article_surplus_count.setText(""+info.getSurplus());
			tv_article_input_unit.setText(info.getUnitName());
			tv_article_surplus_unit.setText(info.getUnitName());
		}
	}

	/**
	 * 设置当前输入值
	 * @param count
     */
	public void setConfirmCount(float count) {
		// A count of 0 means not yet confirmed, so the field stays editable. Any other count locks
		// the field and shows cancel. The setText then fires the watcher, and onInput reports the
		// count.
		if(count == 0){
			et_article_count.setEnabled(true);
			btn_confirm.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.GONE);
		}else{
			et_article_count.setEnabled(false);
			btn_confirm.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.VISIBLE);
			et_article_count.setText("" + count);
		}
	}

	/**
	 * 设置缓存值
	 * @param temp
     */
	public void setInputTempInfo(String temp){
		et_article_count.setText(temp);
	}

	/**
	 * Clears only the count field and hides its soft keyboard. The overridden method of the parent
	 * is not called.
	 */
	@Override
	public void clearFocus() {
		et_article_count.clearFocus();
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(et_article_count.getWindowToken(), 0);
	}

	/**
	 * A null listener is ignored, so an existing listener cannot be cleared this way.
	 */
	public void setItemListener(ArticleItemListener listener){
		if(listener != null){
			this.listener = listener;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if(listener != null){
				// A false result can still mean a confirm happened, either sent directly or left
				// to a dialog button.
				boolean inputLegal = checkInput();
				if(inputLegal){
					float count = Float.valueOf(getInputCount());
					float calculateCount = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
					listener.onConfirm(info, calculateCount);
				}
			}
			break;

		case R.id.btn_cancel:
			if(listener != null){
				listener.onCancel(info);
			}
			break;
		case R.id.layout_input_count:
			// Tapping the count area focuses the field only while it is editable.
			if(et_article_count.isEnabled()){
				et_article_count.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测输入值是否正常
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private boolean checkInput(){
		// Returns true only when onClick should send onConfirm with the typed count. Every path
		// that shows a dialog or confirms on its own returns false.
		boolean inputLegal = true;
		String input = et_article_count.getText().toString().trim();
		if(TextUtils.isEmpty(input)){
			Toast.makeText(getContext(), R.string.select_article_tips_input_null, Toast.LENGTH_SHORT).show();
			inputLegal = false;
		}else{
			float inputCount = getInputCount();
			// An unparseable value reads as 0 from getInputCount, so it also gets the zero toast.
			if(inputCount == 0){
				Toast.makeText(getContext(), R.string.select_article_tips_input_zero, Toast.LENGTH_SHORT).show();
				inputLegal = false;
			}else{
				switch (approveType) {
				case 4://输入的领用数量大于库存时
					// For type 4, an empty stock is rejected, and a count above stock opens a
					// dialog offering to use the stock instead.
					if(info.getSurplus() == 0){
						Toast.makeText(getContext(), R.string.select_article_tips_kucun_zero, Toast.LENGTH_SHORT).show();
						inputLegal = false;
					}else if(inputCount > info.getSurplus()){
						String lingyongTips = String.format(ResourceUtils.getString(R.string.select_article_dialog_lingyong_tips), 
								info.getName(), info.getSurplus()+info.getUnitName(), info.getSurplus()+info.getUnitName());
						tipDialog.setMessage(lingyongTips);
						tipDialog.setOnCancelBtnListener(R.string.select_article_dialog_lingyong_cancel, new TipsDialog.MyOnClickListener() {
							
							@Override
							public void setOnClickListener(View v) {
								tipDialog.dismiss();
							}
						});
						tipDialog.setOnCommitBtnListener(R.string.select_article_dialog_lingyong_confirm, new TipsDialog.MyOnClickListener() {
							
							@Override
							public void setOnClickListener(View v) {
								tipDialog.dismiss();
								// The confirm button sends the surplus, rounded to one decimal,
								// instead of the typed count.
								float calculateCount = new BigDecimal(info.getSurplus()).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
								listener.onConfirm(info, calculateCount);
							}
						});
						tipDialog.show();
						
						// Set to false so onClick does not also confirm the over-stock count.
						inputLegal = false;
					}
					break;
					
				case 5://输入的采购数量不大于库存时
					// For type 5, only a count at or below stock is checked. A larger count
					// returns true and is confirmed normally.
					if(inputCount <= info.getSurplus()){
						if(CreateArticlesApprovePresenter.tipsCaigouDialog){
							final String message = String.format(ResourceUtils.getString(R.string.select_article_dialog_caigou_tips),
									info.getName(), info.getSurplus() + info.getUnitName());

							CaigouCountSmallSurplusTipsDialog dialog = new CaigouCountSmallSurplusTipsDialog(getContext());
							dialog.setMessage(message).setBtnClickListener(new CaigouCountSmallSurplusTipsDialog.OnCaigouTipsBtnClickListener() {
								@Override
								public void onConfirm(Dialog dialog, boolean tipsNot) {
									dialog.dismiss();
									// A static flag shared with the presenter. Once the user ticks
									// the option, later type-5 confirms in any row skip this
									// dialog.
									CreateArticlesApprovePresenter.tipsCaigouDialog = !tipsNot;
									float count = Float.valueOf(getInputCount());
									float calculateCount = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
									listener.onConfirm(info, calculateCount);
								}

								@Override
								public void onCancel(Dialog dialog) {
									dialog.dismiss();
								}
							}).show();

							// Returns false so the confirm waits for the dialog's button.
							return false;
						}else{
							float count = Float.valueOf(getInputCount());
							float calculateCount = new BigDecimal(count).setScale(FLOAT_POINT_COUNT, BigDecimal.ROUND_HALF_UP).floatValue();
							listener.onConfirm(info, calculateCount);

							// onConfirm has already been sent, so false stops onClick from sending
							// it again.
							inputLegal = false;
						}
					}

					break;
					
				default:
					break;
				}
			}
		}
		return inputLegal;
	}
	
	/**
	 * 获取输入值
	 * @return
	 */
	private float getInputCount(){
		// Returns 0 for empty or unparseable text.
		String input = et_article_count.getText().toString().trim();
		float count = 0;
		try {
			count = Float.valueOf(input);
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * onInput gets the rounded count as text while typing. onConfirm gets it as a float.
	 */
	public interface ArticleItemListener{
		void onInput(ArticleInfo info, String count);
		void onConfirm(ArticleInfo goods, float count);
		void onCancel(ArticleInfo goods);
	}
}
