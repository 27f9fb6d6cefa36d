/*
 * Binds Employee rows into a list, and answers index lookups so an index bar can jump to the first
 * employee whose sort key starts with a given character. Each row shows an alphabet header, an
 * avatar, a nickname, a role name and an optional checkbox. Callers load rows with setDatas, then
 * set the checkbox mode, filter map and listener with config; getView reads those fields on every
 * bind. For user ids in the filter map, the map fixes the checked state; for all other rows, the
 * box follows the employee's own chosen flag. A header appears only on rows with no search type
 * set, and only where the first letter differs from the row above.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmployeeAvatarView;

import java.util.HashMap;
import java.util.List;

public class EmployeeMultipleChoseAdapter extends ArrayAdapter<Employee>
    implements SectionIndexer {

  private Context mContext;
  private int mLayoutId;
  private List<Employee> mEmployees;
  /**
   * A value of 0 hides every checkbox; any other value shows it, except on rows that came from a
   * name search.
   */
  private int mChoseType = 0;
  /**
   * Keyed by user id; a present key disables that row's checkbox and its Boolean value decides the
   * checked state.
   */
  private HashMap<String, Boolean> mFilterMap;
  private OnEmployeeOperaListener mEmployeeOperaListener;

  public EmployeeMultipleChoseAdapter(Context context, int textViewResourceId) {
    super(context, textViewResourceId);
    mContext = context;
    mLayoutId = textViewResourceId;
  }

  /**
   * Replaces the contents through ArrayAdapter's clear and addAll, so change notification follows
   * ArrayAdapter's own rules; a null list leaves the adapter empty.
   */
  public void setDatas(List<Employee> employees) {
    clear();
    if (employees != null) {
      addAll(employees);
    }
  }

  public void config(int choseType, HashMap<String, Boolean> filterMap,
      OnEmployeeOperaListener employeeOperaListener) {
    mChoseType = choseType;
    mFilterMap = filterMap;
    setEmployeeOperaListener(employeeOperaListener);
  }

  public void setEmployeeOperaListener(OnEmployeeOperaListener employeeOperaListener) {
    this.mEmployeeOperaListener = employeeOperaListener;
  }

  private class ViewHolder {


    TextView alphabetTv;
    CheckBox choseCb;
    EmployeeAvatarView iv_member_avatar;
    TextView tv_role_name;
    TextView tv_member_name;
    View divider;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder = null;
    // A recycled row carries its ViewHolder as the tag, so the findViewById lookups run only once
    // per inflated view.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
      viewHolder = new ViewHolder();
      viewHolder.alphabetTv = (TextView) convertView.findViewById(R.id.tv_alphabet);
      viewHolder.choseCb = (CheckBox) convertView.findViewById(R.id.cb_select_employee);
      viewHolder.iv_member_avatar = (EmployeeAvatarView) convertView.findViewById(R.id.iv_member_avatar);
      viewHolder.tv_role_name = (TextView) convertView.findViewById(R.id.tv_role_name);
      viewHolder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
      viewHolder.divider = convertView.findViewById(R.id.divider);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The divider is hidden on every row, whatever its position.
    viewHolder.divider.setVisibility(View.GONE);
    final Employee employee = getItem(position);
    showAlphabetIndex(viewHolder.alphabetTv, position, employee);
    viewHolder.iv_member_avatar.setEmployee(employee);
    viewHolder.tv_member_name.setText(employee.getNickname());
    // 设置角色名称
    StringUtils.setRoleNameView(employee, viewHolder.tv_role_name);
    // The search type decides how the name is drawn: a name match highlights the matched keywords,
    // and SearchByNull redraws it as plain text. A null type keeps the text set just above.
    Contacts.SearchByType type = employee.getSearchByType();
    if (type != null) {
      String key = null;
      switch (type) {
        case SearchByName:
          if (employee.getMatchKeywords() != null) {
            key = employee.getMatchKeywords().toString();
          }
          ViewUtils.showTextHighlight(viewHolder.tv_member_name, employee.getNickname(), key);
          break;
        case SearchByNull:
          ViewUtils.showTextNormal(viewHolder.tv_member_name, employee.getNickname());
        default:
          break;
      }
    }

    // The checkbox is hidden when the mode is 0 or the row is a name-search hit; for example, mode
    // 1 with SearchByName still hides it.
    if (mChoseType == 0
        || (type != null && type == Contacts.SearchByType.SearchByName)) {
      ViewUtils.hideView(viewHolder.choseCb);
    } else {
      ViewUtils.showView(viewHolder.choseCb);
      // When the map holds this user id, the box is disabled and checked only if the stored value
      // is Boolean.TRUE, so false or null shows it unchecked; otherwise the box is enabled and
      // mirrors employee.isChose().
      if (CommonUtils.isContains(mFilterMap, employee.getUserId())) {
        viewHolder.choseCb.setEnabled(false);
        viewHolder.choseCb.setChecked(Boolean.TRUE.equals(mFilterMap.get(employee.getUserId())));
      } else {
        viewHolder.choseCb.setEnabled(true);
        viewHolder.choseCb.setChecked(employee.isChose());
      }
    }

    return convertView;
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  public int getPositionForSection(int section) {
    // Section 35 maps straight to the first row, before any sort key is examined.
    if (35 == section) {
      return 0;
    }
    int count = getCount();
    // Linear scan comparing the first char of each sort key with the section as a character code;
    // for example, section 66 returns the first key starting with 'B' but not one starting with
    // 'b'. Returns -1 when nothing matches.
    for (int i = 0; i < count; i++) {
      Employee employee = getItem(i);
      char firstChar = employee.getSortKey().charAt(0);
      if (firstChar == section) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Employee getItem(int position) {
    return super.getItem(position);
  }

  @Override
  public int getSectionForPosition(int position) {
    // Every position reports section 0.
    return 0;
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  /**
   * 显示字母索引
   *
   * @param tv
   *          字母索引布局
   * @param position
   * @param contacts
   */
  private void showAlphabetIndex(TextView tv, int position, Employee contacts) {
    // The header is shown only when the letter differs from the previous row's (or on the first
    // row) and the row's search type is SearchByNull. Any other search type, including null, hides
    // it.
    if (tv != null && position >= 0 && contacts != null) {
      String alphabet = getAlphabet(contacts.getSortKey());
      if (position > 0) {
        Employee precontacts = getItem(position - 1);
        String preAlphabet = getAlphabet(precontacts.getSortKey());// 前一个对象sortKey的首字母
        if (!alphabet.equals(preAlphabet)) {// 与前一个对象sortKey的首字母不同,非搜索状态下显示
          if (Contacts.SearchByType.SearchByNull == contacts.getSearchByType()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(alphabet);
          } else {
            tv.setVisibility(View.GONE);
            tv.setText(alphabet);
          }
        } else {// 与前一个对象sortKey的首字母相同,则隐藏
          tv.setVisibility(View.GONE);
          tv.setText(alphabet);
        }
      } else {
        if (Contacts.SearchByType.SearchByNull == contacts.getSearchByType()) {
          tv.setVisibility(View.VISIBLE);
          tv.setText(alphabet);
        } else {
          tv.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * 把输入拼音的首字母按照26个字母的形式返回
   *
   * @param sortString
   * @return
   */
  private String getAlphabet(String sortString) {

    // Upper-case A–Z passes through, and a–z is shifted by 'A' - 'a', so 'c' becomes "C". Any
    // other first char, or a null or empty key, gives "#".
    String alphabet;
    if (sortString != null && sortString.length() > 0) {
      char sortLetter = sortString.charAt(0);
      if (sortLetter >= 'A' && sortLetter <= 'Z') {// 大写字母
        alphabet = String.valueOf(sortLetter);
      } else if (sortLetter >= 'a' && sortLetter <= 'z') {// 小写字母
        // 转换成大写字母
        alphabet = String.valueOf((char) (sortLetter + 'A' - 'a'));
      } else {// 其他符号
        alphabet = String.valueOf('#');
      }
    } else {
      alphabet = String.valueOf('#');
    }
    return alphabet;
  }

  public interface OnEmployeeOperaListener {



  }


}
