/*
 * Vertical list that builds one row per unit: an editable vice row for type 3 and a plain row
 * otherwise. It tracks a single selected unit key. Each row is tagged with its key and uses this
 * view as its click listener, so a tap moves the selection and repaints every check mark. On
 * commit the presenter reads the selected type, the typed vice name, whether that name differs
 * from the loaded data, and the selected unit. Call setSelectUnitKey before setUnitList so the
 * initial mark shows.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview.ISelectArticleUnitDialogFragmentItemView;

import java.util.ArrayList;
import java.util.List;

public class SelectArticleUnitListView extends LinearLayout implements View.OnClickListener{

    private Context context;

    /**
     * Starts empty so the getters work before setUnitList. It is replaced by the caller's list,
     * not copied.
     */
    private List<ArticleUnit> unitList = new ArrayList<ArticleUnit>();

    /**
     * Compared case-insensitively with unit keys; an empty key means nothing is selected.
     */
    private String selectUnitKey = "";      //选中的单位

    public SelectArticleUnitListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public SelectArticleUnitListView(Context context) {
        this(context, null);
    }

    public SelectArticleUnitListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        this.context = context;
    }

    public void setUnitList(List<ArticleUnit> unitList) {
        this.unitList = unitList;
        addUnitView();
    }

    private void addUnitView() {
        // Clears old rows so calling setUnitList again does not stack rows.
        this.removeAllViews();
        for (ArticleUnit articleUnit : unitList) {
            if (articleUnit.getUnitType() == 3) {
                SelectArticleViceUnitItem itemView = new SelectArticleViceUnitItem(context);
                itemView.setArticleUnit(articleUnit);
                itemView.setTag(articleUnit.getUnitKey());
                itemView.setOnClickListener(this);
                itemView.setSelectStatus(articleUnit.getUnitKey().equalsIgnoreCase(selectUnitKey));
                this.addView(itemView);
            } else {
                SelectArticleUnitItem itemView = new SelectArticleUnitItem(context);
                itemView.setArticleUnit(articleUnit);
                itemView.setTag(articleUnit.getUnitKey());
                itemView.setOnClickListener(this);
                itemView.setSelectStatus(articleUnit.getUnitKey().equalsIgnoreCase(selectUnitKey));
                this.addView(itemView);
            }
        }
        this.invalidate();
    }

    /**
     * 设置不同的选中单位
     * @param unitKey
     */
    public void setSelectUnitKey(String unitKey) {
        // A null key is ignored and the previous selection is kept. No rows are repainted, so this
        // affects only rows built later or the next refresh.
        if (unitKey != null) {
            selectUnitKey = unitKey;
        }
    }

    private void refrushSelectStatus() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to the item interface, so only the two item types may be added
            // to this layout.
            ISelectArticleUnitDialogFragmentItemView itemView = (ISelectArticleUnitDialogFragmentItemView)this.getChildAt(i);
            if (itemView.getUnitKey().equalsIgnoreCase(selectUnitKey)) {
                itemView.setSelectStatus(true);
            } else {
                itemView.setSelectStatus(false);
            }
        }
        this.invalidate();
    }

    @Override
    public void onClick(View v) {
        String clkKey = (String)v.getTag();
        // Tapping the already selected row does nothing, so the selection cannot be cleared by
        // tapping.
        if (!this.selectUnitKey.equalsIgnoreCase(clkKey)) {
            this.selectUnitKey = clkKey;
            refrushSelectStatus();
        }
    }

    /**
     * 获取当前选中的类型
     * @return
     */
    public int getSelectType() {
        // Defaults to 1 when no key is set or no row matches, so the presenter treats the choice
        // as a non-vice unit.
        int type = 1;
        //遍历获取unitKey对应的unitType
        if (!TextUtils.isEmpty(selectUnitKey)) {
            // findViewWithTag compares tags with equals, so letter case must match exactly. The
            // loop is a fallback for keys that differ only in letter case.
            ISelectArticleUnitDialogFragmentItemView articleUnit = (ISelectArticleUnitDialogFragmentItemView)this.findViewWithTag(selectUnitKey);
            for (int i = 0; articleUnit == null && i < this.getChildCount(); i++) {
                ISelectArticleUnitDialogFragmentItemView item = (ISelectArticleUnitDialogFragmentItemView)this.getChildAt(i);
                if (selectUnitKey.equalsIgnoreCase(item.getUnitKey())) {
                    articleUnit = item;
                }
            }
            if (articleUnit != null) {
                type = articleUnit.getUnitType();
            }
        }
        return type;
    }

    /**
     * 辅单位名是否改变
     * @return
     */
    public boolean isViceUnitChange() {
        // The current name comes from the first vice row's trimmed edit text. The old name comes
        // from the first loaded type 3 unit, with null treated as empty. Example: loaded null,
        // typed "" → equal, so false. Loaded "Box", typed "box" → equal ignoring case, so false.
        int count = this.getChildCount();
        String nowViceUnitName = "";
        for (int i = 0; i < count; i++) {
            ISelectArticleUnitDialogFragmentItemView article = (ISelectArticleUnitDialogFragmentItemView)this.getChildAt(i);
            if (article.getUnitType() == 3) {
                nowViceUnitName = article.getUnitName();
                break;
            }
        }

        boolean result = false;
        for (ArticleUnit articleUnit : unitList){
            if (articleUnit.getUnitType() == 3) {
                String oldViceUnitName = articleUnit.getUnitName() == null ? "" : articleUnit.getUnitName();
                if (!oldViceUnitName.equalsIgnoreCase(nowViceUnitName)) {
                    result = true;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Returns the trimmed text of the first vice row, or an empty string if there is none.
     */
    public String getViceUnitName() {
        int count = this.getChildCount();
        String nowViceUnitName = "";
        for (int i = 0; i < count; i++) {
            ISelectArticleUnitDialogFragmentItemView article = (ISelectArticleUnitDialogFragmentItemView)this.getChildAt(i);
            if (article.getUnitType() == 3) {
                nowViceUnitName = article.getUnitName();
                break;
            }
        }
        return nowViceUnitName;
    }

    /**
     * 获取选择了的单位
     * @return
     */
    public ArticleUnit getSelectUnit(){
        // Looks the key up in the loaded list, so a vice unit returned here carries the loaded
        // name, not the edited one. Returns null if nothing matches.
        for (ArticleUnit unit : unitList){
            if(unit.getUnitKey().equalsIgnoreCase(selectUnitKey)){
                return unit;
            }
        }
        return null;
    }
}
