/*
 * Runs the screen that creates, or re-edits, a matters approval request. It collects a shop, a
 * department, approvers, a date, text fields and images, then submits them in one network request.
 * Shop and department choices come from picker activities through onActivityResult. Changing the
 * shop clears the department and reloads the last approval flow for that shop. Picked images
 * upload in the background as soon as they are chosen, and uploadedImgs maps each local path to
 * its server path. checkAndUploadImgs(false) uploads whatever is still pending and calls
 * sendApproveRequest only once every checked image has a server path.
 */
package com.peldadex.manager.ui.mylaunch.launch.matters.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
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
import com.peldadex.manager.response.launched.LastLaunchApproveFlowResponse;
import com.peldadex.manager.response.launched.MatttersApprovalResponse;
import com.peldadex.manager.response.launched.UploadImageResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.matters.iview.ICreateMattersView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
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

/**
 * @Description: 事项审批Presenter
 */
public class CreateMattersPresenter extends BasePresenter {

    /**
     * 选择图片的requestCode
     */
    public static final int REQUEST_CODE_SELECT_IMG = 0;
    /**
     * 选择审批人的requestCode
     */
    public static final int REQUEST_CODE_SELECT_APPROVE = 1;
    /**
     * 选择门店的requestCode
     */
    public static final int REQUEST_CODE_SELECT_STORE = 2;
    /**
     * 选择部门的requestCode
     */
    public static final int REQUEST_CODE_SELECT_DEPARTMENT = 3;

    /**
     * 保存状态的key
     */
    private static final String SAVE_KEY_SHOP = "save_shop";
    /**
     * Each key holds a JSON string written by onSaveInstanceState and parsed back by
     * onCreateSavedInstanceState. A key is missing from the bundle when its value was null or the
     * approver list was empty.
     */
    private static final String SAVE_KEY_DEPARTMENT = "save_department";
    private static final String SAVE_KEY_APPROVE_USER = "save_approve_user";

    /**
     * 修改行为的tag
     */
    public static final String ACTION_MODIFY = "MODIFY";

    /**
     * iview
     */
    private ICreateMattersView iView;
    /**
     * 选择的门店信息
     */
    private Shop shop;
    /**
     * 选择的部门信息
     */
    private Department department;
    /**
     * 修改进来的标识
     */
    private String modifyTag;
    /**
     * 订单号
     */
    private String orderSn;
    /**
     * 未上传的图片文件
     */
    private Set<String> unUploadImgs = new HashSet<>();
    /**
     * 已上传的图片的map
     */
    private HashMap<String, String> uploadedImgs = new HashMap<>();
    /**
     * 选中的图片
     */
    private List<String> checkedImgs = new ArrayList<>();
    /**
     * 图片上传工具
     */
    private HttpUtils http = new HttpUtils();
    /**
     * 图片的压缩cache目录
     */
    private File compressCacheDir;
    /**
     * 选择日期
     */
    private String selectDate;
    /**
     * 是否弹出日期dialog
     */
    private boolean isOpenDialog = false;
    /**
     * 是否已经提交
     */
    private boolean isCommiting = false;

    /**
     * 构造函数
     *
     * @param activity
     * @param iView
     */
    public CreateMattersPresenter(FragmentActivity activity, ICreateMattersView iView) {
        super(activity);
        // iView must be assigned before initCompressCacheDir runs, because that method reaches the
        // activity through iView.
        this.iView = iView;
        // 初始化图片压缩缓存文件夹
        initCompressCacheDir();
    }

    /**
     * @Description: 初始化图片压缩缓存文件夹
     * @return void
     */
    private void initCompressCacheDir() {
        // compressImg writes its compressed copies into this folder and reuses any copy already
        // there.
        compressCacheDir = CacheConfigure.getCompressCacheDir(iView.getCpxActivity());
    }

