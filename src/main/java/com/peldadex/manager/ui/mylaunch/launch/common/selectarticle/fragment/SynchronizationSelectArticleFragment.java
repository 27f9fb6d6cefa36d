/*
 * Shows the articles of one category for a shop in a list with an alphabetic index bar, and lets
 * the user attach a comment to an article through a dialog. newInstance stores the category, shop
 * and approve type as arguments, initPreProperty reads them back, and the presenter reads them
 * through the view getters. The cache load runs from process if the fragment is already visible,
 * or from setUserVisibleHint once it becomes visible. After loadComplete sets isLoadedInfo,
 * visibility changes, resume and cart-edit events only redraw the adapter, and only while the
 * fragment is visible to the user.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventArticleCartEditChange;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SynchronizationArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SynchronizationBaseArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSelectArticleFragmentPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SynchronizationSelectArticleFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISynchronizationSelectArticleFragmentView, SynchronizationBaseArticleAdapter.OnClickCommentListener {

	/**
	 * Defaults to 4 when the argument is absent; the adapter and the comment dialog both receive
	 * it so they handle items the same way.
	 */
	private int approveType;
	private String articleCategoryId;
	private String shopId;

	private ListView lv_article_list;
	private SynchronizationArticleListAdapter mAdapter;
	private EmptyLayout mEmptyLayout;

	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView select_char_text_view;
	/**
	 * Becomes true in loadComplete; from then on, showing the page again only redraws the list
	 * instead of asking the presenter to load.
	 */
	private boolean isLoadedInfo = false;

	private SynchronizationSelectArticleFragmentPresenter mPresenter;

	/**
	 * The bundle keys written here must match the ones initPreProperty reads; the shop uses
	 * "shop_id" while the other two use their field names.
	 */
	public static SynchronizationSelectArticleFragment newInstance(String articleCategoryId, int approveType, String shopId) {
		SynchronizationSelectArticleFragment fragment = new SynchronizationSelectArticleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", articleCategoryId);
		bundle.putString("shop_id", shopId);
		bundle.putInt("approveType", approveType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_synchronization_select_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		shopId = getArguments().getString("shop_id");
		approveType = getArguments().getInt("approveType", 4);
	}

	@Override
	protected void initView() {
		lv_article_list = mFinder.find(R.id.lv_article_list);
		quick_alphabetic_bar = mFinder.find(R.id.quick_alphabetic_bar);
		select_char_text_view = mFinder.find(R.id.select_char_text_view);
		// The adapter also acts as the section indexer for the alphabetic bar in setViewListener,
		// so it must exist before that method runs.
		mAdapter = new SynchronizationArticleListAdapter(getCpxActivity());
		mAdapter.setApproveType(approveType);
		lv_article_list.setAdapter(mAdapter);

		buildEmptyLayout();
		// Paired with unregister in onDestroy; while registered, onEventMainThread receives cart
		// edit events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		quick_alphabetic_bar.setAlphabeticBarListener(this);
		// With the adapter as section indexer and the list attached, a touched letter can be
		// mapped to a list position for scrolling.
		quick_alphabetic_bar.setSectionIndexer(mAdapter);
		quick_alphabetic_bar.setListView(lv_article_list);
		mAdapter.setOnClickCommentListener(this);
		lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Drop focus and hide the keyboard once the user starts dragging the list
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					// When nothing has focus, the keyboard is left as it is.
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
	}

	@Override
	protected void process() {
		// mPresenter stays null until this point, which is why setUserVisibleHint checks it before
		// loading.
		mPresenter = new SynchronizationSelectArticleFragmentPresenter(this);
		// A page that is not yet visible defers its load; setUserVisibleHint(true) triggers it
		// later.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Adapter and presenter are torn down before unregistering, so no cart event is delivered
		// to this fragment after it is gone.
		mAdapter.destory();
		mPresenter.onDestory();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		if (select_char_text_view != null) {
			ViewUtils.showView(select_char_text_view);
			select_char_text_view.setText(String.valueOf(selectCharacters));
		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if (select_char_text_view != null) {
			ViewUtils.hideView(select_char_text_view);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Examples: first shown after process, so visible, not loaded and presenter set, which
		// loads; hidden, so the else branch calls refrush, which does nothing because the hint is
		// false; shown again after loading, which only redraws.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	private void refrush() {
		// mAdapter is null until initView runs, and a hidden page skips the redraw because the
		// visible case redraws anyway.
		if (getUserVisibleHint() && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refrush();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void loadComplete(List<LaunchArticleInfo> articleInfoList) {
		// The adapter receives the list even when it is null or empty. In that case the empty hint
		// is shown and the list is made INVISIBLE, which keeps its layout space.
		mAdapter.setDatas(articleInfoList);
		isLoadedInfo = true;
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
			lv_article_list.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			lv_article_list.setVisibility(View.VISIBLE);
		}
	}

	protected void buildEmptyLayout() {
		// The empty layout is bound to the list view, so it must be built after lv_article_list is
		// found in initView and before loadComplete calls showEmpty or hideEmpty.
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
	}

	@Override
	public int getApproveType() {
		return approveType;
	}

	@Override
	public String getArticleCategoryId() {
		return articleCategoryId;
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onClickComment(LaunchArticleInfo info) {
		// The dialog is configured with this page's approve type and the tapped article before
		// show; the listener below decides what happens on each button.
		new InputArticleCommentDialog(mActivity).setApproveType(approveType).setInfo(info).setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {

			@Override
			public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
				// The presenter returns whether the confirmed comment changed the data, and the
				// list is redrawn only in that case.
				if (mPresenter.clickCommentConfirm(info)) {
					mAdapter.notifyDataSetChanged();
				}

				// The keyboard is hidden using the dialog's focused view before dismissing, while
				// that view still has a window token.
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

	private void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * EventBus calls this on the main thread when the cart is edited. Hidden pages skip the
	 * redraw, and they catch up through refrush on resume or when shown.
	 */
	public void onEventMainThread(EventArticleCartEditChange event) {
		if (getUserVisibleHint()) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
