/*
 * Backs a ListView of suppliers grouped under letter headers, each row showing the name and a
 * contact line. setDatas replaces the rows. getView fills a cached ViewHolder, draws the header
 * through showAlphabetIndex and builds the contact line as a coloured span. getPositionForSection
 * maps an index-bar letter to the first matching row, adding the ListView's header count.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class SupplierListAdapter extends ArrayAdapter<Supplier> implements SectionIndexer {

    private Context mContext;
    private int mLayoutId;
    /**
     * Used only to read the header view count in getPositionForSection.
     */
    private ListView mListView;

    public SupplierListAdapter(Context context, int layoutId, ListView listView) {
        super(context, layoutId);
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mListView = listView;
    }

    /**
     * Clears before adding, so passing null empties the list.
     */
    public void setDatas(List<Supplier> suppliers){
        clear();
        if(suppliers != null){
            addAll(suppliers);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when nothing is recycled. Its child views are cached in the
        // tag for later binds.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.alphabetTv = (TextView) convertView.findViewById(R.id.tv_alphabet);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.contactTv = (TextView) convertView.findViewById(R.id.tv_contact);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Supplier supplier = getItem(position);
        showAlphabetIndex(viewHolder.alphabetTv, position, supplier);
        viewHolder.nameTv.setText(supplier.getName());

        String contactPrefix = ResourceUtils.getString(R.string.supplier_contact);
        String contact = supplier.getContact();
        SpannableString sp = null;
        // With a contact, only the prefix is coloured. For example, a 3-character prefix and an
        // 8-character contact make an 11-character line, with characters 0 to 2 coloured and the
        // contact left in the default colour.
        if(!TextUtils.isEmpty(contact)){
            String contactLine = contactPrefix + contact;
            sp = new SpannableString(contactLine);
            sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_D3)), 0,
                    contactPrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            // Without a contact, the placeholder text is appended and the whole line, prefix
            // included, takes the muted colour.
            String contactLine = contactPrefix + ResourceUtils.getString(R.string.not_setting);
            sp = new SpannableString(contactLine);
            sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_D3)), 0,
                    contactLine.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        viewHolder.contactTv.setText(sp);
        return convertView;
    }

    private class ViewHolder{
        TextView alphabetTv;
        TextView nameTv;
        TextView contactTv;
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
        // '#' always jumps to position 0, the top of the list.
        if('#' == section){
            return 0;
        }
        int count = getCount();
        for(int index = 0; index < count; index++){
            Supplier supplier = getItem(index);
            String supplierSortKey = supplier.getSortKey();
            // Null or empty sort keys are skipped, so charAt(0) is read only from keys that have a
            // first character.
            if(TextUtils.isEmpty(supplierSortKey)){
                continue;
            }
            char firstChar = supplierSortKey.charAt(0);
            // The match is against the raw first character, so a section finds only keys that
            // start with exactly that character.
            if(firstChar == section){
                return mListView.getHeaderViewsCount() + index;
            }
        }
        return -1;
    }

    /**
     * Always returns 0, and getSections returns null; only getPositionForSection carries section
     * data.
     */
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
            // Example: sort keys "abc", "Ade" and "bcd" give headers A shown, A hidden and B
            // shown, because getAlphabet uppercases before comparing.
            if(curAlphabet.equals(preAlphabet)){
                alphabetTv.setVisibility(View.GONE);
                alphabetTv.setText(curAlphabet);
            }else{
                alphabetTv.setVisibility(View.VISIBLE);
                alphabetTv.setText(curAlphabet);
            }
        }else{
            // 这是第一个Item 代表首字母或最近
               alphabetTv.setVisibility(View.VISIBLE);
                // The first row always shows its header, with '☆' replaced by the
                // supplier_use_last string.
                alphabetTv.setText(getAlphabetLabel(curAlphabet));
        }
    }

    private String getAlphabetLabel(String str) {
        String star = String.valueOf('☆');
        return star.equals(str) ? ResourceUtils.getString(R.string.supplier_use_last) : str;
    }

    /**
     * Null or empty keys map to '#'. Lowercase ASCII letters are shifted up by 'A' minus 'a', and
     * anything else is returned as its own first character.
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
