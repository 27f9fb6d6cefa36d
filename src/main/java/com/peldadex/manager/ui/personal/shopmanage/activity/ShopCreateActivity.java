/*
 * Builds the form for creating a new shop or editing an existing one, with the address picked
 * through three cascading province, city and district popups backed by DistrictManager.
 * initPreProperty reads the mode and, when editing, looks the shop up in ShopManager. process then
 * seeds the current province, city and district, builds the popup adapters and fills the form.
 * Picking a province refills the city list and selects its first city, which in turn refills the
 * district list and selects its first district. getShop assembles a fresh Shop from the form for
 * ShopCreatePresenter, driven by the create button or the edit-mode save action, while delete
 * hands off to ShopDeleteActivity.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Address;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.StoreUpdateEvent;
import com.peldadex.manager.ui.mylaunch.common.adapter.GeneralListPopupWindowAdapter;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopCreateView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopCreatePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.DistrictManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

/**
  * 门店创建、编辑界面
 */
public class ShopCreateActivity extends BasePagerActivity implements IShopCreateView{

  //region Constant
  public static final String ARG_TYPE = "type";

  /**
   * Values of the ARG_TYPE extra; create is the default whenever the extra or the whole extras
   * bundle is missing.
   */
  public static final int TYPE_CREATE_STORE = 0;
  public static final int TYPE_MODIFY_STORE = 1;
  private int mType = TYPE_CREATE_STORE;
  //endregion

  //region View
  private EditText et_store_name;
  private EditText et_store_address;
  private Button btn_create_store, btn_delete_store;
  private TextView tv_province, tv_city, tv_district;
  //endregion

  //region Variable
  private ShopCreatePresenter mShopCreatePresenter;
  private Shop mShop;
  private ListPopupWindow provincePopupWindow;
  private ListPopupWindow cityPopupWindow;
  private ListPopupWindow districtPopupWindow;
  private DistrictManager mDistrictManager;

  /**
   * Current selection at each of the three cascading levels; a level is null when it has no
   * entries, and getShop sends an empty id for a null level.
   */
  private District mCurrentProvince;
  private District mCurrentCity;
  private District mCurrentDistrict;
  /**
   * Cities of mCurrentProvince and districts of mCurrentCity; popup positions index into these
   * lists, so each must be replaced together with the matching adapter contents.
   */
  private List<District> mCityList;
  private List<District> mDistrictList;
  private GeneralListPopupWindowAdapter provinceAdapter;
  private GeneralListPopupWindowAdapter cityAdapter;
  private GeneralListPopupWindowAdapter districtAdapter;
  /**
   * Scratch buffers reused by getMaxAvailableHeight for the anchor's screen position and the
   * background padding, so no new arrays or rects are made per call.
   */
  private final int[] mDrawingLocation = new int[2];
  private final Rect mTempRect = new Rect();
  //endregion

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public int setContentView() {
    return R.layout.activity_create_store;
  }

  @Override
  public boolean addBottomBar() {
    return false;
  }

