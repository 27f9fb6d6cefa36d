/*
 * Searches articles by keyword and lets the user attach a comment to a result. Each edit of the
 * search box sends the trimmed text to the presenter. The presenter answers through searchComplete
 * with a list that replaces the adapter's rows and decides whether the empty message shows.
 * Tapping a row's comment control reaches onClickComment, which opens a dialog; on confirm the
 * presenter accepts or rejects the change, and the list is redrawn only when it accepts. The
 * approve type and store id come from the launching intent, and the soft keyboard is shown on
 * resume and hidden on pause or when the list is dragged.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SearchArticleResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISearchArticleView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListDetailSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class CommonArticleListDetailSearchActivity extends BasePagerActivity implements ISearchArticleView, SearchArticleResultAdapter.OnClickCommentListener {
	private ListView lv_article_list;

	private EmptyLayout mEmptyLayout;
	private SearchArticleResultAdapter mAdapter;
	private CommonArticleListDetailSearchPresenter  mPresenter;

	private ClearEditText cet_search_word;

	@Override
	public int setContentView() {
		return R.layout.activity_search_article;
	}

	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The approve type picks the toolbar title: 4 gives the lingyong title and 6 the huiku
		// title, while 5, 7 or any other value keep the caigou default. With no extra the type is
		// 4, so the lingyong title shows.
		int approveType = getApproveType();
		int title = R.string.select_article_title_caigou;
		switch (approveType) {
		case 4:
			title = R.string.select_article_title_lingyong;
			break;
		case 5:
			title = R.string.select_article_title_caigou;
			break;
		case 6:
			title = R.string.select_article_title_huiku;
			break;
		case 7:
			title = R.string.select_article_title_caigou;
			break;
		}
		// The right toolbar button labelled OK only goes back; nothing is sent to the presenter
		// from here.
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

		// The adapter gets the same approve type as the title so its rows match the page's mode;
		// comment taps reach this activity through the listener set in setViewListener.
		mAdapter = new SearchArticleResultAdapter(this);
		mAdapter.setApproveType(getApproveType());

		// Must run after the list is found, because the empty layout is built around
		// lv_article_list.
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
				// Focus is cleared and the keyboard hidden only when the user starts dragging the
				// list, and only if some view holds focus.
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
				// Every edit starts a new search with the trimmed text, so clearing the box
				// searches with an empty string and surrounding spaces never change the query. The
				// watcher relies on mPresenter, which is assigned in process().
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		mAdapter.setOnClickCommentListener(this);

	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListDetailSearchPresenter(this);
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
	public void searchComplete(List<LaunchArticleInfo> infos) {
		// The new list replaces whatever the adapter held before, then the empty message is shown
		// or hidden from the new count.
		mAdapter.setDatas(infos);
		setEmpty();
	}

	@Override
	public String getStoreId() {
		// Read from the shop_id extra; null when the intent lacks it.
		return getIntent().getStringExtra("shop_id");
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
		// The keyboard is hidden whenever the page leaves the foreground.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onClickComment(final LaunchArticleInfo info) {
		InputArticleCommentDialog commentDialog = new InputArticleCommentDialog(this);
		commentDialog.setInfo(info).setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {

			@Override
			public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
				// The presenter's boolean result decides whether the rows are redrawn; on false
				// the list is left as it was.
				if(mPresenter.clickCommentConfirm(info)){
					mAdapter.notifyDataSetChanged();
				}
			
				// The keyboard is hidden through the dialog's focused view before the dialog is
				// dismissed, on both confirm and cancel.
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}

			@Override
			public void onCancel(Dialog dialog) {
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}

		}).show();
	}
	
	private void hideSoftInput(View view){
		// Hides the keyboard belonging to the window that holds the given view.
		InputMethodManager imm = (InputMethodManager) CommonArticleListDetailSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
	}

}
