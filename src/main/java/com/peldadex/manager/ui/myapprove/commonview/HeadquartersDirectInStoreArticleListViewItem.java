/*
 * Renders one ArticleInfo as a row and, when fragmentType is 1, lets the user edit the operating
 * count and pick a repository. setArticleInfo stores the article, the mode and the repository
 * list, and then fillArticleInfo fills the labels and sets up editable or read-only mode;
 * refrushView repeats that fill. Every edit of the count field passes through afterTextChanged,
 * which reformats the text and calls onInputCount to recompute the line amount and report it
 * through ItemCallBack. setArticleInfo must run before any text reaches the field, because
 * onInputCount reads articleInfo. Tapping the repository row only forwards the article to the
 * callback, and the chosen repository comes back through onSelectRepository.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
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
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class HeadquartersDirectInStoreArticleListViewItem extends LinearLayout implements View.OnClickListener {

    private TextView tv_tips_star;

    private TextView tv_name;

    private TextView tv_specification;

    private TextView tv_invalid_article_tag;

    private TextView tv_repository_name;

    private TextView tv_main_count;

    private TextView tv_main_unit_name;

    private AppCompatEditText et_main_operate_count;

    private TextView tv_main_operate_unit_name;

    private TextView tv_price;

    private TextView tv_price_unit_name;

    private TextView tv_amount;

    private LinearLayout ll_repository;

    private ImageView iv_arrow;

    /**
     * Display mode: 1 makes the count editable and the repository selectable, and any other value
     * shows the stored values read-only.
     */
    protected int fragmentType;

    private ArticleInfo articleInfo;

    /**
     * Repositories offered for this article: more than one enables choosing, and in editable mode
     * exactly one is applied automatically.
     */
    private List<Repository> repositories;

    /**
     * Receives repository taps and count changes; while it is null, both kinds of event are
     * dropped.
     */
    private ItemCallBack itemCallBack;

    public HeadquartersDirectInStoreArticleListViewItem(Context context) {
        super(context);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadquartersDirectInStoreArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflates into this LinearLayout itself, so the lookups below find the children of this
        // row.
        inflate(context, R.layout.view_headquarters_direct_item_new, this);
        tv_tips_star = (TextView) findViewById(R.id.tv_tips_star);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_invalid_article_tag = (TextView) findViewById(R.id.tv_invalid_article_tag);
        ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_main_count = (TextView) findViewById(R.id.tv_main_count);
        tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
        et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        et_main_operate_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mainCountStr = s.toString();
                String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    et_main_operate_count.setText(tempStr);
                    et_main_operate_count.setSelection(tempStr.length());
                }
                else {
                    et_main_operate_count.setSelection(tempStr.length());
                }
                onInputCount(tempStr);
            }
        });
        ll_repository.setOnClickListener(this);
    }

    /**
     * Amount is count times unit ratio times price, rounded half-up to two places: count "3",
     * ratio "12" and price "2.5" give 36 base units and "90.00". An unparsable ratio counts as 1,
     * and an empty or unparsable count counts as 0, which gives "0.00". The callback receives the
     * raw count string and the amount.
     */
    private void onInputCount(String count) {
        BigDecimal unitRatio;// 单位比例
        // 计算基本单位数量
        try {
            unitRatio = new BigDecimal(articleInfo.getUnitRatio());
        } catch (Exception e) {
            unitRatio = BigDecimal.ONE;
        }
        BigDecimal bigDecimalCount;
        if (TextUtils.isEmpty(count)) {
            bigDecimalCount = new BigDecimal(0);
        }
        else {
            try {
                // 基本单位数量
                bigDecimalCount = new BigDecimal(count).multiply(unitRatio);
            } catch (Exception e) {
                bigDecimalCount = BigDecimal.ZERO;
            }
        }
        String currentMoney = bigDecimalCount.multiply(new BigDecimal(articleInfo.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

        tv_amount.setText(StringUtils.getFormatMyApproveAmountString(currentMoney));
        if (itemCallBack != null) {
            itemCallBack.onInputCount(articleInfo, "" + count, "" + currentMoney);
        }
    }

    /**
     * Filling also triggers a count report: fillArticleInfo sets the count field's text, which
     * runs the watcher and onInputCount, and that reaches the callback if one is already set.
     */
    public void setArticleInfo(ArticleInfo articleInfo, int fragmentType, List<Repository> repositories) {
        this.articleInfo = articleInfo;
        this.fragmentType = fragmentType;
        this.repositories = repositories;
        fillArticleInfo();
    }

    private void fillArticleInfo() {
        tv_name.setText(articleInfo.getName());
        tv_specification.setText("" + articleInfo.getSpecification());
        // The repository row hidden here can be shown again below, where the branches set its
        // visibility from the repository list or the warehouse name. Only the multiple-repository
        // branch keeps this choice.
        if (InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId())) {
            tv_invalid_article_tag.setVisibility(View.VISIBLE);
            ll_repository.setVisibility(View.GONE);
        }
        else {
            tv_invalid_article_tag.setVisibility(View.GONE);
            ll_repository.setVisibility(View.VISIBLE);
        }
        tv_main_count.setText("" + StringUtils.getFormatMyApproveCountString(articleInfo.getCount()));
        tv_main_unit_name.setText(articleInfo.getUnitName());
        tv_price.setText("" + StringUtils.getFormatMyApproveAmountString(articleInfo.getPrice()));
        // Price is per base unit, because onInputCount multiplies the count by the unit ratio
        // before applying it, so the label pairs the currency with the base unit name.
        tv_price_unit_name.setText("元/" + articleInfo.getBaseUnitName());

        if (fragmentType == 1) {
            tv_tips_star.setVisibility(View.VISIBLE);
            // Editable mode starts the operating count at the article's requested count, which
            // also becomes the field's text.
            articleInfo.setOperateCount(articleInfo.getCount());
            et_main_operate_count.setText("" + articleInfo.getCount());
            et_main_operate_count.setSelection(("" + articleInfo.getCount()).length());
            String unitName = articleInfo.getUnitName() == null ? "" : articleInfo.getUnitName();
            String bUnitName = articleInfo.getBaseUnitName() == null ? "" : articleInfo.getBaseUnitName();
            // Unit names compare case-insensitively, with null treated as empty. When they differ,
            // the label adds the ratio: unit "box", ratio "12" and base "bottle" give
            // "box(12bottle)".
            if (unitName.equalsIgnoreCase(bUnitName)) {
                tv_main_operate_unit_name.setText("" + unitName);
            }
            else {
                tv_main_operate_unit_name.setText(unitName + "(" + articleInfo.getUnitRatio() + bUnitName + ")");
            }

            // With several repositories the row is tappable and shows the stored warehouse name,
            // or a prompt to choose one if no name is stored.
            if (isMultipleRepository()) {
                ll_repository.setEnabled(true);
                iv_arrow.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                    tv_repository_name.setText(ResourceUtils.getString(R.string.chose_repository_tip));
                }
                else {
                    tv_repository_name.setText(articleInfo.getWarehouseName());
                }
            }
            else {
                ll_repository.setEnabled(false);
                iv_arrow.setVisibility(View.GONE);
                // With no repository list, the row is shown only to display a warehouse name that
                // is already stored.
                if (repositories == null || repositories.isEmpty()) {
                    if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                        ll_repository.setVisibility(View.GONE);
                    }
                    else {
                        ll_repository.setVisibility(View.VISIBLE);
                        tv_repository_name.setText(articleInfo.getWarehouseName());
                    }
                }
                else {
                    ll_repository.setVisibility(View.VISIBLE);
                    // A single repository is applied without asking, which also writes its id and
                    // name into articleInfo.
                    onSelectRepository(repositories.get(0));
                }
            }
            et_main_operate_count.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_gery_stroke_input_normal));
        }
        else {
            tv_tips_star.setVisibility(View.INVISIBLE);
            // In read-only mode the stored operating count and warehouse are shown, and the count
            // field loses its background and is disabled.
            ll_repository.setEnabled(false);
            iv_arrow.setVisibility(View.GONE);
            tv_repository_name.setText(articleInfo.getWarehouseName());
            et_main_operate_count.setText("" + articleInfo.getOperateCount());

            String unitName = articleInfo.getUnitName() == null ? "" : articleInfo.getUnitName();
            String bUnitName = articleInfo.getBaseUnitName() == null ? "" : articleInfo.getBaseUnitName();
            if (unitName.equalsIgnoreCase(bUnitName)) {
                tv_main_operate_unit_name.setText("" + unitName);
            }
            else {
                tv_main_operate_unit_name.setText(unitName + "(" + articleInfo.getUnitRatio() + bUnitName + ")");
            }
            et_main_operate_count.setBackgroundDrawable(null);
            et_main_operate_count.setFocusable(false);
            et_main_operate_count.setEnabled(false);
            if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                ll_repository.setVisibility(View.GONE);
            }
            else {
                ll_repository.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isMultipleRepository() {
        return repositories != null && repositories.size() > 1;
    }

    /**
     * A null repository is ignored. Otherwise the label and the article's warehouse id and name
     * are updated together, so a later fill shows the choice.
     */
    public void onSelectRepository(Repository repository) {
        if (repository != null) {
            tv_repository_name.setText(repository.getName());
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The repository row is the only view that registers this listener.
        case R.id.ll_repository:
            if (itemCallBack != null) {
                itemCallBack.onClickSelectRepository(articleInfo);
            }
            break;
        }
    }

    public void setItemCallback(ItemCallBack itemCallback) {
        this.itemCallBack = itemCallback;
    }

    public interface ItemCallBack {

        public void onClickSelectRepository(ArticleInfo articleInfo);

        public void onInputCount(ArticleInfo articleInfo, String count, String money);
    }

    /**
     * Re-renders from the current articleInfo, for example after onSelectRepository changed its
     * warehouse. It does nothing before setArticleInfo.
     */
    public void refrushView() {
        if (articleInfo != null) {
            fillArticleInfo();
        }
    }
}
