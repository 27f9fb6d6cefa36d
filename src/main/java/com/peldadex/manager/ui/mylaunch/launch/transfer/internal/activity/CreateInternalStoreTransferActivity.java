/*
 * A screen for creating an internal store transfer, where the presenter holds the form state and
 * calls back into the setters here to redraw the store, both positions, the date and the article
 * list. Taps and results from picker screens are passed on to the presenter: picker results arrive
 * as JSON extras that are parsed into beans, and article picks can also arrive as an event-bus
 * event. The "type" intent extra decides whether the store and source position can be changed.
 * Leaving through the back key or the toolbar asks for confirmation only when the presenter
 * reports the form as edited.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.iview.ICreateInternalStoreTransferView;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.presenter.CreateInternalStoreTransferPresenter;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.view.InternalStoreTransferCategoryListView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建内部调拨单
 */
public class CreateInternalStoreTransferActivity extends BasePagerActivity implements ICreateInternalStoreTransferView, InternalStoreTransferCategoryListView.OperaListener {

	/** 选择商品 */
	public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
	/** 选择所属门店 */
	public static final int REQUEST_CODE_SELECT_STORE = 1;
	/** 选择原调拨仓 */
	public static final int REQUEST_CODE_SELECT_FORM_POSITION = 2;
	/** 选择目标调拨仓 */
	public static final int REQUEST_CODE_SELECT_TO_POSITION = 3;

	/**
	 * Created in process(), so onResume and every click and result handler depend on process()
	 * having run first.
	 */
	private CreateInternalStoreTransferPresenter mPresenter;

	private LinearLayout ll_select_store, ll_select_from_pos, ll_select_to_pos, ll_select_date;

	private TextView tv_selected_store, tv_selected_from_pos, tv_selected_to_pos, tv_selected_date;

	private ImageView img_shop_arrow, img_from_arrow;

	private InternalStoreTransferCategoryListView layout_article_list;

	private Button btn_submit;

	private TipsDialog exitDialog;

	/**
	 * The layout id is returned to the base class, which is expected to inflate it.
	 */
	@Override
	public int setContentView() {
		return R.layout.activity_create_internal_store_transfer;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.internal_store_transfer);
		toolbar.getLeftContainertView().setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		ll_select_store = mFinder.find(R.id.ll_select_store);
		tv_selected_store = mFinder.find(R.id.tv_selected_store);
		img_shop_arrow = mFinder.find(R.id.iv_shop_arrow);
		img_from_arrow = mFinder.find(R.id.iv_from_arrow);

		ll_select_from_pos = mFinder.find(R.id.ll_select_from_pos);
		tv_selected_from_pos = mFinder.find(R.id.tv_selected_from_pos);

		ll_select_to_pos = mFinder.find(R.id.ll_select_to_pos);
		tv_selected_to_pos = mFinder.find(R.id.tv_selected_to_pos);

		ll_select_date = mFinder.find(R.id.ll_select_date);
		tv_selected_date = mFinder.find(R.id.tv_selected_date);

		layout_article_list = mFinder.find(R.id.layout_article_list);

