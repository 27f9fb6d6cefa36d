/*
 * Search screen over the replenishment dishes: each edit of the text box is trimmed and passed to
 * the presenter, which answers through searchComplete with the matching list that the adapter then
 * shows. setEmpty switches between the list header and an empty message, once at setup and again
 * after each result. The soft keyboard is raised shortly after every resume. It is lowered on
 * pause, when the user starts dragging the list, and when the toolbar confirm button leaves the
 * page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.adapter.SearchReplenishmentDishesAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISearchReplenishmentDishesView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter.SearchReplenishmentDishesPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SearchReplenishmentDishesActivity extends BasePagerActivity implements ISearchReplenishmentDishesView {
	
	private ClearEditText cet_search_word;
	
	private ListView lv_article_list;
	
	private SearchReplenishmentDishesAdapter mAdapter;
	
	private SearchReplenishmentDishesPresenter mPresenter;
	
	private EmptyLayout mEmptyLayout;
	
	private LinearLayout layout_title;
	
	public static void startPage(Activity activity){
		Intent intent = new Intent(activity,SearchReplenishmentDishesActivity.class);
		AppUtils.startActivity(activity, intent);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_search_replenishment_dishes;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar("搜索菜品", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the keyboard through the search field's window before going back.
				hideSoftInput(cet_search_word);
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		cet_search_word = mFinder.find(R.id.cet_search_word);
		lv_article_list = mFinder.find(R.id.lv_article_list);
		layout_title = mFinder.find(R.id.layout_title);
		mAdapter = new SearchReplenishmentDishesAdapter(getCpxActivity());
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_article_list.setAdapter(mAdapter);
		
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				// Reacts only when a finger starts dragging the list, not on flings or when
				// scrolling stops; the focused view loses focus so the keyboard is put away while
				// browsing results.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					View view = getCpxActivity().getCurrentFocus();
					if (view != null) {
						view.clearFocus();
						AppUtils.hideSoftKeyboard(getCpxActivity());
					}
				}
			}

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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
				String word = s.toString().trim();
				// Runs on every change, including deleting down to an empty string. mPresenter is
				// only assigned in process(), so it must exist before the first edit arrives.
				mPresenter.search(word);
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new SearchReplenishmentDishesPresenter(this);
		// Sets the empty state for the new adapter before any search has run.
		setEmpty();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mEmptyLayout.setEmptyMessage("没有搜索到菜品");
	}
	
	@Override
	public void searchComplete(List<ReplenishmentDishesInfo> infos) {
		mAdapter.setDatas(infos);
		setEmpty();
	}

	private void setEmpty(){
		// The empty state needs both the adapter and the empty layout to exist and zero rows; in
		// every other case the header is shown and both the empty and error views are hidden.
		if(mAdapter!=null&&mEmptyLayout!=null&&mAdapter.getCount()<=0){
			mEmptyLayout.showEmpty();
			layout_title.setVisibility(View.GONE);
		}else{
			layout_title.setVisibility(View.VISIBLE);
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
		// Posted to the main looper with a 300 ms delay instead of being called directly, so the
		// keyboard request runs after onResume has returned.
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

	/**
	 * 隐藏软键盘
	 * @param view
	 */
	private void hideSoftInput(View view){
		// Asks the input method service to close the keyboard for the window that holds the given
		// view; flag 0 adds no conditions.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	

}
