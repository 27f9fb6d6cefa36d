/*
 * Shows the contents of the shared ArticleCart singleton in a bottom sheet and lets each entry be
 * edited. Editing runs in a loop: the adapter reports a click to onClickEdit, which opens the
 * unit/count dialog. The dialog calls back onConfirmUnit, and that writes the item into the cart,
 * redraws this sheet and then posts the events. The approve type travels in the fragment
 * arguments, so the adapter and the dialog both see the same value.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseBottomSheetFragment;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventArticleCartEditChange;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.fragment.EditSelectArticleUnitCountDialogFragment;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.ArticleCartListAdapter;
import com.peldadex.manager.utils.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 选择物品页底部弹出的物品车：列出ArticleCart中已选的物品，可编辑单位和数量。
 * 改动写回ArticleCart后发出EventArticleCartEditChange（刷新物品列表）和EventConfirmSelectArticle（刷新已选数量）。
 */
public class ArticleCartBottomSheetFragment extends BaseBottomSheetFragment
		implements ArticleCartListAdapter.OnClickEditListener, EditSelectArticleUnitCountDialogFragment.OnSelectUnitListener {

	private TextView tv_cart_title;
	private ListView lv_cart_article;

	private ArticleCartListAdapter mAdapter;

	/**
	 * Values go into the arguments so they survive fragment recreation; getApproveType reads them
	 * back, so the fragment must be built here rather than with the constructor.
	 */
	public static ArticleCartBottomSheetFragment newInstance(int approveType, String shopId) {
		ArticleCartBottomSheetFragment fragment = new ArticleCartBottomSheetFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("approve_type", approveType);
		bundle.putString("shop_id", shopId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_article_cart_bottom_sheet;
	}

	@Override
	protected void initView() {
		tv_cart_title = mFinder.find(R.id.tv_cart_title);
		lv_cart_article = mFinder.find(R.id.lv_cart_article);

		// process() calls refreshCart, which needs both the title view and this adapter to exist,
		// so initView has to run first.
		mAdapter = new ArticleCartListAdapter(mActivity);
		mAdapter.setApproveType(getApproveType());
		mAdapter.setOnClickEditListener(this);
		lv_cart_article.setAdapter(mAdapter);
	}

	@Override
	protected void process() {
		refreshCart();
	}

	@Override
	public void onClickEdit(LaunchArticleInfo item) {
		// The empty tag is passed straight to show(); the result comes back through onConfirmUnit
		// on this fragment.
		EditSelectArticleUnitCountDialogFragment.newInstance(item, getApproveType())
				.setOnSelectUnitListener(this).show(mActivity.getSupportFragmentManager(), "");
	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo articleInfo) {
		// The cart is updated before refreshCart so that the count in the title and the list both
		// include the edit.
		ArticleCart.getInstance().putArticle(articleInfo);
		refreshCart();
		// Listeners elsewhere are told only after this sheet has redrawn from the cart.
		notifyCartChanged();
	}

	private void refreshCart() {
		int size = ArticleCart.getInstance().getSize();
		// The size is turned into a string by concatenation and inserted into the title resource.
		tv_cart_title.setText(StringUtils.formatString(R.string.article_cart_title, "" + size));
		mAdapter.setDatas(ArticleCart.getInstance().getAllArticle());
	}

	private void notifyCartChanged() {
		EventBus.getDefault().post(new EventArticleCartEditChange());
		EventBus.getDefault().post(new EventConfirmSelectArticle());
	}

	public int getApproveType() {
		return getArguments().getInt("approve_type");
	}

	@Override
	public void onDestroyView() {
		if (mAdapter != null) {
			// The null check covers a view destroyed before initView created the adapter.
			mAdapter.destory();
		}
		super.onDestroyView();
	}
}
