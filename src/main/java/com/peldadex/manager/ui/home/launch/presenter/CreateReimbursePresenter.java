/*
 * Drives the create-or-modify reimbursement screen: it compresses and uploads the pictures the
 * user picked, checks the form read from the view, and posts either a new or a modified
 * reimbursement. Picture state is shared across three collections: checkedImgs holds the current
 * selection, uploadedImgs maps a local path to its server path (remote URLs map to themselves),
 * and unUploadImgs is rebuilt by markUnUpload on each check. A picture selection uploads in the
 * background; a submit calls checkAndUploadImgs(false), which sends at once when nothing is
 * pending, or else leaves the last successful upload to call sendReimburse.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.UploadImage;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.bean.launched.ReimburseType;
import com.peldadex.manager.bean.response.ReimburseCommitReponse;
import com.peldadex.manager.configure.CacheConfigure;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.sspicture.utils.BitmapUtil;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.SelectApproveUtil;
import com.peldadex.manager.ui.home.launch.activity.ReimburseDetailActivity;
import com.peldadex.manager.ui.home.launch.iview.ICreateReimburseView;
import com.peldadex.manager.ui.home.launch.view.ExpenseDetailManagerList;
import com.peldadex.manager.ui.home.store.activity.SelectStoreActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CreateReimbursePresenter extends BasePresenter {
	private static final String TAG = CreateReimbursePresenter.class.getSimpleName();
	private ICreateReimburseView iCreateReimburseView;
	private File compressCacheDir; // 文件缓存目录
	/**
	 * Local paths from checkedImgs that have no server path yet; refilled by markUnUpload and
	 * shrunk one by one as uploads succeed.
	 */
	private Set<String> unUploadImgs = new HashSet<String>();// 未上传的图片路径
	/**
	 * Never cleared, so a picture uploaded once is not uploaded again after a later reselection;
	 * sendReimburse turns checkedImgs into server paths through this map.
	 */
	private HashMap<String, String> uploadedImgs = new HashMap<String, String>(); // 已上传服务器的图片
																					// key:本地路径	value:服务器路径

	private List<String> checkedImgs = new ArrayList<String>(); // 已选择的图片路径
																// 有可能是http://127.0.0.1/1.png或者/sdcard/1.png
	private HttpUtils http = new HttpUtils();

	public CreateReimbursePresenter(ICreateReimburseView iCreateReimburseView) {
		super(iCreateReimburseView.getCpxActivity());
		this.iCreateReimburseView = iCreateReimburseView;
		// compressImg creates its cache files inside this directory, so it must be set before any
		// upload starts.
		initCompressCacheDir();
	}

	private void initCompressCacheDir() {
		compressCacheDir = CacheConfigure.getCompressCacheDir(iCreateReimburseView.getCpxActivity());
	}

	public void onPictureSelect() {
		// Takes the view's current selection, then uploads new local pictures in the background:
		// no loading dialog, and nothing is sent afterwards.
		checkedImgs = iCreateReimburseView.getSelectImgs();
		checkAndUploadImgs(true);
	}

	public void checkAndUploadImgs(boolean isAuto) {
		// isAuto false means the user pressed submit: failures are reported and the form is sent
		// once the last picture is up.
		markUnUpload();
		if (hasUnUploadImg()) {
			for (final String path : unUploadImgs) {
				// Each pending picture gets its own request; with isAuto false, only the success
				// handler that finds no picture left pending goes on to send.
				uploadPicture(path, isAuto);
			}
		} else {
			// 如果是点击提交，则发送请求
			if (!isAuto) {
				// Nothing pending on submit, so the form goes out immediately; a background check
				// with nothing pending does nothing.
				sendReimburse();
			}
		}
	}

	private void uploadPicture(final String path, final boolean isAuto) {
		if (!isAuto) {
			// Only a submit shows the loading dialog; background uploads stay silent.
			showLoading();
		}
		// The compressed copy is uploaded; the original file is used only if compression fails.
		final File cache = compressImg(path);
		RequestParams params = new RequestParams();
		/**
		 * 上传扩展费用图片
		 */
		Map<String, String> expenseImageparam = Param.getUploadExpenseImageParam(cache);
		Set<String> keySet = expenseImageparam.keySet();
		for (String key : keySet) {
			// Every field from Param's upload map goes into the multipart body, next to the file
			// itself under "images[]".
			params.addBodyParameter(key, expenseImageparam.get(key));
		}
		params.addBodyParameter("images[]", cache);
		http.send(HttpRequest.HttpMethod.POST, URLHelper.HOST, params, new RequestCallBack<String>() {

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
					UploadImage uploadImage = JSONObject.parseObject(responseInfo.result, UploadImage.class);
					// Status 0 is success; the server path is stored under the original selection
					// path, not the cache file path, so markUnUpload and sendReimburse can find
					// it.
					if (uploadImage.getStatus() == 0) {
						uploadedImgs.put(path, uploadImage.getData());
						unUploadImgs.remove(path);
						// 如果是主动上传，并且没有未上传图片，则发送请求
						if (!isAuto && !hasUnUploadImg()) {
							hideLoading();
							sendReimburse();
						}
					} else {
						// A non-zero status leaves the path pending, so the next check uploads it
						// again.
						hideLoading();
						ToastUtils.showShort(activity, uploadImage.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
					// An unreadable response is reported only on submit; the path stays pending.
					if (!isAuto) {
						ToastUtils.showToast("图片上传失败,请检查网络后重试!");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				DebugLog.d(error.getMessage() + "*****" + msg);
				// Background failures are only logged; the path stays in unUploadImgs for the next
				// check.
				if (!isAuto) {
					hideLoading();
					ToastUtils.showShort(activity, msg);
				}
			}
		});
	}

	public void sendReimburse() {
		if (submitCheck()) {
			showLoading();
			ExpenseDetailManagerList expenseDetailManagerList = iCreateReimburseView.getExpenseDetailManagerList();
			// Server paths follow the selection order; a selected path with no entry in
			// uploadedImgs would add null, and it gets an entry only from markUnUpload or a
			// successful upload.
			List<String> imgs = new ArrayList<String>();
			for (String src : checkedImgs) {
				imgs.add(uploadedImgs.get(src));
			}
			// Modify sends the existing order number and goes back on success; create opens the
			// detail page for the returned data and finishes this screen.
			if (iCreateReimburseView.isModifyAction()) {
				DebugLog.d(TAG, "提交修改报销");
				// 修改报销申请
				Map<String, String> notifyReimburseParam = Param.getModifyReimburseParam(iCreateReimburseView
						.getModifyReimbruseOrder().getOrderNo(), iCreateReimburseView.getSelectStore().getId(),
						iCreateReimburseView.getSelectType().getTypeId(), expenseDetailManagerList.getTotalMoney(),
						iCreateReimburseView.getApproveUser().getUserId(), expenseDetailManagerList
								.getExpenseDetailList(), imgs);
				new NetRequest<BaseVo>(notifyReimburseParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						DebugLog.d("modify:" + response);
						if (response.getStatus() == 0) {
							ToastUtils.showShort(activity, R.string.launch_create_reimburse_modify_success);
							activity.onBackPressed();
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						// The dialog closes after both the success and the error status.
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						DebugLog.d("modify:" + error);
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
			} else {
				DebugLog.d(TAG, "提交报销");
				// 生成报销申请
				Map<String, String> commitReimburseParam = Param.getCommitReimburseParam(iCreateReimburseView
						.getSelectStore().getId(), iCreateReimburseView.getSelectType().getTypeId(),
						expenseDetailManagerList.getTotalMoney(), iCreateReimburseView.getApproveUser().getUserId(),
						expenseDetailManagerList.getExpenseDetailList(), imgs);
				new NetRequest<ReimburseCommitReponse>(commitReimburseParam, ReimburseCommitReponse.class,
						new NetWorkResponse.Listener<ReimburseCommitReponse>() {

							@Override
							public void onResponse(ReimburseCommitReponse response) {
								DebugLog.d("create:" + response);
								if (response.getStatus() == 0) {
									ToastUtils.showShort(activity, R.string.launch_create_reimburse_commit_success);
									Intent intent = ReimburseDetailActivity.getStartIntent(activity, response
											.getData());
									startActivity(activity, intent);
									activity.finish();
								} else {
									ToastUtils.showShort(activity, response.getMsg());
								}
								hideLoading();
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								DebugLog.d("create:" + error);
								ToastUtils.showShort(activity, error.getMsg());
								hideLoading();
							}
						}).execute();
			}
		}
	}

	private boolean submitCheck() {
		// Checks store, type, a non-empty detail list, detail errors and approver in that order,
		// and stops at the first failure; only the detail-error case shows no toast here.
		Store selectStore = iCreateReimburseView.getSelectStore();
		if (selectStore == null) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
			return false;
		}

		ReimburseType selectType = iCreateReimburseView.getSelectType();
		if (selectType == null) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_type_null));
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

		if (iCreateReimburseView.getApproveUser() == null) {
			ToastUtils.showShort(iCreateReimburseView.getCpxActivity(),
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_approve_user_null));
			return false;
		}

		return true;
	}

	/**
	 * The cache file is named after the hash of the full source path and the source file name, so
	 * sources with the same name in different folders get separate compressed files.
	 */
	private File compressImg(String path) {
		File cache = null;
		try {
			// For "/sdcard/a/1.png" the name is that string's hashCode, an underscore and "1.png";
			// hashCode can be negative, giving a leading minus sign.
			cache = new File(compressCacheDir, path.hashCode() + "_" + new File(path).getName());
			// 如果已有，则不再压缩
			if (cache.exists()) {
				DebugLog.d(TAG, "已有压缩过图片" + path);
				return cache;
			}

			// Scales to the 720 by 1080 bounds passed in, then compresses with quality argument
			// 100 before writing the cache file.
			Bitmap compressImage = BitmapUtil.revitionImageSize(path, 720, 1080, true);
			compressImage = BitmapUtil.compressImage(compressImage, 100);
			BitmapUtil.saveBitmapToFile(compressImage, cache);
		} catch (IOException e) {
			e.printStackTrace();
			if (cache != null) {
				// A partly written cache file is deleted so the exists() check above does not
				// reuse it; the original file is uploaded instead.
				cache.delete();
			}
			return new File(path);
		}
		DebugLog.d(TAG, "压缩图片完成" + path);
		return cache;
	}

	/** 找出未上传的图片 */
	private void markUnUpload() {
		unUploadImgs.clear();
		for (String item : checkedImgs) {
			if (item.startsWith("http")) {
				uploadedImgs.put(item, item);
			} else {
				String serverPath = uploadedImgs.get(item);
				if (serverPath == null) {
					// 未上传的图片
					unUploadImgs.add(item);
				}
			}
		}
	}

	private boolean hasUnUploadImg() {
		return unUploadImgs.size() != 0;
	}

	public void selectStore() {
		// Request code 2; the current store id, or "" when none is chosen, lets the picker mark
		// the selection.
		Intent intent = new Intent(activity, SelectStoreActivity.class);
		intent.putExtra("articleCount", 0);
		intent.putExtra("selectedStoreId", iCreateReimburseView.getSelectStore() == null ? "" : iCreateReimburseView
				.getSelectStore().getId());
		intent.putExtra("approveType", 1);
		startActivityForResult(activity, intent, 2);
	}

	public void selectPicture() {
		// At most 6 pictures, starting from the current selection; request code 0.
		startActivityForResult(activity, SSPictureUtil.selectPicture(checkedImgs, 6, activity), 0);
	}

	public void selectApproveUser() {
		// The approver list depends on the store, so without a store only the store-missing toast
		// shows; request code 1.
		if (iCreateReimburseView.getSelectStore() == null) {
			ToastUtils.showShort(activity,
					ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
		} else {
			startActivityForResult(activity,
					SelectApproveUtil.getSelectApproveIntent(activity, iCreateReimburseView.getSelectStore().getId()), 1);
		}
	}

	/** 是否已经编辑 */
	public boolean isEdited() {
		// 门店也没选择，类型也没选择，明细单也没编辑，图片也没选择，审批人也没选择
		if (iCreateReimburseView.getSelectStore() == null && iCreateReimburseView.getSelectType() == null) {
			// Returns false only when store, type, detail list, pictures and approver are all
			// untouched; any one of them set makes it true.
			ExpenseDetailManagerList expenseDetailManagerList = iCreateReimburseView.getExpenseDetailManagerList();
			if (!expenseDetailManagerList.isEdited() && checkedImgs.size() == 0
					&& iCreateReimburseView.getApproveUser() == null) {
				return false;
			}
		}
		return true;
	}
}
