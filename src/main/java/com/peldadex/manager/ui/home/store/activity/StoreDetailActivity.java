/*
 * Shows a read-only summary of one store: its name, its address and a combined province-and-city
 * line. initPreProperty looks the store up in StoreManager by the store_id extra. process fills
 * the three text views, turning the province and city codes into names through CityManager. If no
 * store is found, nothing is filled in; a code CityManager cannot resolve leaves its part of the
 * line as an empty string.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.City;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.utils.CityManager;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class StoreDetailActivity extends BasePagerActivity {

	private Store mStore;

	private TextView tv_store_name;

	private TextView tv_store_address;

	private TextView tv_province_city;

	private CityManager mCityManager;

	@Override
	public int setContentView() {
		return R.layout.activity_store_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (getIntent() != null) {
			String store_id = getIntent().getExtras().getString("store_id");
			mStore = StoreManager.getInstance().findStoreById(store_id);
		}
	}

	@Override
	protected void initViews() {
		mCityManager = CityManager.getInstance(this);
		tv_store_name = (TextView) mFinder.find(R.id.tv_store_detail_name);
		tv_store_address = (TextView) mFinder.find(R.id.tv_store_detail_address);
		tv_province_city = (TextView) mFinder.find(R.id.tv_province_city);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The left container works as the back button, closing the screen through onBackPressed.
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.store_info);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Nothing on the page is interactive beyond the toolbar back action, so no listeners are set.
	 */
	@Override
	protected void setViewListener() {

	}

	@Override
	protected void process() {
		mCityManager = CityManager.getInstance(this);
		if (mStore != null) {
			tv_store_name.setText(mStore.getName());
			tv_store_address.setText(mStore.getAddress());
			City province = null;
			City city = null;
			String provinceStr = "";
			String cityStr = "";

			province = mCityManager.getProvinceById(mStore.getProvince());
			// The city lookup needs the province code as well as the city code.
			city = mCityManager.getCityById(mStore.getProvince(), mStore.getCity());

			if (province != null) {
				provinceStr = province.getStateName();
			}
			if (city != null) {
				cityStr = city.getName();
			}
			// Both names fill the province_city_address format string; for example, a resolved
			// province with an unresolved city leaves the city part blank.
			tv_province_city.setText(StringUtils.formatString(R.string.province_city_address, provinceStr, cityStr));
		}
	}
}
