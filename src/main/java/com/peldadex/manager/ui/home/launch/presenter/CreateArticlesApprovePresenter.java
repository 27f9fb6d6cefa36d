/*
 * Runs the create-or-modify approval form: it opens pickers for the approver, store, department
 * and articles, validates the form, and submits it. The view holds every selection, and the
 * presenter reads each one through a getter when it needs it. submitOrder first calls submitCheck,
 * then builds the request from the view's fields plus a flattened list of articles. A modify
 * submit sends the existing order number and goes back on success; a create submit sends null, and
 * on success opens the detail screen for the returned data and finishes. isEdited reports whether
 * any field has been filled in. Statistics events are keyed by approve types 4 to 7.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.ReimburseCommitReponse;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.SelectApproveUtil;
import com.peldadex.manager.ui.home.launch.activity.ArticlesApproveDetailActivity;
import com.peldadex.manager.ui.home.launch.activity.SelectArticleActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListActivity;
import com.peldadex.manager.ui.home.launch.iview.ICreateArticlesApproveView;
import com.peldadex.manager.ui.home.store.activity.SelectDepartmentActivity;
import com.peldadex.manager.ui.home.store.activity.SelectStoreActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateArticlesApprovePresenter extends BasePresenter {
	private ICreateArticlesApproveView iView;
	/**
	 * The flag is static, so every instance shares it, and each constructor resets it to true.
	 */
	public static boolean tipsCaigouDialog = true;
	private static final String TAG = CreateArticlesApprovePresenter.class.getSimpleName();
	/**
	 * The flag is set just before a submit request and cleared in both the response and the error
	 * callbacks. While it is true, submitCheck returns false, so a second tap does not send a
	 * duplicate request.
	 */
	private boolean isCommiting = false;

	public CreateArticlesApprovePresenter(ICreateArticlesApproveView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		CreateArticlesApprovePresenter.tipsCaigouDialog = true;
	}

	/** 选择审批人 */
	public void selectApproveUser() {
		/** 如果没有选择门店 */
		if (iView.getSelectStore() == null) {
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
		} else {
			// The approver picker needs the store id. Request codes 1, 2 and 3 tell apart the
			// approver, store and department pickers.
			startActivityForResult(activity, SelectApproveUtil.getSelectApproveIntent(activity, iView.getSelectStore().getId()),
					1);
		}
	}

	/** 选择门店 */
	public void selectStore() {
		Intent intent = new Intent(activity, SelectStoreActivity.class);
		// The count sent is the number of selected article types, not individual articles; for
		// example, two types holding five articles send 2. It is 0 when the list is null.
		intent.putExtra("articleCount", (iView.getSelectArticleTypes() == null ? 0 : iView.getSelectArticleTypes().size()));
		intent.putExtra("selectedStoreId", iView.getSelectStore() == null ? "" : iView.getSelectStore().getId());
		intent.putExtra("approveType", iView.getApproveType());
		startActivityForResult(activity, intent, 2);
	}

	/** 选择部门 */
	public void selectDepartment() {
		Intent intent = new Intent(activity, SelectDepartmentActivity.class);
		intent.putExtra("departmentId", iView.getSelectDepartment() == null ? "" : iView.getSelectDepartment().getId());
		// This assumes a store is already selected, because getSelectStore() is dereferenced here
		// without a check.
		intent.putExtra("storeId", iView.getSelectStore().getId());
		startActivityForResult(activity, intent, 3);
	}

	/** 选择食材 */
	public void selectArticle(boolean isEdit) {
		if (isEdit) {
			// When editing, the current selection is put into the ArticleCart singleton before the
			// picker opens.
			ArticleCart.getInstance().putArticle(iView.getSelectArticleTypes());
		}
		Intent intent = new Intent(activity, SelectArticleActivity.class);
		intent.putExtra("storeId", iView.getSelectStore().getId());
		intent.putExtra("approveType", iView.getApproveType());
		// The article picker is started without a request code, unlike the store, department and
		// approver pickers.
		startActivity(activity, intent);
		umengEventSelectArticle(isEdit);
	}

	/** 跳转到常购列表界面 */
	public void clickCommonList() {
		Intent intent = new Intent(activity, CommonArticleListActivity.class);
		intent.putExtra("approveType", iView.getApproveType());
		intent.putExtra("store_id", iView.getSelectStore().getId());
		startActivity(activity, intent);
	}

	/** 提交订单 */
	public void submitOrder() {
		if (!submitCheck()) {
			return;
		}
		showLoading();
		umengEventCommit();
		Employee approveUser = iView.getApproveUser();
		String approveUserId = null;
		if (approveUser == null) {
			// If no approver is chosen, an empty id is sent. submitCheck allows that only for
			// approve type 6.
			approveUserId = "";
		} else {
			approveUserId = approveUser.getUserId();
		}
		if (iView.isModifyAction()) {
			isCommiting = true;
			DebugLog.d(TAG, "提交修改审批单");

			// A modify submit sends the view's order number; the create branch below sends null in
			// the same position.
			Map<String, String> commitModifyAticleApproveParam = Param.getCommitArticleApproveParam(iView.getOrderSn(), iView.getApproveType(),
					iView.getSelectStore().getId(), iView.getSelectDepartment().getId(), iView.getSelectTime(), iView.getCase(), approveUserId,
					getArticleParamsList());

			new NetRequest<>(commitModifyAticleApproveParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

				@Override
				public void onResponse(BaseVo response) {
					DebugLog.d("modify:" + response);
					if (response.getStatus() == 0) {
						ToastUtils.showShort(activity, R.string.create_articles_commit_success);
						// On success, a modify returns to the previous screen, whereas a create
						// opens the new order's detail screen and finishes this one.
						activity.onBackPressed();
					} else {
						ToastUtils.showShort(activity, response.getMsg());
					}
					hideLoading();
					// isCommiting is cleared after both success and failure status, so the user
					// can submit again after a rejected request.
					isCommiting = false;
				}

			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					DebugLog.d("modify:" + error);
					hideLoading();
					ToastUtils.showShort(activity, error.getMsg());
					isCommiting = false;
				}
			}).execute();

		} else {
			isCommiting = true;
			DebugLog.d(TAG, "提交审批");
			Map<String, String> commitAticleApproveParam = Param.getCommitArticleApproveParam(null, iView.getApproveType(), iView.getSelectStore().getId(),
					iView.getSelectDepartment().getId(), iView.getSelectTime(), iView.getCase(), approveUserId, getArticleParamsList());

			new NetRequest<>(commitAticleApproveParam, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {

				@Override
				public void onResponse(ReimburseCommitReponse response) {
					DebugLog.d("create:" + response);
					if (response.getStatus() == 0) {
						ToastUtils.showShort(activity, R.string.create_articles_commit_success);
						// response.getData() is passed directly to the detail screen along with
						// the approve type.
						Intent intent = ArticlesApproveDetailActivity.getStartIntent(activity, response.getData(), iView.getApproveType());
						startActivity(activity, intent);
						activity.finish();
					} else {
						ToastUtils.showShort(activity, response.getMsg());
					}
					isCommiting = false;
					hideLoading();

				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					DebugLog.d("create:" + error);
					ToastUtils.showShort(activity, error.getMsg());
					hideLoading();
					isCommiting = false;
				}
			}).execute();

		}

	}

	/** 提交校验,返回是否提交 */
	private boolean submitCheck() {
		// Any request still in flight blocks a new submit, and no toast is shown in that case.
		if (isCommiting) {
			return false;
		}

		// The checks run in a fixed order: store, department, arrival time, articles, approver.
		// Only the first missing item produces a toast.
		Store store = iView.getSelectStore();
		if (store == null) {
			ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_store_null));
		} else {

			Department department = iView.getSelectDepartment();
			if (department == null) {
				ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_department_null));
			} else {
				String arrivalTime = iView.getSelectTime();
				if (arrivalTime == null) {
					ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_time_null));
				} else {
					List<ArticleType> articles = iView.getSelectArticleTypes();
					if (articles == null || articles.size() == 0) {
						ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_article_null));
					} else {
						// 审批类型 6 不需要审批人
						if (iView.getApproveUser() == null && iView.getApproveType() != 6) {
							ToastUtils.showShort(iView.getCpxActivity(), ResourceUtils.getString(R.string.create_articles_commit_error_approve_user_null));
						} else {
							return true;
						}
					}
				}
			}
		}
		// Every branch that shows a toast falls through to here and blocks the submit.
		return false;
	}

	/**
	 * 组装选择的食材
	 */
	private List<ArticleInfo> getArticleParamsList() {
		List<ArticleType> selectArticleTypes = iView.getSelectArticleTypes();
		List<ArticleInfo> requestArticles = new ArrayList<>();
		// This flattens every type's article list in order; for example, two types holding 2 and 3
		// articles give a list of 5. The same ArticleInfo objects are added, not copies, and a
		// null selection list would throw here.
		for (ArticleType type : selectArticleTypes) {
			for (ArticleInfo it : type.getList()) {
				ArticleInfo requestArticle = it;
				requestArticles.add(requestArticle);
			}
		}
		return requestArticles;
	}

	public boolean isEdited() {
		// This returns false only when all five are empty: no store, no department, no arrival
		// time, no articles (null or empty), and no approver. Any single one that is set makes it
		// true.
		Store store = iView.getSelectStore();
		if (store == null) {
			Department department = iView.getSelectDepartment();
			if (department == null) {
				String arrivalTime = iView.getSelectTime();
				if (arrivalTime == null) {
					List<ArticleType> articles = iView.getSelectArticleTypes();
					if (articles == null || articles.size() == 0) {
						if (iView.getApproveUser() == null) {
							return false;
						}
					}
				}
			}
		}
		return true;

	}

	/** 编辑界面,添加食材的统计 */
	private void umengEventSelectArticle(boolean isEdit) {
		// Types 4, 5, 6 and 7 each log one of two events, chosen by isEdit. Any other type logs
		// nothing.
		switch (iView.getApproveType()) {
		case 4:
			if (isEdit) {
				StatisticUtils.onEvent(activity, "B002_002");
			} else {
				StatisticUtils.onEvent(activity, "B002_001");
			}
			break;
		case 5:
			if (isEdit) {
				StatisticUtils.onEvent(activity, "B004_002");
			} else {
				StatisticUtils.onEvent(activity, "B004_001");
			}
			break;
		case 6:
			if (isEdit) {
				StatisticUtils.onEvent(activity, "B003_002");
			} else {
				StatisticUtils.onEvent(activity, "B003_001");
			}
			break;
		case 7:
			if (isEdit) {
				StatisticUtils.onEvent(activity, "B005_002");
			} else {
				StatisticUtils.onEvent(activity, "B005_001");
			}
			break;

		default:
			break;
		}
	}

	/** 提交审批,点击提交按钮统计 */
	private void umengEventCommit() {
		// The event is logged after validation passes but before the request is sent, so it is
		// logged even if the request later fails.
		switch (iView.getApproveType()) {
		case 4:
			StatisticUtils.onEvent(activity, "B002_016");
			break;
		case 5:
			StatisticUtils.onEvent(activity, "B004_016");
			break;
		case 6:
			StatisticUtils.onEvent(activity, "B003_010");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "B005_016");
			break;

		default:
			break;
		}

	}
}
