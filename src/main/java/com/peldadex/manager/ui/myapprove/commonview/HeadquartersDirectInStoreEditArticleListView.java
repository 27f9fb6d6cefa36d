/*
 * Builds a collapsible list of editable article rows and keeps each article's line amount in
 * moneyMap and the article itself in articleInfoMap, both keyed by keyId, showing the sum of the
 * amounts as the total. setData stores the inputs and creates one row per article, and the rows
 * report count changes and repository taps back through ItemCallBack. Repositories are chosen in a
 * RepositoryChoseDialogFragment, either for one article from its row or for all articles from
 * tv_setting_repository. The choice is written to both the rows and the stored articles, and
 * getEditArticleInfo returns the stored articles with their edits.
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
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总部直通车商品信息编辑列表
 */
public class HeadquartersDirectInStoreEditArticleListView extends LinearLayout implements View.OnClickListener, HeadquartersDirectInStoreEditArticleListViewItem.ItemCallBack {

    private TextView tv_title;

    private ImageView iv_show_hide;

    private LinearLayout ll_show_hide;

    private TextView tv_total_money;

    private TextView tv_setting_repository;// 设置统一仓库

    private LinearLayout ll_container;

    private List<ArticleInfo> articleInfos;

    private List<Repository> repositories;

    protected int fragmentType;

    private boolean showList = false;

    /**
     * Line amount strings by keyId; changeTotalMoney sums every value in this map.
     */
    private Map<String, String> moneyMap;// 记录每个金额

    /**
     * Articles by keyId. These are the same objects passed to setData, and count and repository
     * changes update them in place.
     */
    private Map<String, ArticleInfo> articleInfoMap;// 每个编辑后商品信息

    private FragmentActivity mActivity;

    private Context mContext;

    public HeadquartersDirectInStoreEditArticleListView(Context context) {
        super(context);
        init(context);
    }

    public HeadquartersDirectInStoreEditArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadquartersDirectInStoreEditArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        moneyMap = new HashMap<String, String>();
        articleInfoMap=new HashMap<String, ArticleInfo>();
        inflate(mContext, R.layout.view_headquarters_direct_container_new, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_show_hide = (ImageView) findViewById(R.id.iv_show_hide);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_show_hide = (LinearLayout) findViewById(R.id.ll_show_hide);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);

