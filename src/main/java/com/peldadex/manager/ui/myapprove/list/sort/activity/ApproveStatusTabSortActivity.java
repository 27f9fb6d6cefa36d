/*
 * Screen where the user reorders approval status tabs by dragging them in a three-column grid
 * split into shown and hidden groups. The presenter loads the tabs and answers through
 * onLoadCategoryInfoComplete or onLoadError, reads the current order back through getShowItems and
 * getHideItems when the toolbar's right action calls save, and answers isModifyed. The toolbar's
 * left button and the hardware back key share one rule: the page only closes when isModifyed
 * returns false.
 */
package com.peldadex.manager.ui.myapprove.list.sort.activity;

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
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.list.sort.adapter.ApproveStatusTabSortAdapter;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.ItemDragHelperCallback;
import com.peldadex.manager.ui.myapprove.list.sort.iview.IApproveStatusTabSortView;
import com.peldadex.manager.ui.myapprove.list.sort.presenter.ApproveStatusTabSortPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 审核单 状态标签 排序界面
 *
 */
public class ApproveStatusTabSortActivity extends BasePagerActivity implements IApproveStatusTabSortView {

    private RecyclerView rv_category;

    private ApproveStatusTabSortAdapter sortAdapter;

    private ApproveStatusTabSortPresenter mPresenter;

    private EmptyLayout mEmptyLayout;


    /**
     * 启动Activity
     *
     * @param activity
     */
    public static void startPage(Activity activity) {
        // Only the target class is set on the intent; the transition is overridden right after
        // startActivity so it applies to this launch.
        Intent intent = new Intent(activity, ApproveStatusTabSortActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_approve_status_tab_sort;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(
                R.string.launch_list_sort_page_title,
                R.string.article_category_sort_title_right,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPresenter.save();
                    }
                });
        // The left toolbar button gets the same check as the back key: while isModifyed reports
        // true, the tap does nothing here.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mPresenter.isModifyed()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        rv_category = mFinder.find(R.id.rv_category);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_category.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv_category);

        // The adapter gets the drag helper attached above and null lists; the real tab lists
        // arrive later through setItemInfo once the presenter loads them.
        sortAdapter = new ApproveStatusTabSortAdapter(this, helper, null, null);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // With a three-column manager, a span of 3 forces a row break, so every non-tab item
            // sits on a row of its own.
            @Override
            public int getSpanSize(int pos) {
                int viewType = sortAdapter.getItemViewType(pos);
                // view types 1 and 3 take one column, the rest the whole row
                return (viewType == ApproveStatusTabSortAdapter.TYPE_SHOW || viewType == ApproveStatusTabSortAdapter.TYPE_HIDE) ? 1
                        : 3;

            }
        });
        rv_category.setAdapter(sortAdapter);
        sortAdapter.setOnShowCategoryItemClickListener(new ApproveStatusTabSortAdapter.OnShowCategoryItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_category.setVisibility(View.VISIBLE);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // Must run after rv_category is found, since the empty layout wraps that view.
        mEmptyLayout = new EmptyLayout(this, rv_category);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reuses the initial load; mPresenter is read at click time, not when the
                // listener is built, so it only needs to be set before the first click.
                mPresenter.loadCategoryInfo();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ApproveStatusTabSortPresenter(this);
        mPresenter.loadCategoryInfo();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getShopId() {
        // Read from the launching intent's "shop_id" string extra; null if the intent carries
        // none.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void onLoadCategoryInfoComplete(List<ApproveStatusTab> showItems, List<ApproveStatusTab> hideItems) {
        this.sortAdapter.setItemInfo(showItems, hideItems);
        // Hides any earlier error and shows the grid again, undoing onLoadError after a successful
        // retry.
        mEmptyLayout.hideError();
        rv_category.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mEmptyLayout.showError(error);
        // INVISIBLE keeps the grid's space in the layout while the error shows.
        rv_category.setVisibility(View.INVISIBLE);
    }

    @Override
    public List<ApproveStatusTab> getShowItems() {
        return sortAdapter.getShowItems();
    }

    @Override
    public List<ApproveStatusTab> getHideItems() {
        return sortAdapter.getHideItems();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of the back key is intercepted; the event is consumed even when
        // the page stays open, so the base back handling never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mPresenter.isModifyed()) {
                onBackPressed();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
