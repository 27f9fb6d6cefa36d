/*
 * Loads the favourite module sections for the shop home page and passes them to the view.
 * getFavModules can first draw a local list and then always sends a network request. A successful
 * response is written back into the config store under type 1 before it is drawn, so the next
 * local render shows the last server result. Network callbacks reach the view only while it
 * reports itself active. findStoreModuleByCode searches mShopModules by code, and
 * updateStoreModuleMsgNum uses it to set one module's message count.
 */
package com.peldadex.manager.ui.home.main.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.module.FavModuleSection;
import com.peldadex.manager.bean.shop.ShopModule;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.module.FavModuleListResponse;
import com.peldadex.manager.storage.db.dao.ConfigJsonDao;
import com.peldadex.manager.storage.db.entity.ConfigJsonEntity;
import com.peldadex.manager.ui.home.main.iview.IShopIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.FavModuleManager;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexPresenter extends BasePresenter {

    private IShopIndexView mIShopIndexView;
    /**
     * Shared config store: renderLocalFavModules reads the type 1 entry and handleGetFavModules
     * overwrites it.
     */
    private ConfigJsonDao mConfigJsonDao;
    private ArrayList<ShopModule> mShopModules;

    /**
     * The view must already supply its activity, because the base class receives getCpxActivity()
     * during construction.
     */
    public ShopIndexPresenter(IShopIndexView IStoreIndexView) {
        super(IStoreIndexView.getCpxActivity());
        this.mIShopIndexView = IStoreIndexView;
        this.mConfigJsonDao = ConfigJsonDao.getInstance();
    }

    /**
     * 获取常用模块列表数据
     *
     * @param isLoadLocalMoudleList 是否加载本地模块列表数据
     */
    public void getFavModules(boolean isLoadLocalMoudleList) {
        // The local render runs at once, before the request, so cached or default modules show
        // while the network call is pending; a successful response then replaces them.
        if (isLoadLocalMoudleList) {
            renderLocalFavModules();
        }

        NetRequest<FavModuleListResponse> request = new NetRequest<FavModuleListResponse>(0, URLHelper.getFavModulesUrl(), Param.getCommonParams(),
                FavModuleListResponse.class, new NetWorkResponse.Listener<FavModuleListResponse>() {

            @Override
            public void onResponse(FavModuleListResponse response) {
                handleGetFavModules(response);
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // A response can arrive after the page has gone, so errors are dropped when the
                // view is no longer active.
                if (mIShopIndexView.isActive()) {
                    mIShopIndexView.onLoadError(error);
                }
            }
        });

        request.execute();
    }

    /**
     * 加载本地数据
     */
    public void renderLocalFavModules() {
        List<FavModuleSection> defaultModuleList = null;
        // 1: 模块列表配置类型
        ConfigJsonEntity entity = mConfigJsonDao.getConfig(1);
        // The built-in defaults are used when there is no stored entry, when the stored JSON is
        // empty, or when parsing fails.
        if (entity != null && !TextUtils.isEmpty(entity.getConfigJson())) {
            try {
                defaultModuleList = JSONObject.parseArray(entity.getConfigJson(), FavModuleSection.class);
            } catch (JSONException e) {
                e.printStackTrace();
                defaultModuleList = FavModuleManager.getInstance().getDefaultFavModules();
            }
        } else {
            defaultModuleList = FavModuleManager.getInstance().getDefaultFavModules();
        }
        // Unlike the network callbacks, this render does not check isActive, so it is meant to be
        // called while the view is alive.
        mIShopIndexView.renderFavModuleList(defaultModuleList);
    }

    /**
     * 根据模块类型查找模块model
     *
     * @param moduleType 模块类型code
     * @return
     */
    public ShopModule findStoreModuleByCode(String moduleType) {
        // Returns null for an empty list, an empty code or no match; if codes repeat, the first
        // match wins.
        if (!CommonUtils.isEmpty(mShopModules) && !TextUtils.isEmpty(moduleType)) {
            for (ShopModule shopModule : mShopModules) {
                if (moduleType.equals(shopModule.code)) {
                    return shopModule;
                }
            }
        }
        return null;
    }

    /**
     * 更新消息数量
     */
    public void updateStoreModuleMsgNum() {
        // Copies the application's invite number into the module whose code is "M001", and does
        // nothing if that module is not in the list.
        ShopModule sm = findStoreModuleByCode("M001");
        if (sm != null) {
            sm.setNewMsgCount(CpxApplication.getInstance().getInviteNumber());
        }
    }

    /**
     * 处理获取常用模块列表数据的返回结果
     */
    private void handleGetFavModules(FavModuleListResponse response) {
        // getData may be null; the cache then stores an empty string, which makes the next local
        // render fall back to the defaults, but null itself is still passed to the view below.
        List<FavModuleSection> shopModules = response.getData();

        /** 缓存到本地 */
        ConfigJsonEntity entity = new ConfigJsonEntity();
        entity.setType(1);
        entity.setConfigJson(shopModules == null ? "" : JSONObject.toJSONString(shopModules));
        // The cache is saved even when the view is inactive, so a late response still updates the
        // local copy.
        mConfigJsonDao.saveConfig(entity);
        if (mIShopIndexView.isActive()) {
            mIShopIndexView.renderFavModuleList(shopModules);
        }
    }

}
