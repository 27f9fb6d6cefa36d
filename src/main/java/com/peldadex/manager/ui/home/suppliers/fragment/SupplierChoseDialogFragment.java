/*
 * Shows a dialog, sized to a fraction of the screen, where the user filters and picks a supplier;
 * the picked Supplier goes to an optional OnChoseSupplierListener and the dialog then closes. The
 * shop id, preselected supplier id and an initial supplier list travel through the argument
 * bundle. initPreProperty reads them back, and process hands them to SupplierDialogChosePresenter.
 * The presenter reports loading, results and errors through the ISupplierDialogChoseView
 * callbacks, which toggle the EmptyLayout overlay and fill the adapter. Every change in the search
 * box is forwarded to the presenter.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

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

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierDialogChoseAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierDialogChoseView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierDialogChosePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class SupplierChoseDialogFragment extends BaseDialogFragment implements ISupplierDialogChoseView, AdapterView.OnItemClickListener, TextWatcher, SupplierDialogChoseAdapter.OnSupplierItemClick {
	
	/**
	 * Fractions of the screen width and height applied in onStart; on a 1080x1920 screen the
	 * window becomes 810 by 1152 pixels after the int cast truncates.
	 */
	public static final float WIDTH_FACTOR = 0.75f;
	public static final float HEIGHT_FACTOR = 0.6f;
	
	/**
	 * Overlay over the list for the loading, empty and error states; its retry button asks the
	 * presenter to load again.
	 */
	protected EmptyLayout mEmptyLayout;
	private SupplierDialogChosePresenter mPresenter;
	private SupplierDialogChoseAdapter mChoseAdapter;
	
	private String mShopId;
	private String mChoseSupplierId;
	private ArrayList<Supplier> mSupplierList;
	/**
	 * Optional; when it is null, picking a supplier only dismisses the dialog.
	 */
	private OnChoseSupplierListener mChoseSupplierListener;
	
	private ListView mListView;
	private EditText et_search;
	
	/**
	 * These keys must match the ones read in initPreProperty; the list is stored as Serializable
	 * so it can be cast back to ArrayList<Supplier> there.
	 */
	public static SupplierChoseDialogFragment newInstance(String shopId, String choseSupplierId, ArrayList<Supplier> supplierList){
		SupplierChoseDialogFragment fragment = new SupplierChoseDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("supplier_id", choseSupplierId);
		bundle.putSerializable("supplier_list", supplierList);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public void setChoseSupplierListener(OnChoseSupplierListener choseSupplierListener) {
		this.mChoseSupplierListener = choseSupplierListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Colour 0 is fully transparent, so only the inflated layout's own drawing shows around
		// the dialog content.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog can return null when the fragment is not shown as a dialog, and sizing is then
		// skipped.
		if(dialog!=null){
			DebugLog.d("onStart", "hasDialog");
			int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
			int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
			dialog.getWindow().setLayout(width, height);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_supplier_chose;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if(bundle!=null){
			mShopId = bundle.getString("shop_id");
			mChoseSupplierId = bundle.getString("supplier_id");
			// The cast is unchecked and depends on newInstance having put an ArrayList<Supplier>
			// under this key.
			mSupplierList = (ArrayList<Supplier>) bundle.getSerializable("supplier_list");
		}
	}

	@Override
	protected void initView() {
		et_search = mFinder.find(R.id.et_search);
		mListView = mFinder.find(R.id.supplier_listview);
		buildEmptyLayout();
	}
	
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, mListView);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reloads through the presenter that is created in process.
				mPresenter.getSupplierList();
			}
		});
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		et_search.addTextChangedListener(this);
	}
	
	@Override
	protected void process() {
		// The presenter is created only here, so onTextChanged checks it for null before
		// forwarding text.
		mPresenter = new SupplierDialogChosePresenter(this);
		mPresenter.init(mShopId, mChoseSupplierId, mSupplierList);
		mChoseAdapter = new SupplierDialogChoseAdapter(getActivity(), R.layout.view_item_dialog_chose_supplier_adapter);
		mChoseAdapter.setOnSupplierItemClick(this);
		mListView.setAdapter(mChoseAdapter);
		// Initial load; the results come back through renderSupplierList or the onLoad callbacks.
		mPresenter.getSupplierList();
	}
	
	@Override
	public void renderSupplierList(List<Supplier> datas) {
		// Only hides the spinner; whether the empty message shows is decided in onLoadFinished.
		showLoading(false);
		mChoseAdapter.setDatas(datas);
	}

	@Override
	public void onLoadStart() {
		
	}
	
	@Override
	public void onLoading() {
		showLoading(true);
	}

	@Override
	public void onLoadFinished() {
		showLoading(false);
		// Runs after each load, so an empty result shows either the search message or the no-data
		// message.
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
	
	private void showLoading(boolean show){
		if(mEmptyLayout!=null){
			if (show) {
				mEmptyLayout.showLoading();
			} else {
				mEmptyLayout.hideLoading();
			}
		}
	}
	
	private void showEmpty() {
		// True when the search box holds any text; this picks the search-empty message over the
		// data-empty one.
		boolean isSearch = TextUtils.isEmpty(et_search.getText().toString()) ? false : true;
		if(mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()){
			mEmptyLayout.setEmptyMessage(isSearch ? getString(R.string.search_empty) : getString(R.string.data_empty));
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
		}
	}
	
	private void showError(NetWorkError msg){
		// With no rows, the error replaces the list and offers retry; if rows are already shown,
		// they stay and the error appears only as a toast.
		if(mChoseAdapter!= null && mEmptyLayout != null && mChoseAdapter.isEmpty()){
			mEmptyLayout.showError(msg);
		}else{
			ToastUtils.showToast(mActivity, msg.getMsg());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the list position to an adapter index; with one header view, position 3 maps to
		// adapter item 2.
		int headCount = mListView.getHeaderViewsCount();
		Supplier supplier = mChoseAdapter.getItem(position - headCount);
		if(mChoseSupplierListener != null){
			mChoseSupplierListener.onChoseSupplier(supplier);
		}
		// Dismisses whether or not a listener is set.
		dismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mPresenter != null) {
			// Sends the whole current text, not only the changed part.
			mPresenter.searchEmployee(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onSupplierClick(int pos) {
		// pos comes from the adapter's own click callback and is used directly as the index, with
		// no header offset as in onItemClick.
		Supplier supplier = mChoseAdapter.getItem(pos);
		if(mChoseSupplierListener != null){
			mChoseSupplierListener.onChoseSupplier(supplier);
		}
		dismiss();
	}
	
	/**
	 * Implemented by the caller to receive the picked supplier.
	 */
	public interface OnChoseSupplierListener{
		public void onChoseSupplier(Supplier supplier);
	}
	
}
