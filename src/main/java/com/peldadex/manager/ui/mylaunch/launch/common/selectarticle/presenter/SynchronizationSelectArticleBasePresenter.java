/*
 * Holds the shared logic for the synchronized article selection pages; subclasses supply the
 * request parameters, a hook that runs after the server data is stored, and the title-bar action.
 * A load fetches the list from the server and lets SynchronizationArticleManager store it with
 * curdInfo on the application executor. onResponse then runs on that same thread, and afterwards
 * the shop's categories are reloaded into the view on the main thread. Completing posts the
 * ArticleCart contents and a close event on the EventBus and backs out of the page, but only when
 * the cart is not empty.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.SynchroniaztionArticleResponse;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SynchronizationArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SynchronizationSearchArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleBaseView;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public abstract class SynchronizationSelectArticleBasePresenter extends BasePresenter {

	private ISynchronizationSelectArticleBaseView iView;

	protected SynchronizationArticleManager articleManager = SynchronizationArticleManager.getInstance();

	public SynchronizationSelectArticleBasePresenter(ISynchronizationSelectArticleBaseView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadArticleCategory() {
		showLoading();
		// Categories are read on the application executor; the view and the loading indicator are
		// touched only inside the main-looper post below.
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final List<SynchronizationArticleCategoryEntity> articleTypes = articleManager
						.getAllCategorys(iView.getShopId());
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						iView.onLoadArticleInfoComplete(articleTypes);
						hideLoading();
					}
				});
			}
		});
	}

	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void clickComplete() {
		int size = ArticleCart.getInstance().getSize();
		// With an empty cart only a toast is shown: nothing is posted and the page stays open.
		if (size == 0) {
			ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
		} else {
			onClickComplete();
		}

	}

	protected List<LaunchArticleInfo> getResultArticleInfo() {
		return ArticleCart.getInstance().getAllArticle();
	}

	public void loadArticleInfoFromServer() {
		showLoading();
		// The leading 0 is passed to NetRequest as is. The URL comes from the overridable
		// getRequestUrl and the parameters from the abstract getRequestParams.
		NetRequest<SynchroniaztionArticleResponse> request = new NetRequest<SynchroniaztionArticleResponse>(
				0, getRequestUrl(), getRequestParams(), SynchroniaztionArticleResponse.class,
				new NetWorkResponse.Listener<SynchroniaztionArticleResponse>() {

					@Override
					public void onResponse(SynchroniaztionArticleResponse response) {
						handleResponse(response);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						// On failure nothing is stored and the categories are not reloaded.
						hideLoading();
						iView.onLoadError(error);
					}

				});
		request.execute();
	}

	private void handleResponse(final SynchroniaztionArticleResponse response) {
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				SynchroniaztionArticleResponse.SynchroniaztionArticleData data = response.getData();
				articleManager.curdInfo(data);
				/** 拿服务器上的数据，按需处理 **/
				onResponse();
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The indicator from loadArticleInfoFromServer is hidden here because
						// loadArticleCategory shows its own while it reads the categories.
						hideLoading();
						loadArticleCategory();
					}
				});
			}
		});
	}

	public boolean onClickSearch() {
		BasePosition p = iView.getPosition();
		// Fixed label used when the view has no position.
		String tipsName = "仓库";
		if (p != null) {
			tipsName = p.getName();
		}
		SynchronizationSearchArticleActivity.startPage(activity, iView.getApproveType(), iView.getShopId(), tipsName);
		return true;
	}

	protected String getRequestUrl() {
		return URLHelper.getSynchronizationArticleListUrl(iView.getApproveType());
	}

	/**
	 * 处理请求参数
	 */
	protected abstract Map<String, String> getRequestParams();

	/**
	 * 处理服务器返回结果
	 */
	protected abstract void onResponse();

	/**
	 * 状态栏，文字点击
	 */
	public abstract void clickTitleRight();

	protected void onClickComplete() {
		// Posted in this order: first the selected articles, then the close event, then the back
		// press.
		EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
		EventBus.getDefault().post(new EventCloseSelectArticlePage());
		activity.onBackPressed();
	}

}
