/*
 * Backs a fragment that lists one article type for a store while editing a common list. Articles
 * are loaded through ArticleManager on the application executor, filtered by the type filter saved
 * for the current approve type. They are delivered on the main thread after a 300 ms delay.
 * Tapping an article toggles its membership in the list. The add or remove request goes to the
 * server, and only on status 0 is CommonArticleManager updated and the adapter refreshed.
 * onDestory detaches the view, so late load callbacks skip delivery.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListEditFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonArticleListEditFragmentPresenter extends BasePresenter {
	
	private ICommonArticleListEditFragmentView iView;
	
	private List<ArticleInfo> typeInfo;
	
	public CommonArticleListEditFragmentPresenter(ICommonArticleListEditFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		// The view and the filter set are captured on the calling thread. The background task then
		// does not depend on the iView field, which onDestory may null.
		final ICommonArticleListEditFragmentView view = iView;
		final Set<String> filterTypeList = getFilterTypeList();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final List<ArticleInfo> result = ArticleManager.getInstance().getTypeInfo(view.getArticleTypeId(), view.getStoreId(), filterTypeList);
				
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run() {
						// The result is stored and delivered only if the view is still attached
						// after the delay. Loading is hidden in every case.
						if (iView != null) {
							typeInfo = result;
							iView.loadComplete(typeInfo);
						}
						hideLoading();
					}
				}, 300);
			}
			
		});
		
	}
	
	public void onDestory() {
		if (typeInfo != null) {
			typeInfo.clear();
			typeInfo = null;
		}
		this.iView = null;
	}
	
	/**
	 * Approve type 6 maps to "huiku", 7 to "cfmrcg" and 4 to "lingyong". Type 5 and any other
	 * value give "caigou".
	 */
	private String getFilterAction() {
		String action = "caigou";
		switch (iView.getApproveType()) {
		case 6:
			action = "huiku";
			break;
		case 7:
			action = "cfmrcg";
			break;
		case 4:
			action = "lingyong";
			break;
		case 5:
			action = "caigou";
			break;

		default:
			break;
		}
		return action;
	}
	
	private Set<String> getFilterTypeList() {
		return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iView.getCpxActivity());
	}
	
	/**
	 * Whether to add or remove is decided from CommonArticleManager's local copy of the list, not
	 * by asking the server. The statistics event is recorded when the request is issued, whatever
	 * its outcome.
	 */
	public void onClickItem(final ArticleInfo info) {
		boolean hasArticle = CommonArticleManager.getInstance().hasArticle(info);
		if (hasArticle) {//remove
			removeArticleFromCommonList(info);
			umengClickRemoveArticle();
		} else {//add
			addArticle2CommonList(info);
			umengClickAddArticle();
		}
	}

	/**
	 * Approve types other than 5, 4 and 7 record no event.
	 */
	private void umengClickAddArticle() {
		switch (iView.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "C002_004");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "C002_016");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_028");
			break;
		default:
			break;
		}
	}

	private void umengClickRemoveArticle() {
		switch (iView.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "C002_005");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "C002_017");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_029");
			break;
		default:
			break;
		}
	}

	/**
	 * The local list changes only after the server answers with status 0. Afterwards the adapter
	 * is notified so rows can redraw with the new membership, and any other status shows the
	 * server message.
	 */
	private void addArticle2CommonList(final ArticleInfo info) {
		Map<String, String> approveListParam = Param.addArticle2CommonListParam(info.getId(), iView.getCommonListId());
		showLoading();
		new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			public void onResponse(BaseVo response) {
				if (response.getStatus() == 0) {
					CommonArticleManager.getInstance().putArticle(info);
					ToastUtils.showShort(activity, R.string.common_article_list_edit_add_success);
					iView.getAdapter().notifyDataSetChanged();
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			public void onErrorResponse(NetWorkError error) {
				ToastUtils.showShort(activity, error.getMsg());
				hideLoading();
			}
		}).execute();
	}

	/**
	 * This mirrors the add flow: the article is removed locally only on status 0, and network
	 * errors just show their message.
	 */
	private void removeArticleFromCommonList(final ArticleInfo info) {
		Map<String, String> approveListParam = Param.removeArticleFromCommonListParam(info.getId(), iView.getCommonListId());
		showLoading();
		new NetRequest<BaseVo>(approveListParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			public void onResponse(BaseVo response) {
				if (response.getStatus() == 0) {
					CommonArticleManager.getInstance().removeArticle(info);
					ToastUtils.showShort(activity, R.string.common_article_list_edit_remove_success);
					iView.getAdapter().notifyDataSetChanged();
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			public void onErrorResponse(NetWorkError error) {
				ToastUtils.showShort(activity, error.getMsg());
				hideLoading();
			}
		}).execute();
	}
	
	
	
}
