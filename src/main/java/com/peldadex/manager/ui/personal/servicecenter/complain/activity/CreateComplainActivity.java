/*
 * A form for filing a complaint: pick a shop, enter a contact phone, choose a complaint type and
 * describe the problem. The presenter reads the phone and the description back through
 * ICreateComplainView. It also pushes the type options and the chosen shop into the views.
 * Choosing a type swaps the question box's hint for that option's hint. Picking a shop is a round
 * trip: the presenter starts the picker, and the result returns here as JSON, which is parsed into
 * a Shop and handed back to the presenter. The toolbar's right action opens the complaint record
 * list.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.bean.personal.ComplainOption;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.personal.servicecenter.complain.iview.ICreateComplainView;
import com.peldadex.manager.ui.personal.servicecenter.complain.presenter.CreateComplainPresenter;
import com.peldadex.manager.ui.personal.servicecenter.complain.view.ComplainOptionListView;
import com.peldadex.manager.ui.personal.servicecenter.view.OptionListView;
import com.peldadex.manager.ui.personal.servicecenter.view.QuestionView;
import com.peldadex.manager.utils.AppUtils;

import java.util.List;

public class CreateComplainActivity extends BasePagerActivity implements ICreateComplainView,
		OptionListView.OptionOnItemClickListener {

	/**
	 * onActivityResult checks this request code, so whatever starts the shop picker must pass the
	 * same value.
	 */
	public final static int REQUEST_CODE_SELECT_SHOP = 1;

	private LinearLayout ll_select_shop;
	private TextView tv_shop_name;
	private AppCompatEditText et_phone;
	private ComplainOptionListView lv_complain;
	private QuestionView view_question;
	private Button btn_commit;

	private CreateComplainPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_create_complain;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.complain_title, R.string.complain_title_right,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.startActivity(getCpxActivity(), ComplainRecordActivity.class);
					}
				});
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		ll_select_shop = (LinearLayout) mFinder.find(R.id.ll_select_shop);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		et_phone = (AppCompatEditText) mFinder.find(R.id.et_phone);
		lv_complain = (ComplainOptionListView) mFinder.find(R.id.lv_complain);
		view_question = (QuestionView) mFinder.find(R.id.view_question);
		btn_commit = (Button) mFinder.find(R.id.btn_commit);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		// The activity listens to the option list and both buttons itself; option picks arrive in
		// onItemClick and button clicks are routed by view id in onClick.
		lv_complain.setItemClickListener(this);
		ll_select_shop.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter gets this activity as its view and drives the option list, hint and shop
		// label through the interface methods.
		mPresenter = new CreateComplainPresenter(this);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getReason() {
		return view_question.getContent();
	}

	@Override
	public void setOptionListView(List<ComplainOption> optionList) {
		lv_complain.setOptions(optionList);
	}

	@Override
	public void setQuestionHint(BaseOption option) {
		view_question.setHint(option.getHint());
	}

	@Override
	public String getPhone() {
		// The text is trimmed, so input of only spaces comes back as an empty string.
		return et_phone.getText().toString().trim();
	}

	@Override
	public void onItemClick(BaseOption baseOption) {
		// The hint shown in the question box follows the most recently chosen complaint type.
		setQuestionHint(baseOption);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; an OK result is expected to carry a non-null
		// Intent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_SHOP:// 选择店铺
				// The picker returns the chosen shop as a JSON string under the "result" key;
				// fastjson maps it back onto Shop.
				String result = data.getStringExtra("result");
				Shop resultShop = JSONObject.parseObject(result, Shop.class);
				mPresenter.onSelectShop(resultShop);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void setShopView(Shop shop) {
		// A null shop blanks the label, so clearing the selection leaves no stale name on screen.
		if (shop == null) {
			tv_shop_name.setText("");
		} else {
			tv_shop_name.setText(shop.getName());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; after that, only the commit and shop-selection
		// views get extra handling here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:// 提交投诉
			mPresenter.commit();
			break;
		case R.id.ll_select_shop:// 选择店铺
			mPresenter.selectShop();
			break;
		default:
			break;
		}
	}

}