		btn_submit = mFinder.find(R.id.btn_submit);
	}

	@Override
	protected void setViewListener() {
		// Date, target position and submit are always clickable; the store and source-position
		// rows are wired up separately in process() depending on the type extra.
		ll_select_date.setOnClickListener(this);
		ll_select_to_pos.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new CreateInternalStoreTransferPresenter(this);
		// The presenter reads the intent first, so its setup comes before the type check below.
		mPresenter.init(getIntent());
		// A missing extra counts as type 1; only type 1 lets the user pick the store and source
		// position and shows their arrows, while any other value leaves those rows fixed with no
		// listener.
		int type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			ll_select_store.setOnClickListener(this);
			ll_select_from_pos.setOnClickListener(this);
			img_shop_arrow.setVisibility(View.VISIBLE);
			img_from_arrow.setVisibility(View.VISIBLE);
		} else {
			img_shop_arrow.setVisibility(View.GONE);
			img_from_arrow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the presenter refresh on each return to the screen, including after a picker
		// activity finishes.
		mPresenter.onResume();
	}

	@Override
	public void setShopView(Shop shop) {
		// A null shop clears the label instead of leaving an old name, and the three setters below
		// follow the same rule.
		if (shop != null) {
			tv_selected_store.setText(shop.getName());
		} else {
			tv_selected_store.setText("");
		}
	}

	@Override
	public void setFromPosition(BasePosition position) {
		if (position != null) {
			tv_selected_from_pos.setText(position.getName());
		} else {
			tv_selected_from_pos.setText("");
		}
	}

	@Override
	public void setToPosition(BasePosition position) {
		if (position != null) {
			tv_selected_to_pos.setText(position.getName());
		} else {
			tv_selected_to_pos.setText("");
		}
	}

	@Override
	public void setDateView(Date date) {
		if (date != null) {
			tv_selected_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
		} else {
			tv_selected_date.setText("");
		}
	}

	@Override
	public void setArticleCategoryListView(List<ArticleCategorySection> categorySections) {
		// The activity and listener are set before initData on every call, so the list always has
		// them when it builds its rows.
		layout_article_list.setFragmentActivity(this);
		layout_article_list.setOperaListener(this);
		layout_article_list.initData(categorySections);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		// Hands the presenter this activity as a FragmentActivity, so it can work with the support
		// fragment API.
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results are ignored, and the presenter keeps its current
		// choice.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_ARTICLE:
					String json = data.getStringExtra("article_list");
					DebugLog.d("select_articles:" + json);
					// An empty or missing article list is skipped, so the current articles stay as
					// they are.
					if (!TextUtils.isEmpty(json)) {
						List<ArticleInfo> infoList = JSON.parseArray(json, ArticleInfo.class);
						mPresenter.setArticles(infoList);
					}
					break;
				case REQUEST_CODE_SELECT_STORE:
					Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
					mPresenter.onSelectShop(resultShop);
					break;
				case REQUEST_CODE_SELECT_FORM_POSITION:
					// Both position pickers return their choice under the same "position" key;
					// only the request code tells the source position from the target.
					String fromJson = data.getStringExtra("position");
					if (!TextUtils.isEmpty(fromJson)) {
						BasePosition fromP = JSONObject.parseObject(fromJson, BasePosition.class);
						mPresenter.onSelectFromPosition(fromP);
					}
					break;
				case REQUEST_CODE_SELECT_TO_POSITION:
					String toJson = data.getStringExtra("position");
					if (!TextUtils.isEmpty(toJson)) {
						BasePosition toP = JSONObject.parseObject(toJson, BasePosition.class);
						mPresenter.onSelectToPosition(toP);
					}
					break;
			}
		}
	}

	/**
	 * Event-bus handler for article picks, delivered on the main thread. Each picked item is
	 * converted to an ArticleInfo and flagged as multi-unit, and a null list sends an empty list
	 * to the presenter.
	 */
	public void onEventMainThread(EventSelectArticleComplete event) {
		List<LaunchArticleInfo> list = event.getList();
		List<ArticleInfo> results = new ArrayList<>();
		if (list != null) {
			for (LaunchArticleInfo launchArticleInfo : list) {
				ArticleInfo articleInfo = launchArticleInfo.convertToArticleInfo();
				articleInfo.setIsMultipleUnit(true);
				results.add(articleInfo);
			}
		}
		mPresenter.setArticles(results);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回键：已编辑时弹出退出提示，否则直接返回
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mPresenter.isEdited()) {
				back();
			} else {
				onBackPressed();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select_store:
				mPresenter.selectStore();
				break;
			case R.id.ll_select_date:
				mPresenter.selectData();
				break;
			case R.id.ll_select_from_pos:
				mPresenter.selectFromPosition();
				break;
			case R.id.ll_select_to_pos:
				mPresenter.selectToPosition();
				break;
			case R.id.btn_submit:
				mPresenter.internalStoreTransfer();
				break;
			// rl_left gets the same edited-check as the back key, so both ways out behave alike.
			case R.id.rl_left:
				if (mPresenter.isEdited()) {
					back();
				} else {
					onBackPressed();
				}
				break;
		}
	}

	/**
	 * 展示退出提示框
	 */
	private void back() {
		// The dialog is built once, on first use, and then shown again each time, so its listeners
		// are attached only once.
		if (exitDialog == null) {
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();

				}
			});
			// Confirming dismisses the dialog before onBackPressed, so the dialog is closed before
			// the activity leaves.
			exitDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	@Override
	public void onAddArticle() {
		mPresenter.addArticles();
	}

}
