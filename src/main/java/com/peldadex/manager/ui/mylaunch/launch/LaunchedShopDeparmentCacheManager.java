/*
 * Saves the last shop, department or replenishment plan picked on each screen in one private
 * SharedPreferences file, as fastjson strings under a separate key for each purpose. Each setter
 * writes with commit and each getter reads the same literal key, so a key renamed on only one side
 * loses the saved value. Shop and department setters serialize only the listed properties, so the
 * getters return objects with only those fields filled. Every getter returns null when the key is
 * missing, empty, or cannot be parsed. Keys for article approval shops and departments end in an
 * int type, so each type keeps its own choice. clear removes every key in the file.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;

public class LaunchedShopDeparmentCacheManager {
	/**
	 * 获取缓存SP实例
	 **/
	private static SharedPreferences getSP(Context context) {
		// Every method uses this same file name; changing it would hide all values saved under the
		// old one.
		return context.getSharedPreferences("launchedShopDeparmentKey", Context.MODE_PRIVATE);
	}
	
	public static void setReimburseShop(Shop shop, Context context) {
		// The filter keeps only id and name, so any other Shop field is not saved and comes back
		// unset.
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// commit writes synchronously on the calling thread; its boolean result is ignored here.
		getSP(context).edit().putString("reimburseShop", shopJson).commit();
	}
	
	public static Shop getReimburseShop(Context context) {
		String shopJson = getSP(context).getString("reimburseShop", "");
		Shop shop = null;
		// The empty default marks an absent key, which returns null without parsing.
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				// A stored string that fastjson cannot parse is treated like no saved shop.
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setArticleApproveShop(Shop shop, int type, Context context) {
		// Unlike the other shop setters, this filter also keeps isSimpleShop.
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name", "isSimpleShop"),
				new SerializerFeature[0]);
		// The type number is appended to the key, so type 2 uses "articleApproveShop2" and does
		// not overwrite type 1.
		getSP(context).edit().putString("articleApproveShop" + type, shopJson).commit();
	}
	
	public static Shop getArticleApproveShop(int type, Context context) {
		String shopJson = getSP(context).getString("articleApproveShop" + type, "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setTransferOutShop(Shop shop, Context context) {
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// The key is "shopTransferOut", not named after the method; getTransferOutShop must read
		// the same string.
		getSP(context).edit().putString("shopTransferOut", shopJson).commit();
	}
	
	public static Shop getTransferOutShop(Context context) {
		String shopJson = getSP(context).getString("shopTransferOut", "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setTransferInShop(Shop shop, Context context) {
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// Transfer-in has its own key, so the in and out shops are kept apart.
		getSP(context).edit().putString("shopTransferIn", shopJson).commit();
	}
	
	public static Shop getTransferInShop(Context context) {
		String shopJson = getSP(context).getString("shopTransferIn", "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setArticleApproveDeparment(Department department, int type, Context context) {
		String deparmentJson = JSONObject.toJSONString(department, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// Department choices are kept per type, like approval shops, but only id and name are
		// saved.
		getSP(context).edit().putString("articleApproveDeparment" + type, deparmentJson).commit();
	}
	
	public static Department getArticleApproveDeparment(int type, Context context) {
		String deparmentJson = getSP(context).getString("articleApproveDeparment" + type, "");
		Department deparment = null;
		if (!TextUtils.isEmpty(deparmentJson)) {
			try {
				deparment = JSONObject.parseObject(deparmentJson, Department.class);
			} catch (Exception e) {
				deparment = null;
			}
		}
		return deparment;
	}
	
	public static void setBusinessIncomeShop(Shop shop, Context context) {
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// Business income and business situation use separate keys, so each keeps its own shop.
		getSP(context).edit().putString("businessIncomeShop", shopJson).commit();
	}
	
	public static Shop getBusinessIncomeShop(Context context) {
		String shopJson = getSP(context).getString("businessIncomeShop", "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setBusinessSituationShop(Shop shop, Context context) {
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		getSP(context).edit().putString("businessSituationShop", shopJson).commit();
	}
	
	public static Shop getBusinessSituationShop(Context context) {
		String shopJson = getSP(context).getString("businessSituationShop", "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setSmartReplenishmentShop(Shop shop, Context context) {
		String shopJson = JSONObject.toJSONString(shop, new SimplePropertyPreFilter("id", "name"),
				new SerializerFeature[0]);
		// The smart replenishment shop is stored under "replenishmentShop", next to the plan's own
		// key.
		getSP(context).edit().putString("replenishmentShop", shopJson).commit();
	}
	
	public static Shop getSmartReplenishmentShop(Context context) {
		String shopJson = getSP(context).getString("replenishmentShop", "");
		Shop shop = null;
		if (!TextUtils.isEmpty(shopJson)) {
			try {
				shop = JSONObject.parseObject(shopJson, Shop.class);
			} catch (Exception e) {
				shop = null;
			}
		}
		return shop;
	}
	
	public static void setSmartReplenishmentPlan(ReplenishmentPlan replenishmentPlan, Context context) {
		// The whole plan is serialized with no property filter, unlike the shops and departments.
		String planJson = JSONObject.toJSONString(replenishmentPlan);
		getSP(context).edit().putString("replenishmentPlan", planJson).commit();
	}
	
	public static ReplenishmentPlan getSmartReplenishmentPlan(Context context) {
		String planJson = getSP(context).getString("replenishmentPlan", "");
		ReplenishmentPlan replenishmentPlan = null;
		if (!TextUtils.isEmpty(planJson)) {
			try {
				replenishmentPlan = JSONObject.parseObject(planJson, ReplenishmentPlan.class);
			} catch (Exception e) {
				replenishmentPlan = null;
			}
		}
		return replenishmentPlan;
	}
	
	
	public static void clear(Context context) {
		// Removes every key in this file at once, including the plan and all type-suffixed
		// entries.
		getSP(context).edit().clear().commit();
	}
}
