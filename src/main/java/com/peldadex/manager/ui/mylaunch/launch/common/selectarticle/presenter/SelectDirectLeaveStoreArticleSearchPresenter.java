/*
 * Searches the local article table for the current store and toggles articles in the selection
 * cache it shares with the main selection screen. A sequence counter ensures that only the newest
 * search result reaches the view. Articles already on the launched document are removed only after
 * the user confirms in a dialog, which removes them from both the selection and the launched set.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectDirectLeaveStoreArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectDirectLeaveStoreArticleSearchView;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectDirectLeaveStoreArticleSearchPresenter extends BasePresenter{

	private ISelectDirectLeaveStoreArticleSearchView iView; 
	private List<ArticleEntity> searchResultList;
	private int searchSeq;
	
	public SelectDirectLeaveStoreArticleSearchPresenter(ISelectDirectLeaveStoreArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(final String word){
		// Every call bumps the counter, including an empty search, and each result is delivered
		// only if its number is still current. Example: typing "a" then "ab" gives seq 1 and 2, so
		// if "a" finishes after "ab", the check 1 != 2 drops it. An empty word discards pending
		// searches and passes null to the view.
		final int seq = ++searchSeq;
		if(TextUtils.isEmpty(word)){
			iView.searchComplete(null);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final List<ArticleEntity> result = getSearchResultList(word);
					// The result is posted to the main looper with a 10 ms delay, and the
					// staleness check runs there.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(seq != searchSeq){
								return;
							}
							searchResultList = result;
							iView.searchComplete(searchResultList);
						}
					}, 10);
				}
			}).start();
		}
	}
	
	private List<ArticleEntity> getSearchResultList(String word){
		List<ArticleEntity> resultList = new ArrayList<ArticleEntity>();
		// The empty list created above is replaced by whatever the DAO returns for the word and
		// store id.
		resultList = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		
		return resultList;
	}
	
	/**
	 * 点击列表子项
	 * @param articleEntity
	 */
	public void onClickItem(ArticleEntity articleEntity) {
		SelectDirectLeaveStoreArticleCacheManager cacheManager = SelectDirectLeaveStoreArticleCacheManager.getInstance();
		String id = articleEntity.getId();
		// There are three cases: an unselected article is added, a selected article that is not
		// launched is removed at once, and a launched article goes to the confirm dialog. The
		// adapter refresh below runs in every case, including before the dialog is answered.
		if(cacheManager.hasArticle(id)){
			if(cacheManager.isLaunchedArticle(id)){
				alertDeleteArticleDialog(articleEntity);
			}else{
				cacheManager.removeArticle(articleEntity.getId());
			}
		}else{
			cacheManager.addArticle(articleEntity.getId());
		}
		
		iView.getAdapter().notifyDataSetChanged();
	}
	
	private TipsDialog exitDialog;
	
	private void alertDeleteArticleDialog(final ArticleEntity articleEntity){
		// A single dialog is created lazily and reused across clicks.
		if(exitDialog == null){
			exitDialog = new TipsDialog(iView.getCpxActivity());
		}
		// message and listeners are rebound for the article currently clicked
		exitDialog.setMessage("确定删除["+articleEntity.getName()+"]?");
		exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				exitDialog.dismiss();
			}
		});
		exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				SelectDirectLeaveStoreArticleCacheManager.getInstance().removeArticle(articleEntity.getId());
				// Removing the id from the launched set as well means that if the article is
				// picked again, its earlier values will not be copied back on confirm.
				SelectDirectLeaveStoreArticleCacheManager.getInstance().removeArticleFromLaunched(articleEntity.getId());
				iView.getAdapter().notifyDataSetChanged();
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}
}
