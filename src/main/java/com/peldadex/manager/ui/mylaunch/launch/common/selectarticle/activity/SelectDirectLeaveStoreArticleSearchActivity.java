/*
 * Lets the user type a search word and lists the matching articles from one store, for choosing an
 * article to leave the store directly. Each edit of the search field is trimmed and passed to the
 * presenter's search. The presenter answers through searchComplete, which loads the adapter and
 * then shows or hides the empty message. Tapping a row hands that article to the presenter. The
 * presenter, the store id from the "shop_id" extra and the approve type are shared through the
 * view interface. The text watcher uses mPresenter when an edit happens, so process must have run
 * before the first edit.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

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
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SelectDirectLeaveStoreArticleSearchResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectDirectLeaveStoreArticleSearchView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectDirectLeaveStoreArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectDirectLeaveStoreArticleSearchActivity extends BasePagerActivity implements ISelectDirectLeaveStoreArticleSearchView, AdapterView.OnItemClickListener {

	private SelectDirectLeaveStoreArticleSearchPresenter mPresenter;
	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private SelectDirectLeaveStoreArticleSearchResultAdapter mAdapter;
	private EmptyLayout mEmptyLayout;

	@Override
	public boolean addBottomBar() {
		// This search page shows no bottom bar.
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right-hand toolbar button, labelled ok, only calls onBackPressed and passes no
		// result of its own.
		setDefaultToolBar(R.string.select_direct_leave_store_article_title, R.string.ok, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		
		// The adapter starts with no data; searchComplete fills it later through setDatas.
		mAdapter = new SelectDirectLeaveStoreArticleSearchResultAdapter(null);
		// The adapter is given the approve type so it can show rows according to it.
		mAdapter.setApproveType(getApproveType());
		
		// This has to run after lv_article_list is found, because the empty layout is attached to
		// that list view.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a finger drag clears focus and hides the keyboard, so the list can be read;
				// flings and the idle state leave the keyboard alone.
				if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
					View currentFocus = getCpxActivity().getCurrentFocus();
					if(currentFocus  != null){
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
				// The text is trimmed, so a word typed with spaces around it searches the same as
				// the bare word. A search starts on every edit, including one that empties the
				// field.
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		lv_article_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SelectDirectLeaveStoreArticleSearchPresenter(this);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_direct_leave_store_article_search;
	}

	@Override
	public int getApproveType() {
		// If the "approveType" extra is missing, the approve type is 4.
		return getIntent().getIntExtra("approveType", 4);
	}
	
	protected void buildEmptyLayout(){
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
		mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The error button is given an empty listener, so tapping it does nothing.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {}
		});
	}
	
	@Override
	public void searchComplete(List<ArticleEntity> infos) {
		mAdapter.setDatas(infos);
		// This must follow setDatas, because setEmpty decides from the adapter's new count.
		setEmpty();
	}
	
	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("shop_id");
	}
	
	@Override
	public SelectDirectLeaveStoreArticleSearchResultAdapter getAdapter() {
		return mAdapter;
	}
	
	private void setEmpty() {
		// A count of zero shows the "no result" message. Any other count hides both the empty and
		// the error views.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return SelectDirectLeaveStoreArticleSearchActivity.this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard request is posted to the main looper 300 ms after resume instead of being
		// made at once, so the field is shown before the soft input is asked for.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			public void run() {
				AppUtils.showSoftInput(cet_search_word);
			}
		}, 300);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the page always hides the keyboard, even if the user never scrolled.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header views, so the clicked position is used as the adapter index
		// directly.
		ArticleEntity info = mAdapter.getItem(position);
		mPresenter.onClickItem(info);
	}
}
