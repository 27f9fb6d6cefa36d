/*
 * Checks picked articles against those already recorded by the shared
 * SmartReplenishmentArticleManager singleton. Only when none of them are present does it hand the
 * articles back to the calling activity as a JSON string. checkExist always reports the found
 * duplicates to the view first. clickComplete uses checkExist as a gate before it sets the result
 * and leaves.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.IAddSmartReplenishmentArticleView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class AddSmartReplenishArticlePresenter extends BasePresenter {
    private IAddSmartReplenishmentArticleView mView;

    public AddSmartReplenishArticlePresenter(IAddSmartReplenishmentArticleView view) {
        super(view.getCpxActivity());
        mView = view;
    }

    /**
     * Returns true only when the manager's result counts as empty by CommonUtils.isEmpty;
     * otherwise the articles must not be saved.
     */
    public boolean checkExist(List<SmartReplenishmentArticle> articles) {
        boolean canSave;
        List<SmartReplenishmentArticle> existArticles = SmartReplenishmentArticleManager
                .getInstance().checkExist(articles);
        // This is called before the decision, so the view receives the result on every check,
        // whether it is empty or not.
        mView.onExistArticle(existArticles);
        if (CommonUtils.isEmpty(existArticles)) {
            canSave = true;
        } else {
            canSave = false;
            // Only a single-article selection gets a toast naming that article; with two or more
            // picked articles, the onExistArticle call is the only feedback.
            if (articles.size() == 1) {
                String toastMessage = String.format(ResourceUtils.getResources().getString(R.string.add_smart_replenishment_article_article_commit_name_exist),articles.get(0).getName());
                ToastUtils.showToast(toastMessage);
            }
        }
        return canSave;
    }

    public void clickComplete(List<SmartReplenishmentArticle> articles) {
        if (!checkExist(articles)) {
            return;
        }
        // The whole list is serialised with fastjson and returned under the extra key article_list
        // with RESULT_OK.
        String json = JSONObject.toJSONString(articles);
        Intent intent = new Intent();
        intent.putExtra("article_list", json);
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must come before leaving through onBackPressed, so that the caller that
        // started this activity for a result receives the intent.
        activity.onBackPressed();
    }
}
