/*
 * Shows one supplier's settlement detail for a shop and date range. It reads shop, supplier and
 * dates from the launching Intent and builds a two-page ViewPager, article list first and
 * settlement status second, whose selected page is mirrored by two CheckBox tabs. It asks
 * SupplierSettleDetailPresenter for the supplier record, which comes back through
 * renderSupplierDetail. The footer total shows "--" until a SupplierSettleArticleAmountEvent
 * supplies an amount, and the footer is shown only while the first page is selected.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.SupplierSettleArticleAmountEvent;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierSettleArticleListFragment;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierSettleStatusFragment;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleDetailView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSettleDetailPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.Date;

public class SupplierSettleDetailActivity extends HomePermissionCloseableBasePageActivity implements ViewPager.OnPageChangeListener, ISupplierSettleDetailView {

	// bundle data
	private String mShopId;
	private String mSupplierId;
	private String mSupplierName;
	/**
	 * Both dates fall back to the current time in initPreProperty when the Intent lacks them, so
	 * the fragments never receive null dates.
	 */
	private Date startDate;
	private Date endDate;

	// model
	private Supplier mSupplier;

	// presenter
	private SupplierSettleDetailPresenter mSupplierDetailPresenter;

	// view
	private TextView tv_total_amount;
	private TextView tv_supplier_name;
	private TextView tv_supplier_type;
	private TextView tv_supplier_contact;
	private TextView tv_supplier_phone;

	private TextView tv_supplier_address;
	private TextView tv_bank_name;
	private TextView tv_bank_card;
	private ViewPager viewpage_content;
	private CheckBox cb_stock_history;
	private CheckBox cb_pay_history;
	/**
	 * Serves both as the ViewPager page index and as the index into cbs; 0 is the article list
	 * page.
	 */
	private int currentPos = 0;
	/**
	 * Maps a page index to its tab CheckBox id, so this order must match the order in which
	 * process adds the fragments.
	 */
	private int[] cbs = { R.id.cb_stock_history, R.id.cb_pay_history };
	private SupplierSettleArticleListFragment articleListFragment;
	private SupplierSettleStatusFragment settleStatusFragment;
	private LinearLayout ll_footer;
	private TextView tv_article_type;
	/**
	 * Raw total from the last amount event; setTotalAmount overwrites an empty value with "--", so
	 * after the first draw the field holds "--" rather than "".
	 */
	public String amount = "";

	/**
	 * 启动当前Activity
	 * 
	 * @param activity
	 *            要启动当前Activity的Activity
	 * @param shopId
	 *            门店ID
	 * @param supplierId
	 *            供应商ID
	 */
	public static final void launchActivity(Activity activity, String shopId,
			String supplierId, String supplierName, Date startDate, Date endDate) {
		// The extra keys here must match the ones read back in initPreProperty; Date is
		// Serializable, so it travels as a serializable extra.
		Intent intent = new Intent(activity, SupplierSettleDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("supplier_id", supplierId);
		intent.putExtra("supplier_name", supplierName);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);

		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_settle_detail;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			mShopId = getIntent().getStringExtra("shop_id");
			mSupplierId = getIntent().getStringExtra("supplier_id");
			mSupplierName = getIntent().getStringExtra("supplier_name");
			startDate = (Date) getIntent().getSerializableExtra("startDate");
			endDate = (Date) getIntent().getSerializableExtra("endDate");

			if (startDate == null) {
				startDate = new Date();
			}

			if (endDate == null) {
				endDate = new Date();
			}

		}
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();

		setDefaultToolBar(R.string.supplier_info, -1, null);
	}

	@Override
	protected void initViews() {
		ll_footer = (LinearLayout) mFinder.find(R.id.ll_footer);

		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
		tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
		tv_supplier_type = (TextView) mFinder.find(R.id.tv_supplier_type);

		cb_stock_history = (CheckBox) mFinder.find(R.id.cb_stock_history);
		cb_pay_history = (CheckBox) mFinder.find(R.id.cb_pay_history);

		tv_supplier_contact = (TextView) mFinder.find(R.id.tv_supplier_contact);
		tv_supplier_phone = (TextView) mFinder.find(R.id.tv_supplier_phone);
		tv_article_type = (TextView) mFinder.find(R.id.tv_article_type);
		tv_supplier_address = (TextView) mFinder.find(R.id.tv_supplier_address);
		tv_bank_name = (TextView) mFinder.find(R.id.tv_bank_name);
		tv_bank_card = (TextView) mFinder.find(R.id.tv_bank_card);

		viewpage_content = (ViewPager) mFinder
				.find(R.id.id_stickynavlayout_viewpager);
		// No event has arrived yet, so this first draw shows the "--" placeholder.
		setTotalAmount();

	}

	@Override
	protected void setViewListener() {
		cb_stock_history.setOnClickListener(this);
		cb_pay_history.setOnClickListener(this);

	}

	@Override
	protected void process() {

		mSupplierDetailPresenter = new SupplierSettleDetailPresenter(this,
				mSupplierId);
		settleStatusFragment = SupplierSettleStatusFragment.newInstance(
				mShopId, mSupplierId, startDate, endDate);
		articleListFragment = SupplierSettleArticleListFragment.newInstance(
				mShopId, mSupplierId, mSupplierName, startDate, endDate);
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(
				getSupportFragmentManager());
		// Adding order fixes the page indexes: 0 is the article list and 1 is the settlement
		// status, matching cbs.
		adapter.addFragment(articleListFragment, "");

		adapter.addFragment(settleStatusFragment, "");
		viewpage_content.setAdapter(adapter);
		// With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
		// when the user switches tabs.
		viewpage_content.setOffscreenPageLimit(2);
		viewpage_content.addOnPageChangeListener(this);
		viewpage_content.setCurrentItem(currentPos);

		// The result arrives through renderSupplierDetail, which fills the header views.
		mSupplierDetailPresenter.getSupplierInfo();

	}

	/**
	 * Unchecks the old tab, checks the new one and records the position. For example, moving from
	 * 0 to 1 unchecks cb_stock_history, checks cb_pay_history and hides the footer; moving back
	 * shows the footer again and redraws the total.
	 */
	private void setTabChange(int pos) {
		((CheckBox) mFinder.find(cbs[currentPos])).setChecked(false);
		((CheckBox) mFinder.find(cbs[pos])).setChecked(true);

		currentPos = pos;
		if (currentPos == 0) {
			ViewUtils.showView(ll_footer);
			setTotalAmount();
		} else {
			ViewUtils.hideView(ll_footer);
		}

	}

	/**
	 * Stores the amount carried by the event and redraws the footer total.
	 */
	public void onEventMainThread(SupplierSettleArticleAmountEvent event) {
		this.amount = event.getAmount();
		setTotalAmount();
	}

