/*
 * Shows a shop's purchase price comparison in two tabs, by article and by category, each a
 * fragment created for the shop id and name taken from the launch intent. Both fragments are added
 * hidden; checking a radio button recolours the two buttons and shows the matching fragment while
 * hiding the other. The toolbar search icon opens a search screen for whichever tab is checked,
 * carrying that fragment's current date range and the shop.
 */
package com.peldadex.manager.ui.home.compare.headcompare.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.compare.headcompare.fragment.PurchaseArticleCompareFragment;
import com.peldadex.manager.ui.home.compare.headcompare.fragment.PurchaseCategoryCompareFragment;
import com.peldadex.manager.ui.home.compare.multiplecompare.activity.PurchaseCategoryCompareSearchActivity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;

public class PurchaseCompareActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener,
        LiteMenuBuilder.Callback {

    private RadioGroup rg_compare_type;
    private RadioButton rb_article;
    private RadioButton rb_category;
    private Fragment articleFragment, categoryFragment;

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_price_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    /**
     * Extras shop_id and shop_name are read back by getShopId and getShopName;
     * overridePendingTransition(0, 0) opens the page without an animation.
     */
    public static void startPage(Activity activity, String shopId, String shopName) {
        Intent intent = new Intent(activity, PurchaseCompareActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Item id 1 with the search icon; the title is the shop name, and this activity receives
        // the click through onMenuItemSelected.
        LiteMenuItem menuSearch = new LiteMenuItem(1, null, R.mipmap.ic_search_white);
        setToolBar(getShopName(),this, menuSearch);
    }

    @Override
    protected void initViews() {
        rg_compare_type = mFinder.find(R.id.rg_compare_type);
        rb_article = mFinder.find(R.id.rb_article);
        rb_category = mFinder.find(R.id.rb_category);

        articleFragment = PurchaseArticleCompareFragment.newInstance(getShopId(),getShopName());
        categoryFragment = PurchaseCategoryCompareFragment.newInstance(getShopId(),getShopName());

        // Both fragments are added and hidden in one transaction, so nothing shows until process
        // checks a tab; switching tabs afterwards only toggles visibility and keeps each
        // fragment's state. commitAllowingStateLoss lets the commit go through even after the
        // state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, articleFragment)
                .add(R.id.layout_content, categoryFragment)
                .hide(articleFragment)
                .hide(categoryFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rg_compare_type.setOnCheckedChangeListener(this);
    }

    @Override
    protected void process() {
        // Checking the article tab fires onCheckedChanged through the listener set in
        // setViewListener, which shows the article fragment; without that listener both fragments
        // would stay hidden.
        rg_compare_type.check(R.id.rb_article);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching neither button leaves the colours unchanged, and showTabFragment then
        // changes nothing either.
        if (rb_article.getId() == checkedId) {
            rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
        } else if (rb_category.getId() == checkedId) {
            rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
        }
        showTabFragment(checkedId);
    }

    /**
     * Each branch hides the other fragment before showing its own, so one fragment is visible
     * after either commit.
     */
    private void showTabFragment(int checkedId) {
        if (checkedId == R.id.rb_article) {
            getSupportFragmentManager().beginTransaction()
                    .hide(categoryFragment)
                    .show(articleFragment)
                    .commitAllowingStateLoss();
        } else if (checkedId == R.id.rb_category) {
            getSupportFragmentManager().beginTransaction()
                    .hide(articleFragment)
                    .show(categoryFragment)
                    .commitAllowingStateLoss();
        }
    }

    public String getShopId() {
        // getStringExtra returns null when the extra is missing, and that null passes on to the
        // fragments and search screens.
        return getIntent().getStringExtra("shop_id");
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public boolean onMenuItemSelected(LiteMenuBuilder menu, LiteMenuItem item) {
        // The checked tab decides the search target; the instanceof checks guard the casts needed
        // to read the fragment's date range.
        int checkedId = rg_compare_type.getCheckedRadioButtonId();
        if(rb_article.getId() == checkedId){
            if(articleFragment instanceof PurchaseArticleCompareFragment){
                PurchaseArticleCompareFragment fragment = (PurchaseArticleCompareFragment) articleFragment;
                // Both ends of the fragment's current range are formatted with DateUtils.ymd, so
                // the search opens on the period the user is viewing.
                String startDate = DateUtils.formatDate(fragment.getStartDate(),DateUtils.ymd);
                String endDate = DateUtils.formatDate(fragment.getEndDate(),DateUtils.ymd);
                HeadCompareArticleSearchActivity.startPage(this, startDate, endDate,getShopId(),getShopName());
            }
        }else if(rb_category.getId() == checkedId){
            if(categoryFragment instanceof PurchaseCategoryCompareFragment){
                PurchaseCategoryCompareFragment fragment = (PurchaseCategoryCompareFragment) categoryFragment;
                String startDate = DateUtils.formatDate(fragment.getStartDate(),DateUtils.ymd);
                String endDate = DateUtils.formatDate(fragment.getEndDate(),DateUtils.ymd);
                // Category search reuses the multiple-compare screen, with 2 passed as its final
                // argument.
                PurchaseCategoryCompareSearchActivity.startPage(this, startDate,endDate,getShopId(),getShopName(),2);
            }
        }
        // Returns false whether or not a search was started.
        return false;
    }
}
