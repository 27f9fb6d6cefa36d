/*
 * Search-list variant: rows still clear focus but leave the soft keyboard open.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.adapter;

import android.support.v4.app.FragmentActivity;

public class SearchReplenishmentDishesAdapter extends BaseReplenishmentDishesAdapter {
    public SearchReplenishmentDishesAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public boolean hideSoftKeyboardOnScroll() {
        return false;
    }
}
