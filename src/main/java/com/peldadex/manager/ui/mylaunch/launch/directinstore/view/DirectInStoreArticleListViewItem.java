/*
 * Renders one editable article row for a direct in-store entry form and keeps its ArticleInfo in
 * step with what the user types. setArticleInfo must run first: it binds the model, fills the
 * views and attaches text watchers that write price, subtotal and counts back into the model.
 * Edits made while a field has focus drive the row's arithmetic: a count or price edit recomputes
 * the subtotal as count × price, while a subtotal edit recomputes the price as subtotal ÷ count.
 * Gift marking, supplier price locks, warehouse choice and unit choice change which fields are
 * editable and what they hold, and subtotal changes are reported through ArticleItemListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.directinstore.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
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
 * A vertical LinearLayout inflated from its own layout; it needs a FragmentActivity context, since
 * initView casts to one and the pickers are shown through its fragment manager.
 */
public class DirectInStoreArticleListViewItem extends LinearLayout implements View.OnClickListener {

    private FragmentActivity mFragmentActivity;

    public LinearLayout ll_repository;
    public TextView tv_repository_name;
    public ImageView iv_arrow;

    public TextView tv_name, tv_specification;
    public TextView tv_price_unit_name;
    public AppCompatEditText et_price, et_amount;

    public TextView tv_main_count;// 主单位库存
    public TextView tv_main_unit_name;// 主单位name
    public TextView tv_tips_star;// 星号提示
    public AppCompatEditText et_main_operate_count;// 主操作数量
    public TextView tv_main_operate_unit_name;// 主操作单位

    public View view_operate_line;// 操作分隔线
    public LinearLayout ll_vice_operate;// 副操作根布局
    public AppCompatEditText et_vice_operate_count;// 副操作数量
    public TextView tv_vice_operate_unit_name;// 副操作单位

    public ImageView iv_delete;
    public CheckBox cb_select;

    public RelativeLayout rl_price;
    public ArticleInfo articleInfo;

    /**
     * True while the subtotal field holds text the user typed; typing a price resets it. On a unit
     * change, onArticleUnit uses it to keep the subtotal and re-derive the price instead of
     * clearing both.
     */
    private boolean isInputAmount = false;

    /**
     * Callbacks to the owning list: onDeleteArticle when the delete icon is tapped, and
     * onAmountChange after paths that may change the row's subtotal, so totals can be recomputed.
     */
    public interface ArticleItemListener {
        void onDeleteArticle(DirectInStoreArticleListViewItem item);

        void onAmountChange();
    }

    public ArticleItemListener articleItemListener;
    /**
     * Warehouses the row may pick from; its size decides whether one is auto-picked and whether
     * the picker can open.
     */
    private List<Repository> repositoryList;

    public DirectInStoreArticleListViewItem(Context context) {
        this(context, null);
    }

