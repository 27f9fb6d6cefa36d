/*
 * Holds an income report for one shop on one date: number, shop, type, total income, per-period
 * entries, business-hour situations, and a WeChat share image and text. formatDecimalPoint walks a
 * three-level tree in place: each IncomeDuring, its IncomeType list, then each type's IncomeLess
 * list. It rewrites every money string there through StringUtils. The total uses the approve
 * formatter, while all nested amounts use the launched formatter.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class BussinessIncomeOrder extends BaseVo {

	/** 收支汇单单号 */
	private String expenseSn;

	/** 门店Model */
	private Shop shopModel;

	/** 收支清单类型 */
	private OrderType typeModel;

	/** 收支汇报日期 */
	private String date;

	/** 总收入 */
	private String amountTotal;

	/** 各时间段总收入 */
	private List<IncomeDuring> duringList;

	/** 开业时间段 */
	private List<IncomeSituation> situationList;

	private String wxShareImg;

	private String wxContent;

	public String getExpenseSn() {
		return expenseSn;
	}

	public void setExpenseSn(String expenseSn) {
		this.expenseSn = expenseSn;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public OrderType getTypeModel() {
		return typeModel;
	}

	public void setTypeModel(OrderType typeModel) {
		this.typeModel = typeModel;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

	public List<IncomeDuring> getDuringList() {
		return duringList;
	}

	public void setDuringList(List<IncomeDuring> duringList) {
		this.duringList = duringList;
	}

	public List<IncomeSituation> getSituationList() {
		return situationList;
	}

	public void setSituationList(List<IncomeSituation> situationList) {
		this.situationList = situationList;
	}

	public String getWxContent() {
		return wxContent;
	}

	public void setWxContent(String wxContent) {
		this.wxContent = wxContent;
	}

	public String getWxShareImg() {
		return wxShareImg;
	}

	/**
	 * The parameter is named wxImgUrl but it sets wxShareImg, the same field getWxShareImg
	 * returns.
	 */
	public void setWxShareImg(String wxImgUrl) {
		this.wxShareImg = wxImgUrl;
	}

	public void formatDecimalPoint() {
		this.amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
		// Each level is iterated without a check, so duringList, every incomeList and every
		// lessList must be non-null or a NullPointerException is thrown. An empty list just skips
		// its level.
		for (IncomeDuring during : duringList) {
			// Only actualIncomeTotal and average are reformatted at this level; incomeTotal and
			// lessIncome keep their stored text.
			during.setActualIncomeTotal(StringUtils.getFormatMyLaunchedAmountString(during.getActualIncomeTotal()));
			during.setAverage(StringUtils.getFormatMyLaunchedAmountString(during.getAverage()));
			for (IncomeType type : during.getIncomeList()) {
				type.setActualIncome(StringUtils.getFormatMyLaunchedAmountString(type.getActualIncome()));
				type.setIncome(StringUtils.getFormatMyLaunchedAmountString(type.getIncome()));
				for (IncomeLess less : type.getLessList()) {
					less.setLess(StringUtils.getFormatMyLaunchedAmountString(less.getLess()));
				}
			}
		}
	}
}
