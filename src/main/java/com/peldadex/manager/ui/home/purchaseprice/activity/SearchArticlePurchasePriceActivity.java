/*
 * Implements a search page for article purchase prices in one shop, with the shop id and name read
 * from the launching intent's "shop_id" and "shop_name" extras. Every edit of the search box is
 * trimmed and sent to the presenter. The presenter answers through searchComplete, which refills
 * the list and switches the empty message on or off. Tapping a row hands the matching entity back
 * to the presenter. The soft keyboard is opened shortly after each resume and hidden on pause.
 */
package com.peldadex.manager.ui.home.purchaseprice.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseprice.adapter.SearchArticlePurchasePriceResultAdapter;
import com.peldadex.manager.ui.home.purchaseprice.iview.ISearchArticlePurchasePriceView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.SearchArticlePurchasePricePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SearchArticlePurchasePriceActivity extends HomePermissionCloseableBasePageActivity implements ISearchArticlePurchasePriceView, AdapterView.OnItemClickListener {

	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private SearchArticlePurchasePriceResultAdapter mAdapter;
	private SearchArticlePurchasePricePresenter mPresenter;
	private EmptyLayout mEmptyLayout;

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
		// The toolbar title is the shop name from the intent extra, so it is null when the caller
		// did not supply "shop_name".
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		// The adapter starts with no data; rows appear only after the presenter calls
		// searchComplete.
		mAdapter = new SearchArticlePurchasePriceResultAdapter(null);
		// EmptyLayout wraps lv_article_list, so this must run after the list view has been looked
		// up above.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		cet_search_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String word = s.toString().trim();
				mPresenter.search(word);
			}
		});
		lv_article_list.setOnItemClickListener(this);
	}


	@Override
	protected void process() {
		mPresenter = new SearchArticlePurchasePricePresenter(this);

	}



	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.search_article_result_null));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void searchComplete(List<ArticlePurchasePriceEntity> infos) {
		mAdapter.setDatas(infos);
		setEmpty();
	}

	@Override
	public String getStoreId() {
		return this.getIntent().getStringExtra("shop_id");
	}

	public String getShopName(){
		return this.getIntent().getStringExtra("shop_name");
	}

	/**
	 * The empty message shows only when the adapter holds zero rows; any row count above zero
	 * hides both the empty and the error views.
	 */
	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
			mEmptyLayout.showEmpty();
		}else{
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
		// The keyboard request is posted to the main looper with a 300 ms delay instead of running
		// at once inside onResume; onPause hides the keyboard again.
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
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's resources when the page is destroyed.
		mAdapter.destory();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight to adapter items because the list has no header rows.
		mPresenter.clickArticle(mAdapter.getItem(position));
	}
}