    /**
     * 初始化
     *
     * @param intent
     */
    public void init(Intent intent) {
        // 属于重新编辑页面进入的
        modifyTag = intent.getAction();
        // In modify mode the shop, department, text, date and images all come from intent extras.
        // selectStore later refuses to change the shop.
        if (TextUtils.equals(modifyTag, ACTION_MODIFY)) {
            shop = new Shop();
            department = new Department();
            iView.setModifyFlag(true);
            // orderSn is only assigned here, so in create mode it stays null when it is passed to
            // Param.getMattersApproval.
            orderSn = intent.getStringExtra("expense_sn");
            // 门店
            shop.setId(intent.getStringExtra("shop_id"));
            shop.setName(intent.getStringExtra("shop_name"));
            // Only a non-empty shop id triggers loadLastApproveFlowInfo, which reads shop.getId()
            // and so needs the shop set first.
            if (shop != null && !(TextUtils.isEmpty(shop.getId()))) {
                // Appending "" turns a null name into the text "null" rather than passing null to
                // the view.
                iView.setShopName(shop.getName() + "");
                loadLastApproveFlowInfo();// 加载上次审批流
            }
            // 部门
            department.setId(intent.getStringExtra("department_id"));
            department.setName(intent.getStringExtra("department_name"));
            if (department != null && !(TextUtils.isEmpty(department.getId()))) {
                iView.setDepartmentName(department.getName() + "");
            }
            String matters_approval_title = intent.getStringExtra("matter_approval_title");
            String matters_money = intent.getStringExtra("matter_approval_money");
            String matters_content = intent.getStringExtra("matter_approval_content");
            // 回显图片
            ArrayList<String> imageList = intent.getStringArrayListExtra("imageList");
            // onPictureSelect records the list and starts background uploads. markUnUpload treats
            // entries beginning with "http" as already uploaded, so such entries are never sent
            // again.
            if (imageList != null) {
                onPictureSelect(imageList);
                iView.onSelectPicture(imageList);
            }
            iView.setMattersApprovalTitle(matters_approval_title);
            iView.setMattersMoney(matters_money);
            iView.setMattersContent(matters_content);
            // 时间
            String buinessTime = intent.getStringExtra("date");
            // Only the view's text is set here, not the selectDate field, so the first date dialog
            // opens on today. Submission reads the date from the view's text, not from selectDate.
            iView.setTimeView(buinessTime);
        } else {
            iView.setModifyFlag(false);
            // 非修改行为, 读取缓存的门店
            Shop cachedShop = LaunchedShopDeparmentCacheManager.getArticleApproveShop(60, activity);
            if (cachedShop != null) {
                shop = cachedShop;
                // 设置缓存的门店名称
                iView.setShopName(shop.getName() + "");
                loadLastApproveFlowInfo();
            }

            Department cachedDeparment = LaunchedShopDeparmentCacheManager.getArticleApproveDeparment(60, activity);
            if (cachedDeparment != null) {
                department = cachedDeparment;
                // 设置缓存的部门名称
                iView.setDepartmentName(department.getName() + "");
            }
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so cancelling a picker keeps the previous
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_IMG:// 选择图片
                    // The returned list replaces checkedImgs as a whole. Images the user removed
                    // are therefore dropped from the next submission.
                    final List<String> selectImgs = (List<String>) data.getSerializableExtra("imgList");
                    if (selectImgs != null) {
                        onPictureSelect(selectImgs);
                    }
                    iView.onSelectPicture(selectImgs);
                    break;
                case REQUEST_CODE_SELECT_APPROVE:// 选择审批人页面
                    Employee employee = (Employee) data.getSerializableExtra("result");
                    // Each approver picked is appended to the flow view. The flow view holds the
                    // approver list that is both validated and sent on submit.
                    LaunchApproveUserFlowItemInfo appvoreUser = new LaunchApproveUserFlowItemInfo(employee, 0);
                    iView.getApproveFlowView().addApproveUser(appvoreUser);
                    break;
                case REQUEST_CODE_SELECT_STORE:// 选择门店页面
                    // The previous shop is kept so a real change of shop can be told apart from
                    // re-picking the same one.
                    Shop oldShop = shop;
                    shop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    // The department is cleared only when the new shop has an id that differs from
                    // the old one, or when there was no old shop. For example, old "A" to new "A"
                    // keeps the department, while old "A" to new "B" clears it.
                    if (shop != null && !(TextUtils.isEmpty(shop.getId()))
                            && (oldShop == null || !TextUtils.equals(oldShop.getId(), shop.getId()))) {
                        department = null;
                        iView.setDepartmentName("");
                    }
                    // Even when the same shop is picked again, this reloads the last flow, which
                    // replaces the whole approver list in the view.
                    if (shop != null && !(TextUtils.isEmpty(shop.getId()))) {
                        iView.setShopName(shop.getName() + "");
                        loadLastApproveFlowInfo();// 加载上次审批流
                    }
                    break;
                case REQUEST_CODE_SELECT_DEPARTMENT:// 选择部门页面
                    department = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
                    if (department != null && !(TextUtils.isEmpty(department.getId()))) {
                        iView.setDepartmentName(department.getName() + "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @Description: 选择门店
     * @return void
     */
    public void selectStore() {
        // 修改进来的,不能修改门店
        if (TextUtils.equals(modifyTag, ACTION_MODIFY)) {
            // In modify mode the shop of an existing order stays fixed, so only a toast is shown.
            ToastUtils.showToast(activity, "不能修改门店!");
        } else {
            Intent intent = new Intent(activity, SelectShopActivity.class);
            // The current shop id is passed to the picker, or an empty string when no shop is
            // chosen yet.
            intent.putExtra("selectedStoreId", shop == null ? "" : shop.getId());
            startActivityForResult(activity, intent, REQUEST_CODE_SELECT_STORE);
        }
    }

    /**
     * @Description: 选择部门
     * @return void
     */
    public void selectDepartment() {
        // 验证门店是否已选择
        if (shop != null && !(TextUtils.isEmpty(shop.getId()))) {
            // The department picker is scoped to the chosen shop id. It also gets the current
            // department id, or "" when none is set.
            SelectDepartmentActivity.startPagerForResult(activity, shop.getId(), department == null ? "" : department.getId(), true,
                    REQUEST_CODE_SELECT_DEPARTMENT);
        } else {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
        }
    }

    /**
     * @Description: 选择审批人
     * @return void
     */
    public void selectApproveUser() {
        if (shop != null && !(TextUtils.isEmpty(shop.getId()))) {// 验证门店是否已选择
            // The ids of approvers already in the flow go to the picker along with the shop id.
            // The chosen employee comes back under REQUEST_CODE_SELECT_APPROVE.
            List<LaunchApproveUserFlowItemInfo> approveUsers = iView.getApproveFlowView().getApproveUserList();
            ArrayList<String> ids = new ArrayList<>();
            for (LaunchApproveUserFlowItemInfo approveUser : approveUsers) {
                ids.add(approveUser.getUserId());
            }
            Intent intent = SelectApproveUtil.getNewSelectApproveIntent(activity, shop.getId(), "", ids, "60",
                    StringUtils.getString(R.string.select_approve_user_title_next));
            startActivityForResult(activity, intent, REQUEST_CODE_SELECT_APPROVE);
        } else {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
        }
    }

    /**
     * @Description: 选择日期
     * @return boolean 是否弹出了日期dialog
     */
    public boolean selectData() {
        // isOpenDialog is reset only by the OK and cancel listeners. Until one of them runs,
        // further calls return false without opening a second dialog.
        if (isOpenDialog) {// 避免显示多次
            return false;
        } else {
            // showDialogCaldroidFragment always returns true, so the flag stays set after the
            // first call.
            isOpenDialog = showDialogCaldroidFragment();
            return isOpenDialog;
        }
    }

    /**
     * @param selectTime
     * @Title: onSelectDate
     * @Description: 记录并显示选择的日期
     */
    private void onSelectDate(String selectTime) {
        selectDate = selectTime;
        iView.setTimeView(selectTime);
    }

    /**
     * @Description: 日期Dialog
     * @return boolean
     */
    private boolean showDialogCaldroidFragment() {
        // This local variable shadows the field. this.selectDate is the stored string in the
        // DateUtils.ymd pattern.
        Date selectDate = null;
        if (!TextUtils.isEmpty(this.selectDate)) {
            selectDate = DateUtils.parse2Date(this.selectDate, DateUtils.ymd);
        }

        // The calendar opens on the stored date, or on today when nothing was stored or parsing
        // gave null.
        CommonCaldroidFragment dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                // The date is formatted with the same ymd pattern used for parsing, so reopening
                // the dialog shows the chosen day.
                onSelectDate(DateUtils.formatDate(date, DateUtils.ymd));
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");

        return true;
    }

    /**
     * @param msg
     * @Description: 显示非门店用户弹出框
     * @return void
     */
    private void showUserNotInShopDialog(String msg) {
        // Besides showing the message, this wipes the cached shop and department. The next new
        // request then starts with nothing preselected.
        LaunchedShopDeparmentCacheManager.clear(activity);// 下次重新选择部门和门店
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param msg
     * @Description: 显示审批人移除弹出框
     * @return void
     */
    private void showApproveUserNotInShopDialog(String msg) {
        // This is the same one-button dialog as showUserNotInShopDialog, but it leaves the cached
        // shop and department in place.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param msg
     * @Description: 显示权限不足弹框
     * @return void
     */
    private void showPermissionDeniedDialog(String msg) {
        // This is the same one-button dialog again, used when the server answers
        // PERMISSION_DENIED.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @Description: 构造请求内容
     * @return String
     */
    public String getRequstContent() {
        // Builds one JSON object with three keys that travels as the content parameter of the
        // submission. Appending "" turns a null title or money into "null", while content is put
        // in as returned.
        Map<String, String> descMap = new ArrayMap<String, String>();
        descMap.put("mattersTitle", (iView.getMattersApprovalTitle() + ""));
        descMap.put("mattersMoney", (iView.getMoney() + ""));
        descMap.put("mattersContent", iView.getContent());
        return JSON.toJSONString(descMap);
    }

    /**
     * @Description: 发送事项审批请求
     * @return void
     */
    public void sendApproveRequest() {
        // Checks run in a fixed order: shop, department, date text, title, then approvers. The
        // first failure shows its toast and stops, so only one error appears per tap.
        if (shop != null && !(TextUtils.isEmpty(shop.getId()))) {// 验证门店
            if (department != null && !(TextUtils.isEmpty(department.getId()))) {// 验证部门
                if (TextUtils.isEmpty(iView.getTimeView().getText().toString())) {// 验证时间
                    ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_time_null));
                } else if (TextUtils.isEmpty(iView.getMattersApprovalTitle())) {// 验证标题

                    ToastUtils
                            .showShort(activity, ResourceUtils.getString(R.string.launch_matters_approval_title_empty));

                } else {
                    List<LaunchApproveUserFlowItemInfo> approveUserList = iView.getApproveFlowView().getApproveUserList();
                    if (approveUserList == null || approveUserList.size() == 0) {// 验证审批人
                        ToastUtils.showShort(activity,
                                ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_approve_user_null));
                    } else {
                        // isCommiting blocks a second submission while one is in flight. Both the
                        // success and the error listener clear it.
                        if (!isCommiting) {
                            showLoading();
                            isCommiting = true;
                            List<String> imgs = new ArrayList<String>();
                            // Each checked path is looked up in uploadedImgs, keeping the order of
                            // checkedImgs. "http" entries map to themselves, and local paths map
                            // to the server path stored by uploadPicture.
                            // checkAndUploadImgs(false) calls this method only once nothing is
                            // pending.
                            for (String src : checkedImgs) {
                                imgs.add(uploadedImgs.get(src));
                            }
                            new NetRequest<MatttersApprovalResponse>(1, URLHelper.getLaunchArticleApproveUrl(60),
                                    Param.getMattersApproval(shop.getId(), department.getId(), iView.getApproveFlowView().getApproveUserList(), iView.getTimeView()
                                            .getText().toString(), getRequstContent(), orderSn, imgs), MatttersApprovalResponse.class,
                                    new NetWorkResponse.Listener<MatttersApprovalResponse>() {

                                        @Override
                                        public void onResponse(MatttersApprovalResponse response) {

                                            ToastUtils.showShort(activity, response.getMsg());
                                            // On success, the shop and department are cached under
                                            // 60 for the next new request, which init reads back.
                                            // Both close events are posted before this page
                                            // finishes.
                                            LaunchedShopDeparmentCacheManager.setArticleApproveShop(shop, 60, activity);
                                            LaunchedShopDeparmentCacheManager.setArticleApproveDeparment(department, 60,
                                                    activity);
                                            EventBus.getDefault().post(new EventCloseOrderDetailPage());
                                            EventBus.getDefault().post(new EventCloseMyLaunchedList());
                                            isCommiting = false;
                                            finishPage();
                                            hideLoading();
                                        }
                                    }, new NetWorkResponse.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(NetWorkError error) {
                                            // The flag is cleared before any dialog is shown, so
                                            // the user can submit again after reading the error.
                                            isCommiting = false;
                                            hideLoading();
                                            if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {// 权限不足
                                                showPermissionDeniedDialog(error.getMsg());
                                            } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {// 用户不在所申请门店下
                                                // This branch also clears the cached shop and
                                                // department, through showUserNotInShopDialog.
                                                showUserNotInShopDialog(error.getMsg());
                                            } else if (error.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {// 审批人不在门店下
                                                showApproveUserNotInShopDialog(error.getMsg());
                                            } else {
                                                ToastUtils.showShort(activity, error.getMsg() + "");
                                            }

                                        }
                                    }).execute();
                        }
                    }
                }
            } else {
                ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_department_null));
            }
        } else {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.launch_create_reimburse_commit_error_store_null));
        }
    }

