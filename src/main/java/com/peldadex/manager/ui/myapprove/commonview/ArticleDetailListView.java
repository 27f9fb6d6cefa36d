/*
 * Builds a foldable list of article rows for an approval detail screen, picking the row layout and
 * edit behaviour from an order type and a mode flag. fillData stores its arguments, sorts the
 * list, sets the title and the repository button, then runs one builder on the CpxApplication
 * executor. Each builder inflates a container holding a header row and one row per article, then
 * posts it to handler, which attaches it to ll_container and sets the folded state. Editable
 * builders attach text watchers, edit dialogs and repository pickers that write into the
 * ArticleInfo objects and record them in updateMap, which getEditJSONString serializes. Row
 * grouping depends on lastCategoryId and lastDepartmentId, which are shared between builder runs.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewFinder;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A LinearLayout whose children come from view_article_detail_list. Call setRepositoryData and
 * setFragmentActivity before any repository picker can open: every picker casts repositoryList to
 * ArrayList and shows itself through the activity's support fragment manager.
 */
public class ArticleDetailListView extends LinearLayout {
    // 标签信息
    private static final int MESSAGE_TAG    = 1;
    /**
     * Not a message type. It is a value for Message.arg1, sent together with MESSAGE_TAG.
     * handEditChuKu, handChuKu, handEditRuKu and handEditHuiKu set it, and the handler then marks
     * the list unfolded. The other builders leave arg1 at 0, so their list is collapsed.
     */
    private static final int MESSAGE_SHOW = 2;
    
    /**
     * Context passed to the constructor; builders use it to inflate rows, edit dialogs use it, and
     * hideSoftInput uses it to look up the input method service.
     */
    private Context          mContext;
    // 标签的外层容器布局
    private LinearLayout     ll_container;

    /**
     * Field form of the inner list container. Only handEditChuKu and handEditHuiKu assign it, and
     * they do so on the executor thread. The other builders declare a local of the same name, so
     * this field stays null until one of those two has run. updateView empties it before
     * rebuilding.
     */
    private LinearLayout     ll_article_container;
    private TextView         tv_title;
    private RelativeLayout   ll_detail;
    private TextView         tv_unfold;
    private TextView         tv_setting_repository;
    private View             view_line;
    /**
     * Current unfolded state. A tap on ll_detail toggles it, the handler sets it to true for
     * MESSAGE_SHOW builds, and it is passed to isShowDetail.
     */
    private boolean          defaultShow;

    /**
     * The list last given to fillData. It is the caller's own list object, so the sorting here and
     * the edits made through rows are visible to the caller.
     */
    private List<ArticleInfo> articleInfos;
    /**
     * orderType, fragmentType and operatorButtonKey are kept so that updateView can call fillData
     * again with the same arguments.
     */
    private int               orderType;
    private int               fragmentType;
    /**
     * Category id of the previous row. A header is shown only when this value changes. fillData
     * resets it to "" and builders overwrite it as they go.
     */
    private String            lastCategoryId;
    private int               operatorButtonKey;
    /**
     * Department id of the previous row, used for grouping in case 9. It starts as null, and
     * fillData does not reset it, so its value carries over from any earlier handRuKu or
     * handEditRuKu run on this view.
     */
    private String            lastDepartmentId;
    /**
     * Repositories offered by the pickers. A null list or one with at most one entry counts as a
     * single repository, which hides the selection controls.
     */
    private List<Repository>  repositoryList;

    /**
     * Articles recorded during building or editing, keyed by getKeyId. An article edited many
     * times still appears once. The map is synchronized because builders write to it on the
     * executor thread, while watchers and dialogs write to it on the UI thread.
     */
    private Map<String, ArticleInfo> updateMap;
    /**
     * Supplies the support fragment manager used to show RepositoryChoseDialogFragment. It must be
     * set before a picker opens.
     */
    private FragmentActivity   mFragmentActivity;

