/*
 * A vertical LinearLayout row for one article on an in-store entry screen, with fields for
 * warehouse, main and vice operate count, unit price, amount, a gift checkbox and a delete button.
 * setArticleInfo binds an ArticleInfo and the warehouse list, fills the views and attaches
 * TextWatchers that normalise each field and write it back into the ArticleInfo. When the focused
 * field is the count, price or amount, handlers recompute either the subtotal (count × price) or
 * the price (amount ÷ count). Supplier-locked prices and the gift flag switch the price and amount
 * fields to read-only. ArticleItemListener hears about amount changes and delete taps.
 * setArticleInfo must run before updateArticleInfo, clicks or any calculation, since they all read
 * articleInfo.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class InStoreArticleListViewItem extends LinearLayout implements View.OnClickListener {

    /**
     * Cast from the constructor's context, so the view can only be built inside a
     * FragmentActivity. Its support fragment manager shows the warehouse and unit picker dialogs.
     */
    private FragmentActivity mFragmentActivity;
    public LinearLayout ll_repository;
    public ImageView iv_arrow;
    public TextView tv_repository_name;
    public TextView tv_name;
    public TextView tv_specification;

    // 价格
    public TextView tv_price_unit_name;
    public AppCompatEditText et_price;
    public AppCompatEditText et_amount;

    public TextView tv_main_operate_unit_name;
    public AppCompatEditText et_main_operate_count;

    public View view_operate_line;

    public LinearLayout ll_vice_operate;
    public AppCompatEditText et_vice_operate_count;
    public TextView tv_vice_operate_unit_name;

    public ImageView iv_delete;
    public CheckBox cb_select;

    public TextView tv_invalid_article_tag;

    public TextView tv_main_unit_name;
    public TextView tv_tips_star;
    public TextView tv_main_count;

    /**
     * The bound model, edited in place by the watchers and dialogs. It is null until
     * setArticleInfo gets a non-null article.
     */
    public ArticleInfo articleInfo;

    /**
     * Warehouse choices. If the list is null or has one entry, the picker is disabled and its
     * arrow is hidden.
     */
    private List<Repository> repositoryList;

    /**
     * Value 1 starts the row with a blank count and amount. Any other value shows the stored count
     * and amount, and only value 2 also shows a stored vice count.
     */
    private int type;

    public ArticleItemListener articleItemListener;

    /**
     * Set by onInputAmount to whether the amount field still holds text, and cleared by
     * onInputPrice. onArticleUnit reads it to decide whether a unit change re-derives the price
     * from the amount or clears both fields.
     */
    private boolean isInputAmount = false;

    public InStoreArticleListViewItem(Context context) {
        this(context, null);
    }

    public InStoreArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The two shorter constructors delegate here, so every instance inflates and wires its
     * children once in initView.
     */
    public InStoreArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the row layout into this view and caches its children. Only the warehouse row,
     * delete icon and checkbox get click handling here; the unit label is wired later in
     * setArticleInfo, and only for multi-unit articles.
     */
    private void initView(Context context) {
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_edit_in_store_article, this);
        setOrientation(LinearLayout.VERTICAL);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);

        ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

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
        cb_select = (CheckBox) findViewById(R.id.cb_select);

        ll_repository.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        cb_select.setOnClickListener(this);
    }

    /**
     * Merges refreshed data for the article already bound, matched by id; a different id is only
     * logged. Pricing type is always copied. Price fields change only when either the incoming or
     * the current copy is supplier-locked. After that, a non-gift row rewrites the price text,
     * recomputes the subtotal and reapplies the lock-based editability.
     */
    public void updateArticleInfo(ArticleInfo articleInfo, boolean edit,
            boolean first) {
        if (StringUtils.isSameString(articleInfo.getId(), this.articleInfo.getId())) {
            boolean tarLockPrice = articleInfo.getIsSupplierLockPrice();
            boolean originLockPrice = this.articleInfo.getIsSupplierLockPrice();

            this.articleInfo.setPricingType(articleInfo.getPricingType());

            // Keeps lockPrice at the latest supplier price, so toggleGifts can restore it after
            // the gift box is unchecked.
            if (tarLockPrice) {
                this.articleInfo.setLockPrice(articleInfo.getPrice());
            }
            if (tarLockPrice || originLockPrice) {
                this.articleInfo.setIsSupplierLockPrice(articleInfo.getIsSupplierLockPrice());
                // In edit mode the first update keeps the price already on the row. Later updates,
                // or any update outside edit mode, take the supplier price. Gifts keep their zero
                // price.
                if ((!edit || !first) && !this.articleInfo.isGift()) {
                    this.articleInfo.setPrice(articleInfo.getPrice());
                }
                if (!this.articleInfo.isGift()) {
                    if (!StringUtils.equalsZero(this.articleInfo.getPrice())) {
                        et_price.setText("" + this.articleInfo.getPrice());
                    } else {
                        // A zero price is stored as the negative marker that the watchers also
                        // store for unparseable text, and the field is emptied so only the hint
                        // shows.
                        this.articleInfo.putPrice(-0.1f);
                        et_price.setHint("0.0");
                        et_price.setText("");
                    }
                    calculateSubTotal();
                    handleSupplierLockPriceView();
                }
            }
        } else {
            DebugLog.e("updateArticleInfo id is not same");
        }
    }

    /**
     * A null article is ignored, and the row keeps whatever it was bound to before.
     */
    public void setArticleInfo(ArticleInfo articleInfo, List<Repository> repositories, int type) {
        if (articleInfo != null) {
            this.type = type;
            this.articleInfo = articleInfo;
            repositoryList = repositories;

            // Records the supplier price as lockPrice so that unchecking the gift box can bring it
            // back.
            if (this.articleInfo.getIsSupplierLockPrice()) {
                this.articleInfo.setLockPrice(this.articleInfo.getPrice());
            }

            tv_name.setText("" + articleInfo.getName());

            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(VISIBLE);
                tv_specification.setText("" + articleInfo.getSpecification());
            }else{
                tv_specification.setVisibility(GONE);
            }

            // Must run after repositoryList is assigned: setRepositoryView may auto-assign the
            // only warehouse and writes its id and name into the article.
            setRepositoryView();
            updateInvalidArticle();

            tv_main_count.setText("" + articleInfo.getCount());

            ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
            if (articleUnit != null) {
                tv_main_unit_name.setText(articleUnit.getUnitName());
            }

            et_main_operate_count.setHint("0.0");
            ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo);

            tv_price_unit_name
                    .setText(StringUtils.formatString(R.string.price_unit, "" + articleInfo.getUnitName()));

            // For type 1 the count is reset to the negative marker, which getNewCount and
            // hasNewInputCount read as no count. The amount shows only its hint.
            if (type == 1) {
                articleInfo.putOperateCount(-0.1f);
                if (!StringUtils.equalsZero(articleInfo.getPrice())) {
                    et_price.setText("" + articleInfo.getPrice());
                } else {
                    articleInfo.putPrice(-0.1f);
                    et_price.setHint("0.0");
                }
                et_amount.setHint("0.0");
            } else {
                et_main_operate_count.setText(articleInfo.getOperateCount());
                if (!StringUtils.equalsZero(articleInfo.getPrice())) {
                    et_price.setText("" + articleInfo.getPrice());
                } else {
                    et_price.setHint("0.0");
                }
                et_amount.setText(articleInfo.getAmount());
            }
            // Runs before initGifts so that a gift row ends read-only whatever the lock state
            // allows.
            handleSupplierLockPriceView();

            initGifts();

            // The vice quantity row and its divider are shown only when the article has a vice
            // unit name.
            if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
                ll_vice_operate.setVisibility(GONE);
                view_operate_line.setVisibility(GONE);

            } else {
                view_operate_line.setVisibility(VISIBLE);
                ll_vice_operate.setVisibility(VISIBLE);
                et_vice_operate_count.setHint("0.0");
                tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
                if (type == 2 && !TextUtils.isEmpty(articleInfo.getViceOperateCount())
                        && articleInfo.getViceOperateCountFloat() != 0) {
                    et_vice_operate_count.setText("" + articleInfo.getViceOperateCount());
                }
            }

            // The price watcher normalises the text with getFormatInputMoneyString. Writing the
            // normalised text back fires the watcher again, and the second pass sees matching
            // text, so the recursion stops. Text that does not parse, such as an empty field, is
            // stored as -0.1f. Recalculation runs only while the field has focus, so programmatic
            // setText calls from the calculators don't trigger it.
            et_price.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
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
                        price = -0.1f;
                    }
                    articleInfo.putPrice(price);

                    if (et_price.hasFocus()) {
                        onInputPrice();
                    }
                }
            });


            // Truncates the amount to two decimals (for example "12.345" becomes "12.34") and
            // stores it as text. It reacts as the user's own entry only while focused.
            et_amount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String priceStr = s.toString();
                    String tempStr = getFormatInputString(priceStr, 2);
                    if (!tempStr.equalsIgnoreCase(priceStr)) {
                        et_amount.setText(tempStr);
                        et_amount.setSelection(tempStr.length());
                    }

                    articleInfo.setAmount(tempStr);

                    if (et_amount.hasFocus()) {
                        onInputAmount();
                    }
                }
            });


            // Moves the cursor to the end even when the text is unchanged. A count that does not
            // parse, including an empty one, is stored as the -0.1f "no count" marker.
            et_main_operate_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    DebugLog.d("TTT", "afterTextChanged---> "+s.toString());
                    String mainCountStr = s.toString();
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                        et_main_operate_count.setText(tempStr);
                        et_main_operate_count.setSelection(tempStr.length());
                    }else{
                        et_main_operate_count.setSelection(tempStr.length());
                    }
                    Float mainCount;
                    try {
                        mainCount = Float.parseFloat(tempStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mainCount = -0.1f;
                    }
                    articleInfo.putOperateCount(mainCount);
                    if (et_main_operate_count.hasFocus()) {
                        onInputCount();
                    }
                }
            });

            // The vice count is stored on every change, and unparseable text becomes 0.0f rather
            // than the negative marker. It has no focus check and triggers no price or amount
            // recalculation.
            et_vice_operate_count.addTextChangedListener(new TextWatcher() {
            
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }
            
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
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
                        e.printStackTrace();
                        viceCount = 0.0f;
                    }
                    articleInfo.setViceOperateCountFloat(viceCount);
                }
            });

            // Only multi-unit articles get a tappable unit label that opens the unit picker.
            if (articleInfo.getIsMultipleUnit()) {
                tv_main_operate_unit_name.setOnClickListener(this);
            }
        }
    }

    /**
     * ArticleUtils.lockPriceEditAble decides, from the bound article, whether price and amount may
     * be typed.
     */
    private void handleSupplierLockPriceView() {
        boolean isEdit = ArticleUtils.lockPriceEditAble(articleInfo);

        setPriceAmountEditable(isEdit);

    }

    /**
     * Read-only mode clears both hints and swaps in a flat background colour. Editable mode
     * restores the input shape background, but not the hints.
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

    /**
     * Looks up the article's warehouse by id in the list. If there is no match and the list has
     * exactly one entry, that warehouse is assigned to the article.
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
     * With no warehouse, the label shows an empty string when there are no warehouses and a prompt
     * to choose otherwise, in red with a red arrow. A resolved warehouse shows its name in blue.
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
     * An article that InvalidArticleManager flags shows its tag and hides the warehouse row, which
     * also makes the warehouse picker unreachable.
     */
    public void updateInvalidArticle() {
        boolean invalidArticle = InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId());
        if (invalidArticle) {
            tv_invalid_article_tag.setVisibility(VISIBLE);
            ll_repository.setVisibility(GONE);
        } else {
            tv_invalid_article_tag.setVisibility(GONE);
            ll_repository.setVisibility(VISIBLE);
        }
    }
    
    /**
     * 是否最多只有一个仓库可选
     */
    private boolean isSingleRepository() {
        // A null list counts as single, so the picker stays closed when no warehouses were given.
        if (repositoryList != null && repositoryList.size() > 1) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when there is at most one warehouse.
     */
    private void choseRepository() {
        if (isSingleRepository()) {
            return;
        }
        String repositoryId;
        if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
            repositoryId = "";
        } else {
            repositoryId = articleInfo.getWarehouseId();
        }
        // The list is cast to ArrayList, so setArticleInfo must receive an ArrayList, or this
        // throws ClassCastException.
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(
                3, articleInfo.getId(),
                "", repositoryId, (ArrayList<Repository>) repositoryList);

        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {

            @Override
            public void onChoseRepository(Repository repository) {
                // A null pick or the same warehouse is ignored, so re-selecting the current
                // warehouse changes nothing.
                if (repository != null
                        && !StringUtils.isSameString(repository.getId(),
                        articleInfo.getWarehouseId())) {
                    articleInfo.updateRepository(repository);
                    updateRepositoryView(repository);
                }

            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    /**
     * 使用 StoreArticleUnitChoseDialogFragment
     */
    private void choseArticleUnit() {
        // The dialog receives the whole article, and its callback goes to updateArticleUnit.
        StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment
                .newInstance(articleInfo);

        fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {

            @Override
            public void onArticleUnitChose(StoreArticleUnit unit) {
                updateArticleUnit(unit);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(),
                "StoreArticleUnitChoseDialogFragment");
    }

    /**
     * The chosen unit's count is written before branching, so every later calculation uses it. For
     * a different unit key, the old ratio is saved before being overwritten, because the
     * lock-price rescale needs both ratios. Both branches end by relabelling the count and price
     * units. A null unit is ignored.
     */
    public void updateArticleUnit(StoreArticleUnit unit) {
        if (unit != null) {
            articleInfo.putOperateCount(unit.getOperateCount());

            // Same unit key: only the count changed, so a locked price recomputes the amount,
            // otherwise the price is re-derived from the existing amount.
            if (StringUtils.isSameString(unit.getUnitKey(), articleInfo.getUnitKey())) {
                et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
                if (articleInfo.getIsSupplierLockPrice()) {
                    calculateSubTotal();
                } else {
                    calculatePrice();
                }
            } else {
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
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
            tv_price_unit_name.setText(StringUtils
                    .formatString(R.string.price_unit, "" + articleInfo.getUnitName()));
        }
    }

    /**
     * The unit label reaches this switch only for multi-unit articles, because setArticleInfo
     * registers its click only for them.
     */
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
            case R.id.tv_main_operate_unit_name:
                choseArticleUnit();
                break;
            default:
                break;
        }
    }

    /**
     * A gift forces price and amount to "0" in both the model and the fields and makes them
     * read-only. A non-gift row is left as setArticleInfo filled it.
     */
    private void initGifts() {
        cb_select.setChecked(articleInfo.isGift());
        if (articleInfo.isGift()) {
            articleInfo.setPrice("0");
            articleInfo.setAmount("0");
            et_amount.setText(articleInfo.getAmount());
            et_price.setText(articleInfo.getPrice());
            setPriceAmountEditable(false);
        }

    }

    /**
     * Reads the checkbox after the click has flipped it. Unchecking a locked article restores
     * lockPrice and recomputes the subtotal. Unchecking an unlocked article blanks price and
     * amount. handleSupplierLockPriceView then sets the final editability. The listener is
     * notified in every case.
     */
    private void toggleGifts() {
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
            } else {
                articleInfo.setPrice("");
                articleInfo.setAmount("");
                et_amount.setText(articleInfo.getAmount());
                et_price.setText(articleInfo.getPrice());
                ViewUtils.isEdit(true, et_amount);
                ViewUtils.isEdit(true, et_price);
            }
            handleSupplierLockPriceView();
        }
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }


    }

    public void setArticleItemListener(ArticleItemListener articleItemListener) {
        this.articleItemListener = articleItemListener;
    }

    /**
     * onAmountChange fires whenever the subtotal may have changed. onDeleteArticle passes this row
     * so the owner can remove it.
     */
    public interface ArticleItemListener {
        public void onAmountChange();

        public void onDeleteArticle(InStoreArticleListViewItem view);
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    /**
     * 计算锁价商品单位变化后价格变化
     */
    private void onLockPriceArticleUnitChange(String originUnitRatio, String unitRatio) {

        // Rescales the locked unit price to the new unit: price × new ratio ÷ old ratio, to two
        // decimals, rounding half up. For example, price 30 with old ratio 12 and new ratio 1
        // gives 30 × 1 ÷ 12 = 2.50. The new count is then shown and the subtotal recomputed from
        // it.
        BigDecimal originPrice = StringUtils.strToBigDecimal(articleInfo.getPrice());
        BigDecimal originRatio = StringUtils.strToBigDecimal(originUnitRatio);
        BigDecimal tarRatio = StringUtils.strToBigDecimal(unitRatio);

        BigDecimal tarPrice = originPrice.multiply(tarRatio).divide(originRatio, 2,
                BigDecimal.ROUND_HALF_UP);
        String newPrice = tarPrice.toString();
        articleInfo.setPrice(newPrice);
        et_price.setText(newPrice);
        et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        calculateSubTotal();
    }

    /**
     * 单位变化后需要更新价格
     */
    private void onArticleUnit() {

        // If the user last typed an amount and the new unit carries a non-negative count, the
        // price is re-derived from that amount over the new count. Otherwise price and amount are
        // cleared, the price is reset to the marker, and the listener is told the total changed.
        if (isInputAmount && hasNewInputCount()) {
            calculatePrice(true);
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
        } else {
            et_price.setText("");
            et_amount.setText("");
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
            articleInfo.putPrice(-0.1f);
            articleInfo.setAmount("");
            if (articleItemListener != null) {
                articleItemListener.onAmountChange();
            }
        }
    }

    /**
     * After a focused count edit: an empty count blanks the amount through calculateSubTotal. With
     * a price present, the subtotal is recomputed. With only an amount present, the price is
     * derived from it. Gifts are skipped.
     */
    private void onInputCount() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputCount->" + getCount());

            if (!hasInputCount()) {
                calculateSubTotal();
            } else if (hasInputPrice()) {
                calculateSubTotal();
            } else if (hasInputMoney()) {
                calculatePrice();
            }
        }
    }

    /**
     * A focused price edit ends amount-driven mode. Either branch recomputes the subtotal, which
     * blanks the amount when price or count is empty.
     */
    private void onInputPrice() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputPrice->" + getPrice());
            isInputAmount = false;
            if (!hasInputPrice()) {
                calculateSubTotal();
            } else if (hasInputCount()) {
                calculateSubTotal();
            }
        }
    }

    /**
     * Notifies the listener before any recalculation. With both amount and count present the price
     * is derived. Otherwise the price is cleared; that setText doesn't recurse, because the price
     * watcher acts only when its field has focus.
     */
    private void onInputAmount() {
        if (!articleInfo.isGift()) {
            LogUtils.d("onInputTotalMoney->" + getMoney());
            if (articleItemListener != null) {
                articleItemListener.onAmountChange();
            }
            isInputAmount = hasInputMoney();
            if (hasInputMoney() && hasInputCount()) {
                if (hasInputMoney() && hasInputCount()) {
                    calculatePrice();
                }
            } else {
                et_price.setText("");
            }

        }
    }

    /**
     * 计算价格
     */
    private void calculatePrice() {
        calculatePrice(false);
    }

    /**
     * 计算价格
     *
     * @param inUnitChange 是否是单位变化引起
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
        // 更新单价数据
        String input = et_price.getText().toString().trim();
        Float price;
        try {
            price = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            price = -0.1f;
        }
        articleInfo.putPrice(price);
    }

    /**
     * 计算小计
     */
    public void calculateSubTotal() {

        String amount = "";

        if (hasInputCount() && hasInputPrice()) {
            BigDecimal count = new BigDecimal(getCount());
            BigDecimal price = new BigDecimal(getPrice());

            BigDecimal money = count.multiply(price);
            amount = getFormatInputString(money.toString(), 2);
        }

        et_amount.setText(amount);
        articleInfo.setAmount(amount);
        if (articleItemListener != null) {
            articleItemListener.onAmountChange();
        }

    }

    /**
     * 是否需要计算价格
     */
    private boolean hasNewInputCount() {
        // The -0.1f marker is negative, so this is false after a reset and true for any real
        // count, including zero.
        if (articleInfo.convertOperateCountToFloat() >= 0.0f) {
            return true;
        }
        return false;
    }

    /**
     * 是否输入数量
     */
    private boolean hasInputCount() {
        // Text made only of spaces counts as empty, because it is trimmed before the check.
        String input = et_main_operate_count.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            return true;
        }
        return false;
    }

    /**
     * 是否输入单价
     */
    private boolean hasInputPrice() {
        String input = et_price.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            return true;
        }
        return false;
    }

    /**
     * 是否输入金额
     */
    private boolean hasInputMoney() {
        String input = et_amount.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            return true;
        }
        return false;
    }

    public String getCount() {
        String input = et_main_operate_count.getText().toString().trim();
        // Empty input yields "" so that callers can test with TextUtils.isEmpty. Other input is
        // passed through StringUtils.subZeroAndDot.
        return TextUtils.isEmpty(input) ? "" : StringUtils.subZeroAndDot(input);
    }

    public String getNewCount() {
        // A negative model count, such as the -0.1f marker, returns "", so calculatePrice clears
        // the price instead of dividing.
        return articleInfo.convertOperateCountToFloat() < 0.0f ? "" : StringUtils.subZeroAndDot(articleInfo.getOperateCount());
    }

    public String getPrice() {
        String input = et_price.getText().toString().trim();
        String price;
        if (TextUtils.isEmpty(input)) {
            price = "";
        } else {
            // The trimmed text goes through BigDecimal, so it has to be a numeric literal.
            BigDecimal count = new BigDecimal(input);
            price = StringUtils.subZeroAndDot(count.toString());
        }
        return price;
    }

    public String getMoney() {
        String input = et_amount.getText().toString().trim();
        String money;
        if (TextUtils.isEmpty(input)) {
            money = "";
        } else {
            // Builds the value the same way as getPrice, from the amount field.
            BigDecimal count = new BigDecimal(input);
            money = StringUtils.subZeroAndDot(count.toString());
        }
        return money;
    }

    /**
     * "." becomes "0." and "00" becomes "0". Text with a dot is cut after dotCount decimals
     * without rounding: "1.2345" with 2 gives "1.23". Text without a dot comes back unchanged.
     */
    private String getFormatInputString(String input, int dotCount) {
        String content = input;
        if (input.equals(".")) {
            content = "0.";
        } else if (input.equals("00")) {
            content = "0";
        } else if (input.contains(".")) {
            int index = input.indexOf(".");
            if (index + dotCount + 1 < input.length()) {
                content = input.substring(0, index + dotCount + 1);
            }
        }
        return content;
    }
}
