/*
 * Edits the name, address, province and city of a store, either a new store or an existing one,
 * depending on the ARG_TYPE extra. In edit mode, initPreProperty looks the store up in
 * StoreManager by its store_id extra, and process resolves its province and city codes through
 * CityManager; in create mode, the first province and its first city are preselected. Two
 * ListPopupWindows, anchored to the province and city text views, offer the choices, and picking a
 * province rebuilds the city list and resets the city. The create button, delete button and
 * toolbar save action call StoreCreatePresenter, which can read the form back through getStore.
 */
package com.peldadex.manager.ui.home.store.activity;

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
import com.peldadex.manager.bean.City;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.adapter.GeneralListPopupWindowAdapter;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IStoreCreateView;
import com.peldadex.manager.ui.home.store.presenter.StoreCreatePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CityManager;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

/**
 * 新建或修改门店
 */
public class StoreCreateActivity extends BasePagerActivity implements IStoreCreateView {

	/**
	 * Intent extra key for the mode; its value is TYPE_CREATE_STORE or TYPE_MODIFY_STORE.
	 */
	public static final String ARG_TYPE = "type";

	public static final int TYPE_CREATE_STORE = 0;

    public static final int TYPE_MODIFY_STORE = 1;

    private StoreCreatePresenter mStoreCreatePresenter;

    /**
     * 编辑的门店对象
     */
    private Store mStore;

    private EditText et_store_name;

    private EditText et_store_address;

    private Button btn_create_store;

    private Button btn_delete_store;
    /**
     * 创建或编辑//0代表创建，1代表编辑默认是0，创建
     */
    private int mType = 0;

    /**
     * Holds the province names shown in storePopupWindow and marks the selected one.
     */
    private GeneralListPopupWindowAdapter storeAdapter;

    /**
     * Holds the city names of mCityList for typePopupWindow, and is refilled on each province
     * change.
     */
    private GeneralListPopupWindowAdapter reimburseAdapter;

    private ListPopupWindow storePopupWindow;

    private ListPopupWindow typePopupWindow;

    /**
     * Cities of mCurrentProvince; a position picked in typePopupWindow is looked up in this list.
     */
    private List<City> mCityList;

    /**
     * Current selections; getStore reads their codes for the store it builds.
     */
    private City mCurrentCity;

    private City mCurrentProvince;

    private TextView tv_city;

    private TextView tv_province;

    private CityManager mCityManager;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    public int setContentView() {
        return R.layout.activity_create_store;
    }

