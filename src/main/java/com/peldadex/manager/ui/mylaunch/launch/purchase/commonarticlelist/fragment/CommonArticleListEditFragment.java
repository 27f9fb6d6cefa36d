/*
 * Shows a common article list for editing in a three-column grid. The articles are grouped into
 * sections whose headers and footers fill a whole row, and a letter bar jumps to a section.
 * process creates the presenter, which loads from cache while the fragment is visible and not yet
 * loaded. loadComplete hands the sectioned list to the adapter and toggles the empty layout. A
 * letter tap asks the presenter for that section's adapter position and scrolls there through
 * RecyclerViewMovePositionHelper, which is also attached as a scroll listener.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleListEditAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListEditFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListEditFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class CommonArticleListEditFragment extends BaseFragment implements ICommonArticleListEditFragmentView,
		NewQuickAlphabeticBar.OnSectionSelectListener {

	private NewQuickAlphabeticBar quick_alphabetic_bar;
	/**
	 * commonArticleListId is read from the "commonListId" argument written by newInstance.
	 */
	private String articleCategoryId, shopId, commonArticleListId;
	private EmptyLayout mEmptyLayout;
	private RecyclerView rc_article_list;
	private CommonArticleListEditAdapter mAdapter;
	private CommonArticleListEditFragmentPresenter mPresenter;
	private boolean isLoadedInfo = false;
	private int approveType;
	/**
	 * The same helper serves as a scroll listener and scrolls to the position of a chosen section.
	 */
	private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;
	private GridLayoutManager layoutManager;

	public static CommonArticleListEditFragment newInstance(String articleTypeId, int approveType, String storeId,
			String commonArticleListId) {
		CommonArticleListEditFragment fragment = new CommonArticleListEditFragment();
		Bundle bundle = new Bundle();
		bundle.putString("articleCategoryId", articleTypeId);
		bundle.putString("shop_id", storeId);
		bundle.putString("commonListId", commonArticleListId);
		bundle.putInt("approveType", approveType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_article_edit;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		articleCategoryId = getArguments().getString("articleCategoryId");
		shopId = getArguments().getString("shop_id");
		// Missing approveType defaults to 4, as in the detail list.
		approveType = getArguments().getInt("approveType", 4);
		commonArticleListId = getArguments().getString("commonListId");
	}

	@Override
	protected void initView() {
		quick_alphabetic_bar = (NewQuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		rc_article_list = (RecyclerView) mFinder.find(R.id.rc_article_list);

		// Three spans per row. The span lookup below decides how many of them each position
		// occupies.
		layoutManager = new GridLayoutManager(getCpxActivity(), 3);
		rc_article_list.setLayoutManager(layoutManager);
		mAdapter = new CommonArticleListEditAdapter(getCpxActivity());

		// section headers and footers take the whole row
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Example: a header at position 0 returns getSpanCount(), which is 3, and takes a
				// full row; the next three articles return 1 each and share the following row.
				return (mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position)) ? layoutManager
						.getSpanCount() : 1;
			}
		});
		recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		// Null disables item animations, so adapter updates redraw in place.
		rc_article_list.setItemAnimator(null);
		rc_article_list.setAdapter(mAdapter);
		quick_alphabetic_bar.setOnSectionSelectListener(this);
		rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
	}

	@Override
	protected void process() {
		mPresenter = new CommonArticleListEditFragmentPresenter(this);

		if (getUserVisibleHint()) {
			if (!isLoadedInfo)
				mPresenter.loadInfoFromCache();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.d("onDestroy");
		// Releases the presenter and the letter bar; unlike the detail list, this fragment never
		// registers with EventBus.
		mPresenter.onDestory();
		quick_alphabetic_bar.destory();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Loads only when visible, not yet loaded and after process has created the presenter;
		// otherwise it falls to refrush.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadInfoFromCache();
		} else {
			refrush();
		}
	}

	private void refrush() {
		// Redraws only while visible and after initView has built the adapter.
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
	public void loadComplete(List<SectionArticleInfo<ArticleEntity>> articleInfoList) {
		// Both null and an empty list show the empty hint, after the adapter has received the
		// list.
		mAdapter.setDatas(articleInfoList);
		isLoadedInfo = true;
		if (articleInfoList == null || articleInfoList.size() == 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}

	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
		// Every category gets the same generic empty hint here.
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
	public String getCommonListId() {
		return commonArticleListId;
	}

	@Override
	public CommonArticleListEditAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onSectionSelect(String initial) {
		// -1 means the presenter found no section for this letter, and then the list does not
		// scroll.
		int sectionPositionByInitial = mPresenter.getSectionPositionByInitial(initial);
		if (sectionPositionByInitial != -1) {
			DebugLog.d("onSectionSelect", initial + "-" + sectionPositionByInitial);
			recyclerViewMovePositionHelper.moveToPosition(sectionPositionByInitial);
		}

	}
}
