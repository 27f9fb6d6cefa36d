/*
 * Keeps a fixed, ordered list of reimbursement categories built once when the class loads.
 * getTypesString lists their names in that order, and getTypeByPosition maps a position in the
 * same list back to its category, so an index chosen from the name list resolves to the matching
 * type.
 */
package com.peldadex.manager.ui.home.launch;

import com.peldadex.manager.bean.launched.ReimburseType;

import java.util.ArrayList;
import java.util.List;

public class ReimburseTypeManager {

    private static List<ReimburseType> types = new ArrayList<ReimburseType>();

    static {
        types.add(new ReimburseType(1, "采购费用"));
        types.add(new ReimburseType(2, "差旅交通费用"));
        types.add(new ReimburseType(21, "财务费用"));
        types.add(new ReimburseType(22, "能源费用"));
        types.add(new ReimburseType(23, "日常管理费用"));
        types.add(new ReimburseType(3, "其他费用"));
    }

    public static List<String> getTypesString() {
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < types.size(); i++) {
            temp.add(types.get(i).getTypeName());
        }
        return temp;
    }

    /**
     * Position must be from 0 to 5, or List.get throws IndexOutOfBoundsException.
     */
    public static ReimburseType getTypeByPosition(int position) {
        return types.get(position);
    }
}
