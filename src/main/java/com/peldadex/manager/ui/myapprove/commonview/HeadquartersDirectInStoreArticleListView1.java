/*
 * Builds a collapsible list in which each ArticleInfo is drawn by a
 * HeadquartersDirectInStoreArticleListViewItem child tagged with its key, with this view acting as
 * the items' callback. setData stores the lists and mode, then fillArticleInfos seeds
 * articleInfoMap and moneyMap (key to amount string at two decimals), adds the items and shows the
 * sum. Items report count edits through onInputCount, which updates the ArticleInfo and moneyMap
 * and recomputes the total. Warehouse taps go through onClickSelectRepository to the picker
 * dialog, and updateRepertory pushes the choice to one item by tag or to every item.
 * getEditArticleInfo hands back the edited ArticleInfo objects.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HeadquartersDirectInStoreArticleListView1 extends LinearLayout implements View.OnClickListener, HeadquartersDirectInStoreArticleListViewItem.ItemCallBack {
    protected int fragmentType;
    private Context mContext;
    private TextView tv_title, tv_setting_repository, tv_total_money;
    private ImageView iv_show_hide;
    private LinearLayout ll_container;
    private List<ArticleInfo> articleInfos;
    private List<Repository> repositories;
    /**
     * Maps an article key to its amount as a decimal string, so sums are done in BigDecimal
     * without float rounding.
     */
    private Map<String, String> moneyMap;
    private Map<String, ArticleInfo> articleInfoMap;
    private FragmentActivity mActivity;
    private LinearLayout ll_show_hide;
    /**
     * Expanded state of the list; it starts expanded and is flipped by the show/hide row.
     */
    private boolean showList = true;

    public HeadquartersDirectInStoreArticleListView1(Context context) {
        super(context);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this to inflate the container, wire the header button and the
     * show/hide row, and apply the initial expanded state.
     */
    public void init(Context context) {
        mContext = context;
        moneyMap = new HashMap<String, String>();
        articleInfoMap = new HashMap<>();
        inflate(mContext, R.layout.view_headquarters_direct_container_new, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_show_hide = (ImageView) findViewById(R.id.iv_show_hide);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_show_hide = (LinearLayout) findViewById(R.id.ll_show_hide);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);

        tv_setting_repository.setOnClickListener(this);
        ll_show_hide.setOnClickListener(this);
        setShowHide(showList);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setData(List<ArticleInfo> articleInfos, List<Repository> repositories, FragmentActivity mActivity, int fragmentType, String totalMoney) {
        this.mActivity = mActivity;
        this.articleInfos = articleInfos;
        this.repositories = repositories;
        this.fragmentType = fragmentType;

        // The all-rows warehouse button shows only in editable mode with several warehouses;
        // otherwise the passed total is shown until changeTotalMoney replaces it after the rows
        // are built.
        if (isMultipleRepository() && fragmentType == 1) {
            tv_setting_repository.setVisibility(View.VISIBLE);
        } else {
            tv_setting_repository.setVisibility(View.GONE);
            tv_total_money.setText("总计:" + StringUtils.getFormatMyApproveAmountString(totalMoney) + " 元");
        }
        fillArticleInfos();
    }

    private void fillArticleInfos() {
        for (final ArticleInfo articleInfo : articleInfos) {
            articleInfoMap.put(articleInfo.getKeyId(), articleInfo);
            // Price and count must be numeric strings for BigDecimal; e.g. "2.5" times "3" is
            // stored as "7.50".
            moneyMap.put(articleInfo.getKeyId(), "" + new BigDecimal(articleInfo.getPrice()).multiply(new BigDecimal(articleInfo.getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            HeadquartersDirectInStoreArticleListViewItem item = new HeadquartersDirectInStoreArticleListViewItem(getContext());
            // The key tag lets updateRepertory find this item with findViewWithTag.
            item.setTag(articleInfo.getKeyId());
            item.setItemCallback(this);
            item.setArticleInfo(articleInfo, fragmentType, repositories);
            ll_container.addView(item);
        }
        // The total is computed once, after every item has been added.
        changeTotalMoney();
    }

    /**
     * 当articleInfos里有数据更新时调用界面刷新
     */
    public void refrushView() {
        // Every child is cast to the item type, as fillArticleInfos adds only such items to
        // ll_container.
        int childCount = ll_container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            HeadquartersDirectInStoreArticleListViewItem item = (HeadquartersDirectInStoreArticleListViewItem) ll_container.getChildAt(i);
            item.refrushView();
        }
    }

    private void changeTotalMoney() {
        // Adds the stored amount strings exactly and rounds half-up to two places, e.g. "7.50" and
        // "1.20" give "8.70" before display formatting.
        BigDecimal tempBigDecimal = new BigDecimal(0.00D);
        Set<Entry<String, String>> entrySet = moneyMap.entrySet();
        BigDecimal bigDecimal;
        for (Entry<String, String> map : entrySet) {
            bigDecimal = new BigDecimal(map.getValue());
            tempBigDecimal = tempBigDecimal.add(bigDecimal);
        }
        String value = tempBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        tv_total_money.setText("总计:" + StringUtils.getFormatMyApproveAmountString(value) + " 元");
    }

    public void updateRepertory(Repository repository, String articleKeyId) {
        if (!TextUtils.isEmpty(articleKeyId)) {
            // An item missing from the layout is skipped, but its ArticleInfo is still updated
            // below, so the map must hold the key.
            HeadquartersDirectInStoreArticleListViewItem viewWithTag = (HeadquartersDirectInStoreArticleListViewItem) ll_container.findViewWithTag(articleKeyId);
            if (viewWithTag != null) {
                viewWithTag.onSelectRepository(repository);
            }
            ArticleInfo articleInfo = articleInfoMap.get(articleKeyId);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        } else {
            // An empty or null key applies the warehouse to every item and to every ArticleInfo.
            int childCount = ll_container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                HeadquartersDirectInStoreArticleListViewItem item = (HeadquartersDirectInStoreArticleListViewItem) ll_container.getChildAt(i);
                item.onSelectRepository(repository);
            }
            Collection<ArticleInfo> articleInfos = articleInfoMap.values();
            for (ArticleInfo article : articleInfos) {
                article.setWarehouseId(repository.getId());
                article.setWarehouseName(repository.getName());
            }
        }
    }

    /**
     * The item list and the total are shown or hidden together, and the arrow icon follows the
     * state.
     */
    private void setShowHide(boolean show) {
        if (show) {
            iv_show_hide.setImageResource(R.mipmap.expense_detail_list_arrow_up);
            ll_container.setVisibility(View.VISIBLE);
            tv_total_money.setVisibility(VISIBLE);
        } else {
            iv_show_hide.setImageResource(R.mipmap.expense_detail_list_arrow_down);
            ll_container.setVisibility(View.GONE);
            tv_total_money.setVisibility(GONE);
        }
    }

    public boolean isMultipleRepository() {
        return repositories != null && repositories.size() > 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setting_repository) {
            showRepertory(1, "", "", "");
        } else if (id == R.id.ll_show_hide) {
            // Each tap on the show/hide row flips the state and applies it.
            showList = !showList;
            setShowHide(showList);
        }
    }


    /**
     * The dialog result takes the all-rows path whenever articleId is empty, whatever articleKeyId
     * holds; a null result only shows a toast.
     */
    public void showRepertory(int type, final String articleKeyId, final String articleId, String repositoryId) {
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(type, articleId, "", repositoryId, (ArrayList<Repository>) repositories);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

            @Override
            public void onChoseRepository(Repository repository) {
                if (repository == null) {
                    ToastUtils.showToast(mContext, "选择的仓库有误");
                } else {
                    if (TextUtils.isEmpty(articleId)) {
                        updateRepertory(repository, null);
                    } else {
                        updateRepertory(repository, articleKeyId);
                    }
                }
            }
        });
        // Requires setData to have run first, since mActivity is assigned only there.
        fragment.show(mActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }


    /**
     * Called by an item when its warehouse row is tapped; opens the picker for that article alone.
     */
    @Override
    public void onClickSelectRepository(ArticleInfo articleInfo) {
        showRepertory(1, articleInfo.getKeyId(), articleInfo.getId(), articleInfo.getWarehouseId());
    }

    @Override
    public void onInputCount(ArticleInfo articleInfo, String count, String money) {
        ArticleInfo info = articleInfoMap.get(articleInfo.getKeyId());
        info.setOperateCount(count);
        info.setAmount(money);
        moneyMap.put(articleInfo.getKeyId(), money);
        changeTotalMoney();
    }

    /**
     * Returns a new list built from the map's values, whose order is not guaranteed to match the
     * order given to setData.
     */
    public List<ArticleInfo> getEditArticleInfo() {
        return new ArrayList<ArticleInfo>(articleInfoMap.values());
    }


}
