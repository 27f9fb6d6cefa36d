/*
 * Shows one supplier's details above two history tabs, payments and stock, held in a ViewPager.
 * initPreProperty reads supplier_id, and process builds SupplierDetailPresenter and both history
 * fragments for that id and then asks for the supplier info. The presenter reports back through
 * renderSupplierDetail, which fills the detail views, and through renderStockHistory and
 * renderPaymentHistory, which pass pages on to the fragments. Two checkboxes act as tabs: cbs maps
 * page index to checkbox, and setTabChange keeps one checked whether the page changes by swipe or
 * by tap.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.PaymentHistory;
import com.peldadex.manager.bean.supplier.StockHistory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.home.suppliers.fragment.PayHistoryFragment;
import com.peldadex.manager.ui.home.suppliers.fragment.StockHistoryFragment;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDetailView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierDetailPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ExpandableView;

import java.util.List;

public class SupplierDetailActivity extends BasePagerActivity implements ViewPager.OnPageChangeListener,
        ISupplierDetailView {

    /**
     * Taken from the extras and shared by the presenter and both history fragments.
     */
    private String mSupplierId;
    /**
     * Null until renderSupplierDetail arrives; setSupplier and the call button both check it.
     */
    private Supplier mSupplier;

    private TextView tv_supplier_name, tv_supplier_type, tv_expand_desc, tv_supplier_contact,
            tv_supplier_phone, tv_article_type, tv_supplier_address, tv_bank_name, tv_bank_card;
    private ImageView iv_call;
    private ExpandableView expandview_supplier_detail;
    private CheckBox cb_stock_history, cb_pay_history;
    private FrameLayout fl_container;

    private ViewPager viewpage_content;
    private StockHistoryFragment mStockHistoryFragment;
    private PayHistoryFragment mPayHistoryFragment;
    private SupplierDetailPresenter mSupplierDetailPresenter;
    /**
     * Index of the page whose tab is checked; setTabChange unchecks cbs[currentPos] before moving
     * it.
     */
    private int currentPos = 0;

    /**
     * Order must match the fragment order in process: index 0 is payment history, index 1 is stock
     * history.
     */
    private int[] cbs = {R.id.cb_pay_history, R.id.cb_stock_history};

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_detail;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mSupplierId = bundle.getString("supplier_id");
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
        tv_supplier_name = mFinder.find(R.id.tv_supplier_name);
        tv_supplier_type = mFinder.find(R.id.tv_supplier_type);
        expandview_supplier_detail = mFinder.find(R.id.expandview_supplier_detail);
        cb_stock_history = mFinder.find(R.id.cb_stock_history);
        cb_pay_history = mFinder.find(R.id.cb_pay_history);
        fl_container = mFinder.find(R.id.fl_container);

        expandview_supplier_detail.addClickLayoutView(R.layout.layout_supplier_detail_opera,
                R.id.iv_arrow);
        expandview_supplier_detail.addContentView(R.layout.layout_supplier_detail_content);
        // The listener reads tv_expand_desc when it runs, not when it is created, so the lookup
        // just below still supplies the field.
        expandview_supplier_detail.setExpandListener(new ExpandableView.ExpandListener() {
            @Override
            public void onExpand() {
                tv_expand_desc.setText(R.string.expense_detail_expense_detail_hide);
            }

            @Override
            public void onCollapse() {
                tv_expand_desc.setText(R.string.expense_detail_expense_detail_show);
            }
        });
        tv_expand_desc = mFinder.find(R.id.tv_desc);

        tv_supplier_contact = mFinder.find(R.id.tv_supplier_contact);
        tv_supplier_phone = mFinder.find(R.id.tv_supplier_phone);
        iv_call = mFinder.find(R.id.iv_call);
        tv_article_type = mFinder.find(R.id.tv_article_type);
        tv_supplier_address = mFinder.find(R.id.tv_supplier_address);
        tv_bank_name = mFinder.find(R.id.tv_bank_name);
        tv_bank_card = mFinder.find(R.id.tv_bank_card);

        viewpage_content = mFinder.find(R.id.viewpager);
    }

    @Override
    protected void setViewListener() {
        iv_call.setOnClickListener(this);
        cb_stock_history.setOnClickListener(this);
        cb_pay_history.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mSupplierDetailPresenter = new SupplierDetailPresenter(this, mSupplierId);
        mStockHistoryFragment = StockHistoryFragment.newInstance(mSupplierId);
        mPayHistoryFragment = PayHistoryFragment.newInstance(mSupplierId);

        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        // Pages are added in the same order as cbs, so a pager position is also an index into cbs.
        adapter.addFragment(mPayHistoryFragment, "");
        adapter.addFragment(mStockHistoryFragment, "");
        viewpage_content.setAdapter(adapter);
        // Keeps both history fragments alive while the user switches tabs.
        viewpage_content.setOffscreenPageLimit(2);
        viewpage_content.addOnPageChangeListener(this);
        viewpage_content.setCurrentItem(currentPos);
        // The result comes back through renderSupplierDetail.
        mSupplierDetailPresenter.getSupplierInfo();
    }

    /**
     * Example: currentPos 0 and pos 1 unchecks cb_pay_history, checks cb_stock_history and stores
     * 1. When pos equals currentPos the same box is unchecked then checked again, undoing the
     * toggle a click on an already selected tab makes.
     */
    private void setTabChange(int pos) {
        ((CheckBox) mFinder.find(cbs[currentPos])).setChecked(false);
        ((CheckBox) mFinder.find(cbs[pos])).setChecked(true);
        currentPos = pos;
    }

    private void setSupplier() {
        if (mSupplier != null) {
            tv_supplier_name.setText(mSupplier.getName());
            ViewUtils.showView(tv_supplier_type);
            int bgId = R.drawable.shape_green_button_corners_bg;
            int textId = R.string.normal;
            // Type 2 gets the red frozen badge; every other type keeps the green normal badge.
            if (mSupplier.getType() == 2) {
                bgId = R.drawable.shape_general_red_button_corners_bg;
                textId = R.string.freeze;
            }
            tv_supplier_type.setBackgroundResource(bgId);
            tv_supplier_type.setText(textId);

            String contact = mSupplier.getContact();
            // Empty text fields show the not_setting string instead of a blank line.
            if (TextUtils.isEmpty(contact)) {
                contact = getString(R.string.not_setting);
            }
            tv_supplier_contact.setText(contact);

            String phone = mSupplier.getPhone();
            if (TextUtils.isEmpty(phone)) {
                phone = getString(R.string.not_setting);
                // With no phone number there is nothing to dial, so the call icon is hidden.
                ViewUtils.hideView(iv_call);
            } else {
                ViewUtils.showView(iv_call);
            }
            tv_supplier_phone.setText(phone);

            String articleStr = mSupplier.getSupplierType();
            if (TextUtils.isEmpty(articleStr)) {
                articleStr = getString(R.string.not_setting);
            }
            tv_article_type.setText(articleStr);

            // A missing address model is treated as an empty address and falls back to
            // not_setting.
            String address = mSupplier.getAddressModel() == null ? "" : mSupplier.getAddressModel()
                    .getDetailAddress();
            if (TextUtils.isEmpty(address)) {
                address = getString(R.string.not_setting);
            }
            tv_supplier_address.setText(address);

            String bank = mSupplier.getBank();
            if (TextUtils.isEmpty(bank)) {
                bank = getString(R.string.not_setting);
            }
            tv_bank_name.setText(bank);

            String card = mSupplier.getBankCard();
            if (TextUtils.isEmpty(card)) {
                // An empty card number hides the card view without removing it and shows no
                // placeholder.
                ViewUtils.invisibleView(tv_bank_card);
            } else {
                ViewUtils.showView(tv_bank_card);
                tv_bank_card.setText(card);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_pay_history:
                // Tab clicks move the pager, then set the checkbox states again in case the page
                // did not change.
                viewpage_content.setCurrentItem(0);
                setTabChange(0);
                break;
            case R.id.cb_stock_history:
                viewpage_content.setCurrentItem(1);
                setTabChange(1);
                break;
            // Dials only once the supplier has loaded, using its phone number.
            case R.id.iv_call:
                if (mSupplier != null) {
                    AppUtils.callPhone(this, mSupplier.getPhone());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab checkboxes in step when the user swipes between pages.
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
    public void renderStockHistory(String minStockId, boolean canLoadMore, List<StockHistory> list) {
        // The minimum id and load-more flag go to the fragment unchanged along with the page of
        // entries.
        mStockHistoryFragment.updatePresenter(minStockId, canLoadMore, list);
    }

    @Override
    public void renderPaymentHistory(String minPaymentId, boolean canLoadMore,
            List<PaymentHistory> list) {
        mPayHistoryFragment.updatePresenter(minPaymentId, canLoadMore, list);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

}
