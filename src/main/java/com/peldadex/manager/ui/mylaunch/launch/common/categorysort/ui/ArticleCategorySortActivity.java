/*
 * A screen where the user orders the article categories of one shop and page type by dragging them
 * in a three-column grid, and chooses which ones are shown. startPage writes the shop id, page
 * type and approve type as Intent extras, and the getters read them back for the presenter.
 * process creates the presenter and starts the load. The presenter fills the adapter through
 * onLoadCategoryInfoComplete and later reads the adapter's shown list to detect changes or to
 * save. The toolbar's right button saves, while the left button and the hardware back key ask the
 * presenter first and close the screen directly only when nothing changed.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.adapter.ArticleCateorySortAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper.ItemDragHelperCallback;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.iview.IArticleCategorySortView;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.presenter.ArticleCategorySortPresenter;

import java.util.List;

public class ArticleCategorySortActivity extends BasePagerActivity implements IArticleCategorySortView {
    private RecyclerView rc_category;
    private ArticleCategorySortPresenter mPresenter;

    private ArticleCateorySortAdapter cateorySortAdapter;

    /**
     * The screen is started for a result so the caller can tell a save happened. The extra keys
     * written here must match those read in getShopId, getPageType and getApproveType.
     */
    public static void startPage(final Activity cpxActivity, String shopId, int pageType, int approveType, final int requestCode) {
        Intent intent = new Intent(cpxActivity, ArticleCategorySortActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("categorySortPageType", pageType);
        intent.putExtra("approve_type", approveType);
        cpxActivity.startActivityForResult(intent, requestCode);
        cpxActivity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_category_sort;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.article_category_sort_title, R.string.article_category_sort_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.save();
            }
        });
        // isModifyed shows the confirm dialog itself when it returns true, so back is pressed here
        // only when it returns false.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mPresenter.isModifyed()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        rc_category = (RecyclerView) mFinder.find(R.id.rc_category);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rc_category.setLayoutManager(manager);

        // The ItemTouchHelper is attached to the grid and also handed to the adapter, so both use
        // the same helper.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rc_category);

        // The adapter starts with null lists and is filled through setItemInfo once the
        // asynchronous load finishes.
        cateorySortAdapter = new ArticleCateorySortAdapter(this, helper, null, null);
        // The lookup is queried per position during layout and reads the adapter's current view
        // types, so it follows any reordering of the items.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = cateorySortAdapter.getItemViewType(position);
                // 类型1和3的item占一格，其余占整行
                return (viewType == 1
                        || viewType == 3) ? 1 : 3;
            }
        });
        rc_category.setAdapter(cateorySortAdapter);
        cateorySortAdapter.setOnShowCategoryItemClickListener(new ArticleCateorySortAdapter.OnShowCategoryItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        rc_category.setVisibility(View.VISIBLE);
    }

    @Override
    protected void process() {
        // The presenter's constructor reads getApproveType and getCpxActivity, so it is built here
        // from this activity. The grid stays empty until the load posts back.
        mPresenter = new ArticleCategorySortPresenter(this);
        mPresenter.loadCategoryInfoFromDB();
    }

    /**
     * 获取当前页面的类型
     *
     * @return
     */
    @Override
    public int getPageType() {
        // If the extra is missing, the page type is 0, and the approve type below defaults the
        // same way.
        return getIntent().getIntExtra("categorySortPageType", 0);
    }

    /**
     * 获取门店ID
     *
     * @return
     */
    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * 加载分类信息完成
     *
     * @param showItems
     * @param hideItems
     */
    @Override
    public void onLoadCategoryInfoComplete(List<ArticleCategorySortEntity> showItems, List<ArticleCategorySortEntity> hideItems) {
        // hideItems is null when no setting has been saved, and it is passed to the adapter as is.
        cateorySortAdapter.setItemInfo(showItems, hideItems);
    }

    @Override
    public List<ArticleCategorySortEntity> getShowItems() {
        // The presenter reads this list to detect changes and sets sort keys on its entries when
        // saving.
        return cateorySortAdapter.getShowItems();
    }

    @Override
    public int getApproveType() {
        return getIntent().getIntExtra("approve_type", 0);
    }

    /**
     * 获取activity实例
     *
     * @return
     */
    @Override
    public FragmentActivity getCpxActivity() {
        return ArticleCategorySortActivity.this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down action is handled here. It is consumed whether or not the
        // screen closes, while every other event, including the back key's up action, goes to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mPresenter.isModifyed()) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