    /**
     * @param selectImgs
     * @Description: 图片选择完毕
     * @return void
     */
    public void onPictureSelect(List<String> selectImgs) {
        // checkedImgs takes the caller's list itself. isAuto true means the uploads run quietly,
        // with no loading view, no error toast and no submission at the end.
        checkedImgs = selectImgs;
        checkAndUploadImgs(true);
    }

    /**
     * @param isAuto
     * @Description: 检测并上传图片
     * @return void
     */
    public void checkAndUploadImgs(boolean isAuto) {
        // markUnUpload rebuilds the pending set from checkedImgs, and one upload starts per
        // pending path, all at the same time. When nothing is pending and the call is not
        // automatic, the request is submitted at once.
        markUnUpload();
        if (hasUnUploadImg()) {
            for (String path : unUploadImgs) {
                uploadPicture(path, isAuto);
            }
        } else {
            if (!isAuto) sendApproveRequest();
        }
    }

    /**
     * @param path
     * @Description: 上传图片
     * @return void
     */
    private void uploadPicture(final String path, final boolean isAuto) {
        // Only a manual submit shows the loading view. Background uploads after picking images
        // stay invisible.
        if (!isAuto) showLoading();
        // compressImg returns the original file when compression throws an IOException, so the
        // upload still goes ahead, just uncompressed.
        final File cache = compressImg(path);// 压缩图片
        // 上传的参数
        RequestParams params = new RequestParams();
        // 先加必要参数
        Map<String, String> expenseImageparam = Param.getUploadExpenseImageParam(cache);
        // The fields built by Param for this file go into the body first, and the file itself goes
        // in under "file".
        Set<String> keySet = expenseImageparam.keySet();
        for (String key : keySet) {
            params.addBodyParameter(key, expenseImageparam.get(key));
        }
        // 上传的文件
        params.addBodyParameter("file", cache);

        // 上传图片
        http.send(HttpRequest.HttpMethod.POST, URLHelper.getUploadImageUrl(),
                // url
                params,
                // 请求参数
                new RequestCallBack<String>() {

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
                            UploadImageResponse uploadImage = JSONObject.parseObject(responseInfo.result, UploadImageResponse.class);
                            // A status of OK moves the path from pending to uploaded. That means
                            // markUnUpload will skip it from then on and the submission lookup
                            // will find it.
                            if (uploadImage.getStatus() == StatusCode.OK) {
                                uploadedImgs.put(path, uploadImage.getData());
                                unUploadImgs.remove(path);

                                if (!isAuto) {
                                    // Only the upload that empties the pending set submits the
                                    // request. For example, with three pending images, the first
                                    // two successes just record their paths and the third one
                                    // submits.
                                    if (!hasUnUploadImg()) {
                                        hideLoading();
                                        sendApproveRequest();// 图片全部上传后发送请求
                                    }
                                }
                            } else {
                                // A non-OK server status hides loading and shows the server
                                // message even for background uploads. The path stays pending.
                                hideLoading();
                                ToastUtils.showShort(activity, uploadImage.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading();
                            // A response that cannot be parsed leaves the path pending, and an
                            // error toast appears only on a manual submit.
                            if (!isAuto) ToastUtils.showToast("图片上传失败,请检查网络后重试!");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DebugLog.d(error.getMessage() + "*****" + msg);
                        // After a network failure the path is still absent from uploadedImgs. The
                        // next checkAndUploadImgs call therefore marks it pending again and
                        // retries it.
                        hideLoading();
                        if (!isAuto) ToastUtils.showToast("图片上传失败,请检查网络后重试!");
                    }
                });
    }

    /**
     * @param path
     * @Description: 压缩图片
     * @return File
     */
    private File compressImg(String path) {
        File cache = null;
        try {
            // The cache file is named after the hash of the full path and the file name, so sources
            // with the same name in different folders get separate cache files. An existing cache
            // file is reused without compressing again.
            cache = new File(compressCacheDir, path.hashCode() + "_" + new File(path).getName());
            if (!cache.exists()) {
                // The source is loaded through revitionImageSize with the bounds 720 and 1080,
                // then passed to compressImage and written to the cache file. This happens only
                // when no cached copy exists.
                Bitmap compressImage = BitmapUtil.compressImage(BitmapUtil.revitionImageSize(path, 720, 1080, true), 100);
                BitmapUtil.saveBitmapToFile(compressImage, cache);// 保存到文件
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file has to be removed, because otherwise the exists() check above would
            // reuse it on the next call.
            if (cache != null) {
                cache.delete();
            }
            // Falls back to the untouched source file, so the caller always gets a file to upload.
            return new File(path);
        }
        return cache;
    }

    /**
     * @Description: 找出需要上传的图片
     * @return void
     */
    private void markUnUpload() {
        // The pending set is rebuilt from scratch each time, so images the user removed are not
        // uploaded. uploadedImgs is kept, so an image picked again is not uploaded twice.
        unUploadImgs.clear();
        for (String item : checkedImgs) {
            // An "http" entry is stored as its own server path, so the submission lookup returns
            // the URL unchanged.
            if (item.startsWith("http")) {// 已上传的图片
                uploadedImgs.put(item, item);
            } else {
                String serverPath = uploadedImgs.get(item);
                // A local path with a recorded server path is skipped, whether it was uploaded
                // earlier in this session or is a re-picked image.
                if (serverPath == null) unUploadImgs.add(item);// 图片未上传过,添加到未上传集合
            }
        }
    }

    /**
     * @Description: 是否有未上传的图片
     * @return boolean
     */
    private boolean hasUnUploadImg() {
        return unUploadImgs.size() != 0;
    }

    /**
     * @Description: 选择图片
     * @return void
     */
    public void selectPicture() {
        // The current checkedImgs go to the picker. The picker's result comes back to
        // onActivityResult under REQUEST_CODE_SELECT_IMG as the "imgList" extra.
        startActivityForResult(activity, SSPictureUtil.selectPicture(checkedImgs, 6, activity), REQUEST_CODE_SELECT_IMG);
    }

    /**
     * @param outState
     * @Description: onSaveInstanceState
     * @return void
     */
    public void onSaveInstanceState(Bundle outState) {
        // Only the shop, the department and the approvers are saved here. Images, date and text
        // fields are not part of this bundle.
        if (shop != null) outState.putString(SAVE_KEY_SHOP, JSONObject.toJSONString(shop));
        if (department != null) outState.putString(SAVE_KEY_DEPARTMENT, JSONObject.toJSONString(department));
        // An empty approver list is not saved, so a restore leaves whatever list the view already
        // holds.
        if (iView.getApproveFlowView().getApproveUserList().size() != 0)
            outState.putString(SAVE_KEY_APPROVE_USER, JSONObject.toJSONString(iView.getApproveFlowView().getApproveUserList()));
    }

    /**
     * @param savedInstanceState
     * @Description: onCreateSavedInstanceState
     * @return void
     */
    public void onCreateSavedInstanceState(Bundle savedInstanceState) {
        // Restoring does not call loadLastApproveFlowInfo, so saved approvers are not replaced by
        // the server's last flow. Any parse error is caught, and the fields restored before it
        // stay set.
        if (savedInstanceState != null) {
            try {
                String saveShop = savedInstanceState.getString(SAVE_KEY_SHOP);
                if (!TextUtils.isEmpty(saveShop)) {
                    shop = JSONObject.parseObject(saveShop, Shop.class);
                    iView.setShopName(shop.getName());
                }

                String saveDepartment = savedInstanceState.getString(SAVE_KEY_DEPARTMENT);
                if (!TextUtils.isEmpty(saveDepartment)) {
                    department = JSONObject.parseObject(saveDepartment, Department.class);
                    iView.setDepartmentName(department.getName());
                }

                String user = savedInstanceState.getString(SAVE_KEY_APPROVE_USER);
                if (!TextUtils.isEmpty(user)) {
                    List<LaunchApproveUserFlowItemInfo> appvoreUsers = JSONObject.parseArray(user, LaunchApproveUserFlowItemInfo.class);
                    iView.getApproveFlowView().setApproveUsersList(appvoreUsers);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description: 加载上次审批流
     * @return void
     */
    public void loadLastApproveFlowInfo() {
        // shop must be non-null here, since its id goes into the parameters. Both listeners hide
        // the loading view again.
        showLoading();
        Map<String, String> lastFlowParams = Param.getLastApproveFlowParam(shop.getId(),
                60);

        new NetRequest<LastLaunchApproveFlowResponse>(0, URLHelper.getLaunchLastApproveFlowUrl(), lastFlowParams, LastLaunchApproveFlowResponse.class,
                new NetWorkResponse.Listener<LastLaunchApproveFlowResponse>() {

                    @Override
                    public void onResponse(LastLaunchApproveFlowResponse response) {
                        // The server's last flow for this shop replaces the whole approver list,
                        // including approvers added by hand.
                        iView.getApproveFlowView().setApproveUsersList(response.getData());
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // On error the list is emptied, so approvers loaded for a previous shop do not
                // carry over to the new one.
                iView.getApproveFlowView().setApproveUsersList(new ArrayList<LaunchApproveUserFlowItemInfo>());
                hideLoading();
            }
        }).execute();

    }
}
