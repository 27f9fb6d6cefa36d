/*
 * Supplies the store home screen with its banner list and its grid of modules. Banners come from a
 * network request whose cached copy is also read from disk and rendered at once, so the view may
 * be asked to render banners more than once for a single call. The module list is built locally
 * and kept in a field. It is later looked up by code to set a message count taken from the
 * application's invite number. Lookups return null, and the count update does nothing, until
 * getStoreModuleList has run.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BannerItem;
import com.peldadex.manager.bean.StoreModule;
import com.peldadex.manager.bean.response.BannerListMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.activity.StoreListActivity;
import com.peldadex.manager.ui.home.store.activity.StoreStatisticsActivity;
import com.peldadex.manager.ui.home.store.iview.IStoreIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;

public class StoreIndexPresenter extends BasePresenter {

	private IStoreIndexView mIStoreIndexView;
	private ArrayList<StoreModule> storeModules;
    /**
     * Static sample titles, read by index alongside urls in getList.
     */
    public static String[] titles = {
            "伪装者:胡歌演绎'痞子特工'",
            "无心法师:生死离别!月牙遭虐杀",
            "花千骨:尊上沦为花千骨",
            "综艺饭:胖轩偷看夏天洗澡掀波澜",
            "碟中谍4:阿汤哥高塔命悬一线,超越不可能"
            
    };

    /**
     * Static sample image addresses on the configured domain; getList builds one item per entry,
     * so titles must have at least as many entries as this array.
     */
    public static String[] urls = {
    	URLHelper.DOMAIN+"/upload/download/1.png",
    	URLHelper.DOMAIN+"/upload/download/2.png",
    	URLHelper.DOMAIN+"/upload/download/3.png",
    	URLHelper.DOMAIN+"/upload/download/4.png",
    };
	
	public StoreIndexPresenter(IStoreIndexView storeIndexView) {
		super(storeIndexView.getCpxActivity());
		mIStoreIndexView = storeIndexView;
	}

	public void getBannerList() {
		NetRequest<BannerListMode> request = new NetRequest<BannerListMode>(1, Param.getBannerListParam(), BannerListMode.class,
				new NetWorkResponse.Listener<BannerListMode>() {
					@Override
					public void onResponse(BannerListMode result) {
						handleGetBannerList(result);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						ToastUtils.showShort(activity, error.getMsg());
					}
				}, new NetWorkResponse.CacheListener<BannerListMode>() {
					@Override
					public void onCacheResponse(BannerListMode result, VolleyError error) {
						handleGetBannerList(result);
					}
				});
		request.execute(true);
		// Right after the request is started, any JSON in its disk cache is parsed and rendered,
		// so cached banners can show before the network answers; a parse failure is printed and
		// otherwise ignored.
		String cacheJson = request.parseDiskCache();
		if(!TextUtils.isEmpty(cacheJson)){
			try {
				DebugLog.d("cacheJson:" + cacheJson);
				BannerListMode cacheResponse = JSONObject.parseObject(cacheJson, BannerListMode.class);
				handleGetBannerList(cacheResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the list on each call, replacing the field that findStoreModuleByCode reads.
	 */
	public void getStoreModuleList() {
		storeModules = new ArrayList<StoreModule>();
		StoreModule store = new StoreModule(ResourceUtils.getString(R.string.store_module_store), R.mipmap.store_icon,
				StoreListActivity.class);
		store.setCode("M001");
		StoreModule activity = new StoreModule(ResourceUtils.getString(R.string.store_statistics),
				R.mipmap.statistic_icon, StoreStatisticsActivity.class);
		// Both real modules get code M001, so findStoreModuleByCode returns the first one added,
		// the store list module.
		activity.setCode("M001");
		storeModules.add(store);
		storeModules.add(activity);

		// 填充一些占位data
		for (int i = 0; i < 1; i++) {
			StoreModule placeHolder = new StoreModule(ResourceUtils.getString(R.string.store_module_store),
					R.mipmap.store_icon, null);
			placeHolder.setPlaceHolder(true);
			storeModules.add(placeHolder);
		}
		mIStoreIndexView.renderStoreModuleList(storeModules);
	}

	/**
	 * Linear scan that returns the first match; returns null for an empty code, before the list is
	 * built, or when no module matches.
	 */
	public StoreModule findStoreModuleByCode(String code) {
		if (!CommonUtils.isEmpty(storeModules) && !TextUtils.isEmpty(code)) {
			for (StoreModule storeModule : storeModules) {
				if (code.equals(storeModule.code)) {
					return storeModule;
				}
			}
		}
		return null;
	}
	
	public static ArrayList<BannerItem> getList() {
        ArrayList<BannerItem> list = new ArrayList<BannerItem>();
        for (int i = 0; i < urls.length; i++) {
            BannerItem item = new BannerItem();
            item.imgUrl = urls[i];
            item.title = titles[i];
            list.add(item);
        }
        return list;
    }
	
	/**
	 * A null result or a non-zero status is ignored without a message; only a zero status renders
	 * data.
	 */
	private void handleGetBannerList(BannerListMode result) {
		if(result != null){
			if (result.getStatus() == 0) {
				mIStoreIndexView.renderBannerList(result.getData());
			}
		}
	}

	/**
	 * Sets the count on the module found by code M001; does nothing until getStoreModuleList has
	 * built the list.
	 */
	public void updateStoreModuleMsgNum() {
		StoreModule sm = findStoreModuleByCode("M001");
		if(sm != null){
			sm.setNewMsgCount(CpxApplication.getInstance().getInviteNumber());
		}
	}
}
