/*
 * Read-only view of one shop's name, street and province/city/district line. initPreProperty looks
 * the shop up in the ShopManager cache by the "shop_id" extra, and initViews finds the text views.
 * process then fills them. If no shop matches the id, process returns early and the views keep
 * their layout text.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.utils.DistrictManager;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class ShopDetailActivity extends BasePagerActivity {
	private Shop mShop;

	private TextView tv_store_name, tv_store_address, tv_province_city;

	private DistrictManager mDistrictManager;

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
			// getExtras() is used without a null check, so the launching intent must carry extras;
			// an unknown id leaves mShop null.
			String storeId = getIntent().getExtras().getString("shop_id");
			mShop = ShopManager.getInstance().findStoreById(storeId);
		}
	}

	@Override
	protected void initViews() {
		mDistrictManager = DistrictManager.getInstance();
		tv_store_name = mFinder.find(R.id.tv_store_detail_name);
		tv_store_address = mFinder.find(R.id.tv_store_detail_address);
		tv_province_city = mFinder.find(R.id.tv_province_city);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.store_info);
		toolbar.getLeftContainertView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	protected void setViewListener() {

	}

	@Override
	protected void process() {
		if (mShop == null)
			return;
		tv_store_name.setText(mShop.getName());
		tv_store_address.setText(mShop.getStreet());

		String province = "";
		String city = "";
		String district = "";
		// Region names are resolved from ids through DistrictManager; the city lookup takes both
		// the province id and the city id.
		District provinceModel = mDistrictManager.getProvinceById(mShop
				.getProvince());
		District cityModel = mDistrictManager.getCityById(
				mShop.getProvince(), mShop.getCity());
		District districtModel = DistrictManager.getInstance()
				.getDistrictById(mShop.getDistrict());

		// Each level that does not resolve stays an empty string, so a missing district still
		// formats as province and city followed by an empty slot.
		if (provinceModel != null) {
			province = provinceModel.getName();
		}

		if (cityModel != null) {
			city = cityModel.getName();
		}
		if (districtModel != null) {
			district = districtModel.getName();
		}
		// The layout of the combined line comes entirely from the province_city_address format
		// resource.
		String pcd = StringUtils.formatString(R.string.province_city_address,
				province, city, district);
		tv_province_city.setText(pcd);
	}
}
