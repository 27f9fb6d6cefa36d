/*
 * Loads a shop's article categories split into shown and hidden lists, checks whether the user
 * changed the shown list, and saves the edited arrangement. loadCategoryInfo fills the view and
 * records the order of the shown ids it was given. isModifyed later compares the view's current
 * shown list against that record and, on a difference, opens a confirm dialog before leaving. save
 * merges both lists with their selection flag and posts them; on success it returns them as JSON
 * in the result intent and closes the screen. The loading indicator is shown before each request
 * and hidden in both the response and the error callback.
 */
package com.peldadex.manager.ui.home.articleconsume.categorysort.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.articleconsume.ArticleConsumeCategorySortResponse;
import com.peldadex.manager.ui.home.articleconsume.categorysort.iview.IArticleConsumeCategorySortView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumeCategorySortPresenter extends BasePresenter {

    private IArticleConsumeCategorySortView iView;

    private TipsDialog exitDialog; //提示框
    /**
     * Comma-joined shown ids as first delivered by loadCategoryInfo. It stays empty until a load
     * succeeds with data, so before then isModifyed compares against an empty string.
     */
    private String loadIdString = "";

    public ArticleConsumeCategorySortPresenter(IArticleConsumeCategorySortView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * A response without data hides the loader but leaves both the view and the snapshot
     * untouched.
     */
    public void loadCategoryInfo() {
        showLoading();
        NetRequest<ArticleConsumeCategorySortResponse> request = new NetRequest<ArticleConsumeCategorySortResponse>(0, URLHelper.getArticleConsumeCategorySortUrl(),
                Param.getArticleConsumeCategorySortParam(iView.getShopId()), ArticleConsumeCategorySortResponse.class, new NetWorkResponse.Listener<ArticleConsumeCategorySortResponse>() {
            @Override
            public void onResponse(ArticleConsumeCategorySortResponse response) {
                hideLoading();
                ArticleConsumeCategorySortResponse.ArticleConsumeCategorySortResponseData data = response.getData();
                if (data != null) {
                    iView.onLoadCategoryInfoComplete(data.getShowList(), data.getHideList());
                    // The snapshot is built from the server's list right after the view receives
                    // it, so it reflects the order before any user edit.
                    loadIdString = getItemsIdString(data.getShowList());
                }
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        });
        request.execute();
    }

    /**
     * @Title: isModifyed
     * @Description: 判断分类有没有被修改过,修改过则弹出返回提示
     * @return
     */
    public boolean isModifyed() {
        // Example: loaded ids 3 then 7 give "3,7,". After the user swaps them the view yields
        // "7,3,", the strings differ, so the exit dialog opens and true is returned. Changes made
        // only to the hidden list are not part of this comparison.
        boolean modifyFlag = false;
        String showItemsHashcode = getItemsIdString(iView.getShowItems());
        if (!showItemsHashcode.equalsIgnoreCase(loadIdString)) {
            // Calling this method opens the dialog itself whenever it returns true.
            back();
            modifyFlag = true;
        }
        return modifyFlag;
    }

    /**
     * @Title: getItemsIdString
     * @Description: 拼接所有分类的id,得到用于比较的字符串
     * @param entityList
     * @return String
     */
    private String getItemsIdString(List<ArticleConsumeCategory> entityList) {
        // Each id is followed by a comma, so the result depends only on which ids are present
        // and their order. A null list gives "[]".
        String result = "";
        if (entityList == null) {
            result = "[]";
        } else {
            StringBuilder idSB = new StringBuilder();
            for (ArticleConsumeCategory entity : entityList) {
                idSB.append(entity.getId()).append(',');
            }
            result = idSB.toString();
        }
        return result;
    }

    /**
     * @Title: back @Description: 进行返回的提示操作
     * @return void
     */
    private void back() {
        // The dialog is built once and reused, so repeated back presses show the same instance
        // with the same listeners.
        if (exitDialog == null) {// 创建dialog
            exitDialog = new TipsDialog(iView.getCpxActivity());
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    exitDialog.dismiss();
                    // Confirming dismisses the dialog first and then triggers the activity's back
                    // handling to leave the screen.
                    activity.onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    /**
     * @Title: save @Description: 保存分类信息
     * @return void
     */
    public void save() {
        // The combined list is built before the request so the same objects are both sent and, on
        // success, returned to the calling screen.
        final List<ArticleConsumeCategory> allList = getSaveList();
        // 去保存分类信息
        showLoading();
        NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.saveArticleConsumeCategorySortUrl(),
                Param.saveArticleConsumeCategorySortParam(iView.getShopId(), allList), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                ToastUtils.showShort(activity, response.getMsg());
                // The server message is toasted whatever the status. Only StatusCode.OK sets the
                // result and closes the screen; otherwise the user stays and can try again.
                if (response.getStatus() == StatusCode.OK) {
                    Intent intent = new Intent();
                    // The extra key and the JSON array form match what
                    // ArticleFragment.onActivityResult parses back into categories.
                    intent.putExtra("article_category", JSONObject.toJSONString(allList));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, error.getMsg());
            }
        });
        request.execute();
    }

    /**
     * @Title: getSaveList
     * @Description: 构建要提交保存的集合,包括分类编辑的排序结果
     * @return List
     */
    private List<ArticleConsumeCategory> getSaveList() {
        // The selection flags set below are written onto the objects these lists hold.
        List<ArticleConsumeCategory> showItems = iView.getShowItems();// 已选中的
        List<ArticleConsumeCategory> hideItems = iView.getHideItems();// 未选中的
        List<ArticleConsumeCategory> allList = new ArrayList<ArticleConsumeCategory>();
        // 增加是否选中属性
        for (ArticleConsumeCategory entity : showItems) {
            entity.setIsSelected(true);
            allList.add(entity);
        }
        for (ArticleConsumeCategory entity : hideItems) {
            entity.setIsSelected(false);
            allList.add(entity);
        }
        return allList;
    }
}
