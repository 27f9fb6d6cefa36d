/*
 * Shows the articles of one category and shop in a ListView with a letter index bar, and fetches
 * the data through a presenter once the fragment is visible. newInstance packs the arguments and
 * initPreProperty reads them back. initView builds the adapter and registers with EventBus, and
 * setViewListener wires the bar. process creates the presenter, and loadComplete receives the
 * list. isLoadedInfo stays false until loadComplete runs, so process and setUserVisibleHint keep
 * requesting a cache load until then; after that, visibility changes, onResume and cart-edit
 * events only redraw the list.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventArticleCartEditChange;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.ArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListDetailFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommonArticleListDetailFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener,
		ISelectArticleFragmentView, ArticleListAdapter.OnClickCommentListener {

	private ListView lv_article_list;
	private TextView select_char_text_view;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private String articleCategoryId, shopId;
	private EmptyLayout mEmptyLayout;
	private ArticleListAdapter mAdapter;
	private CommonArticleListDetailFragmentPresenter mPresenter;
	/**
	 * Set only in loadComplete; while false, becoming visible requests a load instead of a redraw.
	 */
	private boolean isLoadedInfo = false;
	private int approveType;

	/**
	 * The bundle keys written here must match the ones initPreProperty reads back.
	 */
	public static CommonArticleListDetailFragment newInstance(String articleTypeId, int approveType, String storeId) {
		CommonArticleListDetailFragment fragment = new CommonArticleListDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", articleTypeId);
		bundle.putString("shop_id", storeId);
		bundle.putInt("approveType", approveType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		shopId = getArguments().getString("shop_id");
		// getInt falls back to 4 only when the key is absent, which newInstance never leaves it.
		approveType = getArguments().getInt("approveType", 4);
	}

	@Override
	protected void initView() {

		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

		mAdapter = new ArticleListAdapter(getCpxActivity());
		mAdapter.setApproveType(approveType);
		lv_article_list.setAdapter(mAdapter);
		buildEmptyLayout();

		// Delivers EventArticleCartEditChange to onEventMainThread until onDestroy unregisters
		// this fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		quick_alphabetic_bar.setAlphabeticBarListener(this);

		// The adapter doubles as the section indexer, so the bar can map a touched letter to a
		// list position.
		quick_alphabetic_bar.setSectionIndexer(mAdapter);
		quick_alphabetic_bar.setListView(lv_article_list);

		mAdapter.setOnClickCommentListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListDetailFragmentPresenter(this);
		// Covers a fragment that is already visible when created: an earlier setUserVisibleHint
		// call found mPresenter null and could not load.
		if (getUserVisibleHint()) {
			if (!isLoadedInfo)
				mPresenter.loadInfoFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the adapter and presenter and then drops the EventBus registration made in
		// initView.
		mAdapter.destory();
		mPresenter.onDestory();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {

		// On a touch, the chosen letter is shown in an overlay that onQuickAlphabeticBarUp hides
		// again.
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

		// Example: a hint of true arriving before process finds mPresenter null and falls to
		// refrush, and process then performs the load. Any other case, including being hidden,
		// also falls to refrush.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	/**
	 * Redraws only while visible and after initView has built the adapter, so early or hidden
	 * calls do nothing.
	 */
	private void refrush() {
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
		// The adapter gets the list before the check, and both null and an empty list show the
		// empty message.
		mAdapter.setDatas(articleInfoList);
		isLoadedInfo = true;
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}

	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
		// "-1" is the category id of the common article list
		if (!"-1".equals(articleCategoryId)) {
			mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
		} else {
			mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.common_article_detail_list_null_tips));
		}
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
		// The dialog edits the comment of this article. The list is redrawn only when the
		// presenter's clickCommentConfirm returns true.
		new InputArticleCommentDialog(mActivity).setInfo(info)
				.setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {
					@Override
					public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
						if (mPresenter.clickCommentConfirm(info)) {
							mAdapter.notifyDataSetChanged();
						}
						// The keyboard is closed with the token of the dialog's focused view
						// before the dialog is dismissed.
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
		// Asks the input method service to hide the keyboard attached to the given view's window,
		// with no flags.
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void onEventMainThread(EventArticleCartEditChange event) {
		// Only the visible fragment redraws right away; hidden ones catch up through refrush when
		// they become visible or resume.
		if (getUserVisibleHint()) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
