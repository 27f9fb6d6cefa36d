/*
 * Lets the user attach a picture and a notice to one purchase-standard article, uploads local
 * pictures and saves the result. Picking a picture starts a silent upload. Clicking save runs
 * checkAndUploadImgs in manual mode, which shows loading, uploads whatever is still pending and
 * calls commitSave once the last upload succeeds, or at once if nothing is pending. checkedImgs,
 * unUploadImgs and uploadedImgs are shared by these steps. markUnUpload derives the pending set
 * from the checked list, each successful upload adds its path to the local-to-server map, and
 * commitSave translates the checked list through that map. A successful save updates the stored
 * article, posts a save-complete event and closes the screen.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.configure.CacheConfigure;
import com.peldadex.manager.external.eventbus.mylaunch.EventPurchaseStandardSaveComplete;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.sspicture.utils.BitmapUtil;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.PurchaseStandardSaveResponse;
import com.peldadex.manager.response.launched.UploadImageResponse;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishArticleDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 学采标-发起
 */
public class PurchaseStandardEstablishArticleDetailPresenter extends BasePresenter {

    private String TAG = PurchaseStandardEstablishArticleDetailPresenter.class.getSimpleName();

    private IPurchaseStandardEstablishArticleDetailView iView;

    /**
     * Captured once in the constructor; isEdited compares the screen's current notice and images
     * against this original.
     */
    private PurchaseStandardArticle intentArticle;

    /**
     * Directory for compressed upload copies, resolved from the activity; compressImg writes new
     * copies here and reuses existing ones.
     */
    private File compressCacheDir;

    /**
     * 待上传的图片
     */
    private Set<String> unUploadImgs = new HashSet<String>();

    /**
     * 已上传的图片
     */
    private HashMap<String, String> uploadedImgs = new HashMap<String, String>();

    /**
     * 当前选中的图片
     */
    private List<String> checkedImgs = new ArrayList<String>();

    /**
     * This one HttpUtils instance sends every picture upload made by this presenter.
     */
    private HttpUtils http = new HttpUtils();

    public PurchaseStandardEstablishArticleDetailPresenter(IPurchaseStandardEstablishArticleDetailView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.intentArticle = iView.getIntentArticleInfo();

        initCompressCacheDir();
    }

    private void initCompressCacheDir() {
        compressCacheDir = CacheConfigure.getCompressCacheDir(iView.getCpxActivity());
    }

    /**
     * 选择图片 <注意：每次选择若有操作,都需要checkAndUploadImgs(boolean isAuto)>
     */
    public void selectPicture() {
        final int COUNT = 1;// 最多可选择的图片数量
        Intent intent = SSPictureUtil.selectPicture(COUNT, activity);
        // Request code 1 tags the picker result; the new selection only reaches this presenter
        // when onPictureSelect reads it from the view.
        startActivityForResult(activity, intent, 1);
    }

    /**
     * 图片选择完成
     */
    public void onPictureSelect() {
        // Replaces the checked list with the view's selection, then uploads new local pictures in
        // auto mode: no loading dialog, no network toast and no save.
        this.checkedImgs = iView.getSelectImgs();
        checkAndUploadImgs(true);
    }

