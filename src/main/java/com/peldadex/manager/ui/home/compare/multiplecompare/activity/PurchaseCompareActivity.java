/*
 * Entry screen for comparing purchases, with two tabs, articles and categories. Each tab is a
 * fragment, and a radio group switches between them. Both fragments are added once and then
 * toggled with hide and show, so each keeps its own state while hidden. A toolbar search item
 * reads the date range from the visible tab's fragment and opens the matching search screen with
 * that range.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.compare.multiplecompare.fragment.ArticleCompareTabFragment;
import com.peldadex.manager.ui.home.compare.multiplecompare.fragment.CategoryCompareTabFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;

public class PurchaseCompareActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener, LiteMenuBuilder.Callback {

    private RadioGroup rg_compare_type;
    private RadioButton rb_article;
    private RadioButton rb_category;

    private Fragment articleFragment;
    private Fragment categoryFragment;

    /**
     * Passing 0, 0 to overridePendingTransition turns off the enter and exit animations. Unlike
     * the search screens, this one starts the activity directly rather than through AppUtils.
     */
    public static void startPage(Activity activity, String shopId, String shopName) {
        Intent intent = new Intent(activity, PurchaseCompareActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_price_compare;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The menu item carries id 1 and a search icon. onMenuItemSelected ignores the item and
        // routes by the checked tab.
        LiteMenuItem menuItem = new LiteMenuItem(1, null, R.mipmap.ic_search_white);
        setToolBar(getString(R.string.multiple_purchase_compare_title), this, menuItem);
    }

    @Override
    protected void initViews() {
        rg_compare_type = mFinder.find(R.id.rg_compare_type);
        rb_article = mFinder.find(R.id.rb_article);
        rb_category = mFinder.find(R.id.rb_category);
        // Both fragments get the values from getShopId() and getShopName() below.
        articleFragment = ArticleCompareTabFragment.newInstance(getShopId(), getShopName());
        categoryFragment = CategoryCompareTabFragment.newInstance(getShopId(), getShopName());
        // Both fragments start hidden. One becomes visible only when a radio check reaches
        // showTabFragment, which process() triggers by checking the article button.
        // commitAllowingStateLoss commits even after state has been saved, at the cost of the
        // transaction not being restored.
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
        rg_compare_type.check(R.id.rb_article);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button gets the checked text colour and the other button the unchecked one.
        // Any other id changes no colours.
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
     * Hides one fragment and shows the other. An id matching neither button leaves both as they
     * are.
     */
    private void showTabFragment(int checkedId){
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

    /**
     * Returns an empty string without reading the intent, and both the fragments and the search
     * screens receive this value.
     */
    public String getShopId() {
        return "";
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public boolean onMenuItemSelected(LiteMenuBuilder menu, LiteMenuItem item) {
        // The checked radio id decides which fragment's dates are used and which search screen
        // opens.
        int id = rg_compare_type.getCheckedRadioButtonId();
        if (rb_article.getId() == id) {
            if (articleFragment instanceof ArticleCompareTabFragment) {
                ArticleCompareTabFragment tabFragment = (ArticleCompareTabFragment) articleFragment;
                // The fragment's current start and end dates are formatted with DateUtils.ymd
                // before being passed to the search screen as strings.
                String startDate = DateUtils.formatDate(tabFragment.getStartDate(), DateUtils.ymd);
                String endDate = DateUtils.formatDate(tabFragment.getEndDate(), DateUtils.ymd);
                // The category id is passed as the string "-1".
                MultipleCompareArticleSearchActivity.startPage(this, startDate, endDate, getShopId(), getShopName(), "-1");
            }
        } else if (rb_category.getId() == id) {
            if (categoryFragment instanceof CategoryCompareTabFragment) {
                CategoryCompareTabFragment tabFragment = (CategoryCompareTabFragment) categoryFragment;
                String startDate = DateUtils.formatDate(tabFragment.getStartDate(), DateUtils.ymd);
                String endDate = DateUtils.formatDate(tabFragment.getEndDate(), DateUtils.ymd);
                // The category search always opens in TYPE_NORMAL_COMPARE mode from here.
                PurchaseCategoryCompareSearchActivity.startPage(this, startDate, endDate, getShopId(), getShopName(), PurchaseCategoryCompareSearchActivity.TYPE_NORMAL_COMPARE);
            }
        }
        // Returns false whichever tab was handled.
        return false;
    }
}
