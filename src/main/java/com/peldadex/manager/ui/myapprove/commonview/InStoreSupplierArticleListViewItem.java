/*
 * A vertical row view for editing one article on a supplier inbound-stock document. It shows the
 * article's name, specification, warehouse and unit, and lets the user edit unit price, total
 * amount, the main count and an optional vice-unit count. setArticleInfo binds the shared
 * ArticleInfo and repository list, fills the fields, then adds TextWatchers that normalise input,
 * write it back into articleInfo and, while the edited field has focus, recompute the linked
 * field: count or price yields the amount through calculateSubTotal, and amount yields the price
 * through calculatePrice. Warehouse and unit choices go through dialog fragments whose callbacks
 * update articleInfo and the labels. Amount changes and delete taps are reported through
 * ArticleItemListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 入库供应商物品编辑页面item的view
 */
public class InStoreSupplierArticleListViewItem extends LinearLayout implements View.OnClickListener {
    public TextView tv_name;
    public TextView tv_specification;
    public LinearLayout ll_repository;
    public TextView tv_repository_name;
    public ImageView iv_arrow;
    public RelativeLayout rl_price;
    public TextView tv_price_unit_name;
    public AppCompatEditText et_price;
    public AppCompatEditText et_amount;
    public TextView tv_main_count;
    public TextView tv_main_unit_name;
    public AppCompatEditText et_main_operate_count;
    public TextView tv_main_operate_unit_name;
    public TextView tv_tips_star;
    public View view_operate_line;
    public LinearLayout ll_vice_operate;
    public AppCompatEditText et_vice_operate_count;
    public TextView tv_vice_operate_unit_name;
    public ImageView iv_delete;
    public TextView tv_invalid_article_tag;

    /**
     * 入库单物品item
     */
    public ArticleInfo articleInfo;
    /**
     * Optional callback; every use checks it for null, so with none set, amount changes and delete
     * taps are simply not reported.
     */
    public ArticleItemListener articleItemListener;
    /**
     * May be null; a null or one-element list counts as a single warehouse, which hides the arrow
     * and blocks the picker.
     */
    private List<Repository> repositoryList;
    /**
     * Taken from the constructor's context by a cast, so this view must be created with a
     * FragmentActivity context or construction fails with ClassCastException; its fragment manager
     * shows both pickers.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * 1 starts price, amount and count empty for a new document; any other value fills them from
     * articleInfo, and only 2 also fills the vice count.
     */
    private int type;
    //标记最新输入的是金额
    private boolean isInputAmount = false;


    public InStoreSupplierArticleListViewItem(Context context) {
        this(context, null);
    }

