/*
 * Shows a shop's article consumption categories in a three-column grid, split into a shown section
 * and a hidden section, where the user reorders and moves categories and then saves. The presenter
 * loads the lists using the shop id from the launching intent and reports back through
 * onLoadCategoryInfoComplete or onLoadError. After that the adapter owns the lists, and
 * getShowItems/getHideItems hand the presenter the adapter's current lists when saving. Leaving by
 * the toolbar back button or by the hardware back key first goes through the presenter's
 * isModifyed check.
 */
package com.peldadex.manager.ui.home.articleconsume.categorysort.activity;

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
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articleconsume.categorysort.adapter.ArticleConsumeCateorySortAdapter;
import com.peldadex.manager.ui.home.articleconsume.categorysort.helper.ItemDragHelperCallback;
import com.peldadex.manager.ui.home.articleconsume.categorysort.iview.IArticleConsumeCategorySortView;
import com.peldadex.manager.ui.home.articleconsume.categorysort.presenter.ArticleConsumeCategorySortPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ArticleConsumeCategorySortActivity extends BasePagerActivity implements IArticleConsumeCategorySortView{

	private RecyclerView rv_category;
	private ArticleConsumeCategorySortPresenter mPresenter;
	private ArticleConsumeCateorySortAdapter cateorySortAdapter;
	private EmptyLayout mEmptyLayout;

	/**
	 * Started for a result; the shop id travels under the "shop_id" extra, which getShopId reads
	 * back.
	 */
	public static void startPage(Activity activity, String shopId, int requestCode) {
		Intent intent = new Intent(activity, ArticleConsumeCategorySortActivity.class);
		intent.putExtra("shop_id", shopId);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_article_consume_category_sort;
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right-hand toolbar action saves the current order through the presenter. mPresenter
		// is only assigned in process(), so these handlers depend on process() having run.
		setDefaultToolBar(R.string.article_category_sort_title, R.string.article_category_sort_title_right, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.save();
			}
		});
		
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes only when the presenter reports nothing changed; otherwise the tap leaves
				// the page open.
				if(!mPresenter.isModifyed()){
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initViews() {
		rv_category = (RecyclerView) mFinder.find(R.id.rv_category);
		// Three columns: the span lookup below gives each header a full row and each category a
		// single cell.
		final GridLayoutManager manager = new GridLayoutManager(this, 3);
		rv_category.setLayoutManager(manager);
		// The same ItemTouchHelper is handed to the adapter, which starts drags itself from its
		// touch listener, so both must share this instance.
		ItemDragHelperCallback callback = new ItemDragHelperCallback();
		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(rv_category);
		// Null lists make the adapter create empty lists, so only the two headers show until data
		// arrives.
		cateorySortAdapter = new ArticleConsumeCateorySortAdapter(this, mItemTouchHelper, null, null);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			
			@Override
			public int getSpanSize(int position) {
				int type = cateorySortAdapter.getItemViewType(position);
				return (type == ArticleConsumeCateorySortAdapter.TYPE_SHOW_CATEGORY || type == ArticleConsumeCateorySortAdapter.TYPE_HIDE_CATEGORY)
						? 1: 3;
			}
		});
		rv_category.setAdapter(cateorySortAdapter);
		cateorySortAdapter.setOnShowCategoryItemClickListener(new ArticleConsumeCateorySortAdapter.OnShowCategoryItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
			}
		});
		rv_category.setVisibility(View.VISIBLE);
		buildEmptyLayout();
	}
	
	protected void buildEmptyLayout() {
		// Wraps the grid so a load failure can show an error whose retry button reloads the
		// categories.
		mEmptyLayout = new EmptyLayout(this, rv_category);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadCategoryInfo();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new ArticleConsumeCategorySortPresenter(this);
		mPresenter.loadCategoryInfo();
	}
	
	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadCategoryInfoComplete(List<ArticleConsumeCategory> showItems, List<ArticleConsumeCategory> hideItems) {
		// The adapter stores these list objects themselves, so later taps and drags change them in
		// place.
		cateorySortAdapter.setItemInfo(showItems, hideItems);
		mEmptyLayout.hideError();
		rv_category.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mEmptyLayout.showError(error);
		rv_category.setVisibility(View.INVISIBLE);
	}

	@Override
	public List<ArticleConsumeCategory> getShowItems() {
		// Returns the adapter's live list, already reordered by drags and moves, for the presenter
		// to save.
		return cateorySortAdapter.getShowItems();
	}

	@Override
	public List<ArticleConsumeCategory> getHideItems() {
		return cateorySortAdapter.getHideItems();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the Back press is handled here, and it is always consumed, so the default back
        // handling never sees it; the page closes only when the presenter reports no changes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	if(!mPresenter.isModifyed()){
        		onBackPressed();
        	}
        	handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
}