    public DirectInStoreArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectInStoreArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Throws ClassCastException if the view is created with a context that is not a
        // FragmentActivity.
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_edit_direct_in_store_article, this);
        setOrientation(LinearLayout.VERTICAL);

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
        cb_select = (CheckBox) findViewById(R.id.cb_select);

        // The unit label gets its click listener later, and only for multi-unit articles.
        ll_repository.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        cb_select.setOnClickListener(this);
    }

    /**
     * Merges a refreshed copy of the same article into the bound model. It dereferences
     * this.articleInfo, so setArticleInfo must have run first; a copy with a different id is
     * logged and ignored.
     */
    public void updateArticleInfo(ArticleInfo articleInfo) {
        if (!StringUtils.isSameString(articleInfo.getId(), this.articleInfo.getId())) {
            DebugLog.e("updateArticleInfo id is not same");
            return;
        }

        boolean tarLockPrice = articleInfo.getIsSupplierLockPrice();
        boolean originLockPrice = this.articleInfo.getIsSupplierLockPrice();

        this.articleInfo.setPricingType(articleInfo.getPricingType());

        // Remember the supplier's locked price so that unchecking the gift box can restore it.
        if (tarLockPrice) {
            this.articleInfo.setLockPrice(articleInfo.getPrice());
        }

        // When neither the old nor the new copy is locked, only the pricing type is taken and the
        // user's own price stays.
        if (tarLockPrice || originLockPrice) {
            if (!this.articleInfo.isGift()) {
                this.articleInfo.setPrice(articleInfo.getPrice());
            }
            this.articleInfo.setIsSupplierLockPrice(articleInfo.getIsSupplierLockPrice());
            // Gifts keep their zero price, on screen and in the model.
            if (!this.articleInfo.isGift()) {
                if (!StringUtils.equalsZero(this.articleInfo.getPrice())) {
                    et_price.setText("" + this.articleInfo.getPrice());
                } else {
                    // A zero price is shown as an empty field with a hint, and the model gets the
                    // same negative value the price watcher stores for empty text.
                    this.articleInfo.putPrice(-0.1f);
                    et_price.setHint("0.0");
                    et_price.setText("");
                }
                // Recompute the subtotal from the new price, then lock or unlock the price and
                // subtotal fields to match the new lock state.
                calculateSubTotal();
                handleSupplierLockPriceView();
            }
        }
    }

    /**
     * Binds the row to a model and warehouse list; a null article leaves the row untouched. Every
     * setText before the watchers are attached below is not echoed back into the model and
     * triggers no arithmetic.
     */
    public void setArticleInfo(final ArticleInfo articleInfo, List<Repository> repositories) {
        if (articleInfo != null) {
            this.articleInfo = articleInfo;
            this.repositoryList = repositories;
            // Snapshot the locked price now, since gift marking may later zero the price.
            if (this.articleInfo.getIsSupplierLockPrice()) {
                this.articleInfo.setLockPrice(this.articleInfo.getPrice());
            }
            tv_name.setText("" + articleInfo.getName());
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(VISIBLE);
                tv_specification.setText("" + articleInfo.getSpecification());
            } else {
                tv_specification.setVisibility(GONE);
            }

            setRepositoryView();

            tv_main_count.setText("" + articleInfo.getCount());
            ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
            if (articleUnit != null) {
                tv_main_unit_name.setText(articleUnit.getUnitName());
            }

            et_main_operate_count.setHint("0.0");
            ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo);

            // The operate count starts negative, which getNewCount and hasNewInputCount read as no
            // count.
            articleInfo.putOperateCount(-0.1f);

            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                ll_vice_operate.setVisibility(View.GONE);
                view_operate_line.setVisibility(View.GONE);
            } else {
                view_operate_line.setVisibility(View.VISIBLE);
                ll_vice_operate.setVisibility(View.VISIBLE);
                et_vice_operate_count.setHint("0.0");
                tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
            }

            et_price.setHint("0.0");
            if (!StringUtils.equalsZero(articleInfo.getPrice())) {
                et_price.setText("" + articleInfo.getPrice());
            } else {
                // A zero price leaves the field empty with only its hint, and the model holds the
                // negative value used for an empty price.
                articleInfo.putPrice(-0.1f);
            }
            handleSupplierLockPriceView();

            // Gift rows overwrite price and subtotal with 0 and lock both fields, so this must
            // follow handleSupplierLockPriceView or the lock view would undo it.
            initGifts();

            tv_price_unit_name.setText(StringUtils.formatString(R.string.price_unit, "" + articleInfo.getUnitName()));

            et_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String priceStr = s.toString();
                    String tempStr = StringUtils.getFormatInputMoneyString(priceStr);
                    // Reformatting calls setText, which re-enters this watcher with the formatted
                    // text; that second pass sees equal strings and stops.
                    if (!tempStr.equalsIgnoreCase(priceStr)) {
                        et_price.setText(tempStr);
                        et_price.setSelection(tempStr.length());
                    }

                    float price;
                    try {
                        price = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        // Empty or unparseable text stores this negative value in place of a
                        // price.
                        price = -0.1f;
                    }
                    articleInfo.putPrice(price);

                    // Only typing, which needs focus, drives the arithmetic; text set by
                    // calculatePrice or updateArticleInfo does not, which keeps price and subtotal
                    // from updating each other in a loop.
                    if (et_price.hasFocus()) {
                        onInputPrice();
                    }
                }
            });

            et_amount.setHint("0.0");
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
                    // Keeps at most two decimals by truncation, not rounding.
                    String tempStr = getFormatInputString(priceStr, 2);
                    if (!tempStr.equalsIgnoreCase(priceStr)) {
                        et_amount.setText(tempStr);
                        et_amount.setSelection(tempStr.length());
                    }

                    // The model stores the subtotal as the formatted string, empty when the field
                    // is empty.
                    articleInfo.setAmount(tempStr);

                    if (et_amount.hasFocus()) {
                        onInputAmount();
                    }
                }
            });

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
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    } else {
                        // Moves the cursor to the end even when the text is unchanged, so
                        // programmatic setText calls also leave it there.
                        et_main_operate_count.setSelection(tempStr.length());
                    }

                    // Stays negative when the text is empty or cannot be parsed, which marks no
                    // count.
                    float mainCount = -0.1f;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    articleInfo.putOperateCount(mainCount);

                    if (et_main_operate_count.hasFocus()) {
                        onInputCount();
                    }
                }
            });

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
                    String tempStr = StringUtils.getFormatInputCountString(viceCountStr);
                    if (!tempStr.equalsIgnoreCase(viceCountStr)) {
                        et_vice_operate_count.setText(tempStr);
                        et_vice_operate_count.setSelection(tempStr.length());
                    }
                    // Unlike the main count, an empty or unparseable vice count is stored as 0,
                    // not as a negative value.
                    float viceCount;
                    try {
                        viceCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        viceCount = 0;
                    }
                    articleInfo.setViceOperateCountFloat(viceCount);
                }
            });

            // Only multi-unit articles make the unit label open the unit picker.
            if (articleInfo.getIsMultipleUnit()) {
                tv_main_operate_unit_name.setOnClickListener(this);
            }
        }
    }

    /**
     * Asks ArticleUtils whether the current lock state allows editing and applies that to both
     * price and subtotal.
     */
    private void handleSupplierLockPriceView() {
        boolean isEdit = ArticleUtils.lockPriceEditAble(articleInfo);
        setPriceAmountEditable(isEdit);
    }

    /**
     * Locked fields lose their hint and input background so they read as plain text; editable ones
     * get the input shape back. Hints cleared here are not put back on unlocking.
     */
    private void setPriceAmountEditable(boolean isEdit) {
        ViewUtils.isEdit(isEdit, et_price);
        ViewUtils.isEdit(isEdit, et_amount);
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

    private void setRepositoryView() {
        final String repositoryId = articleInfo.getWarehouseId();
        // Looks the model's warehouse up in the list; with no match and exactly one warehouse,
        // that one is picked and written into the model.
        Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
        if (repository == null && repositoryList != null && repositoryList.size() == 1) {
            repository = repositoryList.get(0);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        }
        updateRepositoryView(repository);

        // With zero or one warehouse there is nothing to choose, so the arrow is hidden and
        // choseRepository does nothing.
        if (isSingleRepository()) {
            ViewUtils.hideView(iv_arrow);
        } else {
            ViewUtils.showView(iv_arrow);
        }
    }

    public void updateRepositoryView(Repository repository) {
        // No warehouse shows red: an empty label when the list is empty, otherwise the
        // pick-a-warehouse tip. A chosen one shows its name in blue.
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

    private boolean isSingleRepository() {
        return repositoryList == null || repositoryList.size() <= 1;
    }

    private void choseRepository() {
        // Opens the picker only with at least two warehouses, passing the current warehouse id, or
        // an empty id if none is set.
        if (!isSingleRepository()) {
            String repositoryId = "";
            if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                repositoryId = "";
            } else {
                repositoryId = articleInfo.getWarehouseId();
            }

            RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(3, articleInfo.getId(), "", repositoryId, (ArrayList)repositoryList);
            fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
                @Override
                public void onChoseRepository(Repository repository) {
                    // Picking nothing, or the warehouse already set, changes nothing.
                    if (repository != null && !StringUtils.isSameString(repository
                            .getId(), articleInfo.getWarehouseId())) {
                        articleInfo.updateRepository(repository);
                        updateRepositoryView(repository);
                    }
                }
            });
            fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
        }
    }

    private void choseArticleUnit() {
        // The chosen unit comes back through updateArticleUnit.
        StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment
                .newInstance(articleInfo);
        fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
            @Override
            public void onArticleUnitChose(StoreArticleUnit unit) {
                updateArticleUnit(unit);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
    }

    /**
     * Applies a unit and count picked in the dialog; a null unit is ignored. The count goes into
     * the model first because both branches format the count field from the model.
     */
    public void updateArticleUnit(StoreArticleUnit unit) {
        if (unit != null) {
            articleInfo.putOperateCount(unit.getOperateCount());
            // Same unit: only the count changed. A locked price stays and the subtotal is
            // recomputed; otherwise the price is re-derived from subtotal ÷ count.
            if (StringUtils.isSameString(unit.getUnitKey(), articleInfo.getUnitKey())) {
                et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
                if (articleInfo.getIsSupplierLockPrice()) {
                    calculateSubTotal();
                } else {
                    calculatePrice();
                }
            } else {
                // The old ratio must be read before the setters overwrite it, since the
                // locked-price conversion needs both ratios.
                String originUnitRatio = articleInfo.getUnitRatio();

                articleInfo.setUnitKey(unit.getUnitKey());
                articleInfo.setUnitName(unit.getUnitName());
                articleInfo.setUnitRatio(unit.getUnitRatio());

                if (articleInfo.getIsSupplierLockPrice()) {
                    // A locked price is converted to the new unit; an unlocked one is re-derived
                    // from the subtotal or cleared by onArticleUnit.
                    onLockPriceArticleUnitChange(originUnitRatio, articleInfo.getUnitRatio());
                } else {
                    onArticleUnit();
                }
            }

            // Both labels show the unit name, which the different-unit branch may just have
            // changed.
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
            tv_price_unit_name.setText(StringUtils
                    .formatString(R.string.price_unit, "" + articleInfo.getUnitName()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                if (articleItemListener != null) {
                    articleItemListener.onDeleteArticle(this);
                }
                break;
            case R.id.cb_select:
                toggleGifts();
                break;
            case R.id.ll_repository:
                choseRepository();
                break;
            // Only multi-unit articles reach this case, since only they register the unit label as
            // clickable.
            case R.id.tv_main_operate_unit_name:
                choseArticleUnit();
                break;
            default:
                break;
        }
    }

    private void initGifts() {
        // Mirrors the model's gift flag on the checkbox; a gift gets price and subtotal of 0 in
        // both model and view, with both fields locked.
        cb_select.setChecked(articleInfo.isGift());
        if (articleInfo.isGift()) {
            articleInfo.setPrice("0");
            articleInfo.setAmount("0");
            et_amount.setText(articleInfo.getAmount());
            et_price.setText(articleInfo.getPrice());
            setPriceAmountEditable(false);
        }
    }

    private void toggleGifts() {
        // Checking zeroes and locks price and subtotal. Unchecking either restores the stored
        // locked price and recomputes the subtotal, or clears both fields and makes them editable;
        // either way the lock state is then reapplied.
        boolean checked = cb_select.isChecked();
        DebugLog.d("gifts:" + checked);
        articleInfo.setGift(checked);
        if (checked) {
            articleInfo.setPrice("0");
            articleInfo.setAmount("0");
            et_amount.setText(articleInfo.getAmount());
            et_price.setText(articleInfo.getPrice());
            setPriceAmountEditable(false);
        } else {
            if (articleInfo.getIsSupplierLockPrice()) {
                articleInfo.setPrice(articleInfo.getLockPrice());
                et_price.setText(articleInfo.getPrice());
                calculateSubTotal();
            }else {
                articleInfo.setPrice("");
                articleInfo.setAmount("");
                et_amount.setText(articleInfo.getAmount());
                et_price.setText(articleInfo.getPrice());
                ViewUtils.isEdit(true, et_amount);
                ViewUtils.isEdit(true, et_price);
            }
            handleSupplierLockPriceView();
        }
        // The subtotal may have changed on both paths, so the list is always told.
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }
    }

    public void setArticleItemListener(ArticleItemListener articleItemListener) {
        this.articleItemListener = articleItemListener;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }


    /**
     * 锁价物料单位变化 根据原单位和目标单位的比率更新 价格 和 金额
     *
     * @param originUnitRatio
     * @param unitRatio
     */
    private void onLockPriceArticleUnitChange(String originUnitRatio, String unitRatio) {
        BigDecimal originPrice = StringUtils.strToBigDecimal(articleInfo.getPrice());
        BigDecimal originRatio = StringUtils.strToBigDecimal(originUnitRatio);
        BigDecimal tarRatio = StringUtils.strToBigDecimal(unitRatio);
        // New price is old price × target ratio ÷ original ratio, rounded half up to two places;
        // for example 5 at ratio 1 moved to ratio 12 gives 60.00.
        BigDecimal tarPrice = originPrice.multiply(tarRatio).divide(originRatio, 2, BigDecimal
                .ROUND_HALF_UP);
        String newPrice = tarPrice.toString();
        articleInfo.setPrice(newPrice);
        et_price.setText(newPrice);
        // Show the new count, then recompute the subtotal from that count and the converted price.
        et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        calculateSubTotal();
    }

    /**
     * 选择单位
     */
    private void onArticleUnit() {
        // If the user had typed a subtotal and the picked count is present, keep the subtotal and
        // derive the price from it and the new count; otherwise price and subtotal are cleared.
        if (isInputAmount && hasNewInputCount()) {
            calculatePrice(true);
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        } else {
            et_price.setText("");
            et_amount.setText("");
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
            // The model is reset here as well as through the watchers, and the list is told the
            // subtotal changed.
            articleInfo.putPrice(-0.1f);
            articleInfo.setAmount("");
            if (articleItemListener != null) {
                articleItemListener.onAmountChange();
            }
        }
    }

    /**
     * 输入数量
     */
    private void onInputCount() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputCount->" + getCount());
            // An emptied count clears the subtotal; with a count, an existing price yields the
            // subtotal, and failing that an existing subtotal yields the price.
            if (!hasInputCount()) {
                calculateSubTotal();
            } else {
                if (hasInputPrice()) {
                    calculateSubTotal();
                } else {
                    if (hasInputMoney()) {
                        calculatePrice();
                    }
                }
            }
        }
    }

    /**
     * 输入单价
     */
    private void onInputPrice() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputPrice->" + getPrice());
            // Typing a price means the subtotal is no longer the user's own input.
            isInputAmount = false;
            if (!hasInputPrice()) {
                // 单价没有值时，小计就没有值
                calculateSubTotal();
            } else {
                // 有输入单价，只有当数量有值时，才需要计算小计
                if (hasInputCount()) {
                    calculateSubTotal();
                }
            }
        }
    }

    /**
     * 输入小计
     */
    private void onInputAmount() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputTotalMoney->" + getMoney());
            // The list is told before any price is derived, since the subtotal itself is what
            // changed.
            if (articleItemListener != null) {
                articleItemListener.onAmountChange();
            }

            isInputAmount = hasInputMoney();
            // Clearing the subtotal clears the price, whose watcher then stores the empty-price
            // value.
            if (!hasInputMoney()) {
                et_price.setText("");
            } else {
                if (hasInputMoney() && hasInputCount()) {
                    calculatePrice();
                }
            }
        }
    }

    private void calculatePrice() {
        calculatePrice(false);
    }

    /**
     * Price is subtotal ÷ count rounded half up to two places, for example 10 ÷ 3 = 3.33; a zero
     * count gives 0 and no count an empty price. During a unit change the count comes from the
     * model, because onArticleUnit updates the count field only afterwards.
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
                BigDecimal price = money.divide(count, 2, BigDecimal.ROUND_HALF_UP);
                et_price.setText(price.toString());
            }
        }

        // The shown text is parsed back so the model holds the same rounded value; an empty field
        // stores the negative empty-price value.
        String input = et_price.getText().toString().trim();
        float price;
        try {
            price = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            price = -0.1f;
        }
        articleInfo.putPrice(price);
    }

    /**
     * Subtotal is count × price cut, not rounded, to two decimals, for example 2.5 × 3.3 = 8.25.
     * It is empty unless both fields have text.
     */
    public void calculateSubTotal() {
        String amount = "";
        if (hasInputCount() && hasInputPrice()) {
            BigDecimal count = new BigDecimal(getCount());
            BigDecimal price = new BigDecimal(getPrice());
            BigDecimal money = count.multiply(price);
            amount = getFormatInputString(money.toString(), 2);
        }
        // The model stores the amount as shown, for example 4.16 for 1.25 × 3.33.
        et_amount.setText(amount);
        articleInfo.setAmount(amount);
        // Setting the subtotal text also runs its watcher, which calls onInputAmount only if that
        // field has focus.
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }
    }

    /**
     * Reads the model, not the field: a count of zero or more counts as present.
     */
    private boolean hasNewInputCount() {
        return articleInfo.convertOperateCountToFloat() >= 0;
    }

    /**
     * This and the next two checks only test whether a field has non-blank text, not whether it
     * holds a number.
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

    public String getCount() {
        // Empty when the count field is blank; otherwise its trimmed text passed through
        // StringUtils.subZeroAndDot.
        String input = et_main_operate_count.getText().toString().trim();
        return TextUtils.isEmpty(input) ? "" : StringUtils.subZeroAndDot(input);
    }

    public String getNewCount() {
        // The model's count, or empty while it holds the negative no-count value.
        return articleInfo.convertOperateCountToFloat() < 0 ? "" : StringUtils.subZeroAndDot(articleInfo.getOperateCount());
    }

    public String getPrice() {
        String input = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            // new BigDecimal throws NumberFormatException if the text is not a plain number.
            BigDecimal count = new BigDecimal(input);
            return StringUtils.subZeroAndDot(count.toString());
        }
    }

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
     * Cuts decimals to dotCount places without rounding: a lone dot becomes 0., a double zero
     * becomes 0, and with dotCount 2 the text 12.345 keeps its first five characters, 12.34.
     */
    private String getFormatInputString(String input, int dotCount) {
        String content = input;
        if (input.equals(".")) {
            content = "0.";
        } else if (input.equals("00")) {
            content = "0";
        } else if (input.contains(".")) {
            int index = input.indexOf(".");
            // index + dotCount + 1 is the length up to the last kept decimal; shorter text passes
            // through unchanged.
            if (index + dotCount + 1 < input.length()) {
                content = input.substring(0, index + dotCount + 1);
            }
        }
        return content;
    }
}
