/*
 * Shows a form for creating a new supplier or editing an existing one, with a cascading province,
 * city and district picker backed by DistrictManager. initToolBar reads the mode, the supplier and
 * the shop id from the launching Intent; process then seeds the location selection, builds the
 * three popup adapters and fills the form. Picking a province refills the city list and, through
 * onCityChange, the district list, keeping the mCurrent* fields and the popup highlights in step.
 * On button or toolbar clicks the presenter acts, reading the form back through getSupplier.
 */
package com.peldadex.manager.ui.personal.suppliermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Address;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.mylaunch.common.adapter.GeneralListPopupWindowAdapter;
import com.peldadex.manager.ui.personal.suppliermanage.presenter.SupplierEditPresenter;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierEditView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.DistrictManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

public class SupplierEditActivity extends BasePagerActivity implements ISupplierEditView,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * mType is compared with these in two ways: process treats any value other than
	 * TYPE_SUPPLIER_EDIT as create, while initToolBar and fillData test TYPE_SUPPLIER_CREATE, so a
	 * missing extra (-1) gets create-style location defaults but the edit-style toolbar and
	 * buttons.
	 */
	public final static int TYPE_SUPPLIER_CREATE = 1;
	public final static int TYPE_SUPPLIER_EDIT = 2;

	private EditText et_supplier_name, et_supplier_contacts, et_supplier_phone, et_supplier_address,
			et_supplier_reason;

	private TextView tv_province, tv_city, tv_district, tv_supplier_status;

	private CheckBox cb_supplier_status;

	private Button btn_create_supplier, btn_delete_supplier;

	private String mShopId;

	private int mType;

	private Supplier mSupplier;

	private SupplierEditPresenter mPresenter;

	private GeneralListPopupWindowAdapter provinceAdapter, cityAdapter, districtAdapter;

	private ListPopupWindow provincePopupWindow, cityPopupWindow, districtPopupWindow;

	/**
	 * The current province, city and district are the selection that getSupplier sends. Each stays
	 * null when its level has nothing to pick, and getSupplier then sends an empty id.
	 */
	private District mCurrentProvince;

	private District mCurrentCity;

	private District mCurrentDistrict;

	/**
	 * Item positions in the city popup index into this list, which works because cityAdapter is
	 * always filled from this same list through getCityNameString.
	 */
	private List<District> mCityList;

	private List<District> mDistrictList;

	private DistrictManager mDistrictManager;

	/**
	 * The extra keys written here must match the ones read back in initToolBar.
	 */
	public static final void launchActivity(Activity activity, String shopId, Supplier supplier, int type) {
		Intent intent = new Intent(activity, SupplierEditActivity.class);
		intent.putExtra("supplier", supplier);
		intent.putExtra("type", type);
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();

		// The extras are read here rather than in process, because the toolbar title and save
		// action depend on mType before process runs.
		mType = getIntent().getIntExtra("type", -1);
		mSupplier = (Supplier) getIntent().getSerializableExtra("supplier");
		mShopId = getIntent().getStringExtra("shop_id");

		if (mType == TYPE_SUPPLIER_CREATE) {
			setDefaultToolBar(R.string.supplier_create, -1, null);
		} else {
			setDefaultToolBar(R.string.supplier_edit, R.string.save, this);
		}

	}

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_edit;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_supplier_name = (EditText) mFinder.find(R.id.et_supplier_name);
		tv_supplier_status = (TextView) mFinder.find(R.id.tv_supplier_status);
		cb_supplier_status = (CheckBox) mFinder.find(R.id.cb_supplier_status);
		et_supplier_contacts = (EditText) mFinder.find(R.id.et_supplier_contacts);
		et_supplier_phone = (EditText) mFinder.find(R.id.et_supplier_phone);
		et_supplier_address = (EditText) mFinder.find(R.id.et_supplier_address);
		et_supplier_reason = (EditText) mFinder.find(R.id.et_supplier_reason);
		tv_province = (TextView) mFinder.find(R.id.tv_province);
		tv_city = (TextView) mFinder.find(R.id.tv_city);
		tv_district = (TextView) mFinder.find(R.id.tv_district);
		btn_create_supplier = (Button) mFinder.find(R.id.btn_create_supplier);
		btn_delete_supplier = (Button) mFinder.find(R.id.btn_delete_supplier);

		initPopupWindow();
	}

	/**
	 * The three popups are set up the same way, each anchored under its own TextView.
	 * INPUT_METHOD_NOT_NEEDED lets the list show without asking for the soft keyboard.
	 */
	private void initPopupWindow() {
		provincePopupWindow = new ListPopupWindow(this);
		provincePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		provincePopupWindow.setAnchorView(tv_province);
		provincePopupWindow.setModal(true);
		provincePopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

		cityPopupWindow = new ListPopupWindow(this);
		cityPopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		cityPopupWindow.setAnchorView(tv_city);
		cityPopupWindow.setModal(true);
		cityPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

		districtPopupWindow = new ListPopupWindow(this);
		districtPopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
		districtPopupWindow.setAnchorView(tv_district);
		districtPopupWindow.setModal(true);
		districtPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
	}

	@Override
	protected void setViewListener() {
		btn_create_supplier.setOnClickListener(this);
		btn_delete_supplier.setOnClickListener(this);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_district.setOnClickListener(this);
		cb_supplier_status.setOnCheckedChangeListener(this);
		// These handlers use the adapters and mDistrictManager created in process, so they rely on
		// process having run before any popup item is clicked.
		provincePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugLog.d("province*onItemSelected:" + position);
				District province = mDistrictManager.getProvinceByIndex(position);
				tv_province.setText(province.getName());
				provinceAdapter.setSelect(province.getName());
				// The province is changed only after the label and highlight are set, because
				// onProvinceChange then resets the city and district below it.
				onProvinceChange(province);
				provincePopupWindow.dismiss();
			}
		});

		cityPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugLog.d("city*onItemSelected:" + position);
				District city = mDistrictManager.getCityByIndex(mCityList, position);
				tv_city.setText(city.getName());
				cityAdapter.setSelect(city.getName());
				onCityChange(city);
				cityPopupWindow.dismiss();
			}
		});

		districtPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugLog.d("district*onItemSelected:" + position);
				// The district is looked up by its position in mDistrictList through the same
				// index lookup that the city popup uses. A district has nothing below it, so no
				// cascade follows.
				mCurrentDistrict = mDistrictManager.getCityByIndex(mDistrictList, position);
				tv_district.setText(mCurrentDistrict.getName());
				districtAdapter.setSelect(mCurrentDistrict.getName());
				districtPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Choosing a province always resets the lower levels: the first city is selected and
	 * onCityChange picks that city's first district. If the province has no cities, both the city
	 * and the district are cleared to null and blank labels, so getSupplier sends empty ids for
	 * them.
	 */
	private void onProvinceChange(District province) {
		mCurrentProvince = province;
		mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
		cityAdapter.clear();
		cityAdapter.addAll(mDistrictManager.getCityNameString(mCityList));
		if (!CommonUtils.isEmpty(mCityList)) {
			mCurrentCity = mCityList.get(0);
			tv_city.setText(mCurrentCity.getName());
			cityAdapter.setSelect(mCurrentCity.getName());
			onCityChange(mCurrentCity);
		} else {
			mCurrentCity = null;
			cityAdapter.clear();
			tv_city.setText("");
			mCurrentDistrict = null;
			districtAdapter.clear();
			tv_district.setText("");
		}
	}

	/**
	 * This works like onProvinceChange one level down: it refills the district list, selects the
	 * first entry, or clears the district when the city has none.
	 */
	private void onCityChange(District city) {
		mCurrentCity = city;
		mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
		districtAdapter.clear();
		districtAdapter.addAll(mDistrictManager.getCityNameString(mDistrictList));
		if (!CommonUtils.isEmpty(mDistrictList)) {
			mCurrentDistrict = mDistrictList.get(0);
			tv_district.setText(mCurrentDistrict.getName());
			districtAdapter.setSelect(mCurrentDistrict.getName());
		} else {
			mCurrentDistrict = null;
			districtAdapter.clear();
			tv_district.setText("");
		}
	}

	@Override
	protected void process() {
		mDistrictManager = DistrictManager.getInstance();
		mPresenter = new SupplierEditPresenter(this);
		mPresenter.init(mShopId, mType, mSupplier);

		// In create mode the selection defaults to the first province, its first city and that
		// city's first district. A level stays null when the level above it is missing or empty.
		if (mType != TYPE_SUPPLIER_EDIT) {
			// create
			if (!CommonUtils.isEmpty(mDistrictManager.getProvinces())) {
				mCurrentProvince = mDistrictManager.getProvinces().get(0);
				mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
			}
			if (!CommonUtils.isEmpty(mCityList)) {
				mCurrentCity = mCityList.get(0);
				mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
			}

			if (!CommonUtils.isEmpty(mDistrictList)) {
				mCurrentDistrict = mDistrictList.get(0);
			}
		} else {
			// In edit mode the stored ids are resolved back to District objects. The city is
			// looked up by both the province id and the city id, and the district is searched only
			// within the city's district list.
			mCurrentProvince = mDistrictManager.getProvinceById(mSupplier.getProvince());
			if (mCurrentProvince != null) {
				mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
			}
			mCurrentCity = mDistrictManager.getCityById(mSupplier.getProvince(), mSupplier.getCity());
			if (mCurrentCity != null) {
				mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
			}

			mCurrentDistrict = mDistrictManager.getDistrictById(mDistrictList, mSupplier.getDistrict());
		}

		// Each adapter gets the full name list and the name to highlight, or an empty string when
		// nothing is selected, so the open popup marks the current choice.
		provinceAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getProvincesNameString(),
				mCurrentProvince == null ? "" : mCurrentProvince.getName());

		cityAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getCityNameString(mCityList),
				mCurrentCity == null ? "" : mCurrentCity.getName());

		districtAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getCityNameString(mDistrictList),
				mCurrentDistrict == null ? "" : mCurrentDistrict.getName());

		provincePopupWindow.setAdapter(provinceAdapter);
		cityPopupWindow.setAdapter(cityAdapter);
		districtPopupWindow.setAdapter(districtAdapter);

		fillData();
	}

	private void fillData() {
		// In create mode the status checkbox starts checked, which the form shows as normal. In
		// edit mode the stored supplier's fields are copied into the inputs and only the delete
		// button is shown.
		if (mType == TYPE_SUPPLIER_CREATE) {
			ViewUtils.showView(btn_create_supplier);
			ViewUtils.hideView(btn_delete_supplier);
			cb_supplier_status.setChecked(true);
			tv_supplier_status.setText(R.string.normal);
		} else {
			ViewUtils.showView(btn_delete_supplier);
			ViewUtils.hideView(btn_create_supplier);

			ViewUtils.setSelection(et_supplier_name, mSupplier.getName());
			// A stored type of 2 is shown as frozen with the checkbox unchecked, and any other
			// value as normal and checked. getSupplier writes 1 or 2 back, so a supplier loaded
			// with type 2 and saved unchanged keeps type 2.
			boolean isFreeze = mSupplier.getType() == 2 ? true : false;
			tv_supplier_status.setText(isFreeze ? R.string.freeze : R.string.normal);
			cb_supplier_status.setChecked(isFreeze ? false : true);
			et_supplier_contacts.setText(mSupplier.getContact());
			et_supplier_phone.setText(mSupplier.getPhone());
			et_supplier_address.setText(mSupplier.getStreet());
			et_supplier_reason.setText(mSupplier.getRemark());
		}

		// The picker labels are filled last for both modes, from whatever process resolved. A null
		// level leaves its label untouched.
		if (mCurrentProvince != null) {
			tv_province.setText(mCurrentProvince.getName());
		}

		if (mCurrentCity != null) {
			tv_city.setText(mCurrentCity.getName());
		}

		if (mCurrentDistrict != null) {
			tv_district.setText(mCurrentDistrict.getName());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.tv_province:
			// If the soft keyboard is open, it is hidden first and the popup is posted 300 ms
			// later, so the list opens after the keyboard has had time to close.
			if (AppUtils.isKeyBoardShow(this)) {
				AppUtils.hideSoftKeyboard(this);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showPopWindow(tv_province, provincePopupWindow);
					}
				}, 300);
			} else {
				showPopWindow(tv_province, provincePopupWindow);
			}
			break;

		case R.id.tv_city:
			if (AppUtils.isKeyBoardShow(this)) {
				AppUtils.hideSoftKeyboard(this);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showPopWindow(tv_city, cityPopupWindow);
					}
				}, 300);
			} else {
				showPopWindow(tv_city, cityPopupWindow);
			}
			break;

		case R.id.tv_district:
			if (AppUtils.isKeyBoardShow(this)) {
				AppUtils.hideSoftKeyboard(this);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showPopWindow(tv_district, districtPopupWindow);
					}
				}, 300);
			} else {
				showPopWindow(tv_district, districtPopupWindow);
			}
			break;

		case R.id.btn_create_supplier:
			mPresenter.createSupplier();
			break;

		case R.id.btn_delete_supplier:
			mPresenter.deleteSupplier();
			break;
		// This is the toolbar's right action. initToolBar adds it with the save label only in edit
		// mode and registers this activity as its listener.
		case R.id.rl_right:
			mPresenter.editSupplier();
			break;
		default:
			break;
		}
	}

	private void showPopWindow(View anchor, ListPopupWindow popupWindow) {
		popupWindow.show();
	}

	@Override
	public Supplier getSupplier() {
		// getSupplier builds a new Supplier from the current form state instead of changing
		// mSupplier. The presenter reads it through the view interface when creating or saving.
		Supplier supplier = new Supplier();
		supplier.setName(et_supplier_name.getText().toString());
		// A checked box maps to type 1 and an unchecked box to type 2, the reverse of the mapping
		// used in fillData.
		supplier.setType(cb_supplier_status.isChecked() ? 1 : 2);
		supplier.setContact(et_supplier_contacts.getText().toString());
		supplier.setPhone(et_supplier_phone.getText().toString());
		supplier.setRemark(et_supplier_reason.getText().toString());
		Address address = new Address();
		address.setStreet(et_supplier_address.getText().toString());
		address.setProvince(mCurrentProvince == null ? "" : mCurrentProvince.getId());
		address.setCity(mCurrentCity == null ? "" : mCurrentCity.getId());
		address.setDistrict(mCurrentDistrict == null ? "" : mCurrentDistrict.getId());
		supplier.setAddressModel(address);
		// The id is copied only when editing, so in create mode the server-side record is
		// identified by nothing from the form.
		if (mType == TYPE_SUPPLIER_EDIT) {
			supplier.setId(mSupplier.getId());
		}
		return supplier;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.cb_supplier_status) {
			tv_supplier_status.setText(isChecked ? R.string.normal : R.string.freeze);
		}
	}
}