/**
 * 
 * 功能描述： 设置总金额
 */
	public void setTotalAmount() {
		if (TextUtils.isEmpty(amount)) {
			amount = "--";
		}
		tv_total_amount.setText(StringUtils
				.getFormatStatisticAmountString(amount));

	}


	/**
	 * 
	 * 功能描述： 给界面显示赋值
	 */
	private void setSupplier() {
		if (mSupplier != null) {
			tv_supplier_name.setText(mSupplier.getName());

			ViewUtils.showView(tv_supplier_type);
			int textId = R.string.normal;

			// Type 2 shows the freeze label; every other type value shows normal.
			if (mSupplier.getType() == 2) {
				textId = R.string.freeze;
			}

			tv_supplier_type.setText(textId);

			String contact = mSupplier.getContact();

			if (TextUtils.isEmpty(contact)) {
				contact = getString(R.string.not_setting);
			}

			tv_supplier_contact.setText(contact);

			String phone = mSupplier.getPhone();

			if (TextUtils.isEmpty(phone)) {
				phone = getString(R.string.not_setting);
			}

			// An empty phone becomes the not_setting text, which is still wrapped in parentheses.
			tv_supplier_phone.setText("(" + phone + ")");

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// A CheckBox toggles itself on click, so tapping the tab that is already selected would
		// uncheck it; re-checking it keeps exactly one tab checked. Tapping the other tab moves
		// the pager instead, and onPageSelected then updates both tabs.
		switch (v.getId()) {
		case R.id.cb_pay_history:
			if (currentPos == 1) {
				CheckBox cb = (CheckBox) mFinder.find(cbs[currentPos]);
				cb.setChecked(true);
			} else {
				viewpage_content.setCurrentItem(1);
			}
			break;
		case R.id.cb_stock_history:
			if (currentPos == 0) {
				CheckBox cb = (CheckBox) mFinder.find(cbs[currentPos]);
				cb.setChecked(true);
			} else {
				viewpage_content.setCurrentItem(0);
			}
			break;
		case R.id.iv_call:
			// Ignored until the presenter has delivered the supplier, since the phone comes from
			// mSupplier.
			if (mSupplier != null) {
				AppUtils.callPhone(this, mSupplier.getPhone());
			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Runs for both swipes and setCurrentItem calls from onClick, so tab state and footer
		// visibility follow the pager in every case.
		setTabChange(position);
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	

	}

	@Override
	public void renderSupplierDetail(Supplier supplier) {
		mSupplier = supplier;

		setSupplier();
	}

	@Override
	public String getShopId() {
		return mShopId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	

}