  @Override
  protected void initPreProperty() {
    super.initPreProperty();
    if (getIntent() != null) {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        mType = bundle.getInt(ARG_TYPE, TYPE_CREATE_STORE);
      }
      if(mType==TYPE_MODIFY_STORE){
        // Editing reads the shop_id extra and takes the shop from ShopManager by that id; process
        // and fillData then read its address ids, name and street from mShop.
        String storeId = bundle.getString("shop_id");
        // 获取店铺信息
        mShop = ShopManager.getInstance().findStoreById(storeId);
      }
    }
  }
  
  @Override
  protected void initViews() {
    mDistrictManager = DistrictManager.getInstance();

    et_store_name = (EditText) mFinder.find(R.id.et_store_name);
    et_store_address = (EditText) mFinder.find(R.id.et_store_address);
    btn_create_store = (Button) mFinder.find(R.id.btn_create_store);
    btn_delete_store = (Button) mFinder.find(R.id.btn_delete_store);

    tv_province = (TextView) mFinder.find(R.id.tv_province);
    tv_city = (TextView) mFinder.find(R.id.tv_city);
    tv_district = (TextView) mFinder.find(R.id.tv_district);

    // The popups are created here without adapters; process attaches the adapters once the current
    // selections are known.
    initPopupWindow();
  }

  @Override
  protected void initToolBar() {
    super.initToolBar();

    // Relies on initPreProperty having set mType; in edit mode this activity is passed as the
    // listener for the save action, which onClick receives.
    if (mType == TYPE_CREATE_STORE) {
      setDefaultToolBar(R.string.store_create, -1, null);
    } else {
      setDefaultToolBar(R.string.store_info_edit, R.string.save, this);
    }
  }

  private void initPopupWindow(){

    provincePopupWindow = new ListPopupWindow(this);
    provincePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
    provincePopupWindow.setAnchorView(tv_province);
    // Modal with INPUT_METHOD_NOT_NEEDED, so the list does not need the soft keyboard while
    // picking.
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
    btn_create_store.setOnClickListener(this);
    btn_delete_store.setOnClickListener(this);

    tv_province.setOnClickListener(this);
    tv_city.setOnClickListener(this);
    tv_district.setOnClickListener(this);

    provincePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.d("province*onItemSelected:" + position);
        // The popup position maps straight to DistrictManager's province order, which is the order
        // the province adapter was built from.
        District province = mDistrictManager.getProvinceByIndex(position);
        tv_province.setText(province.getName());
        provinceAdapter.setSelect(province.getName());
        // Cascades: the city list, city and district are all reset to the first entries under the
        // new province.
        onProvinceChange(province);

        provincePopupWindow.dismiss();
      }
    });

    cityPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.d("city*onItemSelected:" + position);
        // Looks the position up in mCityList, the list the city adapter was last filled from, so
        // the two must stay in step.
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
        // The same index lookup serves the district list; this level has no further cascade, so
        // only the field, the text and the highlight change.
        mCurrentDistrict = mDistrictManager.getCityByIndex(mDistrictList, position);
        tv_district.setText(mCurrentDistrict.getName());
        districtAdapter.setSelect(mCurrentDistrict.getName());

        districtPopupWindow.dismiss();
      }
    });
  }

  private void onProvinceChange(District province){
    mCurrentProvince = province;
    // Example: a province with cities A and B gives mCityList [A, B], makes A current and runs
    // onCityChange(A), which selects A's first district; a province with no cities clears the city
    // and district texts and selections.
    mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
    cityAdapter.clear();
    cityAdapter.addAll(mDistrictManager.getCityNameString(mCityList));
    if (!CommonUtils.isEmpty(mCityList)) {
      mCurrentCity = mCityList.get(0);
      tv_city.setText(mCurrentCity.getName());
      cityAdapter.setSelect(mCurrentCity.getName());

      onCityChange(mCurrentCity);

    }else {
      mCurrentCity = null;
      cityAdapter.clear();
      tv_city.setText("");

      mCurrentDistrict = null;
      districtAdapter.clear();
      tv_district.setText("");
    }
  }

  private void onCityChange(District city){
    mCurrentCity = city;
    // Same pattern one level down: the district adapter is refilled from the new list and its
    // first entry becomes current, or the district is cleared when the city has none.
    mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
    districtAdapter.clear();
    districtAdapter.addAll(mDistrictManager.getCityNameString(mDistrictList));

    if (!CommonUtils.isEmpty(mDistrictList)) {
      mCurrentDistrict = mDistrictList.get(0);
      tv_district.setText(mCurrentDistrict.getName());
      districtAdapter.setSelect(mCurrentDistrict.getName());
    }else {
      mCurrentDistrict = null;
      districtAdapter.clear();
      tv_district.setText("");
    }
  }

  @Override
  protected void process() {
    mShopCreatePresenter = new ShopCreatePresenter(this);

    // Edit mode matches the shop's stored province, city and district ids against DistrictManager;
    // the city lookup needs both the province id and the city id, and the district is searched in
    // the district list just loaded for that city.
    if (mType == TYPE_MODIFY_STORE) {
      mCurrentProvince = mDistrictManager.getProvinceById(mShop.getProvince());
      if (mCurrentProvince!=null) {
        mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
      }

      mCurrentCity = mDistrictManager.getCityById(mShop.getProvince(), mShop.getCity());
      if(mCurrentCity!=null) {
        mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
      }

      mCurrentDistrict = mDistrictManager.getDistrictById(mDistrictList, mShop.getDistrict());

    } else {

      // Create mode defaults to the first province, its first city and that city's first district,
      // stopping at the first empty level so the later levels stay null.
      if (!CommonUtils.isEmpty(mDistrictManager.getProvinces())) {
        mCurrentProvince = mDistrictManager.getProvinces().get(0);
        mCityList = mDistrictManager.getCitiesByProvince(mCurrentProvince.getId());
      }

      if(!CommonUtils.isEmpty(mCityList)) {
        mCurrentCity = mCityList.get(0);
        mDistrictList = mDistrictManager.getDistrictsByCity(mCurrentCity.getId());
      }

      if(!CommonUtils.isEmpty(mDistrictList)) {
        mCurrentDistrict = mDistrictList.get(0);
      }
    }

    // Each adapter is built from the current name list with the current name as its highlight, or
    // "" when nothing is selected; the item listeners and onProvinceChange later update these same
    // adapters.
    provinceAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getProvincesNameString()
        , mCurrentProvince==null?"":mCurrentProvince.getName());
    cityAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getCityNameString(mCityList)
        , mCurrentCity==null?"":mCurrentCity.getName());
    districtAdapter = new GeneralListPopupWindowAdapter(this, mDistrictManager.getCityNameString(mDistrictList)
        , mCurrentDistrict==null?"":mCurrentDistrict.getName());

    provincePopupWindow.setAdapter(provinceAdapter);
    cityPopupWindow.setAdapter(cityAdapter);
    districtPopupWindow.setAdapter(districtAdapter);

    fillData();
  }
  
  private void fillData() {
    if (mType == TYPE_MODIFY_STORE) {
      if (mShop != null) {
        // The delete button shows only when the shop's role equals the admin role type; any other
        // role hides it.
        if (mShop.getRole() == Employee.Role.ADMIN.getType()) {
          // 如果有管理权限，则显示删除按钮
          ViewUtils.showView(btn_delete_store);
        } else {
          ViewUtils.hideView(btn_delete_store);
        }
      }
      ViewUtils.hideView(btn_create_store);
      
      // Name and street come from the stored shop, while the province, city and district texts
      // below come from the resolved selections.
      ViewUtils.setSelection(et_store_name , mShop.getName());
      et_store_address.setText(mShop.getStreet());
    } else {
      ViewUtils.showView(btn_create_store);
      ViewUtils.hideView(btn_delete_store);
    }
    //显示省份名称
    if (mCurrentProvince != null){
      tv_province.setText(mCurrentProvince.getName());
    }

    //显示城市(地区)
    if (mCurrentCity != null) {
      tv_city.setText(mCurrentCity.getName());
    }

    //显示县域
    if (mCurrentDistrict != null){
      tv_district.setText(mCurrentDistrict.getName());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_province:
      // When the keyboard is up it is hidden first and the popup opens 300 ms later through
      // mHandler, giving the keyboard time to close; otherwise it opens at once. City and district
      // repeat the same pattern.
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
    case R.id.btn_create_store:
      // The create button is only shown in create mode, and this check also keeps edit mode from
      // creating a shop through it.
      if (mType != TYPE_MODIFY_STORE) {
        mShopCreatePresenter.createStore();
      }
      break;
    case R.id.btn_delete_store:
      ShopDeleteActivity.launchActivity(this , mShop.getId() , mShop.getName());
      break;
    // Saves edits: modifyStore gets the stored shop, and the edited form values are available
    // through getShop.
    case R.id.rl_right:
      mShopCreatePresenter.modifyStore(mShop);
      break;
    }
  }

  @Override
  public Shop getShop() {
    // Builds a new Shop from the form on each call rather than editing mShop; for example, with no
    // district selected the address carries district id "" while province and city keep their ids.
    Shop shop = new Shop();
    String storeName = et_store_name.getText().toString();
    String storeAddress = et_store_address.getText().toString();
    shop.setName(storeName);

    Address address = new Address();
    address.setStreet(storeAddress);
    address.setProvince(mCurrentProvince == null ? "" : mCurrentProvince.getId());
    address.setCity(mCurrentCity == null ? "" : mCurrentCity.getId());
    address.setDistrict(mCurrentDistrict == null ? "" : mCurrentDistrict.getId());
    shop.setAddressModel(address);

    // Only edit mode copies the stored id, so a created shop goes out without one.
    if (mType == TYPE_MODIFY_STORE) {
      shop.setId(mShop.getId());
    }
    return shop;
  }

  @Override
  public FragmentActivity getCpxActivity() {
    return this;
  }

  private void showPopWindow(View anchor, ListPopupWindow popupWindow){
    // Only the window itself is shown; its anchor was fixed in initPopupWindow.
    popupWindow.show();
  }

  /**
   * Returns the larger of the space below and above the anchor, less the popup background's
   * vertical padding. Example: display bottom 1920, anchor top 400, height 100 and yOffset 0 give
   * 1420 below; display top 72 gives 328 above; 8 px padding top and bottom gives 1420 - 16 =
   * 1404. ignoreBottomDecorations measures to the full screen height instead of the visible frame.
   */
  private int getMaxAvailableHeight(View anchor, int yOffset, boolean ignoreBottomDecorations) {
    Drawable mBackground = provincePopupWindow.getBackground();
    Rect testFrame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(testFrame);
    Rect displayFrame = new Rect();
    anchor.getWindowVisibleDisplayFrame(displayFrame);
    int[] anchorPos = mDrawingLocation;
    anchor.getLocationOnScreen(anchorPos);
    int bottomEdge = displayFrame.bottom;
    if (ignoreBottomDecorations) {
      Resources res = anchor.getContext().getResources();
      bottomEdge = res.getDisplayMetrics().heightPixels;
    }
    final int distanceToBottom = bottomEdge - (anchorPos[1] + anchor.getHeight()) - yOffset;
    final int distanceToTop = anchorPos[1] - displayFrame.top + yOffset;
    final int returnedHeight = Math.max(distanceToBottom, distanceToTop);
    if (mBackground != null) {
      mBackground.getPadding(mTempRect);
      return returnedHeight - (mTempRect.top + mTempRect.bottom);
    } else {
      return returnedHeight;
    }
  }

  public void onEventMainThread(StoreUpdateEvent event) {
    // Only type 1 closes the screen; other StoreUpdateEvent types are ignored.
    if (event.type == 1) {
      finish();
    }
  }
}
