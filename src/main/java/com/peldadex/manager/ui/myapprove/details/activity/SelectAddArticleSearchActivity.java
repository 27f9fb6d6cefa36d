/*
 * Searches articles as the user types and lists the matches; tapping a match passes that
 * ArticleEntity to the presenter. Every text change sends the trimmed word to
 * SelectAddArticleSearchPresenter.search, which the presenter created in process answers through
 * searchComplete. The presenter can also reach the result adapter through getAdapter. The soft
 * keyboard opens shortly after resume and closes on pause or when the list is dragged.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.adapter.SelectAddArticleSearchResultAdapter;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleSearchView;
import com.peldadex.manager.ui.myapprove.details.presenter.SelectAddArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectAddArticleSearchActivity extends BasePagerActivity implements ISelectAddArticleSearchView, AdapterView.OnItemClickListener {

	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private EmptyLayout mEmptyLayout;
	private SelectAddArticleSearchResultAdapter mAdapter;
	private SelectAddArticleSearchPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_select_add_article_search;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The confirm action only closes the page; picking an article is handled per tap in
		// onItemClick.
		setDefaultToolBar(R.string.common_article_list_edit_title, R.string.ok, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		cet_search_word = mFinder.find(R.id.cet_search_word);
		lv_article_list = mFinder.find(R.id.lv_article_list);
		// The adapter starts with no data until the first searchComplete, and it knows the approve
		// type before it draws any rows.
		mAdapter = new SelectAddArticleSearchResultAdapter(null);
		mAdapter.setApproveType(getApproveType());
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a finger drag, not a fling or going idle, clears focus and hides the
				// keyboard, so the results can be read.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					View currentFocus = getCpxActivity().getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
						AppUtils.hideSoftKeyboard(getCpxActivity());
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		cet_search_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming keeps surrounding spaces out of the query. An emptied field still sends
				// an empty string to the presenter.
				String word = s.toString().trim();
				mPresenter.search(word);

			}
		});
		lv_article_list.setOnItemClickListener(this);

	}

	@Override
	protected void process() {
		mPresenter = new SelectAddArticleSearchPresenter(this);
	}
	
	@Override
	public int getApproveType() {
		// Falls back to 4 when the caller passed no approve type.
		return getIntent().getIntExtra("approveType", 4);
	}

	protected void buildEmptyLayout() {
		// The empty and error views attach to the result list itself.
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
		// Places the no-result message at the top, centred horizontally.
		mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
	}

	@Override
	public void searchComplete(List<ArticleEntity> infos) {
		mAdapter.setDatas(infos);
		// Runs after the new data is set, so zero matches show the no-result message and any match
		// hides it.
		setEmpty();
	}
	
	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public SelectAddArticleSearchResultAdapter getAdapter() {
		return mAdapter;
	}
	
	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount()<=0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is requested 300 ms after resume, so it is asked for once the page is
		// showing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				AppUtils.showSoftInput(cet_search_word);
			}
		}, 300);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so the clicked position indexes the adapter directly.
		ArticleEntity info = mAdapter.getItem(position);
		mPresenter.onClickItem(info);
	}
}