    /**
     * 图片上传检查(每次操作完成后该方法都需要重新执行)
     *
     * @param isAuto 是否为自动上传(false为手动上传，则会提示网络异常)
     */
    public void checkAndUploadImgs(boolean isAuto) {

        // Rebuilds the pending set from checkedImgs on each call, so deselected pictures are no
        // longer uploaded and already uploaded ones are not sent again.
        markUnUpload();

        if (hasUnUploadImg()) {
            Iterator<String> iterator = unUploadImgs.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                // Each pending path gets its own request; in manual mode the save is started by
                // whichever upload callback finds the pending set empty.
                uploadPicture(path, isAuto);
            }
        } else {
            // With nothing left to upload, a manual call saves straight away, while an auto call
            // stops here because the user has not asked to save.
            if (!isAuto) {
                commitSave();
            }
        }
    }

    /**
     * 上传凭证图片
     *
     * @param path 图片路径
     */
    private void uploadPicture(final String path, final boolean isAuto) {
        if (!isAuto)
            showLoading();
        // 创建请求params
        File cache = compressImg(path);
        // The form body holds the fields built by getUploadExpenseImageParam for the compressed
        // file, plus the file itself as the "file" part.
        RequestParams params = new RequestParams();
        Map<String, String> expenseImageparam = Param.getUploadExpenseImageParam(cache);
        Set<String> keySet = expenseImageparam.keySet();
        for (String key : keySet) {
            params.addBodyParameter(key, expenseImageparam.get(key));
        }
        params.addBodyParameter("file", cache);

        // 发送网络请求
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
                    UploadImageResponse uploadImage = JSONObject.parseObject(responseInfo.result, UploadImageResponse.class);
                    if (uploadImage.getStatus() == StatusCode.OK) {
                        // Keyed by the local path, which markUnUpload and commitSave look up; the
                        // value is the data string the server returned for the picture.
                        uploadedImgs.put(path, uploadImage.getData());
                        unUploadImgs.remove(path);
                        // Only a manual upload goes on to the save, and only after the last
                        // pending picture has succeeded; auto uploads just fill the map for later.
                        if (!isAuto) {
                            if (!hasUnUploadImg()) {
                                hideLoading();
                                commitSave();
                            }
                        }
                    } else {
                        // A rejected upload leaves the path pending, so the next
                        // checkAndUploadImgs call sends it again.
                        hideLoading();
                        ToastUtils.showShort(activity, uploadImage.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the response lands here; the path
                    // also stays pending.
                    hideLoading();
                    ToastUtils.showToast("图片上传失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugLog.d(error.getMessage() + "*****" + msg);
                // Loading is hidden in both modes, but only a manual upload tells the user; the
                // path stays pending for the next attempt.
                hideLoading();
                if (!isAuto)
                    ToastUtils.showToast("图片上传失败,请检查网络后重试!");
            }
        });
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
            // The cache is keyed by the hash of the full path and the file name. An existing file
            // with that key is reused without compressing again.
            cache = new File(compressCacheDir, path.hashCode() + "_" + new File(path).getName());

            // Selecting the same path again returns the earlier copy, so a picture is compressed
            // at most once while its cache file exists.
            if (cache.exists()) {
                DebugLog.d(TAG, "已有压缩过图片" + path);
                return cache;
            }

            // 压缩图片
            Bitmap tempBitmap = null;
            // Decodes the picture scaled with the bounds 720 and 1080, then passes it through
            // compressImage with 100 and writes it to the cache file.
            tempBitmap = BitmapUtil.revitionImageSize(path, 720, 1080, true);
            tempBitmap = BitmapUtil.compressImage(tempBitmap, 100);
            BitmapUtil.saveBitmapToFile(tempBitmap, cache);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write may leave a partial file under the cache key; deleting it keeps the
            // existence check above from returning it later.
            if (cache != null) {
                cache.delete();
            }
            // Falls back to uploading the original, uncompressed file.
            return new File(path);
        }
        DebugLog.d(TAG, "压缩图片完成" + path);
        return cache;
    }

    /**
     * 标记待上传的图片
     */
    private void markUnUpload() {
        unUploadImgs.clear();
        for (String item : checkedImgs) {
            // Remote entries are already on the server; mapping each to itself lets commitSave
            // translate every checked entry through uploadedImgs in the same way.
            if (item.startsWith("http")) {
                uploadedImgs.put(item, item);
                continue;
            }
            String serverPath = uploadedImgs.get(item);
            // Example: checked entries [remote R, local /a.jpg, local /b.jpg], with /b.jpg already
            // mapped, give the pending set {/a.jpg} and add R→R to the map.
            if (serverPath == null) {
                unUploadImgs.add(item);
            }
        }
    }

    /**
     * 是否有未上传的图片
     *
     * @return
     */
    private boolean hasUnUploadImg() {
        return unUploadImgs.size() == 0 ? false : true;
    }

    /**
     * 提交检验
     *
     * @return 可否提交（true 可以提交 false 不可以提交）
     */
    private boolean submitCheck() {

        boolean canSubmit = false;

        String standardNotice = iView.getPurchaseStandardNotice();
        int imageSize = checkedImgs.size();

        if (TextUtils.isEmpty(standardNotice) && imageSize == 0) {
            ToastUtils.showToast("还没有任何采购标准");
            return false;
        }

        if (!isCommiting) {
            canSubmit = true;
        }

        return canSubmit;
    }

    /**
     * 是否正在提交中
     */
    private boolean isCommiting = false;

    /**
     * 提交保存
     */
    private void commitSave() {
        // Blocks a second save while one is in flight; the flag is cleared on error, or when a
        // response arrives.
        if (isCommiting) {
            return;
        }
        isCommiting = true;
        AppUtils.hideSoftKeyboard(activity);
        showLoading();
        // Both callers get here only once the pending set built from checkedImgs is empty, so each
        // checked entry has a server value; the list keeps the checked order.
        List<String> imgs = new ArrayList<String>();
        for (String src : checkedImgs) {
            imgs.add(uploadedImgs.get(src));
        }
        // Uses the article id from the view, the translated image list and the view's current
        // notice text.
        Map<String, String> saveParams = Param.getSavePurchaseStandardParam(iView.getIntentArticleInfo().getId(), imgs, iView.getPurchaseStandardNotice());
        new NetRequest<PurchaseStandardSaveResponse>(1, URLHelper.getSavePurchaseStandardUrl(), saveParams, PurchaseStandardSaveResponse.class, new NetWorkResponse.Listener<PurchaseStandardSaveResponse>() {
            @Override
            public void onResponse(PurchaseStandardSaveResponse response) {

                PurchaseStandardArticle data = response.getData();

                PurchaseStandardArticle intentArticleInfo = iView.getIntentArticleInfo();

                // Success is judged by a non-null data object, not by the status code; the server
                // message is shown in both branches.
                if (data != null) {
                    // Copies the saved notice and images onto the view's article object and
                    // persists it through PurchaseStandardArticleManager, so the local store
                    // reflects the save.
                    intentArticleInfo.setNotice(data.getNotice());
                    intentArticleInfo.setImages(data.getImages());

                    PurchaseStandardArticleManager.getInstance().updateArticleInfo(intentArticleInfo);

                    ToastUtils.showShort(activity, response.getMsg());

                    // Announces the save on the default EventBus so subscribers can refresh, then
                    // leaves the screen.
                    EventBus.getDefault().post(new EventPurchaseStandardSaveComplete());
                    isCommiting = false;
                    activity.onBackPressed();
                } else {
                    isCommiting = false;
                    ToastUtils.showShort(activity, response.getMsg());
                }
                hideLoading();

            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                ToastUtils.showToast(error.getMsg());
                isCommiting = false;
                hideLoading();
            }
        }).execute();
    }

    /**
     * 点击保存
     */
    public void clickSave() {

        String standardNotice = iView.getPurchaseStandardNotice();
        int imageSize = checkedImgs.size();

        // Leaves without a request only when notice and selection are both empty and nothing
        // differs from the original. Example: an article with no notice and no images, left
        // untouched. Clearing an existing notice or image counts as an edit and is saved.
        if (TextUtils.isEmpty(standardNotice) && imageSize == 0 && !isEdited()) {
            activity.onBackPressed();
        } else {
            // Manual mode: uploads what is pending with a loading dialog and saves afterwards, or
            // saves at once if nothing is pending.
            checkAndUploadImgs(false);
        }
    }

    /**
     * 当前是否进行了编辑采标操作
     *
     * @return true：已经编辑了 false：未编辑
     */
    public boolean isEdited() {
        // Notices are compared trimmed and case-insensitively; images are compared as sets
        // serialized to JSON, so order and duplicates are ignored.
        if (getCurrentArticleNotice().equalsIgnoreCase(getIntentArticleNotice()) && getCurrentArticleImage().equalsIgnoreCase(getIntentArticleImage())) {
            return false;
        }
        return true;
    }

    /**
     * 获取传进来的规范（原规范）
     *
     * @return
     */
    private String getIntentArticleNotice() {
        // A null original notice counts as empty, so a blank field matches it.
        return "" + (intentArticle.getNotice() == null ? "" : intentArticle.getNotice().trim());
    }

    /**
     * 获取当前编辑的规范（新规范）
     *
     * @return
     */
    private String getCurrentArticleNotice() {
        // Trims the view's text directly, so the view must return a non-null notice here.
        return "" + iView.getPurchaseStandardNotice().trim();
    }

    /**
     * 获取传进来的图片组（原图片）
     *
     * @return
     */
    private String getIntentArticleImage() {
        List<String> images = intentArticle.getImages();
        HashSet<String> set = new HashSet<String>();
        if (images != null) {
            for (String image : images) {
                set.add(image);
            }
        }
        return JSONObject.toJSONString(set);
    }

    /**
     * 获取当前编辑的图片组（新图片）
     *
     * @return
     */
    private String getCurrentArticleImage() {
        // Reads the view's selection rather than checkedImgs, so a pick not yet passed through
        // onPictureSelect is still compared.
        List<String> images = iView.getSelectImgs();
        HashSet<String> set = new HashSet<String>();
        if (images != null) {
            for (String image : images) {
                set.add(image);
            }
        }
        return JSONObject.toJSONString(set);
    }
}
