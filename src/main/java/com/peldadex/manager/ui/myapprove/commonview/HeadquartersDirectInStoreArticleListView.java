/*
 * Renders a titled list of articles, one inflated row per ArticleInfo, with a warehouse picker and
 * a running money total. setData must be called after construction. It stores the lists and the
 * mode, then fillArticleInfos builds the rows and registers each row's warehouse TextView and its
 * ArticleInfo in maps keyed by getKeyId. In mode 1 the count field is editable, and each edit
 * writes the operate count back into the ArticleInfo, replaces that key's amount in moneyMap and
 * recomputes the total. A warehouse chosen from a row or from the header button goes through
 * showRepertory and updateRepertory, which write it into the row text and the ArticleInfo objects.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@Deprecated
public class HeadquartersDirectInStoreArticleListView extends LinearLayout implements View.OnClickListener {
    /**
     * Mode passed to setData: 1 makes counts editable and warehouses selectable, and any other
     * value renders the rows read-only.
     */
    protected int fragmentType;
    private Context mContext;
    private TextView tv_title, tv_tips_star, tv_setting_repository, tv_total_money;
    private LinearLayout ll_container;
    private List<ArticleInfo> articleInfos;
    private List<Repository> repositories;
    /**
     * Maps an article key to the warehouse-name TextView of its row, so updateRepertory can
     * relabel rows without searching the layout.
     */
    private Map<String, TextView> repositViewMap;
    private Map<String, ArticleInfo> articleInfoMap;
    /**
     * Maps an article key to that row's amount (price times count); changeTotalMoney sums every
     * value.
     */
    private Map<String, Float> moneyMap;
    /**
     * Only set by setData and needed by showRepertory to get the fragment manager for the picker
     * dialog.
     */
    private FragmentActivity mActivity;

    public HeadquartersDirectInStoreArticleListView(Context context) {
        super(context);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this to inflate the container into this view, cache its children and
     * wire the header warehouse button.
     */
    public void init(Context context) {
        mContext = context;
        moneyMap = new HashMap<String, Float>();
        repositViewMap = new HashMap<>();
        articleInfoMap = new HashMap<>();
        inflate(mContext, R.layout.view_headquarters_direct_container, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips_star = (TextView) findViewById(R.id.tv_tips_star);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);

        tv_setting_repository.setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Chooses the header state from the mode and the number of warehouses, then builds the rows;
     * the lists are kept by reference, so edits land in the caller's ArticleInfo objects.
     */
    public void setData(List<ArticleInfo> articleInfos, List<Repository> repositories, FragmentActivity mActivity, int fragmentType, String totalMoney) {
        this.mActivity = mActivity;
        this.articleInfos = articleInfos;
        this.repositories = repositories;
        this.fragmentType = fragmentType;

        // The all-rows warehouse button and its star appear only when counts are editable and
        // there is more than one warehouse to choose from.
        if (isMultipleRepository() && fragmentType == 1) {
            tv_setting_repository.setVisibility(View.VISIBLE);
            tv_tips_star.setVisibility(View.VISIBLE);
        } else {
            tv_setting_repository.setVisibility(View.GONE);
            // This caller-supplied total is replaced by changeTotalMoney, which fillArticleInfos
            // calls once for each row.
            tv_total_money.setText("总计:" + totalMoney + " 元");
            tv_tips_star.setVisibility(View.GONE);
        }
        fillArticleInfos();
    }

    private void fillArticleInfos() {
        for (final ArticleInfo articleInfo : articleInfos) {
            // Inflated without a parent; the row is attached to ll_container at the end of the
            // loop body.
            View inflate = inflate(mContext, R.layout.view_headquarters_direct_item, null);
            final TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tv_specification = (TextView) inflate.findViewById(R.id.tv_specification);
            LinearLayout ll_repository = (LinearLayout) inflate.findViewById(R.id.ll_repository);
            TextView tv_repository_name = (TextView) inflate.findViewById(R.id.tv_repository_name);
            ImageView iv_arrow = (ImageView) inflate.findViewById(R.id.iv_arrow);
            TextView tv_tips_star = (TextView) inflate.findViewById(R.id.tv_tips_star);
            final TextView tv_main_count = (TextView) inflate.findViewById(R.id.tv_main_count);
            TextView tv_main_unit_name = (TextView) inflate.findViewById(R.id.tv_main_unit_name);
            final AppCompatEditText et_main_operate_count = (AppCompatEditText) inflate.findViewById(R.id.et_main_operate_count);
            TextView tv_main_operate_unit_name = (TextView) inflate.findViewById(R.id.tv_main_operate_unit_name);
            final TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
            TextView tv_price_unit_name = (TextView) inflate.findViewById(R.id.tv_price_unit_name);

            // Registered before the branches below because updateRepertory, called for the
            // single-warehouse case, looks the row up by this key.
            repositViewMap.put(articleInfo.getKeyId(), tv_repository_name);
            articleInfoMap.put(articleInfo.getKeyId(), articleInfo);

            tv_name.setText(articleInfo.getName());
            tv_specification.setText(articleInfo.getSpecification() + "");
            articleInfo.setOperateCount("");

            if (fragmentType == 1) {
                tv_tips_star.setVisibility(View.VISIBLE);
                // With several warehouses the row is clickable, and a prompt is shown until the
                // article has a warehouse name.
                if (isMultipleRepository()) {
                    ll_repository.setEnabled(true);
                    iv_arrow.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                        tv_repository_name.setText(ResourceUtils.getString(R.string.chose_repository_tip));
                    } else {
                        tv_repository_name.setText(articleInfo.getWarehouseName());
                    }
                } else {
                    ll_repository.setEnabled(false);
                    iv_arrow.setVisibility(View.GONE);
                    // With one warehouse or none the row is not clickable; a single warehouse is
                    // assigned to the article automatically, and with none the row shows only an
                    // existing warehouse name.
                    if (repositories == null || repositories.isEmpty()) {
                        if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                            ll_repository.setVisibility(View.GONE);
                        } else {
                            ll_repository.setVisibility(View.VISIBLE);
                            tv_repository_name.setText(articleInfo.getWarehouseName());
                        }
                    } else {
                        ll_repository.setVisibility(View.VISIBLE);
                        updateRepertory(repositories.get(0), articleInfo.getKeyId());
                    }
                }
                et_main_operate_count.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_gery_stroke_input_normal));
            } else {
                // Read-only mode: the count field loses its border, focus and input, and the
                // warehouse row shows only when a name exists.
                ll_repository.setEnabled(false);
                iv_arrow.setVisibility(View.GONE);
                tv_repository_name.setText(articleInfo.getWarehouseName());
                et_main_operate_count.setText(articleInfo.getCount() + "");
                tv_tips_star.setVisibility(View.GONE);
                et_main_operate_count.setBackgroundDrawable(null);
                et_main_operate_count.setFocusable(false);
                et_main_operate_count.setEnabled(false);
                if (TextUtils.isEmpty(articleInfo.getWarehouseName()))
                {
                    ll_repository.setVisibility(View.GONE);
                }
                else
                {
                    ll_repository.setVisibility(View.VISIBLE);
                    tv_repository_name.setText(articleInfo.getWarehouseName());
                }
            }
            tv_main_count.setText(articleInfo.getCount() + "");
            tv_main_unit_name.setText(articleInfo.getUnitName());
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
            tv_price.setText(articleInfo.getPrice() + "");
            tv_price_unit_name.setText("元/" + articleInfo.getUnitName());
            // Set before the TextWatcher is attached below, so filling in the initial count does
            // not trigger a recomputation.
            et_main_operate_count.setText(articleInfo.getCount() + "");
            et_main_operate_count.setSelection((articleInfo.getCount() + "").length());
            // Until the user edits it, the operate count defaults to the article's full count.
            articleInfo.setOperateCount(articleInfo.getCount());

            // Seeds this row's amount from the initial values, e.g. price "2.5" and count "4" give
            // 10.0.
            moneyMap.put(articleInfo.getKeyId(), StringUtils.strToFloat(articleInfo.getPrice()) * StringUtils.strToFloat(articleInfo.getCount()));
            changeTotalMoney();
            et_main_operate_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Normalizes the input; writing the normalized text back re-enters this method
                    // with that text, which then matches and takes the else branch.
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);

                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    } else {
                        et_main_operate_count.setSelection(tempStr.length());
                    }
                    float mainCount;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        // Unparseable text, such as an empty field, is recorded as operate count
                        // "-0.1" and falls into the zero-amount branch below.
                        e.printStackTrace();
                        mainCount = Float.parseFloat("-0.1");
                    }

                    articleInfo.setOperateCount(mainCount + "");
                    float currentMoney = 0;
                    // Non-positive counts contribute nothing to the total; otherwise price times
                    // count, e.g. "3.5" times 2 gives 7.0.
                    if (mainCount<=0)
                    {
                        currentMoney = 0;
                    }else
                    {
                        currentMoney = StringUtils.strToFloat(articleInfo.getPrice()) * mainCount;
                    }

                    moneyMap.put(articleInfo.getKeyId(), currentMoney);
                    changeTotalMoney();
                }
            });
            // Opens the picker for this article alone, so the choice is applied only to its key.
            ll_repository.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRepertory(1, articleInfo.getKeyId(), articleInfo.getId(), articleInfo.getWarehouseId());
                }
            });
            ll_container.addView(inflate);
        }
    }

    /**
     * Sums every row amount as BigDecimal and rounds half-up to two places; the double keeps no
     * trailing zeros, e.g. amounts 3.0 and 4.25 show "总计:7.25 元", and 10.0 alone shows "总计:10.0
     * 元".
     */
    private void changeTotalMoney() {
        BigDecimal tempBigDecimal = new BigDecimal(0);
        Set<Map.Entry<String, Float>> entrySet = moneyMap.entrySet();
        BigDecimal bigDecimal;
        for (Entry<String, Float> map : entrySet)
        {
            bigDecimal = new BigDecimal(map.getValue());
            tempBigDecimal = tempBigDecimal.add(bigDecimal);
        }
        double value = tempBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_total_money.setText("总计:" + value + " 元");
    }

    /**
     * A non-empty key updates one row and its ArticleInfo; an empty or null key applies the
     * warehouse to every registered row.
     */
    public void updateRepertory(Repository repository, String articleKeyId) {
        if (!TextUtils.isEmpty(articleKeyId)) {
            TextView textView = repositViewMap.get(articleKeyId);
            textView.setText(repository.getName()+"");
            ArticleInfo articleInfo = articleInfoMap.get(articleKeyId);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        } else {
            Set<Entry<String, TextView>> entrySet = repositViewMap.entrySet();
            for (Entry<String, TextView> map : entrySet)
            {
                String id = map.getKey();
                TextView textView = map.getValue();
                textView.setText(repository.getName()+"");

                ArticleInfo articleInfo = articleInfoMap.get(id);
                articleInfo.setWarehouseId(repository.getId());
                articleInfo.setWarehouseName(repository.getName());
            }
        }
    }

    /**
     * True only when more than one warehouse was supplied.
     */
    public boolean isMultipleRepository() {
        return repositories != null && repositories.size() > 1;
    }

    @Override
    public void onClick(View v) {
        // The header button passes empty ids, which sends the choice down the all-rows path.
        int id = v.getId();
        if (id == R.id.tv_setting_repository) {
            showRepertory(1, "", "", "");
        }
    }


    /**
     * The dialog result takes the all-rows path whenever articleId is empty, whatever articleKeyId
     * holds; a null result only shows a toast and changes nothing.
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

}
