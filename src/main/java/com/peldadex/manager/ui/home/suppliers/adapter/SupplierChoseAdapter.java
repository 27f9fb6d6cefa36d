/*
 * Backs a ListView for picking suppliers, either one at a time or several, with letter headers and
 * search-result highlighting. setDatas replaces the rows, and config sets the mode and the filter
 * map; getView reads both on every bind, so config must be called before the list draws. Headers
 * come from each supplier's sort key, and getPositionForSection lets an index bar jump to the
 * first supplier under a letter. Rows flagged as search results drop the header and the selection
 * widgets.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class SupplierChoseAdapter extends ArrayAdapter<Supplier> implements SectionIndexer {

    private Context mContext;
    private int mLayoutId;
    /**
     * 0 means single choice; any other value means multiple choice.
     */
    private int mChoseType = 0;
    /**
     * Ids of suppliers whose checkbox is disabled in multiple-choice mode. A null map is passed
     * straight to CommonUtils.isContains.
     */
    private HashMap<String, Boolean> mFilterMap;
    /**
     * Used only to add the header view count when an item index is turned into a list position.
     */
    private ListView mListView;

    public SupplierChoseAdapter(Context context, int layoutId, ListView listView) {
        super(context, layoutId);
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mListView = listView;
    }

    /**
     * Clears first, so a null list leaves the adapter empty instead of keeping the old rows.
     */
    public void setDatas(List<Supplier> suppliers){
        clear();
        if(suppliers != null){
            addAll(suppliers);
        }
    }

    public void config(int choseType, HashMap<String, Boolean> filterMap){
        this.mChoseType = choseType;
        this.mFilterMap = filterMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered. Its child views are cached
        // in the tag, so later binds skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.alphabetTv = (TextView) convertView.findViewById(R.id.tv_alphabet);
            viewHolder.choseCb = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.singleChoseIv = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Supplier supplier = getItem(position);
        showAlphabetIndex(viewHolder.alphabetTv, position, supplier);
        Contacts.SearchByType type = supplier.getSearchByType();
        // A null search type, or any type besides the two handled here, sets no name text on the
        // row.
        if(type != null){
            switch (type) {
                case SearchByNull:
                    ViewUtils.showTextNormal(viewHolder.nameTv, supplier.getName());
                    break;
                case SearchByName:
                    String matchKeywords = supplier.getMatchKeywords() != null ? supplier.getMatchKeywords().toString() : null;
                    ViewUtils.showTextHighlight(viewHolder.nameTv, supplier.getName(), matchKeywords);
                    break;
                default:
                    break;
            }
        }
        if(mChoseType == 0){
            // 单选供货商
            ViewUtils.hideView(viewHolder.choseCb);
            // Search-result rows never show the tick image, whatever their chosen flag.
            if(type != null && type == Contacts.SearchByType.SearchByName){
                ViewUtils.setInvisible(viewHolder.singleChoseIv, true);
            }else{
                ViewUtils.setInvisible(viewHolder.singleChoseIv, !supplier.isChose());
            }
        }else{
            // 多选供货商
            ViewUtils.invisibleView(viewHolder.singleChoseIv);
            if(type != null && type == Contacts.SearchByType.SearchByName){
                ViewUtils.hideView(viewHolder.choseCb);
            }else{
                ViewUtils.showView(viewHolder.choseCb);
            }
            // Filtered suppliers get a disabled, unchecked checkbox; their chosen flag is not
            // applied.
            if(CommonUtils.isContains(mFilterMap, supplier.getId())){
                // 当前Item的Supplier存在于过滤列表中 禁用CheckBox且不可选中
                viewHolder.choseCb.setEnabled(false);
                viewHolder.choseCb.setChecked(false);
            }else{
                viewHolder.choseCb.setEnabled(true);
                viewHolder.choseCb.setChecked(supplier.isChose());
            }
        }
        return convertView;
    }

    private class ViewHolder{
        TextView alphabetTv;
        TextView nameTv;
        CheckBox choseCb;
        ImageView singleChoseIv;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Supplier getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // '☆' always jumps to position 0, where the first row's header shows the supplier_use_last
        // label.
        if('☆' == section){
            return 0;
        }
        int count = getCount();
        // A linear scan returns the first supplier whose sort key starts with exactly the section
        // character, offset by the list's header count. For example, with one header and the first
        // match at index 3 it returns 4; with no match it returns -1.
        for(int index = 0; index < count; index++){
            Supplier supplier = getItem(index);
            String supplierSortKey = supplier.getSortKey();
            char firstChar = supplierSortKey.charAt(0);
            if(firstChar == section){
                return mListView.getHeaderViewsCount() + index;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    private void showAlphabetIndex(TextView alphabetTv, int position, Supplier supplier) {
        if(alphabetTv == null || position < 0 || supplier == null){
            return;
        }

        String curAlphabet = getAlphabet(supplier.getSortKey());
        if(position > 0){
            // 有前一个Item可以比较
             Supplier preContacts = getItem(position - 1);
            String preAlphabet = getAlphabet(preContacts.getSortKey());
            // Any row whose search type is not SearchByNull hides the header, so search results
            // show no letter groups.
            if(curAlphabet.equals(preAlphabet) || Contacts.SearchByType.SearchByNull != supplier.getSearchByType()){
                alphabetTv.setVisibility(View.GONE);
                alphabetTv.setText(curAlphabet);
            }else{
                alphabetTv.setVisibility(View.VISIBLE);
                alphabetTv.setText(curAlphabet);
            }
        }else{
            // 这是第一个Item 代表首字母或最近
            if(Contacts.SearchByType.SearchByNull == supplier.getSearchByType()){
                // 这是联系人列表的分割首字母
                alphabetTv.setVisibility(View.VISIBLE);
                // Only the first row swaps '☆' for its label. A later row that starts a '☆' group
                // shows the bare character.
                alphabetTv.setText(getAlphabetLabel(curAlphabet));
            }else{
                // 这是搜索得到的结果
                alphabetTv.setVisibility(View.GONE);
            }
        }
    }

    private String getAlphabetLabel(String str) {
        String star = String.valueOf('☆');
        return star.equals(str) ? ResourceUtils.getString(R.string.supplier_use_last) : str;
    }

    /**
     * Maps a sort key to its header letter. A null or empty key gives '#'. A lowercase ASCII
     * letter is shifted to uppercase: 'b' is 98, plus 65 minus 97 gives 66, which is 'B'. Any
     * other first character is returned unchanged.
     */
    private String getAlphabet(String str) {
        if(str == null || str.length() <= 0){
            return String.valueOf('#');
        }else{
            char chr = str.charAt(0);
            if(chr >= 'A' && chr <= 'Z'){
                return String.valueOf(chr);
            }else if((chr >= 'a') && (chr <= 'z')){
                return String.valueOf((char)(chr+'A'-'a')); // 转为大写
            } else{
                return String.valueOf(chr);
            }
        }
    }
}