    /**
     * 处理UI的消息
     */
    private Handler          handler = new Handler() {

        // The handler uses the no-argument Handler constructor, so it delivers messages on the
        // looper of the thread that created this view. Builders on the executor thread send their
        // finished container here, so ll_container is changed on that thread instead.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_TAG:
                    // The container built by one builder run. Each fillData call whose builder
                    // gets a non-empty list appends another container, and earlier containers
                    // remain in ll_container.
                    View itemView = (View) msg.obj;
                    ll_container.addView(itemView);
                    // With MESSAGE_SHOW only the selector and defaultShow change;
                    // isShowDetail(true) is not called, so ll_container keeps its current
                    // visibility. Without it the list collapses, and defaultShow keeps its earlier
                    // value, so the next header tap toggles from that value.
                    if (msg.arg1 == MESSAGE_SHOW) {
                        tv_unfold.setSelected(true);
                        defaultShow = true;
                    } else {
                        isShowDetail(false);
                    }
                    break;
            }
        }
    };

    /**
     * Every constructor ends in init, so the layout, the view fields and both click listeners
     * exist however the view is created.
     */
    public ArticleDetailListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public ArticleDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stores the reference without copying it. Pickers cast the list to ArrayList, so pass an
     * ArrayList or null.
     */
    public void setRepositoryData(List<Repository> data) {
        repositoryList = data;
    }

    /**
     * Example: null gives true, an empty list gives true, one repository gives true, and two or
     * more give false. A true result hides the picker arrow in handEditChuKu, blocks its row
     * picker, and hides the case 8 button.
     */
    private boolean isSingleRepository() {
        return repositoryList == null || repositoryList.size() <= 1;
    }

    /**
     * Without this, opening any repository picker fails when it calls getSupportFragmentManager.
     */
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    private void init(Context context) {
        mContext = context;
        defaultShow = false;
        // Wrapped with Collections.synchronizedMap because builders and input callbacks run on
        // different threads; getEditJSONString also holds this wrapper's lock while iterating.
        updateMap = Collections.synchronizedMap(new HashMap<String, ArticleInfo>());
        // 初始化布局
        inflate(context, R.layout.view_article_detail_list, this);
        // The inflate call above passes this view as root, so the layout is attached to this view,
        // and findViewById searches the inflated layout.
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // A tap on the title row flips defaultShow and applies it, showing or hiding ll_container
        // together with view_line and the unfold selector.
        ll_detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultShow = !defaultShow;
                isShowDetail(defaultShow);
            }
        });

        // Opens the picker for the whole list. The button is visible only in case 6 with
        // fragmentType 1, and in case 8 with operatorButtonKey 1 and more than one repository.
        tv_setting_repository.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                choseRepository();
            }
        });

    }

    /**
     * Gives every article the chosen repository through changeArticleRepository, which sets name,
     * id and surplus. It then empties ll_article_container and calls fillData again with the
     * stored arguments, which re-sorts and posts a new container. Preconditions: fillData has run,
     * so articleInfos is non-null, and handEditChuKu or handEditHuiKu has built, since
     * ll_article_container is null otherwise. Only the inner list of the old build is cleared; the
     * new container is appended after it.
     */
    public void updateView(Repository repository) {
        for (ArticleInfo info : articleInfos) {
            changeArticleRepository(info, repository);
        }
        ll_article_container.removeAllViews();
        fillData(orderType, fragmentType, operatorButtonKey, articleInfos);
    }

    private void choseRepository() {
        // Mode 1 with empty ids and the full repository list. The cast needs repositoryList to be
        // an ArrayList or null.
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(1, "", "", "", (ArrayList<Repository>) repositoryList);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

            @Override
            public void onChoseRepository(Repository bean) {
                // The chosen repository is applied to every article and the list is rebuilt; the
                // picked bean is passed on without a null check.
                updateView(bean);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    /**
     * Collects the articles recorded in updateMap and serializes them with fastjson as a JSON
     * array. The order follows the HashMap, not the list order. An empty map gives "[]". The
     * values are the live ArticleInfo objects, so the JSON shows their fields at the moment of the
     * call.
     */
    public String getEditJSONString() {
        List<ArticleInfo> infos = new ArrayList<ArticleInfo>();
        // Iterating a synchronizedMap view requires holding the map's own lock. The values are
        // copied under the lock and serialized after it is released, which keeps the lock short.
        synchronized (updateMap) {
            for (Map.Entry<String, ArticleInfo> map : updateMap.entrySet()) {
                infos.add(map.getValue());
            }
        }
        return JSONObject.toJSONString(infos);
    }

    /**
     * Entry point that builds the list for one order. The arguments are stored first so updateView
     * can replay them. A null list throws at the sort below before any builder's null check. An
     * empty list still sets the title but posts no container.
     */
    public void fillData(final int orderType, final int fragmentType, final int operatorButtonKey, final List<ArticleInfo> articleInfos) {
        this.orderType = orderType;
        this.fragmentType = fragmentType;
        this.operatorButtonKey = operatorButtonKey;
        this.articleInfos = articleInfos;

        // Sorts the caller's list in place, ascending by categoryId, so that equal categories sit
        // together and each gets one header. Example: ids B, A, B become A, B, B. A null
        // categoryId throws here.
        Collections.sort(articleInfos, new Comparator<ArticleInfo>() {

            @Override
            public int compare(ArticleInfo o1, ArticleInfo o2) {
                return o1.getCategoryId().compareTo(o2.getCategoryId());
            }

        });
        // Reset so that the first row always shows its category header, unless its id is itself
        // "". Example: the first row with id A differs from "" and gets a header.
        lastCategoryId = "";
        // orderType picks the title, the button visibility and the builder. Values outside 4 to 9
        // only sort the list and post nothing.
        switch (orderType) {
            // 详情标题
            case 4:
                tv_title.setText("领用清单");
                tv_setting_repository.setVisibility(View.GONE);
                // The builder runs on the application's executor, between
                // CpxApplication.prepareLooper and loopUntilDone. Rows are inflated and filled
                // there, and only the finished container goes to handler. fragmentType 1 picks the
                // editable variant.
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        if (fragmentType == 1) {
                            handEditLingYong(articleInfos);
                        } else {
                            handLingYong(articleInfos);
                        }
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
            // 详情标题
            case 5:
                // Case 5 always uses the read-only handCaiGou, whatever fragmentType is.
                tv_title.setText("采购清单");
                tv_setting_repository.setVisibility(View.GONE);
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        handCaiGou(articleInfos);
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
            // 详情标题
            case 6:
                tv_title.setText("回库清单");
                // In case 6 the whole-list button shows whenever fragmentType is 1, whatever the
                // repository count, unlike case 8.
                if (fragmentType == 1) {
                    tv_setting_repository.setVisibility(View.VISIBLE);
                } else {
                    tv_setting_repository.setVisibility(View.GONE);
                }
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        if (fragmentType == 1) {
                            handEditHuiKu(articleInfos);
                        } else {
                            handHuiKu(articleInfos);
                        }
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
            // 详情标题
            case 7:
                tv_title.setText("厨房每日采购清单");
                tv_setting_repository.setVisibility(View.GONE);
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        if (fragmentType == 1) {
                            handEditChuangFangMeiRiCaiGou(articleInfos);
                        } else {
                            handChuangFangMeiRiCaiGou(articleInfos);
                        }
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
            // 详情标题
            case 8:
                tv_title.setText("出库清单");
                // Case 8 switches on operatorButtonKey, not fragmentType. Example: key 1 with
                // three repositories shows the button; key 1 with one repository hides it; any
                // other key hides it and uses handChuKu.
                if (operatorButtonKey == 1) {
                    if (isSingleRepository()) {
                        tv_setting_repository.setVisibility(View.GONE);
                    } else {
                        tv_setting_repository.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_setting_repository.setVisibility(View.GONE);
                }
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        if (operatorButtonKey == 1) {
                            handEditChuKu(articleInfos);
                        } else {
                            handChuKu(articleInfos);
                        }
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
            // 详情标题
            case 9:
                tv_title.setText("入库清单");
                tv_setting_repository.setVisibility(View.GONE);
                // Case 9 sorts again, by department id, which replaces the category order. A
                // failure such as a null department model is printed and building goes on; the
                // department builders then read getDepartmentModel().getId() directly, so a null
                // model still throws on the executor thread.
                try {
                    Collections.sort(articleInfos, new Comparator<ArticleInfo>() {

                        @Override
                        public int compare(ArticleInfo o1, ArticleInfo o2) {
                            return o1.getDepartmentModel().getId().compareTo(o2.getDepartmentModel().getId());
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CpxApplication.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        CpxApplication.prepareLooper();
                        if (fragmentType == 1) {
                            handEditRuKu(articleInfos);
                        } else {
                            handRuKu(articleInfos);
                        }
                        CpxApplication.loopUntilDone();
                    }
                });

                break;
        }
    }

    private void handLingYong(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 4. A null or empty list returns before a message is sent, so
        // nothing is attached. Each row shows the category header when the category changes, the
        // name, the specification when it is non-empty, and the count with its unit.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_reception,null);
        // This list has no third column, so the header's tv_label_3 is hidden.
        menuView.findViewById(R.id.tv_label_3).setVisibility(View.GONE);

        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);

        // 添加商品详情列表
        for (ArticleInfo info : articleInfos) {
            // 添加商品详情列表
            View itemView = View.inflate(mContext,R.layout.view_item_reception_aritcle,null);
            // Appending "" in the setters below turns a null value into the text null instead of
            // throwing.
            String categoryId = info.getCategoryId();
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);

            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                lastCategoryId = categoryId;
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(info.getCategoryName() + "");
            }

            tv_name.setText(info.getName() + "");
            if (!TextUtils.isEmpty(info.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(info.getSpecification());
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            tv_main_count.setText(info.getCount() + "");
            tv_main_unit_name.setText(info.getUnitName() + "");

            ll_article_container.addView(itemView);
        }
        // 根据标示显示该View
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    private void handHuiKu(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 6 when fragmentType is not 1. Each row shows the warehouse,
        // the category header, the name, the required count, the operate count in the main unit,
        // and the vice operate count when one applies.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_return_store_house,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        // 添加商品详情列表

        
        for (ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext,R.layout.view_item_return_store_house,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_repository_name = mFinder.find(R.id.tv_repository_name);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            
            TextView tv_tips_star = mFinder.find(R.id.tv_tips_star);
            TextView tv_main_operate_count = mFinder.find(R.id.tv_main_operate_count);
            TextView tv_main_operate_unit_name = mFinder.find(R.id.tv_main_operate_unit_name);
            View view_operate_line = mFinder.find(R.id.view_operate_line);
            LinearLayout ll_vice_operate = mFinder.find(R.id.ll_vice_operate);
            TextView tv_vice_operate_count = mFinder.find(R.id.tv_vice_operate_count);
            TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            
            // When the warehouse id is empty, the warehouse name is not set and the row keeps the
            // layout's own text.
            if (!TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                tv_repository_name.setText(articleInfo.getWarehouseName());
            }
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            

            tv_tips_star.setVisibility(View.GONE);
            String tempCount;
            String tempUnitName;
            
            // An empty count falls back to the vice count and vice unit. Example: count "" with
            // vice count "3" shows 3 in the vice unit. This builder tests for an empty string,
            // while handRuKu tests for a parsed zero.
            if (TextUtils.isEmpty(articleInfo.getCount())) {
                tempCount = articleInfo.getViceCount() + "";
                tempUnitName = articleInfo.getViceUnitName() + "";
            } else {
                tempCount = articleInfo.getCount() + "";
                tempUnitName = articleInfo.getUnitName() + "";
            }
            tv_main_count.setText(tempCount);
            tv_main_unit_name.setText(tempUnitName);
            
            // The operate count always uses the main unit name, even when the required count above
            // is shown in the vice unit.
            tv_main_operate_count.setText(articleInfo.getOperateCount() + "");
            tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
            
            
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                // 不需要提示继续填数量
                tv_tips_star.setVisibility(View.GONE);
                // 不显示辅单位
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
            } else {
                // The vice operate row needs both a vice unit name and a non-zero
                // viceOperateCountFloat. Example: vice unit set with 2.5 shows "2.5"; with 0 the
                // row and its line are hidden.
                if (articleInfo.getViceOperateCountFloat() != 0) {
                    // 需要提示继续填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operate.setVisibility(View.VISIBLE);
                    view_operate_line.setVisibility(View.VISIBLE);
                    tv_vice_operate_count.setText(articleInfo.getViceOperateCountFloat() + "");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                } else {
                    tv_tips_star.setVisibility(View.GONE);
                    // 不显示辅单位
                    ll_vice_operate.setVisibility(View.GONE);
                    view_operate_line.setVisibility(View.GONE);
                }
            }
            
            ll_article_container.addView(itemView);
        }
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    private void handEditChuangFangMeiRiCaiGou(List<ArticleInfo> articleInfos) {
        // Editable builder for case 7 with fragmentType 1. Each row has an edit button that opens
        // ArticleInfoEditDialog for its article. An article is recorded in updateMap only when the
        // dialog is confirmed; cancel changes nothing.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        final View menuView = View.inflate(mContext,R.layout.view_menu_article_kitchen_purchase,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        
        for (final ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            // The loop variable is final so the edit listener below can capture the row's own
            // article.
            View itemView = View.inflate(mContext,R.layout.view_item_edit_kitchen_purchase_article,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            final TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            final TextView tv_name = mFinder.find(R.id.tv_name);
            final TextView tv_specification = mFinder.find(R.id.tv_specification);
            final TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            final TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            TextView tv_edit = mFinder.find(R.id.tv_edit);
            
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName() + "");
            ll_article_container.addView(itemView);
            
            tv_edit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog is created on every tap and filled from the captured article.
                    ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(mContext);
                    dialog.setData(articleInfo);
                    dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {

                        @Override
                        public void onConfirm(Dialog dialog, ArticleInfo info, boolean isRefreshData) {
                            // The shown unit and count come from the dialog's info argument. The
                            // article recorded under its keyId is the captured loop article.
                            tv_main_unit_name.setText(info.getUnitName() + "");
                            tv_main_count.setText(info.getCount() + "");
                            updateMap.put(articleInfo.getKeyId(), articleInfo);
                            // The dialog's focused view is passed in so the keyboard from its
                            // input fields is closed.
                            hideSoftInput(dialog.getCurrentFocus());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            
                        }
                    });
                    dialog.show();
                    
                }
            });
        }
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    /**
     * 隐藏软件盘
     * 
     * @param view
     */
    private void hideSoftInput(View view) {
        // Asks the input method manager to hide the keyboard for the window of the given view. The
        // view must be non-null: a null view, for example when the dialog has no focused child,
        // throws at getWindowToken.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 管理员出库编辑详情
     * 
     * @param articleInfos
     */
    private void handEditChuKu(final List<ArticleInfo> articleInfos) {
        // Editable builder for case 8 with operatorButtonKey 1. Each row gets a repository label
        // and picker, a surplus label, an editable main operate count and, when a vice unit
        // exists, an editable vice count. Every row's article is recorded in updateMap during
        // building, so getEditJSONString includes unedited rows too. A null or empty list is
        // logged and nothing is posted.
        if (articleInfos == null || articleInfos.size() == 0) {
            DebugLog.d("TTT", "articleInfos " + articleInfos);
            return;
        }
        // 添加菜单标题
        final View menuView = View.inflate(mContext, R.layout.view_menu_article_leave_store_house, null);
        View containerView = View.inflate(mContext, R.layout.view_article_container, null);
        // This builder assigns the field, not a local, so updateView can later empty this
        // container.
        ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        // 添加商品详情

        for (final ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext, R.layout.view_item_edit_leave_store_house, null);
            ViewFinder mFinder = new ViewFinder(itemView);
            final TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            final TextView tv_name = mFinder.find(R.id.tv_name);
            final TextView tv_specification = mFinder.find(R.id.tv_specification);
            LinearLayout ll_repository = mFinder.find(R.id.ll_repository);
            final TextView tv_repository_name = mFinder.find(R.id.tv_repository_name);
            final TextView tv_article_surplus_count = mFinder.find(R.id.tv_article_surplus_count);
            final TextView tv_arrow = mFinder.find(R.id.tv_arrow);

            LinearLayout layout = mFinder.find(R.id.ll_main);

            final TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            final TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            final TextView tv_tips_star = mFinder.find(R.id.tv_tips_star);
            final AppCompatEditText et_main_operate_count = mFinder.find(R.id.et_main_operate_count);
            final TextView tv_main_operate_unit_name = mFinder.find(R.id.tv_main_operate_unit_name);
            final View view_operate_line = mFinder.find(R.id.view_operate_line);
            final LinearLayout ll_vice_operate = mFinder.find(R.id.ll_vice_operate);
            final AppCompatEditText et_vice_operate_count = mFinder.find(R.id.et_vice_operate_count);
            final TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            
            // Looks up the article's warehouse id in repositoryList. When it is not found, the
            // label shows the pick hint and the surplus line is hidden.
            setRepositoryView(articleInfo, tv_repository_name, tv_article_surplus_count);

            // The arrow is shown only when the row's picker can open, which matches the check in
            // its click listener.
            if (isSingleRepository()) {
                ViewUtils.hideView(tv_arrow);
            } else {
                ViewUtils.showView(tv_arrow);
            }

            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }

            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            String tempCount;
            String tempUnitName;

            // 如果辅单位为空，则只显示当前的值
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                tempCount = articleInfo.getCount() + "";
                tempUnitName = articleInfo.getUnitName() + "";
            } else {
                if (TextUtils.isEmpty(articleInfo.getCount()) && !TextUtils.isEmpty(articleInfo.getViceCount())) {
                    tempCount = articleInfo.getViceCount() + "";
                    tempUnitName = articleInfo.getViceUnitName() + "";
                } else {
                    tempCount = articleInfo.getCount() + "";
                    tempUnitName = articleInfo.getUnitName() + "";
                }
            }

            tv_main_count.setText(tempCount);
            tv_main_unit_name.setText(tempUnitName);

            // 如果辅单位为空
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                // 不需要提示继续填数量
                tv_tips_star.setVisibility(View.GONE);
                // 不显示辅单位
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
                setArticleOperateCount(articleInfo, et_main_operate_count);
                tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                updateMap.put(articleInfo.getKeyId(), articleInfo);
            } else {
                // The star is hidden first, but both branches below show it again, so it ends
                // visible whenever a vice unit exists.
                tv_tips_star.setVisibility(View.GONE);
                if (TextUtils.isEmpty(articleInfo.getCount()) && !TextUtils.isEmpty(articleInfo.getViceCount())) {
                    // 需要提示继续填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operate.setVisibility(View.VISIBLE);
                    view_operate_line.setVisibility(View.VISIBLE);
                    // Example: vice count "2" leaves the main field blank with hint 0.0 and
                    // operateCount "", prefills the vice field with "2", and stores 2.0 as
                    // viceOperateCountFloat.
                    et_main_operate_count.setHint("0.0");
                    tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                    articleInfo.setOperateCount("");
                    et_vice_operate_count.setText(articleInfo.getViceCount() + "");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                    articleInfo.setViceOperateCountFloat(StringUtils.strToFloat(articleInfo.getViceCount()));
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                } else {
                    // 需要提示继续填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operate.setVisibility(View.VISIBLE);
                    view_operate_line.setVisibility(View.VISIBLE);
                    setArticleOperateCount(articleInfo, et_main_operate_count);
                    tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                    et_vice_operate_count.setHint("0.0");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            }
            ll_article_container.addView(itemView);

            // The watchers are attached after prefilling, so the prefill does not fire them. A
            // later setText, for example from setArticleOperateCount after a repository change,
            // does fire them.
            et_main_operate_count.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    DebugLog.d("TTT", "afterTextChanged---> " + s.toString());
                    String mainCountStr = s.toString();
                    // Normalizes the input with getFormatInputCountString. If the text changes,
                    // setText calls afterTextChanged again with the new text, which then matches
                    // its formatted form and stops. The formatter must return its own output
                    // unchanged, or this recursion never stops. The cursor is moved to the end in
                    // both branches.
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    } else {
                        et_main_operate_count.setSelection(tempStr.length());
                    }

                    // Text that does not parse, including an empty field, stores -0.1 as
                    // operateCount "-0.1". Valid text such as "2" is stored as "2.0", because the
                    // Float is appended to "".
                    Float mainCount;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mainCount = -0.1f;
                    }
                    articleInfo.setOperateCount(mainCount + "");
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });

            et_vice_operate_count.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_vice_operate_count.setText(tempStr);
                        et_vice_operate_count.setSelection(tempStr.length());
                    }

                    // In the vice field, unparsable or empty text stores 0 as
                    // viceOperateCountFloat, not the -0.1 used by the main field.
                    Float viceCount;
                    try {
                        viceCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        viceCount = 0f;
                    }
                    articleInfo.setViceOperateCountFloat(viceCount);
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });

            // 仓库选择
            ll_repository.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isSingleRepository()) {
                        String repositoryId = "";
                        if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                            repositoryId = "";
                        } else {
                            repositoryId = articleInfo.getWarehouseId();
                        }
                        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(2, articleInfo.getId(), "", repositoryId, (ArrayList<Repository>) repositoryList);
                        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

                            @Override
                            public void onChoseRepository(Repository bean) {
                                // A null result, or a choice of the warehouse the article already
                                // has, is ignored, so picking the same repository again leaves the
                                // typed count as it is.
                                if (bean == null || StringUtils.isSameString(bean.getId(), articleInfo.getWarehouseId())) {
                                    return;
                                }
                                // Applies the new repository to this article only, refreshes its
                                // label and surplus line, then recomputes the prefilled count from
                                // the new surplus. That setText fires the main watcher, which
                                // records the same value again.
                                changeArticleRepository(articleInfo, bean);
                                updateArticleRepsView(articleInfo, bean, tv_repository_name, tv_article_surplus_count);
                                setArticleOperateCount(articleInfo, et_main_operate_count);
                            }

                        });
                        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
                    }
                }
            });

        }
        // MESSAGE_SHOW in arg1 makes the handler mark this list unfolded instead of collapsing it.
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.arg1 = MESSAGE_SHOW;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    /**
     * Prefills the main operate count from surplus and count, stores it on the article, and
     * records the article in updateMap. Examples: surplus 10 and count 3 give "3" and operateCount
     * "3.0"; surplus 2 and count 3 give "2" and "2.0"; equal values take the count; surplus -1
     * gives an empty field and operateCount "-0.1".
     */
    private void setArticleOperateCount(ArticleInfo articleInfo, EditText et_main_operate_count) {
        // 规则：剩余数为负，填写为空；剩余数大于需领数，默认填写需领数，剩余数小于需领数，默认填写剩余数
        String operaCount = "";

        if (StringUtils.strToFloat(articleInfo.getSurplus()) < 0f) {
            operaCount = "";
        } else {
            if (StringUtils.strToFloat(articleInfo.getSurplus()) >= StringUtils.strToFloat(articleInfo.getCount())) {
                operaCount = articleInfo.getCount() + "";
                articleInfo.setOperateCount(articleInfo.getCount());
            } else {
                operaCount = articleInfo.getSurplus() + "";
                articleInfo.setOperateCount(articleInfo.getSurplus());
            }
        }

        // The setOperateCount calls above are overwritten here by the Float text. An empty
        // operaCount fails to parse and becomes -0.1, the same value the main watcher uses for a
        // blank field.
        Float mainCount;
        try {
            mainCount = Float.parseFloat(operaCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mainCount = -0.1f;
        }

        // If the main watcher is already attached, this setText fires it and it normalizes the
        // text again.
        et_main_operate_count.setText(operaCount);
        articleInfo.setOperateCount(mainCount + "");
        updateMap.put(articleInfo.getKeyId(), articleInfo);
    }

    /**
     * Copies the repository's name and id onto the article; appending "" stores the text null for
     * a null value. The surplus comes from bean.findArticleSurplusById; a null result stores "0".
     */
    private void changeArticleRepository(ArticleInfo ai, Repository bean) {
        ai.setWarehouseName(bean.getName() + "");
        ai.setWarehouseId(bean.getId() + "");

        String surplus = bean.findArticleSurplusById(ai.getId());
        try {
            if (surplus != null) {
                ai.setSurplus(surplus + "");
            } else {
                ai.setSurplus("0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null repository: the name is cleared, the pick hint is shown and the surplus line is hidden.
     * Otherwise the name is shown, and the surplus line appears only when the repository holds the
     * article, formatted from R.string.surplus_count with the article's surplus and base unit.
     */
    private void updateArticleRepsView(ArticleInfo ai, Repository bean, TextView tv_repository_name, TextView tv_article_surplus_count) {
        if (bean == null) {
            ViewUtils.hideView(tv_article_surplus_count);
            tv_repository_name.setText("");
            tv_repository_name.setHint("请选择仓库");
        } else {
            tv_repository_name.setText(bean.getName() + "");
            if (bean.hasArticleById(ai.getId())) {
                ViewUtils.showView(tv_article_surplus_count);
                tv_article_surplus_count.setText(StringUtils.formatString(R.string.surplus_count, ai.getSurplus() + "", ai.getBaseUnitName()));
            } else {
                ViewUtils.hideView(tv_article_surplus_count);
            }
        }
    }

    /**
     * Resolves the article's warehouse id against repositoryList through
     * Repository.findRepositoryById, then draws the label. A missing match is passed on as null.
     */
    private void setRepositoryView(ArticleInfo ai, TextView tv_repository_name, TextView tv_article_surplus_count) {
        String repositoryId = ai.getWarehouseId();
        Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
        updateArticleRepsView(ai, repository, tv_repository_name, tv_article_surplus_count);
    }

    private void handRuKu(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 9. Rows are grouped by department rather than category, and
        // show the price with a per-base-unit label. The department model must be non-null for
        // every article, or the getId call below throws on the executor thread.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_enter_store_house,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        
        for (ArticleInfo articleInfo : articleInfos) {
            View itemView = View.inflate(mContext,R.layout.view_item_enter_store_house,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_price_unit_name = mFinder.find(R.id.tv_price_unit_name);
            TextView tv_price = mFinder.find(R.id.tv_price);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            
            TextView tv_tips_star = mFinder.find(R.id.tv_tips_star);
            TextView tv_main_operate_count = mFinder.find(R.id.tv_main_operate_count);
            TextView tv_main_operate_unit_name = mFinder.find(R.id.tv_main_operate_unit_name);
            View view_operate_line = mFinder.find(R.id.view_operate_line);
            LinearLayout ll_vice_operate = mFinder.find(R.id.ll_vice_operate);
            TextView tv_vice_operate_count = mFinder.find(R.id.tv_vice_operate_count);
            TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            
            // 获取部门信息
            Department departmentModel = articleInfo.getDepartmentModel();
            String departmentId = departmentModel.getId();
            String departmentName = departmentModel.getName();
            // 如果和上个商品部门相同则不需要显示部门的名字
            if (TextUtils.equals(departmentId, lastDepartmentId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(departmentName + "");
                lastDepartmentId = departmentId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            
            tv_price.setText(articleInfo.getPrice() + "");
            // The price unit label is a fixed prefix followed by the base unit name.
            tv_price_unit_name.setText("元/" + articleInfo.getBaseUnitName());
            String tempCount;
            String tempUnitName;
            
            // Uses a parsed zero rather than an empty string. Example: count "0" with vice count
            // "4" shows 4 in the vice unit; count "5" shows 5 in the main unit.
            if (StringUtils.strToFloat(articleInfo.getCount()) == 0f) {
                tempCount = articleInfo.getViceCount() + "";
                tempUnitName = articleInfo.getViceUnitName() + "";
            } else {
                tempCount = articleInfo.getCount() + "";
                tempUnitName = articleInfo.getUnitName() + "";
            }
            tv_main_count.setText(tempCount);
            tv_main_unit_name.setText(tempUnitName);
            
            tv_main_operate_count.setText(articleInfo.getOperateCount() + "");
            tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
            
            // Here the vice row and the star show whenever a vice unit name exists, so a zero vice
            // operate count is shown as "0.0".
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                // 不需要提示继续填数量
                tv_tips_star.setVisibility(View.GONE);
                // 不显示辅单位
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
            } else {
                // 需要提示继续填数量
                tv_tips_star.setVisibility(View.VISIBLE);
                // 显示辅单位同时填写
                ll_vice_operate.setVisibility(View.VISIBLE);
                view_operate_line.setVisibility(View.VISIBLE);
                tv_vice_operate_count.setText(articleInfo.getViceOperateCountFloat() + "");
                tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
            }
            ll_article_container.addView(itemView);
        }

        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    private void handEditRuKu(List<ArticleInfo> articleInfos) {
        // Editable builder for case 9 with fragmentType 1. Each row has a price field and editable
        // operate counts; the main count starts blank. An article is recorded in updateMap during
        // building only when it has a vice unit and a non-zero vice count. Other articles enter
        // the map on their first edit of price, main count or vice count.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_enter_store_house,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        
        // 添加商品详情
        for (final ArticleInfo articleInfo : articleInfos) {
            View itemView = View.inflate(mContext,R.layout.view_item_edit_enter_store_house,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            final TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            final TextView tv_name = mFinder.find(R.id.tv_name);
            final TextView tv_specification = mFinder.find(R.id.tv_specification);
            final RelativeLayout rl_price = mFinder.find(R.id.rl_price);
            final TextView tv_price_unit_name = mFinder.find(R.id.tv_price_unit_name);
            final AppCompatEditText et_price = mFinder.find(R.id.et_price);
            final TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            final TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            
            final TextView tv_tips_star = mFinder.find(R.id.tv_tips_star);
            final AppCompatEditText et_main_operate_count = mFinder.find(R.id.et_main_operate_count);
            final TextView tv_main_operate_unit_name = mFinder.find(R.id.tv_main_operate_unit_name);
            final View view_operate_line = mFinder.find(R.id.view_operate_line);
            final LinearLayout ll_vice_operatee = mFinder.find(R.id.ll_vice_operatee);

            final AppCompatEditText et_vice_operate_count = mFinder.find(R.id.et_vice_operate_count);
            final TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            
            // 获取部门信息
            Department departmentModel = articleInfo.getDepartmentModel();
            String departmentId = departmentModel.getId();
            String departmentName = departmentModel.getName();
            // 如果和上个商品部门相同则不需要显示部门的名字
            if (TextUtils.equals(departmentId, lastDepartmentId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(departmentName + "");
                lastDepartmentId = departmentId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            

            // Sets the price text when it parses to non-zero, and the hint otherwise. The lock
            // branch then sets the text even for a zero price and makes the field unfocusable. The
            // unlocked branch repeats the text-or-hint choice and restores focusability.
            if (StringUtils.strToFloat(articleInfo.getPrice()) != 0f) {
                et_price.setText(articleInfo.getPrice() + "");
            } else {
                et_price.setHint("0.0");
            }
            if (articleInfo.isLock()) {
                et_price.setText(articleInfo.getPrice() + "");
                rl_price.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                et_price.setFocusable(false);
                et_price.setFocusableInTouchMode(false);
            } else {
                rl_price.setBackgroundResource(R.drawable.shape_gery_stroke_input_normal);
                et_price.setFocusable(true);
                et_price.setFocusableInTouchMode(true);
                if (StringUtils.strToFloat(articleInfo.getPrice()) != 0f) {
                    et_price.setText(articleInfo.getPrice() + "");
                } else {
                    et_price.setHint("0.0");
                }
            }
            tv_price_unit_name.setText("元/" + articleInfo.getBaseUnitName());
            String tempCount;
            String tempUnitName;

            // 如果辅单位为空 则优先使用 当前单位 否则主单位为空 则启用辅单位
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                tempCount = articleInfo.getCount() + "";
                tempUnitName = articleInfo.getUnitName() + "";
            } else {
                // 如果当前单位为空 且 辅单位不为空 则启用辅单位
                if (StringUtils.strToFloat(articleInfo.getCount()) == 0f && StringUtils.strToFloat(articleInfo.getViceCount()) != 0f) {
                    tempCount = articleInfo.getViceCount() + "";
                    tempUnitName = articleInfo.getViceUnitName() + "";
                } else {
                    tempCount = articleInfo.getCount() + "";
                    tempUnitName = articleInfo.getUnitName() + "";
                }
            }
            tv_main_count.setText(tempCount);
            tv_main_unit_name.setText(tempUnitName);
            
            // The main operate count always starts blank, and operateCount is cleared on the
            // article itself, whatever value it had before.
            et_main_operate_count.setHint("0.0");
            tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
            articleInfo.setOperateCount("");
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                // 不需要提示继续填数量
                tv_tips_star.setVisibility(View.GONE);
                // 不显示辅单位
                ll_vice_operatee.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
            } else {
                // 如果 辅单位 不为 0 则启用辅单位
                if (StringUtils.strToFloat(articleInfo.getViceCount()) != 0f) {
                    view_operate_line.setVisibility(View.VISIBLE);
                    // 需要提示继续填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operatee.setVisibility(View.VISIBLE);

                    et_vice_operate_count.setText(articleInfo.getViceCount() + "");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                    articleInfo.setViceOperateCountFloat(StringUtils.strToFloat(articleInfo.getViceCount()));
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                } else {
                    view_operate_line.setVisibility(View.GONE);
                    // 不需要提示继续填数量
                    tv_tips_star.setVisibility(View.GONE);
                    // 不显示辅单位
                    ll_vice_operatee.setVisibility(View.GONE);
                }
            }
            
            ll_article_container.addView(itemView);
            // Normalizes price input with getFormatInputMoneyString, under the same re-entry rule
            // as the count watchers. Unparsable or empty text stores price "0.0"; "12.5" stores
            // "12.5".
            et_price.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    String priceStr = s.toString();
                    String tempStr = StringUtils.getFormatInputMoneyString(priceStr);
                    if (!tempStr.equalsIgnoreCase(priceStr)) {
                        et_price.setText(tempStr);
                        et_price.setSelection(tempStr.length());
                    }

                    Float price;
                    try {
                        price = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        price = 0f;
                    }
                    articleInfo.setPrice(price + "");
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });
            // Same rules as the other main count watchers: a blank or unparsable value stores
            // "-0.1", a valid value is stored as Float text.
            et_main_operate_count.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    }
                    
                    Float mainCount;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        mainCount = -0.1f;
                    }
                    articleInfo.setOperateCount(mainCount + "");
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });
            // Same rules as the other vice watchers: a blank or unparsable value stores 0.
            et_vice_operate_count.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_vice_operate_count.setText(tempStr);
                        et_vice_operate_count.setSelection(tempStr.length());
                    }
                    
                    Float viceCount;
                    try {
                        viceCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        viceCount = 0f;
                    }
                    articleInfo.setViceOperateCountFloat(viceCount);
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });
        }
        // Editable builds send MESSAGE_SHOW so the handler marks the list unfolded.
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.arg1 = MESSAGE_SHOW;
        message.obj = containerView;
        handler.sendMessage(message);

    }

    private void handChuKu(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 8 when operatorButtonKey is not 1. Each row shows the
        // warehouse, the required count, the operate count in the main unit, and the vice operate
        // count when it is non-zero.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_leave_store_house,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);

        for (ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext,R.layout.view_item_leave_store_house,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_repository_name = mFinder.find(R.id.tv_repository_name);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            
            TextView tv_main_operate_count = mFinder.find(R.id.tv_main_operate_count);
            TextView tv_main_operate_unit_name = mFinder.find(R.id.tv_main_operate_unit_name);
            View view_operate_line = mFinder.find(R.id.view_operate_line);
            LinearLayout ll_vice_operate = mFinder.find(R.id.ll_vice_operate);
            TextView tv_vice_operate_count = mFinder.find(R.id.tv_vice_operate_count);
            TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            
            if (!TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                tv_repository_name.setText(articleInfo.getWarehouseName() + "");
            }
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
           
            
           
            String tempCount;
            // Only the count falls back to the vice value here; the unit label comes from the
            // should-unit model below. Example: count "0" with vice count "3" shows 3.
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                tempCount = articleInfo.getCount() + "";
            } else {
                // 如果当前单位为空 且 辅单位不为空 则启用辅单位
                if (StringUtils.strToFloat(articleInfo.getCount()) == 0f && StringUtils.strToFloat(articleInfo.getViceCount()) != 0f) {
                    tempCount = articleInfo.getViceCount() + "";
                } else {
                    tempCount = articleInfo.getCount() + "";
                }
            }
            tv_main_count.setText(tempCount);
            // When the article has no should-unit model, the unit label keeps the layout's own
            // text.
            ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
            if (articleUnit != null) {
                tv_main_unit_name.setText(articleUnit.getUnitName());
            }
            
            tv_main_operate_count.setText(articleInfo.getOperateCount() + "");
            tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
            
            // Shown whenever viceOperateCountFloat is non-zero, even when no vice unit name is
            // set.
            if (articleInfo.getViceOperateCountFloat() == 0) {
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
            } else {
                ll_vice_operate.setVisibility(View.VISIBLE);
                view_operate_line.setVisibility(View.VISIBLE);
                tv_vice_operate_count.setText(articleInfo.getViceOperateCountFloat() + "");
                tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
            }

            ll_article_container.addView(itemView);

        }
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.arg1 = MESSAGE_SHOW;
        message.obj = containerView;
        handler.sendMessage(message);
    }

    private void handChuangFangMeiRiCaiGou(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 7 when fragmentType is not 1. It hides the header's
        // tv_label_4, which matches its rows having no edit button.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        final View menuView = View.inflate(mContext,R.layout.view_menu_article_kitchen_purchase,null);
        menuView.findViewById(R.id.tv_label_4).setVisibility(View.GONE);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);

        ll_article_container.addView(menuView);
        
        for (ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext,R.layout.view_item_kitchen_purchase_article,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
           
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName() + "");
            ll_article_container.addView(itemView);
        }

        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);

    }

    /**
     * 管理员回库编辑详情
     * 
     * @param articleInfos
     */
    private void handEditHuiKu(final List<ArticleInfo> articleInfos) {
        // Editable builder for case 6 with fragmentType 1. It assigns the ll_article_container
        // field, so updateView can use it. Each row has a repository picker and editable operate
        // counts. Every article is recorded in updateMap during building. Unlike handEditChuKu,
        // the picker opens whatever the repository count is.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        final View menuView = View.inflate(mContext,R.layout.view_menu_article_return_store_house,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        // 添加商品详情
        
        for (final ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext,R.layout.view_item_edit_return_store_house,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            final TextView tv_category_name = (TextView) mFinder.find(R.id.tv_category_name);
            final TextView tv_name = (TextView) mFinder.find(R.id.tv_name);
            final TextView tv_specification = (TextView) mFinder.find(R.id.tv_specification);
            // 仓库选择
            final LinearLayout ll_repository = (LinearLayout) mFinder.find(R.id.ll_repository);
            final TextView tv_repository_name = (TextView) mFinder.find(R.id.tv_repository_name);
            final TextView tv_main_count = (TextView) mFinder.find(R.id.tv_main_count);
            final TextView tv_main_unit_name = (TextView) mFinder.find(R.id.tv_main_unit_name);
            
            final TextView tv_tips_star = mFinder.find(R.id.tv_tips_star);
            final AppCompatEditText et_main_operate_count = (AppCompatEditText) mFinder.find(R.id.et_main_operate_count);
            final TextView tv_main_operate_unit_name = (TextView) mFinder.find(R.id.tv_main_operate_unit_name);

            final View view_operate_line = mFinder.find(R.id.view_operate_line);
            final LinearLayout ll_vice_operate = mFinder.find(R.id.ll_vice_operate);
            final AppCompatEditText et_vice_operate_count = mFinder.find(R.id.et_vice_operate_count);
            final TextView tv_vice_operate_unit_name = mFinder.find(R.id.tv_vice_operate_unit_name);
            

            // 如果为空，则为空替换提示
            if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                tv_repository_name.setText("");
                tv_repository_name.setHint("请选择仓库");
            } else {
                tv_repository_name.setText(articleInfo.getWarehouseName());
            }

            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }

            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }

            // These values are replaced by the tempCount and tempUnitName choice below, before the
            // row is attached.
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName() + "");
            
            String tempCount ;
            String tempUnitName ;
            
            // 如果辅单位为空 则优先使用 当前单位 否则主单位为空 则启用辅单位
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                tempCount = articleInfo.getCount() + "";
                tempUnitName = articleInfo.getUnitName() + "";
            } else {
                // 如果当前单位为空 且 辅单位不为空 则启用辅单位
                if (StringUtils.strToFloat(articleInfo.getCount()) == 0f && StringUtils.strToFloat(articleInfo.getViceCount()) != 0f) {
                    tempCount = articleInfo.getViceCount() + "";
                    tempUnitName = articleInfo.getViceUnitName() + "";
                } else {
                    tempCount = articleInfo.getCount() + "";
                    tempUnitName = articleInfo.getUnitName() + "";
                }
            }
            tv_main_count.setText(tempCount);
            tv_main_unit_name.setText(tempUnitName);
            // Example with no vice unit and count "3": the main field shows "3" and operateCount
            // is set to the raw "3", becoming "3.0" only after an edit. Example with vice unit,
            // count "0" and vice count "2": the main field is blank with operateCount "", and the
            // vice field is prefilled with "2" and stored as 2.0.
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                // 不需要提示继续填数量
                tv_tips_star.setVisibility(View.GONE);
                // 不显示辅单位
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
                et_main_operate_count.setText(articleInfo.getCount() + "");
                tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                articleInfo.setOperateCount(articleInfo.getCount());
                updateMap.put(articleInfo.getKeyId(), articleInfo);
            } else {
                // 如果 辅单位 不为空 且 主单位为空 
                if (StringUtils.strToFloat(articleInfo.getCount()) == 0f && StringUtils.strToFloat(articleInfo.getViceCount()) != 0f) {
                    // 需要提示继续填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operate.setVisibility(View.VISIBLE);
                    view_operate_line.setVisibility(View.VISIBLE);
                    et_main_operate_count.setHint("0.0");
                    tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                    articleInfo.setOperateCount("");
                    et_vice_operate_count.setText(articleInfo.getViceCount() + "");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                    articleInfo.setViceOperateCountFloat(StringUtils.strToFloat(articleInfo.getViceCount()));
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                } else {
                    // 需要提示主辅单位都填数量
                    tv_tips_star.setVisibility(View.VISIBLE);
                    // 显示辅单位同时填写
                    ll_vice_operate.setVisibility(View.VISIBLE);
                    view_operate_line.setVisibility(View.VISIBLE);
                    
                    // Here the main field is prefilled and the vice field is left blank with a
                    // hint, so both units can be filled.
                    et_main_operate_count.setText(articleInfo.getCount() + "");
                    tv_main_operate_unit_name.setText(articleInfo.getUnitName() + "");
                    et_vice_operate_count.setHint("0.0");
                    tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName() + "");
                    articleInfo.setOperateCount(articleInfo.getCount());
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            }

            ll_article_container.addView(itemView);

            // The main field watcher follows the same rules as in handEditChuKu. It is attached
            // after prefilling, so the prefill does not fire it.
            et_main_operate_count.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    }

                    Float mainCount;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        mainCount = -0.1f;
                    }
                    articleInfo.setOperateCount(mainCount + "");
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });

            // Unparsable or empty vice text stores 0.
            et_vice_operate_count.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String viceCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(viceCountStr);
                    if (!tempStr.equalsIgnoreCase(viceCountStr)) {
                        et_vice_operate_count.setText(tempStr);
                        et_vice_operate_count.setSelection(tempStr.length());
                    }

                    Float viceCount;
                    try {
                        viceCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        viceCount = 0f;
                    }
                    articleInfo.setViceOperateCountFloat(viceCount);
                    updateMap.put(articleInfo.getKeyId(), articleInfo);
                }
            });

            // 仓库选择
            ll_repository.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes mode 2, the article id and the current warehouse id, with "" when
                    // unset.
                    String repositoryId = "";
                    if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                        repositoryId = "";
                    } else {
                        repositoryId = articleInfo.getWarehouseId();
                    }
                    RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(2, articleInfo.getId(), "", repositoryId, (ArrayList<Repository>) repositoryList);
                    fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

                        @Override
                        public void onChoseRepository(Repository bean) {
                            // Only the label and the article's id and name change, and the article
                            // is not re-recorded in updateMap. The bean is used without a null
                            // check.
                            tv_repository_name.setText(bean.getName());
                            articleInfo.setWarehouseId(bean.getId());
                            articleInfo.setWarehouseName(bean.getName());
                        }

                    });
                    fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");

                }
            });
        }
        // MESSAGE_SHOW in arg1 makes the handler mark this list unfolded.
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.arg1 = MESSAGE_SHOW;
        message.obj = containerView;
        handler.sendMessage(message);

    }

    /**
     * 采购清单详情
     */
    private void handCaiGou(List<ArticleInfo> articleInfos) {
        // Read-only builder for case 5, used for both fragmentType values. Each row shows the
        // category header when the category changes, the name, the specification when present, and
        // the count with its unit.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        View menuView = View.inflate(mContext,R.layout.view_menu_article_purchase,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);
        
        for (ArticleInfo articleInfo : articleInfos) {
            String categoryId = articleInfo.getCategoryId();
            View itemView = View.inflate(mContext,R.layout.view_item_purchase_article,null);
            ViewFinder mFinder = new ViewFinder(itemView);
            TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            TextView tv_name = mFinder.find(R.id.tv_name);
            TextView tv_specification = mFinder.find(R.id.tv_specification);
            TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
                lastCategoryId = categoryId;
            }
            
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName() + "");
            ll_article_container.addView(itemView);
        }

        // Sent without arg1, so the handler collapses the list after attaching it.
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);

    }

    private void handEditLingYong(List<ArticleInfo> articleInfos) {
        // Editable builder for case 4 with fragmentType 1. It works like
        // handEditChuangFangMeiRiCaiGou, but the dialog hides its comments field and no header
        // column is hidden. An article is recorded only when its dialog is confirmed.
        if (articleInfos == null || articleInfos.size() == 0) { return; }
        // 添加菜单标题
        final View menuView = View.inflate(mContext,R.layout.view_menu_article_reception,null);
        View containerView = View.inflate(mContext,R.layout.view_article_container,null);
        final LinearLayout ll_article_container = (LinearLayout) containerView.findViewById(R.id.ll_article_container);
        ll_article_container.addView(menuView);

        for (final ArticleInfo articleInfo : articleInfos) {
            // 添加商品详情
            View itemView = View.inflate(mContext,R.layout.view_item_edit_reception_aritcle,null);
            String categoryId = articleInfo.getCategoryId();
            ViewFinder mFinder = new ViewFinder(itemView);
            final TextView tv_category_name = mFinder.find(R.id.tv_category_name);
            final TextView tv_name = mFinder.find(R.id.tv_name);
            final TextView tv_specification = mFinder.find(R.id.tv_specification);
            final TextView tv_main_count = mFinder.find(R.id.tv_main_count);
            final TextView tv_main_unit_name = mFinder.find(R.id.tv_main_unit_name);
            TextView tv_edit = mFinder.find(R.id.tv_edit);
            // 如果和上个商品相同则不需要显示最新分类的名字
            if (TextUtils.equals(categoryId, lastCategoryId)) {
                tv_category_name.setVisibility(View.GONE);
            } else {
                lastCategoryId = categoryId;
                tv_category_name.setVisibility(View.VISIBLE);
                tv_category_name.setText(articleInfo.getCategoryName() + "");
            }
            tv_name.setText(articleInfo.getName() + "");
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName() + "");
            ll_article_container.addView(itemView);
            
            tv_edit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(mContext);
                    // The comments input is hidden before the data is loaded, so this dialog edits
                    // only count and unit.
                    dialog.setHideComments(true);
                    dialog.setData(articleInfo);
                    dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {

                        @Override
                        public void onConfirm(Dialog dialog, ArticleInfo info, boolean isRefreshData) {
                            tv_main_unit_name.setText(info.getUnitName() + "");
                            tv_main_count.setText(info.getCount() + "");
                            // The captured article is recorded by keyId, and the shown values come
                            // from the dialog's info argument.
                            updateMap.put(articleInfo.getKeyId(), articleInfo);
                            hideSoftInput(dialog.getCurrentFocus());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            
                        }
                    });
                    dialog.show();
                    
                }
            });
        }
        Message message = new Message();
        message.what = MESSAGE_TAG;
        message.obj = containerView;
        handler.sendMessage(message);

    }

    /**
     * 是否显示该标签
     */
    private void isShowDetail(boolean isShow) {
        // Shows or hides ll_container and the divider, and sets the unfold selector to match. The
        // caller keeps defaultShow in step with this.
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            ll_container.setVisibility(View.VISIBLE);
            tv_unfold.setSelected(true);
        } else {
            view_line.setVisibility(View.GONE);
            tv_unfold.setSelected(false);
            ll_container.setVisibility(View.GONE);
        }
    }

}
