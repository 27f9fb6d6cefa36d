/*
 * Stateless static helpers for article and category data. buildAllCategoryList puts a pseudo
 * category with id "-1" in front of a list, and isAllCategory recognises that id. flattenTree
 * turns a CategoryNode tree into a depth-first list tagged with levels. The other helpers rewrite
 * ArticleInfo numeric strings in place through StringUtils, find articles and account times by id,
 * style a unit TextView, and convert a surplus by a ratio.
 */
package com.peldadex.manager.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.CategoryNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleUtils {

	/**
	 * A node with this id is left out of flattenTree's result and does not raise the level of its
	 * children.
	 */
	public static final String TREE_ROOT_ID = "0";

	/**
	 * True for a null or empty id, or for "-1", the id that buildAllCategoryList gives its pseudo
	 * entry.
	 */
	public static boolean isAllCategory(String categoryId) {
		return TextUtils.isEmpty(categoryId) || categoryId.equals("-1");
	}

	/**
	 * Returns a new list: first a fresh clazz instance with id "-1" and name "全部", then the given
	 * categories in their order. The input list itself is not changed. clazz needs an accessible
	 * no-arg constructor, or the reflection exceptions propagate to the caller.
	 */
	public static <T extends ArticleCategory> List<T> buildAllCategoryList(List<T> categoryList,
			Class<T> clazz) throws IllegalAccessException, InstantiationException{
		List<T> list = new ArrayList<T>();
		T category = clazz.newInstance();
		category.setId("-1");
		category.setName("全部");
		list.add(category);
		if (!CommonUtils.isEmpty(categoryList)) {
			list.addAll(categoryList);
		}
		return list;
	}

	/**
	 * Walks the tree in pre-order. level is the parent's level, so each kept node gets level + 1.
	 * Example: root "0" called with level 0 is skipped, its children get tempLevel 1 and its
	 * grandchildren get 2. Nodes with an empty id are skipped in the same way, and tempLevel is
	 * written on the nodes themselves.
	 */
	public static List<CategoryNode> flattenTree(CategoryNode node, int level) {
		List<CategoryNode> list = new ArrayList<CategoryNode>();
		if (!TextUtils.isEmpty(node.getId()) && !node.getId().equals(TREE_ROOT_ID)) {
			level++;
			node.setTempLevel(level);
			list.add(node);
		}
		if (node.hasChildNode()) {
			List<CategoryNode> children = node.getChildren();
			for (CategoryNode child : children) {
				list.addAll(flattenTree(child, level));
			}
		}
		return list;
	}

	/**
	 * Editable unless the supplier locks the price and the pricing type is not 1. For example,
	 * locked with type 2 gives false, and locked with type 1 gives true.
	 */
	public final static boolean lockPriceEditAble(ArticleInfo articleInfo) {
		boolean isEdit;
		if (articleInfo.getIsSupplierLockPrice()) {
			if (articleInfo.getPricingType() == 1) {
				isEdit = true;
			} else {
				isEdit = false;
			}
		} else {
			isEdit = true;
		}
		return isEdit;
	}

	/**
	 * 格式化商品列表
	 * 
	 * @param articleInfos
	 */
	public static void formatArticleList(List<ArticleInfo> articleInfos) {
		// A null or empty list does nothing; each element is rewritten in place.
		if (!CommonUtils.isEmpty(articleInfos)) {
			for (ArticleInfo articleInfo : articleInfos) {
				formatArticleInfo(articleInfo);
			}
		}
	}

	/**
	 * 格式化商品对象的数量、价格、金额和剩余数量
	 * 
	 * @param articleInfo
	 */
	public static void formatArticleInfo(ArticleInfo articleInfo) {
		// Replaces the count-like fields, price and amount with formatted strings on the same
		// object. A second call formats the already formatted values again.
		articleInfo.setCount(StringUtils.getFormatMyApproveCountString(articleInfo.getCount()));
		articleInfo.setOperateCount(StringUtils.getFormatMyApproveCountString(articleInfo
				.getOperateCount()));
		articleInfo.setViceOperateCount(StringUtils.getFormatMyApproveCountString(articleInfo
				.getViceOperateCount()));
		articleInfo.setPrice(StringUtils.getPrettyNumber(articleInfo.getPrice()));
		articleInfo.setAmount(StringUtils.getFormatMyApproveAmountString(articleInfo.getAmount()));
		articleInfo.setSurplus(StringUtils.getFormatMyApproveCountString(articleInfo.getSurplus()));
	}

	/**
	 * 根据商品id查询商品
	 * 
	 * @param articleInfo
	 * @param articleInfos
	 * @return
	 */
	public static ArticleInfo findArticleById(ArticleInfo articleInfo,
			List<ArticleInfo> articleInfos) {
		// Searches a copy so the caller's list is untouched. Removing the argument first, by
		// equals, means the result is another entry with the same id, not the argument itself.
		// Returns null on no match, a null argument, an empty list or any exception.
		try {
			if (!CommonUtils.isEmpty(articleInfos) && articleInfo != null) {
				List<ArticleInfo> targetList = new ArrayList<ArticleInfo>();
				targetList.addAll(articleInfos);
				targetList.remove(articleInfo);
				String id = articleInfo.getId();
				for (ArticleInfo info : targetList) {
					if (StringUtils.isSameString(id, info.getId())) {
						return info;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据商品信息设置单位样式
	 * 
	 * @param tv_main_operate_unit_name
	 * @param articleInfo
	 */
	public static void setArticleUnit(TextView tv_main_operate_unit_name,
			ArticleInfo articleInfo) {
		// Uses the small blue right arrow as the default unit drawable.
		setArticleUnit(tv_main_operate_unit_name, articleInfo,
				R.mipmap.small_blue_right_arrow);
	}
	
	public static void setArticleUnit(TextView tv_main_operate_unit_name,
			ArticleInfo articleInfo,int imgResId) {
		tv_main_operate_unit_name.setText("" + articleInfo.getUnitName());
		// Multi-unit articles get colour B1 and imgResId on the right side; single-unit ones get
		// D2, and -1 is passed for every side.
		if (articleInfo.getIsMultipleUnit()) {
			tv_main_operate_unit_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			ResourceUtils.setCompoundDrawables(tv_main_operate_unit_name, -1, -1,
					imgResId, -1);
		} else {
			tv_main_operate_unit_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
			ResourceUtils.setCompoundDrawables(tv_main_operate_unit_name, -1, -1,
					-1, -1);
		}
	}
	
	/**
	 * 转换商品剩余数量：剩余数量/转换系数，转换系数为0时返回"0"
	 * @param ratioString  		转换系数
	 * @param surplusString 	剩余数量
	 * @return
	 */
	public static String convertSurplus(String ratioString,String surplusString){
		// A zero ratio short-circuits to "0" instead of dividing. Otherwise surplus / ratio is
		// rounded half-up to 3 decimals, then prettified; for example ratio "3" and surplus "10"
		// give 3.333.
		BigDecimal ratioBD = StringUtils.strToBigDecimal(ratioString);
		BigDecimal surplusBD = StringUtils.strToBigDecimal(surplusString);
		String prettyNumberString ="";
		int compare = ratioBD.compareTo(BigDecimal.ZERO);
		if(compare == 0 ){
			prettyNumberString = "0";
		}else{
			BigDecimal convertedSurplus = surplusBD.divide(ratioBD, 3,
					BigDecimal.ROUND_HALF_UP);
			prettyNumberString = StringUtils.getPrettyNumber(convertedSurplus.toString());
		}
		
		return  prettyNumberString;
	}
	
	public static AccountTime getAccountTime(List<AccountTime> accountTimeList){
		// A single entry is returned as is; with two or more, the second is chosen. An empty list
		// throws IndexOutOfBoundsException.
		if(accountTimeList.size() ==1)
			return accountTimeList.get(0);
		return accountTimeList.get(1);
	}
	
	public static AccountTime findAccountTime(List<AccountTime> accountTimeList,String id){
		// Linear scan by id that returns the first match, or null.
		for(AccountTime accountTime:accountTimeList){
			if(StringUtils.isSameString(id, accountTime.getId())){
				return accountTime;
			}
		}
		return null;
	}
	
	/***
	 * 更改ArticleInfo里面操作数量 设置为当前所选单位的数量
	 */
	public static void updateArticleUnit(ArticleInfo articleInfo,StoreArticleUnit storeArticleUnit){
		// Overwrites the article's operate count with the selected unit's formatted count.
		articleInfo.setOperateCount(storeArticleUnit.formatOperateCount());
	}
	
	public static String formatArticleOperaCount(ArticleInfo articleInfo){
		String count = articleInfo.getOperateCount();
		// Empty and negative counts both become "" so they display blank; any other count is
		// prettified.
		if(TextUtils.isEmpty(count)){
			count="";
		}else if(StringUtils.lessThanZero(count)){
			count="";
		}else{
			count =StringUtils.getPrettyNumber(count);
		}
		return count;
	}
}