    public boolean addBottomBar() {
        return false;
    }

    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing bundle leaves mType at its create default.
                mType = bundle.getInt(ARG_TYPE, TYPE_CREATE_STORE);
            }
            if (mType == TYPE_MODIFY_STORE) {
                // Only the store id travels in the intent; the full Store object is looked up from
                // StoreManager.
                String store_id = bundle.getString("store_id");
                mStore = StoreManager.getInstance().findStoreById(store_id);
            }
        }
    }

    protected void initViews() {
        mCityManager = CityManager.getInstance(this);
        et_store_name = (EditText) mFinder.find(R.id.et_store_name);
        et_store_address = (EditText) mFinder.find(R.id.et_store_address);
        btn_create_store = (Button) mFinder.find(R.id.btn_create_store);
        btn_delete_store = (Button) mFinder.find(R.id.btn_delete_store);
        tv_province = (TextView) mFinder.find(R.id.tv_province);
        tv_city = (TextView) mFinder.find(R.id.tv_city);
        // The popups are created here but get their adapters only in process, once the province
        // and city data are resolved.
        initPopupWindow();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Create mode shows only a title. Edit mode also adds a save action with this activity as
        // its click listener.
        if (mType == TYPE_CREATE_STORE) {
            setDefalutToolBar(R.string.store_create, -1, null);
        } else {
            setDefalutToolBar(R.string.store_info_edit, R.string.save, this);
        }
    }

    private void initPopupWindow() {
        storePopupWindow = new ListPopupWindow(this);
        // ListPopupWindow没有透明边问题
        storePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
        // anchor用于设置PopupWindow的锚点，即PopupWindow会出现在这个控件的旁边
        storePopupWindow.setAnchorView(tv_province);
        // 获取或设置是否将ListView设置为模式对话框。
        storePopupWindow.setModal(true);
        // INPUT_METHOD_NOT_NEEDED lets the popup ignore the soft keyboard, so it may be placed
        // over it.
        storePopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        // The second popup lists cities and is anchored to the city text view.
        typePopupWindow = new ListPopupWindow(this);
        // 没有透明边
        typePopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_list_popup_window_bg));
        typePopupWindow.setAnchorView(tv_city);
        typePopupWindow.setModal(true);
        typePopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }
	@Override
	protected void setViewListener() {
        btn_create_store.setOnClickListener(this);
        btn_delete_store.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        storePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.d("sp_select_store*onItemSelected:" + position);
                // The clicked position is used directly as a province index in CityManager.
                City city = mCityManager.getProviceByIndex(position);
                tv_province.setText(city.getStateName());
                storeAdapter.setSelect(city.getStateName());
                onProviceChange(city); // 更新城市列表
                storePopupWindow.dismiss();
            }
        });

        typePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.d("sp_select_reimburse_type*onItemSelected:" + position);
                // The position indexes mCityList, the list the city adapter was last filled from.
                mCurrentCity = mCityManager.getCityByIndex(mCityList, position);
                tv_city.setText(mCurrentCity.getName());
                reimburseAdapter.setSelect(mCurrentCity.getName());
                typePopupWindow.dismiss();
            }
        });

    }

    /**
     * Example: picking a province whose cities are A, B and C makes A the current city, shows it
     * and highlights it in the city popup. A null list instead clears the current city, the
     * adapter and the text.
     */
    private void onProviceChange(City currentProvince) {
        mCurrentProvince = currentProvince;
        mCityList = mCityManager.getCitysByProvince(mCurrentProvince.getStateScode());
        // Old names are dropped before the new ones are added, so the popup never mixes cities of
        // two provinces.
        reimburseAdapter.clear();
        reimburseAdapter.addAll(mCityManager.getCityNameString(mCityList));
        if (mCityList != null) {
            mCurrentCity = mCityList.get(0);
            tv_city.setText(mCurrentCity.getName());
            reimburseAdapter.setSelect(mCurrentCity.getName());
        } else {
            mCurrentCity = null;
            reimburseAdapter.clear();
            tv_city.setText("");
        }
    }

    /**
     * Resolves the starting province and city, then builds both popup adapters with those names
     * highlighted; an unresolved selection highlights the empty string.
     */
    protected void process() {
        mStoreCreatePresenter = new StoreCreatePresenter(this);

        if (mType == TYPE_MODIFY_STORE) {
            // The store's province code is used on its own for the province, and together with the
            // store's city code for the city lookup below.
            mCurrentProvince = mCityManager.getProvinceById(mStore.getProvince());
            if (mCurrentProvince != null) {
                // 门店所在省的城市列表
                mCityList = mCityManager.getCitysByProvince(mCurrentProvince.getStateScode());
            }
            mCurrentCity = mCityManager.getCityById(mStore.getProvince(), mStore.getCity());
        } else {
            // Create mode starts on the first province and that province's first city, when there
            // is one.
            if (!CommonUtils.isEmpty(mCityManager.getProvinces())) {
                mCurrentProvince = (City) mCityManager.getProvinces().get(0);
            }
            // 所在省的城市列表
            mCityList = mCityManager.getCitysByProvince(mCurrentProvince.getStateScode());
            if (!CommonUtils.isEmpty(mCityList))
                mCurrentCity = mCityList.get(0);
        }
        storeAdapter = new GeneralListPopupWindowAdapter(this, mCityManager.getProvincesNameString(), mCurrentProvince == null ? ""
                : mCurrentProvince.getStateName());
        reimburseAdapter = new GeneralListPopupWindowAdapter(this, mCityManager.getCityNameString(mCityList), mCurrentCity == null ? ""
                : mCurrentCity.getName());
        storePopupWindow.setAdapter(storeAdapter);
        typePopupWindow.setAdapter(reimburseAdapter);
        // Runs last because it shows the province and city resolved above.
        fillData();
	}

	/**
	 * In edit mode the create button is hidden and the form is filled from mStore; in create mode
	 * the delete button is hidden.
	 */
	private void fillData() {
		if (mType == TYPE_MODIFY_STORE) {
            ViewUtils.hideView(btn_create_store);
            CommonUtils.setSelection(et_store_name, mStore.getName());
			et_store_address.setText(mStore.getAddress());
        } else {
            ViewUtils.showView(btn_create_store);
            ViewUtils.hideView(btn_delete_store);
		}

		if (mCurrentProvince != null) {
			tv_province.setText(mCurrentProvince.getStateName());
		}

		if (mCurrentCity != null) {
			tv_city.setText(mCurrentCity.getName());
        }
    }

	/**
	 * Handles the province and city text views, the two buttons and the toolbar save action.
	 */
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                StatisticUtils.onEvent(this, "A009_001");
                // If the keyboard is up, it is asked to hide first, and the popup is shown 300 ms
                // later through mHandler rather than at once.
                if (AppUtils.isKeyBoardShow(this)) {
                    AppUtils.hideSoftKeyboard(this);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            storePopupWindow.show();
                        }
                    }, 300);
                } else {
                    storePopupWindow.show();
                }
                break;
            case R.id.tv_city://展示城市/区的选择
                StatisticUtils.onEvent(this, "A009_002");
                if (AppUtils.isKeyBoardShow(this)) {
                    AppUtils.hideSoftKeyboard(this);
                    mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
                            typePopupWindow.show();
                        }
                    }, 300);
                } else {
                    typePopupWindow.show();
                }
                break;
            case R.id.btn_create_store:
                StatisticUtils.onEvent(this, "A009_003");
                // Guarded so the create path is never taken in edit mode, where the button is
                // hidden anyway.
                if (mType != TYPE_MODIFY_STORE) {
                    mStoreCreatePresenter.createStore();
                }
                break;
            case R.id.btn_delete_store:
                // The presenter receives the loaded store; in create mode mStore is null, but the
                // delete button is hidden there.
                mStoreCreatePresenter.deleteStoreDialog(mStore);
                break;
            case R.id.rl_right:
                // The save action is added only in edit mode, so mStore here is the store loaded
                // in initPreProperty.
                mStoreCreatePresenter.modifyStore(mStore);
                break;
            default:
                break;
        }
    }

    @Override
    public Store getStore() {
        // Builds a new Store from the form on each call instead of changing mStore. The city code
        // is left unset when no city is chosen, and the id is copied only in edit mode so an edit
        // keeps the existing store's id.
        Store store = new Store();
        String name = et_store_name.getText().toString();
        String address = et_store_address.getText().toString();
        store.setName(name);
        store.setAddress(address);
        store.setProvince(mCurrentProvince.getStateScode());
        if (mCurrentCity != null) {
            store.setCity(mCurrentCity.getCityCode());
        }
        if (mType == TYPE_MODIFY_STORE) {
            store.setId(mStore.getId());
        }
        return store;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
