/*
 * Shows one article line of a leave-store form and keeps its ArticleInfo in step with what the
 * user picks and types. setArticleInfo must be called first: it stores the article and repository
 * list, fills the labels, resolves the repository, and adds text watchers that parse the main and
 * vice count fields back into the article. Tapping the repository row opens a chooser whose result
 * rewrites the article's warehouse and surplus and then refills the main count. Tapping the unit
 * name is wired only for multi-unit articles and opens a unit chooser that updates the unit and
 * count. Delete taps go to the registered ArticleItemListener, and a stored main count of -0.1
 * marks an empty or unparseable entry.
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
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LeaveStoreArticleInfoViewItem extends LinearLayout implements View.OnClickListener {

    /**
     * This is the bound article: every edit in this row is written into it, and owners read it
     * back through getArticleInfo.
     */
    public ArticleInfo articleInfo;
    private List<Repository> repositoryList;
    private FragmentActivity mFragmentActivity;

    public TextView tv_name;
    public TextView tv_specification;
    public LinearLayout ll_repository;
    public TextView tv_repository_name;
    public TextView tv_article_surplus_count;
    public TextView tv_arrow;
    public TextView tv_main_count;
    public TextView tv_main_unit_name;
    public TextView tv_tips_star;
    public AppCompatEditText et_main_operate_count;
    public TextView tv_main_operate_unit_name;
    public View view_operate_line;
    public LinearLayout ll_vice_operate;
    public AppCompatEditText et_vice_operate_count;
    public TextView tv_vice_operate_unit_name;
    public ImageView iv_delete;
    public TextView tv_invalid_article_tag;

    public ArticleItemListener articleItemListener;

    public LeaveStoreArticleInfoViewItem(Context context) {
        this(context, null);
    }

    public LeaveStoreArticleInfoViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaveStoreArticleInfoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The view must be created with a FragmentActivity context, or this cast throws. The
        // activity's support fragment manager is used later to show both chooser dialogs.
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_leave_store_articleinfo, this);
        setOrientation(LinearLayout.VERTICAL);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        tv_article_surplus_count = (TextView) findViewById(R.id.tv_article_surplus_count);
        tv_arrow = (TextView) findViewById(R.id.tv_arrow);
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

        tv_invalid_article_tag = (TextView)findViewById(R.id.tv_invalid_article_tag);

        // No listener is set on the unit name here; setArticleInfo adds it only for multi-unit
        // articles.
        ll_repository.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
    }

    public void setArticleInfo(ArticleInfo articleInfo, List<Repository> repositoryList) {
        // A null article returns before anything is stored or shown, which leaves any earlier
        // binding in place.
        if (articleInfo == null) return;
        this.articleInfo = articleInfo;
        this.repositoryList = repositoryList;

        tv_name.setText("" + articleInfo.getName());
        if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
            tv_specification.setVisibility(View.VISIBLE);
            tv_specification.setText("" + articleInfo.getSpecification());
        } else {
            tv_specification.setVisibility(View.GONE);
        }

        // 仓库
        setRepositoryView();

        // 失效
        updateInvalidArticle();

        // 转单数量
        tv_main_count.setText("" + articleInfo.getCount());

        // The count label takes its unit name from the should-unit model. If that model is null,
        // the unit label keeps whatever text it already had.
        ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
        if (articleUnit != null) {
            tv_main_unit_name.setText(articleUnit.getUnitName());
        }

        // 主单位
        ArticleUtils.setArticleUnit(tv_main_operate_unit_name, articleInfo);

        // Without a vice unit name the article is single-unit. The star, the vice row and the
        // divider are hidden, and the main field is prefilled by setArticleOperateCount.
        if (TextUtils.isEmpty(articleInfo.getViceUnitName())) {
            tv_tips_star.setVisibility(View.GONE);
            ll_vice_operate.setVisibility(View.GONE);
            view_operate_line.setVisibility(View.GONE);

            setArticleOperateCount(false);
        } else {
            //主辅单位，双主单位
            tv_tips_star.setVisibility(View.GONE);
            // A zero main count with a nonzero vice count is the dual-main-unit case. The vice
            // field is prefilled with the vice count, which is also stored as a float, while the
            // main field stays empty with a 0.0 hint and the article gets the -0.1 marker. In the
            // other case both rows show, the main field is prefilled as for a single unit, and the
            // vice field starts empty.
            if (StringUtils.equalsZero(articleInfo.getCount()) && !StringUtils.equalsZero(articleInfo.getViceCount())) {
                //双主单位
                tv_tips_star.setVisibility(View.VISIBLE);
                ll_vice_operate.setVisibility(View.VISIBLE);
                view_operate_line.setVisibility(View.VISIBLE);
                et_main_operate_count.setHint("0.0");
                articleInfo.putOperateCount(-0.1f);
                et_vice_operate_count.setText("" + articleInfo.getViceCount());
                tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
                articleInfo.setViceOperateCountFloat(articleInfo.convertViceCountToFloat());
            } else {
                //主辅单位
                tv_tips_star.setVisibility(View.VISIBLE);
                ll_vice_operate.setVisibility(View.VISIBLE);
                view_operate_line.setVisibility(View.VISIBLE);

                setArticleOperateCount(false);
                et_vice_operate_count.setHint("0.0");
                tv_vice_operate_unit_name.setText("" + articleInfo.getViceUnitName());
            }
        }

        // Each edit is normalised by StringUtils.getFormatInputCountString and then parsed. Text
        // that does not parse, such as an empty field, is stored as -0.1 so it reads as no entry.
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
                Float mainCount;
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    // Replacing the text runs this watcher again with the formatted string, and
                    // the loop ends once formatting leaves the string unchanged. The cursor is
                    // moved to the end in both branches.
                    et_main_operate_count.setText(tempStr);
                    et_main_operate_count.setSelection(tempStr.length());
                } else {
                    et_main_operate_count.setSelection(tempStr.length());
                }

                try {
                    mainCount = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {
                    mainCount = -0.1f;
                    e.printStackTrace();
                }

                articleInfo.putOperateCount(mainCount);
            }
        });

        // The vice watcher works like the main one, with two differences: an unparseable vice
        // entry is stored as 0 rather than -0.1, and the cursor moves only when the text was
        // rewritten.
        et_vice_operate_count.addTextChangedListener(new TextWatcher() {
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
                Float viceCount;
                if (!tempStr.equalsIgnoreCase(mainCountStr)) {
                    et_vice_operate_count.setText(tempStr);
                    et_vice_operate_count.setSelection(tempStr.length());
                }

                try {
                    viceCount = Float.parseFloat(tempStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    viceCount = 0f;
                }

                articleInfo.setViceOperateCountFloat(viceCount);
            }
        });

        // Only multi-unit articles get a clickable unit name, so the unit case in onClick can fire
        // only for them.
        if (articleInfo.getIsMultipleUnit()) {
            tv_main_operate_unit_name.setOnClickListener(this);
        }
    }

    /**
     * Returns true only when the should-unit model exists and its key is "-1". In that case
     * setArticleOperateCount changes neither the field nor the article.
     */
    private boolean isVice() {
        ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
        return articleUnit != null && "-1".equals(articleUnit.getUnitKey());
    }

    /**
     * 设置转库数量
     */
    private void setArticleOperateCount(boolean needChangeUnit) {
        // The field is prefilled only when the surplus is zero or more. If the should-unit key
        // equals the article's unit key and the surplus is at least the count converted by the
        // unit ratio, the full count goes into both the field and the article. For example, a
        // surplus of 10 against a converted need of 5 prefills the count. Otherwise, only a call
        // with needChangeUnit restores the previous operate count, and every other case leaves the
        // field empty.
        if (!isVice()) {
            String operaCount = "";
            ArticleUnit articleUnit = articleInfo.getShouldUnitModel();
            if (articleUnit != null && StringUtils.compareZero(articleInfo.getSurplus()) >= 0) {
                boolean isSameUnit = articleUnit.getUnitKey().equals(articleInfo.getUnitKey());
                BigDecimal shouldCount = StringUtils.convertRatioToBigDecimal(articleInfo.convertCountToFloat(), articleUnit.getUnitRatio());
                BigDecimal surplusCount = new BigDecimal(String.valueOf(articleInfo.getSurplus()));
                if (isSameUnit && surplusCount.compareTo(shouldCount) >= 0) {
                    operaCount = "" + articleInfo.getCount();
                    articleInfo.setOperateCount(articleInfo.getCount());
                } else if (needChangeUnit) {
                    operaCount = "" + articleInfo.getOperateCount();
                }
            }

            // An empty or unparseable string becomes -0.1, which clears the field. The resulting
            // value, either the marker or a real count, is then stored with putOperateCount.
            Float mainCount;
            try {
                if(TextUtils.isEmpty(operaCount)){
                    mainCount = -0.1f;
                }else{
                    mainCount = Float.parseFloat(operaCount);
                }
            } catch (NumberFormatException e) {
                mainCount = -0.1f;
                e.printStackTrace();
            }

            if(mainCount < 0f ){
                et_main_operate_count.setText("");
            }else{
                et_main_operate_count.setText(operaCount);
                et_main_operate_count.setSelection(operaCount.length());
            }
            articleInfo.putOperateCount(mainCount);
        }
    }

    private void setRepositoryView() {
        String repositoryId = articleInfo.getWarehouseId();
        // 设置仓库
        Repository repository = Repository.findRepositoryById(repositoryList, repositoryId);
        // If the stored warehouse id matches no repository but exactly one repository exists, that
        // one is picked and written into the article, so a lone warehouse never needs a manual
        // choice.
        if ((repository == null) && (repositoryList != null && repositoryList.size() == 1)) {
            // 没有设置过仓库，并且只有一个仓库
            repository = repositoryList.get(0);
            articleInfo.setWarehouseId(repository.getId());
            articleInfo.setWarehouseName(repository.getName());
        }
        updateRepositoryView(repository);

        // 只有一个仓库时，选择箭头隐藏
        boolean isSingleRepository = isSingleRepository();
        // The arrow is hidden whenever the list is null or holds at most one repository. This
        // matches choseRepository, which opens no dialog in those cases.
        if (isSingleRepository) {
            ViewUtils.hideView(tv_arrow);
        } else {
            ViewUtils.showView(tv_arrow);
        }
    }

    /**
     * With no repository, the name is blanked with a prompt hint and no surplus is shown.
     * Otherwise the surplus line, built from the article's surplus and base unit name, appears
     * only if that repository holds this article id.
     */
    public void updateRepositoryView(Repository repository) {
        if (repository == null) {
            ViewUtils.hideView(tv_article_surplus_count);
            tv_repository_name.setText("");
            tv_repository_name.setHint("请选择仓库");
        } else {
            tv_repository_name.setText("" + repository.getName());
            if (repository.hasArticleById(articleInfo.getId())) {
                ViewUtils.showView(tv_article_surplus_count);
                tv_article_surplus_count.setText(StringUtils.formatString(R.string.surplus_count, "" + articleInfo.getSurplus(), articleInfo.getBaseUnitName()));
            } else {
                ViewUtils.hideView(tv_article_surplus_count);
            }
        }
    }

    private void choseRepository() {
        boolean isSingleRepository = isSingleRepository();
        if (!isSingleRepository) {
            String oldRepositoryId;
            if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                oldRepositoryId = "";
            } else {
                oldRepositoryId = articleInfo.getWarehouseId();
            }

            // The list is cast to ArrayList for the dialog, so repositoryList must be an ArrayList
            // whenever more than one repository is offered. The current warehouse id is passed
            // along, or an empty string when none is set.
            RepositoryChoseDialogFragment dialogFragment = RepositoryChoseDialogFragment.newInstance(2, articleInfo.getId(), "", oldRepositoryId, (ArrayList<Repository>) repositoryList, articleInfo.getBaseUnitName());
            dialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
                @Override
                public void onChoseRepository(Repository repository) {
                    choseRepositoryComplete(repository);
                }
            });
            dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
        }
    }

    /**
     * A null pick, or a pick of the warehouse already assigned, changes nothing. The order
     * matters: the article's warehouse and surplus are rewritten first, so the label shows the new
     * surplus. setArticleOperateCount(true) then compares the count against that surplus and
     * otherwise restores the previous operate count.
     */
    public void choseRepositoryComplete(Repository repository) {
        if (repository == null)
            return;

        if (!StringUtils.isSameString(repository.getId(), articleInfo.getWarehouseId())) {
            changeArticleRepository(repository);

            updateRepositoryView(repository);

            // 更新转库数量，操作数量
            setArticleOperateCount(true);
        }
    }

    private void choseArticleUnit() {
        // The dialog receives the whole article and reports back the chosen StoreArticleUnit,
        // which updateArticleUnit applies.
        StoreArticleUnitChoseDialogFragment dialogFragment = StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
        dialogFragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
            @Override
            public void onArticleUnitChose(StoreArticleUnit storeArticleUnit) {
                updateArticleUnit(storeArticleUnit);
            }
        });
        dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
    }

    /**
     * Copies the chosen unit's key, name and ratio into the article, stores its operate count, and
     * rewrites the field from the article. That setText also runs the main watcher, which stores
     * the parsed field value again. A null unit changes nothing.
     */
    public void updateArticleUnit(StoreArticleUnit storeArticleUnit) {
        if (storeArticleUnit != null) {
            articleInfo.setUnitKey(storeArticleUnit.getUnitKey());
            articleInfo.setUnitName(storeArticleUnit.getUnitName());
            articleInfo.setUnitRatio(storeArticleUnit.getUnitRatio());

            // 按新单位设置已填数量
            articleInfo.putOperateCount(storeArticleUnit.getOperateCount());
            et_main_operate_count.setText(ArticleUtils.formatArticleOperaCount(articleInfo));
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
        }
    }

    /**
     * 修改商品转单的仓库(库存本仓库，转单仓库)
     */
    private void changeArticleRepository(Repository repository) {
        articleInfo.setWarehouseName("" + repository.getName());
        articleInfo.setWarehouseId("" + repository.getId());
        // The surplus comes from the chosen repository's entry for this article. When the
        // repository has no such entry, the surplus is set to "0".
        String repositorySurplus = repository.findArticleSurplusById(articleInfo.getId());
        try {
            if (repositorySurplus != null) {
                articleInfo.setSurplus(repositorySurplus);
            } else {
                // 仓库中没有该商品，剩余库存设为0
                articleInfo.setSurplus("0");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否只有单一仓库
     */
    private boolean isSingleRepository() {
        // A null list counts as single, so the chooser and the arrow are both disabled when no
        // list was supplied and when there is only one repository.
        if (repositoryList == null || repositoryList.size() <= 1) {
            return true;
        } else {
            return false;
        }
    }

    public void setArticleItemListener(ArticleItemListener articleItemListener) {
        this.articleItemListener = articleItemListener;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_repository:
                choseRepository();
                break;

            case R.id.iv_delete:
                // Deleting is left to the listener; with none registered, the tap does nothing.
                if (articleItemListener != null) {
                    articleItemListener.onDeleteArticle(this);
                }
                break;

            case R.id.tv_main_operate_unit_name:
                choseArticleUnit();
                break;


            default:
                break;
        }
    }

    /**
     * 更新是否失效的菜品
     */
    public void updateInvalidArticle(){
        // The tag follows the InvalidArticleManager singleton for this article id as read when
        // this method runs, so it reflects the manager's state at that moment.
        boolean isInvalid = InvalidArticleManager.getInstance().isInvalidArticle(articleInfo.getId());
        tv_invalid_article_tag.setVisibility(isInvalid ? View.VISIBLE : View.GONE);
    }

    /**
     * This is the callback for the row's delete icon. It receives the row itself, so the owner can
     * tell which item was tapped.
     */
    public interface ArticleItemListener {
        public void onDeleteArticle(LeaveStoreArticleInfoViewItem item);
    }
}
