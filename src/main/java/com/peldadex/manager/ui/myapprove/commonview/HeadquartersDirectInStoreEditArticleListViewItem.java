/*
 * Renders one editable article row for a headquarters direct in-store form and turns the typed
 * quantity into a line amount. setArticleInfo stores the article and the warehouse list, then
 * fillArticleInfo fills the labels and seeds the quantity box. Seeding the box fires the text
 * watcher, so the amount is computed and reported to the ItemCallBack during setup. Each later
 * edit is normalised by StringUtils, multiplied by the price in onInputCount and reported again.
 * The warehouse row becomes a picker only when more than one warehouse is supplied. A tap hands
 * the article to the callback, and the host reports the choice back through onSelectRepository.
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
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class HeadquartersDirectInStoreEditArticleListViewItem extends LinearLayout implements View.OnClickListener {

    private TextView          tv_tips_star;
    private ImageView         iv_arrow;
    private TextView          tv_name;
    private TextView          tv_specification;
    private LinearLayout      ll_repository;
    private TextView          tv_repository_name;
    private TextView          tv_main_count;
    private TextView          tv_main_unit_name;
    private AppCompatEditText et_main_operate_count;
    private TextView          tv_main_operate_unit_name;
    private TextView          tv_price;
    private TextView          tv_price_unit_name;
    private TextView          tv_amount;
    /**
     * Set by setArticleInfo. onInputCount reads its price, so it must be set before the quantity
     * box's text first changes.
     */
    private ArticleInfo       articleInfo;
    protected int             fragmentType;
    /**
     * Warehouses the article may be stored in. A null list, an empty or one-entry list, and a list
     * of several each take a different branch in fillArticleInfo.
     */
    private List<Repository>  repositories;
    private ItemCallBack      itemCallBack;

    public HeadquartersDirectInStoreEditArticleListViewItem(Context context) {
        super(context);
        init(context);
    }

    public HeadquartersDirectInStoreEditArticleListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadquartersDirectInStoreEditArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.view_headquarters_direct_item_new, this);
        tv_tips_star = (TextView) findViewById(R.id.tv_tips_star);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rewriting the text with setText calls this method again with the formatted string.
            // When formatting leaves that string unchanged, the nested call takes the else branch,
            // so the rewrite stops after one extra round. In that case onInputCount runs once in
            // the nested call and once here, both with the same value.
            @Override
            public void afterTextChanged(Editable s) {
                String mainCountStr = s.toString();
                String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    et_main_operate_count.setText(tempStr);
                    et_main_operate_count.setSelection(tempStr.length());
                } else {
                    et_main_operate_count.setSelection(tempStr.length());
                }
                onInputCount(tempStr);
            }
        });
        // Only the warehouse row is wired to this listener, and onClick ignores every other id.
        ll_repository.setOnClickListener(this);
    }

    /**
     * An empty quantity counts as zero, so clearing the box shows 0.00 instead of failing to
     * parse. The product is rounded half up to two places: quantity "3" at a price of 0.125 gives
     * 0.375, shown as 0.38. The callback receives the formatted quantity string and the same
     * rounded amount shown in tv_amount.
     */
    private void onInputCount(String count) {
        BigDecimal bigDecimalCount;
        if (TextUtils.isEmpty(count)) {
            bigDecimalCount = new BigDecimal(0);
        } else {
            bigDecimalCount = new BigDecimal(count);
        }
        String currentMoney = bigDecimalCount.multiply(new BigDecimal(articleInfo.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        tv_amount.setText(currentMoney + "");
        if (itemCallBack != null) {
            itemCallBack.onInputCount(articleInfo, count + "", currentMoney + "");
        }
    }

    /**
     * 设置单行信息
     * @param articleInfo
     */
    public void setArticleInfo(ArticleInfo articleInfo, int fragmentType, List<Repository> repositories) {
        // The fields are stored before filling because fillArticleInfo reads them. It also sets
        // the quantity text, which triggers onInputCount on articleInfo.
        this.articleInfo = articleInfo;
        this.fragmentType = fragmentType;
        this.repositories = repositories;
        fillArticleInfo();
    }

    private void fillArticleInfo() {
        tv_name.setText(articleInfo.getName());
        tv_specification.setText(articleInfo.getSpecification() + "");
        tv_main_count.setText(articleInfo.getCount() + "");
        tv_main_unit_name.setText(articleInfo.getUnitName());
        tv_price.setText(articleInfo.getPrice() + "");
        tv_price_unit_name.setText("元/" + articleInfo.getUnitName());
        tv_tips_star.setVisibility(View.VISIBLE);

        // 数量
        et_main_operate_count.setText(articleInfo.getOperateCount() + "");
        et_main_operate_count.setSelection((articleInfo.getOperateCount() + "").length());
        tv_main_operate_unit_name.setText(articleInfo.getUnitName());

        // With two or more warehouses, the row is tappable with an arrow and shows the chosen name
        // or a prompt to choose one.
        if (isMultipleRepository()) {
            ll_repository.setEnabled(true);
            iv_arrow.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                tv_repository_name.setText(ResourceUtils.getString(R.string.chose_repository_tip));
            } else {
                tv_repository_name.setText(articleInfo.getWarehouseName());
            }
        } else {
            // With one warehouse or none, the row cannot be tapped and has no arrow.
            ll_repository.setEnabled(false);
            iv_arrow.setVisibility(GONE);
            // Without any list, the row is shown only when the article already carries a warehouse
            // name.
            if (repositories == null) {
                if (TextUtils.isEmpty(articleInfo.getWarehouseName())) {
                    ll_repository.setVisibility(GONE);
                } else {
                    ll_repository.setVisibility(VISIBLE);
                    tv_repository_name.setText(articleInfo.getWarehouseName());
                }
            } else {
                // With an empty or one-entry list, the single entry's name is shown. For an empty
                // list, onSelectRepository gets null and the label keeps its current text.
                ll_repository.setVisibility(VISIBLE);
                onSelectRepository(repositories.isEmpty() ? null : repositories.get(0));
            }
        }
        et_main_operate_count.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_gery_stroke_input_normal));
    }

    /**
     * False for a null, empty or single-entry list; true from two entries up.
     */
    public boolean isMultipleRepository() {
        return repositories != null && repositories.size() > 1;
    }

    /**
     * Only the label is updated, and a null repository leaves its current text in place.
     */
    public void onSelectRepository(Repository repository) {
        if (repository != null) {
            tv_repository_name.setText(repository.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_repository:
                if (itemCallBack != null) {
                    itemCallBack.onClickSelectRepository(articleInfo);
                }
                break;

            default:
                break;
        }
    }

    public void setItemCallback(ItemCallBack itemCallback) {
        this.itemCallBack = itemCallback;
    }

    /**
     * Implemented by the host to receive quantity changes and warehouse selection requests for one
     * article.
     */
    public interface ItemCallBack {

        void onInputCount(ArticleInfo articleInfo, String count, String amount);

        void onClickSelectRepository(ArticleInfo articleInfo);
    }

}
