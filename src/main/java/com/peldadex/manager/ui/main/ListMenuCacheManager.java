/*
 * Stores several menu and filter lists in one SharedPreferences file as fastjson strings, each
 * under its own key, and keeps a built-in JSON default for each list. Setters serialize a list and
 * commit it synchronously. Getters read the stored string, parse it into beans and fall back to
 * the default when parsing throws; the statement and shop getters also use the default when the
 * stored string is empty. getApproveTypeNameById uses getLaunchList to map a type id to its
 * display name.
 */
package com.peldadex.manager.ui.main;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class ListMenuCacheManager {
    /**
     * Every read and write in the class opens this one preferences file in private mode (0).
     */
    private static final String SP_NAME = "listMenuCache";
    private static final String KEY_LAUNCH_APPROVE_MENU = "launchApproveMenu";
    private static final String KEY_MY_LAUNCHED_FILTER_MENU = "myLaunchedFilterMenu";
    private static final String KEY_MY_APPRVOED_FILTER_MENU = "myApprovedFilterMenu";
    private static final String KEY_MY_APPRVOE_STATEMENT_FILTER_MENU = "myApproveStatementFilterMenu";
    private static final String KEY_MY_APPRVOED_SHOP_FILTER_MENU = "myApprovedShopFilterMenu";

    static {
        // Runs once per process, on first use of the class. It writes defaults only into the three
        // keys that are missing or empty. The statement and shop keys are not seeded, so their
        // getters fall back to the default lists until a setter has run.
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(
                SP_NAME,
                0);

        String launchApproveMenu = sp.getString(KEY_LAUNCH_APPROVE_MENU,
                "");
        if (TextUtils.isEmpty(launchApproveMenu)) {
            sp.edit()
                    .putString(KEY_LAUNCH_APPROVE_MENU, getDefaultLaunchList())
                    .commit();
        }

        String myLaunchedFilterMenu = sp.getString(KEY_MY_LAUNCHED_FILTER_MENU,
                "");
        if (TextUtils.isEmpty(myLaunchedFilterMenu)) {
            sp.edit()
                    .putString(KEY_MY_LAUNCHED_FILTER_MENU, getDefaultApplyList())
                    .commit();
        }

        String myApprovedFilterMenu = sp.getString(KEY_MY_APPRVOED_FILTER_MENU,
                "");
        if (TextUtils.isEmpty(myApprovedFilterMenu)) {
            sp.edit()
                    .putString(KEY_MY_APPRVOED_FILTER_MENU, getDefaultApprovalList())
                    .commit();
        }
    }

    /**
     * Default for the launched-filter key: a JSON array of type/typeName objects that starts with
     * type 0.
     */
    private static String getDefaultApplyList() {
        return "[{\"type\":0,\"typeName\":\"全部\"},{\"type\":26,\"typeName\":\"每日营收\"},{\"type\":60,\"typeName\":\"事项审批\"},{\"type\":666,\"typeName\":\"报销费用\"},{\"type\":4,\"typeName\":\"领用申请\"},{\"type\":5,\"typeName\":\"采购申请\"},{\"type\":6,\"typeName\":\"回库申请\"},{\"type\":7,\"typeName\":\"厨房每日采购申请\"}]";
    }

    /**
     * Default for the approved-filter key, in the same type/typeName shape.
     */
    private static String getDefaultApprovalList() {
        return "[{\"type\":0,\"typeName\":\"全部类型\"},{\"type\":60,\"typeName\":\"事项审批\"},{\"type\":666,\"typeName\":\"报销费用\"},{\"type\":4,\"typeName\":\"领用申请\"},{\"type\":5,\"typeName\":\"采购申请\"},{\"type\":6,\"typeName\":\"回库申请\"},{\"type\":7,\"typeName\":\"厨房每日采购申请\"},{\"type\":8,\"typeName\":\"出库申请\"}]";
    }

    /**
     * Default for the statement-filter key. It is used both when that key is empty and when
     * parsing it fails.
     */
    private static String getDefaultApproveStatementlList() {
        return "[{\"type\":0,\"typeName\":\"全部\"},{\"type\":666,\"typeName\":\"报销费用\"},{\"type\":17,\"typeName\":\"供应商结算\"}]";
    }

    /**
     * Default for the launch-menu key. It is parsed as LaunchManageModule, not ApplyType, and has
     * no type-0 entry.
     */
    private static String getDefaultLaunchList() {
        return "[{\"type\":26,\"typeName\":\"每日营收\"},{\"type\":1,\"typeName\":\"报销申请\"},{\"type\":4,\"typeName\":\"领用申请\"},{\"type\":5,\"typeName\":\"采购申请\"},{\"type\":6,\"typeName\":\"回库申请\"},{\"type\":60,\"typeName\":\"事项审批\"},{\"type\":7,\"typeName\":\"厨房每日采购申请\"}]";
    }

    /**
     * Default for the shop filter: a single id/name object with id 0, parsed as Shop.
     */
    private static String getDefaultApprovalShopList() {
        return "[{\"id\":0,\"name\":\"全部门店\"}]";
    }

    /**
     * If serialization throws, an empty string is stored, which replaces the earlier value. commit
     * writes synchronously on the calling thread.
     */
    public static void setLaunchList(List<LaunchManageModule> list) {
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0);
        String data = "";
        try {
            data = JSONObject.toJSONString(list);
        } catch (Exception e) {

        }

        sp.edit().putString(KEY_LAUNCH_APPROVE_MENU, data).commit();
    }

    /**
     * Only a parse exception selects the default list. An empty stored string is passed to the
     * parser as is, unlike in the statement and shop getters.
     */
    public static List<LaunchManageModule> getLaunchList() {
        String launchApproveMenu = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0)
                .getString(KEY_LAUNCH_APPROVE_MENU, "");
        List<LaunchManageModule> applyTypes;
        try {
            applyTypes = JSONObject.parseArray(launchApproveMenu, LaunchManageModule.class);
        } catch (Exception e) {
            applyTypes = JSONObject.parseArray(getDefaultLaunchList(),
                    LaunchManageModule.class);
        }
        return applyTypes;
    }


    /**
     * Same pattern as setLaunchList: a failed serialization stores an empty string under the
     * launched-filter key.
     */
    public static void setMyLaunchedFilterList(List<ApplyType> list) {
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0);
        String data = "";
        try {
            data = JSONObject.toJSONString(list);
        } catch (Exception e) {

        }

        sp.edit().putString(KEY_MY_LAUNCHED_FILTER_MENU, data).commit();
    }

    /**
     * The result comes from the stored string, or from the default apply list if parsing throws.
     */
    public static List<ApplyType> getMyLaunchedFilterList() {
        String launchApproveMenu = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0)
                .getString(KEY_MY_LAUNCHED_FILTER_MENU, "");
        List<ApplyType> applyTypes;
        try {
            applyTypes = JSONObject.parseArray(launchApproveMenu, ApplyType.class);
        } catch (Exception e) {
            applyTypes = JSONObject.parseArray(getDefaultApplyList(),
                    ApplyType.class);
        }
        return applyTypes;
    }

    /**
     * A failed serialization stores an empty string under the approved-filter key.
     */
    public static void setApproveList(List<ApplyType> list) {
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0);
        String data = "";
        try {
            data = JSONObject.toJSONString(list);
        } catch (Exception e) {
        }
        sp.edit().putString(KEY_MY_APPRVOED_FILTER_MENU, data).commit();
    }

    /**
     * The result comes from the stored string, or from the default approval list if parsing
     * throws.
     */
    public static List<ApplyType> getApproveList() {
        String launchApproveMenu = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0)
                .getString(KEY_MY_APPRVOED_FILTER_MENU, "");
        List<ApplyType> applyTypes;
        try {
            applyTypes = JSONObject.parseArray(launchApproveMenu, ApplyType.class);
        } catch (Exception e) {
            applyTypes = JSONObject.parseArray(getDefaultApprovalList(),
                    ApplyType.class);
        }
        return applyTypes;
    }

    /**
     * The statement key is not seeded at class load, so until this runs the getter relies on its
     * empty-string fallback.
     */
    public static void setApproveStatementList(List<ApplyType> list) {
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0);
        String data = "";
        try {
            data = JSONObject.toJSONString(list);
        } catch (Exception e) {

        }

        sp.edit().putString(KEY_MY_APPRVOE_STATEMENT_FILTER_MENU, data)
                .commit();
    }

    public static List<ApplyType> getApproveStatementList() {
        String launchApproveMenu = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0)
                .getString(KEY_MY_APPRVOE_STATEMENT_FILTER_MENU, "");
        // An empty value, whether never set or stored by a failed serialization, is replaced by
        // the default before parsing.
        if (TextUtils.isEmpty(launchApproveMenu)) launchApproveMenu = getDefaultApproveStatementlList();
        List<ApplyType> applyTypes;
        try {
            applyTypes = JSONObject.parseArray(launchApproveMenu, ApplyType.class);
        } catch (Exception e) {
            applyTypes = JSONObject.parseArray(getDefaultApproveStatementlList(),
                    ApplyType.class);
        }
        return applyTypes;
    }

    /**
     * Unlike the other setters, a failed serialization here stores the default shop JSON instead
     * of an empty string.
     */
    public static void setApproveShopList(List<Shop> list) {
        SharedPreferences sp = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0);
        String data;
        try {
            data = JSONObject.toJSONString(list);
        } catch (Exception e) {
            data = getDefaultApprovalShopList();
        }

        sp.edit().putString(KEY_MY_APPRVOED_SHOP_FILTER_MENU, data).commit();
    }

    public static List<Shop> getApproveShopList() {
        String launchApproveMenu = CpxApplication.getContext().getSharedPreferences(SP_NAME, 0)
                .getString(KEY_MY_APPRVOED_SHOP_FILTER_MENU, "");
        // Like the statement key, the shop key is never seeded, so an empty value falls back to
        // the single default shop.
        if (TextUtils.isEmpty(launchApproveMenu)) launchApproveMenu = getDefaultApprovalShopList();
        List<Shop> shopList;
        try {
            shopList = JSONObject.parseArray(launchApproveMenu, Shop.class);
        } catch (Exception e) {
            shopList = JSONObject.parseArray(getDefaultApprovalShopList(), Shop.class);
        }
        return shopList;
    }

    /**
     * Walks the launch list and compares each entry's type, turned into a string, with typeId,
     * ignoring case. For example, an entry whose type is 5 becomes "5" and matches typeId "5". The
     * name of the first match is returned; if nothing matches, the result is an empty string.
     */
    public static String getApproveTypeNameById(String typeId) {
        String typeName = "";
        List<LaunchManageModule> launchList = ListMenuCacheManager.getLaunchList();
        for (LaunchManageModule applyType : launchList) {
            // Logs every entry visited before the comparison, including entries that do not match.
            DebugLog.d("TTT", "name::" + applyType.getTypeName() + "  id  " + applyType.getType());
            String id = applyType.getType() + "";
            if (id.equalsIgnoreCase(typeId)) {
                typeName = applyType.getTypeName();
                break;
            }
        }
        return typeName;
    }
}
