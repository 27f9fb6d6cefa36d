/*
 * Shows one shop's consumption statistics in two tabs: an article fragment and a category
 * fragment, both built from the shop_id and shop_name extras. Both fragments are added and hidden
 * in initViews. process then checks the article tab, and that change reaches onCheckedChanged,
 * which colours the tabs and shows the matching fragment. The toolbar search icon calls search on
 * the fragment of the checked tab. onDestroy clears the shared ArticleConsumeManager state.
 */
package com.peldadex.manager.ui.home.articleconsume.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.fragment.ArticleFragment;
import com.peldadex.manager.ui.home.articleconsume.fragment.CategoryFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuItem;

/**
 * 耗用统计默认界面
 */
public class ArticleConsumeShopActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener, LiteMenuBuilder.Callback {

    //耗用统计控件
    private RadioGroup rg_compare_type;
    private RadioButton rb_article;
    private RadioButton rb_category;

    private ArticleFragment articleFragment;
    private CategoryFragment categoryFragment;

    @Override
    public int setContentView() {
        return R.layout.activity_article_consume_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // 搜索菜单
        LiteMenuItem searchItem = new LiteMenuItem(1, null, R.mipmap.ic_search_white);
        // The shop name is used as the toolbar title, and this activity handles the menu callback.
        setToolBar(getShopName(), this, searchItem);
    }

    @Override
    protected void initViews() {
        rg_compare_type = mFinder.find(R.id.rg_compare_type);
        rb_article = mFinder.find(R.id.rb_article);
        rb_category = mFinder.find(R.id.rb_category);

        // fragment初始化
        articleFragment = ArticleFragment.newInstance(getShopId(), getShopName());
        categoryFragment = CategoryFragment.newInstance((getShopId()), getShopName());

        // Both fragments are added in one transaction and start hidden. Switching tabs only hides
        // and shows them, so neither is recreated on a tab change.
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
        // 设置监听器：点击tab，切换显示的fragment
        rg_compare_type.setOnCheckedChangeListener(this);
    }

    @Override
    protected void process() {
        // 默认选中商品tab
        rg_compare_type.check(R.id.rb_article);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // tab文字颜色的设置
        if (rb_article.getId() == checkedId) {
            rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
        } else if (rb_category.getId() == checkedId) {
            rb_category.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_article.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
        }
        // 显示fragment
        showTabFragment(checkedId);
    }

    /**
     * 显示当前勾选tab的fragment
     */
    private void showTabFragment(int checkedId) {
        // Each branch hides the other fragment before showing the checked one, so only one is
        // visible at a time. An unknown id changes nothing.
        if (checkedId == R.id.rb_article) { // 商品和分类tab
            // 显示article fragment
            getSupportFragmentManager().beginTransaction().hide(categoryFragment).show(articleFragment).commitAllowingStateLoss();
        } else if (checkedId == R.id.rb_category) {
            // 显示category fragment
            getSupportFragmentManager().beginTransaction().hide(articleFragment).show(categoryFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 点击搜索菜单，调用当前tab的fragment搜索
     */
    @Override
    public boolean onMenuItemSelected(LiteMenuBuilder builder, LiteMenuItem item) {
        // getCheckedRadioButtonId returns -1 when no tab is checked, so neither fragment searches.
        int checkedRadioButtonId = rg_compare_type.getCheckedRadioButtonId();
        // The item id is not checked, so any menu selection is routed to the current tab's search.
        if (rb_article.getId() == checkedRadioButtonId) {
            articleFragment.search();
        } else if (rb_category.getId() == checkedRadioButtonId) {
            categoryFragment.search();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getShopId() {
        // Null if the extra is missing. The same value is passed to both fragments.
        return getIntent().getStringExtra("shop_id");
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared manager state after the fragments are torn down along with the
        // activity.
        ArticleConsumeManager.getInstance().clear();
    }
}
