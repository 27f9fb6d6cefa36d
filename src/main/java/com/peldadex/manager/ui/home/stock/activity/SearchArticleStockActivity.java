/*
 * Searches article stock for the store in the intent's store_id extra as the user types, and warns
 * about items whose stock is low. Every text change sends the trimmed keyword to the presenter,
 * which answers through searchComplete. The results fill the list adapter, and the empty view
 * appears when nothing matched. Tapping a row opens the shared warning dialog only for items at or
 * below their warning level, and logs a statistics event.
 */
package com.peldadex.manager.ui.home.stock.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.stock.adapter.SearchArticleStockResultAdapter;
import com.peldadex.manager.ui.home.stock.iview.ISearchArticleStockView;
import com.peldadex.manager.ui.home.stock.presenter.SearchArticleStockPresenter;
import com.peldadex.manager.ui.home.stock.view.ArticleStockWarningDialog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.ClearEditText;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

/**
 * 菜品搜索页面
 * */
public class SearchArticleStockActivity extends BasePagerActivity implements ISearchArticleStockView,
		AdapterView.OnItemClickListener {

	private ListView lv_article_list;
	private ClearEditText cet_search_word;
	private EmptyLayout mEmptyLayout;
	private SearchArticleStockResultAdapter mAdapter;

	private SearchArticleStockPresenter mPresenter;
	/**
	 * Created once in initViews and reused for every tapped row, with setInfo putting in the row's
	 * data before each show.
	 */
	private ArticleStockWarningDialog warningDialog;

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
		setDefalutToolBar(R.string.article_stock_list_title, -1, null);
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

		// Starts with no data; rows appear only after the first searchComplete.
		mAdapter = new SearchArticleStockResultAdapter(null);
		warningDialog = new ArticleStockWarningDialog(this);

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		cet_search_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed so that leading or trailing spaces alone do not change the query; an
				// empty or all-space field still triggers a search with an empty word.
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		lv_article_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SearchArticleStockPresenter(this);

	}

	protected void buildEmptyLayout() {
		// Wraps the result list, so it must run after lv_article_list is found in initViews.
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void searchComplete(List<ArticleStockInfo> infos) {
		mAdapter.setDatas(infos);
		setEmpty();
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("store_id");
	}

	private void setEmpty() {
		// Shows the empty message when the adapter holds no rows after a search; any other case
		// hides both the empty and error states.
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
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdapter.destory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on rows that are not in warning state do nothing, and no statistics event is sent
		// for them.
		if (getWarningStatus(position)) {
			final ArticleStockInfo info = mAdapter.getItem(position);
			warningDialog.setInfo(info).setBtnClickListener(new ArticleStockWarningDialog.OnBtnClickListener() {
				@Override
				public void onConfirm(Dialog dialog) {
					dialog.dismiss();
				}
			}).show();
			umengClick();
		}
	}

	/**
	 * 友盟统计点击事件
	 */
	private void umengClick() {
		StatisticUtils.onEvent(this, "C001_002");
	}

	/**
	 * 判断warning状态
	 * */
	private boolean getWarningStatus(int position) {
		ArticleStockInfo info = mAdapter.getItem(position);
		float surplus = info.getSurplus();
		float warning = info.getWarning();
		// A warning of 0 never warns; otherwise a row warns when surplus is at or below warning,
		// e.g. with warning 10, a surplus of 10 or 3 warns and a surplus of 10.5 does not. Because
		// the comparison is negated, a NaN surplus also warns.
		if (warning != 0 && !(surplus > warning)) {
			return true;
		}
		return false;
	}
}
