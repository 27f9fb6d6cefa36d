/*
 * Hosts the employee-choosing screen: it reads a type from the launching intent, and for type 2
 * also a store id, titles the toolbar for an admin transfer when the type is 2, and places an
 * EmployeeChoseFragment built from those two values into the fragment_employee container.
 * initViews relies on initPreProperty having already filled mType and mStoreId.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.personal.shopmanage.fragment.EmployeeChoseFragment;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class EmployeeChoseActivity extends BasePagerActivity {
    private int mType;
    private String mStoreId;

    private EmployeeChoseFragment mEmployeeChoseFragment;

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
        return R.layout.activity_employee_chose;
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
                // -1 marks a missing type extra; when the intent has no extras at all, mType keeps
                // its field default of 0.
                mType = bundle.getInt("type", -1);
            }
            // type 2: transfer the admin role
            if (mType == 2) {
                mStoreId = bundle.getString("shop_id");
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        // Only the admin-transfer type gets a title here; other types keep whatever title the base
        // toolbar set.
        if (mType == 2) {
            toolbar.getTitleView().setText(R.string.transfer_admin);
        }
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        // mStoreId is still null for every type other than 2.
        mEmployeeChoseFragment = EmployeeChoseFragment.newInstance(mType, mStoreId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_employee, mEmployeeChoseFragment);
        transaction.commit();
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    protected void process() {
    }
}
