/*
 * Provides a search page for choosing articles, with a fixed title and a confirm button that
 * carries the ArticleCart count. Text typed into the search field goes to
 * SearchInventoryArticlePresenter.search, and searchComplete fills the result list and toggles the
 * empty view. A comment control on a row opens InputArticleCommentDialog, and a confirmed comment
 * goes to the presenter, with the list refreshed when it returns true. The shop id and approve
 * type are read from extras on the launching intent.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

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
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SearchArticleResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISearchArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SearchInventoryArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class SearchInventoryArticleActivity extends BasePagerActivity implements ISearchArticleView, SearchArticleResultAdapter.OnClickCommentListener {

	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private SearchArticleResultAdapter mAdapter;
	private TipsDialog exitDialog;
	private EmptyLayout mEmptyLayout;

	/**
	 * Created in process; the confirm button, text watcher and comment dialog all call it, so they
	 * depend on process having run first.
	 */
	private SearchInventoryArticlePresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_search_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The title is always the same string, whatever approve type the intent carries.
		setDefaultToolBar(R.string.select_article_title_pandian, R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard from the search field before the presenter takes the confirm.
				hideSoftInput(cet_search_word);
				mPresenter.clickConfirm();
			}
		});
	}

	@Override
	protected void initViews() {
		cet_search_word = mFinder.find(R.id.cet_search_word);
		lv_article_list = mFinder.find(R.id.lv_article_list);

		mAdapter = new SearchArticleResultAdapter(this);
		// Passes the intent's approve type on to the adapter before the list is bound.
		mAdapter.setApproveType(getApproveType());
		// Runs after the list view is found, since the empty layout wraps lv_article_list.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Focus is cleared and the keyboard hidden only when a drag starts and a view is
				// focused; flings and idle states are ignored.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					View v = getCpxActivity().getCurrentFocus();
					if (v != null) {
						v.clearFocus();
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
				// Trims the text first, so "  ab" is searched as "ab"; emptying the field searches
				// too.
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		cet_search_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the focused field clears its text, which fires the watcher above and
				// searches again.
				if (cet_search_word.hasFocus()) {
					String content = cet_search_word.getText().toString().trim();
					if (content != null) {
						cet_search_word.setText("");
					}
				}
			}
		});
		mAdapter.setOnClickCommentListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SearchInventoryArticlePresenter(this);
		// Depends on the toolbar built in initToolBar; sets the cart count on the button and shows
		// the empty state until results arrive.
		setSelectCount();
		setEmpty();
	}

	@Override
	public int getApproveType() {
		// The default of 4 applies when the intent has no approveType extra.
		return getIntent().getIntExtra("approveType", 4);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
		// The error button gets an empty click handler.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void searchComplete(List<LaunchArticleInfo> list) {
		mAdapter.setDatas(list);
		setEmpty();
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("shop_id");
	}

	private void setEmpty() {
		// An adapter with zero rows shows the empty message; otherwise the empty and error states
		// are both hidden.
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

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard is opened on the search field through a main looper post delayed by 300 ms
		// after each resume.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				AppUtils.showSoftInput(cet_search_word);
			}
		}, 300);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is closed whenever the page pauses.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onClickComment(LaunchArticleInfo info) {
		new InputArticleCommentDialog(this)//
				.setApproveType(getApproveType())//
				.setInfo(info)//
				.setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {

					@Override
					public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
						// A true result from the presenter redraws the list; the keyboard and
						// dialog are closed in both cases.
						if (mPresenter.clickCommentConfirm(info)) {
							mAdapter.notifyDataSetChanged();
						}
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

	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a non-null view, because its window token is what the keyboard is hidden from.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 确认选择商品完成
	 */
	public void onEventMainThread(final EventConfirmSelectArticle event) {
		setSelectCount();
	}

	/**
	 * 设置选择商品的个数
	 */
	private void setSelectCount() {
		int count = ArticleCart.getInstance().getSize();
		String text = ResourceUtils.getString(R.string.ok);
		if (count != 0) {
			// For example 2 cart items give the ok text plus "(2)"; with 0 the plain ok text is
			// kept.
			text = ResourceUtils.getString(R.string.ok) + "(" + count + ")";
		}
		toolbar.getRightView().setText(text);
	}

}
