/*
 * ArrayAdapter for an alphabetically indexed employee list with optional check boxes. It shows a
 * letter header at the start of each sort-key group and highlights name matches while searching.
 * config sets the choose mode and a filter map: employees in the map get locked check boxes.
 * getPositionForSection finds the first row whose sort key starts with a given character, which
 * supports jumping to a letter.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class EmployeeMultipleChoseAdapter extends ArrayAdapter<Employee> implements SectionIndexer {
    private List<Employee> mEmployees;

    private Context mContext;
    private int mLayoutId;
    private OnEmployeeOperaListener mEmployeeOperaListener;
    /**
     * A value of zero hides every check box, and any nonzero value shows them.
     */
    private int mChoseType = 0;// 是否能够多选

    /**
     * Employee id to fixed checked state. Ids found here get a disabled check box set from the
     * mapped value.
     */
    private HashMap<String, Boolean> mFilterMap;

    public EmployeeMultipleChoseAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Replaces the contents through ArrayAdapter's clear and addAll, which notify the list by
     * default. A null list leaves the adapter empty.
     */
    public void setDatas(List<Employee> list) {
        this.clear();
        if (list != null) {
            this.addAll(list);
        }
    }


    public void config(int choseType, HashMap<String, Boolean> filterMap, OnEmployeeOperaListener employeeOperaListener) {
        this.mChoseType = choseType;
        this.mFilterMap = filterMap;
        setEmployeeOperaListener(employeeOperaListener);
    }

    public void setEmployeeOperaListener(OnEmployeeOperaListener employeeOperaListener) {
        mEmployeeOperaListener = employeeOperaListener;
    }

    public interface OnEmployeeOperaListener {
    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView alphabetTv;
        TextView nameTv;
        CheckBox choseCb;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            holder = new ViewHolder();
            holder.alphabetTv = (TextView) convertView.findViewById(R.id.tv_alphabet);
            holder.choseCb = (CheckBox) convertView.findViewById(R.id.cb_select_employee);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_employee_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Employee employee = getItem(position);


        showAlphabetIndex(holder.alphabetTv, position, employee);

        // A null search type and SearchByNull both show the plain name. Only SearchByName
        // highlights, using the matched keywords as one string.
        Contacts.SearchByType type = employee.getSearchByType();
        if (type != null) {
            switch (type) {
                case SearchByNull:
                    ViewUtils.showTextNormal(holder.nameTv, employee.getNickeName());
                    break;
                case SearchByName:
                    String matchKeyword = null;
                    if (employee.getMatchKeywords() != null) {
                        matchKeyword = employee.getMatchKeywords().toString();
                    }
                    ViewUtils.showTextHighlight(holder.nameTv, employee.getNickeName(), matchKeyword);
                    break;
                default:
                    ViewUtils.showTextNormal(holder.nameTv, employee.getNickeName());
                    break;
            }
        } else {
            ViewUtils.showTextNormal(holder.nameTv, employee.getNickeName());
        }

        // Check boxes show only in choose mode and never on name-search results.
        if (mChoseType != 0 && (type == null || type != Contacts.SearchByType.SearchByName)) {
            ViewUtils.showView(holder.choseCb);
            if (CommonUtils.isContains(mFilterMap, employee.getId())) {
                holder.choseCb.setEnabled(false);
                // Boolean.TRUE.equals treats a null mapped value as unchecked.
                holder.choseCb.setChecked(Boolean.TRUE.equals(mFilterMap.get(employee.getId())));
            } else {
                holder.choseCb.setEnabled(true);
                // Rows not in the filter map stay editable and reflect the employee's own chosen
                // flag.
                holder.choseCb.setChecked(employee.isChose());
            }
        } else {
            ViewUtils.hideView(holder.choseCb);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return super.getCount();

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Employee getItem(int position) {

        return super.getItem(position);

    }

    @Override
    public Object[] getSections() {

        // No section labels are given, so section lookups rely on getPositionForSection alone.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section index 35 maps straight to the first row without a scan.
        if (35 == sectionIndex) {
            return 0;
        }
        int count = getCount();
        // Other indices are matched as character codes against the first sort-key character, and
        // the check is case-sensitive. For example, index 66 ('B') returns the first row whose key
        // starts with 'B', while a key starting with 'b' does not match. Rows with empty keys are
        // skipped, and -1 means no match.
        for (int position = 0; position < count; position++) {
            Employee employee = getItem(position);
            String alphabet = employee.getSortKey();
            if (alphabet == null || alphabet.length() == 0) {
                continue;
            }
            char firstChar = alphabet.charAt(0);
            if (firstChar == sectionIndex) {
                return position;
            }
        }
        return -1;

    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    /**
     * Row 0 shows its header whenever the list is not in search mode. A later row shows one only
     * when its letter differs from the row above and it is in SearchByNull mode. A row with a null
     * search type therefore gets no header.
     */
    private void showAlphabetIndex(TextView alphabetTv, int position, Employee contacts) {
        if (alphabetTv == null || position < 0 || contacts == null) {
            return;
        }
        String curAlphabet = getAlphabet(contacts.getSortKey());
        if (position > 0) {
            Employee preContacts = getItem(position - 1);
            String preAlphabet = getAlphabet(preContacts.getSortKey());

            if (!curAlphabet.equals(preAlphabet) && Contacts.SearchByType.SearchByNull == contacts.getSearchByType()) {
                alphabetTv.setVisibility(View.VISIBLE);
                alphabetTv.setText(curAlphabet);
            } else {
                alphabetTv.setVisibility(View.GONE);
                alphabetTv.setText(curAlphabet);
            }
        } else {
            if (Contacts.SearchByType.SearchByNull == contacts.getSearchByType()) {
                alphabetTv.setVisibility(View.VISIBLE);
                alphabetTv.setText(curAlphabet);
            } else {
                alphabetTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the first sort-key character to an uppercase letter, or to "#" for an empty key or any
     * non-letter.
     */
    private String getAlphabet(String sortKey) {
        char chr;
        String alphabet = null;
        if (sortKey != null && sortKey.length() > 0) {
            chr = sortKey.charAt(0);
            if (chr >= 'A' && chr <= 'Z') {// 大写字母
                alphabet = String.valueOf(chr);
            } else if (chr >= 'a' && chr <= 'z') {// 小写字母，转化为大写
                // Shifts a lowercase letter to uppercase: 'c' is 99, and 99 + 65 − 97 = 67, which
                // is 'C'.
                chr = (char) (chr + 65 - 97);
                alphabet = String.valueOf(chr);
            } else {
                alphabet = String.valueOf('#');
            }
        } else {
            alphabet = String.valueOf('#');
        }
        return alphabet;
    }


}
