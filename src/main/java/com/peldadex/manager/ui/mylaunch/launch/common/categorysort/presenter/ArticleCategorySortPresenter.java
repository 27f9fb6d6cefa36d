/*
 * Loads a shop's article categories for one page type, splits them into shown and hidden lists
 * using the saved sort rows, and hands both lists to the view. Database reads run on the
 * application executor, and results come back on the main thread. After each load, loadIdString
 * holds the shown ids, and isModifyed compares the view's current list against it, so a change
 * check only means something once a load has finished. save replaces every stored row for the shop
 * and page type with the view's current shown order, records that a setting exists, and closes the
 * screen with RESULT_OK.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.manager.AbstractArticleManager;
import com.peldadex.manager.storage.manager.LaunchArticleManagerUtil;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.iview.IArticleCategorySortView;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleCategorySortPresenter extends BasePresenter {

    private IArticleCategorySortView iView;

    private ArticleCategorySortDAO categorySortDAO;

    /**
     * The source of all categories, chosen once in the constructor from the view's approve type
     * and fixed for the presenter's lifetime.
     */
    private AbstractArticleManager articleManager;

    /**
     * 存储加载到的原始数据，用于与需要保存的数据对比，确定是否修改或删除了
     */
    private String loadIdString = "";

    public ArticleCategorySortPresenter(IArticleCategorySortView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.categorySortDAO = ArticleCategorySortDAO.getInstance();
        this.articleManager = LaunchArticleManagerUtil.getArticleManager(iView.getApproveType());
    }


    /**
     * 加载分类信息(从数据库中加载，已经设置好显示类表和隐藏列表)
     */
    public void loadCategoryInfoFromDB() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //从本地库中加载所有分类列表
                final List<ArticleCategorySortEntity> allEntity = EntityTransformUtil.articleCategoryEntityList2SortEntityList(articleManager.getAllCategoryWithoutAll(iView.getShopId()), iView.getPageType());
                //所有列表中与排序表中显示的item相同的部分作为显示列表
                final List<ArticleCategorySortEntity> showItems = getSameItems(allEntity, categorySortDAO.getAllShowCategorys(iView.getShopId(), iView.getPageType()));
                //以显示列表与所有列表对比计算得出隐藏列表
                final List<ArticleCategorySortEntity> hideItems = getDiffItems(allEntity, showItems);
                // Views may only be touched on the main thread, so the computed lists are posted
                // to a Handler on the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSetting = CommonSetting.isArticleCategorySortSettinged(activity, iView.getShopId(), iView.getPageType());//是否设置过显示隐藏分类
                        // If nothing has been saved for this shop and page type yet, the stored
                        // rows are ignored: every category is shown and the hidden list passed is
                        // null.
                        if (isSetting) {
                            iView.onLoadCategoryInfoComplete(showItems, hideItems);
                            // The baseline is built from the same list the view has just received,
                            // so an immediate isModifyed call finds no change.
                            loadIdString = getItemsIdString(showItems);
                        } else {
                            iView.onLoadCategoryInfoComplete(allEntity, null);
                            loadIdString = getItemsIdString(allEntity);
                        }
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * 过滤掉重复id的item
     *
     * @param items
     * @return
     */
    private List<ArticleCategorySortEntity> filterDuplicateItems(List<ArticleCategorySortEntity> items) {
        // Keeps the first entry for each id, in input order, and drops the later ones. For
        // example, ids a,b,a,c give a,b,c. Null or empty input gives a new empty list.
        List<ArticleCategorySortEntity> result = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return result;
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            ArticleCategorySortEntity entity = items.get(i);
            String id = entity.getId();
            if (!ids.contains(id)) {
                result.add(entity);
                ids.add(entity.getId());
            }
        }
        return result;
    }

    /**
     * 获取差异的列表
     *
     * @param allCategorys
     * @param compareItems
     * @return
     */
    private List<ArticleCategorySortEntity> getDiffItems(List<ArticleCategorySortEntity> allCategorys, List<ArticleCategorySortEntity> compareItems) {
        // Returns the entries of allCategorys whose id is not in compareItems, in allCategorys
        // order. For example, all a,b,c with compare b gives a,c.
        List<ArticleCategorySortEntity> result = new ArrayList<>();
        // An empty compareItems returns allCategorys itself rather than a new list, and it skips
        // the duplicate filter.
        if (compareItems.size() == 0) {
            return allCategorys;
        }
        Set<String> compare = new HashSet<>();
        for (int i = 0; i < compareItems.size(); i++) {
            compare.add(compareItems.get(i).getId());
        }

        for (int i = 0; i < allCategorys.size(); i++) {
            ArticleCategorySortEntity entity = allCategorys.get(i);
            if (!compare.contains(entity.getId())) {
                result.add(entity);
            }
        }
        result = filterDuplicateItems(result);
        return result;
    }

    /**
     * 获取相同的列表
     *
     * @param allCategorys
     * @param compareItems
     * @return
     */
    private List<ArticleCategorySortEntity> getSameItems(List<ArticleCategorySortEntity> allCategorys, List<ArticleCategorySortEntity> compareItems) {
        // Returns the entries of allCategorys whose id also appears in compareItems, ordered by
        // compareItems. An empty compareItems gives an empty list.
        List<ArticleCategorySortEntity> result = new ArrayList<>();
        if (compareItems.size() == 0) {
            return result;
        }
        Set<String> compare = new HashSet<>();
        for (int i = 0; i < compareItems.size(); i++) {
            compare.add(compareItems.get(i).getId());
        }

        // The order follows the stored rows; each id is resolved against allCategorys.
        Map<String, ArticleCategorySortEntity> all = new HashMap<>();
        for (int i = 0; i < allCategorys.size(); i++) {
            ArticleCategorySortEntity entity = allCategorys.get(i);
            // When allCategorys holds the same id more than once, its first entry is the one used.
            if (compare.contains(entity.getId()) && !all.containsKey(entity.getId())) {
                all.put(entity.getId(), entity);
            }
        }
        for (int i = 0; i < compareItems.size(); i++) {
            // Stored ids that no longer exist among all categories resolve to null and are
            // dropped. For example, all a,b,c with stored c,x,a gives c,a.
            ArticleCategorySortEntity entity = all.get(compareItems.get(i).getId());
            if (entity != null) {
                result.add(entity);
            }
        }
        // Repeated ids among the stored rows would add the same entity twice, e.g. stored a,a
        // gives a,a, so the result is filtered down to a.
        result = filterDuplicateItems(result);
        return result;
    }

    /**
     * 检查是否有修改的情况
     */
    public boolean isModifyed() {
        // Returns true when the shown list differs from the loaded baseline, and as a side effect
        // it shows the exit dialog. Callers therefore leave the screen themselves only when it
        // returns false.
        boolean result = false;
        String showItemsHashcode = getItemsIdString(iView.getShowItems());
        // The comparison is order-sensitive. Ids a and b give "a,b,", and after a swap they give
        // "b,a,", so a pure reorder counts as a change.
        if (!showItemsHashcode.equalsIgnoreCase(loadIdString)) {
            back();
            result = true;
        }
        return result;
    }

    /**
     * 获取列表的Id字符串
     *
     * @param entityList
     * @return
     */
    private String getItemsIdString(List<ArticleCategorySortEntity> entityList) {
        // Each id is followed by a comma, so different lists give different strings.
        StringBuilder sb = new StringBuilder();
        // An empty list yields an empty string.
        for (ArticleCategorySortEntity entity : entityList) {
            sb.append(entity.getId()).append(',');
        }
        return sb.toString();
    }

    /**
     * Created on the first back() call and reused for every later one.
     */
    private TipsDialog exitDialog;

    /**
     * 点击返回后弹出确认退出对话框
     */
    private void back() {
        // The listeners are attached only when the dialog is created. Cancel just dismisses it,
        // while confirm dismisses it and leaves the screen without saving.
        if (exitDialog == null) {
            exitDialog = new TipsDialog(iView.getCpxActivity());
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });

            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    activity.onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    /**
     * 保存设置
     */
    public void save() {
        // This runs synchronously on the caller's thread. Sort keys are rewritten from the current
        // order starting at 0, so the third shown item gets sortKey 2.
        List<ArticleCategorySortEntity> showItems = iView.getShowItems();
        for (int i = 0; i < showItems.size(); i++) {
            showItems.get(i).setSortKey(i);
        }
        // Old rows are deleted before the new ones are saved so that none linger. A category
        // without a row comes back in the hidden list on the next load.
        categorySortDAO.deleteAllCategorySortSetting(iView.getShopId(), iView.getPageType());
        categorySortDAO.saveShowCategory(showItems);
        // Once this flag is set, later loads split the categories by the saved rows instead of
        // showing them all.
        CommonSetting.setArticleCategorySortSettinged(activity, iView.getShopId(), iView.getPageType());
        ToastUtils.showShort(activity, "保存成功");
        // The result is set before onBackPressed so the starting activity receives RESULT_OK for
        // its request code.
        activity.setResult(Activity.RESULT_OK);
        activity.onBackPressed();
    }

}
