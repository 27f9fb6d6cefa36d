/*
 * Keeps one set of article type ids for each filter category, stored under the FILTER_TYPE_* keys
 * in a private preferences file named "articleTypeFilter". Sets are written as a JSON array string
 * with fastjson and parsed back into a HashSet. clear wipes every category at once.
 */
package com.peldadex.manager.configure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 菜品类型过滤设置
 *
 */
public class ArticleTypeFilterSetting {

	//采购类型
	public static final String FILTER_TYPE_CG = "caigou";
	//领用类型
	public static final String FILTER_TYPE_LY = "lingyong";
	//回库类型
	public static final String FILTER_TYPE_HK = "huiku";
	//价格类型
	public static final String FILTER_TYPE_JG = "jiage";
	//库存类型
	public static final String FILTER_TYPE_KC = "kucun";
	public static final String FILTER_TYPE_CFMRCG = "cfmrcg";


    private static final String SP_NAME = "articleTypeFilter";

    private static SharedPreferences getSP(Context context){
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

	/**
	 * key : ArticleTypeFilterSetting.FILTER_TYPE
	 * @param key
	 * @param typeIdSet 存储ArticleType的UUID
	 */
    public static void setFilterList(String key,Set<String> typeIdSet,Context context){
    	// A Set serializes as a JSON array, e.g. {"a","b"} becomes ["a","b"], which getFilterList
    	// reads back with parseArray.
    	String json = JSONObject.toJSONString(typeIdSet);
        // commit writes synchronously, so the call blocks until the value is stored.
        getSP(context).edit().putString(key,json).commit();
    }


    public static Set<String> getFilterList(String key,Context context){
    	String json = getSP(context).getString(key, "");
    	Set<String> set = null;
    	// A missing key or unparsable JSON yields null rather than an empty set. A stored empty
    	// array still parses to an empty set, so the two cases stay distinct.
    	if(!TextUtils.isEmpty(json)){
    		try{
        		List<String> list = JSONObject.parseArray(json, String.class);

        		set = new HashSet<String>(list);

        	} catch(Exception e){}
    	}
    	return set;
    }


    /**
     * 清除所有过滤设置信息
     * @param context
     */
    public static void clear(Context context){
    	getSP(context).edit().clear().commit();
    }

}