    public InStoreSupplierArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initListener, because the listeners are set on views that initView
     * looks up.
     */
    public InStoreSupplierArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        // The cast runs before inflation, so a wrong context type fails before any layout work.
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_edit_in_store_supplier_article, this);
        this.setOrientation(LinearLayout.VERTICAL);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
        et_price = (AppCompatEditText) findViewById(R.id.et_price);
        et_amount = (AppCompatEditText) findViewById(R.id.et_amount);
        tv_main_count = (TextView) findViewById(R.id.tv_main_count);
        tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
        tv_tips_star = (TextView) findViewById(R.id.tv_tips_star);
        et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
        view_operate_line = findViewById(R.id.view_operate_line);
        ll_vice_operate = (LinearLayout) findViewById(R.id.ll_vice_operate);
        et_vice_operate_count = (AppCompatEditText) findViewById(R.id.et_vice_operate_count);
        tv_vice_operate_unit_name = (TextView) findViewById(R.id.tv_vice_operate_unit_name);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_invalid_article_tag = (TextView) findViewById(R.id.tv_invalid_article_tag);
    }

    /**
     * The unit label's click listener is not set here; setArticleInfo adds it only for multi-unit
     * articles.
     */
    private void initListener() {
        ll_repository.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
    }

    /**
     * Merges a refreshed copy of the same article into the bound one and ignores a copy with a
     * different id; setArticleInfo must have run first. The pricing type is always copied, but
     * price and lock flag only when either the old or new state is supplier-locked, e.g. a lock
     * being lifted still copies the new price.
     */
    public void updateArticleInfo(ArticleInfo articleInfo) {
        if (!StringUtils.isSameString(articleInfo.getId(), this.articleInfo.getId())) {
            DebugLog.e("updateArticleInfo id is not same");
            return;
        }

        boolean tarLockPrice = articleInfo.getIsSupplierLockPrice();
        boolean originLockPrice = this.articleInfo.getIsSupplierLockPrice();
        this.articleInfo.setPricingType(articleInfo.getPricingType());
        if (tarLockPrice || originLockPrice) {

            //涉及锁价时同步单价并重新计算总额
            this.articleInfo.setPrice(articleInfo.getPrice());
            this.articleInfo.setIsSupplierLockPrice(articleInfo.getIsSupplierLockPrice());
            // A zero price is stored as the -0.1 marker for no price and shown as an empty field
            // with a hint, not as "0".
            if (!StringUtils.equalsZero(this.articleInfo.getPrice())) {
                et_price.setText("" + this.articleInfo.getPrice());
            } else {
                this.articleInfo.putPrice(-0.1F);
                et_price.setHint("0.0");
                et_price.setText("");
            }
            // The amount is recomputed from the new price before editability is applied, so a
            // locked row shows an amount that matches its locked price.
            calculateSubTotal();
            handleSupplierLockPriceView();
        }
    }

    /**
     * Binds the article; a null article leaves the view untouched. Watchers are added only after
     * the initial texts are set, so prefilling does not trigger recomputation or onAmountChange.
     */
    public void setArticleInfo(final ArticleInfo articleInfo, List<Repository> repositories, int type) {
        if (articleInfo == null) {
            return;
        }

        this.type = type;
        this.articleInfo = articleInfo;
        repositoryList = repositories;
        tv_name.setText("" + articleInfo.getName());
        if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
            tv_specification.setVisibility(VISIBLE);
            tv_specification.setText("" + articleInfo.getSpecification());
        } else {
            tv_specification.setVisibility(GONE);
        }
        setRepositoryView();
        updateInvalidArticle();
        // The price label names the current operating unit and is refreshed again in
        // updateArticleUnit.
        tv_price_unit_name.setText(StringUtils.formatString(R.string.price_unit, "" + articleInfo.getUnitName()));
        //该单位数量
        tv_main_count.setText("" + articleInfo.getCount());
        //订货单位或配送单位名字
        ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
        if (articleUnit != null) {
            tv_main_unit_name.setText(articleUnit.getUnitName());
        }
        et_main_operate_count.setHint("0.0");
        setArticleUnit();
        if (type == 1) {
            // -0.1 marks no count entered yet; hasNewInputCount and getNewCount treat any negative
            // value as absent.
            articleInfo.putOperateCount(-0.1F);
            if (!StringUtils.equalsZero(articleInfo.getPrice())) {
                et_price.setText("" + articleInfo.getPrice());
            } else {
                articleInfo.putPrice(-0.1F);
                et_price.setHint("0.0");
            }
            et_amount.setHint("0.0");
        } else {//修改单据时，赋值操作，可以不变更
            // Values are set from the stored strings, so an edited document shows exactly what was
            // saved.
            et_main_operate_count.setText(articleInfo.getOperateCount());
            et_price.setText(articleInfo.getPrice());
            et_amount.setText(articleInfo.getAmount());
        }


        // Runs after the texts are set, so a locked row also loses the hints set above.
        handleSupplierLockPriceView();

        // The vice row and its divider are shown only when the article has a vice unit name.
        if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
            ll_vice_operate.setVisibility(GONE);
            view_operate_line.setVisibility(GONE);
        } else {
            view_operate_line.setVisibility(VISIBLE);
            ll_vice_operate.setVisibility(VISIBLE);
            et_vice_operate_count.setHint("0.0");
            tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
            // Only for type 2, and only for a non-zero stored count, so a zero vice count stays as
            // the hint.
            if (type == 2 && !TextUtils.isEmpty(articleInfo.getViceOperateCount())
                    && articleInfo.getViceOperateCountFloat() != 0) {
                et_vice_operate_count.setText("" + articleInfo.getViceOperateCount());
            }
        }

        //价格(单价)输入监听,会改变金额
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String priceStr = editable.toString();
                // Writing the normalised text back re-enters this watcher with a string that then
                // matches, so the rewrite happens once.
                String tempStr = StringUtils.getFormatInputMoneyString(priceStr);
                if (!tempStr.equalsIgnoreCase(priceStr)) {
                    et_price.setText(tempStr);
                    et_price.setSelection(tempStr.length());
                }

                Float price;
                try {
                    price = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {
                    // An empty or unparsable price is stored as the -0.1 marker.
                    price = -0.1F;
                }
                articleInfo.putPrice(price);
                // Recomputation runs only while the user is typing here; when calculatePrice
                // writes this field from the amount field, the price is stored but onInputPrice is
                // not called, which stops the two fields from driving each other in a loop.
                if (et_price.hasFocus()) {
                    onInputPrice();
                }
            }
        });
        //总金额输入监听，会改变单价
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceStr = s.toString();
                //最多保留小数点后两位
                String tempStr = getFormatInputString(priceStr, 2);
                if (!tempStr.equalsIgnoreCase(priceStr)) {
                    et_amount.setText(tempStr);
                    et_amount.setSelection(tempStr.length());
                }
                // Stored as text, so an emptied field stores "" rather than a marker.
                articleInfo.setAmount(tempStr);
                if (et_amount.hasFocus()) {
                    onInputAmount();
                }
            }
        });
        //数量输入监听
        et_main_operate_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DebugLog.d("TTT", "afterTextChanged---> " + s.toString());
                String mainCountStr = s.toString();
                // The cursor is moved to the end in both branches, also when the text was already
                // in normal form.
                String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    et_main_operate_count.setText(tempStr);
                    et_main_operate_count.setSelection(tempStr.length());
                } else {
                    et_main_operate_count.setSelection(tempStr.length());
                }
                Float mainCount;
                try {
                    mainCount = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // An empty count parses to the -0.1 marker, like an empty price.
                    mainCount = -0.1F;
                }
                articleInfo.putOperateCount(mainCount);
                // Same focus guard as the price field: programmatic count updates after a unit
                // change store the count without rerunning onInputCount.
                if (et_main_operate_count.hasFocus()) {
                    onInputCount();
                }
            }
        });
        //副单位输入监听
        et_vice_operate_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String viceCountStr = s.toString();
                // The vice count is only formatted and stored; it never changes price or amount.
                String tempStr = StringUtils.getFormatInputCountString(viceCountStr);
                if (!tempStr.equalsIgnoreCase(viceCountStr)) {
                    et_vice_operate_count.setText(tempStr);
                    et_vice_operate_count.setSelection(tempStr.length());
                }
                Float viceCount;
                try {
                    viceCount = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {

                    e.printStackTrace();
                    // Unlike the other fields, unparsable or empty input stores 0, not the -0.1
                    // marker.
                    viceCount = 0f;
                }
                articleInfo.setViceOperateCountFloat(viceCount);
            }
        });

        // Tapping the unit label opens the unit picker only for multi-unit articles.
        if (articleInfo.getIsMultipleUnit()) {
            tv_main_operate_unit_name.setOnClickListener(this);
        }
    }

    /**
     * Whether price and amount may be edited is decided by ArticleUtils.lockPriceEditAble from the
     * bound article.
     */
    private void handleSupplierLockPriceView() {
        boolean isEdit = ArticleUtils.lockPriceEditAble(articleInfo);
        setPriceAmountEditable(isEdit);
    }

    private void setPriceAmountEditable(boolean isEdit) {
        ViewUtils.isEdit(isEdit, et_price);
        ViewUtils.isEdit(isEdit, et_amount);
        // Read-only fields lose their hints and take a flat background so they no longer look like
        // inputs; editable ones get the input frame back.
        if (!isEdit) {
            et_price.setHint("");
            et_amount.setHint("");
            et_price.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
            et_amount.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        } else {
            et_price.setBackgroundResource(R.drawable.shape_article_input_bg);
            et_amount.setBackgroundResource(R.drawable.shape_article_input_bg);
        }
    }

    private void setArticleUnit() {
        ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo);
    }

    /**
     * If the stored warehouse id matches no warehouse and the list holds exactly one, that
     * warehouse is written into articleInfo, so a single-warehouse document needs no picking; with
     * several, an unmatched id stays unset and is shown as a prompt.
     */
    private void setRepositoryView() {
        String repositoryId = articleInfo.getWarehouseId();
        Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
        if (repository == null && repositoryList != null && repositoryList.size() == 1) {
            repository = repositoryList.get(0);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        }
        updateRepositoryView(repository);

        if (isSingleRepository()) {
            ViewUtils.hideView(iv_arrow);
        } else {
            ViewUtils.showView(iv_arrow);
        }
    }

    /**
     * No warehouse shows the prompt in red, or empty red text when there are no warehouses at all;
     * a chosen one shows its name in blue with a blue arrow.
     */
    public void updateRepositoryView(Repository repository) {
        if (repository == null) {
            if (CommonUtils.isEmpty(repositoryList)) {
                tv_repository_name.setText("");
            } else {
                tv_repository_name.setText(R.string.chose_repository_tip);
            }
            tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
            iv_arrow.setImageResource(R.mipmap.small_red_right_arrow);
        } else {
            tv_repository_name.setText(repository.getName());
            tv_repository_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            iv_arrow.setImageResource(R.mipmap.small_blue_right_arrow);
        }

    }

    /**
     * Articles listed by InvalidArticleManager show the invalid tag and hide the warehouse row,
     * which also removes the way into the picker.
     */
    public void updateInvalidArticle() {
        boolean isInvalidArticle = InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId());
        if (isInvalidArticle) {
            tv_invalid_article_tag.setVisibility(View.VISIBLE);
            ll_repository.setVisibility(View.GONE);

        } else {
            tv_invalid_article_tag.setVisibility(View.GONE);
            ll_repository.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSingleRepository() {
        return repositoryList == null || repositoryList.size() <= 1;
    }

    /**
     * The list is cast to ArrayList for the dialog, so callers must pass an ArrayList when there
     * is more than one warehouse.
     */
    private void choseRepository() {
        //如果只有一个仓库,禁止选择
        if (isSingleRepository()) {
            return;
        }
        String repositoryId;
        // An unset warehouse id is passed as "" so the dialog gets no preselected warehouse.
        if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
            repositoryId = "";
        } else {
            repositoryId = articleInfo.getWarehouseId();
        }
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(3,
                articleInfo.getId(), "", repositoryId, (ArrayList<Repository>) repositoryList);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                if (repository != null) {
                    // Choosing the warehouse already set does nothing; a null choice is ignored.
                    if (!StringUtils.isSameString(repository.getId(), articleInfo.getWarehouseId())) {
                        articleInfo.updateRepository(repository);
                        updateRepositoryView(repository);
                    }
                }
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    private void choseArticleUnit() {
        StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
        fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {

            @Override
            public void onArticleUnitChose(StoreArticleUnit unit) {
                updateArticleUnit(unit);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
    }

    /**
     * The dialog's operate count is written first, so every branch below formats and computes with
     * the new count; a null unit changes nothing.
     */
    public void updateArticleUnit(StoreArticleUnit unit) {
        if (unit != null) {
            articleInfo.putOperateCount(unit.getOperateCount());
            // Same unit picked again: only the count changes, so a locked price recomputes the
            // amount, otherwise the price is re-derived from the current amount.
            if (StringUtils.isSameString(unit.getUnitKey(), articleInfo.getUnitKey())) {
                et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
                if (articleInfo.getIsSupplierLockPrice()) {
                    calculateSubTotal();
                } else {
                    calculatePrice();
                }
            } else {
                // The old ratio is saved before setUnitRatio overwrites it, because the
                // locked-price path needs both ratios.
                String originUnitRatio = articleInfo.getUnitRatio();
                articleInfo.setUnitKey(unit.getUnitKey());
                articleInfo.setUnitName(unit.getUnitName());
                articleInfo.setUnitRatio(unit.getUnitRatio());
                if (articleInfo.getIsSupplierLockPrice()) {
                    onLockPriceArticleUnitChange(originUnitRatio, articleInfo.getUnitRatio());
                } else {
                    onArticleUnit();
                }
            }
            // Both labels are refreshed after either branch, so they always name the unit now
            // stored.
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
            tv_price_unit_name.setText(StringUtils.formatString(R.string.price_unit, "" + articleInfo.getUnitName()));
        }
    }

    @Override
    public void onClick(View v) {
        // The unit label is handled here only if setArticleInfo registered it for a multi-unit
        // article.
        switch (v.getId()) {
            case R.id.ll_repository:
                choseRepository();
                break;
            case R.id.tv_main_operate_unit_name:
                choseArticleUnit();
                break;
            case R.id.iv_delete:
                if (articleItemListener != null) {
                    // Removing the row is left to the listener, which receives this view.
                    articleItemListener.onDeleteArticle(this);
                }
                break;
            default:
                break;
        }
    }

    public void setArticleItemListener(ArticleItemListener articleItemListener) {
        this.articleItemListener = articleItemListener;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    //选择新的单位回调（锁定价格）
    private void onLockPriceArticleUnitChange(String originUnitRatio, String unitRatio) {
        // The locked price is rescaled as price × new ratio ÷ old ratio, kept to two decimals with
        // rounding mode 4 (half up). E.g. price 10 at ratio 1 switched to ratio 12 gives 120.00.
        // An old ratio of 0 makes divide throw ArithmeticException.
        BigDecimal originPrice = StringUtils.strToBigDecimal(articleInfo.getPrice());
        BigDecimal originRatio = StringUtils.strToBigDecimal(originUnitRatio);
        BigDecimal tarRatio = StringUtils.strToBigDecimal(unitRatio);
        BigDecimal tarPrice = originPrice.multiply(tarRatio).divide(originRatio, 2, 4);
        String newPrice = tarPrice.toString();
        // The price goes into articleInfo directly as well as into the field, because the field's
        // watcher stores it only after parsing.
        articleInfo.setPrice(newPrice);
        et_price.setText(newPrice);
        et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        // The amount is rebuilt from the new count and the rescaled price.
        calculateSubTotal();
    }

    //选择新的单位回调
    private void onArticleUnit() {
        // When the amount was the last value typed and the new count is present, the amount is
        // kept and the price is derived from it, e.g. amount 24 with a new count of 2 gives price
        // 12.00. Otherwise price and amount are both cleared and the listener is told the amount
        // changed.
        if (isInputAmount && hasNewInputCount()) {
            calculatePrice(true);
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        } else {
            et_price.setText("");
            et_amount.setText("");
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
            // Set after clearing the field, so the -0.1 marker is stored even though the watcher
            // already stored its own parse of the empty text.
            articleInfo.putPrice(-0.1F);
            articleInfo.setAmount("");
            if (articleItemListener != null) {
                articleItemListener.onAmountChange();
            }
        }
    }

    //输入数量
    private void onInputCount() {
        // A cleared count clears the amount through calculateSubTotal; with a price the amount is
        // recomputed; with only an amount the price is recomputed; with neither nothing happens.
        LogUtils.d("onInputCount->" + getCount());
        if (!hasInputCount()) {
            calculateSubTotal();
        } else if (hasInputPrice()) {
            calculateSubTotal();
        } else if (hasInputMoney()) {
            calculatePrice();
        }
    }

    //输入单价
    private void onInputPrice() {
        LogUtils.d("onInputPrice->" + getPrice());
        // Typing a price means the amount is no longer the last value entered, so a later unit
        // change will clear rather than keep it.
        isInputAmount = false;
        if (!hasInputPrice()) {
            calculateSubTotal();
        } else if (hasInputCount()) {
            calculateSubTotal();
        }
    }

    //输入总额
    private void onInputAmount() {
        LogUtils.d("onInputTotalMoney->" + getMoney());
        // The listener is told before any recalculation, so it sees the amount exactly as typed.
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }
        isInputAmount = hasInputMoney();
        // If either the amount or the count is empty the price is cleared; with both present it is
        // amount ÷ count.
        if (!(hasInputMoney() && hasInputCount())) {
            et_price.setText("");
        } else if (hasInputMoney() && hasInputCount()) {
            calculatePrice();
        }
    }


    private void calculatePrice() {
        calculatePrice(false);
    }

    /**
     * inUnitChange takes the count from articleInfo, which the unit dialog has just updated,
     * instead of the count field, which may still hold the old value. An empty count clears the
     * price, a zero count gives price "0", otherwise amount ÷ count to two decimals, half up, e.g.
     * 10 ÷ 3 = 3.33.
     */
    private void calculatePrice(boolean inUnitChange) {
        String strCount;
        if (inUnitChange) {
            strCount = getNewCount();
        } else {
            strCount = getCount();
        }
        if (TextUtils.isEmpty(strCount)) {
            et_price.setText("");
        } else {
            BigDecimal count = StringUtils.strToBigDecimal(strCount);
            BigDecimal money = StringUtils.strToBigDecimal(getMoney());
            if (count.compareTo(BigDecimal.ZERO) == 0) {
                et_price.setText("0");
            } else {
                BigDecimal price = money.divide(count, 2, 4);
                et_price.setText(price.toString());
            }
        }
        // The stored price is read back from the field, so an empty price becomes the -0.1 marker
        // as in the price watcher.
        String input = et_price.getText().toString().trim();
        Float price;
        try {
            price = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            price = -0.1F;
        }
        articleInfo.putPrice(price);

    }

    /**
     * Public and also called from updateArticleInfo; it always writes the amount field and
     * articleInfo and notifies the listener, even when the result is an empty amount.
     */
    public void calculateSubTotal() {
        String amount = "";
        // Amount = count × price, cut, not rounded, to two decimals. For example, 2.5 × 3.33 =
        // 8.32. If either field is empty, the amount is cleared.
        if (hasInputCount() && hasInputPrice()) {
            BigDecimal count = new BigDecimal(getCount());
            BigDecimal price = new BigDecimal(getPrice());
            BigDecimal money = count.multiply(price);
            // Truncated like typed input, so the amount never shows more than two decimals.
            amount = getFormatInputString(money.toString(), 2);
        }
        // This fires the amount watcher, which stores the amount again but calls onInputAmount
        // only if the amount field has focus.
        et_amount.setText(amount);
        articleInfo.setAmount(amount);
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }
    }

    /**
     * True for any count of zero or more; the -0.1 marker counts as absent.
     */
    private boolean hasNewInputCount() {
        float newCount = articleInfo.convertOperateCountToFloat();
        return newCount >= 0;
    }

    /**
     * Blank text after trimming counts as no count.
     */
    private boolean hasInputCount() {
        String input = et_main_operate_count.getText().toString().trim();
        return !TextUtils.isEmpty(input);
    }

    private boolean hasInputPrice() {
        String input = et_price.getText().toString().trim();
        return !TextUtils.isEmpty(input);
    }


    private boolean hasInputMoney() {
        String input = et_amount.getText().toString().trim();
        return !TextUtils.isEmpty(input);
    }


    /**
     * Returns "" when empty, so callers check for text before building a BigDecimal from it.
     */
    public String getCount() {
        String input = et_main_operate_count.getText().toString().trim();
        return (TextUtils.isEmpty(input)) ? "" : StringUtils.subZeroAndDot(input);
    }

    /**
     * Reads the count from articleInfo rather than the field; the -0.1 marker gives "".
     */
    public String getNewCount() {
        float newCount = articleInfo.convertOperateCountToFloat();
        return (newCount < 0) ? "" : StringUtils.subZeroAndDot(articleInfo.getOperateCount());
    }

    /**
     * Parsed through BigDecimal before subZeroAndDot, so the text is reduced to a plain numeric
     * string.
     */
    public String getPrice() {
        String input = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            BigDecimal count = new BigDecimal(input);
            return StringUtils.subZeroAndDot(count.toString());
        }
    }

    /**
     * Same handling as getPrice, applied to the amount field.
     */
    public String getMoney() {
        String input = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            BigDecimal count = new BigDecimal(input);
            return StringUtils.subZeroAndDot(count.toString());
        }
    }


    /**
     * "." becomes "0." and "00" becomes "0"; digits past dotCount decimals are cut. E.g. with 2,
     * "12.345" has its dot at 2 and 2+2+1 = 5 < 6, so it becomes "12.34", while "12.34" has 5 < 5
     * false and stays as is.
     */
    private String getFormatInputString(String input, int dotCount) {
        int index = 0;
        String content = input;
        if (input.equals(".")) {
            content = "0.";
        } else if (input.equals("00")) {
            content = "0";
        } else if (input.contains(".")) {
            index = input.indexOf(".");
            if (index + dotCount + 1 < input.length()) {
                content = input.substring(0, index + dotCount + 1);
            }
        }
        return content;
    }

    /**
     * Implemented by the list holding these rows, which is told when a row's amount changes and
     * when a row asks to be removed.
     */
    public interface ArticleItemListener {
        /**
         * 金额改变
         */
        void onAmountChange();

        /**
         * Passes the row itself so the holder can find and remove it.
         */
        void onDeleteArticle(InStoreSupplierArticleListViewItem currentView);
    }

}
