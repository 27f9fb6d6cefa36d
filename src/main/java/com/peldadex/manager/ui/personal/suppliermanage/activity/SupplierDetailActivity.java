/*
 * Read-only screen showing one supplier's details, received as a serializable Intent extra.
 * launchActivity packs the supplier and a shop id into the Intent. initToolBar reads the supplier
 * back and sets the title, initViews looks up the text views, and process fills them, relying on
 * mSupplier having been read in initToolBar. The province, city and district ids are resolved to
 * names through the DistrictManager singleton and joined into one formatted line. Any level that
 * cannot be found becomes an empty string.
 */
package com.peldadex.manager.ui.personal.suppliermanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DistrictManager;
import com.peldadex.manager.utils.StringUtils;

public class SupplierDetailActivity extends BasePagerActivity {

    // view
    private TextView tv_supplier_name;
    private TextView tv_supplier_status;
    private TextView tv_supplier_contacts;
    private TextView tv_supplier_phone;
    private TextView tv_supplier_city;
    private TextView tv_supplier_address;
    private TextView tv_supplier_reason;


    // data
    private Supplier mSupplier;
    /**
     * Obtained in process rather than at construction.
     */
    private DistrictManager mDistrictManager;




    /**
     * The extra keys must match those read back; "supplier" is read in initToolBar.
     */
    public static final void launchActivity(Activity activity, String shopId, Supplier supplier) {
        Intent intent = new Intent(activity, SupplierDetailActivity.class);
        intent.putExtra("supplier", supplier);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Set here so process can use it; process requires this extra to be present.
        mSupplier = (Supplier) getIntent().getSerializableExtra("supplier");
        setDefaultToolBar(R.string.supplier_detail, -1, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_info;
    }

    @Override
    public boolean addBottomBar() {
        // This screen has no bottom bar.
        return false;
    }

    @Override
    protected void initViews() {
        tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
        tv_supplier_status = (TextView) mFinder.find(R.id.tv_supplier_status);
        tv_supplier_contacts = (TextView) mFinder.find(R.id.tv_supplier_contacts);
        tv_supplier_phone = (TextView) mFinder.find(R.id.tv_supplier_phone);
        tv_supplier_city = (TextView) mFinder.find(R.id.tv_supplier_city);
        tv_supplier_address = (TextView) mFinder.find(R.id.tv_supplier_address);
        tv_supplier_reason = (TextView) mFinder.find(R.id.tv_supplier_reason);
    }

    @Override
    protected void process() {
        mDistrictManager = DistrictManager.getInstance();

        tv_supplier_name.setText(mSupplier.getName());
        // A type of 2 shows the freeze label; any other value shows the normal label.
        boolean isFreeze = mSupplier.getType() == 2;
        tv_supplier_status.setText(isFreeze ? R.string.freeze : R.string.normal);
        tv_supplier_contacts.setText(mSupplier.getContact());
        tv_supplier_phone.setText(mSupplier.getPhone());
        tv_supplier_address.setText(mSupplier.getStreet());
        tv_supplier_reason.setText(mSupplier.getRemark());

        // Empty defaults, so a lookup that returns null still yields an empty part in the
        // formatted line.
        String provinceStr = "";
        String cityStr = "";
        String districtStr = "";
        District province = mDistrictManager.getProvinceById(mSupplier.getProvince());
        // The city lookup needs the province id as well as the city id, while the district is
        // looked up by its own id alone.
        District city = mDistrictManager.getCityById(mSupplier.getProvince(), mSupplier.getCity());
        District district = DistrictManager.getInstance().getDistrictById(mSupplier.getDistrict());

        if (province != null) {
            provinceStr = province.getName();
        }

        if (city != null) {
            cityStr = city.getName();
        }

        if (district != null) {
            districtStr = district.getName();
        }

        // Example: if the province is found but the city and district are not, the format is
        // filled with the province name and two empty strings.
        tv_supplier_city.setText(StringUtils.formatString(R.string.province_city_address, provinceStr, cityStr,
                districtStr));

    }

}
