/*
 * Holds one process-wide instance that caches a shop's dish categories, its dishes grouped by
 * category id, and a cart of dish entries keyed by dish id plus an optional norm id. setData
 * replaces the categories and groups and records the shop id that isCachedInfo compares against.
 * getCategoryDishes, searchDishes and getCategoryList read from that stored data. The cart is
 * filled separately through putCartDishes or setCartDishesList, and getCartAllDishes returns only
 * entries that have a count. clearCart and clearCache reset these two parts separately, and clear
 * resets both.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.response.launched.AllReplenishmentDishesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ReplenishmentDishesCache {
	public static final String ID_ALL = "-1";
	private static ReplenishmentDishesCache instance = new ReplenishmentDishesCache();
	
	/** 菜品缓存*/
	private HashMap<String, ReplenishmentDishesInfo> dishesCart = new HashMap<>();
	
	/** 类别列表*/
	private List<ArticleCategory> categoryList = new ArrayList<>();
	
	/** 类别下的菜品列表*/
	private HashMap<String, List<ReplenishmentDishesInfo>> categoryDishesList = new HashMap<>();

	private String currentShopId;
	
	private ReplenishmentDishesCache(){
		
	}
	
	public static ReplenishmentDishesCache getInstance(){
		return instance;
	}
	
	/**
	 * 从记录的购物车中获取制定菜品的数据
	 * @param dishes
	 * @return
	 */
	public ReplenishmentDishesInfo getCartDishes(ReplenishmentDishesInfo dishes) {
		// The lookup uses the same composite key as putCartDishes, so a dish with a norm id only
		// matches an entry stored with that same norm id.
		return dishesCart.get(getCartDishesKey(dishes));
	}
	
	/**
	 * 获取购物车中填写了数量的菜品
	 * @return
	 */
	public List<ReplenishmentDishesInfo> getCartAllDishes() {
		List<ReplenishmentDishesInfo> result = new ArrayList<>();
		Collection<ReplenishmentDishesInfo> values = dishesCart.values();
		for(ReplenishmentDishesInfo info : values){
			// An entry counts as filled when either its base count or its count is non-empty;
			// entries with both empty stay in the cart but are left out here.
			if(!TextUtils.isEmpty(info.getBaseCount()) || !TextUtils.isEmpty(info.getCount())){
				result.add(info);
			}
		}
		return result;
	}
	
	
	/**
	 * 添加修改购物车的菜品内容
	 * @param dishes
	 */
	public void putCartDishes(ReplenishmentDishesInfo dishes) {
		dishesCart.put(getCartDishesKey(dishes), dishes);
	}
	
	/**
	 * The key is the dish id, with "_" and the norm id appended when a norm id is set: id "12"
	 * with norm id "3" gives "12_3", and with no norm id just "12". A null dish maps to "".
	 */
	private String getCartDishesKey(ReplenishmentDishesInfo dishes) {
		String key;
		
		if(dishes == null){
			key = "";
		}else{
			key = dishes.getId();
			String normId = dishes.getNormId();
			if(!TextUtils.isEmpty(normId)){
				key += "_" + normId;
			}
		}
		return key;
	}
	
	/**
	 * 更新购物车缓存的有效数据
	 * @param dishesList
	 */
	public void setCartDishesList(List<ReplenishmentDishesInfo> dishesList) {
		// The old cart is emptied first, so only the given list remains; items sharing a key
		// overwrite each other, and the last one wins.
		dishesCart.clear();
		for(ReplenishmentDishesInfo info : dishesList){
			putCartDishes(info.copy());//对原有的缓存数据进行拷贝
			
		}
	}

	public List<ReplenishmentDishesInfo> getCategoryDishes(String cartegoryId) {
		List<ReplenishmentDishesInfo> result = new ArrayList<>();
		// cartegoryId must be non-null, and any value other than ID_ALL must be a category id that
		// setData put into the map.
		if(cartegoryId.equalsIgnoreCase(ID_ALL)){
			Collection<List<ReplenishmentDishesInfo>> values = categoryDishesList.values();
			for(List<ReplenishmentDishesInfo> value : values){
				result.addAll(value);
			}
		}else{
			result = new ArrayList<>(categoryDishesList.get(cartegoryId));
		}
		
		return result;
	}
	
	/**
	 * 更新类别列表和类别下的菜品列表
	 * @param data
	 */
	public void setData(AllReplenishmentDishesResponse.AllReplenishmentDishesResponseData data,String shopId) {
		currentShopId = shopId;
		
		categoryList.clear();
		categoryDishesList.clear();
		
		List<ArticleCategory> categoryList = data.getCategoryList();
		setCategory(categoryList);
		
		List<ReplenishmentDishesInfo> dishesList = data.getDishesList();
		setDishesList(dishesList);
	}

	
	private void setCategory(List<ArticleCategory> categoryList){
		if(categoryList == null){
			categoryList = new ArrayList<>();
		}else{
			for(ArticleCategory category : categoryList){
				// Each listed category gets an empty list up front, so it is in the map even when
				// no dish belongs to it.
				categoryDishesList.put(category.getId(), new ArrayList<ReplenishmentDishesInfo>());
			}
		}
		ArticleCategory all = new ArticleCategory();
		all.setId(ID_ALL);
		all.setName("全部");
		
		// The "all" entry goes to position 0 of the list passed in, which is the response's own
		// list unless it was null.
		categoryList.add(0, all);
		this.categoryList.clear();
		this.categoryList.addAll(categoryList);
	}
	
	private void setDishesList(List<ReplenishmentDishesInfo> dishesList){
		if(dishesList != null){
			for(ReplenishmentDishesInfo dishesInfo : dishesList){
				String categoryId = dishesInfo.getCategoryId();
				List<ReplenishmentDishesInfo> list = categoryDishesList.get(categoryId);
				// A dish whose category id was not in the category list still gets its own group,
				// so it appears under "all" and in search results but has no category entry.
				if(list == null){
					list = new ArrayList<>();
					categoryDishesList.put(categoryId, list);
				}
				list.add(dishesInfo);
			}
		}
	}

	public List<ArticleCategory> getCategoryList() {
		return categoryList;
	}

	/**
	 * 根据搜索关键字获取列表
	 * @param word
	 * @return
	 */
	public List<ReplenishmentDishesInfo> searchDishes(String word) {
		List<ReplenishmentDishesInfo> result = new ArrayList<>();
		
		Collection<List<ReplenishmentDishesInfo>> values = categoryDishesList.values();
		for(List<ReplenishmentDishesInfo> list : values){
			for(ReplenishmentDishesInfo info : list){
				// The name must contain the word, with case counting. Pinyin and simple pinyin
				// only need to start with it, ignoring case, so "ab" matches "ABC". An empty word
				// is contained in every name, so it returns every dish.
				if(info.getName().contains(word) || (info.getSimplePinyin()!=null && info.getSimplePinyin().toUpperCase().startsWith(word.toUpperCase())) ||  (info.getPinyin()!=null && info.getPinyin().toUpperCase().startsWith(word.toUpperCase()))){
					result.add(info);
				}
			}
		}
		return result;
	}

	public boolean isCachedInfo(String shopId) {
		// Returns false when setData received no categories and no dishes, because the map then
		// stays empty even though categoryList still holds the "all" entry.
		return (currentShopId != null) && shopId != null && currentShopId.equalsIgnoreCase(shopId) && categoryDishesList.size() != 0;
	}

	/**
	 * 清除购物车
	 */
	public void clearCart() {
		dishesCart.clear();
	}
	
	/**
	 * 清除数据的缓存
	 */
	public void clearCache() {
		categoryList.clear();
		categoryDishesList.clear();
	}
	
	public void clear(){
		clearCart();
		clearCache();
	}

}
