/*
 * Shows a dialog for picking one shop from a list passed in through the fragment arguments, with a
 * search box that filters it. newInstance stores the current shop id and the list in the
 * arguments, initPreProperty reads them back, and process hands them to ShopDialogChosePresenter.
 * The presenter answers through the IShopDialogChoseView callbacks, which fill the adapter and
 * switch the EmptyLayout between loading, empty and error states. Each change to the search text
 * goes to the presenter's search, and clicking a row reports that shop to the registered listener
 * and closes the dialog.
 */
package com.peldadex.manager.ui.personal.shopmanage.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.adapter.ShopDialogChoseAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopDialogChoseView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopDialogChosePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopChoseDialogFragment extends BaseDialogFragment implements
		IShopDialogChoseView, AdapterView.OnItemClickListener, TextWatcher {

	/**
	 * Fractions of the screen size used in onStart for the dialog window; on a 1080 by 1920 screen
	 * the window becomes 810 by 1152 pixels, since the int cast drops any fraction.
	 */
	public static final float WIDTH_FACTOR = 0.75f;
	public static final float HEIGHT_FACTOR = 0.6f;

	/**
	 * Set only from the arguments in initPreProperty and then passed, with mShopList, to the
	 * presenter's init.
	 */
	private String mChoseShopId;
	private ArrayList<Shop> mShopList;
	private OnChoseShopListener mChoseShopListener;
	private ShopDialogChosePresenter mPresenter;
	private ShopDialogChoseAdapter mChoseAdapter;
	protected EmptyLayout mEmptyLayout;

	private EditText et_search;
	private ListView mListView;
	private TextView tv_search_result;

	/**
	 * The keys "shop_id" and "shop_list" must match those read in initPreProperty; the list goes
	 * in as Serializable, so each Shop in it must be serializable when the bundle is saved.
	 */
	public static ShopChoseDialogFragment newInstance(String shopId,
			ArrayList<Shop> shopList) {
		ShopChoseDialogFragment fragment = new ShopChoseDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putSerializable("shop_list", shopList);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Without a listener a row click still closes the dialog, but the choice is not reported
	 * anywhere.
	 */
	public void setChoseShopListener(OnChoseShopListener listener) {
		mChoseShopListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Colour 0 is fully transparent, so the default dialog window background does not show
		// behind the inflated layout.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog returns null when the fragment is not shown as a dialog, and sizing is skipped
		// then.
		if (dialog != null) {
			DebugLog.d("onStart", "hasDialog");
			int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
			int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_shop_chose;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if (bundle != null) {
			mChoseShopId = bundle.getString("shop_id");
			// Reads back exactly what newInstance stored under "shop_list"; both fields stay null
			// if no arguments were set.
			mShopList = (ArrayList<Shop>) bundle
					.getSerializable("shop_list");
		}

	}

	@Override
	protected void initView() {
		et_search = (EditText) mFinder.find(R.id.et_search);
		mListView = (ListView) mFinder.find(R.id.listview);
		tv_search_result = (TextView) mFinder.find(R.id.tv_search_result);
		buildEmptyLayout();
	}

	/**
	 * The EmptyLayout wraps the list view; its error button asks the presenter for the list again,
	 * so a retry only works once process has created mPresenter.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, mListView);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPresenter.getShopList();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mListView.setOnItemClickListener(this);
		et_search.addTextChangedListener(this);
	}

	/**
	 * Uses mListView, so it depends on initView having run first; the presenter must be
	 * initialised with the id and list before getShopList is called.
	 */
	@Override
	protected void process() {
		mPresenter = new ShopDialogChosePresenter(this);
		mPresenter.init(mChoseShopId, mShopList);
		mChoseAdapter = new ShopDialogChoseAdapter(getActivity(),
				R.layout.view_item_dialog_chose_shop_adapter);
		mListView.setAdapter(mChoseAdapter);
		mPresenter.getShopList();
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {
		showLoading(true);
	}

	/**
	 * Clears the spinner, then chooses between the list and an empty message based on what the
	 * adapter now holds.
	 */
	@Override
	public void onLoadFinished() {
		showLoading(false);
		showEmpty();

	}

	@Override
	public void onLoadError(NetWorkError msg) {
		showLoading(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	private void showLoading(boolean isShow) {
		if (mEmptyLayout != null) {
			if (isShow) {
				mEmptyLayout.showLoading();
			} else {
				mEmptyLayout.hideLoading();
			}
		}
	}

	private void showEmpty() {
		// The message depends on the search box: with text typed the search-empty text is shown,
		// and with an empty box the no-data text.
		boolean isSearch = !TextUtils.isEmpty(et_search.getText().toString());
		if (mChoseAdapter == null || mEmptyLayout == null
				|| !mChoseAdapter.isEmpty()) {
			mEmptyLayout.hideEmpty();
		} else {
			mEmptyLayout
					.setEmptyMessage(isSearch ? getString(R.string.search_empty)
							: getString(R.string.data_empty));
			mEmptyLayout.showEmpty();
		}
	}

	/**
	 * When rows are already shown, an error only raises a toast so the visible list stays; with no
	 * rows, the error view and its retry button replace the list.
	 */
	private void showError(NetWorkError msg) {
		if (mChoseAdapter == null || mEmptyLayout == null
				|| !mChoseAdapter.isEmpty()) {
			ToastUtils.showToast(mActivity, msg.getMsg());
		} else {
			mEmptyLayout.showError(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count header views, so they are subtracted to get the adapter index; with
		// one header, position 3 maps to item 2.
		int headCount = mListView.getHeaderViewsCount();
		Shop shop = mChoseAdapter.getItem(position - headCount);
		if (mChoseShopListener != null) {
			mChoseShopListener.onChoseShop(shop);
		}
		dismiss();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher can fire before process has built the presenter, and such early changes are
		// ignored; each keystroke starts a new search with the full current text.
		if (mPresenter != null) {
			mPresenter.searchShop(s.toString());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void renderShopList(List<Shop> mList) {
		// Stops the loading indicator but leaves the empty message alone; that is updated in
		// onLoadFinished.
		showLoading(false);
		mChoseAdapter.setDatas(mList);
	}

	/**
	 * Implemented by whoever opens the dialog, to receive the picked shop just before the dialog
	 * dismisses itself.
	 */
	public interface OnChoseShopListener {
		public void onChoseShop(Shop shop);
	}

}
