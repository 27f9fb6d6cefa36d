/*
 * Holds an income and expense report for one shop on one date. It stores the report number, shop,
 * type, business-hour situations, an operator button key, and an image address and text for WeChat
 * sharing. It extends BaseVo directly rather than BaseOrder, so it declares its own number, shop,
 * type and button fields. Getters and setters store and return references unchanged.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public class BusinessSituationOrder extends BaseVo {

	/** 收支汇单单号 */
	private String expenseSn;

	/** 门店Model */
	private Shop shopModel;

	/** 收支清单类型 */
	private OrderType typeModel;

	/** 收支汇报日期 */
	private String date;

	/** 开业时间段 */
	private List<IncomeSituation> situationList;

	/** 操作按钮 */
	protected int operatorButtonKey;

	/** 图片的url地址 */
	private String wxShareImg;

	/** 微信分享的文本内容 */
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

	public String getWxShareImg() {
		return wxShareImg;
	}

	public void setWxShareImg(String wxShareImg) {
		this.wxShareImg = wxShareImg;
	}

	public int getOperatorButtonKey() {
		return operatorButtonKey;
	}

	public void setOperatorButtonKey(int operatorButtonKey) {
		this.operatorButtonKey = operatorButtonKey;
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

	/**
	 * Serializes every bean property through fastjson. Fastjson omits null properties by default,
	 * so unset fields are absent from the output.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

}