        tv_setting_repository.setOnClickListener(this);
        ll_show_hide.setOnClickListener(this);
        // The list and the total start hidden until ll_show_hide is tapped.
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
        // The shared-repository button appears only in editable mode with more than one
        // repository. The totalMoney text set otherwise is replaced at the end of
        // fillArticleInfos, where changeTotalMoney recomputes the sum from the articles.
        if (isMultipleRepository() && fragmentType == 1) {
            tv_setting_repository.setVisibility(View.VISIBLE);
        }
        else {
            tv_setting_repository.setVisibility(View.GONE);
            tv_total_money.setText("总计:" + totalMoney + " 元");
        }
        // Each call appends rows without removing earlier ones, while the maps replace any entries
        // with the same keyId.
        fillArticleInfos();
    }

    private void fillArticleInfos() {
        for (ArticleInfo articleInfo : articleInfos) {
            articleInfoMap.put(articleInfo.getKeyId(), articleInfo);
            // The initial amount is price times count, rounded half-up to two places: price "2.5"
            // and count "3" give "7.50".
            moneyMap.put(articleInfo.getKeyId(),""+ new BigDecimal(articleInfo.getPrice()).multiply(new BigDecimal(articleInfo.getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            HeadquartersDirectInStoreEditArticleListViewItem item = new HeadquartersDirectInStoreEditArticleListViewItem(getContext());
            // The keyId tag lets updateRepertory find this row with findViewWithTag.
            item.setTag(articleInfo.getKeyId());
            item.setItemCallback(this);
            item.setArticleInfo(articleInfo, fragmentType, repositories);
            ll_container.addView(item);
        }
        changeTotalMoney();
    }

    private void changeTotalMoney() {
        // Sums in exact decimal and rounds once at the end: "7.50" and "90.00" give "97.50", and
        // an empty map gives "0.00".
        BigDecimal tempBigDecimal = new BigDecimal(0.00);
        for (Map.Entry<String, String> map : moneyMap.entrySet()) {
            BigDecimal bigDecimal = new BigDecimal(map.getValue());
            tempBigDecimal = tempBigDecimal.add(bigDecimal);
        }
        String value = tempBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        tv_total_money.setText("总计:" + value + " 元");
    }

    /**
     * A non-empty key updates that one row and article, and the key must be one stored by
     * fillArticleInfos because the map lookup is used directly. An empty or null key applies the
     * repository to every row and every stored article, and every child of ll_container is cast to
     * the row type.
     */
    public void updateRepertory(Repository repository, String articleKeyId) {
        if (!TextUtils.isEmpty(articleKeyId)) {
            HeadquartersDirectInStoreEditArticleListViewItem viewWithTag = (HeadquartersDirectInStoreEditArticleListViewItem) ll_container.findViewWithTag(articleKeyId);
            if (viewWithTag != null) {
                viewWithTag.onSelectRepository(repository);
            }
            ArticleInfo articleInfo=articleInfoMap.get(articleKeyId);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
            
        }
        else {
            int childCount = ll_container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                HeadquartersDirectInStoreEditArticleListViewItem item = (HeadquartersDirectInStoreEditArticleListViewItem) ll_container.getChildAt(i);
                item.onSelectRepository(repository);
            }
            for(ArticleInfo articleInfo:articleInfoMap.values()){
                articleInfo.setWarehouseId(repository.getId());
                articleInfo.setWarehouseName(repository.getName());
            }
        }
    }

    private void setShowHide(boolean show) {
        if (show) {
            iv_show_hide.setImageResource(R.mipmap.expense_detail_list_arrow_up);
            ll_container.setVisibility(View.VISIBLE);
            tv_total_money.setVisibility(View.VISIBLE);
        }
        else {
            iv_show_hide.setImageResource(R.mipmap.expense_detail_list_arrow_down);
            ll_container.setVisibility(View.GONE);
            tv_total_money.setVisibility(View.GONE);
        }
    }

    public boolean isMultipleRepository() {
        return repositories != null && repositories.size() > 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_setting_repository) {
            // Empty ids make the dialog's result apply to every article.
            showRepertory(1, "", "", "");
        }
        else if (v.getId() == R.id.ll_show_hide) {
            showList = !showList;
            setShowHide(showList);
        }
    }

    public void showRepertory(int type, final String articleKeyId, final String articleId, String consultoryId) {
        // The cast requires the repository list given to setData to be an ArrayList. mActivity,
        // also set by setData, supplies the fragment manager, so setData must run first.
        final RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(type, articleId, "", consultoryId, (ArrayList<Repository>) repositories);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                // A null choice only shows a toast. An empty articleId sends a null key, so the
                // choice goes to all articles; otherwise it goes to the row tagged with
                // articleKeyId.
                if (repository == null) {
                    ToastUtils.showToast(mContext, "选择的仓库有误");
                }
                else {
                    if (TextUtils.isEmpty(articleId)) {
                        updateRepertory(repository, null);
                    }
                    else {
                        updateRepertory(repository, articleKeyId);
                    }
                }
            }
            
        });
        fragment.show(mActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    @Override
    public void onClickSelectRepository(ArticleInfo articleInfo) {
        // The article's current warehouse id is passed as the dialog's consultoryId argument.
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
     * Returns a new list of the stored articles, in HashMap iteration order rather than row order.
     */
    public List<ArticleInfo> getEditArticleInfo(){
        return  new ArrayList<ArticleInfo>(articleInfoMap.values());
    }
}
