/*
 * Category-list variant: building a row hides the soft keyboard whenever some view had focus.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.adapter;

import android.support.v4.app.FragmentActivity;

public class SelectReplenishmentDishesAdapter extends BaseReplenishmentDishesAdapter{
    public SelectReplenishmentDishesAdapter(FragmentActivity activity){
        super(activity);
    }
    @Override
    public boolean hideSoftKeyboardOnScroll() {
        return true;
    }
}
