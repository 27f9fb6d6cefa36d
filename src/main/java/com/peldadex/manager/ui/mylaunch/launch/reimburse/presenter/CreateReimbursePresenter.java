/*
 * Drives the reimbursement form: it reads values through ICreateReimburseView, opens the shop,
 * approver, type, picture and date pickers, and submits a new or modified order. Submitting has
 * two phases. checkAndUploadImgs(false) first uploads every selected local picture that has no
 * server path yet, and only when the last upload succeeds does sendReimburse post the order with
 * the server paths. State shared across calls is checkedImgs (the selection), uploadedImgs (local
 * path to server path, which lets uploads started right after picking be reused at submit time),
 * unUploadImgs, and isCommiting, which blocks a second submit while one is running.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.CacheConfigure;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseMyLaunchedList;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.sspicture.utils.BitmapUtil;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.LastLaunchApproveFlowResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.response.launched.ReimburseTypeListResponse;
import com.peldadex.manager.response.launched.UploadImageResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.EditReimburseTypeActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.iview.ICreateReimburseView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.view.ExpenseDetailManagerList;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CreateReimbursePresenter extends BasePresenter {

	private static final String TAG = CreateReimbursePresenter.class.getSimpleName();

	/**
	 * Source of every form value and target of the results; set once in the constructor.
	 */
	private ICreateReimburseView iCreateReimburseView;

	/**
	 * Folder that compressImg writes compressed copies into; resolved once during construction.
	 */
	private File compressCacheDir;

	/**
	 * Selected local paths that have no server path yet; markUnUpload rebuilds it and each
	 * successful upload removes its entry.
	 */
	private Set<String> unUploadImgs = new HashSet<String>();
	/**
	 * Maps a selected picture (a local path, or a URL starting with "http") to its server path.
	 * Entries are never removed here, so a picture uploaded once is not sent again if it is
	 * deselected and picked again.
	 */
	private HashMap<String, String> uploadedImgs = new HashMap<String, String>();
	/**
	 * Selection in the order the view returned it; sendReimburse builds the order's image list in
	 * this same order.
	 */
	private List<String> checkedImgs = new ArrayList<String>();

	/**
	 * One HttpUtils instance is shared by all picture uploads.
	 */
	private HttpUtils http = new HttpUtils();

	/**
	 * Set when a submit request starts and cleared on its success or in handleError; submitCheck
	 * refuses while it is true, so a double tap cannot send the order twice.
	 */
	private boolean isCommiting = false;

	public CreateReimbursePresenter(ICreateReimburseView iCreateReimburseView) {
		// The view must already be able to return its activity, because both the base presenter
		// and the compress folder are taken from it.
		super(iCreateReimburseView.getCpxActivity());
		this.iCreateReimburseView = iCreateReimburseView;
		initCompressCacheDir();
	}

	private void initCompressCacheDir() {
		compressCacheDir = CacheConfigure.getCompressCacheDir(iCreateReimburseView.getCpxActivity());
	}

	/**
	 * 上传图片
	 */
	public void onPictureSelect() {
		// Uploads new pictures in the background right after picking (isAuto true): no loading
		// indicator, no failure toast from a network error, and no submit afterwards.
		checkedImgs = iCreateReimburseView.getSelectImgs();
		checkAndUploadImgs(true);
	}

	/**
	 * 检查并上传图片
	 * 
	 * @param isAuto
	 *            是否自动上传
	 */
	public void checkAndUploadImgs(boolean isAuto) {
		// On the submit path (isAuto false), with nothing pending, the order is sent at once;
		// otherwise the success callback of the last pending upload sends it. Example: three
		// pictures, one already uploaded, so two uploads start; after the first success one is
		// still pending, and the second success sends the order.
		markUnUpload();
		if (hasUnUploadImg()) {
			for (String path : unUploadImgs) {
				uploadPicture(path, isAuto);
			}
		} else {
			if (!isAuto) {
				sendReimburse();
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 *            图片路径
	 * @param isAuto
	 *            是否自动上传
	 */
	private void uploadPicture(final String path, final boolean isAuto) {

		// On the submit path a loading indicator is shown for each upload started.
		if (!isAuto) {
			showLoading();
		}

		// The upload sends a compressed copy, or the original file if compression fails. A copy of
		// the same source path from an earlier compression is reused.
		final File cache = compressImg(path);

		// Fields from Param.getUploadExpenseImageParam are added as body parameters first, then
		// the file under the "file" field.
		RequestParams params = new RequestParams();

		Map<String, String> expenseImageparam = Param.getUploadExpenseImageParam(cache);
		Set<String> keySet = expenseImageparam.keySet();
		for (String key : keySet) {
			params.addBodyParameter(key, expenseImageparam.get(key));
		}

		params.addBodyParameter("file", cache);

		// The callbacks run after this method returns, which is why path and isAuto are captured
		// as final.
		http.send(HttpRequest.HttpMethod.POST, URLHelper.getUploadImageUrl(), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				DebugLog.d("onStart:" + cache.getAbsolutePath());
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.d("onSuccess:_" + responseInfo.result + "_");
				try {
					UploadImageResponse uploadImage = JSONObject.parseObject(responseInfo.result,
							UploadImageResponse.class);
					// On OK the server path from getData is recorded and the path leaves the
					// pending set. The order is sent only on the submit path, and only once that
					// set is empty.
					if (uploadImage.getStatus() == StatusCode.OK) {
						uploadedImgs.put(path, uploadImage.getData());
						unUploadImgs.remove(path);
						if (!isAuto) {
							if (!hasUnUploadImg()) {
								hideLoading();
								sendReimburse();
							}
						}
					} else {
						// A non-OK status shows the server message even for automatic uploads; the
						// path stays pending, so the next checkAndUploadImgs retries it.
						hideLoading();
						ToastUtils.showShort(activity, uploadImage.getMsg());
					}
				} catch (Exception e) {
					// Any exception while parsing or handling the reply leaves the path pending.
					// The retry hint is toasted only on the submit path.
					e.printStackTrace();
					hideLoading();
					if (!isAuto) {
						ToastUtils.showToast("图片上传失败,请检查网络后重试!");
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				DebugLog.d(error.getMessage() + "*****" + msg);
				// A transport failure is handled like a parse failure: the path stays pending and
				// the toast appears only when submitting.
				hideLoading();
				if (!isAuto) {
					ToastUtils.showToast("图片上传失败,请检查网络后重试!");
				}
			}
		});
	}

	/**
	 * 发送报销单
	 */
	public void sendReimburse() {

		// submitCheck validates the form and also refuses while an earlier submit is still
		// running.
		if (submitCheck()) {

			// The flag is set before the request is built, so a call made during the round trip is
			// refused.
			isCommiting = true;

			showLoading();

			ExpenseDetailManagerList expenseDetailManagerList = iCreateReimburseView.getExpenseDetailManagerList();

			List<String> imgs = new ArrayList<String>();

			// Server paths are collected in selection order. checkAndUploadImgs reaches this only
			// after markUnUpload found nothing pending, so each entry then has a mapping; http
			// URLs map to themselves.
			for (String src : checkedImgs) {
				imgs.add(uploadedImgs.get(src));
			}

			// Both branches post to the same URL. The modify branch also sends the existing
			// order's expense number and parses a BaseResponse; the create branch parses a
			// ReimburseCommitReponse.
			if (iCreateReimburseView.isModifyAction()) {
				// 再次编辑报销单
				DebugLog.d(TAG, "提交修改报销");
				Map<String, String> notifyReimburseParam = Param.getModifyReimburseParam(iCreateReimburseView
						.getModifyReimbruseOrder().getExpenseSn(), iCreateReimburseView.getSelectShop().getId(),
						iCreateReimburseView.getSelectType().getType(), iCreateReimburseView.getSelectDate(),
						expenseDetailManagerList.getTotalMoney(), iCreateReimburseView.getApproveUser(),
						expenseDetailManagerList.getExpenseDetailList(), imgs);
				new NetRequest<BaseResponse>(1, URLHelper.getLaunchReimburseApproveUrl(),
						notifyReimburseParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								ToastUtils.showShort(activity, response.getMsg());
								// 缓存门店选中状态
								LaunchedShopDeparmentCacheManager.setReimburseShop(
										iCreateReimburseView.getSelectShop(), activity);
								// Only after a modify are the order detail page and the launched
								// list told to close through EventBus, before this page goes back.
								EventBus.getDefault().post(new EventCloseOrderDetailPage());
								EventBus.getDefault().post(new EventCloseMyLaunchedList());
								isCommiting = false;
								activity.onBackPressed();
								hideLoading();
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								DebugLog.d("modify:" + error);
								// Errors from both branches go through handleError, which also
								// clears isCommiting.
								handleError(error);
							}
						}).execute();
			} else {
				// 新建报销单
				DebugLog.d(TAG, "提交报销");
				Map<String, String> commitReimburseParam = Param.getCommitReimburseParam(iCreateReimburseView
						.getSelectShop().getId(), iCreateReimburseView.getSelectType().getType(),
						iCreateReimburseView.getSelectDate(), expenseDetailManagerList.getTotalMoney(),
						iCreateReimburseView.getApproveUser(), expenseDetailManagerList.getExpenseDetailList(), imgs);
				new NetRequest<ReimburseCommitReponse>(1, URLHelper.getLaunchReimburseApproveUrl(),
						commitReimburseParam, ReimburseCommitReponse.class,
						new NetWorkResponse.Listener<ReimburseCommitReponse>() {
							@Override
							public void onResponse(ReimburseCommitReponse response) {
								ToastUtils.showShort(activity, response.getMsg());
								// 缓存门店选中状态
								LaunchedShopDeparmentCacheManager.setReimburseShop(
										iCreateReimburseView.getSelectShop(), activity);
								isCommiting = false;
								activity.onBackPressed();
								hideLoading();
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								DebugLog.d("create:" + error);
								handleError(error);
							}
						}).execute();
			}

		}
	}

	/**
	 * 处理错误信息
	 * 
	 * @param error
	 */
	private void handleError(NetWorkError error) {
		// Loading is hidden first so the dialog or toast is not covered. Three status codes get a
		// dialog; any other code shows the server message as a toast.
		hideLoading();
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {// 没有权限
			showPermissionDeniedDialog(error.getMsg());
		} else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {// 用户不属于此门店,带出重新选择门店提示框
			showUserNotInShopDialog(error.getMsg());
		} else if (error.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {// 审核人不属于此门店,带出重新选择审核人提示框
			showApproveUserNotInShopDialog(error.getMsg());
		} else {
			ToastUtils.showShort(activity, error.getMsg());
		}
		// Cleared on every error so the user can correct the form and submit again.
		isCommiting = false;
	}

	/**
	 * 显示用户不属于此门店的提示框,并清空已选门店
	 * 
	 * @param msg
	 */
	private void showUserNotInShopDialog(String msg) {
		// Both the cached shop choice and the form's shop are cleared, so the next submit fails
		// submitCheck until a shop is picked again.
		LaunchedShopDeparmentCacheManager.clear(activity);
		iCreateReimburseView.clearSelectShop();
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		// Single-button dialog: the i_know button only dismisses it, and touching outside does not
		// cancel it.
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * 显示审核人不属于此门店的提示框,并清空已选审核人
	 * 
	 * @param msg
	 */
	private void showApproveUserNotInShopDialog(String msg) {
		// Only the approvers are cleared; the shop is kept, so a new approver can be picked in the
		// same shop.
		iCreateReimburseView.clearSelectApproveUser();
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * 显示"没有权限"提示框
	 * 
	 * @param msg
	 */
	private void showPermissionDeniedDialog(String msg) {
		// Unlike the other two dialogs, this one clears nothing in the form.
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * 提交检查
	 * 
	 * @return
	 */
	private boolean submitCheck() {
		// Checks run in a fixed order and stop at the first failure: shop, type, non-empty date,
		// at least one expense detail, no error item among the details, at least one approver, no
		// submit in flight. The last two return false without a toast of their own.
		boolean result = false;
		Shop selectShop = iCreateReimburseView.getSelectShop();
		if (selectShop == null) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
			return false;
		}
		OrderType selectType = iCreateReimburseView.getSelectType();
		if (selectType == null) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_type_null));
			return false;
		}
		String selectDate = iCreateReimburseView.getSelectDate();
		if (TextUtils.isEmpty(selectDate)) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_date_null));
			return false;
		}
		ExpenseDetailManagerList expenseDetailManagerList = iCreateReimburseView.getExpenseDetailManagerList();
		List<ExpenseDetails> expenseDetailList = expenseDetailManagerList.getExpenseDetailList();
		if (expenseDetailList.size() == 0) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_detail_list_null));
			return false;
		}
		if (expenseDetailManagerList.hasErrorItem()) {
			return false;
		}
		if (iCreateReimburseView.getApproveUser() == null || iCreateReimburseView.getApproveUser().size() == 0) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_approve_user_null));
			return false;
		}
		// The in-flight check comes last, so a missing field is still reported while a submit is
		// running.
		if (isCommiting) {
			return false;
		}
		result = true;
		return result;
	}

	/**
	 * 压缩图片
	 * 
	 * @param path
	 * @return
	 */
	private File compressImg(String path) {
		File cache = null;
		try {
			// The cache is keyed by the hash of the full path and the file name, so images with the
			// same name in different folders get separate compressed files.
			cache = new File(compressCacheDir, path.hashCode() + "_" + new File(path).getName());
			// An existing file under this name is returned without recompressing it.
			if (cache.exists()) {
				DebugLog.d(TAG, "已有压缩过图片" + path);
				return cache;
			} else {
				// The image is resized by revitionImageSize with 720 and 1080, passed through
				// compressImage, and then written to the cache file.
				Bitmap compressImage = BitmapUtil.compressImage(
						BitmapUtil.revitionImageSize(path, 720, 1080, true), 100);
				BitmapUtil.saveBitmapToFile(compressImage, cache);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written cache file is deleted so a later call does not return it through
			// the exists check; the original file is uploaded instead.
			if (cache != null) {
				cache.delete();
			}
			return new File(path);
		}
		DebugLog.d(TAG, "压缩图片完成" + path);
		return cache;
	}

	/**
	 * 标记图片是否已上传
	 */
	private void markUnUpload() {
		// Rebuilt from scratch so pictures removed from the selection stop being pending.
		unUploadImgs.clear();
		for (String item : checkedImgs) {
			if (item.startsWith("http")) {// 已上传过服务器的图片
				// The URL maps to itself, so sendReimburse looks it up the same way as an uploaded
				// picture.
				uploadedImgs.put(item, item);
				continue;
			}
			String serverPath = uploadedImgs.get(item);
			// A local path is pending only if no earlier upload recorded a server path for it.
			// Example: a.jpg (uploaded earlier), a URL starting with http, and b.jpg leave only
			// b.jpg pending.
			if (serverPath == null) {
				unUploadImgs.add(item);
			}
		}
	}

	/**
	 * 是否有未上传过的图片
	 * 
	 * @return true说明有,false说明没有
	 */
	private boolean hasUnUploadImg() {
		return unUploadImgs.size() != 0;
	}

	/**
	 * 编辑报销类别
	 */
	public void editReimburseType() {
		Shop selectShop = iCreateReimburseView.getSelectShop();
		// A shop is required because the type editor is opened with its id under "shop_id"; the
		// result comes back with request code 3.
		if (selectShop == null) {
			ToastUtils.showToast(activity, R.string.create_articles_select_article_store_null);
		} else {
			Intent intent = new Intent(activity, EditReimburseTypeActivity.class);
			intent.putExtra("shop_id", selectShop.getId());
			startActivityForResult(activity, intent, 3);
		}
	}

	/**
	 * 选择门店
	 */
	public void selectStore() {
		Intent intent = new Intent(activity, SelectShopActivity.class);
		intent.putExtra("articleCount", 0);
		// The current shop id, or an empty string when there is none, is passed to the shop
		// picker; the result comes back with request code 2.
		intent.putExtra("selectedStoreId",
				iCreateReimburseView.getSelectShop() == null ? "" : iCreateReimburseView.getSelectShop().getId());
		intent.putExtra("approveType", 1);
		startActivityForResult(activity, intent, 2);
	}

	/**
	 * 选择图片
	 */
	public void selectPicture() {
		// The current selection is handed to the picture picker; the result comes back with
		// request code 0.
		startActivityForResult(activity, SSPictureUtil.selectPicture(checkedImgs, 6, activity), 0);
	}

	/**
	 * 选择审核人
	 */
	public void selectApproveUser() {
		// A shop is required because the approver picker is opened for that shop's id.
		if (iCreateReimburseView.getSelectShop() == null) {
			ToastUtils.showShort(activity,
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
		} else {
			List<LaunchApproveUserFlowItemInfo> approveUsers = iCreateReimburseView.getApproveUser();
			ArrayList<String> ids = new ArrayList<String>();
			// Ids of the approvers already chosen are passed to the picker; the result comes back
			// with request code 1.
			for (LaunchApproveUserFlowItemInfo approveUser : approveUsers) {
				ids.add(approveUser.getUserId());
			}
			Intent intent = SelectApproveUtil.getNewSelectApproveIntent(activity, iCreateReimburseView.getSelectShop()
					.getId(), "", ids, "666", StringUtils.getString(R.string.select_approve_user_title_next));
			startActivityForResult(activity, intent, 1);
		}
	}

	/**
	 * 是否已经编辑
	 * 
	 * @return true说明已编辑,false说明尚未编辑
	 */
	public boolean isEdited() {
		// Returns false only when every field is still empty: no shop, type or date, an unedited
		// detail list, no pictures and no approvers. Any one filled field makes it true.
		Shop selectShop = iCreateReimburseView.getSelectShop();
		if (selectShop == null) {
			OrderType selectType = iCreateReimburseView.getSelectType();
			if (selectType == null) {
				String selectDate = iCreateReimburseView.getSelectDate();
				if (TextUtils.isEmpty(selectDate)) {
					ExpenseDetailManagerList expenseDetailManagerList = iCreateReimburseView
							.getExpenseDetailManagerList();
					if (!expenseDetailManagerList.isEdited()) {
						if (checkedImgs.size() == 0) {
							if (iCreateReimburseView.getApproveUser().size() == 0) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * 获取上一条审核流程
	 */
	public void loadLastApproveFlowInfo() {
		// A shop must be selected, since its id is read without a null check.
		showLoading();
		Map<String, String> lastFlowParams = Param.getLastApproveFlowParam(iCreateReimburseView.getSelectShop()
				.getId(), 666);
		new NetRequest<LastLaunchApproveFlowResponse>(0, URLHelper.getLaunchLastApproveFlowUrl(),
				lastFlowParams, LastLaunchApproveFlowResponse.class,
				new NetWorkResponse.Listener<LastLaunchApproveFlowResponse>() {
					@Override
					public void onResponse(LastLaunchApproveFlowResponse response) {
						// On success the approve flow view gets the list returned for the previous
						// flow.
						iCreateReimburseView.getUserApproveFlowView().setApproveUsersList(response.getData());
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						// On error the view gets an empty list, so it is reset rather than left
						// holding earlier approvers.
						iCreateReimburseView.getUserApproveFlowView().setApproveUsersList(
								new ArrayList<LaunchApproveUserFlowItemInfo>());
						hideLoading();
					}
				}).execute();
	}


	/**
	 * 选择日期
	 */
	public void selectDate() {
		showDialogCaldroidFragment();
	}

	private boolean showDialogCaldroidFragment() {
		// The current date string is parsed with the ymd pattern so the calendar opens on it. The
		// picked date is formatted back with the same pattern before it reaches onSelectDate.
		Date lastDate = DateUtils.parse2Date(iCreateReimburseView.getSelectDate(), DateUtils.ymd);
		CommonCaldroidFragment dialogCaldroidFragment = CommonCaldroidFragment.newInstance(lastDate);
		dialogCaldroidFragment.initSelectDate(lastDate);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date dateStr) {
				iCreateReimburseView.onSelectDate(DateUtils.formatDate(dateStr, DateUtils.ymd));
			}
		});
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");

		return true;
	}

	/**
	 * 获取申请类型列表信息
	 */
	public void getReimburseTypes(final boolean showList) {
		// A shop must be selected, since its id is read without a null check.
		String shopId = iCreateReimburseView.getSelectShop().getId();
		showLoading();
		new NetRequest<ReimburseTypeListResponse>(0, URLHelper.getLaunchReimburseTypeListUrl(),
				Param.getReimburseTypeListParam(shopId), ReimburseTypeListResponse.class,
				new NetWorkResponse.Listener<ReimburseTypeListResponse>() {
					@Override
					public void onResponse(ReimburseTypeListResponse response) {
						hideLoading();
						List<OrderType> types = response.getData();
						// showList is passed through unchanged as isForceUpdate, on success and on
						// error.
						iCreateReimburseView.onLoadTypeList(types, showList);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// On error the view receives null instead of a list, so onLoadTypeList
						// handles both outcomes.
						iCreateReimburseView.onLoadTypeList(null, showList);
					}
				}).execute();
	}
}
