/*
 * Sets up the shared article-selection screen for an inventory count. It works in three modes:
 * create, draft and edit. The create entry only passes its arguments on. The draft and edit
 * entries first check their source object, then refill the ArticleCart and ArticleCommentManager
 * singletons with its articles before opening the page. The draft entry also keeps the draft in
 * InventorySaveCache. That cache entry is cleared when a draft page goes back or receives
 * EventCloseSelectInventoryPage. The page type and the edit-mode order number come from the "type"
 * and "tag" extras, and they control the title, the complete button and the right title item.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectInventoryPage;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.InventorySaveCache;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectInventoryArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectInventoryArticlePresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSelectArticleBasePresenter;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class SelectInventoryArticleActivity extends SynchronizationSelectArticleBaseActivity implements ISelectInventoryArticleView {

	public static final int PAGE_TYPE_CREATE = 0;
	public static final int PAGE_TYPE_DRAFT = 1;
	public static final int PAGE_TYPE_EDIT = 2;
	
	/**
	 * This is private, so a page can only be opened through one of the three entries, each of
	 * which fixes the page type.
	 */
	private static void startPage(Activity context, int approveType, String shopId, InventoryPosition position, String time, int type, String tag){
		Intent mIntent = new Intent(context, SelectInventoryArticleActivity.class);
		mIntent.putExtra("approve_type", approveType);
		mIntent.putExtra("shop_id", shopId);
		mIntent.putExtra("position", position);
		mIntent.putExtra("date", time);
		mIntent.putExtra("type", type);
		mIntent.putExtra("tag", tag);
		context.startActivity(mIntent);
	}
	
	/**
	 * 新建页入口
	 * @param context
	 * @param approveType
	 * @param shopId
	 * @param position
	 * @param time
	 */
	public static void startPageWithCreate(Activity context, int approveType, String shopId, InventoryPosition position, String time){
		// A new count has no order number, so the tag is empty.
		startPage(context, approveType, shopId, position, time, PAGE_TYPE_CREATE, "");
	}
	/**
	 * 草稿入口
	 * @param context
	 * @param shopId
	 * @param draft
	 */
	public static void startPageWithDraft(Activity context, String shopId, InventoryDraft draft){
		// If the draft is missing, or lacks a date, a time or a place, the method returns quietly
		// and opens no page.
		if(draft == null)
			return;
		InventoryTime dateModel = draft.getDateModel();
		if(dateModel == null || TextUtils.isEmpty(dateModel.getTime()))
			return;
		InventoryPosition placeModel = draft.getPlaceModel();
		if(placeModel == null )
			return;
		
		List<LaunchArticleInfo> articles = draft.getArticleList();
		// The cart and the comment manager are cleared before loading, so articles chosen in an
		// earlier session don't mix with the draft's articles.
		ArticleCart.getInstance().clearCart();
		ArticleCart.getInstance().putArticle(articles);
		ArticleCommentManager.getInstance().clear();
		ArticleCommentManager.getInstance().putArticles(articles);
		
		// The approve type comes from the place model's type, not from the caller.
		startPage(context, placeModel.getType(), shopId, placeModel, dateModel.getTime(), PAGE_TYPE_DRAFT, "");
		// startActivity only queues the launch, so the draft is cached before the new page's
		// lifecycle starts.
		InventorySaveCache.getInstance().setInventoryDraft(draft);
	}
	
	/**
	 * 编辑页入口
	 * @param context
	 * @param shopId
	 * @param order
	 */
	public static void startPageWithOrder(Activity context, String shopId, InventoryOrder order){
		// The checks match the draft entry; if any of them fails, nothing happens.
		if(order == null)
			return;
		InventoryTime dateModel = order.getDateModel();
		if(dateModel == null || TextUtils.isEmpty(dateModel.getTime()))
			return;
		InventoryPosition placeModel = order.getPlaceModel();
		if(placeModel == null )
			return;
		
		List<LaunchArticleInfo> articles = order.getArticleList();
		ArticleCart.getInstance().clearCart();
		ArticleCart.getInstance().putArticle(articles);
		ArticleCommentManager.getInstance().clear();
		ArticleCommentManager.getInstance().putArticles(articles);
		
		// The order's expense number goes in the "tag" extra, and only the edit entry does this.
		startPage(context, placeModel.getType(), shopId, placeModel, dateModel.getTime(), PAGE_TYPE_EDIT, order.getExpenseSn());
	}
	
	@Override
	public String getDate() {
		return getIntent().getStringExtra("date");
	}
	
	@Override
	public int getPageType() {
		// If the extra is missing, the page is treated as create.
		return getIntent().getIntExtra("type", PAGE_TYPE_CREATE);
	}
	
	@Override
	public String getInventoryOrderSn() {
		// In create and draft mode the tag is an empty string, so only edit mode returns an order
		// number.
		return getPageType() == PAGE_TYPE_EDIT ? getIntent().getStringExtra("tag") : "";
	}
	
	@Override
	protected SynchronizationSelectArticleBasePresenter getPresenter() {
		return new SelectInventoryArticlePresenter(this);
	}

	@Override
	protected boolean showTitleRight() {
		// The right item is hidden only when both conditions hold. For example, edit mode with
		// approve type 19 gives false, while create mode with 19, or edit mode with another type,
		// gives true.
		if(getPageType() != PAGE_TYPE_EDIT || getApproveType() != 19)
			return true;
		return false;
	}

	@Override
	protected String getTitleRightString() {
		return ResourceUtils.getString(R.string.select_inventory_article_title_right);
	}

	@Override
	protected String getTitleString() {
		return 	getPageType() == PAGE_TYPE_EDIT ? 
				ResourceUtils.getString(R.string.add_inventory_article_title_edit) :
				ResourceUtils.getString(R.string.synchronization_select_article_title_pandian);
	}

	/**
	 * Unlike the loss and transfer screens, this page always shows the bottom sheet.
	 */
	@Override
	protected boolean showBottomsheet() {
		return true;
	}

	@Override
	protected String getCompleteButtonString() {
		return 	getPageType() == PAGE_TYPE_EDIT ? 
				ResourceUtils.getString(R.string.add_inventory_article_complete_button) :
				ResourceUtils.getString(R.string.add_inventory_article_complete_button_commit);
	}

	@Override
	public BasePosition getPosition() {
		return (BasePosition) getIntent().getSerializableExtra("position");
	}
	
	@Override
	public void onPageBack() {
		// Going back from a draft page drops the cached draft. Create and edit pages leave the
		// cache alone.
		if(getPageType() == PAGE_TYPE_DRAFT)
			InventorySaveCache.getInstance().setInventoryDraft(null);
		super.onPageBack();
	}
	
	/**
	 * Handles an EventCloseSelectInventoryPage on the main thread. It clears the cached draft in
	 * the same way onPageBack does, then closes the page without calling onPageBack.
	 */
	public void onEventMainThread(EventCloseSelectInventoryPage event) {
		if(getPageType() == PAGE_TYPE_DRAFT)
			InventorySaveCache.getInstance().setInventoryDraft(null);
		finish();
	}

}
