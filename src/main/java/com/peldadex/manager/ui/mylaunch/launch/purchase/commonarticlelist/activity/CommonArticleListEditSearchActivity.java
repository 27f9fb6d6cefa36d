/*
 * Searches articles while a common list is being edited and passes a tapped result to the
 * presenter. Each edit of the search box sends the trimmed text to the presenter, which returns
 * matches through searchComplete. Those matches replace the adapter's rows and decide whether the
 * empty message is shown. getAdapter exposes the displayed adapter through the view interface, and
 * the store and list ids are read from the intent. The keyboard is shown shortly after resume and
 * hidden on pause or when the list is dragged.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity;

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
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleListEditSearchResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleSearchView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListEditSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 常用清单编辑商品搜索界面
 * */
public class CommonArticleListEditSearchActivity extends BasePagerActivity
implements ICommonArticleSearchView,AdapterView.OnItemClickListener {
	private ListView lv_article_list;

	private EmptyLayout mEmptyLayout;
	private CommonArticleListEditSearchResultAdapter mAdapter;
	private CommonArticleListEditSearchPresenter  mPresenter;

	private ClearEditText cet_search_word;

	@Override
	public int setContentView() {
		return R.layout.activity_common_article_list_search;
	}

	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		int title = R.string.common_article_list_edit_title;
		// The OK button only goes back; no selection is sent from here.
		setDefaultToolBar(title, R.string.ok, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * 查找控件
	 */
	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

		// The adapter is built with a null argument and given the intent's approve type before the
		// list is bound to it in setViewListener.
		mAdapter = new CommonArticleListEditSearchResultAdapter(null);
		mAdapter.setApproveType(getApproveType());

		// Runs after the list is found, because the empty layout wraps lv_article_list.
		buildEmptyLayout();

	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Focus is cleared and the keyboard hidden only when a drag starts and some view
				// holds focus.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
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
				// Every edit starts a new search with the trimmed text, including an empty string
				// when the box is cleared; the watcher relies on mPresenter, which is assigned in
				// process().
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		lv_article_list.setOnItemClickListener(this);

	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListEditSearchPresenter(this);
	}

	@Override
	public int getApproveType() {
		// Falls back to 4 when the intent has no approveType extra.
		return getIntent().getIntExtra("approveType", 4);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
		mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void searchComplete(List<ArticleEntity> infos) {
		// The new results replace the previous rows, then the empty message follows the new count.
		mAdapter.setDatas(infos);
		setEmpty();
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public String getCommonListId() {
		// Null when the launching intent lacks the commonListId extra.
		return getIntent().getStringExtra("commonListId");
	}

	@Override
	public CommonArticleListEditSearchResultAdapter getAdapter() {
		// Returns the same adapter the list shows, so holders of the view interface work on the
		// displayed rows.
		return mAdapter;
	}

	private void setEmpty() {
		// A count of zero shows the empty message; any other count hides both the empty and the
		// error views.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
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

	/** 输入法弹出慢一些 */
	@Override
	protected void onResume() {
		super.onResume();
		// Posted to the main looper, so the keyboard is requested on the UI thread 300 ms after
		// each resume.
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
		// The tapped row's entity is taken from the adapter by position and handed to the
		// presenter. No header views are added here, so positions map straight to adapter items.
		ArticleEntity info = mAdapter.getItem(position);
		mPresenter.onClickItem(info);
	}
}
